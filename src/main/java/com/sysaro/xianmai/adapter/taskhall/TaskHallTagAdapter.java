/*
 * Shows task tags as rounded, outlined chips coloured from each tag's own colour string, with at
 * most one tag selected. The selected position is held in the adapter rather than in the beans. A
 * click toggles that position and reports the new index, or -1 when the tag is deselected, to the
 * registered OnTabClickListener, then redraws all rows. setWidth sets the chip width and the gap
 * between chips, and the new values are used from the next bind on.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.content.Context;
import android.graphics.Color;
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

public class TaskHallTagAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<TaskTagInfo> listData;
    RecyclerView recyclerView;
    /**
     * -1 means no tag is selected. Because it is only compared with bound positions, any value
     * outside the list also selects nothing. setSelectIndex does not redraw, so callers must
     * notify the adapter afterwards.
     */
    Integer selectIndex = -1;
    OnTabClickListener onTabClickListener;
    /**
     * Pixel values that bindData writes into layout params; these defaults apply until setWidth is
     * called.
     */
    int divWidth = 50;
    int itemWidth = 100;

    public TaskHallTagAdapter(Context context, ArrayList<TaskTagInfo> listData, RecyclerView recyclerView) {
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

    public void setListData(ArrayList<TaskTagInfo> listData) {
        this.listData = listData;
    }

    public void setOnTabClickListener(TaskHallTagAdapter.OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskhall_tag, parent, false);

        return new TaskHallTagAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TaskHallTagAdapter.ViewHolder)holder).bindData(position, position == listData.size()-1);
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
        RoundBgTextView title;
        int index;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_tilte);
        }

        public void bindData(int index, boolean isEnd) {

            TaskTagInfo info = listData.get(index);
            this.index = index;
            title.setText(info.getName());
            if(index == selectIndex){
                title.setSelect(true);
            }else {
                title.setSelect(false);
            }

            // Color.parseColor throws IllegalArgumentException if the tag's colour string is not
            // in a format it accepts, so every tag needs a valid string such as #RRGGBB.
            title.setTextColor(Color.parseColor(info.getColor()));
            title.setBackgroundColor(Color.parseColor(info.getColor()));
            // ANDing with 0x33FFFFFF keeps the RGB and ANDs the alpha byte with 0x33. For example,
            // an opaque #FF5722 (0xFFFF5722) becomes 0x33FF5722, a faint tint of the same hue that
            // serves as the selected fill.
            title.setSelectBgColor(Color.parseColor(info.getColor()) & 0x33FFFFFF);
            title.setRound(OtherStatic.dip2px(context, 12));
            title.setStroke(true);
            ((LinearLayout.LayoutParams)title.getLayoutParams()).rightMargin = divWidth;
            if(index == 0){
                ((LinearLayout.LayoutParams)title.getLayoutParams()).leftMargin = divWidth;
            }else{
                ((LinearLayout.LayoutParams)title.getLayoutParams()).leftMargin = 0;
            }
            ((LinearLayout.LayoutParams)title.getLayoutParams()).width = itemWidth;

            title.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Clicking the selected tag deselects it and reports -1, and clicking any other tag
            // moves the selection there. The listener's boolean result is ignored.
            if(index == selectIndex){
                selectIndex = -1;
                if(onTabClickListener != null){
                    onTabClickListener.onTabClick(-1);
                }
            }else{
                selectIndex = index;
                if(onTabClickListener != null){
                    onTabClickListener.onTabClick(index);
                }
            }
            // All rows are redrawn so that the previously selected chip is restyled as well.
            notifyDataSetChanged();

        }
    }


    /**
     * 列表中分类选择的监听
     */
    public interface OnTabClickListener{
        /**
         * Receives the newly selected position, or -1 when the selection was cleared.
         */
        boolean onTabClick(int index);
    }

}
