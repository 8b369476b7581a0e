/*
 * Feeds a ListView of VIP cards. Each row shows a cover image fetched by XmImageLoader, optional
 * validity and code lines, and a state badge picked from the card's valid and owned flags. Rows
 * reuse inflated views through a Holder kept in the view's tag. Once the loader reports the bitmap
 * size, the image is stretched to 80% of the screen width at the bitmap's aspect ratio, and the
 * GalleryItem given to the constructor is raised to the tallest image height seen.
 */
package com.sysaro.xianmai.adapter.vip;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.vip.CardLlist;
import com.sysaro.xianmai.myview.GalleryItem;
import com.sysaro.xianmai.personalcenter.vip.OboShopVipActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class OboShopLVAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private List<CardLlist> infoList;
	OboShopVipActivity context;

	public OboShopLVAdapter(List<CardLlist> data, Activity ctx,
			GalleryItem item_gallery) {
		inflater = LayoutInflater.from(ctx);
		infoList = data;
		// The cast means the context must be an OboShopVipActivity; any other Activity throws
		// ClassCastException here.
		context = (OboShopVipActivity) ctx;
		OboShopLVAdapter.this.item_gallery = item_gallery;
	}
	GalleryItem item_gallery;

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
		final Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_oboshopvip, null);
			holder = new Holder();

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);

			holder.state = (ImageView) convertView.findViewById(R.id.state);

			holder.hint = (TextView) convertView.findViewById(R.id.hint);

			holder.code = (TextView) convertView.findViewById(R.id.code);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CardLlist cardLlist = infoList.get(position);

		holder.id = position;

		holder.state.setVisibility(View.GONE);

		holder.state.setVisibility(View.VISIBLE);

		// The listener captures the final holder, so the size callback resizes the ImageView of
		// the holder bound in this call.
		XmImageLoader.loadImageListener(context, holder.imageView,
				cardLlist.getCover(), new XmImageLoader.XmImageListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailure() {

					}

					@Override
					public void onGetBitmapMeasurement(int width, int height) {
						ViewGroup.LayoutParams lp = holder.imageView
								.getLayoutParams();

						//imageView适应
						int ScreenWidth = OtherStatic
								.getScreenWidth(OboShopLVAdapter.this.context);
						//ScreenWidth留出边框的空间
						int FitWidth = ScreenWidth - (ScreenWidth / 10) * 2;
						// A 1080 px screen gives 1080 - (108 * 2) = 864 px; ScreenWidth / 10 is
						// integer division, so a 1085 px screen also loses exactly 216 px.
						lp.width = FitWidth;
						// Height keeps the bitmap's aspect ratio: a 400x300 bitmap at 864 px wide
						// becomes 300 / 400 * 864 = 648 px, and the float cast keeps the ratio
						// from truncating to 0.
						lp.height = (int) (((float) height / (float) width) * FitWidth);

						holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						ViewGroup.LayoutParams lp1 = item_gallery.getLayoutParams();
						// The gallery is only ever raised, so it ends as tall as the tallest cover
						// measured so far.
						if (lp1.height < lp.height) {
							lp1.height = lp.height;
						}
					}
				});

		String createTimeChs = cardLlist.getValidityPeriod();
		if (!TextUtils.isEmpty(createTimeChs)) {
			holder.hint.setVisibility(View.VISIBLE);
			holder.hint.setText("有效期：" + createTimeChs);
		} else {
			holder.hint.setVisibility(View.GONE);
		}

		String code = cardLlist.getCode();
		if (!TextUtils.isEmpty(code)) {
			holder.code.setVisibility(View.VISIBLE);
			holder.code.setText("编号：" + code);
		} else {
			holder.code.setVisibility(View.GONE);
		}

		// Valid is checked before owned, so a card with both flags gets the valid badge; a card
		// with neither also hides its code line, overriding the visibility set just above.
		if ("1".equals(cardLlist.getValid())) {

			holder.state.setImageResource(R.drawable.colourful_vip_sxz);
		} else if ("1".equals(cardLlist.getOwned())) {

			holder.state.setImageResource(R.drawable.colourful_vip_wsx);
		} else {

			holder.state.setImageResource(R.drawable.colourful_vip_wyy);

			holder.code.setVisibility(View.GONE);

		}

		return convertView;
	}

	public class Holder {
		public ImageView imageView;
		public int id;
		public ImageView state;
		public TextView hint;
		public TextView code;
	}
}
