/*
 * Shows a horizontal strip of numbered task tabs, each labelled "n/total" with its task state, and
 * marks one tab as selected. setTabList supplies the rows, and the separate TabInfo list supplies
 * per-tab details that style each tab as claimed or unclaimed. That styling runs only after
 * setSelectIndex has set a value other than -1. Row clicks go out through OnItemListener with the
 * adapter position, and the caller decides what to select.
 */
package com.sysaro.xianmai.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TabInfo;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskTabAdapter extends RecyclerView.Adapter<TaskTabAdapter.ViewHolder> {
    private OnItemListener onItemListener;//点击监听
    List<TaskDetailsInfo.TaskTabDataBean> tabList;//多标签数据
    Context context;
    /**
     * -1 means nothing is selected yet; while it stays -1, onBindViewHolder skips all selection,
     * claim and divider styling.
     */
    private int selectIndex=-1;//点击位置
    /**
     * Read by position in onBindViewHolder, so once a selection is set it must have at least as
     * many entries as tabList, or get throws.
     */
    ArrayList<TabInfo> tabInfoArrayList=new ArrayList<>();
    /**
     * Screen width in pixels, read once in the constructor; every tab width is derived from it.
     */
    int mWidth = 0;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public TaskTabAdapter(Context context) {
        this.context=context;
        mWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public void setTabList(List<TaskDetailsInfo.TaskTabDataBean> tabList){
        this.tabList=tabList;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Rebinds every row, so the old selected tab loses its highlight and triangle while the
        // new one gains them.
        notifyDataSetChanged();
    }

    /**
     * 需要单独调用
     */
    public void setTabInfoArrayList(ArrayList<TabInfo> tabInfoArrayList) {
        // Unlike the other setters this does not notify, so the new data shows only on the next
        // bind, for example after setTabList or setSelectIndex.
        this.tabInfoArrayList = tabInfoArrayList;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_task_tab,null);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast assumes rl_tab sits directly in a FrameLayout in item_task_tab; the params
        // object is changed in place.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) holder.rlTab.getLayoutParams(); //取rlTab当前的布局参数
        if(tabList.size() == 1){
            linearParams.width = mWidth / 1 ;// 单个标签占满屏宽
        }else if(tabList.size()>=2){
            linearParams.width = mWidth / 3 ;// 多个标签各占屏宽的三分之一
        }
        if(selectIndex!=-1){
            TabInfo tabInfo=tabInfoArrayList.get(position);
            TaskDetailsInfo taskDetailsInfo=tabInfo.getTaskDetailsInfo();
            Boolean isTaskClaim = false;
           if(taskDetailsInfo!=null){
               // A positive user_task_id counts as claimed; a null TaskDetailsInfo leaves the tab
               // styled as unclaimed.
               if (taskDetailsInfo.getTask_data().getUser_task_id()>0){
                   isTaskClaim = true;
               }else{
                   isTaskClaim = false;
               }
           }


            if (selectIndex==position){//选中的位置
                if (isTaskClaim){
                    holder.tvTabSize.setBackgroundResource(R.drawable.boolean_taskdetail_get_true);
                }else{
                    holder.tvTabSize.setBackgroundResource(R.drawable.boolean_taskdetail_unclaimed_true);
                }

                holder.taskdetail_triangle.setVisibility(View.VISIBLE);
            }else{
                if (isTaskClaim){
                    holder.tvTabSize.setBackgroundResource(R.drawable.boolean_taskdetail_get_false);
                }else{
                    holder.tvTabSize.setBackgroundResource(R.drawable.boolean_taskdetail_unclaimed_false);
                }

                holder.taskdetail_triangle.setVisibility(View.INVISIBLE);
            }
            // No left divider on the first tab and no right divider on the last, where "last" is
            // judged by the TabInfo list size rather than by tabList.
            if(position==0){
                holder.tab_line_left.setVisibility(View.INVISIBLE);
            }else{
                holder.tab_line_left.setVisibility(View.VISIBLE);
            }
            if(position==tabInfoArrayList.size()-1){
                holder.tab_line_right.setVisibility(View.GONE);
            }else{
                holder.tab_line_right.setVisibility(View.VISIBLE);
            }

        }
        // For example, position 1 of 5 tabs shows "2/5".
        holder.tvTabSize.setText((position+1)+"/"+tabList.size());
        holder.tvState.setText(tabList.get(position).getTask_state());
    }

    @Override
    public int getItemCount() {
        return tabList==null?0:tabList.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTabSize;//序号
        TextView tvState;//任务状态
        View tab_line_left;//线
        View tab_line_right;//线
        View taskdetail_triangle;//多任务详情等等三角
        RelativeLayout rlTab;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTabSize=itemView.findViewById(R.id.tv_tab_size);
            tvState=itemView.findViewById(R.id.tv_state);
            tab_line_left=itemView.findViewById(R.id.tab_line_left);
            tab_line_right=itemView.findViewById(R.id.tab_line_right);
            taskdetail_triangle=itemView.findViewById(R.id.taskdetail_triangle);
            rlTab=itemView.findViewById(R.id.rl_tab);
            rlTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is registered once per holder, and the position is read at tap
                    // time with getLayoutPosition, so it matches the row as currently laid out.
                    if (onItemListener != null) {
                        onItemListener.onClick(v,getLayoutPosition());
                    }
                }
            });

        }
    }

    public interface OnItemListener{
        void onClick(View view, int position);
    }
}
