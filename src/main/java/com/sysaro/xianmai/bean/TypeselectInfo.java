/*
 * A serializable choice item with a cid and a title. The two-argument constructor sets them in
 * that order, and the empty constructor leaves both null.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 类型选择项
 */
public class TypeselectInfo implements Serializable {
    private String cid;
    private String title;

    public TypeselectInfo() {
    }

    public TypeselectInfo(String cid, String title) {
        this.cid = cid;
        this.title = title;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
