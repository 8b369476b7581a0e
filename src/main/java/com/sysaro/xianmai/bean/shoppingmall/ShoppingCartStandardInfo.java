/*
 * Wraps a single spec_name string that is fixed by the constructor and has no setter.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class ShoppingCartStandardInfo {

    private String spec_name;

    public ShoppingCartStandardInfo(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getSpec_name() {
        return spec_name;
    }
}
