/*
 * Lists TaobaoListInfo orders in a ListView, one row per order with image, title, amounts, order
 * time and order number. getView reuses a row's Holder from its tag, and bindData fills the texts
 * and stores the order number on the copy button. Pressing copy puts that number on the clipboard,
 * records it through MyDialog.setClipLastText and pops up a dialog. Only the last row shows the
 * extra coverage view.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.TaobaoListInfo;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.shoppingmall.TaobaoFragment;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class TaobaoAdapter extends BaseAdapter  {
    /**
     * The empty starting list is replaced in the constructor, so the adapter reads the caller's
     * list directly, and a later change to it shows on the next redraw.
     */
    private List<TaobaoListInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;
    TaobaoFragment fragment;
    public TaobaoAdapter(List<TaobaoListInfo> infoList ,Activity context , TaobaoFragment fragment){
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.fragment = fragment;
    }
    @Override
    public int getCount() {
        // A null list passed to the constructor throws here.
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_taobao, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else holder = (Holder) convertView.getTag();
        // The holder is passed both as receiver and as argument. bindData loads the image into the
        // argument's imageView, which here is the same holder.
        holder.bindData(infoList.get(position),holder,position);
        return convertView;
    }
    public class Holder implements View.OnClickListener {
        public ImageView imageView;
        public TextView name;
        public TextView pay_amount;
        public TextView brokerage;
        public TextView create_time;
        public TextView thr_order_sn;
        public TextView copy;
        public View coverage;
        public Holder(View convertView) {
            imageView = convertView.findViewById(R.id.imageView);
            name = convertView.findViewById(R.id.name);
            pay_amount = convertView.findViewById(R.id.pay_amount);
            brokerage = convertView.findViewById(R.id.brokerage);
            create_time = convertView.findViewById(R.id.create_time);
            thr_order_sn = convertView.findViewById(R.id.thr_order_sn);
            copy = convertView.findViewById(R.id.copy);
            coverage = convertView.findViewById(R.id.coverage);
        }
        public void bindData(TaobaoListInfo info,Holder holder,int position) {
            XmImageLoader.loadImage(context, holder.imageView, info.getImg());
            name.setText(info.getTitle());
            // Only an is_sharer value of 1 selects the friend form of the amount label.
            if(1 == info.getIs_sharer()){
                pay_amount.setText("消费金额（好友）：￥"+info.getPay_amount());
            }else {
                pay_amount.setText("消费金额：￥"+info.getPay_amount());
            }
            brokerage.setText("预估收益：￥"+info.getBrokerage());
            create_time.setText("下单时间："+info.getCreated_at());
            thr_order_sn.setText("订单号："+info.getThr_order_sn());
            // The order number lives on the button's tag, so the shared handler copies the order
            // of the row currently bound, not the one the row was first inflated for.
            copy.setTag(info.getThr_order_sn());
            copy.setOnClickListener(this);
            // Only the final position shows the coverage view, e.g. position 4 in a list of 5.
            // Because every bind recomputes it, the view moves to the new last row when the list
            // grows.
            if(position == infoList.size()-1){
                coverage.setVisibility(View.VISIBLE);
            }else {
                coverage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the copy button is given this handler; the id check keeps other views from
            // triggering a copy.
            if(v.getId() == R.id.copy){
                String order_sn = (String) v.getTag();
                // A null or empty order number skips the clipboard and the dialog.
                if(!TextUtils.isEmpty(order_sn)){
                    // CLIPBOARD_SERVICE is a static Context constant, here reached through the
                    // instance.
                    ClipboardManager cm =(ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                    MyDialog.setClipLastText(context,order_sn);
                    // Replaces the current clipboard content with the plain order number, after
                    // MyDialog has recorded it.
                    cm.setText(order_sn);
                    MyDialog.popupDialog(context, this,"提示",context.getString(R.string.invitefriends_content15),"","确定",true,false);
                }
            }
        }

    }
}
