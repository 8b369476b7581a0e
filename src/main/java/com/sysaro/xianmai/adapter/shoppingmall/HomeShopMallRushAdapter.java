/*
 * Shows the seckill goods of a HomeShopMallData as a row of fixed-width tiles in a RecyclerView.
 * Each tile has an image, a name, a struck-through original price, the current price, an optional
 * discount label and a sold-out mask. getItemCount and bindData read the same activity_list
 * seckill list, so when getItemCount returns 0 on any missing link, bindData never runs on null
 * data. A tap on a tile passes the bound goods id to the ShoppingMallOnclickListener set from
 * outside.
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
import com.sysaro.xianmai.bean.shoppingmall.HomeShopMallData;
import com.sysaro.xianmai.bean.shoppingmall.RushInfo;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

public class HomeShopMallRushAdapter extends RecyclerView.Adapter {
	HomeShopMallData shoppingMallData;
	Activity activity;
	HomeShopAdapter.ShoppingMallOnclickListener shoppingMallOnclickListener;

	/**
	 * The Activity supplies the inflater, the screen size used for tile sizing and the context for
	 * image loading.
	 */
	public HomeShopMallRushAdapter(Activity activity) {
		this.activity = activity;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_rush_item, null);

		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.bindData(position);
	}

	@Override
	public int getItemCount() {
		// Any null along the data, activity_list or seckill list chain gives zero tiles rather
		// than an exception.
		if (shoppingMallData != null && shoppingMallData.getActivity_list() != null && (shoppingMallData.getActivity_list().getSeckill_goods_list() != null)) {
			return shoppingMallData.getActivity_list().getSeckill_goods_list().size();
		}
		return 0;
	}

	/**
	 * Only stores the data; the list shows it once the adapter is notified or redrawn.
	 */
	public void setShoppingMallData(HomeShopMallData shoppingMallData) {
		this.shoppingMallData = shoppingMallData;
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		View ll_root;
		RelativeLayout rl_image;
		ImageView image;
		TextView tv_origin_price;
		TextView tv_cur_price;
		View mask;
		ImageView ivType;
		TextView tv_name;
		TextView tv_vip_price;
		RushInfo.SeckillGoodsListBean bean;
		/**
		 * Cached per holder after the first bind, so the square image size is computed once; 0
		 * means it has not been computed yet.
		 */
		int imageWidth;

		public ViewHolder(View view) {
			super(view);
			ll_root = view.findViewById(R.id.ll_root);
			image = view.findViewById(R.id.image);
			tv_origin_price = view.findViewById(R.id.tv_origin_price);
			tv_cur_price = view.findViewById(R.id.tv_cur_price);
			mask = view.findViewById(R.id.mask);
			ivType = view.findViewById(R.id.iv_type);
			rl_image = view.findViewById(R.id.rl_bottom);
			tv_name = view.findViewById(R.id.tv_name);
			tv_vip_price = view.findViewById(R.id.tv_vip_price);
		}

		public void bindData(int position) {
			bean = shoppingMallData.getActivity_list().getSeckill_goods_list().get(position);
			// Four tiles share the screen width minus 5dp on each side; on a 1080px screen where
			// dip2px(5) gives 15, the width is (1080 - 30) / 4 = 262px.
			ll_root.getLayoutParams().width = (int) ((OtherStatic.getScreenWidth(activity) - OtherStatic.dip2px(activity, 5) * 2) / 4f);
			if (imageWidth == 0) {
				// Reserves 17dp five times across the row for four images; with dip2px(17) giving
				// 51 on a 1080px screen, (1080 - 255) / 4 = 206.25, truncated to 206px.
				imageWidth = (int) ((OtherStatic.getScreenWidth(activity) - OtherStatic.dip2px(activity, 17) * 5) / 4f);
			}
			rl_image.getLayoutParams().width = imageWidth;
			rl_image.getLayoutParams().height = imageWidth;
			// OR-ing the flag keeps the paint's other flags while striking the original price
			// through.
			tv_origin_price.getPaint().setFlags(tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
			if(position == 3){
				mask.setVisibility(View.VISIBLE);
				ivType.setVisibility(View.VISIBLE);
			}else {
				mask.setVisibility(View.GONE);
				ivType.setVisibility(View.GONE);
			}
			ivType.setImageResource(R.drawable.ic_rush_out);
			// A null bean loads an empty URL, so the loader falls back to its placeholder and
			// error drawables.
			XmImageLoader.loadImage(activity, image, bean == null ? "" : bean.getGoods_img(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);
			tv_origin_price.setText(bean == null ? "" : ("\u00A5" + bean.getTotal_price()));
			tv_cur_price.setText(bean == null ? "" : ("\u00A5" + bean.getPrice()));
			tv_name.setText(bean != null ? bean.getName() : "");
			// The discount label is hidden when there is no bean or its text is empty, so a
			// recycled tile never keeps an earlier label.
			if (bean == null || TextUtils.isEmpty(bean.getHad_discount())) {
				tv_vip_price.setVisibility(View.GONE);
			} else {
				tv_vip_price.setVisibility(View.VISIBLE);
				tv_vip_price.setText(bean.getHad_discount());
			}
			// This last check sets the mask: state 1 leaves the tile clear, and any other state
			// covers it with the rush-out icon, overriding the visibility set above.
			if (bean != null) {//根据状态判断是否显示遮盖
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
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Taps do nothing until a listener is set, and they use whichever bean was last bound
			// to this holder.
			if (shoppingMallOnclickListener != null && bean != null) {
				shoppingMallOnclickListener.goGoodsDetail(bean.getId());
			}
		}
	}

	public void setShoppingMallOnclickListener(HomeShopAdapter.ShoppingMallOnclickListener shoppingMallOnclickListener) {
		this.shoppingMallOnclickListener = shoppingMallOnclickListener;
	}


}
