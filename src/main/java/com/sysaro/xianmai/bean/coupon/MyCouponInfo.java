/*
 * Read-only wrapper that exposes a coupon_list of CouponInfo entries as a List.
 */
package com.sysaro.xianmai.bean.coupon;

import java.util.List;

public class MyCouponInfo {
    private List<CouponInfo> coupon_list;

    public List<CouponInfo> getCoupon_list() {
        return coupon_list;
    }
}
