/*
 * Holds one line of a shopping cart: identifiers, name and image URL, prices and quantity as
 * Strings, a list of spec entries, stock, a selection state, commission and flash-sale fields, a
 * remaining time, and an enable flag. The constructor also copies enable into enableRecord, so the
 * object keeps its starting enable value next to the current one. endTime is not a constructor
 * argument and stays 0 until setEndTime is called. state, enable and enableRecord are Boolean
 * wrappers, so unboxing a null one in a condition throws NullPointerException.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import android.graphics.Bitmap;

import java.util.List;

public class ShoppingCartGoodsInfo {
    private String id;
    private String name;
    private String url;
    private String goods_id;
    private String shop_price;
    private String market_price;
    /**
     * num and store_count are both Strings, and the class never checks that num stays within
     * store_count.
     */
    private String num;
    private List<ShoppingCartStandardInfo> spec_name_list;
    private String spec_goods_id;
    private String store_count;
    /**
     * state is a Boolean object rather than a primitive, so it can hold null as well as true or
     * false.
     */
    private Boolean state;
    private String commission_price;
    private String commissionPriceState;
    private String is_seckill;
    private String seckill_state;
    private int surplus_time;
    /**
     * endTime is never derived from surplus_time. Setting surplus_time to 0 leaves endTime as it
     * was.
     */
    private long endTime;
    private String goods_status;
    private Boolean enable;
    private Boolean enableRecord;

    /**
     * The spec list arrives under the parameter name list, and goods_status comes before
     * seckill_state in the parameter order. Both are Strings, so swapping them compiles silently.
     */
    public ShoppingCartGoodsInfo(String id, String name, String url, String goods_id, String shop_price, String market_price, String num, List<ShoppingCartStandardInfo> list, String spec_goods_id, Bitmap drawableCommissionOrder, String store_count,
                                 Boolean state, String commission_price, String commissionPriceState, String is_seckill, int surplus_time, String goods_status, String seckill_state,Boolean enable
    ) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.goods_id = goods_id;
        this.shop_price = shop_price;
        this.market_price = market_price;
        this.num = num;
        // The list is stored by reference, so the caller and this object share it.
        this.spec_name_list = list;
        this.spec_goods_id = spec_goods_id;
        this.store_count = store_count;
        this.state = state;
        this.commission_price = commission_price;
        this.commissionPriceState = commissionPriceState;
        this.is_seckill = is_seckill;
        this.surplus_time = surplus_time;
        this.goods_status = goods_status;
        this.seckill_state = seckill_state;
        // enableRecord receives this same reference right after, so at construction both fields
        // hold the same value, including null.
        this.enable = enable;
        // keep the initial enable state
        enableRecord = enable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<ShoppingCartStandardInfo> getSpec_name_list() {
        return spec_name_list;
    }

    public void setSpec_name_list(List<ShoppingCartStandardInfo> spec_name_list) {
        this.spec_name_list = spec_name_list;
    }

    public String getSpec_goods_id() {
        return spec_goods_id;
    }

    public void setSpec_goods_id(String spec_goods_id) {
        this.spec_goods_id = spec_goods_id;
    }

    public String getStore_count() {
        return store_count;
    }

    public void setStore_count(String store_count) {
        this.store_count = store_count;
    }

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public String getCommission_price() {
        return commission_price;
    }

    public void setCommission_price(String commission_price) {
        this.commission_price = commission_price;
    }

    public String getCommissionPriceState() {
        return commissionPriceState;
    }

    public void setCommissionPriceState(String commissionPriceState) {
        this.commissionPriceState = commissionPriceState;
    }

    public String getIs_seckill() {
        return is_seckill;
    }

    public void setIs_seckill(String is_seckill) {
        this.is_seckill = is_seckill;
    }

    public int getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getSeckill_state() {
        return seckill_state;
    }

    public void setSeckill_state(String seckill_state) {
        this.seckill_state = seckill_state;
    }

    public Boolean getEnable() {
        return enable;
    }

    /**
     * enableRecord is left untouched, so comparing getEnable with getEnableRecord shows whether
     * enable has changed since the constructor or since the last setEnableRecord call.
     */
    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Boolean getEnableRecord() {
        return enableRecord;
    }

    /**
     * Overwrites the value captured at construction, and after that it is no longer available.
     */
    public void setEnableRecord(Boolean enableRecord) {
        this.enableRecord = enableRecord;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * This is the only way endTime gets a non-zero value.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
