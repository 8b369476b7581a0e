/*
 * Displays SupplierGoodsList items as goods cards in a RecyclerView. Each ItemViewHolder finds its
 * views once and, on bind, fills in the name, member and struck-through original prices, image,
 * discount label, seckill badge and sales count. It also records the item's id. The card view is
 * tagged with its own holder, so the shared click handler can read that id back and report it with
 * the view to the listener from the constructor.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.SupplierInfo;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class SupplierAdpter extends RecyclerView.Adapter  {
    Activity activity;
    ArrayList<SupplierInfo.SupplierGoodsList> list;
    ItemOnClickListener mListener;

    public SupplierAdpter(Activity activity, ArrayList<SupplierInfo.SupplierGoodsList> list,ItemOnClickListener listener){
        this.activity = activity;
        this.list = list;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_member_goods, null);
        return new ItemViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ItemViewHolder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public interface ItemOnClickListener{
        /**
         * Receives the clicked card view and the id of the goods item bound to it, not its
         * position.
         */
        void onItemOnClick(View view, String id);
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        String id;
        TextView tv_name;
        TextView tv_origin_price;
        TextView tv_cur_price;
        View v_is_seckill;
        ImageView image;
        TextView tv_vip_price;
        TextView tv_sales_volume;
        ItemOnClickListener mListener;
        public ItemViewHolder(View itemView, ItemOnClickListener listener) {
            super(itemView);
            this.mListener = listener;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_origin_price = itemView.findViewById(R.id.tv_origin_price);
            tv_cur_price = itemView.findViewById(R.id.tv_cur_price);
            image = itemView.findViewById(R.id.image);
            tv_vip_price = itemView.findViewById(R.id.tv_vip_price);
            v_is_seckill = itemView.findViewById(R.id.v_is_seckill);
            tv_sales_volume = itemView.findViewById(R.id.tv_sales_volume);

            // Tagging the card with its holder lets onClick recover the id of whichever item is
            // bound to the card at the time of the click.
            itemView.setTag(this);
            itemView.setOnClickListener(this);
        }
        //绑定数据
        public void bindData(int position) {
            SupplierInfo.SupplierGoodsList info = list.get(position);
            // On a null entry the id and texts keep their earlier values, so a click still reports
            // the previously bound id.
            if(info == null)return;
            id = info.getId();
            tv_name.setText(info.getName());
            tv_cur_price.setText(info.getMembership_price());
            tv_origin_price.setText(info.getSome_platform_price());
            // The strike-through flag is added to the paint's current flags, so other flags such
            // as anti-aliasing are kept.
            tv_origin_price.getPaint().setFlags(tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            XmImageLoader.loadImage(activity,image,info.getGoods_img(),R.drawable.img_game_default,R.drawable.iv_center_banner_error);
            // An empty discount hides the label with INVISIBLE, so it keeps its space in the card.
            if(TextUtils.isEmpty(info.getHad_discount())){
                tv_vip_price.setVisibility(View.INVISIBLE);
            }else {
                tv_vip_price.setVisibility(View.VISIBLE);
                tv_vip_price.setText(info.getHad_discount());
            }
            // The badge appears only when the value is exactly "1"; a null value throws a
            // NullPointerException here.
            v_is_seckill.setVisibility(info.getIs_seckill().equals("1") ? View.VISIBLE : View.GONE);
            // String.valueOf turns the value into text first, so a numeric count is shown as
            // digits rather than going to the setText overload that takes a resource id.
            tv_sales_volume.setText(String.valueOf(info.getSales_volume()));
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                ItemViewHolder holder = (ItemViewHolder) v.getTag();
                // Views that were not tagged with a holder are ignored.
                if (holder != null)
                    mListener.onItemOnClick(v, holder.id);
            }
        }
    }
}
