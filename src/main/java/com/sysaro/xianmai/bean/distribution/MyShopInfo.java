/*
 * Holds one shop's summary and a list of MyShopListInfo entries, each field exposed through a
 * getter and setter. Three counters, goods_total, shop_pv and success_total, are tidied on read:
 * their getters drop ".0", so a value like "15.0" comes back as "15". The other getters return
 * fields unchanged, and all values stay String.
 */
package com.sysaro.xianmai.bean.distribution;

import android.text.TextUtils;

import java.util.List;

public class MyShopInfo {
    private String shop_id;
    private String goods_total;
    private String shop_pv;
    private String success_total;
    private String user_amount;
    private String shop_name;
    private String shop_state;
    private String shop_link;
    private String recommend_goods_count;
    private String hot_goods_count;
    private String shop_status_msg;
    private String banner_related;
    private List<MyShopListInfo> shop_list;

    public String getBanner_related() {
        return banner_related;
    }

    public void setBanner_related(String banner_related) {
        this.banner_related = banner_related;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getRecommend_goods_count() {
        return recommend_goods_count;
    }

    public String getHot_goods_count() {
        return hot_goods_count;
    }

    public String getGoods_total() {
        // Runs only when the value is non-null, non-empty and ends with ".0". String.replace then
        // removes every ".0" in the string, not just the last one. The result is written back to
        // the field, so "120.0" becomes "120" for this and every later call. Null or empty values
        // pass through untouched.
        if(!TextUtils.isEmpty(goods_total)&&goods_total.endsWith(".0")){
            goods_total = goods_total.replace(".0","");
        }
        return goods_total;
    }

    /**
     * Stores the raw value; any ".0" suffix is only removed on the next getGoods_total call.
     */
    public void setGoods_total(String goods_total) {
        this.goods_total = goods_total;
    }

    public String getShop_pv() {
        // Same trimming as getGoods_total: "3.0" is stored and returned as "3".
        if(!TextUtils.isEmpty(shop_pv)&&shop_pv.endsWith(".0")){
            shop_pv = shop_pv.replace(".0","");
        }
        return shop_pv;
    }

    public void setShop_pv(String shop_pv) {
        this.shop_pv = shop_pv;
    }

    public String getSuccess_total() {
        // Same trimming again; the getter changes state, so reading it has a side effect on the
        // field.
        if(!TextUtils.isEmpty(success_total)&&success_total.endsWith(".0")){
            success_total = success_total.replace(".0","");
        }
        return success_total;
    }

    public void setSuccess_total(String success_total) {
        this.success_total = success_total;
    }

    public String getUser_amount() {
        return user_amount;
    }

    public void setUser_amount(String user_amount) {
        this.user_amount = user_amount;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_state() {
        return shop_state;
    }

    public void setShop_state(String shop_state) {
        this.shop_state = shop_state;
    }

    public String getShop_link() {
        return shop_link;
    }

    public void setShop_link(String shop_link) {
        this.shop_link = shop_link;
    }

    public List<MyShopListInfo> getShop_list() {
        return shop_list;
    }

    public void setShop_list(List<MyShopListInfo> shop_list) {
        this.shop_list = shop_list;
    }

    public String getShop_status_msg() {
        return shop_status_msg;
    }

    public void setShop_status_msg(String shop_status_msg) {
        this.shop_status_msg = shop_status_msg;
    }
}
