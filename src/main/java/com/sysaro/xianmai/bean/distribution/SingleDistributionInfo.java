/*
 * Holds one distribution offer's pricing, fees, subsidy, period, links, notices, rule status, tips
 * and a list of LeaguePlansDataInfo plans. No constructor is declared, so the default no-argument
 * one creates an instance with every field null. Most fields have a getter and setter. sale_price,
 * self_price, shop_user_price, first_fee, mina_id, mina_url and soter_url have getters only, so
 * nothing shown ever assigns them, and they stay null unless written by reflection.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class SingleDistributionInfo {

    /**
     * The first four price and fee fields are getter-only: they can be read but not changed
     * through this class's methods.
     */
    private String sale_price;
    private String self_price;
    private String shop_user_price;
    private String first_fee;
    private String balance;
    /**
     * Flags such as status, is_join and is_real_name are Strings, so callers compare text values,
     * and a null means the value was never assigned.
     */
    private String status;
    /**
     * difference is a text amount; nothing here computes it from the prices.
     */
    private String  difference;
    private String name;
    private String initial_fee;
    private String subsidy;
    private String period;
    private String url;
    private String is_join;
    /**
     * mina_id, like mina_url and soter_url further down, has no setter.
     */
    private String mina_id;
    private String detail;
    private String zhongcao_url;
    private String notice;
    private String is_real_name;
    private String league_rule_status;
    private String league_rule_status_msg;
    /**
     * Markup is held as a plain string and returned exactly as stored.
     */
    private String extra_subsidy_rule_html;
    private String mina_url;
    private String soter_url;
    private String mobile_sale_detail;
    private String mobile_bz_notice;
    private String shop_price;
    private String user_fee;
    private String sales_volume;
    /**
     * The plans list is stored and returned by reference: the list passed to the setter and the
     * one returned by the getter are the same object the field holds. It is null until set.
     */
    private List<LeaguePlansDataInfo> league_plans_data;
    private String goods_spec_item_msg;
    private String tips;
    private String ext_subsidy;
    private String show_tip;
    /**
     * tip_conent is kept under this spelling, and its getter and setter use the same name, so
     * renaming touches all three.
     */
    private String tip_conent;

    public String getSale_price() {
        return sale_price;
    }

    public String getSelf_price() {
        return self_price;
    }

    public String getShop_user_price() {
        return shop_user_price;
    }

    public String getFirst_fee() {
        return first_fee;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getLeague_rule_status() {
        return league_rule_status;
    }

    public void setLeague_rule_status(String league_rule_status) {
        this.league_rule_status = league_rule_status;
    }

    public String getLeague_rule_status_msg() {
        return league_rule_status_msg;
    }

    public void setLeague_rule_status_msg(String league_rule_status_msg) {
        this.league_rule_status_msg = league_rule_status_msg;
    }

    public String getExtra_subsidy_rule_html() {
        return extra_subsidy_rule_html;
    }

    public void setExtra_subsidy_rule_html(String extra_subsidy_rule_html) {
        this.extra_subsidy_rule_html = extra_subsidy_rule_html;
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

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getUser_fee() {
        return user_fee;
    }

    public void setUser_fee(String user_fee) {
        this.user_fee = user_fee;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(String sales_volume) {
        this.sales_volume = sales_volume;
    }

    /**
     * Returns the held list itself, not a copy, so edits by the caller change this object's plans.
     */
    public List<LeaguePlansDataInfo> getLeague_plans_data() {
        return league_plans_data;
    }

    /**
     * Accepts null or any list, replacing the previous reference without clearing it.
     */
    public void setLeague_plans_data(List<LeaguePlansDataInfo> league_plans_data) {
        this.league_plans_data = league_plans_data;
    }

    public String getGoods_spec_item_msg() {
        return goods_spec_item_msg;
    }

    public void setGoods_spec_item_msg(String goods_spec_item_msg) {
        this.goods_spec_item_msg = goods_spec_item_msg;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getExt_subsidy() {
        return ext_subsidy;
    }

    public void setExt_subsidy(String ext_subsidy) {
        this.ext_subsidy = ext_subsidy;
    }

    public String getShow_tip() {
        return show_tip;
    }

    public void setShow_tip(String show_tip) {
        this.show_tip = show_tip;
    }

    /**
     * Pairs with show_tip, but the two are independent fields and nothing here ties their values
     * together.
     */
    public String getTip_conent() {
        return tip_conent;
    }

    public void setTip_conent(String tip_conent) {
        this.tip_conent = tip_conent;
    }

    public String getZhongcao_url() {
        return zhongcao_url;
    }

    public void setZhongcao_url(String zhongcao_url) {
        this.zhongcao_url = zhongcao_url;
    }

    /**
     * Getter-only; no method in the class writes mina_url.
     */
    public String getMina_url() {
        return mina_url;
    }

    public String getMina_id() {
        return mina_id;
    }

    /**
     * Last of the getter-only fields. It returns null on an instance built with the default
     * constructor unless the field was filled by reflection.
     */
    public String getSoter_url() {
        return soter_url;
    }
}
