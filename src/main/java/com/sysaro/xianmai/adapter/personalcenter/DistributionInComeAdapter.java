/*
 * Binds distribution income records into item_distribution_list rows using BaseQuickAdapter. Each
 * entry's title, reward, phone and time are copied into four text views as they are, with no
 * formatting or conversion.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.DistributionIncomeListInfo;

public class DistributionInComeAdapter extends BaseQuickAdapter<DistributionIncomeListInfo.ListBean, BaseViewHolder> {
    Context mContext;
    public DistributionInComeAdapter(Context context){
        super(R.layout.item_distribution_list);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, DistributionIncomeListInfo.ListBean item) {
        helper.setText(R.id.tv_task_name,item.getTitle());
        helper.setText(R.id.tv_earning_money,item.getReward());
        helper.setText(R.id.tv_friend_name,item.getPhone());
        helper.setText(R.id.tv_time,item.getTime());
    }
}
