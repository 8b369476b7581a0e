/*
 * Fills a horizontal strip of group-buy goods from the collage list of a shared
 * HomeShopMallDataV6, one fixed-width card per item. The owner supplies the data and the click
 * listener through the setters. getItemCount and bindData both read the current data when they
 * run, so the caller must refresh the list after setShoppingMallData. Each card shows the goods
 * image, the fixed label "拼团价" and the group-buy price, and a tap passes the bound ShopGoodBean to
 * the listener with type 2.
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
 * 拼团
 */
public class HomeShopCollageAdapterV6 extends RecyclerView.Adapter {

    Activity activity;

    HomeShopMallDataV6 shoppingMallData;


    /**
     * Listener type shared with HomePageShopAdapterV6; it may stay null, and then taps on cards do
     * nothing.
     */
    HomePageShopAdapterV6.ShoppingMallOnclickListener shoppingMallOnclickListener;

    public HomeShopCollageAdapterV6(Activity act){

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
        // Gives 0 until data with at least one collage item has been set, so the strip renders
        // nothing before then.
        return shoppingMallData != null && !shoppingMallData.getCollageData().isEmpty() ?
                shoppingMallData.getCollageData().size() : 0;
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
         * Corner radius in pixels, cached per holder; -1 means it has not been computed yet.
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
            if (shoppingMallData == null || shoppingMallData.getCollageData().isEmpty()) return;

            // Drops a position past the end of the list, which can occur if the data object was
            // replaced without a refresh.
            if (position > shoppingMallData.getCollageData().size() - 1) return;

            final ShopGoodBean info = shoppingMallData.getCollageData().get(position);

            if (info == null) return;



            ViewGroup.LayoutParams layoutParams = ll_root.getLayoutParams();
            // Three cards share the screen width after 20dp of side space. With a 1080px screen
            // and dip2px giving 60, the width is (1080 - 60) / 3 = 340px, and the cast drops any
            // fraction.
            layoutParams.width = (int) ((OtherStatic.getScreenWidth(activity) - OtherStatic.dip2px(activity, 20)) / 3F);

            // Converted on the first bind only and reused on later rebinds of this holder.
            if (round < 0) {
                round = OtherStatic.dip2px(activity, 6);
            }

            XmImageLoader.loadImage(activity, image, info.getGoods_image(),
                    R.drawable.img_game_default, R.drawable.img_game_default);
            roundRectLayout.setRound(round);
            tv_title.setText("拼团价");
            tv_price.setText(info.getPintuan_price());

            // Set again on every bind so a recycled holder opens the item it now shows. The
            // listener field is read at tap time, so a listener set later still gets clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shoppingMallOnclickListener != null)
                        shoppingMallOnclickListener.goDetailByType(info, 2);
                }
            });
        }
    }

}
