package com.sysaro.xianmai.distribution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.LeaguePlansDataInfo;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a row of task tabs, each labelled with its place in the total, such as "2/5", plus the
 * task state from tabList. Tab width comes from the screen width measured once at construction:
 * one tab takes the full width, two or more take a third each. selectIndex starts at -1, meaning
 * no selection styling; once set, the selected tab gets a highlighted background and a visible
 * triangle, and connecting lines are shown between tabs. Taps are passed to the registered
 * OnItemListener with the tab's position.
 */
public class SingleTabAdapter extends RecyclerView.Adapter<SingleTabAdapter.ViewHolder> {
    List<TaskDetailsInfo.TaskTabDataBean> tabList;
    private OnItemListener onItemListener;
    /**
     * -1 means nothing is selected; binding then skips backgrounds, triangle and lines entirely.
     */
    private int selectIndex = -1;
    /**
     * Must hold at least as many entries as tabList while selectIndex is not -1, because binding
     * reads it at each tab position.
     */
    ArrayList<LeaguePlansDataInfo> tabInfoArrayList = new ArrayList<>();
    Context context;
    int mWidth;

    public SingleTabAdapter(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_task_tab, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast requires rlTab's parent in the item layout to be a FrameLayout. With a
        // 1080-pixel-wide screen, one tab is 1080 wide and three tabs are 360 each, so three fit
        // across.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.rlTab.getLayoutParams();
        if (tabList.size() == 1) {
            params.width = mWidth / 1;
        } else if(tabList.size() >= 2) {
            params.width = mWidth / 3;
        }
        if(selectIndex != -1) {
            LeaguePlansDataInfo tabInfo=tabInfoArrayList.get(position);
            Boolean leagueisReward=false;
            if (selectIndex == position) {
                if (leagueisReward) {
                    holder.tvTabSize.setBackgroundResource(R.drawable.boolean_taskdetail_get_true);
                } else {
                    holder.tvTabSize.setBackgroundResource(R.drawable.boolean_taskdetail_unclaimed_true);
                }

                holder.taskdetail_triangle.setVisibility(View.VISIBLE);
            } else {
                if (leagueisReward) {
                    holder.tvTabSize.setBackgroundResource(R.drawable.boolean_taskdetail_get_false);
                } else {
                    holder.tvTabSize.setBackgroundResource(R.drawable.boolean_taskdetail_unclaimed_false);
                }
                holder.taskdetail_triangle.setVisibility(View.INVISIBLE);
            }

            // The left line is hidden on the first tab and the right line removed on the last
            // entry of tabInfoArrayList, so lines appear only between tabs.
            if (position == 0) {
                holder.tab_line_left.setVisibility(View.INVISIBLE);
            } else {
                holder.tab_line_left.setVisibility(View.VISIBLE);
            }
            if (position == (tabInfoArrayList.size() - 1)) {
                holder.tab_line_right.setVisibility(View.GONE);
            } else {
                holder.tab_line_right.setVisibility(View.VISIBLE);
            }
        }
        // Position is zero-based, so the first of four tabs reads "1/4".
        holder.tvTabSize.setText((position + 1) + "/" + tabList.size());
        holder.tvState.setText(tabList.get(position).getTask_state());
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setTabList(List<TaskDetailsInfo.TaskTabDataBean> tabList) {
        this.tabList=tabList;
        notifyDataSetChanged();
    }
    public void setSelectIndex(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }
    /**
     * Does not notify the adapter, so call it before setSelectIndex or setTabList for the new data
     * to be drawn.
     */
    public void setTabInfoArrayList(ArrayList<LeaguePlansDataInfo> tabInfoArrayList) {
        this.tabInfoArrayList = tabInfoArrayList;
    }


    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public int getItemCount() {
        // A null tabList, as before setTabList is first called, shows no tabs.
        return tabList == null ? 0 : tabList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rlTab;
        TextView tvTabSize,tvState;
        View tab_line_left;
        View tab_line_right;
        View taskdetail_triangle;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTabSize = itemView.findViewById(R.id.tv_tab_size);
            tvState = itemView.findViewById(R.id.tv_state);
            tab_line_left = itemView.findViewById(R.id.tab_line_left);
            tab_line_right = itemView.findViewById(R.id.tab_line_right);
            taskdetail_triangle=itemView.findViewById(R.id.taskdetail_triangle);
            rlTab = itemView.findViewById(R.id.rl_tab);
            rlTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemListener!=null){
                        // getLayoutPosition gives the tab's current position; with no listener set
                        // the tap is ignored.
                        onItemListener.onClick(view, getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface OnItemListener{
        void onClick(View v, int pos);
    }
}
