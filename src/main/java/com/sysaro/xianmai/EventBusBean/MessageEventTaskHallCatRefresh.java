/*
 * Fieldless class, so an instance carries nothing beyond its type.
 */
package com.sysaro.xianmai.EventBusBean;

public class MessageEventTaskHallCatRefresh {
    public MessageEventTaskHallCatRefresh() {

    }

}
