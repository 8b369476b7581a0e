// Stand-in for Baidu stats (com.baidu.mobstat.StatService): plain, page events are not sent.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
