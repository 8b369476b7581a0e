/*
 * Holds one goods record as plain mutable fields: text values for identity, pricing, stock, weight
 * and descriptions, an image list, and int values for the seckill flag, seckill status and
 * remaining seconds. Values enter through the long constructor or the setters and leave through
 * the getters unchanged, because nothing here parses, checks or computes them. endTime is the only
 * field the constructor does not fill, so it reads 0 until setEndTime runs. No code in this class
 * links endTime to surplus_time, so callers keep the two in step. Instances are not synchronized.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class GoodsInfo {

    private String id;
    private String name;
    /**
     * price, total_price, seckill_price, vip_price and new_total_price are all strings, so any sum
     * or comparison needs parsing by the caller, and a null or non-numeric value passes through
     * this class unchanged.
     */
    private String price;
    private String total_price;
    private String sales_volume;
    private String status;
    private String weight;
    private String stock;
    /**
     * The list passed in is stored by reference, not copied, so later changes the caller makes to
     * that list show through getGoods_img, and it stays null if null was passed.
     */
    private List<GoodsImgInfo> goods_img;
    private String mobile_desc;
    private String tips;
    private String service;
    private String cart_num;
    private String desc;
    /**
     * This is an int here, but GoodsListInfo and GuessLikeInfo hold is_seckill as a String, so
     * code that maps between these beans must convert the value.
     */
    private int is_seckill;
    private int seckill_status;
    private String seckill_price;
    private int surplus_time;//秒算
    /**
     * This is not a constructor parameter, so a new instance holds 0 here until setEndTime is
     * called, and readers should treat 0 as unset. It is a long, so it can hold an epoch value in
     * milliseconds.
     */
    private long  endTime;
    private String vip_price;
    private String new_total_price;
    private String state;
    private String sub_tip;

    /**
     * Each argument that is kept goes into the field of the same name. Most of the parameters are
     * Strings in a fixed order, so swapping two of them, such as price and vip_price, still
     * compiles and silently mislabels data.
     */
    public GoodsInfo(String id, String name, String price, String total_price, String sales_volume, String status, String weight, String stock, List<GoodsImgInfo> goods_img, String mobile_desc, String tips, String service, String isFavorite, String score, String cart_num, String desc, int is_seckill,int seckill_status,String seckill_price,int surplus_time,String vip_price,String new_total_price,String state,String sub_tip ) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.total_price = total_price;
        this.sales_volume = sales_volume;
        this.status = status;
        this.weight = weight;
        this.stock = stock;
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
        this.state=state;
        this.sub_tip=sub_tip;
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

    /**
     * Returns 0 unless setEndTime has been called, because the constructor leaves this field at
     * its default.
     */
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

    /**
     * Changing the remaining seconds does not touch endTime, so a caller that derives one from the
     * other must update both.
     */
    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }

    public String getNew_total_price() {
        return new_total_price;
    }

    public void setNew_total_price(String new_total_price) {
        this.new_total_price = new_total_price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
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

    public List<GoodsImgInfo> getGoods_img() {
        return goods_img;
    }

    /**
     * This replaces the stored reference with the list given, without copying it, and accepts
     * null.
     */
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


}
