/*
 * One menu entry with an int id, a name, an icon string, a jump_url, an int cate_id and an int
 * index. The int fields are 0 until set, so a zero id or index cannot be told apart from a value
 * that was never filled. The string fields stay null until set.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 首页菜单
 */
public class UserMenu implements Serializable {
    private int id;
    private String name;
    private String icon;
    private String jump_url;
    private int cate_id;
    private int index;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
