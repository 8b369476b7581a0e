/*
 * Mutable serializable bean for one task hall advertisement, holding an id, image, url and a local
 * resource id, each with a getter and setter.
 */
package com.sysaro.xianmai.bean.homepage;

import java.io.Serializable;

/**
 * 任务大厅广告
 */
public class TaskADInfo implements Serializable {
    private String id;
    private String image;
    private String url;
    /**
     * A primitive int, so it reads 0 until setLoacalResourceId is called, while the string fields
     * read null instead.
     */
    private int loacalResourceId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getLoacalResourceId() {
        return loacalResourceId;
    }

    public void setLoacalResourceId(int loacalResourceId) {
        this.loacalResourceId = loacalResourceId;
    }
}
