/*
 * One money entry with id, action, action_msg, amount, money_count and completion time, all
 * Strings set by a six-argument constructor and each replaceable through a setter without checks.
 */
package com.sysaro.xianmai.bean.mywallet;

public class TotalMoneyInfo {
    private String id;

    private String action_msg;

    private String action;

    private String money;

    private String money_count;

    private String completed_at;

    /**
     * Parameter order is id, action_msg, action, money, money_count, completed_at; action_msg
     * precedes action, and since all are Strings a swap compiles silently.
     */
    public TotalMoneyInfo(String id, String action_msg, String action, String money, String money_count, String completed_at) {
        this.id = id;
        this.action_msg = action_msg;
        this.action = action;
        this.money = money;
        this.money_count = money_count;
        this.completed_at = completed_at;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAction_msg() {
        return action_msg;
    }

    public void setAction_msg(String action_msg) {
        this.action_msg = action_msg;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * money and money_count are text, so arithmetic or sorting by amount needs parsing first;
     * string order would put "10" before "9".
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney_count() {
        return money_count;
    }

    public void setMoney_count(String money_count) {
        this.money_count = money_count;
    }

    public String getCompleted_at() {
        return completed_at;
    }

    public void setCompleted_at(String completed_at) {
        this.completed_at = completed_at;
    }
}
