/*
 * Read-only coupon offer: title, money, button name, marketing activity id and jump URL, all
 * Strings with getters only and no constructor or setter, so they read null until filled
 * reflectively.
 */
package com.sysaro.xianmai.bean.mywallet;

public class ReceiveCouponInfo {
    private String button_name;
    private String marketing_activity_id;
    private String money;
    private String jump_url;
    private String title;

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getButton_name() {
        return button_name;
    }

    public String getMarketing_activity_id() {
        return marketing_activity_id;
    }

    public String getJump_url() {
        return jump_url;
    }
}
