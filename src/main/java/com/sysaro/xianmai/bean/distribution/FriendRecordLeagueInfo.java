/*
 * Mutable holder for one record: league name, initial fee, plan name, creation time, nickname,
 * mobile, paid and awaiting-payment amounts, a code, and a state given both as an int and as text.
 * Every field has a plain getter and setter with no logic, and amounts and times stay Strings that
 * callers must parse themselves.
 */
package com.sysaro.xianmai.bean.distribution;

public class FriendRecordLeagueInfo {
    private String league_name;

    public String getLeague_name() {
        return league_name;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public String getInitial_fee() {
        return initial_fee;
    }

    public void setInitial_fee(String initial_fee) {
        this.initial_fee = initial_fee;
    }

    public String getLeague_plans_name() {
        return league_plans_name;
    }

    public void setLeague_plans_name(String league_plans_name) {
        this.league_plans_name = league_plans_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * investment_payed and investment_pay_waited are independent Strings; no total or consistency
     * check between them is computed here.
     */
    public String getInvestment_payed() {
        return investment_payed;
    }

    public void setInvestment_payed(String investment_payed) {
        this.investment_payed = investment_payed;
    }

    public String getInvestment_pay_waited() {
        return investment_pay_waited;
    }

    public void setInvestment_pay_waited(String investment_pay_waited) {
        this.investment_pay_waited = investment_pay_waited;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState_txt() {
        return state_txt;
    }

    public void setState_txt(String state_txt) {
        this.state_txt = state_txt;
    }

    private String initial_fee;
    private String league_plans_name;
    private String created_at;
    private String nickname;
    private String mobile;
    private String investment_payed;
    private String investment_pay_waited;
    private String code;
    private String state_txt;
    /**
     * state and state_txt are set separately and nothing here keeps them in step, so code that
     * changes one should also change the other. state reads 0 when it was never set.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
