/*
 * Wraps GuildeDialog for the three-step home page guide stored under the key homepage; force lets
 * a caller show it again after it has been seen.
 */
package com.sysaro.xianmai.guide;

import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;

/**
 * 首页新手引导
 */
public class HomePagerGuildeDialog {
    private static final String[] STEPS = {
            "首页顶部是常用菜单，点“更多”可以编辑菜单",
            "下方列表是推荐任务，完成任务即可领取赏金",
            "底部导航可切换商城、联盟和个人中心"
    };

    /**
     * @param force true 时即使看过也再显示一次（从入口主动点开时）
     */
    public static void showDialog(BaseOfFragmentActivity activity, boolean force) {
        GuildeDialog.show(activity, "homepage", STEPS, force);
    }
}
