/*
 * Shows selection categories as a tab strip. The tab at selectIndex (initially 0) is drawn in 20sp
 * bold with the three colour, and the others in 16sp normal with the six colour. The selected
 * position is kept in the adapter, not in the beans. A click moves the selection to the clicked
 * tab, reports it to the OnTabClickListener, logs a "class_navigation" analytics event through
 * BaiDuManager and redraws every row.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.taskhall.TaskSelectInfoV55;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.BaiDuManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskHallTagAdapterV55 extends RecyclerView.Adapter {
    Context context;
    ArrayList<TaskSelectInfoV55> listData;
    /**
     * Position of the highlighted tab, 0 by default. setSelectIndex changes it without redrawing,
     * so a notify call must follow.
     */
    Integer selectIndex = 0;
    OnTabClickListener onTabClickListener;
    int divWidth = 50;
    int itemWidth = 100;
    Fragment fragment;
    private boolean showHint;

    public TaskHallTagAdapterV55(Context context, ArrayList<TaskSelectInfoV55> listData, Fragment fragment) {
        this.listData = listData;
        this.context = context;
        this.fragment =fragment;
    }

    public void setSelectIndex(int selectIndex){
        this.selectIndex = selectIndex;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public ArrayList<TaskSelectInfoV55> getListData() {
        return listData;
    }

    /**
     * Swaps the backing list without notifying; callers must call notifyDataSetChanged so the item
     * count and rows match the new list.
     */
    public void setListData(ArrayList<TaskSelectInfoV55> listData) {
        this.listData = listData;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskhall_tag_v55, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindData(position);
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
        /**
         * Bean bound most recently, kept on the holder so the click handler can read it.
         */
        TaskSelectInfoV55 info;
        TextView title;
        View   v_hot;
        int index;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            v_hot = itemView.findViewById(R.id.v_hot);
        }

        public void bindData(int index) {

            // Reads the bean at the bound position from the shared list, which must still hold
            // that position when the row is bound.
            TaskSelectInfoV55 info = listData.get(index);
            this.info = info;
            this.index = index;

            title.setText(info.getName());
            // Colour, size and typeface are all set in both branches, so a recycled row never
            // keeps an earlier tab's styling. With 20sp against 16sp, the chosen tab is drawn
            // noticeably larger.
            if(index == selectIndex){
                title.setTextColor(context.getResources().getColor(R.color.three));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else {
                title.setTextColor(context.getResources().getColor(R.color.six));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // Schedules a redraw after the typeface and size changes.
            title.postInvalidate();

            // The hot marker is hidden for every tab, whatever the bean holds.
            v_hot.setVisibility(View.INVISIBLE);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if("0".equals(info)){
                PopupWindow popupWindow = MyDialog.popupMember((Activity) context);
                View contentView = popupWindow.getContentView();
                if(contentView != null){
                    View submit = contentView.findViewById(R.id.popSubmit1);
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            fragment.startActivityForResult(new Intent(context, TheMemberActivity.class), 10);
                        }
                    });
                }
                return;
            }


            // There is no check against the current selection, so clicking the chosen tab again
            // reports and logs it once more.
            selectIndex = index;
            if(onTabClickListener != null){
                onTabClickListener.onTabClick(index);
            }
            Map<String,String> map = new HashMap<>();
            // The analytics event carries the position as a string, for example "0" for the first
            // tab.
            map.put("index", index + "");
            BaiDuManager.onEvent(context, "class_navigation", context.getString(R.string.bd_event_task_nar), 1, map);

            // Redraws everything so the previous tab drops back to the unselected size and weight.
            notifyDataSetChanged();

        }
    }


    /**
     * 列表中分类选择的监听
     */
    public interface OnTabClickListener{
       /**
        * Called with the clicked position after selectIndex has been updated, and before the
        * analytics event and the redraw.
        */
       void onTabClick(int index);
    }

}
