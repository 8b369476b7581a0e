/*
 * Fills a ListView of TotalMoneyInfo records from item_totalmoney rows, writing the completion
 * time, action message, money and money count of the record at each position. A Holder kept on the
 * row's tag saves the view lookups when the ListView hands back a recycled row. Every bind
 * overwrites all four texts, so no text from an earlier record remains.
 */
package com.sysaro.xianmai.adapter.personalcenter.mywallet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mywallet.TotalMoneyInfo;
import com.sysaro.xianmai.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TotalMoneyLVAdapter extends BaseAdapter {
	private List<TotalMoneyInfo> infoList = new ArrayList<TotalMoneyInfo>();
	LayoutInflater inflater;
	Activity context;

	public TotalMoneyLVAdapter(List<TotalMoneyInfo> infoList, Activity context) {
		inflater = LayoutInflater.from(context);
		// The list is kept by reference and read live by getCount and getView, so the caller must
		// call notifyDataSetChanged after changing it.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_totalmoney, null);
			holder = new Holder();
			holder.completed_at = (TextView) convertView.findViewById(R.id.completed_at);
			holder.action_msg = (TextView) convertView.findViewById(R.id.action_msg);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.money_count = (TextView) convertView.findViewById(R.id.money_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//数据初始化
		TotalMoneyInfo totalMoneyInfo = infoList.get(position);
		holder.id = totalMoneyInfo.getId();
		holder.completed_at.setText(totalMoneyInfo.getCompleted_at());
		// The action message goes through CommonUtils.getConString before display, as the status
		// message does in FinancialDetailsLVAdapter.
		holder.action_msg.setText(CommonUtils.getConString(totalMoneyInfo.getAction_msg()));
		holder.money.setText(totalMoneyInfo.getMoney());
		holder.money_count.setText(totalMoneyInfo.getMoney_count());
		return convertView;
	}

	public class Holder {
		public String id;
		public TextView completed_at;
		public TextView action_msg;
		public TextView money;
		public TextView money_count;
	}
}
