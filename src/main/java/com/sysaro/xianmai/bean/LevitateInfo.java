package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 悬浮窗参数
 */
public class LevitateInfo implements Serializable {
    private int is_show;
    private String image;
    private String url;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
