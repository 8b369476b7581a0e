/*
 * Shows the one-page member activity guide under the key member_activity, without forcing, so it
 * appears only until first dismissed.
 */
package com.sysaro.xianmai.guide;

import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;

/**
 * 会员活动引导：首次进入时显示一次
 */
public class TheMemberActivityGuildeDialog {
    private static final String[] STEPS = {
            "开通会员可参与会员专享任务，奖励更高"
    };

    public static void showDialog(BaseOfFragmentActivity activity) {
        GuildeDialog.show(activity, "member_activity", STEPS, false);
    }
}
