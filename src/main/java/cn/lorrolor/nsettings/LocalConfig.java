/*
 * Local chat-window setting; isShowKFName defaults to true.
 */
package cn.lorrolor.nsettings;

/**
 * 本地聊窗设置
 */
public class LocalConfig {
    public boolean isShowKFName = true;
}
