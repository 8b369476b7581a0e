/*
 * Fieldless class, so an instance carries nothing beyond its type.
 */
package com.sysaro.xianmai.EventBusBean;

/**
 * 支付回调
 */
public class MessageEventPayCallback {

    public MessageEventPayCallback() {

    }


}
