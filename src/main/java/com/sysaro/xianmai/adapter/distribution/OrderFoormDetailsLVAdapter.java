/*
 * Lists the goods of one order from OrderFormDetailsGoodsInfo. Each row shows name, a ¥-prefixed
 * price, user fee, quantity and image, and a header block appears only above the first row.
 * getView inflates item_orderfoormdetails when no recycled view is offered and caches the found
 * views in a Holder kept in the tag. It rebinds every field on each call.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.OrderFormDetailsGoodsInfo;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class OrderFoormDetailsLVAdapter extends BaseAdapter {
    private List<OrderFormDetailsGoodsInfo> infoList = new ArrayList<OrderFormDetailsGoodsInfo>();
    LayoutInflater inflater;
    Activity context;


    /**
     * Takes a Context but stores it as an Activity, so a non-Activity context fails here with a
     * ClassCastException.
     */
    public OrderFoormDetailsLVAdapter(List<OrderFormDetailsGoodsInfo> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list by reference; getCount and getView read it directly on each
        // call.
        this.infoList = infoList;
        this.context = (Activity) context;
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
        Holder viewHold = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_orderfoormdetails, null);
            viewHold = new Holder();

            viewHold.linearLayout_head = (LinearLayout) convertView.findViewById(R.id.linearLayout_head);
            viewHold.name = (TextView) convertView.findViewById(R.id.name);
            viewHold.user_fee = (TextView) convertView.findViewById(R.id.user_fee);
            viewHold.qty = (TextView) convertView.findViewById(R.id.qty);
            viewHold.shop_price = (TextView) convertView.findViewById(R.id.shop_price);
            viewHold.imageView = (ImageView) convertView.findViewById(R.id.imageView);

            convertView.setTag(viewHold);
        } else {
            viewHold = (Holder) convertView.getTag();
        }
        // position stays within 0..getCount()-1 because getCount reports this same list's size.
        final OrderFormDetailsGoodsInfo info = infoList.get(position);


        // A recycled view may still show the header from row 0, so both branches set its
        // visibility.
        if (position == 0) {
            viewHold.linearLayout_head.setVisibility(View.VISIBLE);
        } else {
            viewHold.linearLayout_head.setVisibility(View.GONE);
        }

        viewHold.name.setText(info.getName());
        viewHold.shop_price.setText("¥" + info.getShop_price());
        viewHold.user_fee.setText(info.getUser_fee());
        viewHold.qty.setText(info.getQty());

        // The image is requested on every bind, so a reused row asks for this item's picture
        // rather than keeping the last one's.
        XmImageLoader.loadImage(context, viewHold.imageView, info.getImg());
        return convertView;
    }

    public class Holder {
        public LinearLayout linearLayout_head;
        public TextView name;
        public TextView user_fee;
        public TextView qty;
        public TextView shop_price;
        public ImageView imageView;

    }


}
