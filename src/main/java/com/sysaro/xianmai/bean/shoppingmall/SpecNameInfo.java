/*
 * Wraps one spec name string set by the constructor.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class SpecNameInfo {

    private String name;

    public SpecNameInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
