/*
 * Binds one task-hall list row: the constructor looks up every child view once, and binddData
 * fills them from a TaskInfo40, rebuilds the tag chips, then hides all status panels and shows the
 * one chosen by the item's type. The countdown end times read while binding are set only by the
 * static initList, which also prepends the built-in tags, so a list passes through it before its
 * items are bound. For types 1 and 4, dealWithLifeCycle ties the row's single countdown view to
 * window attach and detach, so it restarts from the stored absolute end time and stops when off
 * screen. When the countdown ends, the timeout listener, if set, is called, and the bound item is
 * posted on the default EventBus.
 */
package com.sysaro.xianmai.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;
import com.sysaro.xianmai.fragment.task.TaskHallChildFragment;
import com.sysaro.xianmai.myview.BigSmallTextView;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.myview.RoundBgTextView;
import com.sysaro.xianmai.myview.TaskhallItemText;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

import org.greenrobot.eventbus.EventBus;

public class TaskItemPreesnt {
    public Context context;
    public TextView title;
    public BigSmallTextView bounty;
    private TextView icon_money;
    private TextView view_selfcarry;
    public ImageView imageview;
    public View lineHalf;

    private TextView task_desc;
    private FlowLayout flowLayout;
    private FlowLayout flowLayout_platform;
    private FrameLayout fl_flowLayout;
    private FrameLayout fl_flowLayout_platform;

    private TaskhallItemText subsidy;
    private TextView get_task_ratio;
    private TextView get_task_num;

    private TextView tv_no_get_same_task;
    private View ll_go_on_do_task;
    private TextView tv_next_task_time;
    private TextView tv_go_on;
    private View ll_left_task;
    private TextView tv_left_task;
    public View ll_remind_me;
    private TextView tv_remind_me;
    private View ll_commission_card;
    private TextView tv_commission_card_num;
    private View ll_progress;

    private CountdownView countdownView;
    public TextView takeTimes;
    /**
     * Applied to the whole row, and to the remind button for the remind type, only while binding,
     * so it must be set before binddData to take effect.
     */
    private View.OnClickListener onClickListener;
    public View rrl_root;
    /**
     * Last bound item; the countdown callbacks read this field when they fire, so they report the
     * item bound at that moment rather than the one bound when they were registered.
     */
    public TaskInfo40 info;
    public View itemView;
    public View root;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Every id is looked up without a null check, so the inflated layout has to contain all of
     * them or binding will fail on first use.
     */
    public TaskItemPreesnt(Context context, View root) {
        this.itemView = root;
        this.context = context;
        title = root.findViewById(R.id.title);
        bounty = root.findViewById(R.id.bounty);
        imageview = root.findViewById(R.id.imageview);
        lineHalf = root.findViewById(R.id.lineHalf);
        this.root = root;
        takeTimes = root.findViewById(R.id.time);
        task_desc = root.findViewById(R.id.task_desc);
        icon_money = root.findViewById(R.id.icon_money);
        view_selfcarry = root.findViewById(R.id.view_selfcarry);
        countdownView = root.findViewById(R.id.countdownView);
        flowLayout = root.findViewById(R.id.flowLayout);
        flowLayout_platform = root.findViewById(R.id.flowLayout_platform);
        fl_flowLayout_platform = root.findViewById(R.id.fl_flowLayout_platform);
        fl_flowLayout = root.findViewById(R.id.fl_flowLayout);
        subsidy = root.findViewById(R.id.subsidy);
        get_task_ratio = root.findViewById(R.id.get_task_ratio);
        get_task_num = root.findViewById(R.id.get_task_num);
        ll_progress = root.findViewById(R.id.ll_progress);
        tv_no_get_same_task = root.findViewById(R.id.tv_no_get_same_task);
        ll_go_on_do_task = root.findViewById(R.id.ll_go_on_do_task);
        tv_next_task_time = root.findViewById(R.id.tv_next_task_time);
        tv_go_on = root.findViewById(R.id.tv_go_on);
        ll_left_task = root.findViewById(R.id.ll_left_task);
        tv_left_task = root.findViewById(R.id.tv_left_task);
        ll_remind_me = root.findViewById(R.id.ll_remind_me);
        tv_remind_me = root.findViewById(R.id.tv_remind_me);
        ll_commission_card = root.findViewById(R.id.ll_commission_card);
        tv_commission_card_num = root.findViewById(R.id.tv_commission_card_num);
        rrl_root = root.findViewById(R.id.rrl_root);

    }


