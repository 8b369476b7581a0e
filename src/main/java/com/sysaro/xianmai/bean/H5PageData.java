/*
 * Holds one page path String, which is null until setPage_path is called.
 */
package com.sysaro.xianmai.bean;

public class H5PageData {
    private String page_path;

    public String getPage_path() {
        return page_path;
    }

    public void setPage_path(String page_path) {
        this.page_path = page_path;
    }
}
