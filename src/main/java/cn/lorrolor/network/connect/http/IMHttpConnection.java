/*
 * Sends IM traffic over plain HTTP POSTs when the long connection is not used: a handshake to
 * "/handshake", and messages or keepalives to "/publish", both under the config's server URL and
 * app key. Every request builds its JSON through imManager.creater.messageToJson and sends it as
 * form fields action=json and param=<json>. It sends the token header and reads the response body
 * from key "10" of the map that doPost returns. Outcomes go back into NIMLogicManager: a
 * synthesized send-success message, needRelogin on session errors, or setConnectionException on
 * failures.
 */
package cn.lorrolor.network.connect.http;

import android.text.TextUtils;

import cn.lorrolor.network.NIMLogicManager;
import cn.lorrolor.network.imInf.config.NIMClientConfig;
import cn.lorrolor.network.message.NIMMessage;
import cn.lorrolor.network.utils.IMHttpUitls;
import cn.lorrolor.network.utils.NConnectionCallback;
import cn.lorrolor.network.utils.NLogger.NLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IMHttpConnection {
    private NIMLogicManager imManager;
    private NIMClientConfig config;
    /**
     * Filled once in the constructor with only the token, so every POST from this instance sends
     * the token that was current at construction.
     */
    private Map<String, String> header = new HashMap<>();
    private int pullType = 0;
    /**
     * Set while a handshake request is running so that an overlapping call returns 1 at once;
     * volatile so that other threads read the latest value.
     */
    private volatile boolean isLogining = false;

    /**
     * These two timestamps are used only to log how long the handshake took.
     */
    private long shortIMHandStart;
    private long shortIMhandEnd;

    public IMHttpConnection(NIMClientConfig nimClientConfig, NIMLogicManager imLogicManager) {
        config = nimClientConfig;
        imManager = imLogicManager;
        header.put("token", nimClientConfig.get_token());
    }

    /**
     * 短连接 handwhake
     *
     * @param callback
     * @return
     */
    public int shortConnectIM(NConnectionCallback callback) {
        // Return codes: 1 means a handshake is already running; 0 means no config, no response
        // body or an exception; 2 means server code 200; 3 means any other server code.
        if (isLogining) {
            return 1;   //不允许重复调用
        }

        if (config == null) {
            return 0;
        }
        isLogining = true;
        shortIMHandStart = System.currentTimeMillis();
        try {
            String url = config.get_http_serverUrl() + "/app/" + config.get_appkey()
                    + "/handshake";

            String result = null;
            // Type 0 with a null message builds the handshake payload.
            JSONObject jsonObject = imManager.creater.messageToJson(0, null);
            NLogger.t("IMCC-连接").e("短连接 参数: %s", "handshake");
            Map<String, String> params = new HashMap<>();
            params.put("action", "json");
            params.put("param", jsonObject.toString());


            try {
                // A failing POST is only logged here, so result stays null and the method returns
                // 0 without calling setConnectionException.
                Map<String, String> map = IMHttpUitls.getInstance().doPost(url, params, header);
                result = map.get("10");
            } catch (Exception e) {
                e.printStackTrace();
            }
            shortIMhandEnd = System.currentTimeMillis();
            NLogger.t("请求时间").i("短连接握手耗时: " + (shortIMhandEnd - shortIMHandStart));
            if (result != null) {
                NLogger.t("IMCC-连接").i("短连接 url: %s, result: %s", url, result);

                JSONObject object = new JSONObject(result);
                int code = object.optInt("code");
                // Code 200: "data" is a JSON string that is parsed again, and its
                // resultMessage.content reaches the callback only when non-empty. The method still
                // returns 2 when the content is empty. If resultMessage is missing, the outer
                // catch reports a connection exception and returns 0.
                if (code == 200){
                    String dataStr = object.getString("data");
                    JSONObject dataJson = new JSONObject(dataStr);
                    String resultMessageStr = dataJson.optJSONObject("resultMessage").optString("content","");
                    if (!TextUtils.isEmpty(resultMessageStr)){
                        callback.onSuccessed(new JSONObject(resultMessageStr));
                    }
                    return  2;
                }else {
                    imManager.setConnectionException();
                    return 3;
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            imManager.setConnectionException();
            return 0;
        } finally {
            // Runs on every exit after the flag was set, including exceptions, so a failed
            // handshake never blocks later attempts.
            isLogining = false;
        }
    }



    /**
     * 发送 keepliving 消息，主手动发送处理本地
     *
     */
    public void sendKeepLive() {
        // Type 1 is the keepalive; it carries no message object.
        sendMessage(1, null);
    }

    /**
     * 短连接 发送消息
     * 需要判断是否有 覆盖登陆
     * 需要 判断 keepliving 状态
     *
     * @param type
     * @param nimMessage
     */
    public void sendMessage(int type, NIMMessage nimMessage) {

        try {
            // Sending over HTTP marks the long connection as not in use on the manager.
            if (imManager.mqttConnectionSuccess) {
                //需要进行短连接 的时候 取消长领结
                imManager.mqttConnectionSuccess = false;
            }
            String url = config.get_http_serverUrl() + "/app/" + config.get_appkey()
                    + "/publish";

            JSONObject jsonObject = imManager.creater.messageToJson(type, nimMessage);
            Map<String, String> params = new HashMap<>();
            params.put("action", "json");
            params.put("param", jsonObject.toString());
            Map<String, String> resp = IMHttpUitls.getInstance().doPost(url, params, header);
            String result = resp.get("10");
            NLogger.t("IMCC-消息").i("短连接发送消息 result ：%s ；参数: %s ；URL：%s", resp.toString(), jsonObject.toString(), url);

            // A keepalive response is never inspected; only an exception from the POST itself
            // reaches the outer handler.
            if (1 == type) {
                //短连接 如果是 keepliveing 则不需要回调
                return;
            }


            // An empty body, or a null message for a non-keepalive type, is treated as a
            // connection failure.
            if (!TextUtils.isEmpty(result) && nimMessage != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code", 0);
                    if (code == 200) {
                        //code 为  200 时
                        //只表示上行消息成功,下行消息成功，则收返回标志为 下行消息，消息类型为send_success 的消息

                        NIMMessage tempMessage = new NIMMessage();
                        tempMessage.setMessageid(nimMessage.getMessageid());
                        tempMessage.setTargetid(nimMessage.getMessageid());
                        tempMessage.setType(5);
                        tempMessage.setSubType(41);
                        imManager.receiveMessage(tempMessage);

                        //成功的情况下，更新短连接的主动上行消息的 pullmsg 的定时器
                        try {
                            // nextCheckInterval is optional; when present it resets the manager's
                            // pull timer, and any error doing so is only logged.
                            if (object.has("nextCheckInterval")) {
                                long nextCheckInterval = object.optLong("nextCheckInterval");
                                imManager.updatePushMsgInterval(nextCheckInterval);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (code == 2001) {  //session 错误
                        imManager.needRelogin(nimMessage);

                    }
                } catch (Exception e) {
                    imManager.setConnectionException();
                }
            } else {
                imManager.setConnectionException();
            }
        } catch (Exception e) {
            imManager.setConnectionException();
        }
    }


}
