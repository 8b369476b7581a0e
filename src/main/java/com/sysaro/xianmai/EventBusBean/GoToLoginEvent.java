/*
 * Fieldless class, so an instance carries nothing beyond its type.
 */
package com.sysaro.xianmai.EventBusBean;

/**
 * 需跳入登陆界面事件
 */
public class GoToLoginEvent {

    public GoToLoginEvent() {

    }

}
