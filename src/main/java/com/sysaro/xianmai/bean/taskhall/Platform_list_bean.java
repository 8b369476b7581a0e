/*
 * Serializable entry for a platform choice: a key, a display name and a select flag for marking it
 * in a list; select starts false.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;

public class Platform_list_bean implements Serializable {
    private String key;
    private String name;
    private boolean select;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
