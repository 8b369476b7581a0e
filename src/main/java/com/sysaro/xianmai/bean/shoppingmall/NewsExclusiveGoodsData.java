/*
 * Pairs a list of ADInfo entries with a list of NewsExclusiveGoodsInfo goods. There is no
 * constructor, so both fields start null and are filled only through their setters.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import com.sysaro.xianmai.bean.homepage.ADInfo;

import java.util.List;

public class NewsExclusiveGoodsData {
    private List<ADInfo> ad;
    private List<NewsExclusiveGoodsInfo> goods_list;

    public List<ADInfo> getAd() {
        return ad;
    }

    public void setAd(List<ADInfo> ad) {
        this.ad = ad;
    }

    public List<NewsExclusiveGoodsInfo> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<NewsExclusiveGoodsInfo> goods_list) {
        this.goods_list = goods_list;
    }
}
