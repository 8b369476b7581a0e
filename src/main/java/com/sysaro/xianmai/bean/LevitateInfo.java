/*
 * Carries an int is_open flag plus icon and url strings. Nothing here links the three fields, so
 * the caller decides how to use icon and url based on is_open.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 悬浮窗参数：是否显示、图标和点击跳转地址
 */
public class LevitateInfo implements Serializable {
    private int is_open;
    private String icon;
    private String url;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
