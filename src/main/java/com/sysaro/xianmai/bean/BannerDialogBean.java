/*
 * is_open is an int, not a boolean, so callers test it against a number. url stays null until set.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 首页弹窗广告：是否打开及其H5地址
 */
public class BannerDialogBean implements Serializable {
    private int is_open;
    private String url;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
