/*
 * Holds one referral record: a mobile number, a registration time, an avatar, an accumulated money
 * amount and a level, all as strings. The five-argument constructor assigns them in that order.
 * Swapping two of these string arguments still compiles and silently puts values into the wrong
 * fields.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 推荐记录
 */
public class RecommendRecordInfo implements Serializable {
    private String mobile;
    private String registertime;
    private String avatar;
    /**
     * The money amount is a string, so totals must be parsed before any sum or comparison.
     */
    private String sum_money;
    private String level;

    public RecommendRecordInfo() {
    }

    public RecommendRecordInfo(String mobile, String registertime, String avatar, String sum_money, String level) {
        this.mobile = mobile;
        this.registertime = registertime;
        this.avatar = avatar;
        this.sum_money = sum_money;
        this.level = level;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegistertime() {
        return registertime;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
