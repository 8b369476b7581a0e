/*
 * Runs registered Runnables repeatedly, with a fixed delay, on one shared background thread, and
 * keys each schedule by the Runnable object.
 */
package cn.lorrolor.network.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 全局定时器: 以固定间隔重复执行 runnable, 同一个 runnable 只登记一次
 */
public class GlobalTimer {

    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private static final Map<Runnable, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();

    public static synchronized void addRunable(Runnable runnable, long interval) {
        // Adding the same object again keeps its first schedule and interval. Synchronization
        // keeps the check and the put atomic.
        if (runnable == null || tasks.containsKey(runnable)) {
            return;
        }
        // The first run comes interval ms after adding, then interval ms after each run ends. An
        // interval ≤ 0 throws, and a run that throws stops later runs while its entry stays in the
        // map.
        tasks.put(runnable, timer.scheduleWithFixedDelay(runnable, interval, interval, TimeUnit.MILLISECONDS));
    }

    public static synchronized void removeRunable(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ScheduledFuture<?> future = tasks.remove(runnable);
        if (future != null) {
            future.cancel(false);
        }
    }
}
