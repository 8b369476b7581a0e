/*
 * Mutable serializable holder for one game platform entry, made of four string fields and an int
 * position, each with a plain getter and setter.
 */
package com.sysaro.xianmai.bean.game;

import java.io.Serializable;

public class GamePlatformInfo implements Serializable {
    private String code;
    private String img;
    private String format_url;
    private String mtid;
    /**
     * Reads 0 until setIndex runs, and no bounds are checked, so negative or duplicate values are
     * stored as given.
     */
    private int index;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFormat_url() {
        return format_url;
    }

    public void setFormat_url(String format_url) {
        this.format_url = format_url;
    }

    public String getMtid() {
        return mtid;
    }

    public void setMtid(String mtid) {
        this.mtid = mtid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
