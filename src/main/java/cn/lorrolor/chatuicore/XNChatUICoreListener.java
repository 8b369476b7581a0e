/*
 * Declares the callbacks through which the chat screen is told of events: history reloads,
 * transfer and queue updates, send status, evaluation invitations and results, page jumps,
 * screenshots, predicted messages and list refreshes. Several callbacks pass data on to the host
 * app for its own handling, such as clicked message content, a clicked phone number and
 * conversation info.
 */
package cn.lorrolor.chatuicore;

import android.content.Intent;

import cn.lorrolor.utils.entity.NMsg;

import java.util.List;

/**
 * Every method is abstract, so an implementation must supply all of them, even as empty bodies.
 * Payloads are Strings, primitives, Intent, NMsg or a List of NMsg, and the two Intent methods
 * receive ready-made Intents for opening other pages.
 */
public interface XNChatUICoreListener {

    /**
     * 会话重置
     */
    void reloadHistroy();

    /**
     * 转移结果通知
     */
    void sendTransferResult(int type, String msg);

    /**
     * 刷新listView
     */
    void refreshListView();


    /**
     * 收到商品消息通知
     */
    void showGoods(String msg);

    /**
     * 消息发送状态回调通知
     */
    void notifySendStatus(boolean bIsSuccess);


    /**
     * 满意度评价调查邀请的事件通知
     */
    void onNotifyInviteEvaluate(String msg);


    /**
     * 跳转其他页面事件回调
     * @param bundle 跳转页面所需事件参数
     */
    void onNotifyOpenHyperPage(Intent bundle);

    /**
     * 排队和会话信息通知
     */
    void onNotifyQueueInfo(String queueId, int code, int count, int custcount, String guestId, String url);


    /**
     * 设置信息通知
     */
    void onNotifySettingsInfo(String siteId, String converId, String str);

    /**
     * 点击 热点问题按钮 回调该方法
     */
    void notifyRreshButtomHyperMedia(String reqContent, String reqURL);

    /**
     * 窗口路由 跳转页面类型 默认参数跳转
     */
    void openOtherPage4pop(Intent bundle);

    /**
     * 用于截屏操作
     */
    void notifySnapView(String path, String md5Str, int notifyTitle);


    /**
     * 显示转移手动提示弹框
     */
    void onShowTransferTip(String content, int waitingQueueSize,String enterQueuetips);

    /**
     * 接待状态
     */
    void onNotifyVistorStatus(int status);


    /**
     * 满意度评价结果通知
     */
    void onNotifyEvaluatedResult(int resultCode, String uri, long currentTime);

    /**
     * 接收预测信息
     */
    void notifyPredict(NMsg predictMsg);

    /**
     * 排队刷新消息
     */
    void onNotifyFreshListview(List<NMsg> msgItems, NMsg newNNewMsgForPredict,int newAddMsgStatus);


    /**
     * 手动取消转人工回调
     */
    void notifyGiveUPQuene(boolean isUserCancelQueue);

    /**
     * 第三方客户点击接收到的消息，返回给第三方进行业务判断和处理
     */
    void haierMsg(String bundle);

    /**
     * 第三方客户点击电话号码，请求处理，业务处理通知
     */
    void haierCall(String phoneNumber);


    /**
     * 进入留言通知
     */
    void notifyEnterLeavmsg();

    /**
     * 会话信息, 直接返回给第三方, 进行业务判断
     */
    void onNotifyConversationInfo(String content ,int resultCode,int type);
}
