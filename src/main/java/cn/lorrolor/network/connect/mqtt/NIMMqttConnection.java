/*
 * Manages the MQTT long connection through a queue of byte orders consumed by one worker thread,
 * which is started in the constructor. Connecting runs connect, subscribe, then a handshake
 * publish. Disconnecting runs a disconnect publish, then unsubscribe, then disconnect. Each next
 * order is queued by an NMqttClient callback or a server reply, not by the previous step. One
 * NMqttClient per broker URL is shared across instances through a static map. Messages on the
 * receive topic are parsed as protobuf and passed to NIMLogicManager, and handshake results go to
 * the callback given to longHandshakeConnection.
 */
package cn.lorrolor.network.connect.mqtt;

import android.text.TextUtils;
import android.util.Log;

import cn.lorrolor.network.NIMLogicManager;
import cn.lorrolor.network.imInf.config.NIMClientConfig;
import cn.lorrolor.network.message.NIMMessage;
import cn.lorrolor.network.message.protocal.NetWorkMessageProbuf;
import cn.lorrolor.network.utils.NConnectionCallback;
import cn.lorrolor.network.utils.NLogger.NLogger;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

/**
 * @desc: mqtt 长连接管理
 */
public class NIMMqttConnection implements Runnable{
    /**
     * Taken from the shared map or newly created in createMqtt; stays null until the first
     * ORDER_CONNECT or publish.
     */
    private NMqttClient nMqttClient;

    private NIMLogicManager imManager;

    //一个mqtt 连接，所有连接共同管理一个mqttclient
    private static Map<String, NMqttClient> nMqttClientMap = Collections.synchronizedMap(new HashMap<String, NMqttClient>());

    /**
     * Outbound topics start with "s/im/" and inbound ones with "c/im/". For example, app key "a",
     * user "u" and session "s" give handshake "s/im/a/route/u/s", publish "s/im/a/message/u/s",
     * receive "c/im/a/message/u/s" and base "c/im/a/message/u".
     */
    private String publishMessageTopic;
    private String handshakeTopic;
    private String receiveMessageTopic;
    private String mqttBaseTopic;
    private String tcpUrl;
    private String clientId;
    private String ca;
    private String siteid;
    /**
     * Holds the order the worker last took; starts at ORDER_DISCONNECT.
     */
    public byte currentConnectState;

    //记录是否已订阅
    private boolean hasSubscribed;

    private NConnectionCallback nCallback;
    /**
     * Maps the receive topic to the app key so that each incoming message gets its siteid stamped.
     */
    private Map<String, String> topic2siteid = new ConcurrentHashMap<>();

    /**
     * Updated by updataMqttStatus; createMqtt reconnects a shared client only when this is false.
     */
    private boolean mqttStatus;
    private long IMHandStart;//IM握手开始时间
    private long mqttSubStart;//mqtt订阅开始时间
    private long mqttSubEnd;//mqtt订阅结束时间
    private long mqttConnetStart;//mqtt连接开始时间
    private long mqttConnectEnd;//mqtt连接结束时间
    private long IMHandEnd;//IM握手结束时间

    private LinkedBlockingQueue<Byte> orderQueue;
    private Thread mqttThread;

    /**
     * 长连接执行指令
     */
    private static final byte ORDER_CONNECT = 0;
    /**
     * The connect chain is 0, 1, 2 and the disconnect chain is 5, 4, 3; each value is also stored
     * in currentConnectState.
     */
    private static final byte ORDER_CONNECT_SUBSCRIBE = 1;
    private static final byte ORDER_CONNECT_PUBLISH = 2;
    public static final byte ORDER_DISCONNECT = 3;
    private static final byte ORDER_DISCONNECT_UNSUBSCRIBE = 4;
    private static final byte ORDER_DISCONNECT_PUBLISH = 5;



