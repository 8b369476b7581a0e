/*
 * Holds a time string and a text, both set only by the constructor and read back through two
 * getters.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class SupplierProgressInfo {

    private String time;
    private String context;

    public SupplierProgressInfo(String time, String context) {
        this.time = time;
        this.context = context;
    }

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}
