/*
 * Runs tasks either on a fixed pool of three threads or through a Handler that is created lazily.
 * The first runOnUi or postOnUiDelayed call starts the Handler and a helper HandlerThread, guarded
 * by double-checked locking on the class. shutdown quits only that helper thread.
 */
package com.norrovan.yqpay.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	private static ExecutorService poolExecutor;
	private static volatile Handler uiHandler;
	private static volatile HandlerThread workThread;
	private static final int poolSize = 3;

	static {
		poolExecutor = Executors.newFixedThreadPool(poolSize);
	}

	public static Executor getPoolExecutor() {
		return poolExecutor;
	}

	public static void postOnUiDelayed(Runnable r, int delayMillis) {
		ensureStarted();
		uiHandler.postDelayed(r, delayMillis);
	}

	public static void runOnPool(Runnable r) {
		poolExecutor.execute(r);
	}

	public static void runOnUi(Runnable r) {
		ensureStarted();
		uiHandler.post(r);
	}

	/**
	 * The unlocked null check skips locking once startup has run. uiHandler is volatile, so other
	 * threads see the assigned Handler.
	 */
	private static void ensureStarted() {
		if (uiHandler == null) {
			synchronized (ThreadPool.class) {
				if (uiHandler == null) {
					startup();
				}
			}
		}
	}

	public static void shutdown() {
		if (workThread == null) {
			return;
		}
		workThread.quit();
	}

	public static synchronized void startup() {
		ThreadSetup.prepare();
		// A Handler built with no arguments binds to the calling thread's Looper. Posted runnables
		// therefore run on whichever thread first triggered startup.
		uiHandler = new Handler();
		workThread = new HandlerThread("internal");
		// Thread priorities range from 1 to 10 with 5 as normal, so 4 is just below normal.
		workThread.setPriority(4);
		workThread.start();
	}
}
