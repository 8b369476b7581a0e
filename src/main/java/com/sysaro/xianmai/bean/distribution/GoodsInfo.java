/*
 * Mutable holder for one goods entry: url_img, name, state and its message, link, shop price,
 * profit price, transaction price and user fee, all as Strings. The single nine-argument
 * constructor sets every field, and each field also has its own getter and setter.
 */
package com.sysaro.xianmai.bean.distribution;

public class GoodsInfo {

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getUserFee() {
        return userFee;
    }

    public void setUserFee(String userFee) {
        this.userFee = userFee;
    }

    private String salesPrice; //成交价
    /**
     * Nothing here derives one price from another, so userFee, salesPrice, shop_price and
     * profit_price must each be set on their own.
     */
    private String userFee;

    /**
     * The class has no no-argument constructor, so new GoodsInfo() does not compile. All nine
     * values are Strings, so arguments must follow the parameter order exactly; a swap such as
     * shop_price with profit_price compiles and goes unnoticed.
     */
    public GoodsInfo(String url_img, String name, String state, String state_msg, String goods_link, String shop_price, String profit_price, String salesPrice, String userFee) {
        this.url_img = url_img;
        this.name = name;
        this.state = state;
        this.state_msg = state_msg;
        this.goods_link = goods_link;
        this.shop_price = shop_price;
        this.profit_price = profit_price;
        this.salesPrice = salesPrice;
        this.userFee = userFee;
    }

    public String getUrl_img() {
        return url_img;
    }

    public void setUrl_img(String url_img) {
        this.url_img = url_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public void setState_msg(String state_msg) {
        this.state_msg = state_msg;
    }

    public String getGoods_link() {
        return goods_link;
    }

    public void setGoods_link(String goods_link) {
        this.goods_link = goods_link;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getProfit_price() {
        return profit_price;
    }

    public void setProfit_price(String profit_price) {
        this.profit_price = profit_price;
    }

    private String url_img;
    private String name;
    private String state;
    private String state_msg;
    private String goods_link;
    private String shop_price;
    private String profit_price;
}
