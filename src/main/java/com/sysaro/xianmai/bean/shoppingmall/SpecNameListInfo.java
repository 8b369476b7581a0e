/*
 * Wraps one spec_name string, fixed by the constructor and read by its getter.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class SpecNameListInfo {

    private String spec_name;

    public SpecNameListInfo(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getSpec_name() {
        return spec_name;
    }
}
