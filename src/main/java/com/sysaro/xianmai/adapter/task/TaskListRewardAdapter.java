/*
 * RecyclerView adapter over TaskListBean entries. Each row loads the task image, shows the user
 * fee text, and shows a subsidy label only when there is a subsidy. The list comes from setList
 * and the callback from setOnItemListener. They can be set in either order, because rows read the
 * listener field only at the moment of a tap.
 */
package com.sysaro.xianmai.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskListRewardInfo;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

/**
 * Rows of reward tasks (item_task_reward_list). A click hands the task id to the listener as its
 * position argument.
 */
public class TaskListRewardAdapter extends RecyclerView.Adapter<TaskListRewardAdapter.ViewHolder> {
    Context mContext;
    List<TaskListRewardInfo.TaskListBean> mList;
    OnItemListener mOnItemListener;

    /**
     * Callback for row taps. This adapter always passes 0 as type.
     */
    public interface OnItemListener {
        void onClick(View v, int position, int type);
    }

    public TaskListRewardAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    public void setList(List<TaskListRewardInfo.TaskListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_reward_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TaskListRewardInfo.TaskListBean taskInfo = mList.get(position);
        XmImageLoader.loadImage(mContext, holder.iv_task_image, taskInfo.getTask_img());
        String subsidy = taskInfo.getSubsidy();
        // The label is visible only for a non-null, non-empty value other than "0": "5" shows it,
        // while null, "" or "0" hide it. The null test comes first so that equals and isEmpty are
        // never called on null.
        holder.tv_subsidy.setVisibility(subsidy != null && !subsidy.equals("0") && !subsidy.isEmpty() ? View.VISIBLE : View.GONE);
        // Concatenation turns a null subsidy into the text null, but the line above has already
        // hidden the label in that case.
        holder.tv_subsidy.setText("额外推送" + subsidy + "元");
        holder.user_fee.setText(taskInfo.getUser_fee());
        // A new listener is attached on each bind and captures this row's taskInfo. A recycled row
        // therefore reports the task it shows now, not the one it first held.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows be tapped safely before any listener has been set.
                if (mOnItemListener != null) {
                    mOnItemListener.onClick(v, taskInfo.getId(), 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, the state before setList is first called, gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_task_image;
        TextView tv_subsidy;
        TextView user_fee;

        public ViewHolder(View view) {
            super(view);
            iv_task_image = view.findViewById(R.id.iv_task_image);
            tv_subsidy = view.findViewById(R.id.tv_subsidy);
            user_fee = view.findViewById(R.id.user_fee);
        }
    }
}
