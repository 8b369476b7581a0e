/*
 * Describes one coupon with an id, a name, full and short descriptions, an expiry time, an int
 * status and type, a money value string and a showDetial flag. showDetial is false on each new
 * object and changes only through setShowDetial.
 */
package com.sysaro.xianmai.bean.coupon;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponInfo implements Serializable {
    private String id;
    private String name;
    private String description;
    private String short_desc;
    private String expired_time;
    /**
     * Status and type are plain ints with no range check here, and both are 0 until set.
     */
    private int status;
    private int type;
    /**
     * The money value is a string, so it needs parsing before any arithmetic.
     */
    private String value_money;
    private boolean showDetial;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue_money() {
        return value_money;
    }

    public void setValue_money(String value_money) {
        this.value_money = value_money;
    }

    public boolean isShowDetial() {
        return showDetial;
    }

    public void setShowDetial(boolean showDetial) {
        this.showDetial = showDetial;
    }
}
