// Stand-in for the ad SDK's thread helper (com.qq.e.o.utils.RunUtil): plain, mainThread() posts
// to the main looper.
package com.qq.e.o.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class RunUtil {
    private static final RunUtil INSTANCE = new RunUtil();
    private final Executor main = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    };

    public static RunUtil get() {
        return INSTANCE;
    }

    public Executor mainThread() {
        return main;
    }
}
