/*
 * Describes one recharge option as an int icon value, a key string, an image address, an operation
 * text and a selected flag. The full constructor takes them in that order. The empty constructor
 * leaves the strings null, the int at 0 and the flag false.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 充值方式：图标资源、名称、图标地址、说明和选中状态
 */
public class RechargeModeInfo implements Serializable {
    private int bitmap;
    private String key;
    private String img;
    private String operation;
    /**
     * The selection flag is read through getState rather than isState, and callers toggle it with
     * setState.
     */
    private boolean state;

    public RechargeModeInfo() {
    }

    public RechargeModeInfo(int bitmap, String key, String img, String operation, boolean state) {
        this.bitmap = bitmap;
        this.key = key;
        this.img = img;
        this.operation = operation;
        this.state = state;
    }

    public int getBitmap() {
        return bitmap;
    }

    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
