/*
 * A ListView adapter that shows one row of statistics (state, count and amount) for each
 * TaskDataStatisticsListInfo.Tasks in the list it was given. Views are recycled through a Holder
 * kept in each view's tag, and bindingData is called on every getView.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskDataStatisticsListInfo;
import com.sysaro.xianmai.bean.mytask.TaskIssueListInfo;
import com.sysaro.xianmai.task.TaskIssueListActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskDataStatisticsAdapter extends BaseAdapter {
    private List<TaskDataStatisticsListInfo.Tasks> infoList = new ArrayList<>();
    Activity context;
    LayoutInflater inflater;


    public TaskDataStatisticsAdapter(List<TaskDataStatisticsListInfo.Tasks> infoList, Activity context) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.infoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Holder holder = null;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_taskdatastatistics, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else
            holder = (Holder) view.getTag();


        // The item is read straight from infoList, since getItem always returns null.
        TaskDataStatisticsListInfo.Tasks taskData = infoList.get(position);
        holder.bindingData(taskData, position);


        return view;
    }

    public class Holder implements View.OnClickListener {
        public TextView state;
        public TextView num;
        public TextView money;

        public Holder(View view) {
            this.state = (TextView) view.findViewById(R.id.state);
            this.num = (TextView) view.findViewById(R.id.num);
            this.money = (TextView) view.findViewById(R.id.money);
        }

        public void bindingData(final TaskDataStatisticsListInfo.Tasks tasks, final int position) {
            if (tasks != null) {
                // Null fields become empty strings, so a recycled row does not keep the text of
                // the item it showed before.
                state.setText(tasks.getState() != null ? tasks.getState() : "");
                num.setText(tasks.getNum() != null ? tasks.getNum() : "");
                money.setText(tasks.getMoney() != null ? tasks.getMoney() : "");
            }

        }


        /**
         * Expects the clicked view's tag to be a Bundle holding "Info" and "Title". When a
         * listener is set on the host, it passes both to the host's listener, which requires the
         * context to be a TaskIssueListActivity.
         */
        @Override
        public void onClick(View view) {
            Bundle budle = (Bundle) view.getTag();

            if (budle != null) {
                TaskIssueListInfo.TaskList info1 = (TaskIssueListInfo.TaskList) budle.getSerializable("Info");
                String title = budle.getString("Title");

                TaskIssueListActivity act = (TaskIssueListActivity) context;
                if (act.listener != null)
                    act.listener.onCreate(title, info1);
            }

        }
    }

}
