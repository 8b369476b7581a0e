/*
 * Feeds a ListView with TriphaseInfo rows, each built from item_more and reused through a Holder
 * kept in the row view's tag. getView first lets Holder.bindingData fill the key, value and icon.
 * It then reads back the key text it just set to choose the row's style. The row whose key is
 * "当前版本" never shows the enabled arrow, and its hint image depends on the item's state. Every
 * other row shows the arrow and a selector background when its state is true, or a plain white
 * background when it is false.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.TriphaseInfo;

import java.util.ArrayList;
import java.util.List;

public class MoreLVAdapter extends BaseAdapter {
	/**
	 * The empty list is replaced by the constructor argument, and getCount calls size() on it, so
	 * passing a null list makes the adapter throw.
	 */
	private List<TriphaseInfo> infoList = new ArrayList<TriphaseInfo>();
	Context context;
	LayoutInflater inflater;

	public MoreLVAdapter(List<TriphaseInfo> infoList, Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.infoList = infoList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every row, so rows can only be read
		// through infoList by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_more, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries the Holder stored by setTag when it was first
			// inflated, so no findViewById lookups are repeated.
			holder = (Holder) convertView.getTag();
		}
		TriphaseInfo info = infoList.get(position);
		holder.bindingData(info);
		// The comparison reads the key that bindingData just wrote, so in effect it tests
		// info.getKey() as shown text.
		if ("当前版本".equals(holder.key.getText().toString())) {
			// 当前版本
			holder.linearLayout.setBackgroundResource(R.drawable.selector_itemview_lucency_white);
			holder.enabled.setVisibility(View.GONE);
			if (info.getState()) {
				holder.hint.setVisibility(View.VISIBLE);
			} else {
				holder.hint.setVisibility(View.GONE);
			}

		} else {

			// Both branches set the arrow and the background, because a recycled view keeps
			// whatever the previous row left on it.
			if (info.getState()) {// 开关开
				holder.enabled.setVisibility(View.VISIBLE);
				holder.linearLayout.setBackgroundResource(R.drawable.selector_itemview_lucency_white);
			} else {// 开关关
				holder.enabled.setVisibility(View.GONE);
				holder.linearLayout.setBackgroundColor(Color.argb(255, 255, 255,
						255));
			}
		}
		// Every row shows its head and end views and hides the half divider, whatever its
		// position.
		holder.item_head.setVisibility(View.VISIBLE);
		holder.lineHalf.setVisibility(View.GONE);
		holder.item_end.setVisibility(View.VISIBLE);
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row; it is an inner class so bindingData can reach
	 * the adapter's context.
	 */
	public class Holder {
		public ImageView imageView;
		public TextView key;
		public TextView value;
		public LinearLayout item_head;
		public LinearLayout linearLayout;
		public View lineHalf;
		public View item_end;
		public ImageView hint;
		public ImageView enabled;

		public Holder(View view) {
			imageView = (ImageView) view.findViewById(R.id.imageView);
			key = (TextView) view.findViewById(R.id.key);
			value = (TextView) view.findViewById(R.id.value);
			item_head = (LinearLayout) view.findViewById(R.id.item_head);
			linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
			lineHalf = view.findViewById(R.id.lineHalf);
			item_end = view.findViewById(R.id.item_end);
			hint = (ImageView) view.findViewById(R.id.hint);
			enabled = (ImageView)view.findViewById(R.id.enabled);
		}

		public void bindingData(TriphaseInfo info) {
			key.setText(info.getKey());
			value.setText(info.getValue());
			// The item's bitmap is wrapped with the context's Resources so the drawable is scaled
			// for the screen density before it becomes the icon's background.
			BitmapDrawable bd = new BitmapDrawable(context.getResources(),
					info.getBitmap());
			imageView.setBackgroundDrawable(bd);
		}

	}
}
