/*
 * Serializable wrapper around a single name string.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;

public class TaskSelectInfoV55 implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
