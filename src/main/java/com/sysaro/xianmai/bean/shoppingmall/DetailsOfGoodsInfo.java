/*
 * Holds the detail data of one goods item, most of it set once through a 29-parameter constructor,
 * with getters for every stored field and setters for most. Values are kept as given: prices,
 * stock, weight and counts are strings, while is_seckill, seckill_status and surplus_time are ints
 * and endTime is a long. endTime is the one field the constructor never assigns, so it reads 0
 * until setEndTime is called.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class DetailsOfGoodsInfo {

    private String id;
    /**
     * Listed first among the fields but passed as the 26th constructor argument; field order and
     * parameter order differ throughout, so match arguments by the constructor signature, not by
     * this list.
     */
    private String some_platform_price;
    private String name;
    private String price;
    private String total_price;
    private String sales_volume;
    private String status;
    private String weight;
    private String stock;
    private String mobile_desc;
    private String tips;
    private String service;
    private String cart_num;
    private String desc;
    /**
     * These ints default to 0 when absent; the constructor takes them at positions 17, 18 and 20,
     * with seckill_price, a string, between seckill_status and surplus_time.
     */
    private int is_seckill;
    private int seckill_status;
    private String seckill_price;
    private int surplus_time;

    /**
     * The vip_price accessors appear before the field they use; Java allows this and field order
     * has no effect.
     */
    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    private String vip_price;
    private String new_total_price;
    private List<GoodsImgInfo> goods_img;

    private String state;
    private String sub_tip;
    /**
     * Nothing in this class derives it from surplus_time or any other field, so callers must set
     * it themselves.
     */
    private long endTime;
    private String membership_price;
    private String had_discount;
    private String bottom_activity_title;
    private String activity_rule_url;

    // extra and extra2 are accepted but not stored
    public DetailsOfGoodsInfo(String id, String name, String price, String total_price, String sales_volume, String status, String weight, String stock, List<GoodsImgInfo> goods_img, String mobile_desc, String tips, String service, String extra, String extra2, String cart_num, String desc, int is_seckill, int seckill_status, String seckill_price, int surplus_time, String vip_price, String new_total_price, String state, String sub_tip,
                              String membership_price, String some_platform_price, String had_discount, String bottom_activity_title, String activity_rule_url) {
        // Most parameters are adjacent Strings, so an argument in the wrong slot compiles and
        // silently lands in the wrong field; check the order against the signature whenever a call
        // is changed.
        this.id = id;
        this.name = name;
        this.price = price;
        this.total_price = total_price;
        this.sales_volume = sales_volume;
        this.status = status;
        this.weight = weight;
        this.stock = stock;
        // The image list is stored by reference, so changes the caller makes to it later show
        // through getGoods_img; the same holds for a list passed to setGoods_img.
        this.goods_img = goods_img;
        this.mobile_desc = mobile_desc;
        this.tips = tips;
        this.service = service;
        this.cart_num = cart_num;
        this.desc = desc;
        this.is_seckill = is_seckill;
        this.seckill_status = seckill_status;
        this.seckill_price = seckill_price;
        this.surplus_time = surplus_time;
        this.vip_price = vip_price;
        this.new_total_price = new_total_price;
        this.state = state;
        this.sub_tip = sub_tip;
        this.membership_price = membership_price;
        this.some_platform_price = some_platform_price;
        this.had_discount = had_discount;
        this.bottom_activity_title = bottom_activity_title;
        this.activity_rule_url = activity_rule_url;
    }

    /**
     * These five values, bottom_activity_title, activity_rule_url, membership_price,
     * some_platform_price and had_discount, have getters but no setters, so only the constructor
     * can give them a value.
     */
    public String getBottom_activity_title() {
        return bottom_activity_title;
    }

    public String getActivity_rule_url() {
        return activity_rule_url;
    }

    public String getMembership_price() {
        return membership_price;
    }

    public String getSome_platform_price() {
        return some_platform_price;
    }

    public String getHad_discount() {
        return had_discount;
    }

    public String getSub_tip() {
        return sub_tip;
    }

    public void setSub_tip(String sub_tip) {
        this.sub_tip = sub_tip;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getIs_seckill() {
        return is_seckill;
    }

    public void setIs_seckill(int is_seckill) {
        this.is_seckill = is_seckill;
    }

    public int getSeckill_status() {
        return seckill_status;
    }

    public void setSeckill_status(int seckill_status) {
        this.seckill_status = seckill_status;
    }

    public String getSeckill_price() {
        return seckill_price;
    }

    public void setSeckill_price(String seckill_price) {
        this.seckill_price = seckill_price;
    }

    public int getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }


    public String getNew_total_price() {
        return new_total_price;
    }

    public void setNew_total_price(String new_total_price) {
        this.new_total_price = new_total_price;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * Returns the stored list itself rather than a copy; code that adds or removes images through
     * it changes this object's state.
     */
    public List<GoodsImgInfo> getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(List<GoodsImgInfo> goods_img) {
        this.goods_img = goods_img;
    }

    public String getMobile_desc() {
        return mobile_desc;
    }

    public void setMobile_desc(String mobile_desc) {
        this.mobile_desc = mobile_desc;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getCart_num() {
        return cart_num;
    }

    public void setCart_num(String cart_num) {
        this.cart_num = cart_num;
    }

    /**
     * desc and mobile_desc are separate fields set from separate constructor parameters; nothing
     * here fills one from the other.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
