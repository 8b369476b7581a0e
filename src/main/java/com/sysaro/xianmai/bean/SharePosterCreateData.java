/*
 * Holds one package-visible share_poster string, read or replaced through its getter and setter.
 */
package com.sysaro.xianmai.bean;

public class SharePosterCreateData {

    String share_poster;

    public String getShare_poster() {
        return share_poster;
    }

    public void setShare_poster(String share_poster) {
        this.share_poster = share_poster;
    }
}
