/*
 * Shows the one-page subscription guide through GuildeDialog under the key subscribe, only until
 * it has been dismissed once.
 */
package com.sysaro.xianmai.guide;

import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;

/**
 * 订阅引导：首次进入时显示一次
 */
public class SubscribeGuildeDialog {
    private static final String[] STEPS = {
            "订阅感兴趣的分类，有新商品时会第一时间通知您"
    };

    public static void showDialog(BaseOfFragmentActivity activity) {
        GuildeDialog.show(activity, "subscribe", STEPS, false);
    }
}
