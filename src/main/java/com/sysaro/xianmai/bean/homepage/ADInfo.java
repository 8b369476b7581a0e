/*
 * Describes one advertisement or carousel item by id, text, image and url, and can also hold a
 * live ImageView, a local resource id and an index. Three constructors cover an empty bean, the
 * four text fields, and the text fields plus a view. Every field also has a setter for filling it
 * in later.
 */
package com.sysaro.xianmai.bean.homepage;

import android.widget.ImageView;

import java.io.Serializable;

/**
 * 广告/轮播图
 */
public class ADInfo implements Serializable {
    private String id;
    private String content;
    private String image;
    private String url;
    /**
     * Transient because ImageView is not serializable. After the bean is deserialized this field
     * is null and must be set again with setImv.
     */
    private transient ImageView imv;
    /**
     * A primitive int, so it reads 0 unless setLoacalResourceId is called.
     */
    private int loacalResourceId;
    private int index;

    public ADInfo() {
    }

    public ADInfo(String id, String content, String image, String url) {
        this.id = id;
        this.content = content;
        this.image = image;
        this.url = url;
    }

    public ADInfo(String id, String content, String image, String url, ImageView imv) {
        this.id = id;
        this.content = content;
        this.image = image;
        this.url = url;
        this.imv = imv;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public ImageView getImv() {
        return imv;
    }

    public void setImv(ImageView imv) {
        this.imv = imv;
    }

    public int getLoacalResourceId() {
        return loacalResourceId;
    }

    public void setLoacalResourceId(int loacalResourceId) {
        this.loacalResourceId = loacalResourceId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
