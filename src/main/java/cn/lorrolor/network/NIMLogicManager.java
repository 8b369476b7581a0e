/*
 * Coordinates an IM client's login and messaging over two transports: a long connection object and
 * a short HTTP connection. connectNIM starts one handshake according to the configured connection
 * type, and every result goes through onConnectResult. On success it starts the sender and
 * receiver threads, keepalive and message pulling. On failure it retries the long connection once,
 * falls back to the short one, retries that once and then reports login failure. Outgoing messages
 * are tracked in sendingMsgMap until a type-5 receipt arrives or a timer gives up on them. The
 * volatile flags for each connection and for user disconnects gate almost every path, and
 * initManager must run first because it creates every collaborator.
 */
package cn.lorrolor.network;

import android.text.TextUtils;
import android.util.Log;

import cn.lorrolor.network.connect.http.IMHttpConnection;
import cn.lorrolor.network.connect.mqtt.NIMMqttConnection;
import cn.lorrolor.network.imInf.NIMCallback;
import cn.lorrolor.network.imInf.config.NIMClientConfig;
import cn.lorrolor.network.message.MessageCreater;
import cn.lorrolor.network.message.NIMMessage;
import cn.lorrolor.network.message.NReceiver;
import cn.lorrolor.network.message.NSender;
import cn.lorrolor.network.netUtils.NetworkMonitor;
import cn.lorrolor.network.scheduleTask.KeepaliveTask;
import cn.lorrolor.network.scheduleTask.PullMessageTask;
import cn.lorrolor.network.scheduleTask.ReConnectTask;
import cn.lorrolor.network.utils.GlobalTimer;
import cn.lorrolor.network.utils.NConnectionCallback;
import cn.lorrolor.network.utils.NLogger.NLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Registered as a network listener, but network changes are only logged and do not touch
 * connection state.
 */
public class NIMLogicManager implements NetworkMonitor.OnNetworkListener {

    /**
     * Codes passed to callback.onLoginStatus and kept in currentStatus.
     */
    private static final int STATUS_LOGIN_SUCCESS = 10;
    private static final int STATUS_LOGIN_FAILED = 11;
    private static final int STATUS_DISCONNECTED = 20;

    // 当前连接初始化
    private IMHttpConnection httpConnection;
    private NIMMqttConnection mqttConnection;

    /**
     * Keyed by message id. Entries are added in sendMsg and removed by a receipt or by the 30 s
     * timeout; the whole map is cleared when the check timer is stopped.
     */
    private Map<String, NIMMessage> sendingMsgMap;     // 监听发送中消息的列表

    /**
     * Null whenever no send check is scheduled. It is created lazily and nulled again when the map
     * drains or the checks are stopped.
     */
    private CheckSendMsgStatusRunnable  checkSendMsgStatusRunnable;
    public MessageCreater creater;
    private NIMCallback callback;
    private PullMessageTask pullMessageTask;            // 执行拉取消息task
    private KeepaliveTask keepaliveTask;                // 执行保活task
    private NIMClientConfig config;
    private ReConnectTask reConnectTask;                // 长连接重连 task

    //执行发送和接收消息的线程
    private NSender nSender;
    private NReceiver nReceiver;

    /**
     * onConnectResult sets one of these and clears the other, so after a successful result at most
     * one of them is true.
     */
    public volatile boolean httpConnectSuccess;
    public volatile boolean mqttConnectionSuccess;

    public String sessionId;
    public volatile long nextCheckInterval = 0;

    /**
     * Set only by disconnectAll(0) and cleared only by connectNIM. While it is set, connection
     * results, sends and keepalives return early.
     */
    private volatile boolean isUserDisconnect;   // 用户主动断开连接
    private long connIMStart;   // 请求接口开始时间
    /**
     * Blocks overlapping connectNIM calls. It is cleared at the end of every onConnectResult that
     * does not return early.
     */
    private volatile boolean isConnecting;

    /**
     * Used only as a monitor. longConnection holds it and waits on it, and the handshake callbacks
     * notify through it.
     */
    private final byte[] lock = new byte[0];

    private int currentStatus;
    /**
     * Starts at 0, so the first status reported by updataMqttStatus is never treated as a
     * duplicate.
     */
    private int lastMqttStatus;

    public NIMLogicManager() {
        // A ConcurrentHashMap lets the check runnable remove entries while iterating, with no
        // ConcurrentModificationException, as receipts remove them from other threads.
        sendingMsgMap = new ConcurrentHashMap<>();
    }

