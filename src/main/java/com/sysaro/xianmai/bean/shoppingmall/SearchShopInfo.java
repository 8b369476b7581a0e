/*
 * Holds one item from a search result: its identifiers, name, image, several price strings, sales
 * and status text, a flash-sale flag, an int stock, and tag strings. The constructor assigns every
 * field. Most fields have a getter/setter pair, but membership_price, some_platform_price and
 * had_discount have only getters, so within this class only the constructor writes them.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import android.graphics.Bitmap;


public class SearchShopInfo {
    private String id;
    private String name;
    private String price;
    /**
     * total_price and new_total_price are separate fields, and setting one leaves the other
     * unchanged.
     */
    private String total_price;
    private String sales_volume;
    private String status;
    private String goods_img;
    private String is_seckill;
    private String vip_price;
    /**
     * stock is an int while every price is a String, so a missing stock value reads as 0 rather
     * than null.
     */
    private int stock;
    private String new_total_price;
    private String goods_type;
    private String goods_type_tag;
    private String profit_tag;
    private String coupon_tag;
    /**
     * These three fields have no setters. Once the object is constructed, their values can't be
     * changed through this class's methods.
     */
    private String membership_price;
    private String some_platform_price;
    private String had_discount;

    public String getMembership_price() {
        return membership_price;
    }

    public String getSome_platform_price() {
        return some_platform_price;
    }

    public String getHad_discount() {
        return had_discount;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_type_tag() {
        return goods_type_tag;
    }

    public void setGoods_type_tag(String goods_type_tag) {
        this.goods_type_tag = goods_type_tag;
    }

    public String getProfit_tag() {
        return profit_tag;
    }

    public void setProfit_tag(String profit_tag) {
        this.profit_tag = profit_tag;
    }

    public String getCoupon_tag() {
        return coupon_tag;
    }

    public void setCoupon_tag(String coupon_tag) {
        this.coupon_tag = coupon_tag;
    }

    /**
     * Arguments are assigned by position, and almost all of them are Strings. Swapping price and
     * vip_price, for example, compiles and stores both values in the wrong place.
     */
    public SearchShopInfo(String id, String name, String price, String total_price, String sales_volume, String status, String goods_img, Bitmap drawableCommissionOrder, String is_seckill, String vip_price, int stock, String new_total_price, String goods_type, String goods_type_tag, String profit_tag, String coupon_tag
            , String membership_price, String some_platform_price, String had_discount) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.total_price = total_price;
        this.sales_volume = sales_volume;
        this.status = status;
        this.goods_img = goods_img;
        this.is_seckill = is_seckill;
        this.vip_price = vip_price;
        this.stock = stock;
        this.new_total_price = new_total_price;
        this.goods_type = goods_type;
        this.goods_type_tag = goods_type_tag;
        this.profit_tag = profit_tag;
        this.coupon_tag = coupon_tag;
        this.membership_price = membership_price;
        this.some_platform_price = some_platform_price;
        this.had_discount = had_discount;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(String sales_volume) {
        this.sales_volume = sales_volume;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }


    public String getIs_seckill() {
        return is_seckill;
    }

    public void setIs_seckill(String is_seckill) {
        this.is_seckill = is_seckill;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getNew_total_price() {
        return new_total_price;
    }

    public void setNew_total_price(String new_total_price) {
        this.new_total_price = new_total_price;
    }
}
