/*
 * Read-only view of one supplier's profile: every field is a String with a getter and no setter,
 * so nothing in the class changes the values after they are filled in.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class SupplierDetailsInfo {
    private String logo_img;//店铺logo
    private String name;//供应商名字
    private String goods_number;//商品数
    private String deliver_site;//发货地址
    private String deliver_time;//发货时间
    private String business_image;//营业执照
    /**
     * Kept as text rather than a boolean, so callers must compare its string value to decide
     * whether to show the license.
     */
    private String is_show_business;//是否显示营业执照
    private String introduce;//介绍

    public String getLogo_img() {
        return logo_img;
    }

    public String getName() {
        return name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getDeliver_site() {
        return deliver_site;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    public String getBusiness_image() {
        return business_image;
    }

    public String getIs_show_business() {
        return is_show_business;
    }

    public String getIntroduce() {
        return introduce;
    }
}
