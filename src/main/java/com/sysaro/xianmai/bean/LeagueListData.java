/*
 * Describes a league activity with its id, name, fees, subsidy, period, goods count, descriptions
 * and status flags. The same class also serves as its own level entry: the level list holds
 * LeagueListData objects, so a level carries the same fields and can nest further levels.
 */
package com.sysaro.xianmai.bean;

import java.util.List;

public class LeagueListData {

    private String tid;     //活动ID
    private String name;     //活动名称
    /**
     * Fee, subsidy, period and goods count are strings, so any comparison or sum needs parsing
     * first.
     */
    private String initial_fee;     //创建者初始费率
    private String subsidy;     //平台补贴
    /**
     * An int that reads 0 when unset, which by the meaning above counts as ended.
     */
    private int status;     //活动状态：1-开启中；0-已结束
    private String period;     //活动周期
    private String goods_count;     //活动商品总数
    private String suit_description;     //适用描述
    private String market_description;     //市场价描述
    /**
     * Also defaults to 0, meaning not hidden.
     */
    private int is_hidden;    //1 开启隐藏，隐藏 某条活动

    /**
     * Each element reuses this class, so lists can nest to any depth. Fields that do not apply to
     * a level stay null or 0.
     */
    private List<LeagueListData> level;     //手艺等级

    /**
     * Separate from tid; both are strings, and nothing here links one to the other.
     */
    private String id;     //手艺等级
    private String app_icon;     //联赢活动icon

    /**
     * Icon for the activity as a string, null when absent.
     */
    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(int is_hidden) {
        this.is_hidden = is_hidden;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getSuit_description() {
        return suit_description;
    }

    public void setSuit_description(String suit_description) {
        this.suit_description = suit_description;
    }

    public String getMarket_description() {
        return market_description;
    }

    public void setMarket_description(String market_description) {
        this.market_description = market_description;
    }

    public List<LeagueListData> getLevel() {
        return level;
    }

    public void setLevel(List<LeagueListData> level) {
        this.level = level;
    }


}
