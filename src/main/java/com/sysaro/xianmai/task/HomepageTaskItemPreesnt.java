/*
 * Binds one task-hall row's views to a TaskInfo40. The constructor looks up every child view once
 * from the row view, and binddData fills them each time the row is shown. The type argument picks
 * between two looks: 0 shows the bounty, the "￥" sign and an optional "+subsidy", while any other
 * value hides those and shows the "自提" label instead. A click listener must be set with
 * setOnClickListener before binddData, because binddData is the only place it is attached to the
 * row.
 */
package com.sysaro.xianmai.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.myview.BigSmallTextView;
import com.sysaro.xianmai.myview.TaskhallItemText;

import net.zalvovan.util.XmImageLoader;

public class HomepageTaskItemPreesnt{
    /**
     * 悬赏
     */
    BigSmallTextView bounty;
    /**
     * 佣金（补贴）
     */
    TaskhallItemText subsidy;
    /**
     * 图片
     */
    ImageView imageview;
    /**
     * 标题
     */
    TextView title;
    /**
     * 已领 X 次
     */
    TextView get_task_num;
    /**
     * 剩余 X 次
     */
    TextView get_task_ratio;
    /**
     * 自提
     */
    TextView tv_shen_he;
    /**
     * ￥
     */
    TextView icon_money;
    /**
     * Root view of the row; the view lookups in the constructor and the click listener both go
     * through it.
     */
    private final View itemView;
    /**
     * Held until the next binddData call attaches it to itemView; while null, binddData leaves the
     * row's existing listener as it is.
     */
    private View.OnClickListener onClickListener;
    Context context;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The row view must contain every id looked up here, because binddData calls setters on each
     * of these fields without null checks.
     */
    public HomepageTaskItemPreesnt(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        title = (TextView) itemView.findViewById(R.id.title);
        bounty = itemView.findViewById(R.id.bounty);
        subsidy = itemView.findViewById(R.id.subsidy);
        imageview = itemView.findViewById(R.id.imageview);
        get_task_num = itemView.findViewById(R.id.get_task_num);
        get_task_ratio = itemView.findViewById(R.id.get_task_ratio);
        tv_shen_he = itemView.findViewById(R.id.tv_shen_he);
        icon_money = itemView.findViewById(R.id.icon_money);
    }

    /**
     * Returns with no change for a null task, so the row keeps whatever an earlier bind left. Both
     * branches set every visibility they touch, so a row bound again with another type is fully
     * reset; e.g. a row first bound with type 1 has bounty GONE, and a later type 0 bind makes it
     * VISIBLE again.
     */
    public void binddData(TaskInfo40 taskInfo, int type) {
        if (taskInfo == null) return;
        title.setText(taskInfo.getTitle());
        if (type == 0) {
            bounty.setVisibility(View.VISIBLE);
            bounty.setText(taskInfo.getBounty());
            tv_shen_he.setVisibility(View.GONE);

            subsidy.setVisibility(View.VISIBLE);
            icon_money.setText("￥");
            // An empty or null subsidy makes the view INVISIBLE rather than GONE, so it keeps its
            // space in the row; e.g. "2" shows "+2".
            if (TextUtils.isEmpty(taskInfo.getSubsidy())) {
                subsidy.setVisibility(View.INVISIBLE);
            } else {
                subsidy.setVisibility(View.VISIBLE);
                subsidy.setText("+" + taskInfo.getSubsidy());
            }

        } else {
            // For any type other than 0, the money sign is cleared to an empty string instead of
            // hidden, and the bounty and subsidy are removed with GONE.
            tv_shen_he.setText("自提");
            tv_shen_he.setVisibility(View.VISIBLE);
            bounty.setVisibility(View.GONE);
            subsidy.setVisibility(View.GONE);
            icon_money.setText("");
        }
        // The image is loaded as a circle for both types, with the default task drawable passed
        // for both fallback arguments.
        XmImageLoader.loadCircleImage(context, imageview, taskInfo.getTask_img(), R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);
        // TextUtils.isEmpty is true for null and for "", and either one hides the label; e.g. "5"
        // shows "剩余5次".
        if (TextUtils.isEmpty(taskInfo.getSurplus_times())) {
            get_task_ratio.setVisibility(View.INVISIBLE);
        } else {
            get_task_ratio.setVisibility(View.VISIBLE);
            get_task_ratio.setText("剩余" + taskInfo.getSurplus_times() + "次");
        }
        // Reset to visible first, so a row hidden by an earlier bind shows again; an empty times
        // value hides it again just below, and "3" gives "已领3次".
        get_task_num.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(taskInfo.getTimes())) {
            get_task_num.setVisibility(View.INVISIBLE);
        } else {
            get_task_num.setText("已领" + taskInfo.getTimes() + "次");
        }
        if (onClickListener != null)
            itemView.setOnClickListener(onClickListener);

    }

    public interface OnTaskTimeOutListener {
        void onTaskTimeOut(TaskInfo40 taskInfo);

    }
}
