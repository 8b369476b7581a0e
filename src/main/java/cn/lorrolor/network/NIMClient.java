/*
 * Process-wide single holder of the current IM connection manager. connect replaces any existing
 * manager with a fresh one built from the config and callback. Sending, status and session queries
 * read whichever manager is current at that moment.
 */
package cn.lorrolor.network;

import cn.lorrolor.network.imInf.NIMCallback;
import cn.lorrolor.network.imInf.config.NIMClientConfig;
import cn.lorrolor.network.message.NIMMessage;

/**
 * IM 连接的对外入口: 用配置建立连接, 发送消息, 断开连接
 */
public class NIMClient {

    private static final NIMClient instance = new NIMClient();
    private volatile NIMLogicManager logicManager;

    public static NIMClient getInstance() {
        return instance;
    }

    /**
     * 登录 IM (阻塞至连接结果返回或超时), 结果通过 callback.onLoginStatus 通知
     */
    public synchronized void connect(NIMClientConfig config, NIMCallback callback) {
        // The previous manager is disconnected before it is replaced. connect and disconnect are
        // synchronized, so they never interleave on this field.
        if (logicManager != null) {
            logicManager.disconnectAll(1);
        }
        logicManager = new NIMLogicManager();
        logicManager.initManager(config, callback);
        logicManager.connectNIM();
    }

    public void sendMessage(NIMMessage message) {
        // Reading the volatile field once into a local keeps the null check and the call on the
        // same manager, even if disconnect clears the field at the same time.
        NIMLogicManager manager = logicManager;
        if (manager != null) {
            manager.sendMessage(message);
        }
    }

    public boolean isConnected() {
        NIMLogicManager manager = logicManager;
        return manager != null && (manager.mqttConnectionSuccess || manager.httpConnectSuccess);
    }

    public String getSessionId() {
        NIMLogicManager manager = logicManager;
        return manager == null ? null : manager.sessionId;
    }

    public synchronized void disconnect() {
        if (logicManager != null) {
            logicManager.disconnectAll(0);
            logicManager = null;
        }
    }
}
