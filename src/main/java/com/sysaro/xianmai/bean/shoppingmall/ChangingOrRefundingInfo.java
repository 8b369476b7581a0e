/*
 * Holds one changing-or-refunding entry: supplier name, goods count, status code and name, service
 * type, sid and two lists, set all at once by the constructor or one at a time through setters.
 * All scalar values are strings, so goods_num is not parsed or range-checked here.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class ChangingOrRefundingInfo {
    private String supplier_name;
    private String goods_num;
    private String status;
    private String status_name;
    private String service_type;
    private String sid;

    /**
     * Parameter order differs from field order: the goods list comes first and serviceTypeInfos
     * last, with six String parameters between them, so swapping two of those strings compiles
     * without error and silently mixes values.
     */
    public ChangingOrRefundingInfo(List<CORGoodsListInfo> goodsLists, String sid, String supplier_name, String goods_num, String status, String status_name, String service_type, List<ServiceTypeInfo> serviceTypeInfos) {
        // Both lists are stored as given, not copied, so later changes the caller makes to either
        // list show through getGoodsLists and getServiceTypeInfos.
        this.goodsLists = goodsLists;
        this.sid = sid;
        this.supplier_name = supplier_name;
        this.goods_num = goods_num;
        this.status = status;
        this.status_name = status_name;
        this.service_type = service_type;
        this.serviceTypeInfos = serviceTypeInfos;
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

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public List<ServiceTypeInfo> getServiceTypeInfos() {
        return serviceTypeInfos;
    }

    public void setServiceTypeInfos(List<ServiceTypeInfo> serviceTypeInfos) {
        this.serviceTypeInfos = serviceTypeInfos;
    }

    private List<ServiceTypeInfo> serviceTypeInfos;
    private List<CORGoodsListInfo> goodsLists;
}
