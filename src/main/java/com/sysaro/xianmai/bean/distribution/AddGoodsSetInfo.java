/*
 * Read-only wrapper for a shopGoods list of AddGoodsInfo, null until filled from outside.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class AddGoodsSetInfo {
    private List<AddGoodsInfo> shopGoods;

    public List<AddGoodsInfo> getShopGoods() {
        return shopGoods;
    }
}