    /**
     * @param dataOutPosition 在数据列表位置，
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForColorStateLists"})
    public void binddData(TaskInfo40 info, int dataOutPosition, boolean isFirst) {
        // A null item returns early and leaves the row showing whatever was bound before.
        if (info == null) {
            return;
        }
        this.info = info;

        // Only data position 0 with isFirst set gets the bottom-rounded shape; every other row
        // uses the plain shape.
        if (isFirst && dataOutPosition == 0) {//第一个数据哦
            rrl_root.setBackgroundResource(R.drawable.shape_task_hall_item_10_bottom);
        } else {
            rrl_root.setBackgroundResource(R.drawable.shape_task_hall_item_10);
        }
        //listener
        if (onClickListener != null) {
            // Set only when a listener exists, so with none the row keeps any listener from an
            // earlier bind.
            root.setOnClickListener(onClickListener);
        }

        title.setText(info.getTitle());
        XmImageLoader.loadCircleImage(context, imageview, info.getTask_img(), R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);

        // Shown only when the flag is exactly 1; a multiple of 2 reads "2倍佣金卡".
        if (info.getCommission_card_is_use() == 1) {
            ll_commission_card.setVisibility(View.VISIBLE);
            tv_commission_card_num.setText(info.getCommission_card_multiple() + "倍佣金卡");
        } else {
            ll_commission_card.setVisibility(View.GONE);
        }


        // audit_state is a static field on the fragment, so while it is 1 every row hides its
        // bounty and shows the 自提 label, whatever the item holds.
        if (1 == TaskHallChildFragment.audit_state) {//自提
            icon_money.setVisibility(View.GONE);
            bounty.setVisibility(View.GONE);
            view_selfcarry.setText("自提");
            view_selfcarry.setVisibility(View.VISIBLE);
        } else {
            icon_money.setVisibility(View.VISIBLE);
            bounty.setVisibility(View.VISIBLE);
            bounty.setText(info.getBounty());
            view_selfcarry.setVisibility(View.GONE);
        }


        if (TextUtils.isEmpty(info.getTask_desc())) {
            task_desc.setVisibility(View.GONE);
        } else {
            task_desc.setVisibility(View.VISIBLE);
            task_desc.setText(info.getTask_desc());
        }

        if (TextUtils.isEmpty(info.getSubsidy())) {
            subsidy.setVisibility(View.GONE);
        } else {
            subsidy.setVisibility(View.VISIBLE);
            subsidy.setText("+" + info.getSubsidy());
        }


        // Rows are reused, so the old chips are removed first; otherwise each bind would add
        // another set of tags.
        flowLayout.removeAllViews();
        // A null tag list hides the container; a non-null empty list leaves it visible with no
        // chips.
        if (info.getTags() != null) {
            for (TaskTagInfo item : info.getTags()) {
                //动态添加一个TextView到容器内
                RoundBgTextView textView = new RoundBgTextView(context);
                textView.setText(item.getName());
                textView.setRound(OtherStatic.dip2px(context, 2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                textView.setGravity(Gravity.CENTER);
                int hPadding = OtherStatic.dip2px(context, 2.5f);
                int vPadding = OtherStatic.dip2px(context, 0.5f);
                textView.setPadding(hPadding, vPadding, hPadding, vPadding);

                // Solid tags parse textColor and bgColor with no catch, so an unparseable value
                // throws out of binddData; outline tags use the single color for text and
                // background with stroke on, and a parse failure there only sets a white
                // background.
                if (item.isSolid()) {
                    textView.setTextColor(Color.parseColor(item.getTextColor()));
                    textView.setBackgroundColor(Color.parseColor(item.getBgColor()));
                    textView.setStroke(false);
                } else {
                    textView.setStroke(true);
                    try {
                        textView.setTextColor(Color.parseColor(item.getColor()));
                        textView.setBackgroundColor(Color.parseColor(item.getColor()));
                    } catch (Exception w) {
                        textView.setBackgroundColor(Color.parseColor("#ffffffff"));
                    }
                }


                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                flowLayout.addView(textView);
            }
            fl_flowLayout.setVisibility(View.VISIBLE);
        } else {
            fl_flowLayout.setVisibility(View.GONE);
        }

        // Platform chips always use the fixed orange text and pale background, at 10sp; a null or
        // empty list hides the container.
        flowLayout_platform.removeAllViews();
        if (info.getPlatform_list() != null && !info.getPlatform_list().isEmpty()) {
            for (String item : info.getPlatform_list()) {
                //动态添加一个TextView到容器内
                RoundBgTextView textView = new RoundBgTextView(context);
                textView.setText(item);
                textView.setRound(OtherStatic.dip2px(context, 2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setGravity(Gravity.CENTER);
                int hPadding = OtherStatic.dip2px(context, 2.5f);
                int vPadding = OtherStatic.dip2px(context, 2f);
                textView.setPadding(hPadding, vPadding, hPadding, vPadding);

                textView.setTextColor(Color.parseColor("#ffFF6920"));
                textView.setBackgroundColor(Color.parseColor("#ffFFF0E9"));
                textView.setStroke(false);


                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                flowLayout_platform.addView(textView);
            }
            fl_flowLayout_platform.setVisibility(View.VISIBLE);
        } else {
            fl_flowLayout_platform.setVisibility(View.GONE);
        }


        //清除所有
        ll_progress.setVisibility(View.GONE);
        // Together with the line above, this clears every status panel so that only the one chosen
        // by type below is visible on a reused row.
        tv_no_get_same_task.setVisibility(View.GONE);
        ll_go_on_do_task.setVisibility(View.GONE);
        tv_next_task_time.setVisibility(View.GONE);
        ll_left_task.setVisibility(View.GONE);
        ll_remind_me.setVisibility(View.GONE);


        // Type 0 shows progress, 1 continue, 2 already taken, 3 similar task blocked, 4 upcoming
        // start (remind button when is_remind is 1), 5 tasks remaining; any other value leaves all
        // panels hidden.
        switch (info.getType()) {
            case 0:
                progressType(info);
                break;
            case 1:
                goOnDoTaskType(info);
                break;
            case 2:
                taskNotTakeType(info);
                break;
            case 3:
                notAllowGetSameTypeTaskType(info);
                break;
            case 4:
                if (info.getIs_remind() == 1) {
                    remindMeType(info);
                } else {
                    nextTaskTimeType(info);
                }
                break;
            case 5:
                leftSomeTaskType(info);
                break;
        }


    }

    private void taskNotTakeType(TaskInfo40 info) {
        tv_no_get_same_task.setVisibility(View.VISIBLE);
        tv_no_get_same_task.setText("已领过\n不可领取");
    }

    /**
     * 下次开始任务时间
     */
    private void nextTaskTimeType(TaskInfo40 info) {
        // The tag on the countdown view marks that its listeners were registered, so registration
        // happens only once per view and not on each rebind.
        tv_next_task_time.setVisibility(View.VISIBLE);
        tv_next_task_time.setText(info.getNext_task_time() + "开始");
        if (countdownView.getTag() == null) {
            countdownView.setTag(new Object());
            dealWithLifeCycle(countdownView, info.getNextEntTime());
        }
    }

