/*
 * Sends queued messages one at a time through manager.sendMsg from a loop meant to run on its own
 * thread, with a 100 ms wait between passes; sendMessage enqueues and wakes the loop, and stop
 * ends it. start must be called before run, because isConnected starts false and run would exit at
 * once. sendMessageAsync skips the queue and sends on a pool thread.
 */
package cn.lorrolor.network.message;

import cn.lorrolor.network.NIMLogicManager;
import cn.lorrolor.network.utils.NIMThreadPool;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Describe : 发送者
 */
public class NSender implements Runnable {

    private Queue<NIMMessage> sendMsgQueue = new ConcurrentLinkedQueue<>();

    private boolean isConnected;

    /**
     * Static, so every NSender instance shares one monitor, and notifyAll wakes the loops of all
     * of them.
     */
    private static final byte[] lock = new byte[0];

    private NIMLogicManager manager;

    public NSender(NIMLogicManager manager){
        this.manager = manager;
    }

    public void start(){
        isConnected = true;
    }

    public void stop(){
        synchronized (lock){
            isConnected = false;
            // Wakes a loop blocked in wait so it reaches the isConnected check and exits.
            lock.notifyAll();
        }
    }

    public void sendMessage(NIMMessage message){
        synchronized (lock){
            sendMsgQueue.add(message);
            if (sendMsgQueue.size() != 0) {
                try {
                    lock.notifyAll();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override public void run() {
        while (true){
            synchronized (lock){
                try {
                    // The connection is checked before polling, so messages queued at stop stay
                    // in the queue.
                    if (!isConnected) {
                        break;
                    }
                    NIMMessage message = sendMsgQueue.poll();
                    if (message == null) {
                        // Blocks until sendMessage or stop notifies; the local message is still
                        // null afterward, so this pass sends nothing and the next pass polls
                        // again.
                        lock.wait();
                    }
                    if(message != null) {
                        // sendMsg runs while lock is held, so sendMessage and stop block until it
                        // returns.
                        manager.sendMsg(message);
                    }
                    // Releases the lock for up to 100 ms, letting sendMessage enqueue between
                    // sends.
                    lock.wait(100);
                } catch (Exception e) {
                    // An exception from sendMsg is logged and the loop continues; the polled
                    // message is not put back.
                    e.printStackTrace();
                }
            }
        }

    }

    public void sendMessageAsync(final NIMMessage message) {
        if(message!=null) {
            NIMThreadPool.getInstance().getThread().execute(new Runnable() {
                @Override public void run() {
                    manager.sendMsg(message);
                }
            });
        }
    }
}
