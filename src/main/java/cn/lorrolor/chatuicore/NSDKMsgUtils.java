package cn.lorrolor.chatuicore;

import android.text.TextUtils;
import android.view.View;

import cn.lorrolor.api.inf.inner.OnDefaultPlusFunctionClickListener;
import cn.lorrolor.api.inf.outer.OnCustomButtonListener;
import cn.lorrolor.api.inf.outer.OnPlusFunctionClickListener;
import cn.lorrolor.api.inf.outer.OnUnreadNMsgListener;
import cn.lorrolor.api.inf.outer.OnUnreadmsgListener;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.conversation.cManager.ConversationInfo;
import cn.lorrolor.conversation.send.RemoteEvaluationConversion;
import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.manager.inf.outer.LorrolorCoreCallback;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.nsettings.LocalConfig;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊窗消息中心: 保存当前会话的消息列表, 发送访客消息, 接收客服消息, 并通知聊窗刷新。
 * 网络消息内容为 json: msgid、type(11 文本...)、content、fromuser、username、time。
 */
public class NSDKMsgUtils implements SDKCoreManager.CoreListener {

    private static final NSDKMsgUtils instance = new NSDKMsgUtils();

    private final List<NMsg> msgList = Collections.synchronizedList(new ArrayList<NMsg>());
    private final List<NMsg> historyList = new ArrayList<>();
    private ChatUIListener chatUIListener;
    private XNChatUICoreListener chatUICoreListener;
    private LorrolorCoreCallback loginCallback;
    private OnCustomButtonListener onCustomButtonListener;
    private final ConversationInfo conversationInfo = new ConversationInfo();
    private LocalConfig localConfig;
    private boolean connecting;

    public final List<OnUnreadNMsgListener> unreadMsgListenersList = new ArrayList<>();
    public OnUnreadmsgListener _OnUnreadmsgListener;
    public OnPlusFunctionClickListener _OnPlusFunctionClickListener;
    public OnDefaultPlusFunctionClickListener _onDefaultPlusFuncClickListener;
    public NotifyCloseChatActivity _notifyCloseChatActivity;
    public OnCloseBtnClickListener _closeBtnClickListener;
    public OnShowCustomMsgListener _onShowCustomMsgListener;
    public CustomGoodsUICallback _customGoodsUICallback;
    public OnGoodsBtnClickListener _goodsBtnClickListener;
    public XNGoodsListener _xnGoodsListener;
    public Object _chatVideoMsgListener;

    /**
     * 聊窗页面关心的事件
     */
    public interface ChatUIListener {
        void onMsgListChanged(List<NMsg> list, int location);

        void onKefuStatus(String kfName, int status);

        void onSettingsInfo(String companyName);
    }

    public interface OnCloseBtnClickListener {
        void OnCloseBtnClick();
    }

    public interface OnShowCustomMsgListener {
        void onShowCustomMsgListener(View view, int type, String[] datas);
    }

    public interface CustomGoodsUICallback {
        View setCustomUI();
    }

    public interface OnGoodsBtnClickListener {
        void onGoodsBtnClickListener(View view, String url, String name, String price, String image);
    }

    public interface XNGoodsListener {
        void setGoodsExtraUIListener(View view, String name, String price, String image);
    }

    private NSDKMsgUtils() {
        SDKCoreManager.getInstance().setCoreListener(this);
    }

    public static NSDKMsgUtils getInstance() {
        return instance;
    }

    public NConversationManager getConversationManager() {
        return SDKCoreManager.getInstance().getConversationManager();
    }

    public ConversationInfo getCurrentConversationInfo() {
        return conversationInfo;
    }

    public List<NMsg> getMsgList() {
        synchronized (msgList) {
            return new ArrayList<>(msgList);
        }
    }

    public void setChatUIListener(ChatUIListener listener) {
        this.chatUIListener = listener;
    }

    public void setNChatUICoreListener(XNChatUICoreListener listener) {
        this.chatUICoreListener = listener;
    }

    public void setOnNotifyCloseChatActivity(NotifyCloseChatActivity listener) {
        this._notifyCloseChatActivity = listener;
    }

    public void setOnDefaultPlusFuncClickListener(OnDefaultPlusFunctionClickListener listener) {
        this._onDefaultPlusFuncClickListener = listener;
    }

    public void setOnCustomButtonListener(OnCustomButtonListener listener) {
        this.onCustomButtonListener = listener;
    }

    public OnCustomButtonListener getOnCustomButtonListener() {
        return onCustomButtonListener;
    }

    public void setOnChatVideoMsgListener(Object listener) {
        this._chatVideoMsgListener = listener;
    }

    public void saveLocalConfig(LocalConfig config) {
        this.localConfig = config;
        GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
        if (globalUtil != null && config != null) {
            globalUtil.isShowKFName = config.isShowKFName;
        }
    }

