/*
 * Fills a ListView of FinancialDetailsInfo records from item_financialdetails_v552 rows, reusing
 * each row's Holder from the view tag. Each bind writes the time, the status message passed
 * through CommonUtils.getConString, the signed amount, the balance and the fee. The money colour,
 * the fee visibility and the first-row extras are set on every bind, so a recycled row takes on
 * the current record's look.
 */
package com.sysaro.xianmai.adapter.personalcenter.mywallet;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mywallet.FinancialDetailsInfo;
import com.sysaro.xianmai.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FinancialDetailsLVAdapter extends BaseAdapter {
	private List<FinancialDetailsInfo> infoList = new ArrayList<FinancialDetailsInfo>();
	LayoutInflater inflater;
	Activity context;

	public FinancialDetailsLVAdapter(List<FinancialDetailsInfo> infoList, Activity context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_financialdetails_v552, null);
			holder = new Holder();
			holder.created_at = (TextView) convertView.findViewById(R.id.created_at);
			holder.status_msg = (TextView) convertView.findViewById(R.id.status_msg);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.balance = (TextView) convertView.findViewById(R.id.balance);
			holder.fees = (TextView) convertView.findViewById(R.id.fees);
			holder.view = convertView.findViewById(R.id.view);
			holder.ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//数据初始化
		if (position == 0) {
			holder.view.setVisibility(View.VISIBLE);
			holder.ll_view.setVisibility(View.VISIBLE);
		} else {
			holder.view.setVisibility(View.GONE);
			holder.ll_view.setVisibility(View.GONE);
		}
		FinancialDetailsInfo info = infoList.get(position);
		holder.id = info.getId();
		holder.created_at.setText(info.getCreated_at());
		holder.status_msg.setText(CommonUtils.getConString(info.getStatus_msg()));
		// The sign is read from the text. An amount containing "-" is drawn in #333333 and
		// anything else in #F93334, so "-12.00" gets the first colour and "12.00" the second.
		if (info.getMoney().contains("-")) {
			holder.money.setTextColor(Color.parseColor("#333333"));
		} else {
			holder.money.setTextColor(Color.parseColor("#F93334"));
		}
		holder.money.setText(info.getMoney());
		// The balance and the fee get fixed label text around their values. With a fee of "1.50",
		// the fee view reads the label, then 1.50, then the unit, all in parentheses.
		holder.balance.setText("余额" + info.getBalance());
		holder.fees.setText("(手续费" + info.getFees() + "元)");
		// A fee of "0.00", null or empty is hidden with INVISIBLE rather than GONE, so the fee
		// view keeps its space in the layout.
		if ("0.00".equals(info.getFees()) || TextUtils.isEmpty(info.getFees())) {
			holder.fees.setVisibility(View.INVISIBLE);
		} else {
			holder.fees.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public class Holder {
		public String id;
		public TextView created_at;
		public TextView status_msg;
		public TextView money;
		public TextView balance;
		public TextView fees;
		public View view;
		public LinearLayout ll_view;
	}
}
