/*
 * Mutable serializable entry for one league entrance on the home page, made of five string fields,
 * each with a plain getter and setter and no validation.
 */
package com.sysaro.xianmai.bean.homepage;

import java.io.Serializable;

/**
 * 加盟入口
 */
public class LeagueInfo implements Serializable {
    private String id;
    private String img;
    /**
     * Free text, with nothing here restricting it to a fixed set of values.
     */
    private String type;
    private String url;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