    public NIMMqttConnection(NIMClientConfig nimClientConfig, NIMLogicManager imManager) {
        this.imManager = imManager;

        try {
            String tcpUrl = nimClientConfig.get_mqtt_brokerUrl();
            String clientId = nimClientConfig.get_mqtt_clientId();

            // Empty broker URL or client id is only logged; construction continues with those
            // values.
            if (TextUtils.isEmpty(tcpUrl) || TextUtils.isEmpty(clientId)) {
                try {
                    throw new Exception("params are null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.tcpUrl = tcpUrl;
            this.clientId = clientId;
            siteid = nimClientConfig.get_appkey();

            handshakeTopic = "s/im/" + siteid + "/route/" + nimClientConfig.get_userId()
                    + "/" + imManager.sessionId;

            publishMessageTopic = "s/im/" + siteid + "/message/" + nimClientConfig.get_userId()
                    + "/" + imManager.sessionId;

            receiveMessageTopic = "c/im/" + siteid + "/message/" + nimClientConfig.get_userId()
                    + "/" + imManager.sessionId;

            mqttBaseTopic = "c/im/" + siteid + "/message/" + nimClientConfig.get_userId();


            currentConnectState = ORDER_DISCONNECT;
            topic2siteid.put(receiveMessageTopic, nimClientConfig.get_appkey());

            NLogger.t("IMCC-连接").i("初始化, url: %s,  clientID: %s", this.tcpUrl, this.clientId);

            ca = nimClientConfig.getCa();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created outside the try so that the worker thread starts even if reading the config
        // failed.
        orderQueue = new LinkedBlockingQueue<>();
        mqttThread = new Thread(this);
        start();
    }

    private void start() {
        // Drops any stale orders before the worker begins taking from the queue.
        orderQueue.clear();
        try {
            // Thread.start throws if the thread was already started; that case is only logged.
            mqttThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMqtt() {
        // Locked on the shared map so that two instances cannot both create a client for the same
        // broker URL.
        synchronized (nMqttClientMap) {
            if (nMqttClientMap.get(tcpUrl) != null) {

                nMqttClient = nMqttClientMap.get(tcpUrl);
                // Compares the shared client's siteid with this instance's app key.
                boolean tagSite = nMqttClient.getSiteid().equals(siteid);
                nMqttClient.setNIMMqttConnection(this);
                // If the client is disconnected, it is reconnected and subscribe is queued. If it
                // is connected, already subscribed and owned by another site, the handshake
                // publish is queued directly. Otherwise subscribe is queued again.
                if (!mqttStatus) {
                    nMqttClient.mqttConnect();
                    receiveOrder(ORDER_CONNECT_SUBSCRIBE);
                } else {
                    if (hasSubscribed && !tagSite) {
                        receiveOrder(ORDER_CONNECT_PUBLISH);
                    } else {
                        receiveOrder(ORDER_CONNECT_SUBSCRIBE);
                    }
                }
                NLogger.t("IMCC-连接").i("mqtt 已存在");
            } else {

                NLogger.t("IMCC-连接").i("创建mqtt");
                // No order is queued for a new client here, so reaching subscribe depends on
                // mqttConnectSuccessed being called.
                nMqttClient = new NMqttClient(tcpUrl, clientId, this, siteid, ca);
                nMqttClient.initMqttClient();
                nMqttClientMap.put(tcpUrl, nMqttClient);
            }
        }
    }


    private final byte[] runLock = new byte[0];

    @Override
    public void run() {
        // take() blocks until an order arrives; an interrupt is logged and the loop continues, so
        // orders always run one at a time on this thread.
        synchronized (runLock) {
            while (orderQueue != null) {
                try {
                    byte order = orderQueue.take();
                    NLogger.t("IMCC-连接").i("长连接当前状态: %s", order);
                    currentConnectState = order;
                    switch (order) {
                        case ORDER_CONNECT:
                            mqttConnetStart = System.currentTimeMillis();
                            createMqtt();
                            break;
                        case ORDER_CONNECT_SUBSCRIBE:
                            // The end of the connect phase is also the start of the subscribe
                            // phase; both timestamps are used only for logging.
                            mqttConnectEnd = mqttSubStart = System.currentTimeMillis();
                            NLogger.t("请求时间").i("mqtt 连接耗时: " + (mqttConnectEnd - mqttConnetStart));
                            nimSubscribe();
                            break;
                        case ORDER_CONNECT_PUBLISH:
                            IMHandStart = mqttSubEnd = System.currentTimeMillis();
                            NLogger.t("请求时间").i("mqtt 订阅耗时: " + (mqttSubEnd - mqttSubStart));
                            // The 200 ms pause before the handshake publish is subtracted again
                            // when the handshake time is logged.
                            Thread.sleep(200);
                            //延迟200ms;
                            nimConnectPublish();
                            break;

                        case ORDER_DISCONNECT_PUBLISH:
                            nimDisconnectPublish();
                            break;

                        case ORDER_DISCONNECT_UNSUBSCRIBE:
                            nimDisconnectUnsubscribe();
                            break;

                        case ORDER_DISCONNECT:
                            nimDisconnect();
                            break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void receiveOrder(byte order) {
        if (orderQueue != null) {
            try {
                NLogger.t("IMCC-连接").i("待执行的消息池: " + orderQueue.size());
                // An order that is already waiting is not added twice, so repeated requests
                // collapse into one. An order that is currently running has already been taken, so
                // it can be queued again.
                if (!orderQueue.contains(order)) {
                    orderQueue.put(order);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 连接
     *
     * @param callback
     */
    public void longHandshakeConnection(NConnectionCallback callback) {
        // The stored callback receives the handshake result and every connect, subscribe or send
        // failure reported later.
        nCallback = callback;
        receiveOrder(ORDER_CONNECT);
    }


    private void nimSubscribe() {
        // Subscribes to the session-specific receive topic and to the base topic without the
        // session id.
        nMqttClient.subscribe(new String[]{receiveMessageTopic, mqttBaseTopic});
    }

    /**
     * Builds a type 0 protobuf handshake and publishes it with QoS 1. Success here only means the
     * publish went out; the handshake result arrives later as result type 61 in messageArrived.
     */
    private void nimConnectPublish() {
        NIMMessage nimMessage = new NIMMessage();
        nimMessage.setType(0);

        NetWorkMessageProbuf.NetworkMessage message = imManager.creater.messageToProbuf(nimMessage);
        NLogger.t("IMCC-连接").i("长连接...握手消息: %s", message.toString());
        NLogger.t("IMCC-连接").i("长连接...握手消息 topic: %s", handshakeTopic);
        try {
            nMqttClient.publish(handshakeTopic, 1, message.toByteArray(), new NSendMessageCallback() {
                @Override
                public void onSuccessed() {
                    NLogger.t("IMCC-连接").i("长连接...握手消息: mqtt 发送成功");

                }

                @Override
                public void onFailed() {
                    nCallback.onFailed();
                }
            });
        } catch (Exception e) {
            nCallback.onFailed();
        }
    }



    /**
     * 发送心跳消息
     */
    public void sendKalive() {
        // The keepalive is type 1 with the current time as its id; the server's type 63 reply is
        // only logged.
        final NIMMessage msg = new NIMMessage();
        msg.setType(1);
        msg.setMessageid(String.valueOf(System.currentTimeMillis()));
        NetWorkMessageProbuf.NetworkMessage message = imManager.creater.messageToProbuf(msg);

        try {
            nMqttClient.publish(publishMessageTopic, 1, message.toByteArray(), new NSendMessageCallback() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onFailed() {
                    imManager.onLongConnectionSendMsgFailed(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void publish(final NIMMessage nimMessage) {
        NetWorkMessageProbuf.NetworkMessage networkMessage = imManager.creater.messageToProbuf(nimMessage);
        publish(publishMessageTopic, 1, networkMessage.toByteArray(), new NSendMessageCallback() {
            @Override
            public void onSuccessed() {
                NLogger.t("IMCC-消息").i("长连接...发送消息成功!");
            }

            @Override
            public void onFailed() {
                NLogger.t("IMCC-消息").i("长连接...mqtt发送消息失败!");
                imManager.onLongConnectionSendMsgFailed(nimMessage);
            }
        });
    }

    private void publish(String topic, int qos, byte[] payload, NSendMessageCallback callback) {
        // Creates or reuses the shared client on first use, and that path may also queue connect
        // orders.
        if (nMqttClient == null) {
            createMqtt();
        }
        nMqttClient.publish(topic, qos, payload, callback);
    }


    /**
     * Subscribing moves the connect chain on to the handshake publish.
     */
    void mqttSubscribeSuccessed() {
        hasSubscribed = true;
        receiveOrder(ORDER_CONNECT_PUBLISH);
    }

    void mqttSubscribeFailed(Throwable e) {
        hasSubscribed = false;
        nCallback.onFailed();
    }

    void mqttConnectSuccessed() {
        receiveOrder(ORDER_CONNECT_SUBSCRIBE);
    }

    void mqttConnectFailed(Throwable e) {
        nCallback.onFailed();
    }

    void mqttDisConnectFailed() {
        nCallback.onFailed();
    }

    /**
     * Both unsubscribe outcomes move on to disconnect, so teardown finishes either way.
     */
    void mqttUnsubscribeSuccessed() {
        receiveOrder(ORDER_DISCONNECT);
    }

    void mqttUnsubscribeFailed() {
        receiveOrder(ORDER_DISCONNECT);
    }

    void mqttDisConnectSuccessed() {
    }




    /**
     * 执行断开连接的动作
     */
    public void initiativeDisconnect() {
        // Starts the teardown chain, which continues only once the server replies with result type
        // 62.
        receiveOrder(ORDER_DISCONNECT_PUBLISH);
    }

    /**
     * 发送断开消息
     */
    private void nimDisconnectPublish() {
        try {
            NIMMessage msg = new NIMMessage();
            // Type 2 is the disconnect notice sent to the server.
            msg.setType(2);

            NetWorkMessageProbuf.NetworkMessage message = imManager.creater.messageToProbuf(msg);
            nMqttClient.publish(publishMessageTopic, 1, message.toByteArray(), new NSendMessageCallback() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onFailed() {
                    imManager.onLongConnectionSendMsgFailed(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void nimDisconnectUnsubscribe() {
        // Cleared before the request, so createMqtt treats the client as unsubscribed even if
        // unsubscribing fails.
        hasSubscribed = false;
        nMqttClient.unsubscribe(new String[]{receiveMessageTopic, mqttBaseTopic});
    }

    /**
     * 取消连接mqtt 和服务器的连接
     */
    private void nimDisconnect() {
        nMqttClient.disconnect();
        // Clears the whole shared map, not just this broker's entry, so the next createMqtt builds
        // a new client.
        nMqttClientMap.clear();
    }


    /**
     * 长连接 - 接受到消息的数据结果
     *
     * @param topic
     * @param mqttMessage
     */
    void messageArrived(String topic, MqttMessage mqttMessage) {

        // Only the session receive topic is handled; messages on the base topic are ignored here.
        if (!TextUtils.isEmpty(topic) && topic.equals(receiveMessageTopic)) {
            try {
                NetWorkMessageProbuf.NetworkMessage networkMessage = NetWorkMessageProbuf.NetworkMessage.parseFrom(mqttMessage.getPayload());
                Log.i("互踢测试", networkMessage.getResultMessage().getType() + "");
                int type = networkMessage.getType();
                NIMMessage nimMessage;
                // Types 5 and 6 are converted and forwarded with the siteid. Type 8 carries a
                // result message whose type picks the action: 61 handshake, 62 disconnect ack
                // leading to unsubscribe, 63 keepalive ack, 65 kicked offline. Any other type is
                // ignored.
                switch (type) {
                    case 5:
                        nimMessage = imManager.creater.probufToMessage(networkMessage);
                        nimMessage.setSiteid(topic2siteid.get(topic));
                        imManager.receiveMessage(nimMessage);
                        break;
                    case 8:
                        int resultMessageType = networkMessage.getResultMessage().getType();
                        switch (resultMessageType) {
                            case 61:
                                // A true result means the handshake succeeded. Non-empty content
                                // is parsed as JSON and passed to the callback. Empty content
                                // passes an empty object; unparsable content reports failure.
                                if (networkMessage.getResultMessage().getResult()) {

                                    IMHandEnd = System.currentTimeMillis();

                                    // Subtracts the 200 ms pause that the worker added before
                                    // publishing.
                                    NLogger.t("请求时间").i("IM 握手消息耗时: " + ((IMHandEnd - IMHandStart-200)));

                                    JSONObject json = null;
                                    try {
                                        String result = networkMessage.getResultMessage().getContent();
                                        NLogger.t("IMCC-连接").i("长连接发送 握手消息成功, result: %s", result);
                                        json = TextUtils.isEmpty(result) ? new JSONObject() : new JSONObject(result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (json != null) {
                                        nCallback.onSuccessed(json);
                                    } else {
                                        nCallback.onFailed();
                                    }

                                } else {
                                    //握手 消息失败
                                    nCallback.onFailed();
                                    NLogger.t("IMCC-连接").e("长连接发送 握手消息失败");
                                    // A rejected handshake tears down the subscription and then
                                    // the connection.
                                    receiveOrder(ORDER_DISCONNECT_UNSUBSCRIBE);
                                }
                                break;
                            case 62:
                                receiveOrder(ORDER_DISCONNECT_UNSUBSCRIBE);
                                NLogger.t("IMCC-连接").e("长连接回调 断开成功");
                                break;
                            case 63:
                                NLogger.t("IMCC-连接").i("长连接发送 kalive成功");
                                break;
                            case 65:   //互踢
                                imManager.clientOffline();
                                break;
                        }

                        break;
                    case 6: //收到消息
                        nimMessage = imManager.creater.probufToMessage(networkMessage);
                        nimMessage.setSiteid(topic2siteid.get(topic));
                        imManager.receiveMessage(nimMessage);
                        break;
                }
            } catch (InvalidProtocolBufferException e) {
                // A payload that fails to parse is only logged and dropped.
                e.printStackTrace();
            }
        }
    }


    /**
     * Maps true to 1 and false to 2 before forwarding the status to the manager.
     */
    void updataMqttStatus(boolean status) {
        mqttStatus = status;
        int operatorType = 1;
        if (status) {
            operatorType = 1;
        } else {
            operatorType = 2;
        }
        imManager.updataMqttStatus(operatorType);
    }

    /**
     * Empties the shared map for every instance without disconnecting the clients in it.
     */
    public void clearSoure() {
        if (nMqttClientMap.size() != 0) {
            nMqttClientMap.clear();
        }
    }
}
