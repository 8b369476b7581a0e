/*
 * Sets up a BaseQuickAdapter over FinancialDetailsInfo items with the item_financialdetails_v552
 * row layout, the same layout FinancialDetailsLVAdapter inflates, and keeps the given context in a
 * field.
 */
package com.sysaro.xianmai.adapter.personalcenter.mywallet;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mywallet.FinancialDetailsInfo;

public class FinancialDetailsRecyclerAdapter extends BaseQuickAdapter<FinancialDetailsInfo, BaseViewHolder> {
	Context mContext;

	public FinancialDetailsRecyclerAdapter(Context mContext) {
		super(R.layout.item_financialdetails_v552);
		this.mContext = mContext;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, FinancialDetailsInfo financialDetailsInfo) {
	}
}
