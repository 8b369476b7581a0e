/*
 * A Serializable, mutable holder for the four pieces of a share: a title, content text, a URL and
 * an image string. Each field starts null and changes only through its own setter. Code reading
 * one field must therefore handle the case where it was never set.
 */
package com.sysaro.xianmai.bean.mytask;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private String share_title;
    private String share_content;
    private String share_url;
    private String share_img;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }
}