    /**
     * 提醒我 即提醒我 等
     */
    private void remindMeType(TaskInfo40 info) {
        // Uses the same start-time text and the same once-per-view countdown registration as the
        // next-time type, plus the row listener on the remind button.
        ll_remind_me.setVisibility(View.VISIBLE);
        tv_remind_me.setText(info.getNext_task_time() + "开始");//倒计时和这一个样的

        if (countdownView.getTag() == null) {
            countdownView.setTag(new Object());
            dealWithLifeCycle(countdownView, info.getNextEntTime());
        }
        if (onClickListener != null) {
            ll_remind_me.setOnClickListener(onClickListener);
        }
    }

    /**
     * 还剩几个任务
     */
    private void leftSomeTaskType(TaskInfo40 info) {
        ll_left_task.setVisibility(View.VISIBLE);
        // With 3 unfinished tasks the text reads "剩余3个任务".
        tv_left_task.setText("剩余" + info.getSurplus_not_finished_task_num() + "个任务");
    }

    /**
     * 继续做任务
     */
    private void goOnDoTaskType(TaskInfo40 info) {
        // The countdown is styled without background and in compact text before it is shown.
        ll_go_on_do_task.setVisibility(View.VISIBLE);
        countdownView.setShowBg(false);
        countdownView.setCompressTextHight(true);
        countdownView.setIs2hourLenth(true);

        // Here the registration flag lives on the item, not the view, so it happens once per data
        // item.
        if (!info.isSetCountDown()) {
            info.setSetCountDown(true);
            dealWithLifeCycle(countdownView, info.getGoOnEndTime());
        }
        // At or above maxSecond seconds left, the countdown is hidden and whole days are shown;
        // e.g. 259,200,000 ms gives 259,200 s, divided by 86,400 gives "剩余3天", assuming that is
        // past the limit.
        long leftTime = info.getGoOnEndTime() - System.currentTimeMillis();
        if (leftTime >= CountdownView.maxSecond * 1000L) {
            countdownView.setVisibility(View.GONE);
            tv_go_on.setText("剩余" + (leftTime / 1000 / (24 * 3600)) + "天");
        } else {
            countdownView.setVisibility(View.VISIBLE);
            tv_go_on.setText("剩余");
        }
    }

