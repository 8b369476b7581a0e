/*
 * Read-only summary of one order with every value held as a string. Nothing in this class assigns
 * the fields, so a plain new instance returns null from each getter.
 */
package com.sysaro.xianmai.bean.distribution;

public class OrderFormInfo {

    private String created_at;
    private String id;
    private String order_status_msg;
    private String order_status;
    private String pay_amount;
    private String user_fee;

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getOrder_status_msg() {
        return order_status_msg;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getUser_fee() {
        return user_fee;
    }
}
