/*
 * Wraps an asynchronous Paho MQTT client for one broker URL and client id, and passes its
 * connection, message and action results on to an NIMMqttConnection. initMqttClient must run
 * first. It builds the connect options, an optional socket factory from the CA text, file
 * persistence in the JVM temp directory and an offline message buffer, then starts mqttConnect.
 * publish, subscribe, disconnect and unsubscribe all use the client it creates. Two volatile flags
 * are shared between caller threads and Paho callback threads: isMqttConnecting stops connect
 * attempts from overlapping, and isMqttConnected gates publish and subscribe.
 */
package cn.lorrolor.network.connect.mqtt;

import android.text.TextUtils;

import cn.lorrolor.network.utils.NLogger.NLogger;

import java.util.Arrays;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

class NMqttClient implements MqttCallbackExtended {

    /**
     * True from the start of mqttConnect until its listener reports success or failure, or until
     * connect throws. A call to mqttConnect made during that window returns at once.
     */
    private volatile boolean isMqttConnecting;

    /**
     * Set only by connectComplete and cleared only by connectionLost. publish and subscribe send
     * anything only while it is true.
     */
    private volatile boolean isMqttConnected;

    /**
     * Created by initMqttClient. It stays null until then, and stays null for good if tcpUrl or
     * clientId is empty.
     */
    private MqttAsyncClient client;

    /**
     * Receives the connect, message, subscribe and disconnect events. The listeners call it
     * directly, and only updataMqttStatus checks it for null first.
     */
    private NIMMqttConnection connection;
    private String clientId;
    private String tcpUrl;
    /**
     * Built once by initMqttClient and reused by every later mqttConnect call.
     */
    private MqttConnectOptions conOpt;
    private String siteid;
    /**
     * CA certificate text. When it is non-empty, initMqttClient installs the socket factory that
     * CAManager.checkCA builds from it.
     */
    private String ca;

    /**
     * Only stores the arguments. No client exists and nothing connects until initMqttClient is
     * called.
     */
    public NMqttClient(String tcpUrl, String clientId, NIMMqttConnection connection, String siteid, String ca) {
        this.connection= connection;
        this.clientId = clientId;
        this.tcpUrl = tcpUrl;
        this.siteid = siteid;
        this.ca = ca;
    }

    public String getSiteid() {
        return siteid;
    }

    /**
     * The listeners read this field when they fire, so results of actions already in flight also
     * go to the new connection.
     */
    void setNIMMqttConnection(NIMMqttConnection connection) {
        this.connection = connection;
    }

