/*
 * Holds three strings for a real-name check notice: a show flag, a message and a go-to flag. Being
 * Serializable lets it travel between components as one value.
 */
package com.sysaro.xianmai.bean.personage;

import java.io.Serializable;

/**
 * 描述  实名验证危险标识
 */
public class CheckRealInfo implements Serializable {

    /**
     * Kept as a string, so any text, not only a true or false value, can be stored.
     */
    private String showRealNotice;
    private String noticeMsg;
    private String gotoReal;

    /**
     * The only constructor, so every instance starts with all three values supplied, possibly
     * null.
     */
    public CheckRealInfo(String showRealNotice, String noticeMsg, String gotoReal) {
        this.showRealNotice = showRealNotice;
        this.noticeMsg = noticeMsg;
        this.gotoReal = gotoReal;
    }

    public String getShowRealNotice() {
        return showRealNotice;
    }

    public void setShowRealNotice(String showRealNotice) {
        this.showRealNotice = showRealNotice;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public String getGotoReal() {
        return gotoReal;
    }

    public void setGotoReal(String gotoReal) {
        this.gotoReal = gotoReal;
    }
}
