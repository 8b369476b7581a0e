/*
 * Serializable holder for one popup's id, title, url and new_popup_type. The type is a plain int
 * that callers interpret, and no setter here checks it against known values.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 运营弹窗：类型（1 H5 3 优惠券 4 升级 5 公告 …）及其H5地址
 */
public class BusinessDialogData implements Serializable {
    private String id;
    private int new_popup_type;
    private String url;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNew_popup_type() {
        return new_popup_type;
    }

    public void setNew_popup_type(int new_popup_type) {
        this.new_popup_type = new_popup_type;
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
