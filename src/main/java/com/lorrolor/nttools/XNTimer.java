/*
 * Main-thread timer with at most one pending task per instance: each schedule call first cancels
 * the previous task, so doTimeEnd and intervalTimeEnd replace each other. pending holds the
 * current Runnable and is what cancel removes from the Handler.
 */
package com.lorrolor.nttools;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程定时器: 延时结束回调, 以及按间隔计数回调
 */
public class XNTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public interface OnTimeEndListener {
        void onTimeEnd();
    }

    public interface OnIntervalTimeEndListener {
        void OnIntervalTimeEnd(int timeCount);
    }

    /**
     * time 毫秒后回调一次
     */
    public void doTimeEnd(long time, final OnTimeEndListener listener) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                // Cleared on firing, so a later cancel finds nothing to remove.
                pending = null;
                if (listener != null) {
                    listener.onTimeEnd();
                }
            }
        };
        handler.postDelayed(pending, time);
    }

    /**
     * 以最后一次调用为准, time 毫秒后回调
     */
    public void doLastTimeEnd(long time, OnTimeEndListener listener) {
        // Same as doTimeEnd; since that cancels earlier tasks, only the last call made within the
        // delay fires.
        doTimeEnd(time, listener);
    }

    /**
     * 每 interval 毫秒回调一次, 共 count 次
     */
    public void intervalTimeEnd(final long interval, final int count, final OnIntervalTimeEndListener listener) {
        cancel();
        pending = new Runnable() {
            // Counts ticks from 1; e.g. interval 1000 and count 3 call back with 1, 2 and 3 at
            // about 1, 2 and 3 seconds.
            int times = 0;

            @Override
            public void run() {
                times++;
                if (listener != null) {
                    listener.OnIntervalTimeEnd(times);
                }
                // pending == this stops rescheduling once cancel or a new schedule has replaced
                // this runnable, even if that happened during a tick.
                if (times < count && pending == this) {
                    handler.postDelayed(this, interval);
                }
            }
        };
        handler.postDelayed(pending, interval);
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
