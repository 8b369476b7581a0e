/*
 * Backs a list of task claim records, where each row shows the step message, the creation and
 * expiry times, and a state message colored by the record's state code. When setShowLoadAll(true)
 * is set, getCount adds one footer row, and getView returns a freshly inflated load-all view for
 * it. Each record row holds a Holder that binds the record and also listens for clicks on the
 * cancel_task button. On a click, Holder forwards its current record to the optional
 * MyTaskItemOnclick, choosing the callback from the record's state. The last record row swaps its
 * divider for an end marker.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.GetTheRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:领取记录
 */
public class GetTheRecordLVAdapter extends BaseAdapter {
    /**
     * The constructor replaces this list with the caller's list object, so the adapter reads that
     * same list on every later getCount and getView.
     */
    private List<GetTheRecordInfo> infoList = new ArrayList<>();
    Activity context;
    LayoutInflater inflater;
    /**
     * Defaults to false, so no footer row exists until setShowLoadAll(true) is called.
     */
    private boolean isShowLoadAll;

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    /**
     * May stay null; onClick checks it before calling either callback.
     */
    private MyTaskItemOnclick myTaskItemOnclick;

    public interface MyTaskItemOnclick{
        /**
         点击取消任务
         * @param info  当前任务
         */
        void onCancelTaskClick(GetTheRecordInfo info);

        /**
         点击更改内容
         * @param info  当前任务
         */
        void onUpdateTaskClick(GetTheRecordInfo info);
    }

    public GetTheRecordLVAdapter(List<GetTheRecordInfo> infoList, Activity context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // With 3 records and the footer on, the result is 4: positions 0 to 2 are records and
        // position 3 is the footer.
        return isShowLoadAll ? infoList.size() + 1 : infoList.size();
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
        // The footer carries no Holder tag, so if it is recycled, the check below rejects it and a
        // record layout is inflated instead.
        if (isShowLoadAll && position == getCount() - 1) {
            return LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
        }
        Holder holder;
        // 回收的“加载全部”视图没有 Holder，需要重新创建
        if (convertView == null || !(convertView.getTag() instanceof Holder)) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_gettherecord, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Positions reaching here are below infoList.size(), because the footer position has
        // already returned.
        holder.binData(infoList.get(position), position);

        return convertView;
    }

    public void setShowLoadAll(boolean isShowLoadAll) {
        this.isShowLoadAll = isShowLoadAll;
    }

    public class Holder implements View.OnClickListener {
        public TextView state_msg, title, expired_at, create_at, cancel_task;
        public String id;
        public GetTheRecordInfo info;
        public LinearLayout linearLayout_line;
        public View item_end;

        public Holder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            create_at = (TextView) view.findViewById(R.id.create_at);
            expired_at = (TextView) view.findViewById(R.id.expired_at);
            state_msg = (TextView) view.findViewById(R.id.state_msg);
            cancel_task = (TextView) view.findViewById(R.id.cancel_task);
            linearLayout_line = (LinearLayout) view.findViewById(R.id.linearLayout_line);
            item_end = view.findViewById(R.id.item_end);
        }

        public void binData(GetTheRecordInfo info, int position) {
            this.info = info;
            id = info.getId();
            title.setText(info.getStep_msg());
            create_at.setText(info.getCreate_at());
            expired_at.setText(info.getExpired_at());
            state_msg.setText(info.getState_msg());
            Resources resources = context.getResources();
            int color;
            // Reset on every bind because a recycled row may still show the button from an earlier
            // state "0" record.
            cancel_task.setVisibility(View.GONE);
            // States "2" and "3" get the module_ff8201 color; "0", "1", "4" to "7", any other
            // value and a null state (equals returns false) all get module_f93334.
            if ("0".equals(info.getState())) {
                color = resources.getColor(R.color.module_f93334);
                cancel_task.setVisibility(View.VISIBLE);
                cancel_task.setText("取消任务");

            } else if ("1".equals(info.getState())) {

                color = resources.getColor(R.color.module_f93334);

            } else if ("2".equals(info.getState())) {
                color = resources.getColor(R.color.module_ff8201);
                cancel_task.setVisibility(View.GONE);
                cancel_task.setText("更改内容");

            } else if ("3".equals(info.getState())) {
                color = resources.getColor(R.color.module_ff8201);

            } else if ("4".equals(info.getState())) {

                color = resources.getColor(R.color.module_f93334);

            } else if ("5".equals(info.getState())) {

                color = resources.getColor(R.color.module_f93334);

            } else if ("6".equals(info.getState())) {
                color = resources.getColor(R.color.module_f93334);
            } else if ("7".equals(info.getState())) {
                color = resources.getColor(R.color.module_f93334);
            } else {

                color = resources.getColor(R.color.module_f93334);
            }
            state_msg.setTextColor(color);
            // The listener reads the info field at click time, so a recycled row reports the
            // record it was bound to last.
            cancel_task.setOnClickListener(this);
            // With 3 records, position 2 hides the divider and shows item_end, while positions 0
            // and 1 do the reverse; both views are set every time because rows are recycled.
            if (position == infoList.size() - 1){
                linearLayout_line.setVisibility(View.GONE);
                item_end.setVisibility(View.VISIBLE);
            }else{
                linearLayout_line.setVisibility(View.VISIBLE);
                item_end.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // info is null only before the first bind; the id check ties this handler to the
            // cancel_task button.
            if (v.getId() == R.id.cancel_task && info != null && myTaskItemOnclick != null) {
                // Only states "0" and "2" trigger a callback; a click in any other state does
                // nothing.
                if ("0".equals(info.getState())) {
                    myTaskItemOnclick.onCancelTaskClick(info);
                } else if ("2".equals(info.getState())) {
                    myTaskItemOnclick.onUpdateTaskClick(info);
                }


            }
        }
    }
}
