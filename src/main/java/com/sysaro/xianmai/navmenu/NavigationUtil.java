/*
 * Converts dp to pixels and reads screen pixel width from the context's display metrics.
 */
package com.sysaro.xianmai.navmenu;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 导航菜单用到的尺寸工具
 */
public class NavigationUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: density 2.75, 10dp gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
