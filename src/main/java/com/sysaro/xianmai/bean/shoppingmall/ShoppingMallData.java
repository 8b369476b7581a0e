/*
 * Holds the pieces of one shopping-mall response: a single RushInfo plus three lists, two of them
 * typed as ADInfo. Each getter returns the stored reference as is, and every field stays null
 * until its setter runs.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import com.sysaro.xianmai.bean.homepage.ADInfo;

import java.util.List;

public class ShoppingMallData
{
    /**
     * A single RushInfo object rather than a list, despite the field name.
     */
    private RushInfo activity_list;
    private List<ADInfo> ad;
    private List<NewsExclusiveGoodsInfo> news_exclusive_goods_list;
    /**
     * Shares the ADInfo element type with ad, so both lists can be passed to code that takes a
     * List<ADInfo>.
     */
    private List<ADInfo> optimization_goods_list;

    public RushInfo getActivity_list()
    {
        return activity_list;
    }

    public void setActivity_list(RushInfo activity_list)
    {
        this.activity_list = activity_list;
    }

    public List<ADInfo> getAd()
    {
        return ad;
    }

    public void setAd(List<ADInfo> ad)
    {
        this.ad = ad;
    }

    public List<NewsExclusiveGoodsInfo> getNews_exclusive_goods_list()
    {
        return news_exclusive_goods_list;
    }

    public void setNews_exclusive_goods_list(List<NewsExclusiveGoodsInfo> news_exclusive_goods_list)
    {
        this.news_exclusive_goods_list = news_exclusive_goods_list;
    }

    public List<ADInfo> getOptimization_goods_list()
    {
        return optimization_goods_list;
    }

    public void setOptimization_goods_list(List<ADInfo> optimization_goods_list)
    {
        this.optimization_goods_list = optimization_goods_list;
    }
}
