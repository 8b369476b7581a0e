/*
 * Each row shows one RechargeModeInfo as an icon, a label and a check box. The box only mirrors
 * info.getState(), so the selection lives in the data list: a caller changes the states and
 * refreshes the adapter to move the check mark. Rows are recycled, and a Holder kept as the view's
 * tag saves repeated view lookups.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.RechargeModeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值方式列表，每行一个充值方式和选中框
 */
public class RechargeLVAdapter extends BaseAdapter {
	private List<RechargeModeInfo> infoList = new ArrayList<RechargeModeInfo>();
	Context context;

	public RechargeLVAdapter(List<RechargeModeInfo> infoList, Context context) {
		this.infoList = infoList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_mode, null);
			holder = new Holder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.key = (TextView) convertView.findViewById(R.id.key);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		RechargeModeInfo info = infoList.get(position);
		holder.key.setText(info.getKey());
		// getBitmap is used as a drawable resource id here, because it is passed to
		// setBackgroundResource.
		holder.imageView.setBackgroundResource(info.getBitmap());
		// An unfocusable check box leaves the row itself able to receive the list's item clicks,
		// which a focusable child would otherwise take.
		holder.checkBox.setFocusable(false);
		// The checked state is set on every bind, because a recycled row would otherwise keep the
		// previous item's check mark.
		holder.checkBox.setChecked(info.getState());
		return convertView;
	}

	public class Holder {
		public ImageView imageView;
		public TextView key;
		public CheckBox checkBox;
	}
}
