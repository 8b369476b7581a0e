/*
 * Shows homepage task cards in a RecyclerView, with an optional "load all" footer row after the
 * last task. Each card holder wraps a HomepageTaskItemPreesnt that fills the row from a TaskInfo40
 * and the adapter's audit_state. The presenter routes clicks back to the holder, which forwards
 * row taps to OnButtonCallback. The footer exists only while isShowLoadAll is true, and item
 * count, view type and binding all agree that it sits after the last task.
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
import com.sysaro.xianmai.task.HomepageTaskItemPreesnt;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.List;

public class HomepageChildTaskAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    private List<TaskInfo40> infoList;
    Context context;
    int screenWidth;
    float dp_5;
    /**
     * Passed to every card on bind; changing it through setAudit_state repaints nothing until the
     * caller notifies the adapter.
     */
    int audit_state;
    private OnButtonCallback onButtonCallback;

    public int getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(int audit_state) {
        this.audit_state = audit_state;
    }

    boolean isShowLoadAll;

    /**
     * No notify here either, so the caller must refresh the list after toggling the footer.
     */
    public void setShowLoadAll(boolean showLoadAll) {
        isShowLoadAll = showLoadAll;
    }

    public boolean isShowLoadAll() {
        return isShowLoadAll;
    }


    public HomepageChildTaskAdapter(List<TaskInfo40> infoList, int audit_state, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        screenWidth = OtherStatic.getScreenWidth(context);
        dp_5 = OtherStatic.dip2px(this.context, 5);
        this.audit_state = audit_state;
    }


    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public void setOnButtonCallback(OnButtonCallback onButtonCallback) {
        this.onButtonCallback = onButtonCallback;
    }




    public int getCount() {
        // For example, 3 tasks with the footer shown give 4 rows, with the footer at position 3.
        return infoList.size() + (isShowLoadAll ? 1 : 0);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 1 build the same card holder, and any unknown type also falls to a card;
        // only type 2 builds the footer.
        switch (viewType) {
            case 0:
            default: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_child_task, null);
                HolderType2 holder2 = new HolderType2(view);
                return holder2;
            }
            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_child_task, null);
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
        // Only card holders are bound, so the footer never calls getItem, whose index would be one
        // past the end of infoList.
        if (holder instanceof HolderType2) {
            ((HolderType2) holder).bindData((TaskInfo40) getItem(position), audit_state);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is recognised purely by being the last row while isShowLoadAll holds; every
        // other position is a card of type 0.
        if (isShowLoadAll && position == getCount() - 1) {
            return 2;
        }

        return 0;

    }


    public class HolderType2 extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TaskInfo40 info;
        public View root;
        public HomepageTaskItemPreesnt taskItemPreesnt;


        public HolderType2(View root) {
            super(root);
            this.root = root;
            // One presenter per holder, created once and rebound on recycling; it reports its
            // clicks to this holder.
            taskItemPreesnt = new HomepageTaskItemPreesnt(context, root);
            taskItemPreesnt.setOnClickListener(this);
        }

        public void bindData(TaskInfo40 info, int audit_state) {
            this.info = info;
            // info is stored before the null check, so a tap on a row bound with null passes null
            // to the callback.
            if (info == null) {
                return;
            }
            taskItemPreesnt.binddData(info, audit_state);
        }

        @Override
        public void onClick(View v) {
            // Only clicks on the row root are forwarded, as onTaskItemClick; any other view the
            // presenter reports is ignored here.
            if (v.equals(root)) {
                if (onButtonCallback != null) {
                    onButtonCallback.onTaskItemClick(info);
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
