/*
 * Shows task tags as a tab strip in which the tab at selectIndex (initially position 0) is bold
 * with a visible indicator and the others are plain. A click always moves the selection to the
 * clicked tab, even if it is already selected. The click then informs the OnTabClickListener, logs
 * a "class_navigation" analytics event through BaiDuManager with the position as a parameter, and
 * redraws all rows. Tags whose is_hot equals 1 also show a hot marker.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;
import com.sysaro.xianmai.tool.BaiDuManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskHallTagAdapterV5 extends RecyclerView.Adapter {
    Context context;
    ArrayList<TaskTagInfo> listData;
    /**
     * Starts at 0, so the first tab looks selected before any click. setSelectIndex changes it
     * without redrawing.
     */
    Integer selectIndex = 0;
    OnTabClickListener onTabClickListener;
    int divWidth = 50;
    int itemWidth = 100;

    public TaskHallTagAdapterV5(Context context, ArrayList<TaskTagInfo> listData) {
        this.listData = listData;
        this.context = context;
    }

    public void setSelectIndex(int selectIndex){
        this.selectIndex = selectIndex;
    }

    public ArrayList<TaskTagInfo> getListData() {
        return listData;
    }

    /**
     * Replaces the backing list without notifying, so callers must call notifyDataSetChanged
     * afterwards.
     */
    public void setListData(ArrayList<TaskTagInfo> listData) {
        this.listData = listData;
    }

    public void setOnTabClickListener(TaskHallTagAdapterV5.OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskhall_tag_v5, parent, false);
        return new TaskHallTagAdapterV5.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TaskHallTagAdapterV5.ViewHolder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setWidth(int divWidth, int itemWidth) {
        this.divWidth = divWidth;
        this.itemWidth = itemWidth;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        View v_indicator, v_hot;
        int index;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            v_indicator = itemView.findViewById(R.id.v_indicator);
            v_hot = itemView.findViewById(R.id.v_hot);
        }

        public void bindData(int index) {

            TaskTagInfo info = listData.get(index);
            this.index = index;

            title.setText(info.getName());
            if(index == selectIndex){
                v_indicator.setVisibility(View.VISIBLE);
                title.setTextColor(context.getResources().getColor(R.color.three));
                // Fake bold is set on the Paint and cleared again for unselected tabs, because the
                // TextView may be recycled from a selected row.
                title.getPaint().setFakeBoldText(true);
            }else {
                // INVISIBLE rather than GONE, so the indicator keeps its space in the layout
                // whether or not it is shown.
                v_indicator.setVisibility(View.INVISIBLE);
                title.setTextColor(context.getResources().getColor(R.color.six));
                title.getPaint().setFakeBoldText(false);
            }
            // Schedules a redraw so that the Paint's fake-bold change gets drawn.
            title.postInvalidate();

            // Only the value 1 shows the hot marker; every other value hides it, which also resets
            // recycled rows.
            if(info.getIs_hot() == 1){
                v_hot.setVisibility(View.VISIBLE);
            }else {
                v_hot.setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // There is no check against the current selection, so clicking a tab again reports and
            // logs it again.
            selectIndex = index;
            if(onTabClickListener != null){
                onTabClickListener.onTabClick(index);
            }
            Map<String,String> map = new HashMap<>();
            // The event carries the tab position as a string, for example "2" for the third tab.
            map.put("index", index + "");
            BaiDuManager.onEvent(context, "class_navigation", context.getString(R.string.bd_event_task_nar), 1, map);

            notifyDataSetChanged();

        }
    }


    /**
     * 列表中分类选择的监听
     */
    public interface OnTabClickListener{
       void onTabClick(int index);
    }

}