    /**
     * Must be called before any other method, because every later path dereferences the objects
     * created here. The session id is "android", then the random UUID's 32 hex digits with the
     * dashes removed, then the config version.
     */
    void initManager(NIMClientConfig config, NIMCallback callback) {
        this.config = config;
        this.callback = callback;
        sessionId = "android" + UUID.randomUUID().toString().replace("-", "") + config.getVersion();
        // Zero means no login result yet. Results and disconnects overwrite it later.
        currentStatus = 0;

        NLogger.t("IMCC-连接").i("构造 NIMLogicManager, sessionid = %s", sessionId);

        creater = new MessageCreater();
        creater.initCreater(this, config);

        httpConnection = new IMHttpConnection(config, this);
        mqttConnection = new NIMMqttConnection(config, this);

        pullMessageTask = new PullMessageTask(config, this);

        /*--------初始化 发送和接收消息的线程 --------*/
        nSender = new NSender(this);
        nReceiver = new NReceiver(this);


        keepaliveTask = new KeepaliveTask(this);
        reConnectTask = new ReConnectTask(this);

        httpConnectSuccess = false;
        mqttConnectionSuccess = false;
        isConnecting = false;
    }


    /**
     * Holds the lock for the whole attempt. lock.wait releases it, so a callback on another thread
     * can take it, set answered and notify. answered is a one-element array so the anonymous
     * callback can change it. A synchronous callback sets answered before the wait, so the wait is
     * skipped.
     */
    private void longConnection(final boolean isReconnect) {
        synchronized (lock) {
            if (isUserDisconnect) {
                return;
            }
            final boolean[] answered = {false};
            // With no connection object no handshake starts; the code then waits the full 8 s and
            // reports failure unless a connection flag is already set.
            if (mqttConnection != null) {
                try {
                    NLogger.t("IMCC-连接").i("长连接开始..." + isReconnect);
                    mqttConnection.longHandshakeConnection(new NConnectionCallback() {
                        @Override
                        public void onSuccessed(JSONObject jsonObject) {
                            NLogger.t("IMCC-连接").i("长连接连接成功...");
                            mqttConnectionSuccess = true;
                            synchronized (lock) {
                                answered[0] = true;
                                lock.notifyAll();
                            }
                            onConnectResult(true, 0, isReconnect, jsonObject);
                        }

                        @Override
                        public void onFailed() {
                            NLogger.t("IMCC-连接-长").e("长连接连接失败...");
                            synchronized (lock) {
                                answered[0] = true;
                                lock.notifyAll();
                            }
                            onConnectResult(false, 0, isReconnect, null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            try {
                // The wait releases the lock while the handshake runs, then gives up after 8 s. If
                // no handshake callback has arrived and neither connection has succeeded, the
                // attempt is reported as a long-connection failure.
                if (!answered[0]) {
                    lock.wait(8000);
                }
                if (!answered[0] && !mqttConnectionSuccess && !httpConnectSuccess) {
                    NLogger.t("IMCC-连接").i("长连接 8s 无响应... 判定为本次连接失败");
                    // A timeout is reported as type 0 with isReconnect false, so it enters the
                    // long-connection retry count like a real failure.
                    onConnectResult(false, 0, false, null);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only while the long connection is down, and takes the same lock so it cannot interleave
     * with longConnection. onFailed is empty, so failures are detected only from the returned
     * code.
     */
    private void shortConnection() {
        synchronized (lock) {
            if (httpConnection != null && !mqttConnectionSuccess) {
                NLogger.t("IMCC-连接").i("短连接开始...");
                int code = httpConnection.shortConnectIM(new NConnectionCallback() {
                    @Override
                    public void onSuccessed(JSONObject jsonObject) {
                        onConnectResult(true, 1, false, jsonObject);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                // Code 1 means another handshake is still running and is not a failure. Codes 0
                // and 3 are treated as an immediate failure.
                if (code == 2) {
                    NLogger.t("IMCC-连接-短").i("短连接 连接成功...");
                } else if (code != 1) {
                    // Type 1 takes the short-connection failure branch, which retries once and
                    // then reports login failure.
                    onConnectResult(false, 1, false, null);
                }
            }
        }
    }


    @Override
    public void netStatus(boolean netStatus) {
        Log.i("网络测试", "当前网络状态: " + netStatus);
    }

    /**
     * connectionType 0 is the long connection and 1 the short one. Trace for repeated long
     * failures: longConnectTimes goes 0→1 and reConnect runs; on the second failure it goes 1→2,
     * resets to 0 and shortConnection runs. Two short failures end in STATUS_LOGIN_FAILED. The 3 s
     * sleeps block whichever thread delivered the result.
     */
    private void onConnectResult(boolean connectResult, int connectionType, boolean isReconnect, JSONObject jsonObject) {

        if (isUserDisconnect) {
            return;
        }

        long connEnd = System.currentTimeMillis();
        NLogger.t("请求时间").i("IM 连接总耗时: " + (connEnd-connIMStart));

        NLogger.t("IMCC-连接").i("IM连接结果：%s; 连接类型：%s", connectResult, connectionType);

        if (connectResult) {
            if (connectionType == 0) {
                mqttConnectionSuccess = true;
                httpConnectSuccess = false;

                longConnectTimes = 0;
                reConnectTask.stopReconnectTask();
            } else if (1 == connectionType) {
                mqttConnectionSuccess = false;
                httpConnectSuccess = true;
                // A short success while the config prefers the long connection starts the
                // reconnect task to win the long connection back.
                if (config.getConnectionType() == 0) {
                    //开启长连接重连机制..
                    reConnectTask.startReConnectTask();
                }
            }

            // 开启发送, 接收两个线程循环.
            nSender.start();
            nReceiver.start();

            startKaliveRun();

            startPushMsg(jsonObject);

            currentStatus = STATUS_LOGIN_SUCCESS;
            // Silent reconnects do not notify the callback unless a connectNIM call is still in
            // progress.
            if (!isReconnect || isConnecting) {
                callback.onLoginStatus(config.get_appkey(), STATUS_LOGIN_SUCCESS);
            }
        } else {
            if (connectionType == 0) {
                // The failed long connection is closed and marked before the retry creates a fresh
                // connection object.
                disConnectLongConnection();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                longConnectTimes++;
                if (longConnectTimes < 2) {
                    NLogger.t("IM-连接").i("长连接重试");
                    reConnect();
                } else {
                    longConnectTimes = 0;
                    shortConnection();
                }

            } else if (1 == connectionType) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                shortConnectTimes ++;
                if (shortConnectTimes < 2) {
                    shortConnection();
                } else {
                    shortConnectTimes = 0;
                    mqttConnectionSuccess = false;
                    httpConnectSuccess = false;
                    currentStatus = STATUS_LOGIN_FAILED;
                    // Only a first-time failure is reported; a failed reconnect just leaves the
                    // status as STATUS_LOGIN_FAILED.
                    if (!isReconnect) {
                        callback.onLoginStatus(config.get_appkey(), STATUS_LOGIN_FAILED);
                    }
                }
            }
        }
        // Reached only after the retry or fallback calls above have returned.
        isConnecting = false;
    }

    /**
     * Defaults are an interval of 6000 and a version of 0. The pull task keeps its previous
     * last-message time when it is nonzero, and otherwise uses now. Push version example: server
     * 120 and local 100 gives 100; local 0 gives 120; local 150 is above the server's, so 120.
     */
    private void startPushMsg(JSONObject jsonObject) {
        long nextCheckInterval = jsonObject.optLong("nextCheckInterval", 6000);
        long serverMaxVersion = jsonObject.optLong("versionid", 0);
        long lastMsgTime = System.currentTimeMillis();
        if (pullMessageTask.getLastMsgTime() != 0) {
            lastMsgTime = pullMessageTask.getLastMsgTime();
        }
        long localMaxVersionID = pullMessageTask.getLocalMaxVersion();
        long tempAllowPushVersionId = serverMaxVersion;
        if (localMaxVersionID != 0 && localMaxVersionID <= serverMaxVersion) {
            tempAllowPushVersionId = localMaxVersionID;
        }
        pullMessageTask.updateInterval(nextCheckInterval);
        pullMessageTask.updateLastMsgTime(lastMsgTime);
        pullMessageTask.updatePushVersion(tempAllowPushVersionId);
        pullMessageTask.startPushTask();
    }

    /**
     * 启动 keepalive 传输
     */
    private void startKaliveRun() {
        keepaliveTask.startKeepalive();
    }

    /**
     * Retry counters for onConnectResult; each resets to 0 once it reaches 2.
     */
    private int longConnectTimes;
    private int shortConnectTimes;

    /**
     * 第一次登陆连接 IM 接口
     */
    void connectNIM() {
        // Repeated calls while a login is in progress are ignored. Calling this also clears a
        // previous user disconnect, so it re-enables all the gated paths.
        if (isConnecting) {
            return;
        }
        connIMStart = System.currentTimeMillis();
        isUserDisconnect = false;
        isConnecting = true;
        if (config.getConnectionType() == 0) {
            longConnection(false);
        } else {
            shortConnection();
        }

    }

    /**
     * 断开服务
     */
    void disconnectAll(int disconnectType) {
        if (disconnectType == 0) {
            isUserDisconnect = true;
            NLogger.t("IMCC-连接").e("用户主动断开连接!!!");
        } else if (-1 == disconnectType) {
            NLogger.t("IMCC-连接").e("创建新连接前,释放上一次不可用连接!!!");
        }


        if (1 != disconnectType) {
            if (callback != null) {
                callback.onLoginStatus(config.get_appkey(), STATUS_DISCONNECTED);
            }
        }
        currentStatus = STATUS_DISCONNECTED;

        mqttConnectionSuccess = false;
        httpConnectSuccess = false;

        if (pullMessageTask != null) {
            pullMessageTask.stopPushTask();
        }

        if (keepaliveTask != null) {
            keepaliveTask.stopKeepalive();
        }

        if (reConnectTask != null) {
            reConnectTask.stopReconnectTask();
        }

        stopCheckMsgStatusRun();

        // Only the long connection is actively closed; the HTTP side is left alone.
        if (mqttConnection != null) {
            mqttConnection.initiativeDisconnect();
        }
        NLogger.t("IMCC-连接").e("用户断开连接成功... ");
    }

    /**
     * Pending messages are discarded here without any send-status callback. The map is cleared
     * only when a check runnable exists.
     */
    private void stopCheckMsgStatusRun() {
        if (checkSendMsgStatusRunnable != null) {
            GlobalTimer.removeRunable(checkSendMsgStatusRunnable);
            checkSendMsgStatusRunnable = null;
            sendingMsgMap.clear();
        }
    }

    /**
     * Marks the connection object's currentConnectState as 3 right after closing it.
     */
    private void disConnectLongConnection() {
        mqttConnectionSuccess = false;
        mqttConnection.initiativeDisconnect();
        mqttConnection.currentConnectState = 3;
    }


    /**
     * Prefers the long connection. Nothing is sent when neither flag is set, and exceptions are
     * only printed.
     */
    public void sendKalive() {
        if (isUserDisconnect) {
            return;
        }
        try {
            if (mqttConnectionSuccess) {
                NLogger.t("IMCC-keepalive").i("long connection send keepalive!!!");
                mqttConnection.sendKalive();
                return;
            }
            if (httpConnectSuccess) {
                NLogger.t("IMCC-keepalive").i("short connection send send  kalive ... ");
                httpConnection.sendKeepLive();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(final NIMMessage message) {
        NLogger.t("IMCC-消息").i("发送消息, 加入缓存池, 消息内容: %s ", message.toString());
        if (isUserDisconnect) {
            return;
        }
        nSender.sendMessageAsync(message);
    }

    public void sendMsg(final NIMMessage message) {

        if (message == null) {
            return;
        }
        if (isUserDisconnect) {
            return;
        }

        // The expire field records when the message was sent. The check runnable measures its
        // resend and timeout windows from this time.
        message.setExpire(System.currentTimeMillis());
        if (config.getConnectionType() == 0) {
            if (mqttConnectionSuccess) {
                NLogger.t("IMCC-消息").i("......长连接发送消息......");
                mqttConnection.publish(message);
            } else {
                NLogger.t("IMCC-消息").i("......短连接发送消息......");
                httpConnection.sendMessage(message.getType(), message);
            }

        } else {
            if (httpConnectSuccess) {
                httpConnection.sendMessage(message.getType(), message);
            } else {

                // In short-connection mode with no session, a handshake runs first and the message
                // is sent from its success callback.
                httpConnection.shortConnectIM(new NConnectionCallback() {
                    @Override
                    public void onSuccessed(JSONObject jsonObject) {
                        onConnectResult(true, 1, false, jsonObject);
                        httpConnection.sendMessage(message.getType(), message);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        }

        // The message is tracked whichever path was taken, so a send that never reaches the server
        // still ends in a timeout callback.
        sendingMsgMap.put(message.getMessageid(), message);
        checkSendMsgStatusTask();

        // In long mode, a send made while the user is logged in but the long connection is down
        // also restarts the reconnect task.
        if (config.getConnectionType() == 0) {
            if (!mqttConnectionSuccess && currentStatus == STATUS_LOGIN_SUCCESS) {
                NLogger.t("IMCC-消息").i("发送消息, 此时长连接不可用, 重试恢复长连接");
                reConnectTask.startReConnectTask();
            }
        }
    }

    /**
     * Empty ids and ids no longer in the map, such as ones that already timed out, are ignored, so
     * a late receipt never triggers a second callback.
     */
    private void sendMessageResult(String messageID){
        if (!TextUtils.isEmpty(messageID)) {
            if (sendingMsgMap.containsKey(messageID)){
                NLogger.t("IMCC-消息").i("发送消息结果: true ,  messageID: %s", messageID);
                try {
                    NLogger.t("IMCC-消息").i("发送消息结果: true ,  messageContent: %s", sendingMsgMap.get(messageID).getContentString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendingMsgMap.remove(messageID);
                callback.onMessageSendStatus(messageID, true);

            }
        }
    }

    /**
     * 启动检查消息发送结果的定时任务
     */
    private void checkSendMsgStatusTask() {
        if (isUserDisconnect) {
            return;
        }
        if (checkSendMsgStatusRunnable == null) {
            checkSendMsgStatusRunnable = new CheckSendMsgStatusRunnable();
        }
        // The runnable is scheduled with a 5 s delay on GlobalTimer. A single instance is reused
        // while it exists.
        GlobalTimer.addRunable(checkSendMsgStatusRunnable, 5 * 1000);

    }

    /**
     * 检查发送中的消息, 超时未确认则重发或判定发送失败
     */
    private class CheckSendMsgStatusRunnable implements Runnable {

        @Override
        public void run() {
            if (isUserDisconnect) {
                stopCheckMsgStatusRun();
                return;
            }
            if(!(sendingMsgMap.size() == 0)) {
                //检查发送中消息集合中是否有需要重新发送的消息
                Iterator iterator = sendingMsgMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    long expireTime = ((NIMMessage)entry.getValue()).getExpire();
                    long dTime = System.currentTimeMillis()-expireTime;
                    if ( dTime< 10000 && dTime > 5000) {
                        //未收到消息的ack, 使用短连接再次发送
                        NLogger.t("IMCC-消息检查").i("发送消息, 十秒无响应, 短连接发送");
                        httpConnection.sendMessage(((NIMMessage)entry.getValue()).getType(), ((NIMMessage)entry.getValue()));
                    } else if (dTime > 10000 && dTime < 20000){
                        //未收到消息的ack, 使用短连接再次发送
                        NLogger.t("IMCC-消息检查").i("发送消息, 二十秒无响应, 短连接发送");
                        httpConnection.sendMessage(((NIMMessage)entry.getValue()).getType(), ((NIMMessage)entry.getValue()));
                    } else if(dTime > 30000 ) {
                        // A timed-out message marks the long connection as down, so later sends go
                        // over HTTP.
                        mqttConnectionSuccess = false;
                        callback.onMessageSendStatus((String)entry.getKey(), false);
                        NLogger.t("IMCC-消息检查").i("发送消息结果: false ,  messageID: %s", entry.getKey());
                        sendingMsgMap.remove(entry.getKey());
                    }
                }
            } else {
                // Once nothing is pending, the runnable removes itself and clears the field so the
                // next send creates a new one.
                GlobalTimer.removeRunable(checkSendMsgStatusRunnable);
                checkSendMsgStatusRunnable = null;
            }
        }
    }

    /**
     * im: 被挤下线
     */
    public void clientOffline() {
        disconnectAll(0);
        if (callback != null) {
            callback.clientOffline();
        }
    }

    /**
     * 接收消息, 加入接收队列
     */
    public void receiveMessage(NIMMessage message) {
        NLogger.t("IMCC-消息").i("接收消息, 加入缓存池, 消息内容: %s ", message.toString());
        nReceiver.receiveMessageAsync(message);
    }

    /**
     * Every received message refreshes the pull task's last-message time and passes its version
     * on. Type 5 is a send receipt whose targetid is the original message id; type 6 goes to the
     * app; other types only update the version.
     */
    public void receive(NIMMessage message) {
        pullMessageTask.updateLastMsgTime(System.currentTimeMillis());
        NLogger.t("IMCC-消息").i("接收消息,消息内容: %s", message.toString());
        if (message.getType() == 5) {
            //用于判断消息发送成功
            sendMessageResult(message.getTargetid());
        } else if (message.getType() == 6) {
            callback.onMessageArrived(message);
        }

        checkMessageVession(message);

    }

    /**
     * 用接收到的消息 versionID 更新拉取任务的版本
     */
    private void checkMessageVession(NIMMessage message) {
        pullMessageTask.updateVersionFromRevieveMsg(message.getVersionid());
    }

    /**
     * 更新拉取消息的时间间隔
     */
    public void updatePushMsgInterval(long interval) {
        pullMessageTask.updateInterval(interval);
    }


    /**
     * Clears the long-connection flag, so later sendMsg calls use HTTP until a connection result
     * sets it again.
     */
    public void onLongConnectionSendMsgFailed(NIMMessage message) {
        NLogger.t("IMCC-消息").e("长连接发送消息失败, 尝试短连接发送  消息内容: %s", message.toString());
        mqttConnectionSuccess = false;
        if (!isUserDisconnect) {
            httpConnection.sendMessage(message.getType(), message);
        }
    }

    /**
     * Falls back to the short connection only if HTTP is not already connected.
     */
    private void longConnectionException() {
        disConnectLongConnection();

        // 长连接突然断开且短连接尚未成功, 尝试短连接.
        if (!httpConnectSuccess) {
            NLogger.t("IMCC-连接").e("长连接有问题,使用短连接");
            shortConnection();
        }
    }

    /**
     * Only clears the flag; nothing is closed or retried.
     */
    protected void setLongConnectionException() {
        mqttConnectionSuccess = false;
    }


    /**
     * Repeated identical statuses are ignored. Only status 2 acts, and only when the user has not
     * disconnected: it tears the long connection down, falls back to HTTP and starts the reconnect
     * task.
     */
    public void updataMqttStatus(int mqttStatus) {
        NLogger.t("IMCC-MQTT").i("MQTT 当前状态 : "+ (mqttStatus == 1 ? "已连接" : "未连接") +
                "  isUserDisconnect: " + isUserDisconnect + "  httpConnectSuccess: " + httpConnectSuccess);
        if (lastMqttStatus == mqttStatus) {
            return;
        }
        lastMqttStatus = mqttStatus;
        if (mqttStatus == 2 && !isUserDisconnect) {
            mqttConnectionSuccess = false;
            longConnectionException();
            reConnectTask.startReConnectTask();
        }
    }

    /**
     * 长连接挂了, 恢复启用
     */
    private void reConnect() {
        if (config != null && callback != null) {
            mqttConnection = null;
            mqttConnection = new NIMMqttConnection(config, this);
            longConnection(false);
        }
    }

    /**
     * Clears both flags and stops pulling, keepalive and reconnects, but leaves the send checks
     * and the long connection object alone. It then logs in again over HTTP and sends the given
     * message, if any, after success. If the config prefers long connections, that success
     * restarts the reconnect task.
     */
    public void needRelogin(final NIMMessage message) {

        mqttConnectionSuccess = false;
        httpConnectSuccess = false;

        currentStatus = STATUS_DISCONNECTED;
        if (pullMessageTask != null) {
            pullMessageTask.stopPushTask();
        }

        if (keepaliveTask != null) {
            keepaliveTask.stopKeepalive();
        }

        if (reConnectTask != null) {
            reConnectTask.stopReconnectTask();
        }

        httpConnection.shortConnectIM(new NConnectionCallback() {
            @Override
            public void onSuccessed(JSONObject jsonObject) {
                onConnectResult(true, 1, false, jsonObject);
                if (message != null) {
                    httpConnection.sendMessage(message.getType(), message);
                }
            }

            @Override
            public void onFailed() {

            }
        });

    }

    public long getMaxMsgVersion() {
        return pullMessageTask.getLocalMaxVersion();
    }

    /**
     * Releases the old connection object and builds a new one before the handshake. The caller's
     * isReconnect decides whether a success notifies the callback. Without a config or callback,
     * the reconnect task is stopped so it stops calling back here.
     */
    public void reTryLongConnection(boolean isReconnect) {
        disConnectLongConnection();

        if (config != null && callback != null) {
            NLogger.t("IMCC-恢复").i("恢复长连接执行中...11111");
            mqttConnection.clearSoure();
            mqttConnection = null;
            mqttConnection = new NIMMqttConnection(config, this);
            longConnection(isReconnect);
        } else {
            NLogger.t("IMCC-恢复").i("恢复长连接执行中...参数为空");
            reConnectTask.stopReconnectTask();
        }
    }

    public void setConnectionException() {
    }
}
