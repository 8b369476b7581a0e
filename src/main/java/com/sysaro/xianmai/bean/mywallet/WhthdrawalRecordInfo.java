/*
 * An immutable withdrawal record of eight String values, fixed at construction and exposed only by
 * getters.
 */
package com.sysaro.xianmai.bean.mywallet;

/** <p>提现记录</p> */
public class WhthdrawalRecordInfo {
    private String reason;
    private String id;
    private String money;
    private String fees;
    private String way;
    private String created_at;
    private String status;
    private String status_msg;

    /**
     * reason comes first in this parameter list, unlike the other records here. All eight
     * parameters are Strings, so a misordered call compiles and silently stores values in the
     * wrong fields.
     */
    public WhthdrawalRecordInfo(String reason, String id, String money, String fees, String way, String created_at, String status, String status_msg) {
        this.reason = reason;
        this.id = id;
        this.money = money;
        this.fees = fees;
        this.way = way;
        this.created_at = created_at;
        this.status = status;
        this.status_msg = status_msg;
    }

    public String getReason() {
        return reason;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getFees() {
        return fees;
    }

    public String getWay() {
        return way;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_msg() {
        return status_msg;
    }
}
