/*
 * The leaf level of the catalog tree below LevelTwoInfo. It holds id, name, goods count, initial
 * fee, hidden and status as strings with getters only. It has no child list and no selection flag.
 */
package com.sysaro.xianmai.bean.distribution;

public class LevelThreeInfo {

    private String goods_count;
    private String id;
    private String initial_fee;
    private String is_hidden;
    private String name;
    private String status;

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

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
