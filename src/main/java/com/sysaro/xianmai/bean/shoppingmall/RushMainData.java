/*
 * Pairs a list of ADInfo with a list of RushTimeTagInfo. There is no constructor, so both lists
 * are null until their setters are called.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import com.sysaro.xianmai.bean.homepage.ADInfo;

import java.util.List;

public class RushMainData {


    private List<ADInfo> ad_list;
    private List<RushTimeTagInfo> activity_time;

    public List<ADInfo> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<ADInfo> ad_list) {
        this.ad_list = ad_list;
    }

    public List<RushTimeTagInfo> getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(List<RushTimeTagInfo> activity_time) {
        this.activity_time = activity_time;
    }
}
