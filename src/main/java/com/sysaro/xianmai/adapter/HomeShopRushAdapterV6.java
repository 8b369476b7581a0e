/*
 * Fills a horizontal strip of flash-sale goods from the rush-buy list of a shared
 * HomeShopMallDataV6, one third-of-screen card per item. The owner sets data and the click
 * listener through setters, and the adapter reads both lazily, so the list must be refreshed after
 * new data arrives. Each card shows the goods image, the label "秒杀价" and the seckill price, and a
 * tap hands the bound ShopGoodBean to the listener with type 3, the value that marks this strip.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.HomeShopMallDataV6;
import com.sysaro.xianmai.bean.ShopGoodBean;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

/**
 * 秒杀价
 */
public class HomeShopRushAdapterV6 extends RecyclerView.Adapter {

    Activity activity;

    HomeShopMallDataV6 shoppingMallData;


    /**
     * Null until set; while null, card taps do nothing.
     */
    HomePageShopAdapterV6.ShoppingMallOnclickListener shoppingMallOnclickListener;

    public HomeShopRushAdapterV6(Activity act){

        this.activity = act;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_new_item_v6, null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.bindData(i);
    }

    @Override
    public int getItemCount() {
        // Zero when no data or no rush-buy list is present; an empty list yields its size of 0 as
        // well.
        return shoppingMallData != null && shoppingMallData.getRushBuyData() != null
                && shoppingMallData.getRushBuyData() != null ?
                shoppingMallData.getRushBuyData().size() : 0;
    }

    public void setShoppingMallData(HomeShopMallDataV6 shoppingMallData) {
        this.shoppingMallData = shoppingMallData;
    }

    public void setShoppingMallOnclickListener(HomePageShopAdapterV6.ShoppingMallOnclickListener shoppingMallOnclickListener) {
        this.shoppingMallOnclickListener = shoppingMallOnclickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View ll_root;
        RoundRectLayout roundRectLayout;
        ImageView image;
        TextView tv_title;
        TextView tv_price;

        /**
         * Radius in pixels computed on first bind; -1 marks the uncomputed state.
         */
        float round = -1;

        public ViewHolder(View item) {
            super(item);


            ll_root = item.findViewById(R.id.ll_root);
            roundRectLayout = item.findViewById(R.id.roundRectLayout);
            image = item.findViewById(R.id.image);
            tv_title = item.findViewById(R.id.tv_title);
            tv_price = item.findViewById(R.id.tv_price);
        }

        public void bindData(int position) {
            // Skips binding when there is nothing to show, leaving the row as it was.
            if (shoppingMallData == null || shoppingMallData.getRushBuyData().isEmpty()) return;

            if (position > shoppingMallData.getRushBuyData().size() - 1) return;

            final ShopGoodBean info = shoppingMallData.getRushBuyData().get(position);

            if (info == null) return;



            ViewGroup.LayoutParams layoutParams = ll_root.getLayoutParams();
            // Width in pixels is (screen width minus 20dp) / 3. With 1080px and dip2px returning
            // 60, that is 340px.
            layoutParams.width = (int) ((OtherStatic.getScreenWidth(activity) - OtherStatic.dip2px(activity, 20)) / 3F);

            // The dp conversion runs once per holder, not on every rebind.
            if (round < 0) {
                round = OtherStatic.dip2px(activity, 6);
            }

            XmImageLoader.loadImage(activity, image, info.getGoods_image(),
                    R.drawable.img_game_default, R.drawable.img_game_default);
            roundRectLayout.setRound(round);
            tv_title.setText("秒杀价");
            // The flash-sale strip shows the seckill price rather than the retail price.
            tv_price.setText(info.getSeckill_price());

            // A new listener is attached on each bind, capturing this position's item, so recycled
            // rows never open a stale product.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shoppingMallOnclickListener != null)
                        shoppingMallOnclickListener.goDetailByType(info, 3);
                }
            });
        }
    }

}
