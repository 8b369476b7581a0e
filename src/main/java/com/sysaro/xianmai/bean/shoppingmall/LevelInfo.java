/*
 * Recursive node: levels holds child LevelInfo nodes of the same type, so a tree of any depth can
 * be built, and pid is a string held alongside.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class LevelInfo {

    private String id;
    private String title;
    private String pid;
    private String img;
    /**
     * May be null or empty at a leaf, so a recursive walk must stop on both.
     */
    private List<LevelInfo> levels;
    private Boolean state;

    public LevelInfo(String id, String title, String pid, String img, List<LevelInfo> levels, Boolean state) {
        this.id = id;
        this.title = title;
        this.pid = pid;
        this.img = img;
        this.levels = levels;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public List<LevelInfo> getLevels() {
        return levels;
    }

    public String getTitle() {
        return title;
    }
}
