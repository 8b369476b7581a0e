/*
 * Mutable product and SKU record for a preorder: ids and counts are ints, while prices, the image,
 * the spec and the links are strings. Eleven fields have setters. goods_detail, sku_no and sku_url
 * have getters only, so they stay null unless the fields are assigned directly.
 */
package com.sysaro.xianmai.bean.preorder;

public class PreorderGoodsInfo {

    private int brand_id;
    private int cate_id;
    private int goods_id;
    private String goods_name;
    /**
     * An int flag rather than a boolean; the class assigns no meaning to its values and accepts
     * any int.
     */
    private int is_supply;
    private int sku_id;
    private String sku_image;
    /**
     * Prices are strings, so comparing or summing them needs parsing; a lexical comparison would
     * put "9.90" after "10.00".
     */
    private String sku_market_price;
    /**
     * Count held as an int; the setter accepts any value, including zero or negatives, with no
     * check.
     */
    private int sku_pre_num;
    private String sku_price;
    private String sku_spec;
    private String goods_detail;
    private String sku_no;
    private String sku_url;

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setIs_supply(int is_supply) {
        this.is_supply = is_supply;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public void setSku_image(String sku_image) {
        this.sku_image = sku_image;
    }

    public void setSku_market_price(String sku_market_price) {
        this.sku_market_price = sku_market_price;
    }

    public void setSku_pre_num(int sku_pre_num) {
        this.sku_pre_num = sku_pre_num;
    }

    public void setSku_price(String sku_price) {
        this.sku_price = sku_price;
    }

    public void setSku_spec(String sku_spec) {
        this.sku_spec = sku_spec;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getIs_supply() {
        return is_supply;
    }

    public int getSku_id() {
        return sku_id;
    }

    public String getSku_image() {
        return sku_image;
    }

    public String getSku_market_price() {
        return sku_market_price;
    }

    public String getSku_no() {
        return sku_no;
    }

    public int getSku_pre_num() {
        return sku_pre_num;
    }

    public String getSku_price() {
        return sku_price;
    }

    public String getSku_spec() {
        return sku_spec;
    }

    public String getSku_url() {
        return sku_url;
    }
}
