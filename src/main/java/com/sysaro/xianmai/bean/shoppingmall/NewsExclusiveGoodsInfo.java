/*
 * Product card data with counts and flags as ints and prices as strings. status is the only field
 * with a setter, so it can change after the object is filled while the rest keep the value first
 * assigned.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class NewsExclusiveGoodsInfo {

    private int status;
    private String goods_img;
    private String had_discount;
    private int id;
    /**
     * An int flag kept as is; the class attaches no meaning to its values.
     */
    private int is_seckill;
    private String membership_price;
    private String name;
    private String price;
    /**
     * An int, so a fractional percentage cannot be held; its range is not checked here.
     */
    private int sales_percentage;
    private String sales_volume;
    private String some_platform_price;
    private int stock;
    private String total_price;

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getHad_discount() {
        return had_discount;
    }

    public int getId() {
        return id;
    }

    public int getIs_seckill() {
        return is_seckill;
    }

    public String getMembership_price() {
        return membership_price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getSales_percentage() {
        return sales_percentage;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public String getSome_platform_price() {
        return some_platform_price;
    }

    public int getStatus() {
        return status;
    }

    public int getStock() {
        return stock;
    }

    public String getTotal_price() {
        return total_price;
    }
}
