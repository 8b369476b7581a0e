/*
 * Holds one order: identifiers and status text, the goods lines, amounts as strings, consignee and
 * address, after-sale and progress lists, store and seller-note fields, and a payment countdown.
 * The constructor sets every field except endTime, which stays 0 until setEndTime is called.
 * pay_surplus_time arrives from the constructor as a whole number of seconds. Every field has a
 * getter and a setter, and the four list fields keep the references passed in, so they may be null
 * or be changed by their owner later. Nothing ties pay_amount to order_price, shipping_fee or
 * coupon_discount.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class LineItemInfo {

    private String order_id;
    private String status;
    private String order_sn;
    /**
     * The list is stored by reference and may be null. Its size is not checked against goods_num.
     */
    private List<LineItemGoodsListInfo> goods_list;
    /**
     * This count is text and is set separately from goods_list, so it can differ from
     * goods_list.size(). A caller that needs an exact item count must choose which of the two to
     * trust.
     */
    private String goods_num;
    /**
     * order_price, shipping_fee, pay_amount, total_commission_price and coupon_discount are all
     * strings. Totals and differences need parsing by the caller, and null or non-numeric text
     * passes through untouched.
     */
    private String order_price;
    private String shipping_fee;
    private String pay_amount;
    private String consignee;
    private String supp_address;
    private String mobile;
    private List<OrderBackInfo> order_back;
    private String status_name;
    private String logistic_company;
    private List<ApplyInfo> apply_info;
    private List<ProgressOrderMsgInfo> progress_order_msg;

    private String sid;       // 店铺ID
    private String supplier_name;   // 店铺名
    private String total_commission_price;   // 会员省
    private String commissionPriceState;
    private String seller_note;    //卖家备注
    /**
     * The update time is kept as text with no parsing, so ordering or comparing notes by time
     * requires the caller to parse it first.
     */
    private String seller_note_updatetime; //卖家备注时间
    private String goods_weight;  //商品重量
    /**
     * This flag and can_order_back are separate strings that the class never relates, so each must
     * be read and set on its own.
     */
    private String is_service_over;   // 申请售后是否开启
    private String can_order_back;   // 申请售后是否开启
    private String coupon_discount;
    /**
     * This is set once from the constructor or by its setter and does not decrease by itself,
     * because no code in this class counts down.
     */
    private int pay_surplus_time;//秒数
    /**
     * This is independent of pay_surplus_time and is absent from the constructor, so it defaults
     * to 0. A reader must treat 0 as not yet set.
     */
    private  long endTime;//待付款-支付剩余时间

    /**
     * The 27 parameters are assigned by position, and all but pay_surplus_time and the four lists
     * are Strings. A swap such as order_price with pay_amount compiles and silently corrupts the
     * amounts.
     */
    public LineItemInfo(String order_id, String status, String order_sn, List<LineItemGoodsListInfo> goods_list, String goods_num, String order_price, String shipping_fee, String pay_amount, String consignee, String supp_address, String mobile, List<OrderBackInfo> order_back, String status_name, String logistic_company, List<ApplyInfo> apply_info, List<ProgressOrderMsgInfo> progress_order_msg, String sid, String supplier_name, String total_commission_price, String commissionPriceState,String seller_note, String seller_note_updatetime, String goods_weight, String is_service_over, String can_order_back, String coupon_discount, int pay_surplus_time) {
        this.order_id = order_id;
        this.status = status;
        this.order_sn = order_sn;
        this.goods_list = goods_list;
        this.goods_num = goods_num;
        this.order_price = order_price;
        this.shipping_fee = shipping_fee;
        this.pay_amount = pay_amount;
        this.consignee = consignee;
        this.supp_address = supp_address;
        this.mobile = mobile;
        this.order_back = order_back;
        this.status_name = status_name;
        this.logistic_company = logistic_company;
        this.apply_info = apply_info;
        this.progress_order_msg = progress_order_msg;
        this.sid = sid;
        this.supplier_name = supplier_name;
        this.total_commission_price = total_commission_price;
        this.commissionPriceState = commissionPriceState;
        this.seller_note = seller_note;
        this.seller_note_updatetime = seller_note_updatetime;
        this.goods_weight = goods_weight;
        this.is_service_over = is_service_over;
        this.can_order_back = can_order_back;
        this.coupon_discount = coupon_discount;
        this.pay_surplus_time = pay_surplus_time;
    }

    /**
     * Returns 0 until setEndTime is called, because the constructor does not set this field.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPay_surplus_time() {
        return pay_surplus_time;
    }

    /**
     * This changes only the seconds count. endTime keeps its old value unless setEndTime is also
     * called.
     */
    public void setPay_surplus_time(int pay_surplus_time) {
        this.pay_surplus_time = pay_surplus_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public List<LineItemGoodsListInfo> getGoods_list() {
        return goods_list;
    }

    /**
     * This replaces the list reference without copying it, and it leaves goods_num unchanged, so
     * the two can drift apart.
     */
    public void setGoods_list(List<LineItemGoodsListInfo> goods_list) {
        this.goods_list = goods_list;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getSupp_address() {
        return supp_address;
    }

    public void setSupp_address(String supp_address) {
        this.supp_address = supp_address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<OrderBackInfo> getOrder_back() {
        return order_back;
    }

    public void setOrder_back(List<OrderBackInfo> order_back) {
        this.order_back = order_back;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getLogistic_company() {
        return logistic_company;
    }

    public void setLogistic_company(String logistic_company) {
        this.logistic_company = logistic_company;
    }

    public List<ApplyInfo> getApply_info() {
        return apply_info;
    }

    public void setApply_info(List<ApplyInfo> apply_info) {
        this.apply_info = apply_info;
    }

    public List<ProgressOrderMsgInfo> getProgress_order_msg() {
        return progress_order_msg;
    }

    public void setProgress_order_msg(List<ProgressOrderMsgInfo> progress_order_msg) {
        this.progress_order_msg = progress_order_msg;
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

    public String getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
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

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public void setCoupon_discount(String coupon_discount) {
        this.coupon_discount = coupon_discount;
    }
}
