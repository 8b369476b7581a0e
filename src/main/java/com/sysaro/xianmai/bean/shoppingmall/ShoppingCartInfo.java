/*
 * One supplier group in a cart, holding the supplier name and id, its goods list and three Boolean
 * flags. state and enable come from the constructor and can change later through setters.
 * enableRecord starts null until setEnableRecord is called, so unboxing getEnableRecord before
 * then throws NullPointerException.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class ShoppingCartInfo {

    private String supplier_name;
    private String supplier_id;
    private List<ShoppingCartGoodsInfo> goods;
    private Boolean state;
    private Boolean enable;
    private Boolean enableRecord;

    /**
     * state arrives as a primitive boolean and is boxed, so it is never null after construction;
     * enable is already a Boolean and may be passed as null.
     */
    public ShoppingCartInfo(String supplier_name, String supplier_id, List<ShoppingCartGoodsInfo> goods, boolean state, Boolean enable) {
        this.supplier_name = supplier_name;
        this.supplier_id = supplier_id;
        this.goods = goods;
        this.state = state;
        this.enable = enable;
    }

    public void setEnableRecord(Boolean enableRecord) {
        this.enableRecord = enableRecord;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public Boolean getEnableRecord() {
        return enableRecord;
    }

    public Boolean getEnable() {
        return enable;
    }

    public List<ShoppingCartGoodsInfo> getGoods() {
        return goods;
    }

    public Boolean getState() {
        return state;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }
}
