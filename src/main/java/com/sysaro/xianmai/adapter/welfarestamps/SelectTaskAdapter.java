/*
 * Shows a list of selectable tasks, each row with an image, a bold title, bounty text, remaining
 * count, optional subsidy and a wrapped row of tag labels, plus an optional footer row. Row
 * counting and view types work as in the coupon list: a flag adds one footer row at the end, and
 * footer holders are never bound. Tapping a task row hides the keyboard and opens that task's
 * detail screen from the activity with request code 10. The brokerage card id given to the
 * constructor is passed with every detail launch.
 */
package com.sysaro.xianmai.adapter.welfarestamps;

import am.widget.wraplayout.WrapLayout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.coupon.SelectTaskInfo;
import com.sysaro.xianmai.myview.BigSmallTextView;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class SelectTaskAdapter extends RecyclerView.Adapter {
    Activity context;
    private List<SelectTaskInfo> infoList;
    private boolean isShowLoadAll;
    LayoutInflater inflater;
    Fragment fragment;
    /**
     * Given once at construction and sent unchanged as the "brokerage_card_id" extra for every
     * task opened from this list.
     */
    String brokerage_card_id;

    public SelectTaskAdapter(Activity context, List<SelectTaskInfo> infoList, Fragment fragment, String brokerage_card_id) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.fragment = fragment;
        this.brokerage_card_id = brokerage_card_id;
    }

    public void setShowLoadAll(boolean showLoadAll) {
        isShowLoadAll = showLoadAll;
    }

    /**
     * The task count plus one when the footer is on: 2 tasks with the footer give 3 rows, and the
     * footer is position 2.
     */
    public int getCount() {
        int count = infoList.size();
        if (isShowLoadAll) {
            count++;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            AllHolder holder = new AllHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_selecttask, null);
            Holder holder = new Holder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only task rows read infoList, so the footer position past the end is never fetched.
        if (holder instanceof Holder) {
            Holder myHolder = (Holder) holder;
            SelectTaskInfo info = infoList.get(position);
            myHolder.bindData(info, myHolder, position);
        }
    }


    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only while isShowLoadAll is set; every other position is
        // a task row.
        if (isShowLoadAll && position == getCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Binds one task row and handles taps on its root view, using the task id saved during the
     * last bind.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView name;
        public TextView view_surplus_times;
        public TextView view_subsidy;
        public WrapLayout warp;
        public BigSmallTextView bounty;
        /**
         * Refreshed on each bind; onClick reads id to know which task to open.
         */
        public String id, goods_link;
        public LinearLayout llRoot;
        public View coverage;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.imageView);
            coverage = itemView.findViewById(R.id.coverage);
            llRoot = itemView.findViewById(R.id.ll_root);
            warp = itemView.findViewById(R.id.warp);
            bounty = itemView.findViewById(R.id.bounty);
            view_surplus_times = itemView.findViewById(R.id.view_surplus_times);
            view_subsidy = itemView.findViewById(R.id.view_subsidy);
        }


        public void bindData(SelectTaskInfo info, Holder holder, int position) {
            //任务库id，taskid
            id = info.getId() + "";
            holder.name.setText(info.getTitle());
            holder.name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.bounty.setText(info.getBounty());

            // Shown as "剩余" + count + "次", so a count of 3 reads 剩余3次.
            holder.view_surplus_times.setText("剩余" + info.getSurplus_times() + "次");

            // Loads the task image clipped to a circle, passing the default task drawable for both
            // fallback drawable arguments.
            XmImageLoader.loadCircleImage(context, holder.imageView, info.getTask_img(), R.drawable.ic_task_defult, R.drawable.ic_task_defult);
            holder.llRoot.setOnClickListener(holder);

            // Tags from the previous bind are cleared first; otherwise a recycled holder would
            // keep adding tags to the ones already there.
            holder.warp.removeAllViews();
            //1参加补贴会员享受补贴
            if ("1".equals(info.getIs_subsidy())) {
                holder.view_subsidy.setText("+" + info.getSubsidy());
                holder.view_subsidy.setVisibility(View.VISIBLE);
            } else {
                holder.view_subsidy.setVisibility(View.GONE);
            }
            // Inflates one tag view per tag into the wrap layout, in list order.
            for (SelectTaskInfo.Tag tag : info.getTags()) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_selecttask_tag, null);
                TextView title = view.findViewById(R.id.title);
                title.setText(tag.getName());
                // Stores the tag id on its label view.
                title.setTag(tag.getId());
                holder.warp.addView(view);
            }
        }

        @Override
        public void onClick(View v) {
            // The keyboard is hidden before any handling, whatever view was clicked.
            OtherStatic.setHiddenKeyboard(context);
            switch (v.getId()) {
                case R.id.ll_root:
                    // Rows whose id is empty are ignored, so no detail screen opens without a task
                    // id.
                    if (!TextUtils.isEmpty(id)) {
                        Intent intent = new Intent(context, TaskDetailActivityV44.class);
                        intent.putExtra("id", id);
                        // The user task id is sent as an empty string, because this screen opens a
                        // task from the library rather than one the user has already taken.
                        intent.putExtra("user_task_id", "");
                        intent.putExtra("brokerage_card_id", brokerage_card_id);
                        // Started from the activity rather than the fragment, so the result for
                        // request code 10 comes back to the activity.
                        context.startActivityForResult(intent, 10);
                    }
                    break;
            }
        }

    }


    public class AllHolder extends RecyclerView.ViewHolder {
        public AllHolder(View itemView) {
            super(itemView);
        }
    }
}
