/*
 * Lists reward entries in a ListView, each showing a mobile number, a reward amount and an
 * open-service status label. getView inflates a row only when no recycled view is offered and
 * keeps its Holder in the view tag. The Holder's bindingData then writes every field, so a
 * recycled row never keeps text from its previous entry.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.MoneyRewardInfo;

import java.util.ArrayList;
import java.util.List;

public class MoneyRewardLVAdapter extends BaseAdapter {
	private List<MoneyRewardInfo> infoList = new ArrayList<MoneyRewardInfo>();
	Activity context;
	LayoutInflater inflater;


	public MoneyRewardLVAdapter(List<MoneyRewardInfo> infoList, Activity context) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder viewHold;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_moneyreward, null);
			viewHold = new Holder(convertView);

			convertView.setTag(viewHold);
		} else {
			viewHold = (Holder) convertView.getTag();
		}

		viewHold.bindingData(infoList.get(position));

		return convertView;
	}
	public class Holder {

		public TextView mobile;
		public TextView reward;
		public TextView is_open_service;
		public Holder(View view) {
			this.mobile = (TextView) view.findViewById(R.id.mobile);
			this.reward = (TextView) view.findViewById(R.id.reward);
			this.is_open_service = (TextView) view.findViewById(R.id.is_open_service);
		}

		public void bindingData(MoneyRewardInfo info){
			this.mobile.setText(info.getMobile());
			this.reward.setText(info.getReward());
			// The literal comes first, so a null status falls to the second label instead of
			// throwing. Any value other than "1", such as "0" or "", counts as not open.
			if("1".equals(info.getIs_open_service())){
				this.is_open_service.setText("已开通权益");
			}else{
				this.is_open_service.setText("未开通权益");
			}
		}

	}


}