    /**
     * Builds and connects the client only when both tcpUrl and clientId are non-empty; otherwise
     * it does nothing. Any exception, including one from the CA factory or from building the
     * client, is printed and swallowed, so the caller gets no failure signal.
     */
    void initMqttClient() {
        try {

            if (!TextUtils.isEmpty(tcpUrl) && !TextUtils.isEmpty(clientId)){
                NLogger.t("IMCC-MQTT").i("tcp : "+tcpUrl + "  clientId : "+clientId);
                conOpt = new MqttConnectOptions();

                conOpt.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);

                conOpt.setUserName("<MQTT_USERNAME>");
                conOpt.setPassword("<MQTT_PASSWORD>".toCharArray());

                conOpt.setCleanSession(true);  //清除会话
                conOpt.setConnectionTimeout(10);//设置连接超时10s
                conOpt.setAutomaticReconnect(false);//设置是否自动重连
                conOpt.setKeepAliveInterval(60); //设置保持活动间隔，以秒为单位

                // TextUtils.isEmpty also covers null, so a null CA keeps the default socket
                // factory.
                if (!TextUtils.isEmpty(ca)){
                    conOpt.setSocketFactory(CAManager.checkCA(ca));
                }

                String tmpDir = System.getProperty("java.io.tmpdir");
                /*MqttDefaultFilePersistence是MQTT的默认持久化存储设置，MQTT客户端/管理器/令牌将该数据存储到持久介质上（使用文件）。*/
                MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);

                //mqtt网络连接地址，clientId：连接服务器时在其上标识客户端的客户端标识符。
                client = new MqttAsyncClient(tcpUrl, clientId, dataStore); //创建MQtt客户端

                // The callback is registered before connecting so that connectComplete, which sets
                // isMqttConnected, fires for the very first connection.
                client.setCallback(this);//回调该客户端

        /*DisconnectedBufferOptions是脱机消息缓冲区的配置选项：
          isBufferEnabled
          bufferSize*/
                DisconnectedBufferOptions disconnectedOpts = new DisconnectedBufferOptions();
/*启用/禁用是否在客户端脱机时缓冲消息，并尝试重新发送。*/
                disconnectedOpts.setBufferEnabled(true);
/*设置在启用脱机消息缓冲时允许的最大数量的消息。*/
                disconnectedOpts.setBufferSize(5000);
                client.setBufferOpts(disconnectedOpts);

                // The connect runs asynchronously, so initMqttClient returns before its outcome is
                // known. The outcome arrives later through the listener and connectComplete.
                mqttConnect();

            }

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Automatic reconnect is off in conOpt, so after a loss a new session needs another
     * mqttConnect call.
     */
    @Override
    public void connectionLost(Throwable cause) {
        isMqttConnected = false;
        updataMqttStatus(false);
        NLogger.t("IMCC-MQTT").i("mqtt失去连接");
    }

