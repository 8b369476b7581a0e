/*
 * Fills a ListView of wallet entries from item_mywallet rows, each showing a TriphaseInfo's key,
 * value and bitmap icon. Row views are found once and kept in a Holder on the view tag. The
 * entry's state chooses between a marker icon with a selector background and a plain white
 * background. The row's position decides whether the top header shows, and whether the end block
 * replaces the half divider.
 */
package com.sysaro.xianmai.adapter.personalcenter.mywallet;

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

public class MyWalletLVAdapter extends BaseAdapter {
	private List<TriphaseInfo> infoList = new ArrayList<TriphaseInfo>();
	LayoutInflater inflater;
	Context context;

	public MyWalletLVAdapter(List<TriphaseInfo> infoList, Context context) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mywallet, null);
			holder = new Holder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.key = (TextView) convertView.findViewById(R.id.key);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			holder.item_head = (LinearLayout) convertView.findViewById(R.id.item_head);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
			holder.lineHalf = convertView.findViewById(R.id.lineHalf);
			holder.item_end = convertView.findViewById(R.id.item_end);
			holder.enabled = (ImageView) convertView.findViewById(R.id.enabled);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//数据初始化
		TriphaseInfo triphaseInfo = infoList.get(position);
		holder.key.setText(triphaseInfo.getKey());
		holder.value.setText(triphaseInfo.getValue());
		// Unlike WithdrawLVAdapterNew, this adapter never hides the icon view; the entry's bitmap
		// is always wrapped and set as its background.
		BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), triphaseInfo.getBitmap());
		holder.imageView.setBackgroundDrawable(bitmapDrawable);
		// A true state shows the enabled marker and the selector background. False hides the
		// marker and paints the row opaque white with argb(255, 255, 255, 255), so a recycled row
		// drops the selector.
		if (triphaseInfo.getState()) {
			holder.enabled.setVisibility(View.VISIBLE);
			holder.linearLayout.setBackgroundResource(R.drawable.selector_itemview_lucency_white);
		} else {
			holder.enabled.setVisibility(View.GONE);
			holder.linearLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
		}
		// Only the first row shows item_head; the else branch clears it on recycled rows.
		if (position == 0) {
			holder.item_head.setVisibility(View.VISIBLE);
		} else {
			holder.item_head.setVisibility(View.GONE);
		}
		// The last row, index size - 1, swaps the half divider for item_end. With three entries
		// only index 2 does so, and with a single entry that one row gets both item_head and
		// item_end.
		if (position == infoList.size() - 1) {
			holder.lineHalf.setVisibility(View.GONE);
			holder.item_end.setVisibility(View.VISIBLE);
		} else {
			holder.lineHalf.setVisibility(View.VISIBLE);
			holder.item_end.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class Holder {
		public ImageView imageView;
		public TextView key;
		public TextView value;
		public LinearLayout item_head;
		public View lineHalf;
		public View item_end;
		public ImageView enabled;
		public LinearLayout linearLayout;
	}
}
