/*
 * Holds the purchase detail shown for a preorder: balance and space status, fees and subsidy, a
 * plan list, a goods list, explanatory texts and links. Nineteen fields are filled by the
 * constructor; yp_goods, signature_url and initial_fee_limit are filled only through setters, and
 * cid has no writer in this class. The declared constructor removes the implicit no-argument one,
 * so any code that builds instances must supply all nineteen values. Unlike PreorderDetailsInfo,
 * this class does not implement Serializable.
 */
package com.sysaro.xianmai.bean.preorder;

import java.util.List;

/**
 * 配货详情
 */
public class PreorderPurchaseInfo {
    /**
     * Amounts here, including balance, difference, initial_fee and subsidy, are Strings that keep
     * the text exactly as given and need parsing before any comparison or sum.
     */
    private String balance;//余额
    private String status;//空间状态
    private String difference;
    private String name;//空间名称
    private String initial_fee;//启动资金
    private String subsidy;//补差价
    private String period;//经营期
    /**
     * is_join and is_real_name are text flags, so an unset value is null rather than a default
     * such as 0.
     */
    private String is_join;//是否加盟过
    private String detail;//说明
    private String notice;//提货说明
    private String is_real_name;
    private String goods_num;
    /**
     * Element type is the PreorderPlansDataInfo subclass, so each plan entry here also carries
     * pick_end, which the base LeaguePlansDataInfo type lacks.
     */
    private List<PreorderPlansDataInfo> league_plans_data;//升级详情
    private String mobile_sale_detail;
    private String mobile_bz_notice;//提货说明
    /**
     * Not a constructor parameter; stays null until setYp_goods is called.
     */
    private List<PreorderGoodsInfo> yp_goods;
    private String cate_goods_url;
    private String signature_url;
    private String initial_fee_limit;
    /**
     * No setter or constructor parameter writes cid, so getCid returns null unless something
     * assigns the field directly.
     */
    private String cid;
    /**
     * soter_url, mina_url and mina_id have getters but no setters, so after construction they keep
     * the values passed in.
     */
    private String soter_url;
    private String mina_url;
    private String mina_id;

    public List<PreorderGoodsInfo> getYp_goods() {
        return yp_goods;
    }

    public void setYp_goods(List<PreorderGoodsInfo> yp_goods) {
        this.yp_goods = yp_goods;
    }

    /**
     * Assigns each argument straight to the field of the same name with no checks, so null
     * arguments are stored as null and the list argument is kept as the caller's own reference;
     * yp_goods, signature_url, initial_fee_limit and cid are left null.
     */
    public PreorderPurchaseInfo(String balance, String status, String difference, String name, String initial_fee,
                                String subsidy, String period, String is_join, String detail,
                                String notice, String is_real_name, String goods_num, List<PreorderPlansDataInfo> league_plans_data,
                                String mobile_sale_detail, String mobile_bz_notice,
                                String cate_goods_url, String soter_url, String mina_url, String mina_id) {
        this.balance = balance;
        this.status = status;
        this.difference = difference;
        this.name = name;
        this.initial_fee = initial_fee;
        this.subsidy = subsidy;
        this.period = period;
        this.is_join = is_join;
        this.detail = detail;
        this.notice = notice;
        this.is_real_name = is_real_name;
        this.goods_num = goods_num;
        this.league_plans_data = league_plans_data;
        this.mobile_sale_detail = mobile_sale_detail;
        this.mobile_bz_notice = mobile_bz_notice;
        this.cate_goods_url = cate_goods_url;
        this.soter_url = soter_url;
        this.mina_url = mina_url;
        this.mina_id = mina_id;

    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitial_fee() {
        return initial_fee;
    }

    public void setInitial_fee(String initial_fee) {
        this.initial_fee = initial_fee;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getIs_join() {
        return is_join;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(String is_real_name) {
        this.is_real_name = is_real_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public List<PreorderPlansDataInfo> getLeague_plans_data() {
        return league_plans_data;
    }

    public void setLeague_plans_data(List<PreorderPlansDataInfo> league_plans_data) {
        this.league_plans_data = league_plans_data;
    }

    public String getMobile_sale_detail() {
        return mobile_sale_detail;
    }

    public void setMobile_sale_detail(String mobile_sale_detail) {
        this.mobile_sale_detail = mobile_sale_detail;
    }

    public String getMobile_bz_notice() {
        return mobile_bz_notice;
    }

    public void setMobile_bz_notice(String mobile_bz_notice) {
        this.mobile_bz_notice = mobile_bz_notice;
    }

    public String getCate_goods_url() {
        return cate_goods_url;
    }

    public String getSoter_url() {
        return soter_url;
    }

    public String getMina_url() {
        return mina_url;
    }

    public String getMina_id() {
        return mina_id;
    }

    public void setCate_goods_url(String cate_goods_url) {
        this.cate_goods_url = cate_goods_url;
    }

    public String getSignature_url() {
        return signature_url;
    }

    public void setSignature_url(String signature_url) {
        this.signature_url = signature_url;
    }

    public String getInitial_fee_limit() {
        return initial_fee_limit;
    }

    public String getCid() {
        return cid;
    }

    public void setInitial_fee_limit(String initial_fee_limit) {
        this.initial_fee_limit = initial_fee_limit;
    }
}
