/*
 * Shows a user's task rows in a RecyclerView, with an optional trailing "load all" footer row when
 * isShowLoadAll is set. onCreateViewHolder picks the row layout from getItemViewType, and
 * onBindViewHolder fills a Holder through bindData before wiring its three countdowns with
 * doCountDownCycle. Each countdown keeps its absolute end time in a view tag. The countdown starts
 * when the view is attached and stops when it is detached, and when it runs out it asks the
 * hosting TaskFragment to refresh. Row clicks open the task detail screen through the fragment,
 * and the other buttons hand the bound MytaskInfo to the MyTaskItemOnclick callback.
 */
package com.sysaro.xianmai.adapter.mytask;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.fragment.task.mytask.TaskFragment;
import com.sysaro.xianmai.myview.BigSmallTextView;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.TaskDetailActivityV44;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and must
 * check its type before casting.
 */
public class MyTaskAdapter extends RecyclerView.Adapter {

    LayoutInflater inflater;
    /**
     * Stored by reference, so later changes to the caller's list show up here. Positions below the
     * footer index straight into it.
     */
    private List<MytaskInfo> infoList;
    Activity context;
    /**
     * When true, getCount adds one footer row, and getItemViewType gives that last position type
     * 1.
     */
    private boolean isShowLoadAll;
    /**
     * May stay null. The cancel and update clicks skip when it is null.
     */
    private MyTaskItemOnclick myTaskItemOnclick;
    /**
     * Used to start the detail screen for a result and, when a countdown ends, cast to
     * TaskFragment to trigger a refresh.
     */
    Fragment fragment;

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    public MyTaskAdapter(Activity context, List<MytaskInfo> infoList, Fragment fragment) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0.
        return 0;
    }


    /**
     * Changes the row count and the type of the last row. Both getCount and getItemViewType read
     * this flag.
     */
    public void setShowLoadAll(boolean showLoadAll) {
        isShowLoadAll = showLoadAll;
    }


    public int getCount() {
        // For example, 5 tasks with the footer enabled give 6 rows, and 5 without it give 5.
        int all = isShowLoadAll ? infoList.size() + 1 : infoList.size();
        return all;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Type 1 is the footer layout and any other type gets a task row. Both inflate with a null
        // parent.
        if (viewType == 1) {
            View itemview = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            AllHolder holder = new AllHolder(itemview);
            return holder;
        } else {
            View itemview = LayoutInflater.from(context).inflate(R.layout.item_mytask, null);
            Holder holder = new Holder(itemview);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only task rows bind data. The footer position is never used to index infoList, which has
        // no entry for it.
        if (viewHolder instanceof Holder) {
            Holder holder = (Holder) viewHolder;
            MytaskInfo info = infoList.get(i);
            // Text and visibility are set first, then the three countdowns below are given their
            // end times.
            holder.bindData(info, holder, i);
            //报名截止
            if (!info.isEndTimeState()) {
                long end_time_object = info.getEndTime();
                if (end_time_object - System.currentTimeMillis() > 0) {
                    // The flag is set on the info object while its end time is still ahead. An
                    // end time already in the past leaves the flag false.
                    info.setEndTimeState(true);
                }
            }
            // The absolute sign-up end time is handed over and stored on the view. The countdown
            // itself starts only when the view attaches to the window.
            holder.doCountDownCycle(holder.countdownView, info.getEndTime(), holder);
            holder.countdownView.setShowBg(false);

            //申诉截止
            if (!info.isAppeal_endTimeState()) {
                // Same rule as the sign-up deadline: the flag turns true only while the appeal end
                // time is still in the future.
                long end_time_object = info.getAppeal_endTime();
                if (end_time_object - System.currentTimeMillis() > 0) {
                    info.setAppeal_endTimeState(true);
                }
            }
            // Appeal deadline countdown. Its digits are shown through holder.d, h, m and s rather
            // than by the countdown view itself.
            holder.doCountDownCycle(holder.appeal_countdownView, info.getAppeal_endTime(), holder);
            holder.appeal_countdownView.setShowBg(false);

            //审核期倒计时
            if (!info.isAudit_endTimeState()) {
                // Audit end time follows the same future-only rule for its flag.
                long end_time_object = info.getAudit_endTime();
                if (end_time_object - System.currentTimeMillis() > 0) {
                    info.setAudit_endTimeState(true);
                }
            }
            // Audit-period countdown. Its digits go to reminder_d, h and m, with no seconds field.
            holder.doCountDownCycle(holder.reminder_countdownView, info.getAudit_endTime(), holder);
            holder.reminder_countdownView.setShowBg(false);

        }

    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {

        // The footer is only the last position. For example, with a count of 6 and the footer
        // enabled, position 5 gives type 1 and positions 0 to 4 give type 0.
        if (isShowLoadAll && position == getCount() - 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Footer row holder. It keeps no views and nothing is bound to it.
     */
    public class AllHolder extends RecyclerView.ViewHolder {

        public AllHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Serves as the click listener for its own child views. onClick reads id, task_id and info,
     * which bindData sets, so a click acts on the task bound last.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public String id;
        public MytaskInfo info;
        public ImageView imageview;
        public TextView title;
        public BigSmallTextView bounty;
        public TextView state;
        public RelativeLayout llRoot;
        public TextView taskCancel;
        public LinearLayout linearLayout_hint;
        public TextView cancel_task;
        public TextView btn_upcontent;
        public TextView btn_reminder;
        public LinearLayout root_whatTime;
        public TextView whatTime;
        public LinearLayout count;//报名期
        public CountdownView countdownView;
        public TextView code;
        public TextView copy;
        public TextView major_task;
        public TextView view_multiple;

        public TextView appeal;//申诉入口
        public TextView appeal_failure;//申诉失败
        public LinearLayout module_appeal;//申诉模块
        public LinearLayout module_appeal_countdown;//申诉截止
        public CountdownView appeal_countdownView;//申诉截止时间
        public TextView appeal_hint;
        public ImageView appeal_enabled;//剩余一次申诉次数
        public TextView d;
        public TextView h;
        public TextView m;
        public TextView s;
        public boolean isDealWithLifeCycle;

        public LinearLayout module_reminder_countdown;//审核期
        public CountdownView reminder_countdownView;//审核期倒计时
        public TextView reminder_d;
        public TextView reminder_h;
        public TextView reminder_m;
        public LinearLayout appeal_jump;//申诉进度跳转
        public boolean isAppealDealWithLifeCycle;
        public boolean isReminderWithLifeCycle;

        public String task_id;
        public Holder(@NonNull View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.imageview);
            title = (TextView) itemView.findViewById(R.id.title);
            bounty = (BigSmallTextView) itemView.findViewById(R.id.bounty);
            state = (TextView) itemView.findViewById(R.id.state);
            llRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
            // taskCancel and cancel_task both look up R.id.cancel_task, so they are the same view.
            // bindData sets its visibility through cancel_task and its listener through
            // taskCancel.
            taskCancel = (TextView) itemView.findViewById(R.id.cancel_task);
            linearLayout_hint = (LinearLayout) itemView.findViewById(R.id.linearLayout_hint);
            cancel_task = (TextView) itemView.findViewById(R.id.cancel_task);
            btn_upcontent = (TextView) itemView.findViewById(R.id.btn_upcontent);
            btn_reminder = (TextView) itemView.findViewById(R.id.btn_reminder);
            root_whatTime = (LinearLayout) itemView.findViewById(R.id.root_whatTime);
            countdownView = (CountdownView) itemView.findViewById(R.id.countdownView);
            count = (LinearLayout) itemView.findViewById(R.id.count);
            major_task = (TextView) itemView.findViewById(R.id.major_task);
            whatTime = (TextView) itemView.findViewById(R.id.whatTime);
            code = (TextView) itemView.findViewById(R.id.code);
            copy = (TextView) itemView.findViewById(R.id.copy);

            appeal = (TextView) itemView.findViewById(R.id.appeal);
            appeal_failure = (TextView) itemView.findViewById(R.id.appeal_failure);
            module_appeal = (LinearLayout) itemView.findViewById(R.id.module_appeal);
            appeal_countdownView = (CountdownView) itemView.findViewById(R.id.appeal_countdownView);
            module_appeal_countdown = (LinearLayout) itemView.findViewById(R.id.module_appeal_countdown);
            d = (TextView) itemView.findViewById(R.id.d);
            h = (TextView) itemView.findViewById(R.id.h);
            m = (TextView) itemView.findViewById(R.id.m);
            s = (TextView) itemView.findViewById(R.id.s);

            reminder_countdownView = (CountdownView) itemView.findViewById(R.id.reminder_countdownView);
            module_reminder_countdown = (LinearLayout) itemView.findViewById(R.id.module_reminder_countdown);
            reminder_d = (TextView) itemView.findViewById(R.id.reminder_d);
            reminder_h = (TextView) itemView.findViewById(R.id.reminder_h);
            reminder_m = (TextView) itemView.findViewById(R.id.reminder_m);
            appeal_enabled = (ImageView) itemView.findViewById(R.id.appeal_enabled);
            appeal_jump = (LinearLayout) itemView.findViewById(R.id.appeal_jump);
            appeal_hint = (TextView) itemView.findViewById(R.id.appeal_hint);
            view_multiple = (TextView) itemView.findViewById(R.id.view_multiple);
        }


        /**
         * 开始倒计时
         */
        private void doCountDownCycle(CountdownView _countdownView, final long leftTime, Holder holder) {
            // The end time is kept on the view and read by its listeners, so a recycled view
            // always counts down for the task bound last. Listeners are installed only once.
            boolean wired = _countdownView.getTag(R.id.countdownView) != null;
            _countdownView.setTag(R.id.countdownView, leftTime);
            if (wired) {
                return;
            }

            //CountdownView停止、开始倒计时
            _countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The stored end time is absolute, not a duration. The remaining time is
                    // recomputed on every attach, so time spent scrolled off screen is not lost.
                    // For example, end 1,000,000 and now 970,000 restarts at 30,000 ms.
                    refreshTime(_countdownView, endTimeOf(_countdownView) - System.currentTimeMillis());
                }

                // Stops ticking while the row is off screen. The next attach recomputes the
                // remaining time from the stored end time.
                @Override
                public void onViewDetachedFromWindow(View v) {
                    _countdownView.stop();
                }
            });
            // Fires for whichever of the three countdowns reaches zero. The fragment given to the
            // constructor must be a TaskFragment or null, or this cast throws.
            _countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    TaskFragment fragment1 = (TaskFragment) MyTaskAdapter.this.fragment;
                    // No refresh happens if the fragment or its refreshListener is null.
                    if (fragment1 != null && fragment1.refreshListener!=null){
                        fragment1.refreshListener.onRefresh();
                    }
                }
            });
            //申诉、审核期
            if (_countdownView.equals(appeal_countdownView) || _countdownView.equals(reminder_countdownView)) {
                // Guards against a second listener on the same view. In practice the wired check
                // above already returns before this point on rebinds.
                if (_countdownView.getMax99Listener() == null) {
                    _countdownView.setVisibility(View.GONE);
                    _countdownView.setMax99Listener(new CountdownView.OnCountdownMax99Listener() {
                        @Override
                        public void onMax99() {
                            if (_countdownView.equals(appeal_countdownView)) {
                                // The remaining milliseconds are divided by 1000 to get seconds.
                                // For example, end 1,000,000 and now 970,000 give 30 seconds.
                                _countdownView.setCountDown((endTimeOf(_countdownView) - System.currentTimeMillis()) / 1000L, holder.d, holder.h, holder.m, holder.s);
                            } else if (_countdownView.equals(reminder_countdownView)) {
                                // Passes null for the seconds view, so the audit countdown shows
                                // only days, hours and minutes.
                                _countdownView.setCountDown((endTimeOf(_countdownView) - System.currentTimeMillis()) / 1000L, holder.reminder_d, holder.reminder_h, holder.reminder_m, null);
                            }
                        }
                    });
                }
            }

        }

        /**
         * overTime is the remaining time in milliseconds. A positive value restarts the countdown.
         * Zero or a negative value, for example -5,000 after the deadline, stops it and shows all
         * zeros.
         */
        public void refreshTime(CountdownView countdownView, long overTime) {
            if (overTime > 0) {
                countdownView.start(overTime);
            } else {
                countdownView.stop();
                countdownView.allShowZero();
            }
        }

        /**
         * Returns 0 when the tag is missing or not a Long. The remaining time then comes out
         * negative, so refreshTime shows zeros.
         */
        private long endTimeOf(CountdownView countdownView) {
            Object endTime = countdownView.getTag(R.id.countdownView);
            return endTime instanceof Long ? (Long) endTime : 0L;
        }


        /**
         * Each visibility rule below sets both the visible and the hidden case, so a recycled row
         * does not keep the previous task's layout. The container checks further down depend on
         * the child visibilities being set first.
         */
        public void bindData(MytaskInfo info, Holder holder, int i) {

            //设置粗体
            holder.reminder_d.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.reminder_h.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.reminder_m.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.d.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.h.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.m.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.s.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            holder.code.setText(info.getCode());

            // id is the user-task id and task_id is the task id. onClick sends both to the detail
            // screen and requires id to be non-empty.
            holder.id = info.getId();
            holder.task_id = info.getTask_id();
            holder.info = info;
            holder.title.setText(info.getTitle());
            holder.bounty.setText(info.getBounty());

            String statustips = info.getStatus_tips();

            // An empty or null tip hides whatTime. root_whatTime follows that result further down.
            if (!TextUtils.isEmpty(statustips)) {
                holder.whatTime.setText(statustips);
                holder.whatTime.setVisibility(VISIBLE);

            } else {
                holder.whatTime.setVisibility(GONE);
            }
            Resources resources = context.getResources();

            // Only states "2" and "3" get module_ff8201. Every other value, including null or an
            // unknown state, gets module_f93334. For example, "3" is orange-coded and "7" gets
            // f93334.
            int color = "0".equals(info.getState()) ? resources.getColor(R.color.module_f93334) :
                    "1".equals(info.getState()) ? resources.getColor(R.color.module_f93334) :
                            "2".equals(info.getState()) ? resources.getColor(R.color.module_ff8201) :
                                    "3".equals(info.getState()) ? resources.getColor(R.color.module_ff8201) :
                                            "4".equals(info.getState()) ? resources.getColor(R.color.module_f93334) :
                                                    "5".equals(info.getState()) ? resources.getColor(R.color.module_f93334) :
                                                            "6".equals(info.getState()) ? resources.getColor(R.color.module_f93334) :
                                                                    "7".equals(info.getState()) ? resources.getColor(R.color.module_f93334) :
                                                                            resources.getColor(R.color.module_f93334);

            holder.appeal_failure.setText(info.getAppeal_status_text());
            holder.state.setTextColor(color);
            holder.state.setText(info.getState_msg());

            // The multiplier label shows only when the commission-card flag is exactly 1.
            if (1 == info.getCommission_card_is_use()) {
                holder.view_multiple.setVisibility(VISIBLE);
                holder.view_multiple.setText(info.getCommission_card_multiple());
            } else {
                holder.view_multiple.setVisibility(GONE);
            }

            // The default task drawable is used both while loading and when the load fails.
            XmImageLoader.loadRoundSquaredImage(context, holder.imageview, info.getTask_img(), R.drawable.ic_task_defult, R.drawable.ic_task_defult, 0.2f);
            if (1 == info.getIs_allow_cancel()) {
                holder.cancel_task.setVisibility(VISIBLE);
            } else {
                holder.cancel_task.setVisibility(GONE);
            }

            // The upload button shows only in state "2", the same state onClick requires before
            // calling onUpdateTaskClick.
            if ("2".equals(info.getState())) {
                holder.btn_upcontent.setVisibility(VISIBLE);
            } else {
                holder.btn_upcontent.setVisibility(GONE);
            }

            // Status 0 hides the button, 1 shows a grey "done" style, and 2 shows the active style
            // that onClick reacts to. Any other value leaves the button as it was.
            if (info.getReminder_status() == 0) {
                holder.btn_reminder.setVisibility(GONE);
            } else if (info.getReminder_status() == 1) {
                holder.btn_reminder.setText("已催单");
                holder.btn_reminder.setTextColor(context.getResources().getColor(R.color.nine));
                holder.btn_reminder.setBackgroundResource(R.drawable.bg_task_cancel_false);
                holder.btn_reminder.setVisibility(VISIBLE);
            } else if (info.getReminder_status() == 2) {
                holder.btn_reminder.setText("催单");
                holder.btn_reminder.setTextColor(context.getResources().getColor(R.color.other_0b93f2));
                holder.btn_reminder.setBackgroundResource(R.drawable.bg_task_reminder);
                holder.btn_reminder.setVisibility(VISIBLE);
            }

            // Must run after the whatTime branch above, because it copies that view's current
            // visibility.
            if (holder.whatTime.getVisibility() == GONE) {
                holder.root_whatTime.setVisibility(GONE);
            } else {
                holder.root_whatTime.setVisibility(VISIBLE);
            }
            // Visibility here uses getTime_expired, while the sign-up countdown runs from
            // getEndTime.
            if (info.getTime_expired() > 0) {
                holder.count.setVisibility(VISIBLE);
            } else {
                holder.count.setVisibility(GONE);
            }
            // Visibility here uses getAudit_end_time, while the audit countdown runs from
            // getAudit_endTime.
            if (info.getAudit_end_time() > 0) {
                holder.module_reminder_countdown.setVisibility(VISIBLE);
            } else {
                holder.module_reminder_countdown.setVisibility(GONE);
            }
            // The hint bar is hidden only when all five controls inside it are hidden. If any one
            // is shown, for example just the reminder button, the bar stays visible.
            if (holder.cancel_task.getVisibility() == GONE &&
                    holder.btn_upcontent.getVisibility() == GONE &&
                    holder.btn_reminder.getVisibility() == GONE
                    && holder.count.getVisibility() == GONE
                    && holder.module_reminder_countdown.getVisibility() == GONE
            ) {
                holder.linearLayout_hint.setVisibility(GONE);
            } else {
                holder.linearLayout_hint.setVisibility(VISIBLE);
            }

            //可申诉
            if ("1".equals(info.getIs_allow_appeal())) {
                holder.appeal.setVisibility(VISIBLE);
            } else {
                holder.appeal.setVisibility(GONE);
            }

            //申诉截止倒计时
            if (info.getAppeal_end_time() > 0) {
                holder.module_appeal_countdown.setVisibility(VISIBLE);
            } else {
                holder.module_appeal_countdown.setVisibility(GONE);
            }

            //历史判定提示
            String appealEndTimeText = info.getAppeal_end_time_text();
            if (!TextUtils.isEmpty(appealEndTimeText)) {
                holder.appeal_hint.setText(appealEndTimeText);
                holder.appeal_hint.setVisibility(VISIBLE);
            } else {
                holder.appeal_hint.setVisibility(GONE);
            }
            //显示申诉次数
            holder.appeal_enabled.setVisibility(GONE);

            //-1 默认
            //0  申诉中
            //3  已处理
            if ("-1".equals(info.getAppeal_status())) {
                // Statuses "0", "3" and "4" show the progress link, while "-1", null and any other
                // value hide it.
                holder.appeal_jump.setVisibility(GONE);
            } else if ("0".equals(info.getAppeal_status())) {
                holder.appeal_jump.setVisibility(VISIBLE);
            } else if ("3".equals(info.getAppeal_status())) {
                holder.appeal_jump.setVisibility(VISIBLE);
                holder.appeal_enabled.setVisibility(VISIBLE);
            } else if ("4".equals(info.getAppeal_status())) {
                holder.appeal_jump.setVisibility(VISIBLE);
            } else {
                holder.appeal_jump.setVisibility(GONE);
            }

            //所有申诉模块有显示的时候，整个模块显示
            if (holder.module_appeal_countdown.getVisibility() == GONE &&
                    holder.appeal.getVisibility() == GONE &&
                    holder.appeal_hint.getVisibility() == GONE &&
                    holder.appeal_jump.getVisibility() == GONE) {
                holder.module_appeal.setVisibility(GONE);
            } else {
                holder.module_appeal.setVisibility(VISIBLE);
            }

            // Listeners are set again on every bind. They all point at this holder, whose fields
            // now hold the current task.
            holder.llRoot.setOnClickListener(holder);
            holder.taskCancel.setOnClickListener(holder);
            holder.btn_upcontent.setOnClickListener(holder);
            // Stores the task code on the reminder button. onClick reads info instead of this tag.
            holder.btn_reminder.setTag(info.getCode());
            holder.btn_reminder.setOnClickListener(holder);
            holder.copy.setOnClickListener(holder);
            holder.appeal.setOnClickListener(holder);
            holder.appeal_jump.setOnClickListener(holder);
            // Only a multi-task row with flag 1 shows the parent task title.
            if (info.getIs_multi() == 1) {
                holder.major_task.setVisibility(VISIBLE);
                holder.major_task.setText("主任务：" + info.getParent_title());
            } else {
                holder.major_task.setVisibility(GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Each case reads the fields bindData set.
            switch (v.getId()) {
                case R.id.ll_root: {
                    // A row with an empty user-task id does nothing when tapped.
                    if (!TextUtils.isEmpty(id)) {
                        Intent intent = new Intent(context, TaskDetailActivityV44.class);
                        intent.putExtra("id", task_id);
                        intent.putExtra("user_task_id", id);
                        intent.putExtra("personalCenter_enter", "1");
                        // Started through the fragment with request code 10, so the result is
                        // delivered to that fragment rather than the activity.
                        fragment.startActivityForResult(intent, 10);
                    }
                }
                break;

                case R.id.cancel_task: {
                    if (info != null && myTaskItemOnclick != null) {
                        // Cancel is forwarded only in state "0", although the button's visibility
                        // comes from getIs_allow_cancel.
                        if ("0".equals(info.getState()))
                            myTaskItemOnclick.onCancelTaskClick(info);
                    }
                }
                break;
                case R.id.btn_upcontent: {
                    // Without info or a callback the click returns, and update is forwarded only
                    // in state "2".
                    if (info != null && myTaskItemOnclick != null) {
                        if ("2".equals(info.getState()))
                            myTaskItemOnclick.onUpdateTaskClick(info);
                    } else
                        return;
                }
                break;
                case R.id.btn_reminder: {
                    //催单
                    if (info.getReminder_status() == 2) {
                        myTaskItemOnclick.onRemindTaskClick(info);
                    }
                }
                break;
                case R.id.copy: {
                    // Records the code through MyDialog and puts it on the system clipboard, then
                    // shows a confirmation popup.
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    MyDialog.setClipLastText(context, info.getCode());
                    cmb.setText(info.getCode());
                    MyDialog.popupDialog(context, context,
                            "提示",
                            context.getString(R.string.invitefriends_content15),
                            "", "确定", true, false);
                    break;
                }
                case R.id.appeal: {
                    //可申诉
                    myTaskItemOnclick.onAppealTaskClick(info);
                    break;
                }
                case R.id.appeal_jump: {
                    //3 已处理
                    if ("3".equals(info.getAppeal_status())) {
                        myTaskItemOnclick.onAppealFailureTaskClick(info);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Implemented by the host to handle the row buttons. Each method receives the MytaskInfo bound
     * to the clicked row.
     */
    public interface MyTaskItemOnclick {
        void onUpdateTaskClick(MytaskInfo info);

        void onCancelTaskClick(MytaskInfo info);

        void onRemindTaskClick(MytaskInfo info);

        void onAppealFailureTaskClick(MytaskInfo info);

        void onAppealTaskClick(MytaskInfo info);
    }

}
