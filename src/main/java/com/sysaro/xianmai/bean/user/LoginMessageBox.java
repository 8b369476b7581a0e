/*
 * Serializable message shown after login: id, content text, a related id, and a popUpDone flag
 * that starts false and is switched only through setPopUpDone.
 */
package com.sysaro.xianmai.bean.user;

import java.io.Serializable;

/**
 * 登录后弹出的消息
 */
public class LoginMessageBox implements Serializable {
    private String id;
    private String content;
    private String related_id;
    /**
     * Kept with the message so whoever shows it can record that it has already been displayed.
     */
    private boolean popUpDone;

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

    public String getRelated_id() {
        return related_id;
    }

    public void setRelated_id(String related_id) {
        this.related_id = related_id;
    }

    public boolean isPopUpDone() {
        return popUpDone;
    }

    public void setPopUpDone(boolean popUpDone) {
        this.popUpDone = popUpDone;
    }
}
