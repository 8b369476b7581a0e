/*
 * Immutable event: the tab index is fixed at construction and only read through getPosition.
 */
package com.sysaro.xianmai.even;

/**
 * 切换到首页底部第 position 个标签
 */
public class TabClickEven {
    private int position;

    public TabClickEven(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
