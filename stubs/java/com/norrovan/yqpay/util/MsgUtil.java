// Stand-in for the YQPay SDK's message helper (com.norrovan.yqpay.util.MsgUtil): plain, debug
// toasts only go to the log.
package com.norrovan.yqpay.util;

import android.content.Context;

public class MsgUtil {
    public static void showDebugToastShort(Context context, String msg) {
        LOG.logD(msg);
    }
}
