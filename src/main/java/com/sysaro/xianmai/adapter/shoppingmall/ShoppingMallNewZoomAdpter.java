/*
 * Feeds a RecyclerView of member-priced goods cards and can add a final "all loaded" footer row.
 * setLoadAllDone decides whether the footer exists, and getItemCount and getItemViewType both read
 * that flag, so the footer is always the last position. onCreateViewHolder picks the layout by
 * view type, and only goods rows are bound. Tapping a goods card opens DetailsOfGoodsActivity with
 * that item's id.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.NewsExclusiveGoodsInfo;
import com.sysaro.xianmai.shoppingmall.DetailsOfGoodsActivity;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class ShoppingMallNewZoomAdpter extends RecyclerView.Adapter {
    ArrayList<NewsExclusiveGoodsInfo> list;
    Activity activity;

    public ShoppingMallNewZoomAdpter(Activity activity, ArrayList<NewsExclusiveGoodsInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // View type 0 is a goods card and 1 is the footer; these are the only two types
        // getItemViewType returns.
        switch (i) {
            case 0:
                view = LayoutInflater.from(activity).inflate(R.layout.item_member_goods_new, null);
                holder = new ShoppingMallNewZoomAdpter.ItemViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(activity).inflate(R.layout.item_mytask_load_all, null);
                holder = new ShoppingMallNewZoomAdpter.LoadAllViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The footer has no data, so only goods rows are bound.
        if (viewHolder instanceof ShoppingMallNewZoomAdpter.ItemViewHolder) {
            ShoppingMallNewZoomAdpter.ItemViewHolder holder = (ShoppingMallNewZoomAdpter.ItemViewHolder) viewHolder;
            holder.bindData(i);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer appears only when loading is done, at the last position. With 5 goods it adds
        // one row, so position 5 has type 1 and positions 0 to 4 have type 0.
        if (isLoadAllDone && position == getItemCount() - 1)
            return 1;
        return 0;
    }

    @Override
    public int getItemCount() {
        // The footer adds one row to the count.
        return (list.size() + (isLoadAllDone ? 1 : 0));
    }

    private boolean isLoadAllDone;

    //设置是否加载完成
    public void setLoadAllDone(boolean b) {
        this.isLoadAllDone = b;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        TextView tv_origin_price;
        TextView tv_cur_price;
        ImageView image;
        TextView tv_vip_price;
        View v_is_seckill;
        TextView tv_sales_volume;
        /**
         * Stays -1 until bindData reads an id from a non-null item.
         */
        int id = -1;


        public void bindData(int pos) {
            NewsExclusiveGoodsInfo bean = list.get(pos);
            // A null item returns early, so a recycled holder keeps showing the previous item's
            // views and id.
            if (bean == null) return;
            id = bean.getId();
            //设置内容
            tv_name.setText(bean.getName());
            tv_origin_price.setText(bean.getSome_platform_price());
            //默认显示中划线
            tv_origin_price.getPaint().setFlags(tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_cur_price.setText(bean.getMembership_price());

            // Shows the first drawable while the image loads and the second if loading fails.
            XmImageLoader.loadImage(activity, image, bean.getGoods_img(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);
            // Empty discount text hides the VIP price label.
            if (TextUtils.isEmpty(bean.getHad_discount())) {
                tv_vip_price.setVisibility(View.GONE);
            } else {
                tv_vip_price.setVisibility(View.VISIBLE);
                tv_vip_price.setText(bean.getHad_discount());
            }
            // Only an is_seckill value of exactly 1 shows the flash-sale marker.
            v_is_seckill.setVisibility(bean.getIs_seckill() == 1 ? View.VISIBLE : View.GONE);
            tv_sales_volume.setText(String.valueOf(bean.getSales_volume()));

            //设置点击事件
            itemView.setOnClickListener(this);
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_origin_price = itemView.findViewById(R.id.tv_origin_price);
            tv_cur_price = itemView.findViewById(R.id.tv_cur_price);
            image = itemView.findViewById(R.id.image);
            tv_vip_price = itemView.findViewById(R.id.tv_vip_price);
            v_is_seckill = itemView.findViewById(R.id.v_is_seckill);
            tv_sales_volume = itemView.findViewById(R.id.tv_sales_volume);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(activity, DetailsOfGoodsActivity.class);
            // The numeric id goes into the extras as a string, together with a "have" flag set to
            // true.
            bundle.putString("id", String.valueOf(id));
            bundle.putBoolean("have", true);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    class LoadAllViewHolder extends RecyclerView.ViewHolder {

        public LoadAllViewHolder(View itemView) {
            super(itemView);
        }
    }
}
