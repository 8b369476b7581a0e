/*
 * Renders a list of option chips whose items may be platform, task-tag or task-category beans,
 * showing each one's name (or title for categories) and styling it by that bean's own select flag.
 * Selection state lives only in those beans, so the list passed to the constructor is shared with
 * the caller, who reads the flags back from it. A click edits the flags in place and then redraws
 * the whole list with notifyDataSetChanged. Platforms and categories are multi-select, with the
 * first item exclusive of all the others; tags are single-select.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.taskhall.Platform_list_bean;
import com.sysaro.xianmai.bean.taskhall.TaskCategory;
import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;

import java.util.ArrayList;

public class TaskHallSelectAdapterV5Muti<T> extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied. Click handling casts other elements to the clicked item's
     * type, so a list that mixes bean types can throw ClassCastException.
     */
    private ArrayList<T> platform_lists;
    private Context activity;

    public TaskHallSelectAdapterV5Muti(Context activity, ArrayList<T> platform_lists){
        this.activity = activity;
        this.platform_lists = platform_lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_taskhall_select_platform_v5, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return platform_lists.size();
    }


    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int pos;
        TextView iv_name;
        /**
         * Bean bound most recently; onClick picks its branch from this object's runtime type.
         */
        Object info;
        /**
         * Adapter position captured at bind time; onClick uses it to tell item 0 apart from the
         * rest.
         */
        int position;

        public Holder(View view) {
            super(view);
            iv_name =  view.findViewById(R.id.tv_name);
            view.setOnClickListener(this);
        }

        /**
         * Caches the bean and position for onClick, then sets the label and the selected or
         * unselected look. An element of any other type matches no branch, so it keeps whatever
         * text and colours the recycled view already had.
         */
        public void bindData(int pos){
            this.pos = pos;
            Object info = platform_lists.get(pos);
            this.position = pos;
            this.info = info;
            boolean is_plat = info instanceof Platform_list_bean;
            if(is_plat){
                iv_name.setText(((Platform_list_bean)info).getName());
            }else if(info instanceof TaskTagInfo){
                iv_name.setText(((TaskTagInfo) info).getName());
            }else if(info instanceof TaskCategory){
                iv_name.setText(((TaskCategory)info).getTitle());
            }

            // Selected items get white text on shape_task_hall_select_item and unselected ones get
            // the three colour on shape_task_hall_select_item2, in the same way for all three bean
            // types.
            if(info instanceof TaskTagInfo){
                if(((TaskTagInfo) info).isSelect()){
                    iv_name.setTextColor(activity.getResources().getColor(R.color.white));
                    iv_name.setBackgroundResource(R.drawable.shape_task_hall_select_item);
                }else {
                    iv_name.setTextColor(activity.getResources().getColor(R.color.three));
                    iv_name.setBackgroundResource(R.drawable.shape_task_hall_select_item2);
                }
            } else if(is_plat){
                if(((Platform_list_bean) info).isSelect()){
                    iv_name.setTextColor(activity.getResources().getColor(R.color.white));
                    iv_name.setBackgroundResource(R.drawable.shape_task_hall_select_item);
                }else {
                    iv_name.setTextColor(activity.getResources().getColor(R.color.three));
                    iv_name.setBackgroundResource(R.drawable.shape_task_hall_select_item2);
                }
            }else if(info instanceof TaskCategory){
                if(((TaskCategory)info).isSelect()){
                    iv_name.setTextColor(activity.getResources().getColor(R.color.white));
                    iv_name.setBackgroundResource(R.drawable.shape_task_hall_select_item);
                }else {
                    iv_name.setTextColor(activity.getResources().getColor(R.color.three));
                    iv_name.setBackgroundResource(R.drawable.shape_task_hall_select_item2);
                }
            }

        }

        @Override
        public void onClick(View view) {
            // Example with three categories where item 1 is selected: clicking item 2 turns it on
            // and turns item 0 off, leaving 1 and 2 selected; clicking item 0 then turns it on and
            // clears items 1 and 2.
            if(info instanceof TaskCategory){
                if(position == 0){
                    ((TaskCategory)info).setSelect(!((TaskCategory)info).isSelect());
                    // Turning item 0 off leaves the other items untouched, so the list can end up
                    // with nothing selected.
                    if(((TaskCategory)info).isSelect()){
                        for (int i = 0; i <platform_lists.size() ; i++) {
                            if(i == 0){
                                continue;
                            }
                            ((TaskCategory)platform_lists.get(i)).setSelect(false);
                        }
                    }
                }else {
                    ((TaskCategory)info).setSelect(!((TaskCategory)info).isSelect());
                    ((TaskCategory)platform_lists.get(0)).setSelect(false);
                }


            }else if(info instanceof Platform_list_bean){
                // The same rules as the category branch, applied to platform beans.
                if(position == 0){
                    ((Platform_list_bean)info).setSelect(!((Platform_list_bean)info).isSelect());
                    if(((Platform_list_bean)info).isSelect()){
                        for (int i = 0; i <platform_lists.size() ; i++) {
                            if(i == 0){
                                continue;
                            }
                            ((Platform_list_bean)platform_lists.get(i)).setSelect(false);
                        }
                    }
                }else {
                    ((Platform_list_bean)info).setSelect(!((Platform_list_bean)info).isSelect());
                    ((Platform_list_bean)platform_lists.get(0)).setSelect(false);
                }

            }else if(info instanceof TaskTagInfo){
                // Every tag flag is cleared and then the clicked one is set, so clicking an
                // already selected tag keeps it selected.
                for (int i = 0; i <platform_lists.size() ; i++) {
                    ((TaskTagInfo)platform_lists.get(i)).setSelect(false);
                }
                ((TaskTagInfo)info).setSelect(true);
            }

            // Every row is redrawn because one click can change the flags of rows other than the
            // clicked one.
            notifyDataSetChanged();

        }
    }
}
