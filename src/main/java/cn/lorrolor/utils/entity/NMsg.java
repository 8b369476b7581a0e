/*
 * Plain mutable record for one chat message; all fields are public and read and written directly
 * rather than through accessors.
 */
package cn.lorrolor.utils.entity;

/**
 * 聊窗中的一条消息。superMsgType: 0 系统, 1 访客发出(右侧), 2 客服发来(左侧);
 * msgType: 11 文本, 12 图片, 13 语音, 14 视频, 15 富媒体; sendStatus: 0 发送中, 1 已发送, 2 发送失败。
 */
public class NMsg {
    public String msgID;
    public String converId;
    public String userId;
    public String userName;
    /**
     * Starts as an empty string rather than null, so code reading the text does not meet null
     * before content is set.
     */
    public String msgContent = "";
    public long msgTime;
    public int superMsgType;
    /**
     * A new message defaults to text (11) and sent (1) unless the caller overrides these.
     */
    public int msgType = 11;
    public int subMsgType;
    public int sendStatus = 1;
    public int sys;
    public int progress;
    public int isemotion;
    public int customResId;
    public boolean isNewMsg;
    public String hyperurl;
    public String hyperhtml;
    public String thumbUrl;
    public String thumbPath;
    public String filePath;
    public String sourceUrl;
    public String videoPath;
    public String picPath;
    public String voiceLength;

    @Override
    public String toString() {
        return "NMsg{msgID=" + msgID + ", superMsgType=" + superMsgType + ", msgType=" + msgType
                + ", sendStatus=" + sendStatus + ", msgTime=" + msgTime + ", msgContent=" + msgContent + "}";
    }
}
