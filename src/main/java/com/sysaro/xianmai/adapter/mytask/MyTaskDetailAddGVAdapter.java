/*
 * Grid adapter for a picture row's upload slots, where each entry is a file name under
 * MyTaskDetailActivity.filePath, or null or empty for the "add" placeholder. getView returns the
 * row view but leaves the drawing to a global-layout listener, since the image view only knows its
 * width after layout. That listener decodes the file downsampled to the view width and scales it
 * to fill that width exactly. small then sizes the view as a square of that width. A missing or
 * undecodable file falls back to the add drawable, with the hint shown and a grey background.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片
 * 
 */
public class MyTaskDetailAddGVAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list by reference; the list adapter changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<String> infoList = new ArrayList<String>();
	Context context;
	LayoutInflater inflater;

	public MyTaskDetailAddGVAdapter(List<String> infoList, Context context) {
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

	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		// Rows are reused through convertView; a holder is tagged only when a view is first
		// inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mytaskdetail_img_add, null);
			holder = new Holder();
			convertView.setTag(holder);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final ImageView imageview = (ImageView) convertView
				.findViewById(R.id.imageView);
		final TextView hint = (TextView) convertView.findViewById(R.id.hint);
		final LinearLayout linearLayout_root = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_root);
		ViewTreeObserver vto = imageview.getViewTreeObserver();
		// Added on every bind; it removes itself after its first run, so each bind draws its slot
		// once instead of on every layout pass.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				float width = imageview.getWidth();

				String name = infoList.get(position);
				Bitmap bitmap = null;
				if (!TextUtils.isEmpty(name)) {
					File file = new File(MyTaskDetailActivity.filePath + name);
					if (file.exists()) {
						BitmapFactory.Options opt = new BitmapFactory.Options();
						// The first decode reads only the picture's dimensions and allocates no
						// pixels.
						opt.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(
								MyTaskDetailActivity.filePath + name, opt);
						int picWidth = opt.outWidth;
						int outHeight = opt.outHeight;
						// Downsample factor is picture width divided by view width, so 1200px into
						// 300px gives 4. A view wider than the picture gives 0, which
						// BitmapFactory treats as 1.
						int inSampleSize = (int) (picWidth / width);
						opt.inSampleSize = inSampleSize;
						opt.inJustDecodeBounds = false;
						bitmap = BitmapFactory
								.decodeFile(MyTaskDetailActivity.filePath
										+ name, opt);
					}
				}

				// Null here covers an empty name, a missing file and a failed decode; all three
				// show the add placeholder.
				if (bitmap == null) {
					linearLayout_root
							.setBackgroundResource(R.color.other_dcdcdc);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.colourless_add_task);
					hint.setVisibility(View.VISIBLE);
					bitmap = smallLeftRight(bitmap, width);
				} else {
					linearLayout_root
							.setBackgroundResource(R.drawable.layer_rightangle_white);
					hint.setVisibility(View.GONE);
					bitmap = smallLeftRight(bitmap, width);
				}
				new BitmapDrawable(bitmap);
				small(imageview, bitmap);
				imageview.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
			}
		});
		return convertView;
	}

	/**
	 * Scales uniformly so the result is exactly iVWidth wide and keeps its aspect ratio. A 300x225
	 * decode in a 300px view uses factor 1, and a 150x100 one uses factor 2, giving 300x200. Null
	 * is returned unchanged.
	 */
	private Bitmap smallLeftRight(Bitmap bitmap, float iVWidth) {
		if (bitmap != null) {
			// 缩放
			int width2 = bitmap.getWidth();
			int height2 = bitmap.getHeight();

			float bst = iVWidth / width2;
			// 设置想要的大小
			float scaleWidth = (1F) * bst;
			float scaleheight = (1F) * bst;
			// 缩放
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleheight);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width2, height2, matrix,
					true);
		}
		return bitmap;
	}

	// 缩放
	private void small(ImageView security_iv, Bitmap bitmap) {
		// Both layout sides take the bitmap width, so every cell is square whatever the picture's
		// height.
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
	 * Tag object attached to each inflated row view.
	 */
	public class Holder {
		public ImageView imageView;

	}
}
