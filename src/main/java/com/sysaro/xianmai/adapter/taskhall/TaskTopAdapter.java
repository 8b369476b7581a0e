/*
 * Fills a ListView of top tasks. Each row shows a title, a bounty, a circular task image, up to
 * two tags and a take button. A ViewHolder kept in each row view's tag binds a TaskInfo40 and
 * reuses one TaskTagAdapter for the nested horizontal tag list across binds. A tap on the row goes
 * to the shared OnButtonCallback with the task the holder last bound.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.myview.ExhibitionRecyclerView;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class TaskTopAdapter extends BaseAdapter {
    List<TaskInfo40> listData ;
    Context context;
    /**
     * Callback type shared with TaskHallLVAdapter; when it is null, row taps do nothing.
     */
    TaskHallLVAdapter.OnButtonCallback onButtonCallback;

    public TaskTopAdapter(Context context, List<TaskInfo40> listData, TaskHallLVAdapter.OnButtonCallback onButtonCallback) {
        this.listData = listData;
        this.context = context;
        this.onButtonCallback = onButtonCallback;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_taskhall_cell, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bindData(listData.get(position),position);

        return convertView;
    }

    class ViewHolder implements View.OnClickListener {
        View root;
        TextView title;
        ImageView imageview;
        TextView bounty;
        TextView hint;
        TextView tv_get;
        LinearLayout llRoot;
        ExhibitionRecyclerView rvTag;
        /**
         * The task last bound; it stays unchanged when a null entry is bound, so a tap then
         * reports the earlier task.
         */
        TaskInfo40 task;
        TaskTagAdapter taskTagAdapter;

        public ViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);
            llRoot = convertView.findViewById(R.id.ll_root);
            rvTag = convertView.findViewById(R.id.rv_tag);
            root = convertView;
            tv_get = (TextView) convertView.findViewById(R.id.tv_get);
            imageview = (ImageView) convertView.findViewById(R.id.imageview);
            hint = (TextView) convertView.findViewById(R.id.hint);
            bounty = (TextView) convertView.findViewById(R.id.bounty);
        }

        public void bindData(TaskInfo40 taskInfo40, int position) {
            if (taskInfo40 == null) {
                return;
            }
            task = taskInfo40;
            title.setText(taskInfo40.getTitle());
            bounty.setText(taskInfo40.getBounty());
            // The bounty is compared as text: "0.00" replaces the amount with a fixed label and
            // hides the unit hint, while "5.00" keeps the amount and shows the hint.
            if ("0.00".equals(taskInfo40.getBounty())){
                hint.setVisibility(View.GONE);
                bounty.setText("自提");
            }else {
                hint.setText("元/次");
                hint.setVisibility(View.VISIBLE);

            }
            XmImageLoader.loadCircleImage(context,imageview,taskInfo40.getTask_img(),R.drawable.default_task,R.drawable.default_task);
            // The first row gets a different background drawable from every later row.
            if (position == 0) {
                llRoot.setBackgroundResource(R.drawable.bg_half_gray1);
            } else {
                llRoot.setBackgroundResource(R.drawable.bg_half_gray2);
            }

            //标签
            if (taskInfo40.getTags() == null) {
                rvTag.setVisibility(View.GONE);
            }else {
                rvTag.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvTag.setLayoutManager(layoutManager);
                // Each holder keeps one tag adapter and feeds it the new tag list, then sets it on
                // the RecyclerView again so the recycled row shows this task's tags.
                if (taskTagAdapter == null){
                    taskTagAdapter = new TaskTagAdapter(context,taskInfo40.getTags(),rvTag);
                }else {
                    taskTagAdapter.setListData(taskInfo40.getTags());
                }

                rvTag.setAdapter(taskTagAdapter);
            }

            // Only a can_take value of 1 gives the red button with white text; any other value
            // gives the gray taken state.
            if (1 == taskInfo40.getCan_take()){
                tv_get.setBackgroundResource(R.drawable.bg_half_oval_red);
                tv_get.setText("领取");
                tv_get.setTextColor(0xffffffff);
            }else {
                tv_get.setBackgroundResource(R.drawable.bg_half_oval_gray);
                tv_get.setText("已领取");
                tv_get.setTextColor(0xff9e9e9e);
            }

            root.setOnClickListener(this);
            // The button is unclickable and has no listener of its own, so it does not consume the
            // touch. A tap on it reaches the row and opens the task like any other tap on the row.
            tv_get.setClickable(false);

        }

        @Override
        public void onClick(View view) {
            // Only the row root is registered with this listener, so this check matches on every
            // tap delivered here.
            if (view.equals(root)) {
                if (onButtonCallback != null) {
                    onButtonCallback.onTaskItemClick(task);
                }
            }
        }
    }
}
