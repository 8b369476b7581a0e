/*
 * Holds one supplier's group of goods inside an order that is being prepared. The group carries
 * its goods, freight, its price and weight totals, the shipping choices along with the selected
 * one, a message, a commission figure, and coupon data with its subtotals. Every amount is kept as
 * a String, so callers must parse it before doing arithmetic and must handle null or non-numeric
 * text. The constructor fills every field, and each getter/setter pair reads or replaces one field
 * with no checking and no recalculation of related values.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class OrderGoodsInfo {
    private String sid;
    private String name;
    private List<OrderGoodsIsGoodsInfo> goods;
    private String freight;
    private String goods_num_price;
    private List<ShippingWayInfo> shipping_way;
    private String goods_num_weight;
    /**
     * shipping_way_id and shipping_way_name are stored apart from the shipping_way list and from
     * defaultShippingWayInfo, and nothing here keeps them in agreement. Changing the selection
     * through one of them leaves the others unchanged.
     */
    private String shipping_way_id;
    private String shipping_way_name;
    private String addressMoney;
    private String message;
    private String commission_num_price;
    /**
     * Unlike the other fields this one has package-private access. Any class in the same package
     * can read or assign it directly and skip the setter.
     */
    ShippingWayInfo defaultShippingWayInfo;
    private String coupon_discount;
    private String subtotal;
    private String sub_discount_total;
    /**
     * The class never checks that coupon_chosen_id matches an entry in coupon_list. An id that is
     * missing from the list is stored just the same.
     */
    private String coupon_chosen_id;
    private List<CouponInfo> coupon_list;


    /**
     * Takes eighteen arguments in field order, and most of them are Strings. Swapping two adjacent
     * amounts, such as freight and goods_num_price, still compiles and silently stores the wrong
     * values.
     */
    public OrderGoodsInfo(String sid, String name, List<OrderGoodsIsGoodsInfo> goods, String freight, String goods_num_price, List<ShippingWayInfo> shipping_way, String goods_num_weight, String shipping_way_id, String shipping_way_name, String addressMoney, String message, String commission_num_price, ShippingWayInfo defaultShippingWayInfo, String coupon_discount, String subtotal, String sub_discount_total, String coupon_chosen_id, List<CouponInfo> coupon_list) {
        this.sid = sid;
        this.name = name;
        // The goods list is stored by reference, so later changes made through the caller's list
        // are visible through getGoods.
        this.goods = goods;
        this.freight = freight;
        this.goods_num_price = goods_num_price;
        this.shipping_way = shipping_way;
        this.goods_num_weight = goods_num_weight;
        this.shipping_way_id = shipping_way_id;
        this.shipping_way_name = shipping_way_name;
        this.addressMoney = addressMoney;
        this.message = message;
        this.commission_num_price = commission_num_price;
        this.defaultShippingWayInfo = defaultShippingWayInfo;
        this.coupon_discount = coupon_discount;
        this.subtotal = subtotal;
        this.sub_discount_total = sub_discount_total;
        this.coupon_chosen_id = coupon_chosen_id;
        // coupon_list is kept by reference as well. A caller that clears its own list after
        // construction empties this one too.
        this.coupon_list = coupon_list;
    }

    public String getSubtotal() {
        return subtotal;
    }

    /**
     * Accepts any string, null included. sub_discount_total and coupon_discount are not adjusted,
     * so each total has to be set on its own.
     */
    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getSub_discount_total() {
        return sub_discount_total;
    }

    public void setSub_discount_total(String sub_discount_total) {
        this.sub_discount_total = sub_discount_total;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OrderGoodsIsGoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderGoodsIsGoodsInfo> goods) {
        this.goods = goods;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getGoods_num_price() {
        return goods_num_price;
    }

    public void setGoods_num_price(String goods_num_price) {
        this.goods_num_price = goods_num_price;
    }

    public List<ShippingWayInfo> getShipping_way() {
        return shipping_way;
    }

    public void setShipping_way(List<ShippingWayInfo> shipping_way) {
        this.shipping_way = shipping_way;
    }

    public String getGoods_num_weight() {
        return goods_num_weight;
    }

    public void setGoods_num_weight(String goods_num_weight) {
        this.goods_num_weight = goods_num_weight;
    }

    public String getShipping_way_id() {
        return shipping_way_id;
    }

    public void setShipping_way_id(String shipping_way_id) {
        this.shipping_way_id = shipping_way_id;
    }

    public String getShipping_way_name() {
        return shipping_way_name;
    }

    public void setShipping_way_name(String shipping_way_name) {
        this.shipping_way_name = shipping_way_name;
    }

    public String getAddressMoney() {
        return addressMoney;
    }

    public void setAddressMoney(String addressMoney) {
        this.addressMoney = addressMoney;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCommission_num_price() {
        return commission_num_price;
    }

    public void setCommission_num_price(String commission_num_price) {
        this.commission_num_price = commission_num_price;
    }

    public ShippingWayInfo getDefaultShippingWayInfo() {
        return defaultShippingWayInfo;
    }

    public void setDefaultShippingWayInfo(ShippingWayInfo defaultShippingWayInfo) {
        this.defaultShippingWayInfo = defaultShippingWayInfo;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    /**
     * Changing the discount does not recompute subtotal or sub_discount_total. For example,
     * setting "5" here leaves a stored subtotal of "100" as it was.
     */
    public void setCoupon_discount(String coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public String getCoupon_chosen_id() {
        return coupon_chosen_id;
    }

    /**
     * Only the id is replaced. coupon_discount keeps whatever value it had until it is set
     * separately.
     */
    public void setCoupon_chosen_id(String coupon_chosen_id) {
        this.coupon_chosen_id = coupon_chosen_id;
    }

    public List<CouponInfo> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<CouponInfo> coupon_list) {
        this.coupon_list = coupon_list;
    }
}
