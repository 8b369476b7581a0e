/*
 * Fieldless class, so an instance carries nothing beyond its type.
 */
package com.sysaro.xianmai.EventBusBean;

/**
 * 刷新首页
 */
public class RefreshHomePage {

    public RefreshHomePage() {

    }

}
