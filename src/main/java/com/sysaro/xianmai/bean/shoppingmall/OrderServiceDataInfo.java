/*
 * Groups a list of goods under one supplier, together with a goods count, a status code with its
 * display name, and a shipping fee. The constructor sets all seven fields, and each accessor pair
 * reads or replaces one of them without any checks.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class OrderServiceDataInfo {
    private List<CORGoodsListInfo> goodsLists;
    private String sid;
    private String supplier_name;
    private String goods_num;
    /**
     * status and status_name are separate fields. Calling setStatus does not update status_name,
     * so code that changes one has to set the other to match.
     */
    private String status;
    private String status_name;
    private String shipping_fee;

    /**
     * goodsLists is stored by reference, so the caller and this object share one list.
     */
    public OrderServiceDataInfo(List<CORGoodsListInfo> goodsLists, String sid, String supplier_name, String goods_num, String status, String status_name, String shipping_fee) {
        this.goodsLists = goodsLists;
        this.sid = sid;
        this.supplier_name = supplier_name;
        this.goods_num = goods_num;
        this.status = status;
        this.status_name = status_name;
        this.shipping_fee = shipping_fee;
    }

    public List<CORGoodsListInfo> getGoodsLists() {
        return goodsLists;
    }

    public void setGoodsLists(List<CORGoodsListInfo> goodsLists) {
        this.goodsLists = goodsLists;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    /**
     * goods_num is a String and is never compared with the size of goodsLists.
     */
    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }
}
