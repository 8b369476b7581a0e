/*
 * Courier option holding an id, a name and a selection flag as strings, all fixed by the
 * constructor with no setters.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class ExpressInfo {

    private String id;
    private String name;
    private String is_select;

    public ExpressInfo(String id, String name, String is_select) {
        this.id = id;
        this.name = name;
        this.is_select = is_select;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
