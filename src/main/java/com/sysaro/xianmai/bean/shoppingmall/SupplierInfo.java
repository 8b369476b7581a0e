/*
 * Read-only supplier page data made of a delivery time, a goods count, a logo, a name and a list
 * of the supplier's goods cards. No field is assigned inside the class, so every getter returns
 * null unless the fields are filled directly, such as by reflection.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class SupplierInfo {

    private String deliver_time;
    /**
     * A count held as a string, so it must be parsed before any arithmetic.
     */
    private String goods_number;
    private String logo_img;
    private String name;
    private List<SupplierGoodsList> supplier_goods_list;

    public String getDeliver_time() {
        return deliver_time;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public String getName() {
        return name;
    }

    public List<SupplierGoodsList> getSupplier_goods_list() {
        return supplier_goods_list;
    }

    /**
     * Every goods card field is a string, including is_seckill and id, unlike
     * NewsExclusiveGoodsInfo, where those two are ints.
     */
    public static class SupplierGoodsList {
        private String goods_img;
        private String had_discount;
        private String id;
        private String is_seckill;
        private String membership_price;
        private String name;
        private String sales_volume;
        private String some_platform_price;

        public String getGoods_img() {
            return goods_img;
        }

        public String getHad_discount() {
            return had_discount;
        }

        public String getId() {
            return id;
        }

        public String getIs_seckill() {
            return is_seckill;
        }

        public String getMembership_price() {
            return membership_price;
        }

        public String getName() {
            return name;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public String getSome_platform_price() {
            return some_platform_price;
        }

    }
}
