/*
 * Binds a list of TriphaseInfo entries to item_withdraw_new rows in a ListView, one row per entry
 * in the list passed to the constructor. getView inflates a row once and caches its child views in
 * a Holder stored as the view's tag. When the ListView hands back a recycled row, getView reads
 * that Holder back and refills the key text, the optional bitmap and the check state.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.TriphaseInfo;

import java.util.ArrayList;
import java.util.List;

public class WithdrawLVAdapterNew extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with its argument, and getCount and getView then
	 * read that same list live.
	 */
	private List<TriphaseInfo> infoList = new ArrayList<TriphaseInfo>();
	LayoutInflater inflater;
	Context context;

	public WithdrawLVAdapterNew(List<TriphaseInfo> infoList, Context context) {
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

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Holder holder = new Holder();
		// The Holder tag lets a recycled row skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_new, null);
			holder = new Holder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.key = (TextView) convertView.findViewById(R.id.key);
			holder.item_head = (LinearLayout) convertView.findViewById(R.id.item_head);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//数据初始化
		TriphaseInfo triphaseInfo = infoList.get(position);
		holder.key.setText(triphaseInfo.getKey());
		// With no bitmap the icon is set to GONE so it takes no space; this branch also resets a
		// recycled row that showed an icon.
		if (triphaseInfo.getBitmap() != null) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), triphaseInfo.getBitmap());
			holder.imageView.setBackgroundDrawable(bitmapDrawable);
			holder.imageView.setVisibility(View.VISIBLE);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
		// An unfocusable CheckBox leaves item clicks to the ListView row. The box only mirrors
		// getState, and it is set on every bind so a recycled row does not keep the previous
		// entry's check.
		holder.checkBox.setFocusable(false);
		holder.checkBox.setChecked(triphaseInfo.getState());
		// The header strip is hidden on every row, including the first.
		holder.item_head.setVisibility(View.GONE);
		return convertView;
	}

	public class Holder {
		public ImageView imageView;
		public TextView key;
		public LinearLayout item_head;
		public CheckBox checkBox;
		public LinearLayout linearLayout;
	}
}
