/*
 * Describes one tool entrance on the home page with title, message, image, url and imgRecord
 * strings, plus an optional Bitmap. It can be created empty or with all six values at once, and
 * every field has a getter and a setter.
 */
package com.sysaro.xianmai.bean.homepage;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 首页工具入口
 */
public class ToolInfo implements Serializable {
    private String title;
    private String msg;
    private String img;
    private String url;
    /**
     * Transient, so serializing the bean skips the bitmap. After deserialization getBitmap returns
     * null and the image has to be set again.
     */
    private transient Bitmap bitmap;
    private String imgRecord;

    public ToolInfo() {
    }

    public ToolInfo(String title, String msg, String img, String url, Bitmap bitmap, String imgRecord) {
        this.title = title;
        this.msg = msg;
        this.img = img;
        this.url = url;
        this.bitmap = bitmap;
        this.imgRecord = imgRecord;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImgRecord() {
        return imgRecord;
    }

    public void setImgRecord(String imgRecord) {
        this.imgRecord = imgRecord;
    }
}
