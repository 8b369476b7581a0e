/*
 * Pairs a type key with a display title and a selected flag; type and title are fixed by the
 * constructor, and only the flag can change, through setState.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class TypeInfo {

    private String type;
    private String title;
    private boolean state;

    public TypeInfo(String type, String title, boolean state) {
        this.type = type;
        this.title = title;
        this.state = state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
