/*
 * Describes one recommended goods item with shop and market prices, sales figures, a user fee, a
 * url and a seckill marker, all as strings. Nine fields have both a getter and a setter.
 * membership_price, some_platform_price and had_discount have only getters, so the constructor
 * sets them once. Nothing is computed here, so any price difference shown to the user must be
 * worked out by callers from the raw strings.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class GuessLikeInfo {

    private String id;
    private String name;
    private String shop_price;
    private String market_price;
    private String sales_volume;
    /**
     * This is kept apart from sales_volume, and no code here combines the two, so the caller
     * decides which one to display or how to add them.
     */
    private String start_sales_volume;
    private String user_fee;
    private String url;
    /**
     * This is a String, as in GoodsListInfo, but GoodsInfo stores is_seckill as an int, so values
     * moving between these beans need conversion.
     */
    private String is_seckill;
    private String membership_price;//会员专享价
    private String some_platform_price;
    private String had_discount;//已优惠

    /**
     * The twelve String parameters are assigned by position. A swap between shop_price and
     * market_price compiles and silently exchanges the two prices.
     */
    public GuessLikeInfo(String id, String name, String shop_price, String market_price, String sales_volume, String start_sales_volume, String user_fee, String url, String is_seckill,String membership_price,String some_platform_price,String had_discount) {
        this.id = id;
        this.name = name;
        this.shop_price = shop_price;
        this.market_price = market_price;
        this.sales_volume = sales_volume;
        this.start_sales_volume = start_sales_volume;
        this.user_fee = user_fee;
        this.url = url;
        this.is_seckill = is_seckill;
        this.membership_price = membership_price;
        this.some_platform_price = some_platform_price;
        this.had_discount = had_discount;
    }

    /**
     * This getter and the two after it have no matching setters, so these three values cannot
     * change after construction.
     */
    public String getMembership_price() {
        return membership_price;
    }

    public String getSome_platform_price() {
        return some_platform_price;
    }

    public String getHad_discount() {
        return had_discount;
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

    public String getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(String sales_volume) {
        this.sales_volume = sales_volume;
    }

    public String getStart_sales_volume() {
        return start_sales_volume;
    }

    public void setStart_sales_volume(String start_sales_volume) {
        this.start_sales_volume = start_sales_volume;
    }

    public String getUser_fee() {
        return user_fee;
    }

    public void setUser_fee(String user_fee) {
        this.user_fee = user_fee;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_seckill() {
        return is_seckill;
    }

    public void setIs_seckill(String is_seckill) {
        this.is_seckill = is_seckill;
    }
}
