/*
 * Delivery option with an id and a name, both fixed at construction and read through getters.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class ShippingWayInfo {

    private String id;
    private String name;

    public ShippingWayInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
