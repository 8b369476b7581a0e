/*
 * Carries one goods line of an order's details as six strings. They are fixed through the
 * constructor and only read afterwards, since there are no setters.
 */
package com.sysaro.xianmai.bean.distribution;

public class OrderFormDetailsGoodsInfo {

    private String id;
    private String name;
    /**
     * Price, quantity and fee are kept as text, so any arithmetic must parse them first and handle
     * null or non-numeric values.
     */
    private String shop_price;
    private String qty;
    private String user_fee;
    private String img;

    public OrderFormDetailsGoodsInfo(String id, String name, String shop_price, String qty, String user_fee, String img) {
        this.id = id;
        this.name = name;
        this.shop_price = shop_price;
        this.qty = qty;
        this.user_fee = user_fee;
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getUser_fee() {
        return user_fee;
    }
}
