/*
 * An immutable record of one fund-detail entry: all seven values are fixed by the constructor and
 * exposed only through getters.
 */
package com.sysaro.xianmai.bean.mywallet;

/** <p>资金明细</p> */
public class FinancialDetailsInfo {
    private String id;
    private String created_at;
    private String type;
    private String status_msg;
    private String money;
    private String balance;
    private String fees;

    /**
     * Parameters are all Strings taken by position, so swapping two arguments such as money and
     * balance compiles silently. Amounts stay as text, so a caller doing arithmetic must parse
     * them and handle null or non-numeric values.
     */
    public FinancialDetailsInfo(String id, String created_at, String type, String status_msg, String money, String balance, String fees) {
        this.id = id;
        this.created_at = created_at;
        this.type = type;
        this.status_msg = status_msg;
        this.money = money;
        this.balance = balance;
        this.fees = fees;
    }

    public String getId() {
        return id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getType() {
        return type;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public String getMoney() {
        return money;
    }

    public String getBalance() {
        return balance;
    }

    public String getFees() {
        return fees;
    }
}
