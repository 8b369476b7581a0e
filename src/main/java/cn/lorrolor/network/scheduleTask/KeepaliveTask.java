/*
 * Runs a background thread that, while a volatile flag is set, wakes every
 * keepaliveBaseTimeInterval and has the logic manager send a keepalive once keepaliveTimeout has
 * passed since the last send. Start and stop only flip the flag and, under the task's lock, create
 * at most one runnable. The loop sees a stop only after its current sleep, then clears the
 * runnable and restarts if start was called meanwhile.
 */
package cn.lorrolor.network.scheduleTask;

import cn.lorrolor.network.NIMLogicManager;
import cn.lorrolor.network.utils.NConstant;
import cn.lorrolor.network.utils.NLogger.NLogger;

public class KeepaliveTask {

    /**
     * Starts at 0, so the first wake-up always sends.
     */
    private long lastExcuteTime;

    private KaliveRunnable kaliveRunnable;

    private NIMLogicManager manager;

    private volatile boolean isWorking;

    public KeepaliveTask(NIMLogicManager logicManager) {
        manager = logicManager;
    }

    public synchronized void stopKeepalive() {
        if (kaliveRunnable != null) {
            isWorking = false;
            NLogger.t("IMCC-keepalive").i("keepalive task is stop!!!");
        }
    }

    public synchronized void startKeepalive() {
        isWorking = true;
        if (kaliveRunnable != null) {
            return;
        }
        kaliveRunnable = new KaliveRunnable();
        new Thread(kaliveRunnable).start();
    }


    private void sendKalive() {
        manager.sendKalive();
    }

    class KaliveRunnable implements Runnable {

        @Override
        public void run() {
            try {
                while (isWorking) {
                    //{1000 * 10 * 2}
                    Thread.sleep(NConstant.keepaliveBaseTimeInterval);
                    long currTime = System.currentTimeMillis();
                    // With 20000 ms sleeps and a 90000 ms timeout, after a send at t the checks at
                    // t+20 s to t+80 s fail and t+100 s sends.
                    if (currTime - lastExcuteTime > NConstant.keepaliveTimeout) {
                        lastExcuteTime = currTime;
                        sendKalive();
                    }
                }
                // Same lock as startKeepalive: a racing start either set the flag only, which is
                // caught here and restarted, or sees null and spawns its own thread.
                synchronized (KeepaliveTask.this) {
                    kaliveRunnable = null;
                    if (isWorking) {
                        startKeepalive();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
