/*
 * Groups three pieces of data: a list of ADInfo entries, a single RushInfo held under the name
 * activity_list, and a list of NewsExclusiveGoodsInfo. There is no constructor, so every field
 * starts null and stays null until its setter runs. Readers therefore need a null check before
 * use.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import com.sysaro.xianmai.bean.homepage.ADInfo;

import java.util.List;

public class HomeShopMallData {
    private List<ADInfo> optimization_goods_list;
    private RushInfo activity_list;
    private List<NewsExclusiveGoodsInfo> news_exclusive_goods_list;

    public List<ADInfo> getOptimization_goods_list() {
        return optimization_goods_list;
    }

    public void setOptimization_goods_list(List<ADInfo> optimization_goods_list) {
        this.optimization_goods_list = optimization_goods_list;
    }

    public RushInfo getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(RushInfo activity_list) {
        this.activity_list = activity_list;
    }

    public List<NewsExclusiveGoodsInfo> getNews_exclusive_goods_list() {
        return news_exclusive_goods_list;
    }

    public void setNews_exclusive_goods_list(List<NewsExclusiveGoodsInfo> news_exclusive_goods_list) {
        this.news_exclusive_goods_list = news_exclusive_goods_list;
    }
}
