/*
 * Binds a list of tasks to list rows, each showing title, nickname, status text and expiry, plus
 * action buttons whose visibility and status color depend on the task's state code. getView
 * inflates a row once, keeps a Holder in the view's tag and rebinds that Holder on every call,
 * including for recycled rows. Each bind hides all six buttons, gives each one a Bundle holding
 * its label under "Title" and the task under "Info", then shows only the buttons for the state. A
 * click casts the hosting Activity to TaskIssueListActivity and hands the label and task to that
 * activity's listener, so the adapter must be built with that activity.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskIssueListInfo;
import com.sysaro.xianmai.task.TaskIssueListActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskIssueListLVAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity context;

    /**
     * The constructor replaces this empty list with the caller's list, so later changes the caller
     * makes to that list appear once the list view refreshes.
     */
    private List<TaskIssueListInfo.TaskList> infoList = new ArrayList<>();

    /**
     * The Activity must be a TaskIssueListActivity, because onClick casts it. Any other Activity
     * throws a ClassCastException on the first button click.
     */
    public TaskIssueListLVAdapter(List<TaskIssueListInfo.TaskList> list, Activity context){
        this.inflater = LayoutInflater.from(context);
        this.infoList= list;
        this.context= context;
    }

    @Override
    public int getCount() {
        return infoList.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder ;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_taskissuelist, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.bindingData(infoList.get(position),position);

        return view;
    }

    /**
     * One Holder is the click listener for all six buttons of its row. It tells them apart only by
     * the Bundle each button carries in its tag.
     */
    public class Holder implements View.OnClickListener{
        public TextView title, nickname, status_text, expired;
        public LinearLayout details;// 详情
        public LinearLayout submitaudit;// 提交审核
        public LinearLayout editor;// 编辑
        public LinearLayout shelves;// 下架
        public LinearLayout dismissTheReason;//驳回原因
        public LinearLayout delete;//删除
        public View item_end;

        public Holder(View view){
            title = (TextView) view.findViewById(R.id.title);
            nickname = (TextView) view.findViewById(R.id.nickname);
            status_text = (TextView) view.findViewById(R.id.status_text);
            expired = (TextView) view.findViewById(R.id.expired);
            details = (LinearLayout) view.findViewById(R.id.details);
            submitaudit = (LinearLayout) view.findViewById(R.id.submitaudit);
            editor = (LinearLayout) view.findViewById(R.id.editor);
            shelves = (LinearLayout) view.findViewById(R.id.shelves);
            dismissTheReason = (LinearLayout) view.findViewById(R.id.dismissTheReason);
            delete = (LinearLayout) view.findViewById(R.id.delete);
            item_end = view.findViewById(R.id.item_end);
        }
        /**
         * Runs on every getView, also for rows recycled from another task, so every property that
         * any state changes is reset here first. That is why all buttons are hidden before the
         * state decides which to show; otherwise a row would keep the extra buttons of its
         * previous task.
         */
        public void bindingData(TaskIssueListInfo.TaskList value,int position) {
            title.setText(value.getTitle());
            nickname.setText(value.getNickname());
            status_text.setText(value.getStatus_text());
            expired.setText(value.getExpired());

            Resources resources = context.getBaseContext().getResources();
            // This is the default status color. Only states "3" and "4" replace it below; every
            // other state keeps it, including unknown ones.
            ColorStateList three = resources.getColorStateList(R.color.three);

            // 所有按钮都隐藏先
            details.setVisibility(View.GONE);
            submitaudit.setVisibility(View.GONE);
            editor.setVisibility(View.GONE);
            shelves.setVisibility(View.GONE);
            dismissTheReason.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);

            //点击事件bundle绑定
            Bundle details_bundle =  new Bundle();
            // Each button gets a new Bundle on every bind. onClick can therefore recover both the
            // action, from the label under "Title", and the task now shown in this row, even after
            // recycling. Storing the task with putSerializable requires TaskList to be
            // Serializable.
            details_bundle.putString("Title", "详情");
            details_bundle.putSerializable("Info", value);
            details.setTag(details_bundle);
            Bundle submitaudit_bundle =  new Bundle();
            submitaudit_bundle.putString("Title", "提交审核");
            submitaudit_bundle.putSerializable("Info", value);
            submitaudit.setTag(submitaudit_bundle);
            Bundle editor_bundle =  new Bundle();
            editor_bundle.putString("Title", "编辑");
            editor_bundle.putSerializable("Info", value);
            editor.setTag(editor_bundle);
            Bundle shelves_bundle =  new Bundle();
            shelves_bundle.putString("Title", "下架");
            shelves_bundle.putSerializable("Info", value);
            shelves.setTag(shelves_bundle);
            Bundle dismiss_bundle =  new Bundle();
            dismiss_bundle.putString("Title", "驳回原因");
            dismiss_bundle.putSerializable("Info", value);
            dismissTheReason.setTag(dismiss_bundle);
            Bundle delete_bundle =  new Bundle();
            delete_bundle.putString("Title", "删除");
            delete_bundle.putSerializable("Info", value);
            delete.setTag(delete_bundle);

            // The listener is assigned again on each bind, so a click always acts on the bundles
            // of the row's current task.
            details.setOnClickListener(this);
            submitaudit.setOnClickListener(this);
            editor.setOnClickListener(this);
            shelves.setOnClickListener(this);
            dismissTheReason.setOnClickListener(this);
            delete.setOnClickListener(this);

            // The state is compared as a string with the literal first, so a null state matches no
            // branch instead of throwing, and all buttons stay hidden.
            String status = value.getState();// 任务状态
            if ("0".equals(status)) {// 显示详情、提交审核、编辑、删除
                details.setVisibility(View.VISIBLE);
                submitaudit.setVisibility(View.VISIBLE);
                editor.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);

            } else if("1".equals(status)){// 显示详情、下架
                details.setVisibility(View.VISIBLE);
                shelves.setVisibility(View.VISIBLE);
            }else if("2".equals(status)){// 显示详情
                details.setVisibility(View.VISIBLE);
            }else if("3".equals(status)){// 显示详情、提交审核、编辑
                details.setVisibility(View.VISIBLE);
                submitaudit.setVisibility(View.VISIBLE);
                editor.setVisibility(View.VISIBLE);
                three = resources.getColorStateList(R.color.nine);
            }else if("4".equals(status)){// 显示详情
                details.setVisibility(View.VISIBLE);
                three = resources.getColorStateList(R.color.other_0fc09e);
            }else if("5".equals(status)){// 显示详情、提交审核、编辑、驳回原因
                details.setVisibility(View.VISIBLE);
                submitaudit.setVisibility(View.VISIBLE);
                editor.setVisibility(View.VISIBLE);
                dismissTheReason.setVisibility(View.VISIBLE);
            }
            status_text.setTextColor(three);

            // Only the last position shows item_end. With 5 tasks, position 4 shows it and
            // positions 0 to 3 hide it. Both branches are needed because a recycled last row can
            // come back at another position.
            if(position == infoList.size()-1){
                item_end.setVisibility(View.VISIBLE);
            }else{
                item_end.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            // Reads the Bundle that bindingData put on the clicked button. The label and task go
            // to the activity's listener through onCreate; when that listener is null, the click
            // does nothing.
            Bundle bundle = (Bundle) v.getTag();
            TaskIssueListInfo.TaskList info = (TaskIssueListInfo.TaskList) bundle.getSerializable("Info");
            if (bundle != null) {
                String type = bundle.getString("Title");

                TaskIssueListActivity act = (TaskIssueListActivity) context;
                if (act.listener != null) {
                    act.listener.onCreate(type, info);
                }
            }
        }
    }

}
