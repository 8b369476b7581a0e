/*
 * Read-only card data (ids, title, multiple, expiration, state and explanation) plus one mutable
 * isShowDetial flag, which is the only field with a setter.
 */
package com.sysaro.xianmai.bean.coupon;

public class CommissionCardInfo {
    /**
     * These fields have getters only, so they stay 0 or null unless they are filled from outside
     * the shown methods.
     */
    private int id;
    private int brokerage_id;
    private String brokerage_card_title;
    private String brokerage_card_multiple;
    private String brokerage_card_expiration;
    private int brokerage_card_state;
    private String brokerage_explain;

    public boolean isShowDetial() {
        return isShowDetial;
    }

    public void setShowDetial(boolean showDetial) {
        isShowDetial = showDetial;
    }

    /**
     * Package-private, unlike the other fields, and starts false on every new instance until
     * setShowDetial(true) is called.
     */
    boolean isShowDetial;

    public int getId() {
        return id;
    }

    public int getBrokerage_id() {
        return brokerage_id;
    }

    public String getBrokerage_card_title() {
        return brokerage_card_title;
    }

    public String getBrokerage_card_multiple() {
        return brokerage_card_multiple;
    }

    public String getBrokerage_card_expiration() {
        return brokerage_card_expiration;
    }

    public int getBrokerage_card_state() {
        return brokerage_card_state;
    }

    public String getBrokerage_explain() {
        return brokerage_explain;
    }
}
