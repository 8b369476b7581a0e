/*
 * Immutable event: type and show are set once in the constructor and exposed only through getters,
 * so a receiver can't change a posted event.
 */
package com.sysaro.xianmai.even;

/**
 * 应用审核状态：type 0 审核状态，1 首页赚钱入口；show 是否显示赚钱入口
 */
public class AppCheckStatusEvent {
    private int type;
    private boolean show;

    public AppCheckStatusEvent(int type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
