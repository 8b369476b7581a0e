/*
 * Shows task tags as small rounded, outlined chips in fixed theme colours, highlighting the one
 * whose position equals the adapter's selectIndex. Nothing is highlighted until setSelectIndex or
 * a click sets that index. After that, a click can move the selection but never clear it. Each new
 * selection is reported to the OnTabClickListener before all rows are redrawn.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;
import com.sysaro.xianmai.myview.RoundBgTextView;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

public class TaskHallTagAdapterV492 extends RecyclerView.Adapter {
    Context context;
    ArrayList<TaskTagInfo> listData;
    RecyclerView recyclerView;
    /**
     * -1 means no chip is highlighted. setSelectIndex does not redraw, so callers must notify the
     * adapter themselves after changing it.
     */
    Integer selectIndex = -1;
    OnTabClickListener onTabClickListener;

    public TaskHallTagAdapterV492(Context context, ArrayList<TaskTagInfo> listData, RecyclerView recyclerView) {
        this.listData = listData;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setSelectIndex(int selectIndex){
        this.selectIndex = selectIndex;
    }

    public ArrayList<TaskTagInfo> getListData() {
        return listData;
    }

    /**
     * Swaps the backing list without notifying; callers must call notifyDataSetChanged so the item
     * count and rows match the new list.
     */
    public void setListData(ArrayList<TaskTagInfo> listData) {
        this.listData = listData;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskhall_tag_v492, parent, false);

        return new TaskHallTagAdapterV492.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TaskHallTagAdapterV492.ViewHolder)holder).bindData(position, position == listData.size()-1);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setWidth(int divWidth, int itemWidth) {
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundBgTextView title;
        int index;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_tilte);
        }

        public void bindData(int index, boolean isEnd) {

            TaskTagInfo info = listData.get(index);
            this.index = index;

            title.setRound(OtherStatic.dip2px(context, 2));
            title.setText(info.getName());
            // The select flag is set on every chip; only the colours passed below distinguish the
            // chosen tab from the rest.
            title.setSelect(true);

            title.setStroke(true);
            // The chosen tab uses module_f93334 for text and background colour, with
            // translucent_background as its select colour. Every other tab uses three for text and
            // module_ebebeb for both background colours.
            if(index == selectIndex){
                title.setTextColor(context.getResources().getColor(R.color.module_f93334));
                title.setBackgroundColor(context.getResources().getColor(R.color.module_f93334));
                title.setSelectBgColor(context.getResources().getColor(R.color.translucent_background));
            }else {
                title.setTextColor(context.getResources().getColor(R.color.three));
                title.setBackgroundColor(context.getResources().getColor(R.color.module_ebebeb));
                title.setSelectBgColor(context.getResources().getColor(R.color.module_ebebeb));
            }

            // The first chip is inset 15dp from the start and later chips sit 5dp from their
            // neighbour. The cast needs a LinearLayout parent in item_taskhall_tag_v492. Both
            // branches assign a value, so recycled views are always reset.
            if(index == 0){
                ((LinearLayout.LayoutParams)title.getLayoutParams()).leftMargin =  OtherStatic.dip2px(context, 15);
            }else{
                ((LinearLayout.LayoutParams)title.getLayoutParams()).leftMargin =  OtherStatic.dip2px(context, 5);
            }

            title.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Re-clicking the chosen tab returns early with no callback and no redraw, so the
            // selection cannot be cleared from the list itself.
            if(index == selectIndex){
                return;
            }else{
                selectIndex = index;
                if(onTabClickListener != null){
                    onTabClickListener.onTabClick(index);
                }
            }
            // Redraws every row so that both the old and the new chosen chip change style.
            notifyDataSetChanged();

        }
    }


    /**
     * 列表中分类选择的监听
     */
    public interface OnTabClickListener{
        boolean onTabClick(int index);
    }

}
