/*
 * BaseQuickAdapter over TaskListRewardInfo.TaskListBean that inflates item_task_reward_list and
 * binds it through BaseRecyclerHolder. convert loads the task image, shows the subsidy line only
 * when a subsidy applies, and sets the user fee text.
 */
package com.sysaro.xianmai.adapter.task;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskListRewardInfo;

import net.zalvovan.util.XmImageLoader;

public class TaskListRewardAdapter2 extends BaseQuickAdapter<TaskListRewardInfo.TaskListBean,BaseRecyclerHolder>{

    Context mContext;

    public TaskListRewardAdapter2(Context context) {
        super(R.layout.item_task_reward_list);
        mContext = context;
    }

    @Override
    protected void convert(BaseRecyclerHolder baseRecyclerHolder, TaskListRewardInfo.TaskListBean taskInfo) {
        XmImageLoader.loadImage(mContext, (ImageView) baseRecyclerHolder.getView(R.id.iv_task_image), taskInfo.getTask_img());
        // getSubsidy() must not be null because equals is called on it directly. "5" shows
        // "额外推送5元", while "0" or "" hides the view, though its text is still set on the next line.
        baseRecyclerHolder.setVisible(R.id.tv_subsidy, !taskInfo.getSubsidy().equals("0") && !taskInfo.getSubsidy().isEmpty());
        baseRecyclerHolder.setText(R.id.tv_subsidy,"额外推送" + taskInfo.getSubsidy() +  "元");
        baseRecyclerHolder.setText(R.id.user_fee,taskInfo.getUser_fee());
    }
}
