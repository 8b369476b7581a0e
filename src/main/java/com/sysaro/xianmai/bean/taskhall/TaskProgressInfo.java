/*
 * Serializable display item of three strings: a title, its content text and an icon value, each
 * with a plain getter and setter and no checks.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;

public class TaskProgressInfo implements Serializable {
    private String title;
    private String content;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
