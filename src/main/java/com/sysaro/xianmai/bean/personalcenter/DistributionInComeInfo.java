/*
 * Carries distribution income figures: three amounts and a sender count as Strings, plus an int
 * distribution status. Only getters and setters exist, with no parsing or checks.
 */
package com.sysaro.xianmai.bean.personalcenter;

import java.io.Serializable;

public class DistributionInComeInfo implements Serializable {

    /**
     * today_income : 0.00
     * all_income : 0.00
     * distribution : 0
     * sender_number : 0
     * estimate_income : 0.00
     */

    private String today_income;
    /**
     * Amounts stay Strings such as "0.00", so they keep their two decimals for display as given;
     * summing or comparing them requires parsing first, for example into a BigDecimal.
     */
    private String all_income;
    private int distribution;//0无申请分销 1申请通过 2申请审核中  3 未申请审核 4未达到申请状态
    /**
     * Kept as a String like the amounts, so a sample value of 0 arrives as "0" and must be parsed
     * before any arithmetic.
     */
    private String sender_number;
    private String estimate_income;

    public int getDistribution() {
        return distribution;
    }

    public void setDistribution(int distribution) {
        this.distribution = distribution;
    }

    public String getEstimate_income() {
        return estimate_income;
    }

    public void setEstimate_income(String estimate_income) {
        this.estimate_income = estimate_income;
    }

    public String getSender_number() {
        return sender_number;
    }

    public void setSender_number(String sender_number) {
        this.sender_number = sender_number;
    }

    public String getToday_income() {
        return today_income;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }

    public String getAll_income() {
        return all_income;
    }

    public void setAll_income(String all_income) {
        this.all_income = all_income;
    }
}
