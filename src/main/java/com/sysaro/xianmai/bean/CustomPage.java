/*
 * open_status is an int flag that callers read, and url is the page address. A fresh instance has
 * 0 and null until they are assigned.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 首页自定义H5页面：open_status 为 1 时首页显示该页面
 */
public class CustomPage implements Serializable {
    private int open_status;
    private String url;

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
