/*
 * Mutable serializable pair of an id and a display name for one home page tag; both read null
 * until they are set.
 */
package com.sysaro.xianmai.bean.homepage;

import java.io.Serializable;

/**
 * 首页标签
 */
public class HomepageTag implements Serializable {
    private String id;
    private String name;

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
