/*
 * Shows the new-member goods from a ShoppingMallData as cards, each one third of the screen wide,
 * with a sold-out overlay and an optional discount label. The owner passes the data to
 * setShoppingMallData and the click callback to setShoppingMallOnclickListener.
 * setShoppingMallData only stores the reference, so the RecyclerView changes only after the owner
 * asks it to refresh. getItemCount and bindData both read the same news-exclusive list, and each
 * card click sends the goods id to the callback and logs an analytics event.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.NewsExclusiveGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingMallData;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

/**
 * 新人专享
 */
public class ShopingMallAdaperNewCome extends RecyclerView.Adapter {
    /**
     * Used for inflating layouts, reading screen metrics and loading images.
     */
    Activity activity;
    ShoppingMallData shoppingMallData;
    ShopingMallAdaper.ShoppingMallOnclickListener shoppingMallOnclickListener;

    public ShopingMallAdaperNewCome(Activity activity) {
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_new_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((ViewHolder) viewHolder).bindData(i);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when no data has been set or the news-exclusive list is empty, so nothing is
        // bound until setShoppingMallData has run.
        return shoppingMallData != null && !shoppingMallData.getNews_exclusive_goods_list().isEmpty() ? shoppingMallData.getNews_exclusive_goods_list().size() : 0;
    }

    public void setShoppingMallData(ShoppingMallData shoppingMallData) {
        this.shoppingMallData = shoppingMallData;
    }

    public void setShoppingMallOnclickListener(ShopingMallAdaper.ShoppingMallOnclickListener shoppingMallOnclickListener) {
        this.shoppingMallOnclickListener = shoppingMallOnclickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View ll_root;
        RoundRectLayout roundRectLayout;
        ImageView image;
        View mask;
        ImageView ivType;
        TextView tv_origin_price;
        TextView tv_cur_price;
        TextView tv_name;
        TextView tv_vip_price;
        /**
         * A negative value means the corner radius has not been computed yet. The first bind
         * converts 6dp to pixels and stores it, and later binds on this holder reuse that value.
         */
        float round = -1f;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            roundRectLayout = (RoundRectLayout) itemView.findViewById(R.id.roundRectLayout);
            image = (ImageView) itemView.findViewById(R.id.image);
            mask = itemView.findViewById(R.id.mask);
            tv_origin_price = (TextView) itemView.findViewById(R.id.tv_origin_price);
            ivType = itemView.findViewById(R.id.iv_type);
            tv_cur_price = (TextView) itemView.findViewById(R.id.tv_cur_price);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_vip_price = (TextView) itemView.findViewById(R.id.tv_vip_price);
        }

        public void bindData(int position) {
            if (shoppingMallData != null && !shoppingMallData.getNews_exclusive_goods_list().isEmpty()) {
                // Stops here if the position is past the end of the list, for example after the
                // list shrank but the view was not refreshed.
                if (position > shoppingMallData.getNews_exclusive_goods_list().size() - 1) {
                    return;
                }
                NewsExclusiveGoodsInfo info = shoppingMallData.getNews_exclusive_goods_list().get(position);

                // The card takes a third of the screen width, for example (int)(1080 / 3f) = 360
                // px on a 1080 px screen.
                ll_root.getLayoutParams().width = (int) (OtherStatic.getScreenWidth(activity) / 3f);
                if (round < 0) {
                    round = OtherStatic.dip2px(activity, 6);
                }
                XmImageLoader.loadImage(activity, image, info.getGoods_img(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);
                roundRectLayout.setRound(round);

                // Both branches set visibility because holders are recycled. Without the else
                // branch, a card that was once sold out would keep its overlay.
                if (info.getStock() == 0) {
                    mask.setVisibility(View.VISIBLE);
                    ivType.setVisibility(View.VISIBLE);
                } else {
                    mask.setVisibility(View.GONE);
                    ivType.setVisibility(View.GONE);
                }

                // Adds the strike-through flag with OR so the paint's other flags stay set, and
                // binding again changes nothing.
                tv_origin_price.getPaint().setFlags(tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_origin_price.setText(info.getSome_platform_price());
                tv_cur_price.setText(info.getMembership_price());
                tv_name.setText(info.getName());

                // The discount label shows only when the text is neither null nor empty.
                if (TextUtils.isEmpty(info.getHad_discount())) {
                    tv_vip_price.setVisibility(View.GONE);
                } else {
                    tv_vip_price.setVisibility(View.VISIBLE);
                    tv_vip_price.setText(info.getHad_discount());
                }

                // The final local lets the anonymous listener capture this bind's item. Each bind
                // replaces the listener, so a recycled card always opens its current goods.
                final NewsExclusiveGoodsInfo finalInfo1 = info;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shoppingMallOnclickListener != null) {
                            shoppingMallOnclickListener.goGoodsDetail(finalInfo1.getId());
                            // The analytics event is logged only when a callback is set, after the
                            // detail callback.
                            BaiDuManager.onEvent(activity, "mall_newvip", "mall_newvip");
                        }
                    }
                });
            }

        }
    }

}
