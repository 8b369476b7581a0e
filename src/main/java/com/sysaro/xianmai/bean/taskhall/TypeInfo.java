/*
 * Serializable variant of the shopping-mall TypeInfo: a type key, a title and a state flag set
 * together by the constructor. Unlike that class, every field here has a setter, so type and title
 * can also be changed later.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;

public class TypeInfo implements Serializable {
    private String type;
    private String title;
    private boolean state;

    public TypeInfo(String type, String title, boolean state) {
        this.type = type;
        this.title = title;
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
