/*
 * One spec entry with id, spec_name and item strings fixed by the constructor; getItem returns the
 * item text.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class OrderListSpecNameInfo {

    private String id;
    private String spec_name;
    private String item;

    public OrderListSpecNameInfo(String id, String spec_name, String item) {
        this.id = id;
        this.spec_name = spec_name;
        this.item = item;
    }

    public String getItem() {
        return item;
    }
}
