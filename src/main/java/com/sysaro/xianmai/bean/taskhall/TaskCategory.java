/*
 * Serializable task category with id and title. It holds two separate booleans: state, read
 * through getState, and select, read through isSelect. Both start false. The hot marker is an int,
 * not a boolean, so its values come from whoever sets it.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;

public class TaskCategory implements Serializable {
    private String id;
    private String title;
    private int is_hot;
    private boolean state;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
