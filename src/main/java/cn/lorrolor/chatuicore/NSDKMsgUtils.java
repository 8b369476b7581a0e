/*
 * Process-wide message hub for the current chat session, registered as the SDKCoreManager core
 * listener in its constructor. Outgoing messages are built by newMyMsg, added to a synchronized
 * list kept sorted by time, and sent through SDKCoreManager; pictures and voice are first uploaded
 * on a worker thread and then sent as the returned URL. Incoming messages from onMessage and
 * history from showHistoryMsgForDb are both parsed by fromJson and deduplicated by msgID before
 * they join the list. Each list change is pushed to ChatUIListener as a copy with a location code.
 */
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

    /**
     * Iteration, sort and bulk updates lock on the list itself; every list handed to a caller is a
     * copy made under that lock.
     */
    private final List<NMsg> msgList = Collections.synchronizedList(new ArrayList<NMsg>());
    /**
     * Holds only messages loaded from history; hashHistoryMsg reports whether any exist.
     */
    private final List<NMsg> historyList = new ArrayList<>();
    private ChatUIListener chatUIListener;
    private XNChatUICoreListener chatUICoreListener;
    private LorrolorCoreCallback loginCallback;
    private OnCustomButtonListener onCustomButtonListener;
    private final ConversationInfo conversationInfo = new ConversationInfo();
    private LocalConfig localConfig;
    /**
     * Set before the login task is queued and cleared in its finally block, so a second
     * startConversation during a login is ignored.
     */
    private boolean connecting;
    /**
     * Ids of video signalling messages already seen, so a live invite is acted on only once and an
     * invite first met in history is skipped if it arrives again.
     */
    private final java.util.Set<String> handledNotices = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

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
    /**
     * Stored untyped; this class only keeps the value.
     */
    public Object _chatVideoMsgListener;

    /**
     * 聊窗页面关心的事件
     */
    public interface ChatUIListener {
        void onMsgListChanged(List<NMsg> list, int location);

        void onKefuStatus(String kfName, int status);

        void onSettingsInfo(String companyName);

        void onEvaluated(String evaluation);

        void onLoginHistory(int conversationType);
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
        // Registering here binds core callbacks to this singleton as soon as getInstance is first
        // called.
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
            // Copy taken under the lock, so listeners can iterate it while other threads add
            // messages.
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
        // Only isShowKFName is copied into GlobalUtil, and only when both GlobalUtil and the
        // config exist; the config itself is kept regardless.
        if (globalUtil != null && config != null) {
            globalUtil.isShowKFName = config.isShowKFName;
        }
    }

    /*----------------------------- 会话 -----------------------------*/

    /**
     * 登录并进入会话 (工作线程执行)
     */
    public void startConversation(final String templateId) {
        if (SDKCoreManager.getInstance().isLoggedIn()) {
            // Already logged in: the list is refreshed with location 0 and no new login is
            // started.
            notifyList(0);
            // 已登录 (如聊窗换成机器人聊窗, 连接线程可能仍在等待): 登录回调照常通知
            if (loginCallback != null) {
                loginCallback.successed();
            }
            return;
        }
        if (connecting) {
            return;
        }
        connecting = true;
        // Same fallback as Lorrolor.startChat: siteId derived from the template id when still
        // empty.
        if (TextUtils.isEmpty(GlobalUtilFactory.siteId)) {
            GlobalUtilFactory.siteId = GlobalUtilFactory.siteIdOf(templateId);
            GlobalUtilFactory.platformId = GlobalUtilFactory.siteId;
        }
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread; the finally block clears the flag even when login
                    // throws, so a later call can retry.
                    SDKCoreManager.getInstance().login(GlobalUtilFactory.siteId, templateId);
                } finally {
                    connecting = false;
                }
            }
        });
    }

    public void loginIM(LorrolorCoreCallback callback) {
        this.loginCallback = callback;
        // Uses a null template id when GlobalUtil is not set up.
        startConversation(GlobalUtilFactory.getGlobalUtil() == null ? null : GlobalUtilFactory.getGlobalUtil().templateId);
    }

    public void getSettingsInfo(String siteId) {
        if (chatUIListener != null) {
            // Pushes the cached template name and conversation id; siteId is only passed through
            // to the UI-core listener.
            chatUIListener.onSettingsInfo(getConversationManager().templateName);
        }
        if (chatUICoreListener != null) {
            chatUICoreListener.onNotifySettingsInfo(siteId, getConversationManager().converId, "");
        }
    }

    /**
     * 请求接待: 33 为机器人接待 (工作线程执行, 结果经 onNotifyConversationInfo 通知)
     */
    public void requestWaiter(final int type) {
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = SDKCoreManager.getInstance().requestWaiter(GlobalUtilFactory.siteId, type);
                // isRobot becomes true only when the request succeeded and the type was 33; any
                // other outcome clears it.
                getConversationManager().isRobot = ok && type == 33;
                if (chatUICoreListener != null) {
                    // Reports status 0 on success and 1 on failure, together with the requested
                    // type.
                    chatUICoreListener.onNotifyConversationInfo(ok ? "robot" : "", ok ? 0 : 1, type);
                }
            }
        });
    }

    public void leaveConversation(String converId) {
        // converId is not used; logout ends the whole core session.
        SDKCoreManager.getInstance().logout();
    }

    public void removeIMCallback() {
        // Drops the UI-core and login listeners; chatUIListener stays set.
        chatUICoreListener = null;
        loginCallback = null;
    }

    @Override
    public void onLoginResult(boolean success, JSONObject loginData) {
        NLogger.t("IMCC-连接").i("登录结果: %s", success);
        GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
        if (success && loginData != null) {
            // 新会话: 未评价; 是否允许访客主动评价由服务端配置
            conversationInfo.setEvaluated(loginData.optInt("evaluated", 0));
            conversationInfo.setInitiative_evaluate(loginData.optBoolean("initiativeEvaluate", true));
        }
        if (success && globalUtil != null) {
            // The conversation and waiter ids are copied into GlobalUtil only on success.
            globalUtil.converId = getConversationManager().converId;
            globalUtil.toUser = getConversationManager().waiterId;
        }
        if (loginCallback != null) {
            if (success) {
                loginCallback.successed();
            } else {
                // Failure is reported to the login callback with code 11.
                loginCallback.failed(11);
            }
        }
        if (chatUIListener != null) {
            if (success) {
                chatUIListener.onSettingsInfo(getConversationManager().templateName);
                // 1 客服在线; 0 不在线 (聊窗显示离线提示, 可留言)
                chatUIListener.onKefuStatus(getConversationManager().waitername,
                        loginData == null ? 1 : loginData.optInt("waiterstatus", 1));
                // 本会话已存的消息 (含离开期间客服的回复)
                chatUIListener.onLoginHistory(getConversationManager().waiterType);
            } else {
                // Any earlier failure line is removed first, so repeated failures show a single
                // serverfailed system message.
                removeSameMsg("serverfailed");
                sendSystemMsg("serverfailed", "连接失败");
            }
        }
    }

    /*----------------------------- 发送 -----------------------------*/

    public void sendTextMsg(String text) {
        // Empty or null text sends nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        NMsg msg = newMyMsg(11);
        try {
            JSONArray array = new JSONArray();
            // The list keeps a one-element JSON array, while the wire content is the plain text;
            // e.g. hi is stored as [{"text":"hi"}] and sent as hi.
            array.put(new JSONObject().put("text", text));
            msg.msgContent = array.toString();
        } catch (Exception e) {
            // If building the array fails, the plain text is stored as it is.
            msg.msgContent = text;
        }
        addAndSend(msg, text);
    }

    /**
     * 发送图片: 先上传文件, 再以文件地址发送消息
     */
    public void sendPicMsg(final String localPath, String thumbPath, int type) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        final NMsg msg = newMyMsg(12);
        msg.filePath = localPath;
        msg.thumbPath = thumbPath;
        msg.picPath = localPath;
        // Placeholder content with the file name, so the message shows in the list before the
        // upload finishes.
        msg.msgContent = "{\"notText\":1,\"imgName\":\"" + new java.io.File(localPath).getName() + "\"}";
        addMsg(msg);
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; a null URL marks the message failed (sendStatus 2) and
                // refreshes the list.
                String url = SDKCoreManager.getInstance().uploadFile(GlobalUtilFactory.siteId, new java.io.File(localPath));
                if (url == null) {
                    msg.sendStatus = 2;
                    notifyList(1);
                    return;
                }
                // A set sourceUrl marks the upload as done; resendMsg relies on it to decide
                // whether to upload again.
                msg.sourceUrl = url;
                send(msg, url);
            }
        });
    }

    /**
     * 发送语音: 先上传录音文件, 再以文件地址发送消息
     */
    public void sendVoiceMsg(final String localPath, int seconds) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        final NMsg msg = newMyMsg(13);
        msg.filePath = localPath;
        // Length kept as a string; resendMsg parses it back into seconds.
        msg.voiceLength = String.valueOf(seconds);
        msg.msgContent = "{\"notText\":1,\"fileName\":\"" + new java.io.File(localPath).getName() + "\"}";
        addMsg(msg);
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                // Same upload-then-send flow as sendPicMsg.
                String url = SDKCoreManager.getInstance().uploadFile(GlobalUtilFactory.siteId, new java.io.File(localPath));
                if (url == null) {
                    msg.sendStatus = 2;
                    notifyList(1);
                    return;
                }
                msg.sourceUrl = url;
                send(msg, url);
            }
        });
    }

    public void showRightTextMsg(String text, int type) {
        // Shown on the visitor's side as already sent (status 1) but never sent to the server; the
        // type argument is not used.
        NMsg msg = newMyMsg(11);
        msg.msgContent = text;
        msg.sendStatus = 1;
        addMsg(msg);
    }

    public void resendMsg(NMsg msg) {
        if (msg == null) {
            return;
        }
        // A picture or voice message without sourceUrl never finished uploading, so it is removed
        // and rebuilt from its local file, which gives it a new id and time.
        if ((msg.msgType == 12 || msg.msgType == 13) && msg.sourceUrl == null) {
            msgList.remove(msg);
            if (msg.msgType == 13) {
                sendVoiceMsg(msg.filePath, Integer.parseInt(msg.voiceLength));
            } else {
                sendPicMsg(msg.filePath, msg.thumbPath, 0);
            }
            return;
        }
        // Otherwise the same message object is sent again with its old id, back at status 0, using
        // its plain content from MsgContent.
        msg.sendStatus = 0;
        send(msg, MsgContent.plain(msg));
        notifyList(1);
    }

    public void sendPredictMsg(String text) {
    }

    public void sendRobotSwitchMsg() {
        // Only clears the robot flag locally.
        getConversationManager().isRobot = false;
    }

    /**
     * 提交评价 (工作线程), 成功后会话记为已评价, 聊窗显示评价结果
     */
    public void sendValuationMsg(int evatype, String s, RemoteEvaluationConversion.NtEvaluation e1,
                                 RemoteEvaluationConversion.NtEvaluation e2, RemoteEvaluationConversion.NtEvaluation e3) {
        final JSONArray array = new JSONArray();
        StringBuilder summary = new StringBuilder();
        for (RemoteEvaluationConversion.NtEvaluation e : new RemoteEvaluationConversion.NtEvaluation[]{e1, e2, e3}) {
            // Null items, and items without an itemid, are left out of the submitted array.
            if (e == null || e.itemid == null) {
                continue;
            }
            try {
                JSONObject o = new JSONObject();
                o.put("itemid", e.itemid);
                o.put("title", e.title);
                o.put("content", e.content);
                o.put("result", e.result);
                o.put("option", new JSONArray(e.option == null ? new ArrayList<String>() : e.option));
                array.put(o);
                // The summary is the first non-empty content among the items; onEvaluated shows
                // it.
                if (summary.length() == 0 && !TextUtils.isEmpty(e.content)) {
                    summary.append(e.content);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        final String text = summary.toString();
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                // On failure nothing changes and no listener is called.
                boolean ok = SDKCoreManager.getInstance().sendEvaluation(GlobalUtilFactory.siteId, array.toString());
                if (ok) {
                    conversationInfo.setEvaluated(1);
                    if (chatUIListener != null) {
                        chatUIListener.onEvaluated(text);
                    }
                }
            }
        });
    }

    /**
     * 视频通话的信令以消息 type 16 传递, 内容为 invite (客服邀请, 附频道)、call (访客发起)、accept、refuse
     */
    public void startChatVideo() {
        sendVideoNotice("call");
    }

    public void refuseVideoChat() {
        sendVideoNotice("refuse");
    }

    public void jionVideoChat() {
        sendVideoNotice("accept");
    }

    private void sendVideoNotice(String action) {
        NMsg msg = newMyMsg(16);
        // Signalling is marked sys 1 and sent without being added to the message list.
        msg.sys = 1;
        GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
        try {
            JSONObject content = new JSONObject();
            content.put("action", action);
            // The channel is empty when GlobalUtil is missing; otherwise it is the last
            // videoTaskId stored, e.g. the one saved from an invite.
            content.put("channel", globalUtil == null ? "" : globalUtil.videoTaskId);
            send(msg, content.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 客服邀请视频: 记下频道, 打开接听页面
     */
    private void onVideoInvite(NMsg msg) {
        try {
            JSONObject content = new JSONObject(msg.msgContent);
            // Only invite actions open the answer page; any other action from the other side is
            // ignored here.
            if (!"invite".equals(content.optString("action"))) {
                return;
            }
            GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
            if (globalUtil != null) {
                globalUtil.videoTaskId = content.optString("channel");
            }
            // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK; nothing
            // opens if that context is not set.
            if (GlobalUtilFactory.appContext != null) {
                android.content.Intent intent = new android.content.Intent(GlobalUtilFactory.appContext, cn.lorrolor.chatvideo.VideoWaitingActivity.class);
                intent.putExtra("ACTIVITY_TYPE", cn.lorrolor.chatvideo.VideoWaitingActivity.ACTIVITY_TYPE_ANSWER);
                intent.putExtra("KEY_CONVER_ID", msg.converId);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                GlobalUtilFactory.appContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private NMsg newMyMsg(int msgType) {
        NMsg msg = new NMsg();
        // A random UUID without dashes gives a 32-character id, matched later in onSendResult.
        msg.msgID = UUID.randomUUID().toString().replace("-", "");
        msg.msgTime = System.currentTimeMillis();
        // superMsgType 1 marks the visitor's own message; sendStatus 0 means sending, 1 sent and 2
        // failed.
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

    /**
     * Builds the wire JSON around plain, e.g. the text or an uploaded file URL. A JSON error marks
     * the message failed but does not refresh the list.
     */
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
            // Every list entry with the id is updated; an unknown id changes nothing, but the list
            // is still refreshed.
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
                // Only messages still at status 0 change; no listener is notified.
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
            // A message already in the list, such as an echo of the visitor's own send, is
            // dropped.
            for (NMsg m : msgList) {
                if (msg.msgID.equals(m.msgID)) {
                    return;
                }
            }
        }
        if (msg.msgType == 16) {
            // 视频信令不进入消息列表
            if (msg.superMsgType == 2 && !handledNotices.contains(msg.msgID)) {
                handledNotices.add(msg.msgID);
                onVideoInvite(msg);
            }
            return;
        }
        addMsg(msg);
        // The UI-core listener hears only of the other side's messages, with a fresh copy of the
        // list.
        if (chatUICoreListener != null && msg.superMsgType == 2) {
            chatUICoreListener.onNotifyFreshListview(getMsgList(), msg, 0);
        }
    }

    private NMsg fromJson(JSONObject content) {
        String msgId = content.optString("msgid");
        // Messages without msgid are discarded, because the id is the deduplication key.
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }
        NMsg msg = new NMsg();
        msg.msgID = msgId;
        // A missing type defaults to 11 (text) and a missing time to now.
        msg.msgType = content.optInt("type", 11);
        msg.msgTime = content.optLong("time", System.currentTimeMillis());
        msg.userId = content.optString("fromuser");
        msg.userName = content.optString("username");
        msg.converId = content.optString("converid");
        // A sender equal to this device's ntid marks the message as the visitor's own (1);
        // anything else is from the other side (2).
        boolean mine = msg.userId.equals(SDKCoreManager.getInstance().getNtid());
        msg.superMsgType = mine ? 1 : 2;
        msg.sendStatus = 1;
        String text = content.optString("content");
        // Text is wrapped into the same one-element array that sendTextMsg stores.
        if (msg.msgType == 11) {
            try {
                JSONArray array = new JSONArray();
                array.put(new JSONObject().put("text", text));
                msg.msgContent = array.toString();
            } catch (Exception e) {
                msg.msgContent = text;
            }
        } else if (msg.msgType == 15) {
            // 富媒体: content 为 {"url":..,"html":..}
            msg.msgContent = text;
            try {
                JSONObject hyper = new JSONObject(text);
                msg.hyperurl = hyper.optString("url");
                msg.hyperhtml = hyper.optString("html");
            } catch (Exception e) {
                // Content that is not JSON is taken as the URL itself.
                msg.hyperurl = text;
            }
        } else {
            msg.msgContent = text;
            // Other types keep the content as both text and source URL, e.g. an uploaded file URL
            // for a picture.
            msg.sourceUrl = text;
        }
        return msg;
    }

    /*----------------------------- 列表 -----------------------------*/

    private void addMsg(NMsg msg) {
        synchronized (msgList) {
            msgList.add(msg);
            // Sorting by msgTime on every insert keeps the list in time order even when history or
            // late messages carry older times; Collections.sort is stable, so equal times keep
            // insertion order.
            Collections.sort(msgList, new Comparator<NMsg>() {
                @Override
                public int compare(NMsg a, NMsg b) {
                    return Long.compare(a.msgTime, b.msgTime);
                }
            });
        }
        // Every add reports location 1.
        notifyList(1);
    }

    private void notifyList(int location) {
        // Location codes used here: 0 when re-entering a logged-in session, 1 for adds and status
        // changes, 3 after removals.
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
        // superMsgType 0 and sys 1 mark a system line; the caller's id lets removeSameMsg find it
        // later.
        msg.superMsgType = 0;
        addMsg(msg);
    }

    public void removeSameMsg(String... msgIds) {
        boolean removed = false;
        synchronized (msgList) {
            for (String id : msgIds) {
                // Runs backwards so removing by index does not skip the next element; every entry
                // with the id is removed.
                for (int i = msgList.size() - 1; i >= 0; i--) {
                    if (id != null && id.equals(msgList.get(i).msgID)) {
                        msgList.remove(i);
                        removed = true;
                    }
                }
            }
        }
        if (removed) {
            // The list is refreshed only when something was removed.
            notifyList(3);
        }
    }

    public void clearMsgquene() {
        // No listener is notified, and the session and unread count are left as they are.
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
        String body;
        try {
            // 网络请求放在工作线程, 这里等待结果
            body = NtThreadPools.getInstance().getThread().submit(new java.util.concurrent.Callable<String>() {
                @Override
                public String call() {
                    return SDKCoreManager.getInstance().requestHistory(GlobalUtilFactory.siteId);
                }
            }).get(15, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            return false;
        }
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
                NMsg m = o == null ? null : fromJson(o);
                if (m == null) {
                    continue;
                }
                if (m.msgType == 16) {
                    // 历史中的视频信令已过期, 不再处理
                    handledNotices.add(m.msgID);
                    continue;
                }
                boolean known = false;
                synchronized (msgList) {
                    for (NMsg x : msgList) {
                        if (m.msgID.equals(x.msgID)) {
                            known = true;
                            break;
                        }
                    }
                }
                if (!known) {
                    // History entries are marked not new and also kept in historyList.
                    m.isNewMsg = false;
                    historyList.add(m);
                    addMsg(m);
                }
            }
            // hasMore defaults to false when the response does not include it.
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
        /**
         * Unwraps the one-element array form back to text, e.g. [{"text":"hi"}] gives hi; pictures
         * and voice give their uploaded URL, which is null before the upload finishes.
         */
        static String plain(NMsg msg) {
            if (msg.msgType == 11 && msg.msgContent != null && msg.msgContent.startsWith("[")) {
                try {
                    return new JSONArray(msg.msgContent).getJSONObject(0).optString("text");
                } catch (Exception e) {
                    return msg.msgContent;
                }
            }
            return (msg.msgType == 12 || msg.msgType == 13) ? msg.sourceUrl : msg.msgContent;
        }
    }
}
