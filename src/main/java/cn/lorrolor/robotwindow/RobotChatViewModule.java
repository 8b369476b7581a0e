/*
 * Glue between the robot chat activity and its DataModule. The constructor gives the data module a
 * back reference to this object, and setTemplateId and initConnection forward to it. Answers
 * coming back through updateNmsg reach the activity on its UI thread. Speech recognition goes
 * through the kernel from SttProxy, which may be null, and outgoing text goes through the SDK
 * message utility.
 */
package cn.lorrolor.robotwindow;

import android.content.Intent;
import android.net.Uri;

import cn.lorrolor.chatoperator.wave.RobotWaveView;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.stt.ISttPresenter;
import cn.lorrolor.stt.SttProxy;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;

/**
 * 机器人聊窗的视图模块: 连接 DataModule 与 RobotChatActivity
 */
public class RobotChatViewModule {

    private final RobotChatActivity activity;
    private final DataModule dataModule;
    private RobotWaveView waveView;
    private final ISttPresenter stt = SttProxy.kernal();

    public RobotChatViewModule(RobotChatActivity activity) {
        this.activity = activity;
        this.dataModule = new DataModule();
        // The back reference is set in the constructor, before any other call can reach the data
        // module.
        dataModule.setViewModule(this);
    }

    public void setWaveView(RobotWaveView waveView) {
        this.waveView = waveView;
    }

    public void setTemplateId(String templateId) {
        dataModule.setTemplateId(templateId);
    }

    public void initConnection() {
        dataModule.initDataModule();
    }

    /**
     * 没有语音识别内核时不能开始识别
     */
    public boolean startRecognize() {
        if (stt == null) {
            return false;
        }
        stt.startListening();
        return true;
    }

    public void stopRecognize() {
        if (stt != null) {
            stt.stopListening();
        }
    }

    public void sendMessage(String content) {
        NSDKMsgUtils.getInstance().sendTextMsg(content);
    }

    /**
     * 收到机器人的回答: 富媒体显示在网页区, 文本显示在文字区
     */
    public void updateNmsg(final NMsg msg) {
        // Null messages and any message whose superMsgType is not 2 are dropped before any UI
        // work.
        if (msg == null || msg.superMsgType != 2) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // msgType 15 goes to the hypermedia area with its URL and HTML; every other type
                // is shown as plain text.
                if (msg.msgType == 15) {
                    activity.updateHypermeida(msg.hyperurl, msg.hyperhtml);
                } else {
                    activity.setTextReceive(MsgTools.getText(msg));
                }
                // Runs after either branch, so the activity is told the message loaded in both
                // cases.
                activity.setMsgLoaded();
            }
        });
    }

    public void notifySnapView(String url, String html, int source) {
    }

    public void saveSnap(String url, String html) {
        // The snapshot url and html are stored only when global state exists; otherwise they are
        // dropped.
        if (GlobalUtilFactory.getGlobalUtil() != null) {
            GlobalUtilFactory.getGlobalUtil().snapUrl = url;
            GlobalUtilFactory.getGlobalUtil().snapHtml = html;
        }
    }

    public void startHaierView(String msg) {
    }

    public void startDailPhone(String telNum) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum));
        activity.startActivity(intent);
    }

    public void closeWindow() {
        // IM callbacks are removed before the activity finishes.
        NSDKMsgUtils.getInstance().removeIMCallback();
        activity.finish();
    }
}
