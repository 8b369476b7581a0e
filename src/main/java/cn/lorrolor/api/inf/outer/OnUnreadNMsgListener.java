/*
 * Host callback for one unread-message notice: sender, icon, content, time, waiter id and count.
 */
package cn.lorrolor.api.inf.outer;

/**
 * 未读消息通知
 */
public interface OnUnreadNMsgListener {
    void onUnReadNMsg(String settingId, String username, String usericon, String msgContent,
                      String msgTime, String waiterId, int messageCount, int msgType, boolean isMatchPlatform);
}
