/*
 * Shares one cached thread pool process-wide. The pool creates threads on demand and reuses idle
 * ones for submitted tasks.
 */
package cn.lorrolor.network.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IM 发送消息使用的线程池
 */
public class NIMThreadPool {

    private static final NIMThreadPool instance = new NIMThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static NIMThreadPool getInstance() {
        return instance;
    }

    public ExecutorService getThread() {
        return executor;
    }
}
