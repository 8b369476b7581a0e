/*
 * Drives the SDK startup chain for the robot window and relays a few SDK events to the attached
 * RobotChatViewModule. Building an instance registers it as the SDK's UI listener. initDataModule
 * requests the site settings, onNotifySettingsInfo then starts the IM login, and a successful
 * login requests an agent, whose result is only logged. Message, snapshot and call events reach
 * the view module only after setViewModule; most other callbacks are left empty.
 */
package cn.lorrolor.robotwindow;

import android.content.Intent;

import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.chatuicore.XNChatUICoreListener;
import cn.lorrolor.manager.inf.outer.LorrolorCoreCallback;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;

import java.util.List;

public class DataModule implements XNChatUICoreListener {
    private String templateId;
    private RobotChatViewModule robotChatViewModule;

    public DataModule() {
        // Registration happens in the constructor, so callbacks can arrive before setViewModule;
        // each forwarding method therefore checks robotChatViewModule for null.
        NSDKMsgUtils.getInstance().setNChatUICoreListener(this);
    }

    /**
     * The id is also copied into the shared global util when one exists, so code that reads it
     * from there sees the same value.
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
        if (GlobalUtilFactory.getGlobalUtil() != null) {
            GlobalUtilFactory.getGlobalUtil().templateId = templateId;
        }
    }

    /**
     * Written only to the shared global util; when none exists the level is dropped.
     */
    public void setPageLevel(int pageLevel) {
        if (GlobalUtilFactory.getGlobalUtil() != null) {
            GlobalUtilFactory.getGlobalUtil().pageLevel = pageLevel;
        }
    }
    public void setViewModule(RobotChatViewModule viewModule) {
        this.robotChatViewModule = viewModule;
    }
    /**
     * 创建数据模块
     */
    public void initDataModule() {
        getConfigsFromNet();
    }

    /**
     * 开始请求网络配置
     */
    private void getConfigsFromNet() {
        NLogger.t("DataModule").i("开始获取配置");
        // This only starts the request; the chain continues when the SDK calls
        // onNotifySettingsInfo.
        NSDKMsgUtils.getInstance().getSettingsInfo(GlobalUtilFactory.siteId);
    }

    /**
     * 开启IM网络连接
     */
    private void initConnection() {
        // 连接网络
        NSDKMsgUtils.getInstance().loginIM(new LorrolorCoreCallback() {
            // The agent request runs only after a successful login, which keeps the order
            // settings, then login, then agent.
            @Override
            public void successed() {
                NLogger.t("DataModule").i("IM 连接成功");
                // 请求客服
                requestingWaiter();
            }

            // On failure the chain stops here and no agent request is made.
            @Override
            public void failed(int status) {

            }
        });
    }

    /**
     * 开始分配客服
     */
    private void requestingWaiter() {
        NLogger.t("DataModule").i("开始请求客服 position 33");
        // 开始请求客服
        NSDKMsgUtils.getInstance().requestWaiter(33);
    }

    /**
     * 与SDK通信监听
     */

    @Override
    public void onNotifyFreshListview(List<NMsg> datalist, NMsg receiveMsg, int pageSize) {

        // Only the single received message is forwarded; the list and the page size are not used
        // here.
        if (receiveMsg == null) {
            return;
        }
        if (robotChatViewModule != null) {
            robotChatViewModule.updateNmsg(receiveMsg);
        }
    }

    @Override
    public void notifyPredict(NMsg nMsg) {
    }

    @Override
    public void onNotifyOpenHyperPage(Intent intent) {

    }

    // 请求客服
    @Override
    public void onNotifyConversationInfo(String content, int resultCode, int queueId) {
        NLogger.t("DataModule").i( "请求客服成功: " + content);
    }

    // 获取配置成功
    @Override
    public void onNotifySettingsInfo(String siteid, String cid, String settings) {
        // Each settings callback starts a fresh login, so repeated settings notifications lead to
        // repeated logins.
        NLogger.t("DataModule").i( "获取配置成功");
        // 请求连接网络
        initConnection();
    }

    @Override
    public void notifySendStatus(boolean isSendSuccessed) {

    }

    @Override
    public void notifyGiveUPQuene(boolean giveup) {

    }

    @Override
    public void sendTransferResult(int status, String msg) {

    }

    @Override
    public void openOtherPage4pop(Intent intent) {

    }

    @Override
    public void notifySnapView(String snapUrl, String snapHtml, int source) {
        // Snapshot data is passed through unchanged, along with its source code.
        if (robotChatViewModule != null) {
            robotChatViewModule.notifySnapView(snapUrl, snapHtml, source);
        }
    }

    @Override
    public void refreshListView() {
    }

    @Override
    public void onNotifyQueueInfo(String queueId, int queueSize, int queueNum1, int estTime, String guestId, String url) {
    }

    @Override
    public void notifyEnterLeavmsg() {
    }

    @Override
    public void haierMsg(String msg) {
        if (robotChatViewModule != null) {
            robotChatViewModule.startHaierView(msg);
        }
    }

    @Override
    public void haierCall(String telNum) {
        // The number is forwarded as received, with no check here for empty or null values.
        if (robotChatViewModule != null) {
            robotChatViewModule.startDailPhone(telNum);
        }
    }

    @Override
    public void notifyRreshButtomHyperMedia(String html, String msgId) {
    }

    @Override
    public void onNotifyVistorStatus(int onlineCode) {
    }

    @Override
    public void showGoods(String goodsMsg) {

    }

    @Override
    public void reloadHistroy() {
    }

    @Override
    public void onShowTransferTip(String tip, int orderByRadix, String type) {
    }

    @Override
    public void onNotifyInviteEvaluate(String inviteMsg) {
    }

    @Override
    public void onNotifyEvaluatedResult(int id, String content, long score) {
    }

}
