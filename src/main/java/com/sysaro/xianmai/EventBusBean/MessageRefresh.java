/*
 * Immutable event carrying one list position for a single-item refresh.
 */
package com.sysaro.xianmai.EventBusBean;

/**
 * 列表第 position 项已读，刷新该项
 */
public class MessageRefresh {
    private int position;

    public MessageRefresh(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
