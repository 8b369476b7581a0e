/*
 * Read-only record for one invited user, with avatar, mobile, two timestamps and an amount all
 * held as strings, so any date or number parsing happens in callers.
 */
package com.sysaro.xianmai.bean.personalcenter;

/** <p>我的粉丝</p> */
public class MyFansRecommendListInfo {
    private String avatar;
    private String mobile;
    private String created_at;
    private String payed_at;
    private String amount;

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPayed_at() {
        return payed_at;
    }

    public String getAmount() {
        return amount;
    }
}
