/*
 * Callback contract with one method, invoked to request that the chat activity close.
 */
package cn.lorrolor.chatuicore;

public interface NotifyCloseChatActivity {
    void onNotifyCloseChatActivity();
}
