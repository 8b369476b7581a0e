/*
 * Fills each row of a task list from a list of MytaskInfo records: title, bounty, limits, end
 * time, a status label coloured by its state code, an optional time hint, and a task image loaded
 * from a URI and drawn round. Row views are recycled through a Holder kept in each view's tag, so
 * view lookups and the placeholder drawable are set up only when a row is first inflated. Each
 * getView call resets every visible field of a row, including status colour and hint visibility,
 * so nothing from an earlier task stays on a reused row.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class MyTaskLVAdapter extends BaseAdapter {

	LayoutInflater inflater;

	/**
	 * The constructor replaces this list with its argument and keeps it by reference, so getCount
	 * and getView read whatever the list holds at the time of each call.
	 */
	private List<MytaskInfo> infoList = new ArrayList<MytaskInfo>();
	Activity context;

	public MyTaskLVAdapter(List<MytaskInfo> infoList, Activity c) {
		super();
		this.inflater = LayoutInflater.from(c);
		this.infoList = infoList;
		this.context = c;
	}

	@Override
	public int getCount() {

		return infoList.size();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {

		Holder holder = new Holder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mytask, null);
			holder = new Holder();

			holder.imageview = (ImageView) convertView
					.findViewById(R.id.imageview);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.bounty = (TextView) convertView.findViewById(R.id.bounty);
			holder.limits = (TextView) convertView.findViewById(R.id.limits);
			holder.end_time = (TextView) convertView
					.findViewById(R.id.end_time);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			// Read once, when the row is first inflated and before any state colour is applied, so
			// it holds the layout's own colour; a row whose state falls outside 0 to 7 gets this
			// colour back instead of one left by an earlier task.
			holder.stateColor = holder.state.getTextColors();
			holder.linearLayout_hint = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_hint);
			holder.textView_hint = (TextView) convertView
					.findViewById(R.id.textView_hint);

			// Each Holder has its own config, built once per inflated row; the default_task image
			// serves both as the placeholder while loading and as the image shown if loading
			// fails.
			holder.config = new BitmapDisplayConfig();
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_task);
			BitmapDrawable bd = new BitmapDrawable(bitmap);
			holder.config.setLoadingDrawable(bd);
			holder.config.setLoadFailedDrawable(bd);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final MytaskInfo info = infoList.get(arg0);
		holder.id = info.getId();
		holder.title.setText(info.getTitle());
		holder.bounty.setText(info.getBounty());
		holder.end_time.setText(info.getEnd_time());
		holder.limits.setText(info.getLimits());

		Resources resource = context.getBaseContext()
				.getResources();
		// Each state from "0" to "7" picks a text colour. Any other state keeps the layout's original colour.
		ColorStateList color = holder.stateColor;
		if ("0".equals(info.getState())) {// '0待审核 ',
			color = resource
					.getColorStateList(R.color.module_7abb4a);
		} else if ("1".equals(info.getState())) {// '1审核不通过',
			color = resource
					.getColorStateList(R.color.module_fe4b4b);
		} else if ("2".equals(info.getState())) {// '2调研中',
			color = resource
					.getColorStateList(R.color.module_fd9d2d);
		} else if ("3".equals(info.getState())) {// '3调研不合格',
			color = resource
					.getColorStateList(R.color.module_fe6d4b);
		} else if ("4".equals(info.getState())) {// '4等待选取买家',
			color = resource
					.getColorStateList(R.color.module_fe4b4b);
		} else if ("5".equals(info.getState())) {// '5签订合约',
			color = resource
					.getColorStateList(R.color.module_fe4b4b);
		} else if ("6".equals(info.getState())) {// '6待付首款',
			color = resource
					.getColorStateList(R.color.module_fe6d4b);
		} else if ("7".equals(info.getState())) {// '7等待卖家上传附件',
			color = resource
					.getColorStateList(R.color.module_fe4b4b);
		}

		holder.state.setTextColor(color);
		holder.state.setText(info.getState_msg());

		// This is the same view as holder.imageview, held in a final local so the load callback
		// below can reach it.
		final ImageView imageview = (ImageView) convertView
				.findViewById(R.id.imageview);

		// Replaces the default display: when the image arrives it is cut round and set on the row,
		// but only if the loaded URI equals this task's image URI.
		BitmapLoadCallBack<ImageView> callback = new DefaultBitmapLoadCallBack<ImageView>() {
			public void onLoadCompleted(ImageView container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				if (info.getTask_img().equals(uri)) {
					Bitmap bitmap1 = OtherStatic.toRoundBitmap(bitmap);
					Drawable bd = new BitmapDrawable(context.getResources(),
							bitmap1);
					imageview.setImageDrawable(bd);
				}
			}
		};

		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.imageview, info.getTask_img(),
				holder.config, callback);

		String time_msg = info.getTime_msg();
		// Both branches set visibility so a reused row never keeps the hint of the task it showed
		// before; a null or empty time_msg hides the hint.
		if (!TextUtils.isEmpty(time_msg)) {
			holder.linearLayout_hint.setVisibility(View.VISIBLE);
			holder.textView_hint.setText(time_msg);
		}else{
			holder.linearLayout_hint.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the row's view references, plus the task id and the state label's original colour.
	 */
	public class Holder {
		public String id;
		public ImageView imageview;
		public TextView title;
		public TextView bounty;
		public TextView limits;
		public TextView end_time;
		public TextView state;
		public ColorStateList stateColor;
		public LinearLayout linearLayout_hint;
		public TextView textView_hint;
		public BitmapDisplayConfig config;
	}
}
