/*
 * Wraps one MessageEventLevitate value behind a getter and setter; unlike several sibling beans,
 * it is not Serializable.
 */
package com.sysaro.xianmai.bean;

import com.sysaro.xianmai.EventBusBean.MessageEventLevitate;

public class AppCommonData {
    private MessageEventLevitate levitate;

    public MessageEventLevitate getLevitate() {
        return levitate;
    }

    public void setLevitate(MessageEventLevitate levitate) {
        this.levitate = levitate;
    }
}
