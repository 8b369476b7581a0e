/*
 * The middle level of the catalog tree: a CatalogInfo lists these in its level field, and each one
 * holds its own list of LevelThreeInfo children.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class LevelTwoInfo {

    /**
     * The only field with a setter. It starts false and is independent of the parent's levalState.
     */
    private boolean state;
    private String goods_count;
    private String id;
    private String initial_fee;
    private String is_hidden;
    private List<LevelThreeInfo> level;
    private String name;
    private String status;

    public void setState(boolean state) {
        this.state = state;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public String getId() {
        return id;
    }

    public String getInitial_fee() {
        return initial_fee;
    }

    public String getIs_hidden() {
        return is_hidden;
    }

    public List<LevelThreeInfo> getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public boolean getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }
}
