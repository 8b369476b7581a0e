// Stand-in for the ad SDK's logger (com.qq.e.o.utils.ILog): plain, writes to android.util.Log.
package com.qq.e.o.utils;

import android.util.Log;

public class ILog {
    private static final String TAG = "HXAD";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void p(Throwable t) {
        Log.e(TAG, "error", t);
    }
}
