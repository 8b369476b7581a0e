/*
 * Holds one shared cached thread pool, which starts threads as tasks arrive and reuses idle ones;
 * the HTTP calls in the chat screens run on it.
 */
package cn.lorrolor.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 聊窗使用的线程池
 */
public class NtThreadPools {

    private static final NtThreadPools instance = new NtThreadPools();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static NtThreadPools getInstance() {
        return instance;
    }

    public ExecutorService getThread() {
        return executor;
    }
}
