/*
 * Top-level entry holding an id, title, pid, image and a list of child LevelInfo nodes. A
 * primitive state flag is the only mutable field.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class ShoppingMallInfo {

    private String id;
    private String title;
    private String pid;
    private String img;
    /**
     * Children are LevelInfo, not this class, so every node below this entry is a LevelInfo.
     */
    private List<LevelInfo> levels;
    private boolean state;

    public ShoppingMallInfo(String id, String title, String pid, String img, List<LevelInfo> levels, boolean state) {
        this.id = id;
        this.title = title;
        this.pid = pid;
        this.img = img;
        this.levels = levels;
        this.state = state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public List<LevelInfo> getLevels() {
        return levels;
    }

    public boolean getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
