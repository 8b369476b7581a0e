/*
 * Binds the goods of one order, used as the nested list inside each MyOrderGoodsAdapter row.
 * getView recycles rows through Holder and fills in the name, price, an optional activity label, a
 * struck-through original price, the quantity, the image and a joined spec string. Parts that have
 * no data are hidden, and the divider is hidden under the last item.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.OrderListGoodInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderListSpecNameInfo;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

/**
 *
 * 类功能描述:我的订单 子item
 */
public class MyOrderGoodsStandardLVAdapter extends BaseAdapter {
    /**
     * The constructor installs the caller's list, which getCount and getView read by position.
     */
    private List<OrderListGoodInfo> infoList = new ArrayList<>();;
    LayoutInflater inflater;
    Context context;
    String supplier_id;

    public MyOrderGoodsStandardLVAdapter(List<OrderListGoodInfo> list, Context context, String supplier_id) {
        inflater = LayoutInflater.from(context);
        this.infoList = list;
        this.context = context;
        this.supplier_id = supplier_id;
    }

    @Override
    public int getCount() {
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
        Holder holder;
        // Views are looked up once per inflated row and cached in the Holder kept as the view's
        // tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myordergoods_standard, null);
            holder = new Holder();
            holder.lineHalf = convertView.findViewById(R.id.lineHalf);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.shop_price = (TextView) convertView.findViewById(R.id.shop_price);
            holder.marketPrice = (LinearLayout) convertView.findViewById(R.id.marketPrice);
            holder.market_price = (TextView) convertView.findViewById(R.id.market_price);
            holder.spec_name_list = (TextView) convertView.findViewById(R.id.spec_name_list);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.item = (LinearLayout) convertView.findViewById(R.id.item);
            holder.view_activity_name = (TextView) convertView.findViewById(R.id.view_activity_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        OrderListGoodInfo orderListGoodInfo = infoList.get(position);
        holder.name.setText(orderListGoodInfo.getName());
        holder.shop_price.setText("￥" + orderListGoodInfo.getPrice());
        String content = orderListGoodInfo.getActivity_name();
        if (!TextUtils.isEmpty(content)){
            holder.view_activity_name.setText(content);
            holder.view_activity_name.setVisibility(View.VISIBLE);
        }else {
            holder.view_activity_name.setVisibility(View.GONE);
        }
        String total_price = orderListGoodInfo.getTotal_price();
        // The original price shows only when total_price is non-empty and not the literal "0.00",
        // so "0" would still show. The strike-through flag is ORed in to keep the paint's other
        // flags. When hidden, INVISIBLE keeps the price area's space so the row layout does not
        // shift.
        if (!TextUtils.isEmpty(total_price)&&!"0.00".equals(total_price)){
            holder.market_price.setText("￥" + total_price);
            holder.market_price.getPaint().setFlags(holder.market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.marketPrice.setVisibility(View.VISIBLE);
        }
        else
            holder.marketPrice.setVisibility(View.INVISIBLE);
        // Quantity is printed after an X, so "2" becomes "X2".
        holder.num.setText("X" + orderListGoodInfo.getNum()+"");
        XmImageLoader.loadImage(context, holder.imageView, orderListGoodInfo.getImg_url());

        String specInfo = "";

        List<OrderListSpecNameInfo> specNameInfolist = orderListGoodInfo.getSpec_name();
        // Spec items are joined with a full-width semicolon, so "Red" and "XL" give "Red；XL"; an
        // empty list leaves the spec line hidden.
        for(OrderListSpecNameInfo orderListSpecNameInfo: specNameInfolist){
            if (TextUtils.isEmpty(specInfo))
                specInfo += orderListSpecNameInfo.getItem();
            else
                specInfo +="；"+orderListSpecNameInfo.getItem();
        }
        if (!TextUtils.isEmpty(specInfo)) {
            holder.spec_name_list.setText(specInfo);
            holder.spec_name_list.setVisibility(View.VISIBLE);
        } else {
            holder.spec_name_list.setVisibility(View.GONE);
        }
        // The half divider is hidden only on the last row.
        if (position == infoList.size()-1){
            holder.lineHalf.setVisibility(View.GONE);
        }else{
            holder.lineHalf.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds a row's looked-up views so recycled rows skip findViewById.
     */
    public class Holder {

        public String supplier_id;
        public String goods_id;
        public String spec_goods_id;
        public int count = 1;
        public int countMax = 0;
        public ImageView imageView;
        public TextView name, shop_price, spec_name_list, num, view_activity_name;
        public LinearLayout item, marketPrice;
        public TextView market_price;
        public View lineHalf;

    }
}
