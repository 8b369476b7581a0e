/*
 * Generic envelope with an int code, a message and a payload of type T. The class checks nothing,
 * so callers read getCode to decide whether getData holds a usable value.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * The backend's answer: {"code":..,"message":..,"data":..}; data is parsed as T.
 */
public class BaseResponse<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
