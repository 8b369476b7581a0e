/*
 * Mutable holder of the current conversation's identifiers, agent details, unread-message marker,
 * feature switches and evaluation options. Its public fields are written and read directly, with
 * no synchronization. The int switches use 1 for on and 0 for off.
 */
package cn.lorrolor.conversation;

import cn.lorrolor.settings.EvaluateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前会话的状态和设置 (由服务端下发的配置填充)
 */
public class NConversationManager {

    public String converId = "";
    public String templateName = "";
    public String waiterId = "";
    public String waitername = "";
    public String waiterIconUrl = "";
    public String waiterSignature = "";
    public String goodsId;
    public String newMsgId;
    public long newMsgTime;
    public String leaveMsgURL;
    public int waiterType;
    public int leaveuseable;
    public int leaveMsgPlan;
    public int unReadMsgNum;
    /**
     * Defaults before any configuration arrives: picture, face and evaluation are on; small video,
     * voice info, voice recognition and staff service are off.
     */
    public int enable_picture = 1;
    public int enable_smallVideo = 0;
    public int enable_face = 1;
    public int enable_voiceInfo = 0;
    public int enable_evaluate = 1;
    public int enable_voice_recognition = 0;
    public int enable_staffservice = 0;
    public int voice_recognition_position;
    public boolean isAvailableLeavemsg;
    public boolean isTouchVoice;
    public boolean isQueuing;
    public boolean chatWindowOpen;
    public boolean isOpenCamera = true;
    public boolean isOpenMicrophone = true;
    public boolean isReversalCamra;
    public boolean isRobot;
    /** 接待组由机器人聊窗接待 (登录应答 robotwindow 为 1) */
    public boolean robotWindow;
    public List<EvaluateInfo> evaluateInfos = new ArrayList<>();

    /**
     * A null time is stored as 0, so newMsgTime always holds a plain number. For example, ("m1",
     * null) gives newMsgId "m1" and newMsgTime 0.
     */
    public void setUnReadNewMsg(String msgId, Long msgTime) {
        this.newMsgId = msgId;
        this.newMsgTime = msgTime == null ? 0 : msgTime;
    }
}
