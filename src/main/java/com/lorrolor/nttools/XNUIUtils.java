/*
 * dp and px conversions using the display density, rounded to nearest by adding 0.5 before
 * truncating; e.g. 10.3 dp at density 2.75 gives 28.325 + 0.5 = 28.825, truncated to 28.
 */
package com.lorrolor.nttools;

import android.content.Context;

public class XNUIUtils {

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Alias of dip2px.
     */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
