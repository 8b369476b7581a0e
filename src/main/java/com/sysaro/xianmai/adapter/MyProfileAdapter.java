/*
 * Shows KeyValueInfo rows from item_myprofile in two visual groups whose borders are fixed by
 * position. getView reuses row views through a Holder kept in the tag, then lets
 * Holder.bindingData set the text, the enabled arrow and the group decoration. A group head is
 * shown above positions 0 and 5. A closing end view, instead of the half divider, is shown after
 * position 4 and after the last row.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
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

public class MyProfileAdapter extends BaseAdapter {
	private List<KeyValueInfo> infoList = new ArrayList<KeyValueInfo>();
	Context context;
	LayoutInflater inflater;

	public MyProfileAdapter(List<KeyValueInfo> infoList, Context context) {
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
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myprofile, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A position outside the list makes get() throw; the ListView only asks for positions
		// below getCount().
		KeyValueInfo info = infoList.get(position);
		holder.bindingData(info, position);
		return convertView;
	}

	public class Holder {
		public TextView key;
		public TextView value;
		public LinearLayout item_head;
		public LinearLayout linearLayout;
		public View lineHalf;
		public View item_end;
		public ImageView enabled;

		public Holder(View view) {
			key = (TextView) view.findViewById(R.id.key);
			value = (TextView) view.findViewById(R.id.value);
			item_head = (LinearLayout) view.findViewById(R.id.item_head);
			linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
			lineHalf = view.findViewById(R.id.lineHalf);
			item_end = view.findViewById(R.id.item_end);
			enabled = (ImageView)view.findViewById(R.id.enabled);
		}

		public void bindingData(KeyValueInfo info, int position) {
			key.setText(info.getKey());
			value.setText(info.getValue());
			// Visibility is set in both branches because recycled rows keep the previous row's
			// state.
			if (info.getState()) {// 开关开
				enabled.setVisibility(View.VISIBLE);
			} else {// 开关关
				enabled.setVisibility(View.GONE);
			}
			// With eight items the rows fall into groups 0–4 and 5–7; for example, position 5 gets
			// a head and position 7 gets an end because 7 == size() - 1.
			if (position == 0 || position == 5) {
				item_head.setVisibility(View.VISIBLE);
			} else {
				item_head.setVisibility(View.GONE);
			}
			// infoList here is the adapter's list, which the inner Holder reads directly, so the
			// last-row test follows the list's current size.
			if (position == 4 || position == infoList.size() - 1) {
				lineHalf.setVisibility(View.GONE);
				item_end.setVisibility(View.VISIBLE);
			} else {
				lineHalf.setVisibility(View.VISIBLE);
				item_end.setVisibility(View.GONE);
			}

		}
	}
	

}
