/*
 * Runs the horizontal new-member goods list shown inside HomeShopAdapter's new-member row. It
 * holds the whole HomeShopMallData and reads news_exclusive_goods_list again on each count and
 * bind. setShoppingMallData does not notify, so the owner must call notifyDataSetChanged
 * afterwards, as NewComeViewHolder does. Each cell shows the image, prices, name and discount
 * label, shows a sold-out overlay when stock is 0, and passes clicks with the goods id to the
 * listener shared with HomeShopAdapter.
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
import com.sysaro.xianmai.bean.shoppingmall.HomeShopMallData;
import com.sysaro.xianmai.bean.shoppingmall.NewsExclusiveGoodsInfo;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

public class HomeShopMallAdapter extends RecyclerView.Adapter {
    Activity activity;
    HomeShopAdapter.ShoppingMallOnclickListener shoppingMallOnclickListener;
    HomeShopMallData shoppingMallData;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every cell uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_new_item, null);
        return new ViewHolder(view);
    }

    public HomeShopMallAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        // Returns the size of the new-member goods list, or 0 when there is no data or the list is
        // empty.
        return (shoppingMallData == null || shoppingMallData.getNews_exclusive_goods_list().isEmpty()) ? 0 : shoppingMallData.getNews_exclusive_goods_list().size();
    }

    public void setShoppingMallData(HomeShopMallData shoppingMallData) {
        this.shoppingMallData = shoppingMallData;
    }

    public void setShoppingMallOnclickListener(HomeShopAdapter.ShoppingMallOnclickListener shoppingMallOnclickListener) {
        this.shoppingMallOnclickListener = shoppingMallOnclickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View ll_root;
        float round = -1f;
        RoundRectLayout roundRectLayout;
        ImageView image;
        View mask;
        TextView tv_origin_price;
        ImageView ivType;
        TextView tv_cur_price;
        TextView tv_name;
        TextView tv_vip_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            roundRectLayout = itemView.findViewById(R.id.roundRectLayout);
            image = itemView.findViewById(R.id.image);
            mask = itemView.findViewById(R.id.mask);
            tv_origin_price = itemView.findViewById(R.id.tv_origin_price);
            ivType = itemView.findViewById(R.id.iv_type);
            tv_cur_price = itemView.findViewById(R.id.tv_cur_price);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_vip_price = itemView.findViewById(R.id.tv_vip_price);
        }

        public void bindData(int position) {
            // These guards skip binding when the data is gone or the position is past the current
            // list, for example after the data was swapped before a notify.
            if (shoppingMallData == null || shoppingMallData.getNews_exclusive_goods_list().isEmpty()) {
                return;
            }
            if (position > shoppingMallData.getNews_exclusive_goods_list().size() - 1) {
                return;
            }
            NewsExclusiveGoodsInfo info = shoppingMallData.getNews_exclusive_goods_list().get(position);
            ViewGroup.LayoutParams lp = ll_root.getLayoutParams();
            // Each cell is a third of the screen width, for example 360 px on a 1080 px screen, so
            // three cells fill one row.
            lp.width = (int) ((float) OtherStatic.getScreenWidth(activity) / 3);
            // Converted once per holder and cached, because a negative value means not yet
            // computed.
            if (round < 0) {
                round = OtherStatic.dip2px(activity, 6f);
            }
            XmImageLoader.loadImage(activity, image, info.getGoods_img(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);
            roundRectLayout.setRound(round);
            // Both branches set both views, so a recycled cell that showed the sold-out overlay is
            // reset for items that are in stock.
            if (info.getStock() == 0) {
                mask.setVisibility(View.VISIBLE);
                ivType.setVisibility(View.VISIBLE);
            } else {
                mask.setVisibility(View.GONE);
                ivType.setVisibility(View.GONE);
            }

            // The strike-through flag is added to the paint's existing flags.
            tv_origin_price.getPaint().setFlags(tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_origin_price.setText(info.getSome_platform_price());
            tv_cur_price.setText(info.getMembership_price());
            tv_name.setText(info.getName());
            // The discount label is hidden when the text is null or empty and shown with the text
            // otherwise.
            if (TextUtils.isEmpty(info.getHad_discount())) {
                tv_vip_price.setVisibility(View.GONE);
            } else {
                tv_vip_price.setVisibility(View.VISIBLE);
                tv_vip_price.setText(info.getHad_discount());
            }
            // A new listener is attached on each bind and captures this row's info, so the click
            // opens the goods shown in the cell even after recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shoppingMallOnclickListener != null) {
                        // The id goes to the listener as an int, unlike the recommended rows,
                        // which parse a string id; the analytics event fires only when a listener
                        // is set.
                        shoppingMallOnclickListener.goGoodsDetail(info.getId());
                        BaiDuManager.onEvent(activity, "mall_newvip", "mall_newvip");
                    }
                }
            });
        }
    }
}
