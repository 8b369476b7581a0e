/*
 * Central singleton for the visitor side of chat. It resolves the server address, keeps a stable
 * visitor id, logs in over HTTP and then connects the IM client. It also offers the later HTTP
 * calls (evaluation, history, upload, waiter request), which reuse the login token and
 * conversation id. login must run first on a worker thread, because it fills the shared
 * NConversationManager and the token that sendMessage, requestHistory and the others read. IM
 * events go to a single CoreListener; while it is null they are dropped.
 */
package cn.lorrolor.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.http.NHttpUitls;
import cn.lorrolor.network.NIMClient;
import cn.lorrolor.network.imInf.NIMCallback;
import cn.lorrolor.network.imInf.config.NIMClientConfig;
import cn.lorrolor.network.message.NIMMessage;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.utils.base.GlobalUtilFactory;

import com.lorrolor.xnchatui.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * SDK 核心: 服务地址、访客身份、IM 登录与收发。
 * 聊天服务器地址取默认 SharedPreferences 的 "chat_server_url", 没有时取 R.string.xn_chat_server_url;
 * MQTT 地址由服务器的登录接口下发。
 */
public class SDKCoreManager {

    public static final String KEY_SERVER_URL = "chat_server_url";
    private static final String SP_NAME = "lorrolor_core";

    private static final SDKCoreManager instance = new SDKCoreManager();

    private final NConversationManager conversationManager = new NConversationManager();
    /**
     * Reused map returned by getServer; both entries are rewritten on every call.
     */
    private final Map<String, String> servers = new HashMap<>();
    /**
     * Holds values passed to saveConfig under keys of the form group + "." + key.
     */
    private final Map<String, String> callbackConfig = new HashMap<>();
    private CoreListener coreListener;
    private NIMClientConfig imConfig;
    /**
     * volatile so a value written by login, logout or the IM callbacks is seen by threads calling
     * isLoggedIn, such as the main thread in the input guide.
     */
    private volatile boolean loggedIn;
    /**
     * Cached visitor id; once getNtid finds or creates it, later calls return it without reading
     * preferences again.
     */
    private String userId;
    /**
     * Session token from the login response; "" is sent in its place before any login.
     */
    private String token;

    /**
     * IM 事件
     */
    public interface CoreListener {
        void onLoginResult(boolean success, JSONObject loginData);

        void onMessage(JSONObject content);

        void onSendResult(String msgId, boolean success);
    }

    public static SDKCoreManager getInstance() {
        return instance;
    }

    public void setCoreListener(CoreListener listener) {
        this.coreListener = listener;
    }

    public NConversationManager getConversationManager() {
        return conversationManager;
    }

