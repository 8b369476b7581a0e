/*
 * Holds the data for sharing one goods item: a company logo, a QR code string and a QR code logo,
 * plus nested goods and user records, each filled and read through plain getters and setters. The
 * outer class and both nested classes implement Serializable, so a whole instance, including its
 * nested objects, can be written with Java serialization or passed where a Serializable is
 * required. No method checks or transforms values; every price, tag and flag stays the string it
 * was given.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.io.Serializable;

public class AppGoodsShareInfo implements Serializable {
    private String company_logo;
    private GoodsInfoBean goods_info;
    private String qrcode;

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getQrcode_logo() {
        return qrcode_logo;
    }

    public void setQrcode_logo(String qrcode_logo) {
        this.qrcode_logo = qrcode_logo;
    }

    /**
     * Declared after its accessors; field order has no effect in Java, so these behave like the
     * other fields and stay null until set.
     */
    private String qrcode_logo;
    private UserInfoBean user_info;

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsInfoBean goods_info) {
        this.goods_info = goods_info;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * Must stay Serializable: the outer class holds a reference to it, and default Java
     * serialization of an AppGoodsShareInfo throws NotSerializableException if a non-null nested
     * value is not serializable.
     */
    public static class GoodsInfoBean implements Serializable {
        private String coupon_tag;
        private String share_fee;
        private String cover;
        private String goods_type_tag;
        private String name;
        private String word_of_command;
        private String price;
        /**
         * The only numeric field in this file; unlike the string fields it defaults to 0, not
         * null, when never set.
         */
        private int id;
        private String marker_price;

        public String getCoupon_tag() {
            return coupon_tag;
        }

        public void setCoupon_tag(String coupon_tag) {
            this.coupon_tag = coupon_tag;
        }

        public String getShare_fee() {
            return share_fee;
        }

        public void setShare_fee(String share_fee) {
            this.share_fee = share_fee;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getGoods_type_tag() {
            return goods_type_tag;
        }

        public void setGoods_type_tag(String goods_type_tag) {
            this.goods_type_tag = goods_type_tag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWord_of_command() {
            return word_of_command;
        }

        public void setWord_of_command(String word_of_command) {
            this.word_of_command = word_of_command;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMarker_price() {
            return marker_price;
        }

        public void setMarker_price(String marker_price) {
            this.marker_price = marker_price;
        }
    }

    /**
     * Serializable for the same reason as GoodsInfoBean; all three of its values, including
     * is_open_service, are strings that nothing here parses.
     */
    public static class UserInfoBean implements Serializable {
        private String is_open_service;
        private String invite_code;
        private String estimated_earnings;

        public String getIs_open_service() {
            return is_open_service;
        }

        public void setIs_open_service(String is_open_service) {
            this.is_open_service = is_open_service;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getEstimated_earnings() {
            return estimated_earnings;
        }

        public void setEstimated_earnings(String estimated_earnings) {
            this.estimated_earnings = estimated_earnings;
        }
    }
}
