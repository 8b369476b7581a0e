/*
 * Mutable holder for one shop good: name, image, several price strings, stock and id numbers, a
 * detail page link and pintuan counts. Each field has a plain getter and setter with no
 * validation.
 */
package com.sysaro.xianmai.bean;

public class ShopGoodBean {

    private String goods_name;
    private String goods_image;
    /**
     * Every price is kept as a string, so any comparison or arithmetic must parse it first, and a
     * null or non-numeric value fails only at that point.
     */
    private String market_price;
    private String seckill_price;
    /**
     * Int fields default to 0 when never set, so a missing remain_stock reads as 0 stock and a
     * missing sku_id or seckill_id reads as id 0.
     */
    private int remain_stock;
    private int sku_id;
    private int seckill_id;
    private String forecast_price;
    /**
     * An int kept apart from forecast_price. Its allowed values are not checked here, so callers
     * decide how to read it together with the price string.
     */
    private int forecast_price_display;
    private String retail_price;
    private String h5_detail_url;
    private String pintuan_price;
    /**
     * pintuan_num and group_num are separate ints, and nothing here enforces any relation between
     * them or with pintuan_price.
     */
    private int pintuan_num;
    private int group_num;

    /**
     * Setters store values exactly as given, so a negative remain_stock or an empty name is
     * accepted.
     */
    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setSeckill_price(String seckill_price) {
        this.seckill_price = seckill_price;
    }

    public String getSeckill_price() {
        return seckill_price;
    }

    public void setRemain_stock(int remain_stock) {
        this.remain_stock = remain_stock;
    }

    public int getRemain_stock() {
        return remain_stock;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSeckill_id(int seckill_id) {
        this.seckill_id = seckill_id;
    }

    public int getSeckill_id() {
        return seckill_id;
    }

    public String getForecast_price() {
        return forecast_price;
    }

    public void setForecast_price(String forecast_price) {
        this.forecast_price = forecast_price;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public int getGroup_num() {
        return group_num;
    }

    public void setGroup_num(int group_num) {
        this.group_num = group_num;
    }

    public int getPintuan_num() {
        return pintuan_num;
    }

    public void setPintuan_num(int pintuan_num) {
        this.pintuan_num = pintuan_num;
    }

    public String getPintuan_price() {
        return pintuan_price;
    }

    public void setPintuan_price(String pintuan_price) {
        this.pintuan_price = pintuan_price;
    }

    public String getH5_detail_url() {
        return h5_detail_url;
    }

    public void setH5_detail_url(String h5_detail_url) {
        this.h5_detail_url = h5_detail_url;
    }

    public int getForecast_price_display() {
        return forecast_price_display;
    }

    public void setForecast_price_display(int forecast_price_display) {
        this.forecast_price_display = forecast_price_display;
    }
}
