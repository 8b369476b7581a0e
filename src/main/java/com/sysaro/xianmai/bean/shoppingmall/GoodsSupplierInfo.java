/*
 * Holds a supplier's id, name, goods count, logo image, delivery site and delivery time, all as
 * strings that the constructor sets and the setters can change. Nothing is parsed, so goods_number
 * is text and must be converted before it is counted or sorted numerically.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class GoodsSupplierInfo {

    private String id;
    private String name;
    private String goods_number;
    private String logo_img;
    private String delivery_site;
    private String deliver_time;

    /**
     * All six parameters are Strings, so the compiler cannot catch a swapped pair such as
     * delivery_site and deliver_time, and the declared order must be kept.
     */
    public GoodsSupplierInfo(String id, String name, String goods_number, String logo_img, String delivery_site, String deliver_time) {
        this.id = id;
        this.name = name;
        this.goods_number = goods_number;
        this.logo_img = logo_img;
        this.delivery_site = delivery_site;
        this.deliver_time = deliver_time;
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

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }

    public String getDelivery_site() {
        return delivery_site;
    }

    public void setDelivery_site(String delivery_site) {
        this.delivery_site = delivery_site;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    public void setDeliver_time(String deliver_time) {
        this.deliver_time = deliver_time;
    }
}
