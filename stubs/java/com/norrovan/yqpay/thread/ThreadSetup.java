// Stand-in for the YQPay SDK's thread setup (com.norrovan.yqpay.thread.ThreadSetup): plain,
// makes sure the calling thread has a Looper for ThreadPool's Handler.
package com.norrovan.yqpay.thread;

import android.os.Looper;

public class ThreadSetup {
    public static void prepare() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }
}
