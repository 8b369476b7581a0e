/*
 * Fills item_performance_center rows with PerformanceCenterInfo.TaskListInfo entries.
 * BaseQuickAdapter calls convert for each visible row, which copies the task title, the reward,
 * the friend name and the time into four text views.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.PerformanceCenterInfo;

public class PerformanceCenterAdapter extends BaseQuickAdapter<PerformanceCenterInfo.TaskListInfo, BaseViewHolder> {

    Context mContext;

    public PerformanceCenterAdapter(Context mContext) {
        super(R.layout.item_performance_center);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, PerformanceCenterInfo.TaskListInfo item) {
        helper.setText(R.id.tv_task_name, item.getTitle());
        // The reward is prefixed with the yuan sign, so a reward of 8 reads "￥8".
        helper.setText(R.id.tv_earning_money, "￥" + item.getReward());
        helper.setText(R.id.tv_friend_name, item.getName());
        helper.setText(R.id.tv_time, item.getTime());
    }
}