    /**
     * Only logs. Each message's result reaches its caller through the listener in publish.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        NLogger.t("IMCC-MQTT").i("mqtt 发送完成");
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // Forwards the raw topic and message before logging, with no null check on connection.
        connection.messageArrived(topic,message);
        NLogger.t("IMCC-MQTT").i("mqtt接收到消息");
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {

        NLogger.t("IMCC-MQTT").i("mqtt连接完成end end end");
        // The flag is set before the connection is notified. A connection that publishes or
        // subscribes from mqttConnectSuccessed therefore already passes the isMqttConnected
        // checks.
        isMqttConnected = true;
        connection.mqttConnectSuccessed();
        updataMqttStatus(isMqttConnected);
    }

    //mqtt连接
    public void mqttConnect() {
        // For example, if mqttConnect is called twice in quick succession, the first call sets the
        // flag and the second returns here without touching client.
        if (isMqttConnecting) return;
        isMqttConnecting = true;
        IMqttActionListener conListener = new IMqttActionListener() {

            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                // Only clears the pending flag. isMqttConnected is set separately, in
                // connectComplete.
                isMqttConnecting = false;
                NLogger.t("IMCC-MQTT").i("mqtt连接成功");
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                NLogger.t("IMCC-MQTT").i("mqtt连接失败");
                // The flag is cleared before the failure is reported, so the connection can retry
                // mqttConnect straight from mqttConnectFailed.
                isMqttConnecting = false;
                connection.mqttConnectFailed(exception);

            }
        };

        try {
            // If initMqttClient never built a client, client is null. The resulting exception is
            // caught below and reported as a status of false.
            client.connect(conOpt,null,conListener);
        } catch (Exception e) {
            // Clearing the flag here keeps a later mqttConnect from being blocked.
            isMqttConnecting = false;
            connection.updataMqttStatus(false);
            e.printStackTrace();
        }
    }

    //发布消息
    public void publish(String topic,int code,byte[] payload, NSendMessageCallback callback) {

        NLogger.t("IMCC-MQTT").i("长连接...发送消息 topic: %s", topic);
        NLogger.t("IMCC-MQTT").i("mqtt连接发送消息");
        MqttMessage message = new MqttMessage(payload);
        // code is used as the QoS level. MqttMessage.setQos throws IllegalArgumentException for
        // values other than 0, 1 or 2, and nothing here catches it.
        message.setQos(code);
        // Not retained, so the broker does not replay this message to clients that subscribe
        // later.
        message.setRetained(false);

        // Every path in publish calls callback without a null check, so callers must always pass
        // one.
        IMqttActionListener pubListener = new IMqttActionListener() {

            @Override
            public void onSuccess(IMqttToken arg0) {
                //发送消息完成
                NLogger.t("IMCC-MQTT").i("mqtt连接发送消息  成功");
                callback.onSuccessed();
            }

            @Override
            public void onFailure(IMqttToken arg0, Throwable arg1) {
                //消息发送失败

                NLogger.t("IMCC-MQTT").i("mqtt连接发送消息  失败");

                callback.onFailed();
            }
        };

        // While not connected the message is dropped and callback reports the failure.
        if(isMqttConnected){
            try {
                // The call only hands the message to the client. Success or failure arrives later,
                // asynchronously, through pubListener.
                client.publish(topic, message, null, pubListener);

            } catch (MqttException e) {
                // callback is told of this failure as well.
                NLogger.t("IMCC-MQTT").i("mqtt连接发送消息  失败"+e.getMessage());
                connection.updataMqttStatus(false);
                callback.onFailed();
            }

        } else {
            callback.onFailed();
        }
    }

    //订阅
    public void subscribe(String[] topics){
        NLogger.t("IMCC-MQTT").i("mqtt 订阅");
        try{

            IMqttActionListener subListener = new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    NLogger.t("IMCC-MQTT").i("mqtt 订阅  成功");
                    // Logs the topic list captured from the subscribe call.
                    NLogger.t("IMCC-MQTT").i("订阅topics: %s", Arrays.asList(topics).toString());
                    connection.mqttSubscribeSuccessed();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    NLogger.t("IMCC-MQTT").i("mqtt 订阅  失败");
                    connection.mqttSubscribeFailed(exception);
                }
            };

            try{
                // When not connected, nothing is sent and neither listener method runs, so the
                // connection gets no subscribe result at all.
                if(isMqttConnected){
                    client.subscribe(topics,new int[]{1,1},"Subscribe context",subListener);
                }
            } catch(Exception e){
                // A synchronous failure makes the connection clear its state through clearSoure
                // and reports the link as down.
                connection.clearSoure();
                connection.updataMqttStatus(false);
                e.printStackTrace();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    //发送断开
    public void disconnect(){

        NLogger.t("IMCC-MQTT").i("mqtt 发送断开");
        // Only a successful disconnect updates the status; a failed one just notifies the
        // connection.
        IMqttActionListener disListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                NLogger.t("IMCC-MQTT").i("mqtt 断开成功");
                connection.mqttDisConnectSuccessed();
                updataMqttStatus(false);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                NLogger.t("IMCC-MQTT").i("mqtt 断开失败");
                connection.mqttDisConnectFailed();
            }
        };
        try{
            // There is nothing to disconnect before initMqttClient has built a client.
            if (client == null) return;
            client.disconnect("Disconnect context", disListener);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //反订阅
    public void unsubscribe(final String[] topics){
        NLogger.t("IMCC-MQTT").i("mqtt 反订阅");
        // Both outcomes go to the connection, and a successful unsubscribe also reports a status
        // of false.
        IMqttActionListener unSubListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                NLogger.t("IMCC-MQTT").i("mqtt 反订阅 成功");
                connection.mqttUnsubscribeSuccessed();
                updataMqttStatus(false);

            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                NLogger.t("IMCC-MQTT").i("mqtt 反订阅 失败");
                connection.mqttUnsubscribeFailed();
            }
        };
        try {
            // With no client from initMqttClient this throws NullPointerException, caught below;
            // there is no null check here.
            client.unsubscribe(topics, "unSubscrib context", unSubListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Skips the status report when no connection has been supplied, unlike the direct calls
     * elsewhere in this class.
     */
    private void updataMqttStatus(boolean isConnect){
        if(connection != null){
            connection.updataMqttStatus(isConnect);
        }
    }
}
