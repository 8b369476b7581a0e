/*
 * Shows a cashier screen as a RecyclerView. Position 0 is a header with the amount to pay, and
 * each later position i shows pay_type entry i - 1. Tapping a pay type row makes it the only
 * checked entry in the shared list and redraws all rows, unless the amount is zero or the row is a
 * balance entry flagged for recharge. A tap on the recharge button goes to the
 * CashierDeskItemOnclick given to the constructor. The CashierDeskInfo is kept and read again when
 * the header is built and on each click.
 */
package com.sysaro.xianmai.adapter.personalcenter.mywallet;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mywallet.CashierDeskInfo;
import com.sysaro.xianmai.myview.MyDialog;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class CashierDeskAdapter extends RecyclerView.Adapter {
	/**
	 * Stays empty when the info has no pay types, so only the header row is shown.
	 */
	private List<CashierDeskInfo.PayType> infoList = new ArrayList<CashierDeskInfo.PayType>();
	LayoutInflater inflater;
	Activity context;
	private CashierDeskItemOnclick myTaskItemOnclick;
	private CashierDeskInfo info;

	public CashierDeskAdapter(Activity context, CashierDeskInfo info, CashierDeskItemOnclick itemOnclick) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.myTaskItemOnclick = itemOnclick;
		this.info = info;
		List<CashierDeskInfo.PayType> pay_type = info.getPay_type();
		// With no pay types the constructor returns early, which leaves getItemCount at 1.
		if (pay_type == null) {
			return;
		}
		infoList = pay_type;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the first position is the header; every other position gets type 1 and a Holder.
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (0 == viewType) {
			View inflate = LayoutInflater.from(context).inflate(R.layout.item_headerview_cashierdesk, null);
			return new HeaderHolder(inflate);
		}
		View inflate = LayoutInflater.from(context).inflate(R.layout.item_cashierdesk, null);
		return new Holder(inflate);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// HeaderHolder sets its text when it is built, so it needs no binding here. Rows are
		// shifted by one for the header: position 3 reads infoList.get(2).
		if (viewHolder instanceof Holder) {
			Holder holder = (Holder) viewHolder;
			holder.bindData(infoList.get(i - 1), i);
		}
	}

	@Override
	public int getItemCount() {
		// one extra row for the header
		return infoList.size() + 1;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class HeaderHolder extends RecyclerView.ViewHolder {
		public TextView money;

		public HeaderHolder(View itemView) {
			super(itemView);
			money = (TextView) itemView.findViewById(R.id.money);
			// The amount is written when the holder is created, not in onBindViewHolder.
			money.setText(info.getMoney());
			money.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
	}

	public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public String id;
		public View line;
		public TextView title;
		public TextView recharge;
		public TextView deputyIntro;
		public TextView introduction;
		public ImageView imageView;
		public CheckBox checkBox;
		public View root;

		public Holder(View convertView) {
			super(convertView);
			root = convertView.findViewById(R.id.root);
			line = convertView.findViewById(R.id.line);
			title = (TextView) convertView.findViewById(R.id.title);
			recharge = (TextView) convertView.findViewById(R.id.recharge);
			deputyIntro = (TextView) convertView.findViewById(R.id.deputyIntro);
			introduction = (TextView) convertView.findViewById(R.id.introduction);
			imageView = (ImageView) convertView.findViewById(R.id.imageView);
			checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
		}

		public void bindData(CashierDeskInfo.PayType payType, int position) {
			XmImageLoader.loadImage(context, imageView, payType.getIcon());
			// Only an is_checked value of 1 ticks the box; any other value leaves it clear.
			checkBox.setChecked(1 == payType.getIs_checked());
			// The pay type is stored on the root view so onClick finds the entry this reused
			// holder shows right now.
			root.setTag(payType);
			root.setOnClickListener(this);
			recharge.setOnClickListener(this);
			title.setText(payType.getTitle());
			if (!TextUtils.isEmpty(payType.getDeputy_intro())) {
				deputyIntro.setText(payType.getDeputy_intro());
				deputyIntro.setVisibility(View.VISIBLE);
			} else {
				deputyIntro.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(payType.getIntroduction())) {
				introduction.setText(payType.getIntroduction());
				introduction.setVisibility(View.VISIBLE);
			} else {
				introduction.setVisibility(View.GONE);
			}
			// An is_recharge of 1 swaps the check box for the recharge button and colours the
			// title with R.color.nine; otherwise the title uses R.color.two and the check box
			// returns.
			if (1 == payType.getIs_recharge()) {
				recharge.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.GONE);
				title.setTextColor(context.getResources().getColor(R.color.nine));
			} else {
				title.setTextColor(context.getResources().getColor(R.color.two));
				recharge.setVisibility(View.GONE);
				checkBox.setVisibility(View.VISIBLE);
			}
			// Position 1 is the first pay type directly under the header, so its divider line is
			// hidden.
			if (1 == position) {
				line.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.root) {
				CashierDeskInfo.PayType tag = (CashierDeskInfo.PayType) root.getTag();
				if (tag == null) {
					return;
				}
				// A balance entry flagged for recharge cannot be chosen; the recharge button is
				// its only action.
				if ("balance".equals(tag.getName()) && 1 == tag.getIs_recharge()) {
					return;
				}
				String money = info.getMoney();
				// The amount is compared as text, so only the exact strings "0" and "0.00" count
				// as zero here; in that case a popup shows and the selection stays unchanged.
				if ("0".equals(money) || "0.00".equals(money)) {
					MyDialog.popupToast2(context, "支付金额小于0不能进行支付", 5000);
					return;
				}
				// Clearing every entry before setting the tapped one leaves exactly that entry
				// checked. notifyDataSetChanged then rebinds all rows so each check box follows
				// the list.
				for (CashierDeskInfo.PayType type : infoList) {
					type.setIs_checked(0);
				}
				tag.setIs_checked(1);
				notifyDataSetChanged();
			} else if (i == R.id.recharge) {
				if (myTaskItemOnclick != null) {
					myTaskItemOnclick.onRecharge();
				}
			}
		}
	}

	/**
	 * Callback for the recharge button; the click is skipped when no listener was given.
	 */
	public interface CashierDeskItemOnclick {
		void onRecharge();
	}
}
