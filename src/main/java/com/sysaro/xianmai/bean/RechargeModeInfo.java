package com.sysaro.xianmai.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 充值方式
 */
public class RechargeModeInfo implements Serializable {
    private Bitmap bitmap;
    private String key;
    private boolean state;

    public RechargeModeInfo() {
    }

    public RechargeModeInfo(Bitmap bitmap, String key, boolean state) {
        this.bitmap = bitmap;
        this.key = key;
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

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
