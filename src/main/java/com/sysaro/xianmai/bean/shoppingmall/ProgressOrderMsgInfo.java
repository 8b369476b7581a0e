/*
 * Key/value message row with five strings fixed by the constructor: key, value, according, type
 * and message.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class ProgressOrderMsgInfo {

    private String key;
    private String value;
    private String according;
    private String type;
    private String message;

    /**
     * All five parameters are Strings, so passing value before key compiles but swaps the two
     * fields.
     */
    public ProgressOrderMsgInfo(String key, String value, String according, String type, String message) {
        this.key = key;
        this.value = value;
        this.according = according;
        this.type = type;
        this.message = message;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
