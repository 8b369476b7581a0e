/*
 * An immutable detail view of one withdrawal: ten String values, including the account number, the
 * reason and the status pair, set once by the constructor and only read afterwards. Nothing is
 * parsed, so money and fees stay exactly the text given.
 */
package com.sysaro.xianmai.bean.mywallet;

/** <p>提现详情</p> */
public class WithdrawalDetailInfo {
    private String order_id;
    private String money;
    private String fees;
    private String type_msg;
    private String created_at;
    private String way;
    private String account_number;
    private String reason;
    private String status;
    private String status_msg;

    /**
     * All ten parameters are Strings taken by position. The order (order_id, money, fees,
     * type_msg, created_at, way, account_number, reason, status, status_msg) must be followed
     * exactly, because a swap is not caught at compile time.
     */
    public WithdrawalDetailInfo(String order_id, String money, String fees, String type_msg, String created_at, String way, String account_number, String reason, String status, String status_msg) {
        this.order_id = order_id;
        this.money = money;
        this.fees = fees;
        this.type_msg = type_msg;
        this.created_at = created_at;
        this.way = way;
        this.account_number = account_number;
        this.reason = reason;
        this.status = status;
        this.status_msg = status_msg;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getMoney() {
        return money;
    }

    public String getFees() {
        return fees;
    }

    public String getType_msg() {
        return type_msg;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getWay() {
        return way;
    }

    public String getAccount_number() {
        return account_number;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_msg() {
        return status_msg;
    }
}
