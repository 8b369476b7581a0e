/*
 * Stores one touch position as two floats, x0 and y0, which stay 0 until set.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 触摸点
 */
public class TouchPoint implements Serializable {
    private float x0;
    private float y0;

    public float getX0() {
        return x0;
    }

    public void setX0(float x0) {
        this.x0 = x0;
    }

    public float getY0() {
        return y0;
    }

    public void setY0(float y0) {
        this.y0 = y0;
    }
}
