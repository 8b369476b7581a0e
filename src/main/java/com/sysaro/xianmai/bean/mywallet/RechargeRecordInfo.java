/*
 * An immutable recharge record whose six String values are set once by the constructor and read
 * through getters; nothing here changes them later.
 */
package com.sysaro.xianmai.bean.mywallet;

/** <p>充值记录</p> */
public class RechargeRecordInfo {
    private String id;
    private String created_at;
    private String money;
    private String order_id;
    private String status;
    private String status_msg;

    /**
     * status and status_msg are stored separately with no check that they agree. Argument order
     * must match the parameter list exactly, since every parameter is a String.
     */
    public RechargeRecordInfo(String id, String created_at, String money, String order_id, String status, String status_msg) {
        this.id = id;
        this.created_at = created_at;
        this.money = money;
        this.order_id = order_id;
        this.status = status;
        this.status_msg = status_msg;
    }

    public String getId() {
        return id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getMoney() {
        return money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_msg() {
        return status_msg;
    }
}
