/*
 * Holds one order's full detail: identifiers, status text, timestamps, price breakdown, buyer and
 * shipping contact, logistics and seller note, plus the ordered goods list. Every scalar is a
 * String, so times and amounts carry no enforced format and must be parsed by callers before any
 * arithmetic. The only constructor takes all 23 values. Each field also has a plain getter and
 * setter that store and return values as given.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class OrderFormDetailsInfo {
    private String order_sn;
    private String order_status;
    /**
     * Timestamps are kept as received text; no date parsing or time zone handling happens in this
     * class.
     */
    private String created_at;
    private String paid_at;
    private String  shipping_at;
    private String supplier_name;
    /**
     * The goods list is held by reference. The constructor and setOrder_goods keep the list passed
     * in, and getOrder_goods returns that same object, so changes made through either side show up
     * in both.
     */
    private List<OrderFormDetailsGoodsInfo> order_goods;
    /**
     * Price figures are Strings. Summing total_price and shipping_fee, for example, needs explicit
     * parsing, and a null or non-numeric value would fail there, not here.
     */
    private String total_price;
    private String shipping_fee;
    private String amount;
    private String pay_amount;
    private String prepaid_amount;
    private String user_fee;
    private String buyer_name;
    private String consignee;
    /**
     * Contact fields are stored verbatim; mobile and address are not trimmed or validated.
     */
    private String mobile;
    private String address;
    private String logistic_company;
    private String invoice_no;
    /**
     * The status message sits beside order_status as a separate field, and nothing here keeps the
     * two consistent.
     */
    private String order_status_msg;
    private String seller_note;
    private String seller_note_updatetime;
    private String brokerage_time;

    /**
     * Takes every field in declaration order. 22 of the 23 parameters are String, so swapping two
     * adjacent arguments such as paid_at and shipping_at still compiles and puts each value in the
     * wrong field. Being the only constructor, it removes the implicit no-argument one.
     */
    public OrderFormDetailsInfo(String order_sn, String order_status, String created_at, String paid_at, String shipping_at, String supplier_name, List<OrderFormDetailsGoodsInfo> order_goods, String total_price, String shipping_fee, String amount, String pay_amount, String prepaid_amount, String user_fee, String buyer_name, String consignee, String mobile, String address, String logistic_company, String invoice_no, String order_status_msg, String seller_note, String seller_note_updatetime, String brokerage_time) {
        // Plain assignments with no null checks; any argument may be null and is kept as null.
        this.order_sn = order_sn;
        this.order_status = order_status;
        this.created_at = created_at;
        this.paid_at = paid_at;
        this.shipping_at = shipping_at;
        this.supplier_name = supplier_name;
        this.order_goods = order_goods;
        this.total_price = total_price;
        this.shipping_fee = shipping_fee;
        this.amount = amount;
        this.pay_amount = pay_amount;
        this.prepaid_amount = prepaid_amount;
        this.user_fee = user_fee;
        this.buyer_name = buyer_name;
        this.consignee = consignee;
        this.mobile = mobile;
        this.address = address;
        this.logistic_company = logistic_company;
        this.invoice_no = invoice_no;
        this.order_status_msg = order_status_msg;
        this.seller_note = seller_note;
        this.seller_note_updatetime = seller_note_updatetime;
        this.brokerage_time = brokerage_time;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getPaid_at() {
        return paid_at;
    }

    public void setPaid_at(String paid_at) {
        this.paid_at = paid_at;
    }

    public String getShipping_at() {
        return shipping_at;
    }

    public void setShipping_at(String shipping_at) {
        this.shipping_at = shipping_at;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    /**
     * Returns the live list, which is null if null was passed to the constructor.
     */
    public List<OrderFormDetailsGoodsInfo> getOrder_goods() {
        return order_goods;
    }

    /**
     * Replaces the reference only; the previous list object is not cleared or otherwise touched.
     */
    public void setOrder_goods(List<OrderFormDetailsGoodsInfo> order_goods) {
        this.order_goods = order_goods;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPrepaid_amount() {
        return prepaid_amount;
    }

    public void setPrepaid_amount(String prepaid_amount) {
        this.prepaid_amount = prepaid_amount;
    }

    public String getUser_fee() {
        return user_fee;
    }

    public void setUser_fee(String user_fee) {
        this.user_fee = user_fee;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogistic_company() {
        return logistic_company;
    }

    public void setLogistic_company(String logistic_company) {
        this.logistic_company = logistic_company;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getOrder_status_msg() {
        return order_status_msg;
    }

    public void setOrder_status_msg(String order_status_msg) {
        this.order_status_msg = order_status_msg;
    }

    public String getSeller_note() {
        return seller_note;
    }

    public void setSeller_note(String seller_note) {
        this.seller_note = seller_note;
    }

    public String getSeller_note_updatetime() {
        return seller_note_updatetime;
    }

    public void setSeller_note_updatetime(String seller_note_updatetime) {
        this.seller_note_updatetime = seller_note_updatetime;
    }

    public String getBrokerage_time() {
        return brokerage_time;
    }

    /**
     * Like every accessor here, this setter just overwrites the field, and null is accepted.
     */
    public void setBrokerage_time(String brokerage_time) {
        this.brokerage_time = brokerage_time;
    }
}
