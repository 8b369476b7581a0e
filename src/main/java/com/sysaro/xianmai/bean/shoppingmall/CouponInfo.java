/*
 * Holds one coupon as six strings, id, name, condition_money, value_money, expired_time and brief,
 * set together by the constructor and readable or replaceable through getters and setters; amounts
 * and the expiry are not parsed or compared here.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class CouponInfo {
    private String id;
    private String name;
    private String condition_money;
    private String value_money;

    /**
     * All six parameters are String, so passing them out of order, for example condition_money and
     * value_money swapped, compiles and silently stores the wrong values.
     */
    public CouponInfo(String id, String name, String condition_money, String value_money, String expired_time, String brief) {
        this.id = id;
        this.name = name;
        this.condition_money = condition_money;
        this.value_money = value_money;
        this.expired_time = expired_time;
        this.brief = brief;
    }

    /**
     * Declared after the constructor that assigns them; field order in Java does not affect this.
     */
    private String expired_time;
    private String brief;

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCondition_money() {
        return condition_money;
    }

    public void setCondition_money(String condition_money) {
        this.condition_money = condition_money;
    }

    public String getValue_money() {
        return value_money;
    }

    public void setValue_money(String value_money) {
        this.value_money = value_money;
    }
}
