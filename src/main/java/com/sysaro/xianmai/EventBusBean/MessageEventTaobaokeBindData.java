/*
 * Mutable event payload: a result code and a text message, both filled in through setters after
 * construction.
 */
package com.sysaro.xianmai.EventBusBean;

/**
 * 淘宝授权绑定结果：1000 成功，2000 提示，3000 授权失败
 */
public class MessageEventTaobaokeBindData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
