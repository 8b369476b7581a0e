/*
 * Feeds a ListView of VIP card rules. Each row shows the card name in bold, tinted and paired with
 * an icon chosen by card_type_id, plus the description and a state badge chosen from the valid and
 * owned flags. Views are reused through a Holder kept in the view's tag, and a coverage view
 * appears only on the last row.
 */
package com.sysaro.xianmai.adapter.vip;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.vip.CardLlist;

import java.util.ArrayList;
import java.util.List;

public class VipRuleLVAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private List<CardLlist> infoList = new ArrayList<CardLlist>();
	Activity context;

	/**
	 * The context is cast to Activity, which getView relies on for getBaseContext; a Context that
	 * is not an Activity throws ClassCastException here.
	 */
	public VipRuleLVAdapter(List<CardLlist> data, Context ctx) {
		inflater = LayoutInflater.from(ctx);
		// Replaces the initial empty list; a null data argument makes getCount throw
		// NullPointerException.
		this.infoList = data;
		context = (Activity) ctx;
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
		new Holder();

		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_viprule, null);
			holder = new Holder();
			holder.state = (ImageView) convertView.findViewById(R.id.state);
			holder.ico = (ImageView) convertView.findViewById(R.id.ico);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.coverage = convertView.findViewById(R.id.coverage);
			holder.description = (TextView) convertView
					.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CardLlist cardLlist = infoList.get(position);

		holder.name.setText(cardLlist.getName());

		holder.name.getPaint().setFakeBoldText(true); // 给textview中的文字加粗

		String card_type_id = cardLlist.getCard_type_id();

		Resources resource = context.getBaseContext()
				.getResources();
		// Default tint, kept for any card_type_id outside 0 to 4, including null.
		ColorStateList csl = resource
				.getColorStateList(R.color.module_8cc3ec);

		if ("0".equals(card_type_id) || "1".equals(card_type_id)) {

			csl = resource
					.getColorStateList(R.color.module_8cc3ec);
		} else if ("2".equals(card_type_id)) {
			csl = resource
					.getColorStateList(R.color.module_c8c8c8);
		} else if ("3".equals(card_type_id)) {
			csl = resource
					.getColorStateList(R.color.module_d6bd63);
		} else if ("4".equals(card_type_id)) {
			csl = resource
					.getColorStateList(R.color.module_cbac80);
		}

		holder.name.setTextColor(csl);
		holder.description.setText(cardLlist.getDescription());
		// Valid wins over owned; a card with neither flag set to "1" gets the third badge.
		if ("1".equals(cardLlist.getValid())) {

			holder.state.setImageResource(R.drawable.colourful_viprule_sxz);
		} else if ("1".equals(cardLlist.getOwned())) {

			holder.state.setImageResource(R.drawable.colourful_viprule_wsx);
		} else {

			holder.state.setImageResource(R.drawable.colourful_viprule_wyy);
		}

		// Icons are shifted by one from the type: 0 and 1 use icon 0, 2 uses icon 1, 3 uses icon
		// 2, 4 uses icon 3, and any other value falls back to icon 0.
		holder.ico.setImageResource(R.drawable.colourful_vipiconebig_0);
		if ("0".equals(card_type_id) || "1".equals(card_type_id)) {

			holder.ico.setImageResource(R.drawable.colourful_vipiconebig_0);
		} else if ("2".equals(card_type_id)) {

			holder.ico.setImageResource(R.drawable.colourful_vipiconebig_1);
		} else if ("3".equals(card_type_id)) {

			holder.ico.setImageResource(R.drawable.colourful_vipiconebig_2);
		} else if ("4".equals(card_type_id)) {

			holder.ico.setImageResource(R.drawable.colourful_vipiconebig_3);
		} else {

			holder.ico.setImageResource(R.drawable.colourful_vipiconebig_0);
		}

		// A recycled view may come from the last row, so every other position has to hide coverage
		// explicitly.
		if (position == infoList.size() - 1) {

			holder.coverage.setVisibility(View.VISIBLE);
		} else {

			holder.coverage.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class Holder {
		public ImageView state;
		public ImageView ico;
		public TextView name;
		public View coverage;
		public TextView description;
	}

}
