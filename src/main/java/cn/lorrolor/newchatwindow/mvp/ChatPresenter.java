/*
 * Presenter between the SDK message utility and the chat activity. It receives SDK callbacks only
 * after onCreatView registers it as the UI listener. Each callback touches the activity on the
 * main thread, except history loading, which runs on a pool thread. setBuilder fills the global
 * template and site ids, then starts the conversation. Exit paths save the draft or leave the
 * conversation before closing the window. destroy unregisters the listener, drops queued work and
 * clears the view. Shared state lives in the GlobalUtil from GlobalUtilFactory, which may be null.
 */
package cn.lorrolor.newchatwindow.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.newchatwindow.adapter.bubble.BubbleTool;
import cn.lorrolor.robotwindow.RobotChatActivity;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;

import java.util.List;

/**
 * 聊窗的主持者: 把 NSDKMsgUtils 的消息和会话事件送到 ChatActivity (主线程), 把页面操作交给 SDK。
 */
public class ChatPresenter implements NSDKMsgUtils.ChatUIListener {

    private ChatActivity view;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread the SDK
     * calls from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ChatModel model = new ChatModel();
    private BubbleTool bubbleTool;
    private ChatBuilder builder;

    public ChatPresenter(Context context) {
        // The context must be a ChatActivity; any other context throws ClassCastException here.
        this.view = (ChatActivity) context;
    }

    public void onCreatView() {
        NSDKMsgUtils.getInstance().setChatUIListener(this);
    }

    public void setBubbleTool(BubbleTool bubbleTool) {
        this.bubbleTool = bubbleTool;
    }

    /**
     * 访客端打开聊窗: 登录 IM 并进入会话
     */
    public void setBuilder(ChatBuilder builder) {
        this.builder = builder;
        GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
        // An empty template id in the builder keeps the one already held in the global state.
        if (globalUtil != null && !TextUtils.isEmpty(builder.getTemplateID())) {
            globalUtil.templateId = builder.getTemplateID();
        }
        // The site id is derived only when none is set yet: it is the template id up to its first
        // underscore, so "abc_123" gives "abc". The platform id copies it.
        if (TextUtils.isEmpty(GlobalUtilFactory.siteId) && globalUtil != null) {
            GlobalUtilFactory.siteId = GlobalUtilFactory.siteIdOf(globalUtil.templateId);
            GlobalUtilFactory.platformId = GlobalUtilFactory.siteId;
        }
        // With no global state the conversation starts with a null template id.
        NSDKMsgUtils.getInstance().startConversation(globalUtil == null ? null : globalUtil.templateId);
    }

    public void loadHistroyMsg(String converId) {
        NSDKMsgUtils.getInstance().showHistoryMsgForDb(20, true);
    }

    public void showHistoryMsg(int conversationType) {
        NSDKMsgUtils.getInstance().showHistoryMsgForDb(20, true);
    }

    public void getConfig() {
        // Restarts the conversation with the current global template id, or with null when there
        // is no global state.
        NSDKMsgUtils.getInstance().startConversation(GlobalUtilFactory.getGlobalUtil() == null ? null : GlobalUtilFactory.getGlobalUtil().templateId);
    }

    public void backKeyFunc(String kfName, String draft) {
        // The draft is saved under the current template id before the window closes.
        model.saveExitInfo(GlobalUtilFactory.getGlobalUtil() == null ? null : GlobalUtilFactory.getGlobalUtil().templateId, draft);
        closeWindow();
    }

    public void finishConversationAndCloseWindow() {
        // With no global state the conversation is left with an empty id; the window closes either
        // way.
        NSDKMsgUtils.getInstance().leaveConversation(GlobalUtilFactory.getGlobalUtil() == null ? "" : GlobalUtilFactory.getGlobalUtil().converId);
        closeWindow();
    }

    public void closeWindow() {
        // view is null after destroy, so closing after teardown does nothing.
        if (view != null) {
            view.closeChatWindow();
        }
    }

    public void saveLastMsg() {
        List<NMsg> list = NSDKMsgUtils.getInstance().getMsgList();
        // An empty message list saves null as the last message.
        NMsg last = list.isEmpty() ? null : list.get(list.size() - 1);
        model.saveLastMsg(GlobalUtilFactory.getGlobalUtil(), last);
    }

    public void destroy() {
        // Unregistering stops new callbacks, and clearing the handler drops queued runnables.
        // Nulling view makes any runnable that still runs skip its work.
        NSDKMsgUtils.getInstance().setChatUIListener(null);
        handler.removeCallbacksAndMessages(null);
        view = null;
    }

    private void post(Runnable r) {
        // On the main thread the runnable runs at once; from any other thread it is queued, so
        // activity methods always run on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    @Override
    public void onMsgListChanged(final List<NMsg> list, final int location) {
        post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.vOnNotifyFreshListview(list, location);
                }
            }
        });
    }

    @Override
    public void onKefuStatus(final String kfName, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.vOnNotifyKefuStatus(kfName, status);
                }
            }
        });
    }

    @Override
    public void onSettingsInfo(final String companyName) {
        post(new Runnable() {
            @Override
            public void run() {
                // When the conversation manager reports a robot window, this window is replaced by
                // the robot chat activity and no settings are shown.
                if (view != null && NSDKMsgUtils.getInstance().getConversationManager().robotWindow) {
                    // 接待组由机器人接待: 换成机器人聊窗
                    ChatActivity window = view;
                    destroy();
                    // The template id comes from the builder stored by setBuilder, so that call
                    // must come first.
                    window.startActivity(new Intent(window, RobotChatActivity.class).putExtra("templateId", builder.getTemplateID()));
                    window.closeChatWindow();
                    return;
                }
                if (view != null) {
                    view.notifySettingsInfo(companyName);
                }
            }
        });
    }

    @Override
    public void onLoginHistory(final int conversationType) {
        // 取历史消息要等网络, 不在主线程
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                // view is read once into a local, so a destroy on the main thread cannot null it
                // between the check and the call.
                ChatActivity window = view;
                if (window != null) {
                    window.loadHistoryMsgByConverType(conversationType);
                }
            }
        });
    }

    @Override
    public void onEvaluated(final String evaluation) {
        post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    // Shows the localized already-evaluated text, a space and the evaluation,
                    // stamped with the current time.
                    view.vOnNotifyEvaluatedResult(1, view.getString(com.lorrolor.xnchatui.R.string.xn_evaluate_yet) + " " + evaluation,
                            System.currentTimeMillis());
                }
            }
        });
    }
}
