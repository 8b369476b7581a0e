/*
 * Retries the manager's long connection on a background thread, once at once and then after each
 * fixed pause, until stopped. Start and stop use the same flag plus single-runnable scheme, and
 * the loop relaunches itself if restarted while exiting.
 */
package cn.lorrolor.network.scheduleTask;

import cn.lorrolor.network.NIMLogicManager;
import cn.lorrolor.network.utils.NLogger.NLogger;

public class ReConnectTask {
    private volatile boolean isWorking;

    private int tryLongInterval;

    private NIMLogicManager manager;

    private ReConnectRunnable reConnectRunnable;

    public ReConnectTask(NIMLogicManager logicManager){
        // Chosen once per instance: round(10 + 5·random) gives 10 to 15 seconds; e.g. random 0.3
        // gives 11.5, rounded to 12, so 12000 ms.
        tryLongInterval = (int) Math.round(10+(5*Math.random()))*1000;
        manager = logicManager;
    }

    public synchronized void startReConnectTask(){
        isWorking = true;
        if(reConnectRunnable!=null){
            return;
        }
        reConnectRunnable = new ReConnectRunnable();
        new Thread(reConnectRunnable).start();
    }

    public synchronized void stopReconnectTask(){
        if(reConnectRunnable!=null){
            isWorking = false;
        }
    }

    class ReConnectRunnable implements Runnable{
        @Override
        public void run() {
            try {
                while (isWorking){
                    NLogger.t("IMCC-恢复").i("恢复长连接执行中...interval : "+tryLongInterval);
                    //走到这里必须是需要重试
                    manager.reTryLongConnection(true);
                    Thread.sleep(tryLongInterval);
                }
                //假如任务退出了，需要把实例释放掉; 退出时又被启动的, 开新线程继续
                synchronized (ReConnectTask.this) {
                    reConnectRunnable = null;
                    if (isWorking) {
                        startReConnectTask();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Dropping the runnable after a failed retry or sleep lets the next start spawn a
                // new thread.
                reConnectRunnable = null;
            }

        }
    }
}
