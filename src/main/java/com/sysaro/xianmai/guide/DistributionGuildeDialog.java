/*
 * Shows the two-step distribution guide through GuildeDialog under the key distribution, never
 * forcing it, so it stops appearing once dismissed.
 */
package com.sysaro.xianmai.guide;

import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;

/**
 * 分销引导：首次进入时显示一次
 */
public class DistributionGuildeDialog {
    private static final String[] STEPS = {
            "选择要分销的商品或分类，设置佣金后即可推广", "推广成功后佣金会计入您的钱包"
    };

    public static void showDialog(BaseOfFragmentActivity activity) {
        GuildeDialog.show(activity, "distribution", STEPS, false);
    }
}
