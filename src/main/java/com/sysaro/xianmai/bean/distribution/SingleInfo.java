/*
 * Describes one offer with id, name, type, limits, fee, state, link, subsidy, period, rule status,
 * join flag and shop price, all as Strings. Values enter through the 14-argument constructor, and
 * most can be replaced by setters. is_join has a getter but no setter, so after construction it
 * cannot be changed through the class.
 */
package com.sysaro.xianmai.bean.distribution;

public class SingleInfo {

    private String id;
    private String name;
    private String type;
    /**
     * Limits are Strings, so any numeric comparison against them requires the caller to parse them
     * first.
     */
    private String total_limit;
    private String per_limit;
    private String initial_fee;
    private String state;
    private String url;
    private String subsidy;
    private String period;
    private String league_rule_status;
    private String league_rule_status_msg;
    /**
     * Read-only after construction; only getIs_join exposes it.
     */
    private String is_join;
    private String shop_price;

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    /**
     * Parameter order differs from field order: shop_price comes tenth, between subsidy and
     * period, and is_join comes last. A caller passing values in field order would put period into
     * shop_price and shop_price into is_join, shifting the rule fields on the way. All 14
     * parameters are String, so such a mistake still compiles.
     */
    public SingleInfo(String id, String name, String type, String total_limit, String per_limit, String initial_fee, String state, String url, String subsidy, String shop_price, String period, String league_rule_status, String league_rule_status_msg,String is_join) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.total_limit = total_limit;
        this.per_limit = per_limit;
        this.initial_fee = initial_fee;
        this.state = state;
        this.url = url;
        this.subsidy = subsidy;
        this.period = period;
        this.league_rule_status = league_rule_status;
        this.league_rule_status_msg = league_rule_status_msg;
        this.is_join = is_join;
        // shop_price is assigned last although it is the tenth argument; the order of these
        // assignments has no effect on the result.
        this.shop_price = shop_price;
    }
    public String getIs_join() {
        return is_join;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotal_limit() {
        return total_limit;
    }

    public void setTotal_limit(String total_limit) {
        this.total_limit = total_limit;
    }

    public String getPer_limit() {
        return per_limit;
    }

    public void setPer_limit(String per_limit) {
        this.per_limit = per_limit;
    }

    public String getInitial_fee() {
        return initial_fee;
    }

    public void setInitial_fee(String initial_fee) {
        this.initial_fee = initial_fee;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
