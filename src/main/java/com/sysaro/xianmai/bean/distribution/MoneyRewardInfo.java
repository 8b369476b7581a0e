/*
 * Holds three text values, mobile, is_open_service and reward, all set together through the
 * constructor and each replaceable through its setter. No conversion happens, so the flag and the
 * reward stay strings.
 */
package com.sysaro.xianmai.bean.distribution;

public class MoneyRewardInfo {
    private String mobile;
    private String is_open_service;
    private String reward;

    public MoneyRewardInfo(String mobile, String is_open_service, String reward) {
        this.mobile = mobile;
        this.is_open_service = is_open_service;
        this.reward = reward;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIs_open_service() {
        return is_open_service;
    }

    public void setIs_open_service(String is_open_service) {
        this.is_open_service = is_open_service;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
