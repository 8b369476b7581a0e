package cn.lorrolor.network.imInf;

import cn.lorrolor.network.message.NIMMessage;

/**
 * im 回调用到的接口
 */
public interface NIMCallback {

    /**
     * 收到新消息
     * 用于接收服务器推送的消息
     */
    void onMessageArrived(NIMMessage message);

    /**
     * 登录状态回调
     */
    void onLoginStatus(String userId, int status);

    /**
     * 客户端被踢下线
     */
    void clientOffline();

    /**
     * 消息发送回调
     */
    void onMessageSendStatus(String msgId, boolean success);

}
