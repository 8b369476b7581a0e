/*
 * Lists task-hall task cells in a RecyclerView, with an optional "load all" footer after the last
 * task. Each cell holder owns a TaskItemPreesnt that fills the row from a TaskInfo40, its position
 * and the list-empty flag, and sends clicks back to the holder. The holder tells OnButtonCallback
 * whether the whole row or its remind-me control was tapped. Footer presence is governed by
 * isShowLoadAll, which the count, the view type and the binding all read.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.task.TaskItemPreesnt;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.List;

public class TaskHallLVAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    private List<TaskInfo40> infoList;
    Context context;
    int screenWidth;
    float dp_5;
    boolean isShowLoadAll;
    /**
     * Passed to each cell on bind; setting it does not repaint rows already shown.
     */
    private boolean isTaskListEmpty;//任务列表是否为空，默认false 

    public void setShowLoadAll(boolean showLoadAll) {
        isShowLoadAll = showLoadAll;
    }

    public boolean isShowLoadAll() {
        return isShowLoadAll;
    }

    public void setIsTaskListEmpty(boolean isTaskListEmpty) {
        this.isTaskListEmpty = isTaskListEmpty;
    }

    public TaskHallLVAdapter(List<TaskInfo40> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        screenWidth = OtherStatic.getScreenWidth(context);
        dp_5 = OtherStatic.dip2px(this.context, 5);
    }

    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }


    private OnButtonCallback onButtonCallback;

    public void setOnButtonCallback(OnButtonCallback onButtonCallback) {
        this.onButtonCallback = onButtonCallback;
    }


    public int getCount() {
        // For example, 10 tasks plus the footer give 11 rows, with the footer at position 10.
        return infoList.size() + (isShowLoadAll ? 1 : 0);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Types 0, 1 and any unknown type all build a cell; type 2 builds the footer, which has no
        // data to bind.
        switch (viewType) {
            case 0:
            default: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_taskhall_cell_v492, null);
                HolderType2 holder2 = new HolderType2(view);
                return holder2;
            }
            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_taskhall_cell_v492, null);
                HolderType2 holder2 = new HolderType2(view);
                return holder2;
            }
            case 2: {//其他（全部加载）
                View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
                HolderLoadAll holderLoadAll = new HolderLoadAll(view);
                return holderLoadAll;
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Footers are skipped, so getItem is only called for positions inside infoList.
        if (holder instanceof HolderType2) {
            ((HolderType2) holder).bindData((TaskInfo40) getItem(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is the footer, and only while isShowLoadAll is true; every other row
        // is type 0.
        if (isShowLoadAll && position == getCount() - 1) {
            return 2;
        }

        return 0;

    }


    public class HolderType2 extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TaskInfo40 info;
        public View root;
        public TaskItemPreesnt taskItemPreesnt;


        public HolderType2(View root) {
            super(root);
            this.root = root;
            // Created once per holder and reused on every rebind; it delivers its clicks to this
            // holder.
            taskItemPreesnt = new TaskItemPreesnt(context, root);
            taskItemPreesnt.setOnClickListener(this);
        }

        public void bindData(TaskInfo40 info, int position) {
            // info is kept before the null check, so a tap on a row bound with null reports null
            // to the callback.
            this.info = info;
            if (info == null) {
                return;
            }
            taskItemPreesnt.binddData(info, position, isTaskListEmpty);
        }


        @Override
        public void onClick(View v) {
            // The two click sources are told apart by view identity: the whole row and the
            // presenter's ll_remind_me. Any other view is ignored.
            if (v.equals(root)) {
                if (onButtonCallback != null) {
                    onButtonCallback.onTaskItemClick(info);
                }
            } else if (v.equals(taskItemPreesnt.ll_remind_me)) {
                if (onButtonCallback != null) {
                    onButtonCallback.onRemindMeClick(info);
                }
            }
        }
    }


    public class HolderLoadAll extends RecyclerView.ViewHolder {
        public HolderLoadAll(View itemView) {
            super(itemView);
        }
    }


    public interface OnButtonCallback {
        void onTaskItemClick(TaskInfo40 info);

        void onRemindMeClick(TaskInfo40 info);
    }


}
