/*
 * Holds a tab_open string and a url string. tab_open is kept as text rather than a boolean, so
 * callers must compare its value themselves.
 */
package com.sysaro.xianmai.bean;

public class TabContent {
    private String tab_open;
    private String url;

    public String getTab_open() {
        return tab_open;
    }

    public void setTab_open(String tab_open) {
        this.tab_open = tab_open;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
