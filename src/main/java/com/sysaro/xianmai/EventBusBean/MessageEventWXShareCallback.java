/*
 * Fieldless class, so an instance carries nothing beyond its type.
 */
package com.sysaro.xianmai.EventBusBean;

/**
 *微信分享回调
 */
public class MessageEventWXShareCallback {

    public MessageEventWXShareCallback() {

    }


}
