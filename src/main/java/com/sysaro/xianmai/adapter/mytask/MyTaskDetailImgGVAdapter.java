/*
 * Read-only grid adapter that shows images named by URI strings, loading them through xUtils
 * BitmapUtils. Loading waits for the first global layout so that the image view's width is known.
 * The load callback scales the bitmap to that width and makes the view a square of it. It then
 * attaches a click that opens ImageShower with the URI. Empty entries leave the cell without an
 * image.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.ImageShower;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己滴图片的GV
 * 
 */
public class MyTaskDetailImgGVAdapter extends BaseAdapter {
	/**
	 * Held by reference; the list adapter passes in either a row's sample images or its submitted
	 * images.
	 */
	private List<String> infoList = new ArrayList<String>();
	Context context;
	LayoutInflater inflater;

	public MyTaskDetailImgGVAdapter(List<String> infoList, Context context) {
		inflater = LayoutInflater.from(context);
		this.infoList = infoList;
		this.context = context;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mytaskdetail_img_gv, null);
			holder = new Holder();
			convertView.setTag(holder);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
		} else {
			holder = (Holder) convertView.getTag();
		}

		String info = infoList.get(position);
		// An empty entry gets no listener, so its cell keeps no image and no click handler.
		if (!TextUtils.isEmpty(info)) {
			final ImageView imageview = (ImageView) convertView
					.findViewById(R.id.imageView);
			ViewTreeObserver vto = imageview.getViewTreeObserver();
			// One-shot listener: it removes itself after the first callback, so each bind starts
			// exactly one load.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					float width = imageview.getWidth();
					// 适配
					BitmapLoadCallBack<ImageView> callback = new DefaultBitmapLoadCallBack<ImageView>() {
						@Override
						public void onLoadCompleted(ImageView container,
								String uri, Bitmap bitmap,
								BitmapDisplayConfig config, BitmapLoadFrom from) {
							// A recycled view can receive a completion for a different URI; only
							// the URI this bind requested is drawn.
							if (info.equals(uri)) {
								Bitmap bit = smallLeftRight(bitmap, width);
								new BitmapDrawable(bit);
								small(imageview, bit);

								imageview.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// ImageShower reads the image url from its "url" extra.
										context.startActivity(new Intent(
												context, ImageShower.class).putExtra("url", uri));
									}
								});
							}
						}
					};
					// A new BitmapUtils is built for each load; display fetches asynchronously and
					// reports back through callback.
					BitmapUtils bitmapUtils = new BitmapUtils(context);
					bitmapUtils.display(imageview, info, callback);
					imageview.getViewTreeObserver().removeGlobalOnLayoutListener(
									this);
				}
			});
		}

		return convertView;
	}

	/**
	 * Returns a new bitmap scaled uniformly to iVWidth wide, or null when given null. For example,
	 * 600x400 into a 200px view uses factor 1/3, giving about 200x133.
	 */
	private Bitmap smallLeftRight(Bitmap bitmap, float iVWidth) {
		Bitmap newbitmap = null;
		if (bitmap != null) {
			// 缩放
			int width2 = bitmap.getWidth();
			int height2 = bitmap.getHeight();

			float bst = iVWidth / width2;
			float scaleWidth = (1F) * bst;
			float scaleheight = (1F) * bst;
			// 缩放
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleheight);
			newbitmap = Bitmap.createBitmap(bitmap, 0, 0, width2, height2,
					matrix, true);
		}
		return newbitmap;
	}

	// 缩放
	private void small(ImageView security_iv, Bitmap bitmap) {
		// Square cell: both layout sides take the bitmap width.
		if (bitmap != null) {
			// 比例缩放
			ViewGroup.LayoutParams params = security_iv.getLayoutParams();
			params.width = bitmap.getWidth();
			params.height = bitmap.getWidth();
			security_iv.setLayoutParams(params);

			BitmapDrawable bd = new BitmapDrawable(bitmap);
			security_iv.setImageDrawable(bd);
		}
	}

	/**
	 * Tag object attached to each inflated cell view.
	 */
	public class Holder {
		public ImageView imageView;
	}
}
