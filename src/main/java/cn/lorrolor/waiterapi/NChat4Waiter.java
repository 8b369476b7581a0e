/*
 * Singleton holder for the agent-side ChatListener; whoever sets the public chatListener field
 * receives the last message as JSON through onLastMsg.
 */
package cn.lorrolor.waiterapi;

import org.json.JSONObject;

/**
 * 客服端接入: 关闭聊窗时把最后一条消息交给客服端
 */
public class NChat4Waiter {

    private static final NChat4Waiter instance = new NChat4Waiter();
    public ChatListener chatListener;

    public interface ChatListener {
        void onLastMsg(JSONObject msg);
    }

    public static NChat4Waiter getInstance() {
        return instance;
    }
}