    /**
     * 不可领取相同任务的
     */
    private void notAllowGetSameTypeTaskType(TaskInfo40 info) {
        tv_no_get_same_task.setVisibility(View.VISIBLE);
        tv_no_get_same_task.setText("不可领取\n相似任务");
    }

    /**
     * 显示进度的类型
     */
    private void progressType(TaskInfo40 info) {
        ll_progress.setVisibility(View.VISIBLE);
        // An empty remaining count uses INVISIBLE, not GONE, so the slot keeps its space in the
        // progress row.
        if (TextUtils.isEmpty(info.getSurplus_times())) {//剩余多少次
            get_task_ratio.setVisibility(View.INVISIBLE);
        } else {
            // Index -1 always shows the ratio; otherwise flag 1 shows it, 2 hides it, and any
            // other value keeps the visibility it had.
            if (info.getIndex() == -1) {
                get_task_ratio.setVisibility(View.VISIBLE);
            } else {
                if (info.getIs_show_surplus_times() == 1) {
                    get_task_ratio.setVisibility(View.VISIBLE);
                } else if (info.getIs_show_surplus_times() == 2) {
                    get_task_ratio.setVisibility(View.INVISIBLE);
                }
            }
            get_task_ratio.setText("剩余" + info.getSurplus_times() + "次");//剩余次数
        }

        // The received count prefers task_receive_num, falls back to get_task_num, and stays
        // invisible when both are empty.
        get_task_num.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(info.getTask_receive_num())) {
            if (!TextUtils.isEmpty(info.getGet_task_num())) {
                get_task_num.setVisibility(View.VISIBLE);
                get_task_num.setText("已领" + info.getGet_task_num() + "次");
            }
        } else {
            get_task_num.setVisibility(View.VISIBLE);
            get_task_num.setText("已领" + info.getTask_receive_num() + "次");
        }
    }


    /**
     * @description 处理倒计时的生命周期
     */
    private void dealWithLifeCycle(CountdownView countdownView, long enTime) {
        // On attach the remaining time is recomputed from the absolute end time, so a row scrolled
        // back into view resumes at the right value; detaching stops the ticking.
        countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                long leftTime = enTime - System.currentTimeMillis();
                refreshTime(leftTime);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                countdownView.stop();
            }
        });
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Fires after the listener, and the EventBus post below happens whether or not a
                // listener is set.
                if (onTaskTimeOutListener != null) {
                    onTaskTimeOutListener.onTaskTimeOut(info);
                }
                EventBus.getDefault().post(info);
            }
        });
        // Only for the continue type, and only if none is set yet: each max event recomputes the
        // time left; once it falls below the limit, the countdown is shown and the listener
        // removes itself.
        if (info.getType() == 1) {//做任务 的 特殊处理一下
            if (countdownView.getMax99Listener() == null) {
                countdownView.setMax99Listener(new CountdownView.OnCountdownMax99Listener() {
                    @Override
                    public void onMax99() {
                        long leftTime = info.getGoOnEndTime() - System.currentTimeMillis();
                        if (leftTime >= CountdownView.maxSecond * 1000L) {
                            countdownView.setVisibility(View.GONE);
                            tv_go_on.setText("剩余" + (leftTime / 1000 / (24 * 3600)) + "天");
                        } else {
                            countdownView.setVisibility(View.VISIBLE);
                            tv_go_on.setText("剩余");
                            countdownView.setMax99Listener(null);
                        }
                    }
                });
            }

        }
    }


    /**
     * A positive remaining time starts the countdown; zero or less stops it and shows all zeros.
     */
    public void refreshTime(long leftTime) {
        if (leftTime > 0) {
            countdownView.start(leftTime);
        } else {
            countdownView.stop();
            countdownView.allShowZero();
        }
    }


    private OnTaskTimeOutListener onTaskTimeOutListener;

    //回调 这一个任务时间到了
    public interface OnTaskTimeOutListener {
        void onTaskTimeOut(TaskInfo40 info);
    }

    /**
     * Turns relative seconds into absolute millisecond end times; e.g. last_expired_at 3600 gives
     * now plus 3,600,000 ms. It rebuilds each item's tags as top, distribution and multi first,
     * then the item's own, so running it twice on the same items repeats the built-in tags.
     */
    public static void initList(List<TaskInfo40> taskList) {
        //初始化一些东西
        if (taskList != null) {
            for (TaskInfo40 taskInfo : taskList) {
                if (taskInfo.getType() == 1) {//做任务 倒计时 时间
                    taskInfo.setGoOnEndTime(System.currentTimeMillis() + taskInfo.getLast_expired_at() * 1000L);
                } else if (taskInfo.getType() == 4) {
                    taskInfo.setNextEntTime(System.currentTimeMillis() + taskInfo.getEnt_time() * 1000L);
                }

                //修改特殊tag
                ArrayList<TaskTagInfo> tagList = new ArrayList<>();
                if (taskInfo.getIs_top_icon() == 1) {
                    tagList.add(new TaskTagInfo("置顶", "#ffffff", "#f8361b", true));
                }
                if (taskInfo.getIs_distribution() == 1) {
                    tagList.add(new TaskTagInfo("分发任务", "#e7b75e", "#36372e", true));
                }
                if (taskInfo.getIs_multi() == 1) {
                    tagList.add(new TaskTagInfo("多任务", "#ffffff", "#257ffb", true));
                }

                if (taskInfo.getTags() != null) {
                    tagList.addAll(taskInfo.getTags());
                }
                taskInfo.setTags(tagList);
            }
        }
    }

}
