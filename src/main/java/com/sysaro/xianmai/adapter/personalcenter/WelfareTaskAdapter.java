/*
 * Binds welfare-task entries to item_welfare_task rows and wires up their taps. convert fills the
 * icon, title, reward, finish text and action button, and styles the button by the entry's gray
 * flag. The button's handler branches on popup_type: it jumps by scheme, opens a membership
 * prompt, or shows the new-member prompt once and jumps on later taps. Tapping the title shows the
 * annotation dialog. The listeners cast mContext to Activity, so the adapter must be built with an
 * Activity.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.WelfareTaskListInfo;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.NewMemberTaskActivity;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

/**
 * 福利任务
 */
public class WelfareTaskAdapter extends BaseQuickAdapter<WelfareTaskListInfo, BaseViewHolder> {

    Context mContext;

    public WelfareTaskAdapter(Context mContext) {
        super(R.layout.item_welfare_task);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WelfareTaskListInfo item) {


        ImageView ivTask = (ImageView) helper.getView(R.id.iv_task_image);
        XmImageLoader.loadImage(mContext, ivTask, item.getIcon(), 0, 0);
        helper.setText(R.id.tv_task_title, item.getTitle());
        helper.setText(R.id.tv_task_award, item.getIntroduction());
        // The money view is shown only when is_show_prize is 1. In that case the award text is
        // overwritten with "奖励", so the introduction shows only when no prize is shown. A prize of
        // 5 reads "+5".
        helper.setVisible(R.id.tv_task_award_money, item.getIs_show_prize() == 1);
        //奖励
        if (item.getIs_show_prize() == 1) {
            helper.setText(R.id.tv_task_award_money, "+" + item.getPrize());
            helper.setText(R.id.tv_task_award, "奖励");
        }

        //操作按钮
        helper.setText(R.id.tv_go, item.getButton_text());
        // The finish text is set even when hidden, so it is ready whenever is_show_finish is 1.
        helper.setVisible(R.id.tv_finish_num, item.getIs_show_finish() == 1);
        //任务完成度
        helper.setText(R.id.tv_finish_num, item.getFinish_text());
        TextView textView = helper.getView(R.id.tv_go);//按钮
        // A gray flag of 0 gives white text and the blue background. Any other value gives gray
        // text and the gray background.
        if (item.getButton_is_gray() == 0) {
            textView.setTextColor(Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_item_welfare_bule);
            textView.setClickable(true);
        } else {
            textView.setClickable(false);
            textView.setTextColor(Color.parseColor("#666666"));
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_item_welfare_gray);
        }
        // Setting a click listener makes the view clickable again, so a gray button still gets
        // taps. Case "0" therefore checks the gray flag before jumping.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null popup_type, or a type other than "0", "1" or "2", does nothing on tap.
                if (item.getPopup_type() != null) {//按弹窗类型处理
                    switch (item.getPopup_type()) {
                        case "0"://直接跳转
                            if (item.getButton_is_gray() == 0) {
                                goToActivity(item);
                            }

                            break;
                        case "1"://提示弹窗
                            // Case "1" asks the user to open the membership benefit and offers
                            // TheMemberActivity. The gray flag is not checked here.
                            MyDialog.popupBaseGoActivit((Activity) mContext,
                                    "提示", "你还未开通权益,不能享受该福利,赶紧去开通权益吧!~",
                                    "取消", "去开通权益", TheMemberActivity.class);
                            break;
                        case "2"://新人任务弹窗
                            // The cached "WelfareTask" value records that the new-member prompt
                            // was already shown. On the first tap the prompt appears and the flag
                            // is stored, and later taps go straight to the tasks action.
                            if (!TextUtils.isEmpty(OtherStatic.getCacheJson(mContext, "WelfareTask"))) {
                                OtherStatic.jumpAction("xm://xianmai/?action=tasks", mContext);
                            } else {
                                MyDialog.popupBaseGoActivit2((Activity) mContext,
                                        "提示", "做任务前，你可先体验新会员任务，学习做单流程，了解平台规则，帮助你开启赚钱之旅~~", "继续做任务", "做新会员任务",
                                        NewMemberTaskActivity.class);
                                OtherStatic.cacheJson(mContext, "WelfareTask", "1");
                            }
                            break;
                    }

                }
            }
        });
        TextView tvAnnotation = helper.getView(R.id.tv_task_title);
        tvAnnotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets an empty title and the entry's annotation as its body.
                MyDialog.popWelfareDialog((Activity) mContext, "", item.getAnnotation());
            }
        });

    }

    /**
     * 跳转
     */
    private void goToActivity(WelfareTaskListInfo item) {
        // The entry's scheme is passed to OtherStatic.jumpAction, which picks the destination.
        OtherStatic.jumpAction(item.getScheme(), mContext);
    }
}
