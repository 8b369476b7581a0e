/*
 * Accepts incoming messages, drops any whose id was seen before, and hands the rest in arrival
 * order to manager.receive. receiveMessageAsync queues a new message and calls handleMsg, which
 * starts a drain thread unless one is already running. The drain thread pauses 100 ms after each
 * delivery.
 */
package cn.lorrolor.network.message;

import cn.lorrolor.network.NIMLogicManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 描    述：接收者
 *
 */
public class NReceiver{

    private Queue<NIMMessage> receiveMsgQueue = new ConcurrentLinkedQueue<>();

    /**
     * Static, so ids are shared by every receiver; nothing here removes entries, so a repeated id
     * is dropped for the life of the process, and a null id passes once since HashMap accepts a
     * null key.
     */
    private static Map<String, String> msgCheckMap = new HashMap<>();

    private boolean isHandlingMsg;

    private NIMLogicManager manager;

    public void start(){

    }

    public void stop(){

    }

    public NReceiver(NIMLogicManager manager){
        this.manager = manager;
    }

    public void receiveMessageAsync(NIMMessage message){
        String messageid = message.getMessageid();
        synchronized (msgCheckMap){
            if(!msgCheckMap.containsKey(messageid)){
                msgCheckMap.put(messageid, messageid);
                receiveMsgQueue.add(message);
                handleMsg();
            }
        }
    }

    private synchronized void handleMsg(){
        // The running drain thread will pick up the new message, so no second thread is started.
        if(isHandlingMsg){
            return;
        }
        if(receiveMsgQueue.size() > 0){
            isHandlingMsg = true;
        }

        new Thread(new Runnable() {
            @Override public void run() {
                while (receiveMsgQueue.size() > 0){
                    NIMMessage poll = receiveMsgQueue.poll();
                    try{
                        manager.receive(poll);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The flag is cleared under the same lock handleMsg holds, and the queue is
                // checked again so a message added after the loop ended but before the flag
                // cleared still gets a thread.
                synchronized (NReceiver.this){
                    isHandlingMsg = false;
                }
                if(receiveMsgQueue.size() > 0){
                    handleMsg();
                }
            }
        }).start();
    }
}
