/*
 * Wraps a coupon_list of CouponInfo entries. The getter returns the same list it holds, and the
 * setter replaces it, including with null.
 */
package com.sysaro.xianmai.bean.coupon;

import java.util.ArrayList;

public class CouponListData {
    private ArrayList<CouponInfo> coupon_list;

    public ArrayList<CouponInfo> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(ArrayList<CouponInfo> coupon_list) {
        this.coupon_list = coupon_list;
    }
}
