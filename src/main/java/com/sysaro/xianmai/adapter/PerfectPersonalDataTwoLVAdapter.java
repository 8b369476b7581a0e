/*
 * Shows KeyValueInfo rows from item_perfectpersonaldata2 in three visual groups fixed by position.
 * getView looks up the child views once per inflated row and caches them in a Holder stored in the
 * view's tag. It then sets the key and value, the enabled arrow and the background from the item's
 * state. Finally it sets the head and end decoration for the row's position.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

public class PerfectPersonalDataTwoLVAdapter extends BaseAdapter {
	private List<KeyValueInfo> infoList = new ArrayList<KeyValueInfo>();
	Context context;
	LayoutInflater inflater;

	public PerfectPersonalDataTwoLVAdapter(List<KeyValueInfo> infoList,
			Context context) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_perfectpersonaldata2, null);
			// The seven lookups run only when a row is first inflated; recycled rows get the same
			// Holder back from the tag.
			holder = new Holder();
			holder.key = (TextView) convertView.findViewById(R.id.key);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			holder.item_head = (LinearLayout) convertView
					.findViewById(R.id.item_head);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout);
			holder.lineHalf = convertView.findViewById(R.id.lineHalf);
			holder.item_end = convertView.findViewById(R.id.item_end);
			holder.enabled = (ImageView) convertView
					.findViewById(R.id.enabled);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		KeyValueInfo info = infoList.get(position);
		holder.key.setText(info.getKey());
		holder.value.setText(info.getValue());
		// A true state shows the arrow and the selector background; a false state hides the arrow
		// and paints the row plain opaque white.
		if (info.getState()) {// 开关开
			holder.enabled.setVisibility(View.VISIBLE);
			holder.linearLayout.setBackgroundResource(R.drawable.selector_itemview_lucency_white);
		} else {// 开关关
			holder.enabled.setVisibility(View.GONE);
			holder.linearLayout.setBackgroundColor(Color.argb(255, 255, 255,
					255));
		}
		// With ten rows the groups are 0–2, 3–6 and 7–9: heads go above 0, 3 and 7, and ends go
		// after 2, 6 and 9, since 9 == size() - 1.
		if (position == 0 || position == 3 || position == 7) {
			holder.item_head.setVisibility(View.VISIBLE);
		} else {
			holder.item_head.setVisibility(View.GONE);
		}
		if (position == 2 || position == 6 || position == infoList.size() - 1) {
			holder.lineHalf.setVisibility(View.GONE);
			holder.item_end.setVisibility(View.VISIBLE);
		} else {
			holder.lineHalf.setVisibility(View.VISIBLE);
			holder.item_end.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * A plain field holder; getView fills it after inflating.
	 */
	public class Holder {
		public TextView key;
		public TextView value;
		public LinearLayout item_head;
		public LinearLayout linearLayout;
		public View lineHalf;
		public View item_end;
		public ImageView enabled;
	}

}
