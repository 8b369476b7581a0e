// Stand-in for the YQPay SDK's logger (com.norrovan.yqpay.util.LOG): plain, writes to android.util.Log.
package com.norrovan.yqpay.util;

import android.util.Log;

public class LOG {
    private static final String TAG = "YQPay";

    public static void logI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