    /**
     * 聊天服务器地址, 不以 "/" 结尾
     */
    public String getServerUrl() {
        Context context = GlobalUtilFactory.appContext;
        String url = null;
        if (context != null) {
            url = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SERVER_URL, null);
            if (TextUtils.isEmpty(url)) {
                url = context.getString(R.string.xn_chat_server_url);
            }
        }
        if (url == null) {
            url = "";
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public Map<String, String> getServer(String name) {
        // Whatever name is passed, returns the shared map with pushServer and httpServer both set
        // to the current server address.
        servers.put("pushServer", getServerUrl());
        servers.put("httpServer", getServerUrl());
        return servers;
    }

    /**
     * 访客 id: 首次生成后保存在本机
     */
    public String getNtid() {
        if (userId != null) {
            return userId;
        }
        Context context = GlobalUtilFactory.appContext;
        // Without a context nothing is cached, so a later call that has a context still loads or
        // creates the saved id.
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        userId = sp.getString("ntid", null);
        if (TextUtils.isEmpty(userId)) {
            // A UUID with its dashes removed has 32 hex digits; keeping the first 16 gives "guest"
            // plus 16 characters, 21 in all. The id is saved so later runs reuse it.
            userId = "guest" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString("ntid", userId).apply();
        }
        return userId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 登录聊天服务器并连接 IM (在工作线程调用)。
     * 登录接口: POST {server}/app/{siteid}/login, 表单 userid、templateid, 返回 code 200 与 data:
     * token、mqttUrl、converid、waiterid、waitername、companyname, 以及接待组的聊窗设置
     * functype、enable_voiceInfo、enable_voice_recognition、voice_recognition_position、robotwindow (1 机器人聊窗)。
     */
    public boolean login(String siteId, String templateId) {
        String server = getServerUrl();
        Map<String, String> params = new HashMap<>();
        params.put("userid", getNtid());
        params.put("templateid", templateId == null ? "" : templateId);
        // doPost blocks on the network, which is why this method must run on a worker thread. A
        // null body means the request failed, and "20" holds the reason.
        Map<String, String> resp = NHttpUitls.getInstance().doPost(server + "/app/" + siteId + "/login", params);
        String body = resp.get("10");
        if (TextUtils.isEmpty(body)) {
            NLogger.t("IMCC-连接").e("登录失败: %s", resp.get("20"));
            notifyLogin(false, null);
            return false;
        }
        try {
            JSONObject ret = new JSONObject(body);
            // Any code other than 200, or a body that is not JSON, reports failure to the listener
            // and returns false.
            if (ret.optInt("code") != 200) {
                notifyLogin(false, null);
                return false;
            }
            // If data is absent, the first optString throws NullPointerException, which the catch
            // below turns into a failed login.
            final JSONObject data = ret.optJSONObject("data");
            token = data.optString("token");
            conversationManager.converId = data.optString("converid");
            conversationManager.waiterId = data.optString("waiterid");
            conversationManager.waitername = data.optString("waitername");
            conversationManager.templateName = data.optString("companyname");
            // leaveuseable defaults to 1 when the server omits it; missing strings read as "".
            conversationManager.leaveuseable = data.optInt("leaveuseable", 1);
            // 接待组的聊窗设置: 功能类型 (0 时 "+" 面板有设置入口)、语音消息、语音识别及其方式、机器人接待
            GlobalUtilFactory.getGlobalUtil().functype = data.optInt("functype", 1);
            // The voice settings default to 0 and robotWindow to false when their fields are
            // missing.
            conversationManager.enable_voiceInfo = data.optInt("enable_voiceInfo", 0);
            conversationManager.enable_voice_recognition = data.optInt("enable_voice_recognition", 0);
            conversationManager.voice_recognition_position = data.optInt("voice_recognition_position", 0);
            conversationManager.robotWindow = data.optInt("robotwindow", 0) == 1;
            parseEvaluation(data.optJSONArray("evaluation"));

            imConfig = new NIMClientConfig();
            imConfig.set_appkey(siteId);
            imConfig.set_userId(getNtid());
            imConfig.set_token(token);
            imConfig.set_http_serverUrl(server);
            imConfig.set_mqtt_brokerUrl(data.optString("mqttUrl"));
            // Appending the current time in milliseconds gives each connection a distinct client
            // id even though the visitor id is reused.
            imConfig.set_mqtt_clientId(getNtid() + "_" + System.currentTimeMillis());
            imConfig.setVersion("_1.0");
            // The connection type is 1 when no mqttUrl was sent and 0 otherwise.
            imConfig.setConnectionType(TextUtils.isEmpty(data.optString("mqttUrl")) ? 1 : 0);
            final JSONObject loginData = data;
            // connect only starts the connection, and success is reported later from
            // onLoginStatus. Returning true here therefore means the IM connect was requested, not
            // that login finished.
            NIMClient.getInstance().connect(imConfig, new NIMCallback() {
                @Override
                public void onMessageArrived(NIMMessage message) {
                    try {
                        // Each arriving message's content is parsed as a JSON object; content that
                        // fails to parse has its stack trace printed and is skipped.
                        JSONObject content = new JSONObject(message.getContentString());
                        if (coreListener != null) {
                            coreListener.onMessage(content);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoginStatus(String appkey, int status) {
                    // Status 10 sets loggedIn and reports success with the login data; 11 clears
                    // the flag and reports failure; any other status only clears the flag.
                    if (status == 10) {
                        loggedIn = true;
                        notifyLogin(true, loginData);
                    } else {
                        loggedIn = false;
                        if (status == 11) {
                            notifyLogin(false, null);
                        }
                    }
                }

                @Override
                public void clientOffline() {
                    loggedIn = false;
                }

                @Override
                public void onMessageSendStatus(String msgId, boolean success) {
                    if (coreListener != null) {
                        coreListener.onSendResult(msgId, success);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            notifyLogin(false, null);
            return false;
        }
    }

    /**
     * 评价配置: 三项 (满意度、解决状态、建议), 每项的选项文字、默认、可用、选项 id 同序排列
     */
    private void parseEvaluation(org.json.JSONArray array) {
        // Cleared first so a repeated login replaces the evaluation items rather than appending to
        // them.
        conversationManager.evaluateInfos.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            cn.lorrolor.settings.EvaluateInfo info = new cn.lorrolor.settings.EvaluateInfo();
            // usable defaults to 1 when absent; other missing numbers read 0 and missing strings
            // "".
            info.usealbe = o.optInt("usable", 1);
            info.itemId = o.optString("itemid");
            info.itemTitle = o.optString("title");
            info.evaluateTitle = o.optString("evaluateTitle");
            info.optionType = o.optInt("optiontype");
            info.rank = o.optInt("rank");
            org.json.JSONArray content = o.optJSONArray("content");
            org.json.JSONArray isDefault = o.optJSONArray("isDefault");
            org.json.JSONArray useable = o.optJSONArray("itemUseable");
            org.json.JSONArray ids = o.optJSONArray("optionItemid");
            org.json.JSONArray options = o.optJSONArray("optionarr");
            // A missing array adds nothing to the matching list.
            for (int k = 0; content != null && k < content.length(); k++) {
                info.content.add(content.optString(k));
            }
            for (int k = 0; isDefault != null && k < isDefault.length(); k++) {
                info.isDefault.add(isDefault.optInt(k));
            }
            for (int k = 0; useable != null && k < useable.length(); k++) {
                info.itemUseable.add(useable.optInt(k));
            }
            for (int k = 0; ids != null && k < ids.length(); k++) {
                info.optionItemid.add(ids.optString(k));
            }
            for (int k = 0; options != null && k < options.length(); k++) {
                info.optionarr.add(options.optString(k));
            }
            conversationManager.evaluateInfos.add(info);
        }
    }

    /**
     * 提交评价: POST {server}/app/{siteid}/evaluate, 表单 userid、token、converid、evaluation (json 数组); 成功返回 true
     */
    public boolean sendEvaluation(String siteId, String evaluation) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", getNtid());
        params.put("token", token == null ? "" : token);
        // A null converid is left out of the form, since doPost skips null values.
        params.put("converid", conversationManager.converId);
        params.put("evaluation", evaluation);
        String body = NHttpUitls.getInstance().doPost(getServerUrl() + "/app/" + siteId + "/evaluate", params).get("10");
        try {
            // True only when the response parses and its code is 200; a failed post or a body that
            // is not JSON gives false.
            return body != null && new JSONObject(body).optInt("code") == 200;
        } catch (Exception e) {
            return false;
        }
    }

    private void notifyLogin(boolean success, JSONObject data) {
        if (coreListener != null) {
            coreListener.onLoginResult(success, data);
        }
    }

    /**
     * 发送一条聊天消息 (IM 文档消息, 内容为 json)
     */
    public void sendMessage(String msgId, int msgType, JSONObject content) {
        // Addressed to the waiter and conversation stored by login; a null content throws
        // NullPointerException at toString.
        NIMMessage message = new NIMMessage();
        message.setType(6);
        message.setSubType(msgType);
        message.setMessageid(msgId);
        message.setToUser(conversationManager.waiterId);
        message.setToConversation(conversationManager.converId);
        message.setContentString(content.toString());
        NIMClient.getInstance().sendMessage(message);
    }

    /**
     * 拉取会话的历史消息: POST {server}/app/{siteid}/history, 表单 userid、converid; 返回 data 为消息内容数组
     */
    public String requestHistory(String siteId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", getNtid());
        params.put("converid", conversationManager.converId);
        params.put("token", token == null ? "" : token);
        // Returns the raw response text, or null when the post fails or the status is not 200;
        // parsing is left to the caller.
        return NHttpUitls.getInstance().doPost(getServerUrl() + "/app/" + siteId + "/history", params).get("10");
    }

    /**
     * 上传文件: POST {server}/app/{siteid}/upload (multipart, 字段 file, 表单 userid、token), 返回文件地址 data.url; 失败返回 null
     */
    public String uploadFile(String siteId, java.io.File file) {
        try {
            // Builds a multipart form and sends it with a fresh client using OkHttp's default
            // timeouts instead of the shared one in NHttpUitls; the whole call blocks. Any
            // exception, including one from reading the file, returns null.
            okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), file);
            okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("userid", getNtid())
                    .addFormDataPart("token", token == null ? "" : token)
                    .addFormDataPart("file", file.getName(), fileBody)
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder().url(getServerUrl() + "/app/" + siteId + "/upload").post(body).build();
            okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute();
            String text = response.body() == null ? null : response.body().string();
            response.close();
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            JSONObject ret = new JSONObject(text);
            if (ret.optInt("code") != 200 || ret.optJSONObject("data") == null) {
                return null;
            }
            // optString with a null fallback returns null when data has no url.
            return ret.optJSONObject("data").optString("url", null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 请求接待: POST {server}/app/{siteid}/requestwaiter, 表单 userid、token、type (33 机器人)
     */
    public boolean requestWaiter(String siteId, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", getNtid());
        params.put("token", token == null ? "" : token);
        params.put("type", String.valueOf(type));
        String body = NHttpUitls.getInstance().doPost(getServerUrl() + "/app/" + siteId + "/requestwaiter", params).get("10");
        try {
            // Same rule as sendEvaluation: true only for a parsed code of 200.
            return body != null && new JSONObject(body).optInt("code") == 200;
        } catch (Exception e) {
            return false;
        }
    }

    public void logout() {
        // Clears the flag before disconnecting, so isLoggedIn reads false at once and the input
        // guide stops querying.
        loggedIn = false;
        NIMClient.getInstance().disconnect();
    }

    public void saveConfig(String key, String value, String group) {
        // Example: saveConfig("color", "red", "ui") stores "red" under "ui.color".
        callbackConfig.put(group + "." + key, value);
    }

    public void exitQueue(int type) {
        // Only clears the local queuing flag; no request is sent.
        conversationManager.isQueuing = false;
    }

    public void sendConversationCooperateResult(String converId, int type, String taskId, int result, String msg) {
    }

    public void sendInviteEvaluationConverstion(String converId) {
    }

    public void onRecievePushMsg(String msg) {
        // Only logs the push text; nothing else is done with it.
        NLogger.t("推送").i("push msg: %s", msg);
    }
}
