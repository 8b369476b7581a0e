/*
 * Fieldless class, so an instance carries nothing beyond its type.
 */
package com.sysaro.xianmai.EventBusBean;

/**
 * 综合
 */
public class SyntheticalEvent {

    public SyntheticalEvent() {

    }

}
