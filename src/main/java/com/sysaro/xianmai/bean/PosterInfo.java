/*
 * A single serializable poster made of an id and a path string, both null until set.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 海报
 */
public class PosterInfo implements Serializable {
    private String id;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