    /*----------------------------- 会话 -----------------------------*/

    /**
     * 登录并进入会话 (工作线程执行)
     */
    public void startConversation(final String templateId) {
        if (connecting) {
            return;
        }
        if (SDKCoreManager.getInstance().isLoggedIn()) {
            notifyList(0);
            return;
        }
        connecting = true;
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SDKCoreManager.getInstance().login(GlobalUtilFactory.siteId, templateId);
                } finally {
                    connecting = false;
                }
            }
        });
    }

    public void loginIM(LorrolorCoreCallback callback) {
        this.loginCallback = callback;
        startConversation(GlobalUtilFactory.getGlobalUtil() == null ? null : GlobalUtilFactory.getGlobalUtil().templateId);
    }

    public void getSettingsInfo(String siteId) {
        if (chatUIListener != null) {
            chatUIListener.onSettingsInfo(getConversationManager().templateName);
        }
    }

    public void requestWaiter(int type) {
    }

    public void leaveConversation(String converId) {
        SDKCoreManager.getInstance().logout();
    }

    public void removeIMCallback() {
        chatUICoreListener = null;
        loginCallback = null;
    }

    @Override
    public void onLoginResult(boolean success, JSONObject loginData) {
        NLogger.t("IMCC-连接").i("登录结果: %s", success);
        GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
        if (success && globalUtil != null) {
            globalUtil.converId = getConversationManager().converId;
            globalUtil.toUser = getConversationManager().waiterId;
        }
        if (loginCallback != null) {
            if (success) {
                loginCallback.successed();
            } else {
                loginCallback.failed(11);
            }
        }
        if (chatUIListener != null) {
            if (success) {
                chatUIListener.onSettingsInfo(getConversationManager().templateName);
                chatUIListener.onKefuStatus(getConversationManager().waitername, 1);
            } else {
                removeSameMsg("serverfailed");
                sendSystemMsg("serverfailed", "连接失败");
            }
        }
    }

    /*----------------------------- 发送 -----------------------------*/

    public void sendTextMsg(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        NMsg msg = newMyMsg(11);
        try {
            JSONArray array = new JSONArray();
            array.put(new JSONObject().put("text", text));
            msg.msgContent = array.toString();
        } catch (Exception e) {
            msg.msgContent = text;
        }
        addAndSend(msg, text);
    }

    public void sendPicMsg(String localPath, String thumbPath, int type) {
        NMsg msg = newMyMsg(12);
        msg.filePath = localPath;
        msg.thumbPath = thumbPath;
        msg.picPath = localPath;
        msg.msgContent = "{\"notText\":1,\"imgName\":\"" + (localPath == null ? "" : new java.io.File(localPath).getName()) + "\"}";
        addAndSend(msg, localPath);
    }

    public void showRightTextMsg(String text, int type) {
        NMsg msg = newMyMsg(11);
        msg.msgContent = text;
        msg.sendStatus = 1;
        addMsg(msg);
    }

    public void resendMsg(NMsg msg) {
        if (msg == null) {
            return;
        }
        msg.sendStatus = 0;
        send(msg, MsgContent.plain(msg));
        notifyList(1);
    }

    public void sendPredictMsg(String text) {
    }

    public void sendRobotSwitchMsg() {
        getConversationManager().isRobot = false;
    }

    public void sendValuationMsg(int evatype, String s, RemoteEvaluationConversion.NtEvaluation e1,
                                 RemoteEvaluationConversion.NtEvaluation e2, RemoteEvaluationConversion.NtEvaluation e3) {
        conversationInfo.setEvaluated(1);
    }

    public void startChatVideo() {
    }

    public void refuseVideoChat() {
    }

    public void jionVideoChat() {
    }

    private NMsg newMyMsg(int msgType) {
        NMsg msg = new NMsg();
        msg.msgID = UUID.randomUUID().toString().replace("-", "");
        msg.msgTime = System.currentTimeMillis();
        msg.superMsgType = 1;
        msg.msgType = msgType;
        msg.sendStatus = 0;
        msg.isNewMsg = true;
        msg.userId = SDKCoreManager.getInstance().getNtid();
        msg.converId = getConversationManager().converId;
        return msg;
    }

    private void addAndSend(NMsg msg, String plain) {
        addMsg(msg);
        send(msg, plain);
    }

    private void send(NMsg msg, String plain) {
        try {
            JSONObject content = new JSONObject();
            content.put("msgid", msg.msgID);
            content.put("type", msg.msgType);
            content.put("content", plain);
            content.put("fromuser", msg.userId);
            content.put("converid", getConversationManager().converId);
            content.put("time", msg.msgTime);
            SDKCoreManager.getInstance().sendMessage(msg.msgID, msg.msgType, content);
        } catch (Exception e) {
            e.printStackTrace();
            msg.sendStatus = 2;
        }
    }

    @Override
    public void onSendResult(String msgId, boolean success) {
        synchronized (msgList) {
            for (NMsg m : msgList) {
                if (msgId != null && msgId.equals(m.msgID)) {
                    m.sendStatus = success ? 1 : 2;
                }
            }
        }
        notifyList(1);
    }

    /**
     * 聊窗关闭时仍在发送中的消息记为失败
     */
    public void changeMsgStatus() {
        synchronized (msgList) {
            for (NMsg m : msgList) {
                if (m.sendStatus == 0) {
                    m.sendStatus = 2;
                }
            }
        }
    }

    /*----------------------------- 接收 -----------------------------*/

    @Override
    public void onMessage(JSONObject content) {
        NMsg msg = fromJson(content);
        if (msg == null) {
            return;
        }
        synchronized (msgList) {
            for (NMsg m : msgList) {
                if (msg.msgID.equals(m.msgID)) {
                    return;
                }
            }
        }
        addMsg(msg);
    }

    private NMsg fromJson(JSONObject content) {
        String msgId = content.optString("msgid");
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }
        NMsg msg = new NMsg();
        msg.msgID = msgId;
        msg.msgType = content.optInt("type", 11);
        msg.msgTime = content.optLong("time", System.currentTimeMillis());
        msg.userId = content.optString("fromuser");
        msg.userName = content.optString("username");
        msg.converId = content.optString("converid");
        boolean mine = msg.userId.equals(SDKCoreManager.getInstance().getNtid());
        msg.superMsgType = mine ? 1 : 2;
        msg.sendStatus = 1;
        String text = content.optString("content");
        if (msg.msgType == 11) {
            try {
                JSONArray array = new JSONArray();
                array.put(new JSONObject().put("text", text));
                msg.msgContent = array.toString();
            } catch (Exception e) {
                msg.msgContent = text;
            }
        } else {
            msg.msgContent = text;
            msg.sourceUrl = text;
        }
        return msg;
    }

    /*----------------------------- 列表 -----------------------------*/

    private void addMsg(NMsg msg) {
        synchronized (msgList) {
            msgList.add(msg);
            Collections.sort(msgList, new Comparator<NMsg>() {
                @Override
                public int compare(NMsg a, NMsg b) {
                    return Long.compare(a.msgTime, b.msgTime);
                }
            });
        }
        notifyList(1);
    }

    private void notifyList(int location) {
        if (chatUIListener != null) {
            chatUIListener.onMsgListChanged(getMsgList(), location);
        }
    }

    public void sendSystemMsg(String msgId, String text) {
        sendSystemMsg(msgId, text, System.currentTimeMillis());
    }

    public void sendSystemMsg(String msgId, String text, long time) {
        NMsg msg = new NMsg();
        msg.msgID = msgId;
        msg.msgContent = text;
        msg.msgTime = time;
        msg.sys = 1;
        msg.superMsgType = 0;
        addMsg(msg);
    }

    public void removeSameMsg(String... msgIds) {
        boolean removed = false;
        synchronized (msgList) {
            for (String id : msgIds) {
                for (int i = msgList.size() - 1; i >= 0; i--) {
                    if (id != null && id.equals(msgList.get(i).msgID)) {
                        msgList.remove(i);
                        removed = true;
                    }
                }
            }
        }
        if (removed) {
            notifyList(3);
        }
    }

    public void clearMsgquene() {
        msgList.clear();
        historyList.clear();
    }

    public void clearUnreadMsgMap() {
        getConversationManager().unReadMsgNum = 0;
    }

    /**
     * 从服务器取本会话的历史消息并放入列表; 返回是否还有更多
     */
    public boolean showHistoryMsgForDb(int count, boolean first) {
        String body = SDKCoreManager.getInstance().requestHistory(GlobalUtilFactory.siteId);
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        try {
            JSONObject ret = new JSONObject(body);
            JSONArray array = ret.optJSONArray("data");
            if (array == null) {
                return false;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    onMessage(o);
                }
            }
            return ret.optBoolean("hasMore", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hashHistoryMsg() {
        return !historyList.isEmpty();
    }

    /**
     * 消息的纯文本内容
     */
    static class MsgContent {
        static String plain(NMsg msg) {
            if (msg.msgType == 11 && msg.msgContent != null && msg.msgContent.startsWith("[")) {
                try {
                    return new JSONArray(msg.msgContent).getJSONObject(0).optString("text");
                } catch (Exception e) {
                    return msg.msgContent;
                }
            }
            return msg.msgType == 12 ? msg.filePath : msg.msgContent;
        }
    }
}
