/*
 * Represents one order as shown in a list: its identifiers, amounts, status, supplier, goods and
 * commission fields, string flags for service and refund state, the amount to pay, and a remaining
 * payment time. The constructor assigns every field except endTime. That field stays 0 until
 * setEndTime is called, so anything reading getEndTime earlier gets 0. No method relates any field
 * to another, so callers keep related values consistent themselves.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class OrderListInfo {
    private String id;
    private String order_id;
    /**
     * amount, shipping_fee and pay_amount are independent strings, and the class never derives one
     * from the others.
     */
    private String amount;
    private String shipping_fee;
    private String order_status;
    private List<OrderListGoodInfo> goods;
    private String sid;
    private String supplier_name;
    private String goods_num;
    private String order_name;
    private String total_commission_price;
    private String commissionPriceState;
    /**
     * These flags are Strings, so callers have to compare them with equals rather than ==, and
     * must allow for null when the source omitted them.
     */
    private String is_service_over;
    private String can_order_back;
    private String pay_amount;
    /**
     * pay_surplus_time is the only int among the constructor values, so a missing source value
     * arrives as 0 rather than null.
     */
    private int pay_surplus_time;
    /**
     * endTime is not a constructor argument and is never derived from pay_surplus_time. If
     * pay_surplus_time is later changed from 90 to 30, endTime keeps its old value until
     * setEndTime is called.
     */
    private long endTime;


    /**
     * Takes sixteen positional arguments, and most of them are Strings. A swapped pair such as
     * amount and pay_amount compiles without error.
     */
    public OrderListInfo(String id, String order_id, String amount, String shipping_fee, String order_status, List<OrderListGoodInfo> goods, String sid, String supplier_name, String goods_num, String order_name, String total_commission_price
            , String commissionPriceState, String is_service_over
            , String can_order_back, String pay_amount, int pay_surplus_time) {
        this.id = id;
        this.order_id = order_id;
        this.amount = amount;
        this.shipping_fee = shipping_fee;
        this.order_status = order_status;
        this.goods = goods;
        this.sid = sid;
        this.supplier_name = supplier_name;
        this.goods_num = goods_num;
        this.order_name = order_name;
        this.total_commission_price = total_commission_price;
        this.commissionPriceState = commissionPriceState;
        this.is_service_over = is_service_over;
        this.can_order_back = can_order_back;
        this.pay_amount = pay_amount;
        this.pay_surplus_time = pay_surplus_time;
    }

    public int getPay_surplus_time() {
        return pay_surplus_time;
    }

    /**
     * Only the int field is replaced, and endTime is left untouched.
     */
    public void setPay_surplus_time(int pay_surplus_time) {
        this.pay_surplus_time = pay_surplus_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public List<OrderListGoodInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderListGoodInfo> goods) {
        this.goods = goods;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getTotal_commission_price() {
        return total_commission_price;
    }

    public void setTotal_commission_price(String total_commission_price) {
        this.total_commission_price = total_commission_price;
    }

    public String getCommissionPriceState() {
        return commissionPriceState;
    }

    public void setCommissionPriceState(String commissionPriceState) {
        this.commissionPriceState = commissionPriceState;
    }

    public String getIs_service_over() {
        return is_service_over;
    }

    public void setIs_service_over(String is_service_over) {
        this.is_service_over = is_service_over;
    }

    public String getCan_order_back() {
        return can_order_back;
    }

    public void setCan_order_back(String can_order_back) {
        this.can_order_back = can_order_back;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * This is the only way endTime gets a non-zero value.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
