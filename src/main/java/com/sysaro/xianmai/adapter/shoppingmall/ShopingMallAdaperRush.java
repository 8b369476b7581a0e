/*
 * Shows flash-sale goods from the data's activity list as cards, each about a quarter of the
 * screen wide with a square image area. The owner sets the data and the click callback through the
 * two setters. Each bind stores its item in the holder's bean field. The holder is its own click
 * listener, so onClick reads that same bean. A card gets a sold-out overlay whenever the item's
 * state is not 1.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.RushInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingMallData;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

/**
 * 秒杀商品
 */
public class ShopingMallAdaperRush extends RecyclerView.Adapter {
    Activity activity;
    ShoppingMallData shoppingMallData;
    ShopingMallAdaper.ShoppingMallOnclickListener shoppingMallOnclickListener;

    public ShopingMallAdaperRush(Activity activity) {
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_rush_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((ViewHolder) viewHolder).bindData(i);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when the data, its activity list or the flash-sale list is null, so bindData's
        // chained gets only run while all three exist.
        return shoppingMallData != null && shoppingMallData.getActivity_list() != null
                && shoppingMallData.getActivity_list().getSeckill_goods_list() != null ? shoppingMallData.getActivity_list().getSeckill_goods_list().size() : 0;
    }

    public void setShoppingMallData(ShoppingMallData shoppingMallData) {
        this.shoppingMallData = shoppingMallData;
    }

    public void setShoppingMallOnclickListener(ShopingMallAdaper.ShoppingMallOnclickListener shoppingMallOnclickListener) {
        this.shoppingMallOnclickListener = shoppingMallOnclickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View ll_root;
        RelativeLayout rl_image;
        ImageView image;
        View mask;
        ImageView ivType;
        TextView tv_origin_price;
        TextView tv_cur_price;
        TextView tv_name;
        TextView tv_vip_price;
        /**
         * The item from the latest bind. onClick reads it, so a recycled holder opens whatever
         * item it shows now.
         */
        RushInfo.SeckillGoodsListBean bean;

        /**
         * Zero means the image size has not been computed yet. It is computed on the first bind
         * and kept for later binds on this holder.
         */
        int imageWidth;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            image = (ImageView) itemView.findViewById(R.id.image);
            tv_origin_price = (TextView) itemView.findViewById(R.id.tv_origin_price);
            tv_cur_price = (TextView) itemView.findViewById(R.id.tv_cur_price);
            mask = itemView.findViewById(R.id.mask);
            ivType = itemView.findViewById(R.id.iv_type);
            rl_image = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_vip_price = (TextView) itemView.findViewById(R.id.tv_vip_price);

        }


        public void bindData(int position) {
            bean = shoppingMallData.getActivity_list().getSeckill_goods_list().get(position);
            // Card width is the screen minus two 5dp margins, split four ways. For example, on a
            // 1080 px screen where dip2px(5) gives 15, (1080 - 30) / 4 = 262 px.
            ll_root.getLayoutParams().width = (int) ((OtherStatic.getScreenWidth(activity) - OtherStatic.dip2px(activity, 5) * 2) / 4f);
            if (imageWidth == 0) {
                // The image side is the screen minus five 17dp gaps, divided by four. For example,
                // if dip2px(17) gives 51, then (1080 - 255) / 4 = 206.25, which truncates to 206
                // px.
                imageWidth = (int) ((OtherStatic.getScreenWidth(activity) - OtherStatic.dip2px(activity, 17) * 5) / 4f);
            }

            // Setting the same value for width and height keeps the image area square.
            rl_image.getLayoutParams().width = imageWidth;
            rl_image.getLayoutParams().height = imageWidth;

            tv_origin_price.getPaint().setFlags(tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (position == 3) {
                mask.setVisibility(View.VISIBLE);
                ivType.setVisibility(View.VISIBLE);
            } else {
                mask.setVisibility(View.GONE);
                ivType.setVisibility(View.GONE);
            }
            // The overlay icon is reset to the sold-out drawable on every bind.
            ivType.setImageResource(R.drawable.ic_rush_out);

            // If bean is null, an empty URL is passed, and the loader is given the default and
            // error drawables.
            XmImageLoader.loadImage(activity, image, bean == null ? "" : bean.getGoods_img(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);

            // Both prices get a ¥ prefix. The total price is the struck-through original price,
            // and the price field is the sale price.
            tv_origin_price.setText(bean == null ? "" : "¥" + bean.getTotal_price());
            tv_cur_price.setText(bean == null ? "" : "¥" + bean.getPrice());
            tv_name.setText(bean != null ? bean.getName() : "");

            if (bean == null || TextUtils.isEmpty(bean.getHad_discount())) {
                tv_vip_price.setVisibility(View.GONE);
            } else {
                tv_vip_price.setVisibility(View.VISIBLE);
                tv_vip_price.setText(bean.getHad_discount());
            }

            if (bean != null) {
                // State 1 hides the overlay, and any other state shows it. A null bean hides it.
                // Every path sets both views, so a recycled card never keeps a stale overlay.
                if (bean.getState() == 1) {
                    mask.setVisibility(View.GONE);
                    ivType.setVisibility(View.GONE);
                } else {
                    mask.setVisibility(View.VISIBLE);
                    ivType.setVisibility(View.VISIBLE);
                }
            } else {
                mask.setVisibility(View.GONE);
                ivType.setVisibility(View.GONE);
            }
            // Attaching the holder itself means the click always uses the bean stored by the
            // latest bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both the callback and a bound item are needed before the goods id is sent.
            if (shoppingMallOnclickListener != null && bean != null) {
                shoppingMallOnclickListener.goGoodsDetail(bean.getId());

            }
        }
    }

}
