/*
 * Binds a list of preorder goods to rows showing image, name, spec, price, quantity status and a
 * cart button. Each bind formats strings from resources and builds a price text that may carry a
 * grey, struck-through market price after the sale price. It also chooses between a purchased
 * label and a quantity based on is_supply. Taps on the row and on the cart icon both go to the
 * single OnItemClickListener with the bound goods item.
 */
package com.sysaro.xianmai.adapter.preorder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.preorder.PreorderGoodsInfo;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

/**
 * 预购商品列表Adapter
 */
public class PreorderGoodsListAdapter extends RecyclerView.Adapter<PreorderGoodsListAdapter.ViewHolder> {
    /**
     * Held by reference; the owner's changes take effect once the adapter is notified.
     */
    private final List<PreorderGoodsInfo> goodsList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(PreorderGoodsInfo goods);
    }

    public PreorderGoodsListAdapter(List<PreorderGoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_preorder_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PreorderGoodsInfo goods = goodsList.get(position);
        holder.bind(goods);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoodsImage;
        TextView tvGoodsName;
        TextView tvGoodsSpec;
        TextView tvGoodsPrice;
        TextView tvGoodsNum;
        ImageView ivCart;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGoodsImage = itemView.findViewById(R.id.iv_goods_image);
            // Clips the image to its view outline, so a rounded background shape also rounds the
            // picture.
            ivGoodsImage.setClipToOutline(true);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvGoodsSpec = itemView.findViewById(R.id.tv_goods_spec);
            tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            tvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
            ivCart = itemView.findViewById(R.id.iv_cart);
        }

        void bind(PreorderGoodsInfo goods) {
            // 设置商品名称
            tvGoodsName.setText(goods.getGoods_name());

            // 设置商品规格
            tvGoodsSpec.setText(itemView.getContext().getString(R.string.Preorder_GoodsList_spec, goods.getSku_spec()));

            // 设置商品价格
            SpannableStringBuilder priceText = new SpannableStringBuilder(
                itemView.getContext().getString(R.string.Preorder_GoodsList_price, goods.getSku_price())
            );
            // Only an is_supply value of exactly 1 counts as purchased; every other value shows
            // the quantity text and the cart button.
            boolean isPurchased = goods.getIs_supply() == 1;
            if (isPurchased) {
                tvGoodsNum.setText(itemView.getContext().getString(R.string.Preorder_GoodsList_purchased));
            } else {
                String numText = itemView.getContext().getString(
                    R.string.Preorder_GoodsList_quantity,
                    Math.max(1, goods.getSku_pre_num())
                );
                tvGoodsNum.setText(numText);
            }
            ivCart.setVisibility(isPurchased ? View.GONE : View.VISIBLE);
            
            // Skips the market price when it is null, empty or exactly the string "0"; a value
            // such as "0.00" is not equal to "0" and is still appended.
            if (!TextUtils.isEmpty(goods.getSku_market_price()) && !"0".equals(goods.getSku_market_price())) {
                priceText.append("  "); // 添加空格分隔
                // Captured after the two-space separator, so the grey and strikethrough spans
                // cover only the market-price text; a sale text of 10 characters gives a start of
                // 12.
                int originalPriceStart = priceText.length();
                String originalPriceText = itemView.getContext().getString(
                    R.string.Preorder_GoodsList_original_price, 
                    goods.getSku_market_price()
                );
                priceText.append(originalPriceText);
                // 设置原价文字颜色为灰色
                priceText.setSpan(
                    new ForegroundColorSpan(0xFF999999),
                    originalPriceStart,
                    priceText.length(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                // 设置原价文字为中划线
                priceText.setSpan(
                    new StrikethroughSpan(),
                    originalPriceStart,
                    priceText.length(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            // Set after the optional append so the view receives the final spanned text.
            tvGoodsPrice.setText(priceText);

            // 加载商品图片
            if (!TextUtils.isEmpty(goods.getSku_image())) {
                XmImageLoader.loadImage(
                    itemView.getContext(),
                    ivGoodsImage,
                    goods.getSku_image()
                );
            } else {
                // Clears the image when there is no URL, so a recycled row does not keep showing a
                // previous item's picture.
                ivGoodsImage.setImageDrawable(null);
            }

            // 设置点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(goods);
                    }
                }
            });

            // The cart is hidden for purchased goods, so only unpurchased rows can reach this
            // path.
            ivCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(goods);
                    }
                }
            });
        }
    }
}
