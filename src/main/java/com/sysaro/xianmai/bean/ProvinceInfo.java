/*
 * A serializable province entry with an id and a name. The no-argument constructor leaves both
 * null, while the two-argument one fills them in the order id, name.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 省份
 */
public class ProvinceInfo implements Serializable {
    private String id;
    private String name;

    public ProvinceInfo() {
    }

    public ProvinceInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
