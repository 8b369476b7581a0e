/*
 * Serializable key and value strings with a boolean state, optionally extended by an expiry, a
 * brief and two money strings. The three constructors cover the cases: empty for filling by
 * setters, key-value-state for simple entries, and the full form that also fills the four extra
 * strings.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 键值对（带选中状态）
 */
public class KeyValueInfo implements Serializable {
    private String key;
    private String value;
    /**
     * state defaults to false with the empty constructor, and setState can change it later on the
     * same instance.
     */
    private boolean state;
    private String expired_time;
    private String brief;
    /**
     * condition_money and value_money are Strings, not numbers, so any arithmetic or comparison
     * needs parsing by the caller.
     */
    private String condition_money;
    private String value_money;

    public KeyValueInfo() {
    }

    /**
     * With this constructor the four extra strings stay null, so code reading getBrief or the
     * money getters must allow for null.
     */
    public KeyValueInfo(String key, String value, boolean state) {
        this.key = key;
        this.value = value;
        this.state = state;
    }

    public KeyValueInfo(String key, String value, boolean state, String expired_time, String brief, String condition_money, String value_money) {
        this.key = key;
        this.value = value;
        this.state = state;
        this.expired_time = expired_time;
        this.brief = brief;
        this.condition_money = condition_money;
        this.value_money = value_money;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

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
