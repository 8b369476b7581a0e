/*
 * Read-only Serializable record of an awaiting payment result: order number, time, cost, type
 * codes and a flag, exposed only through getters.
 */
package com.sysaro.xianmai.bean.mywallet;

import java.io.Serializable;

public class AwaitPayResultInfo implements Serializable {
    private String has_done_new_try_play;
    /**
     * An int, so it reads 0 when never set, while the String fields read null.
     */
    private int type;//认证类型
    private String pay_type;//订单名称
    private String order_sn;
    private String pay_order_at;
    private String pay_cost;

    public String getHas_done_new_try_play() {
        return has_done_new_try_play;
    }

    public int getType() {
        return type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_order_at() {
        return pay_order_at;
    }

    public String getPay_cost() {
        return pay_cost;
    }
}
