/*
 * Pairs a key string and a value string with a Bitmap icon and a selected flag. The empty
 * constructor leaves everything null or false.
 */
package com.sysaro.xianmai.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 图标、键、值和选中状态
 */
public class TriphaseInfo implements Serializable {
    /**
     * Transient because Bitmap does not implement Serializable. After Java deserialization this
     * field is null, so any code that reads it from a restored object must handle null.
     */
    private transient Bitmap bitmap;
    private String key;
    private String value;
    private boolean state;

    public TriphaseInfo() {
    }

    public TriphaseInfo(Bitmap bitmap, String key, String value, boolean state) {
        this.bitmap = bitmap;
        this.key = key;
        this.value = value;
        this.state = state;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
