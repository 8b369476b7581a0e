/*
 * Older unread-message callback, without the sender icon, time and waiter id.
 */
package cn.lorrolor.api.inf.outer;

/**
 * 未读消息通知 (旧接口)
 */
public interface OnUnreadmsgListener {
    void onUnReadMsg(String settingId, String username, String msgContent, int messageCount, int msgType, boolean isMatchPlatform);
}
