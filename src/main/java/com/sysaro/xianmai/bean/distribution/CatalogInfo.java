/*
 * A top-level catalog node with id, name, goods count, initial fee, hidden and status strings. Its
 * list of LevelTwoInfo children in turn holds LevelThreeInfo children, which forms a three-level
 * tree. levalState is the only field with a setter.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class CatalogInfo {

    /**
     * False for each new node until setLevalState is called.
     */
    private boolean levalState;
    private String goods_count;
    private String id;
    private String initial_fee;
    private String is_hidden;
    private List<LevelTwoInfo> level;
    private String name;
    private String status;

    public void setLevalState(boolean levalState) {
        this.levalState = levalState;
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

    public boolean getLevalState() {
        return levalState;
    }

    public List<LevelTwoInfo> getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
