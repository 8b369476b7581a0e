/*
 * Record of one balance entry: all seven values, including money and fees, are strings passed once
 * to the constructor and only read afterwards.
 */
package com.sysaro.xianmai.bean.personalcenter;

/** <p>总资产明细详情</p> */
public class TotalMoneyParticularsInfo {
    private String id;
    private String order_id;
    private String money;
    private String fees;
    private String action_msg;
    private String created_at;
    private String remark;

    /**
     * Argument order matters because all seven parameters are Strings; swapping money and fees,
     * for example, compiles without error but stores the wrong values.
     */
    public TotalMoneyParticularsInfo(String id, String order_id, String money, String fees, String action_msg, String created_at, String remark) {
        this.id = id;
        this.order_id = order_id;
        this.money = money;
        this.fees = fees;
        this.action_msg = action_msg;
        this.created_at = created_at;
        this.remark = remark;
    }

    public String getId() {
        return id;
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

    public String getAction_msg() {
        return action_msg;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getRemark() {
        return remark;
    }
}
