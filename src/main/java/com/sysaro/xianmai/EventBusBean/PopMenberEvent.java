/*
 * Fieldless class, so an instance carries nothing beyond its type.
 */
package com.sysaro.xianmai.EventBusBean;

/**
 * 弹框移除
 */
public class PopMenberEvent {

    public PopMenberEvent() {

    }

}
