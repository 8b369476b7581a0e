/*
 * Read-only holder for one suggested shop item: text fields for cover, name, price, total price,
 * sales volume and tag labels, plus an int goods_type. Every field is private with only a getter
 * and there is no constructor with arguments, so no method here sets a value. Fields keep Java
 * defaults (null, or 0 for goods_type) unless something outside these methods, such as reflection,
 * fills them.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class TaobaoGoodsGuessLike {

    private String coupon_tag;
    private String cover;
    private String goods_type_tag;
    private int goods_type;
    private String id;
    private String item_url;
    private String name;
    /**
     * Prices and sales volume are kept as text; nothing here parses or adds them.
     */
    private String price;
    private String profit_tag;
    private String sales_volume;
    private String total_price;

    public String getCoupon_tag() {
        return coupon_tag;
    }

    public String getCover() {
        return cover;
    }

    public String getGoods_type_tag() {
        return goods_type_tag;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public String getId() {
        return id;
    }

    public String getItem_url() {
        return item_url;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getProfit_tag() {
        return profit_tag;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public String getTotal_price() {
        return total_price;
    }
}
