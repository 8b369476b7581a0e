/*
 * Mutable holder of one category's distribution data: balance, upgrade gap, fees, subsidy, period,
 * join and real-name flags, texts, goods count, a list of LeaguePlansDataInfo, and several URLs
 * and ids. Every value except the plan list is a String, so callers compare or parse flags and
 * amounts themselves. The only constructor takes all nineteen values by position. Most fields also
 * have a setter, but soter_url, mina_url and mina_id have only getters, so after construction this
 * class offers no way to change them.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class CategoryDistributionInfo {
    //余额
    private String balance;
    private String status;
    //距升级差金额
    private String difference;
    //名字
    private String name;
    //初始费
    private String initial_fee;
    //补贴金额
    private String subsidy;
    //周期
    private String period;
    //是否开通
    private String is_join;
    //说明
    private String detail;
    //通知
    private String notice;
    //是否实名
    private String is_real_name;
    //店铺商品数量
    private String goods_num;
    /**
     * The list is stored by reference in both the constructor and the setter, so later changes to
     * the caller's list show up here.
     */
    private List<LeaguePlansDataInfo> league_plans_data;
    private String mobile_sale_detail;
    private String mobile_bz_notice;

    private String cate_goods_url;
    //小程序id
    private String mina_id;
    private String soter_url;
    //小程序路径
    private String mina_url;

    /**
     * The parameter order differs from the field declaration order: after cate_goods_url come
     * soter_url, mina_url and then mina_id, with mina_id last. All are Strings, so swapped
     * arguments compile and quietly land in the wrong field; for example, a value passed in the
     * soter_url position is stored as soter_url even if it was meant as mina_id.
     */
    public CategoryDistributionInfo(
            String balance,
            String status,
            String difference,
            String name,
            String initial_fee,
            String subsidy, String period, String is_join, String detail, String notice, String is_real_name, String goods_num, List<LeaguePlansDataInfo> league_plans_data, String mobile_sale_detail, String mobile_bz_notice, String cate_goods_url, String soter_url, String mina_url, String mina_id) {
        // Each argument is assigned as given, with no null check or trimming, so a null argument
        // makes that getter return null.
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

    /**
     * Setters replace one value without touching related ones; for example, setBalance does not
     * recompute difference, which keeps its last value.
     */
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

    public List<LeaguePlansDataInfo> getLeague_plans_data() {
        return league_plans_data;
    }

    public void setLeague_plans_data(List<LeaguePlansDataInfo> league_plans_data) {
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

    /**
     * cate_goods_url is the only one of the four URL and id fields that can be replaced after
     * construction.
     */
    public void setCate_goods_url(String cate_goods_url) {
        this.cate_goods_url = cate_goods_url;
    }
}
