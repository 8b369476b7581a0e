/*
 * Integer channel ids, 1 to 10, telling which kind of chat event an observer notification carries;
 * each value has to stay distinct from the others.
 */
package cn.lorrolor.utils.entity;

/**
 * 观察者消息的频道
 */
public class ObMsgBean {
    public static final int CHAT_ADAPTER = 1;
    public static final int CHAT_AVATAR = 2;
    public static final int CHAT_VOICE_RECO = 3;
    public static final int START_STT = 4;
    public static final int START_PLAY_VOICE = 5;
    public static final int CHAT_ROBOT_CHANGE = 6;
    public static final int CHAT_VIDEO = 7;
    public static final int CHAT_VIDEO_TIME = 8;
    public static final int CHAT_PHOTO_CHANGE = 9;
    public static final int CHANGE_THEME = 10;
}
