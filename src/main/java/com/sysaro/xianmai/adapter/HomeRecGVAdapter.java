/*
 * Fills a GridView with recommended goods. getView reuses a recycled view together with the Holder
 * stored in its tag, and Holder.bindingData writes the image, name and prices, then wires a tap
 * that opens WebActivity with the good's H5 detail URL. The list passed to the constructor is
 * stored as is and indexed directly.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.ShopGoodBean;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class HomeRecGVAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * The empty list is always replaced by the constructor argument, so getCount needs a non-null
     * list.
     */
    private List<ShopGoodBean> infoList = new ArrayList<>();
    Activity context;

    public HomeRecGVAdapter(List<ShopGoodBean> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        // The Context is cast to Activity because the click handler calls startActivity on it;
        // passing a non-Activity Context throws ClassCastException here.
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
        HomeRecGVAdapter.Holder holder = null;
        // A new view is inflated only when there is nothing to recycle; otherwise the Holder
        // stored in the tag is reused, so findViewById runs once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_item, null);
            holder = new HomeRecGVAdapter.Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeRecGVAdapter.Holder) convertView.getTag();
        }

        holder.bindingData(infoList.get(position));

        return convertView;
    }

    public class Holder {
        public RoundRectLayout roundRectLayout;
        public ImageView imageView;
        public TextView name;
        public TextView tv_price_yugu;
        public TextView tv_price_sale;
        public TextView tv_price_yuan;
        public LinearLayout ll_yugu;
        public String id;

        public Holder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            name = (TextView) convertView.findViewById(R.id.name);
            tv_price_yugu = (TextView) convertView.findViewById(R.id.tv_price_yugu);
            tv_price_sale = (TextView) convertView.findViewById(R.id.tv_price_sale);
            tv_price_yuan = (TextView) convertView.findViewById(R.id.tv_price_yuan);
            ll_yugu = (LinearLayout) convertView.findViewById(R.id.ll_yugu);
            roundRectLayout = (RoundRectLayout) convertView.findViewById(R.id.roundRectLayout);
        }


        /**
         * A null item returns early, so a recycled view keeps what it last showed.
         */
        public void bindingData(ShopGoodBean item) {
            if (item == null) return;
            roundRectLayout.setRound(OtherStatic.dip2px(context, 4));
            name.setText(item.getGoods_name());
            tv_price_yugu.setText(item.getForecast_price() + "");
            tv_price_sale.setText(item.getRetail_price() + "");
            tv_price_yuan.setText("￥" + item.getMarket_price());
            tv_price_yuan.getPaint().setFlags(tv_price_yuan.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The forecast-price row shows only when the display flag is 1 and the forecast price
            // is non-empty. Example: flag 1 with an empty price gives INVISIBLE. INVISIBLE rather
            // than GONE keeps the space, so cells stay the same height.
            if (item.getForecast_price_display() == 1) {
                ll_yugu.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getForecast_price())) {
                    ll_yugu.setVisibility(View.VISIBLE);
                } else {
                    ll_yugu.setVisibility(View.INVISIBLE);
                }
            } else {
                ll_yugu.setVisibility(View.INVISIBLE);
            }
            XmImageLoader.loadImage(MyApplication.getInstance().getApplicationContext(), imageView, item.getGoods_image(), R.drawable.img_game_default, R.drawable.img_game_default);
            name.setText(item.getGoods_name());
            // The listener is replaced on each bind and captures the current item; an empty detail
            // URL makes the tap do nothing.
            roundRectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.getH5_detail_url())) return;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, WebActivity.class);
                    // WebActivity receives the extras "state" set to true and "value" set to the
                    // detail URL.
                    bundle.putBoolean("state", true);
                    bundle.putString("value", item.getH5_detail_url());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
}
