/*
 * Carries a user's league summary: flags and counters at top level, plus nested groups for shop
 * counts, per-status order tallies and investment profits. Only ad_league, is_show_league_tab,
 * shop_share_sum and product_view_num have setters. Every other field is private with a getter
 * only, so nothing shown assigns it, and it stays null or 0 unless written by reflection. Money
 * and view figures are held as String and never parsed here.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class MyLeagueInfo {
    /**
     * Int flags default to 0 when never assigned, so a reader cannot tell an explicit 0 from an
     * absent value.
     */
    private int is_investment;
    private int is_show_league_tab;
    private ShopCount shop_count;
    private String shop_share_sum;
    private String product_view_num;
    private AdLeagueInfo ad_league;
    private String userAllReward;
    private String userAllSubsidy;
    private String userAllInitialFee;
    private int shop_status;
    private String shop_status_msg;
    /**
     * getShop_orders hands back this list itself, or null if it was never set, so callers should
     * check before iterating.
     */
    private List<ShopOrders> shop_orders;
    private InvestmentDetail investment_detail;

    public AdLeagueInfo getAd_league() {
        return ad_league;
    }

    public void setAd_league(AdLeagueInfo ad_league) {
        this.ad_league = ad_league;
    }

    public int getIs_show_league_tab() {
        return is_show_league_tab;
    }

    public void setIs_show_league_tab(int is_show_league_tab) {
        this.is_show_league_tab = is_show_league_tab;
    }

    public String getShop_share_sum() {
        return shop_share_sum;
    }

    public void setShop_share_sum(String shop_share_sum) {
        this.shop_share_sum = shop_share_sum;
    }

    public String getProduct_view_num() {
        return product_view_num;
    }

    public void setProduct_view_num(String product_view_num) {
        this.product_view_num = product_view_num;
    }

    public String getUserAllSubsidy() {
        return userAllSubsidy;
    }

    public String getUserAllInitialFee() {
        return userAllInitialFee;
    }

    public int getShop_status() {
        return shop_status;
    }

    public String getShop_status_msg() {
        return shop_status_msg;
    }

    public int getIs_investment() {
        return is_investment;
    }

    public String getUserAllReward() {
        return userAllReward;
    }

    public List<ShopOrders> getShop_orders() {
        return shop_orders;
    }

    public ShopCount getShop_count() {
        return shop_count;
    }

    public InvestmentDetail getInvestment_detail() {
        return investment_detail;
    }

    /**
     * Non-static inner class: an instance can only be created through an enclosing MyLeagueInfo
     * instance, and the same holds for ShopOrders and InvestmentDetail.
     */
    public class ShopCount{
        private int goods_num;
        private int page_views;

        public int getGoods_num() {
            return goods_num;
        }

        public int getPage_views() {
            return page_views;
        }

        public int getOrders_num() {
            return orders_num;
        }

        /**
         * Declared after the getters, which Java allows; like the other counts it reads 0 until
         * assigned.
         */
        private int orders_num;
    }

    public class ShopOrders{
        private int status;
        private String status_name;

        public int getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public int getStatus_num() {
            return status_num;
        }

        public String getIcon() {
            return icon;
        }

        private int status_num;
        private String icon;
    }

    /**
     * Profit figures are returned exactly as stored, with no conversion or formatting.
     */
    public class InvestmentDetail{
        private String profit_payed;
        private String profit_waited;

        public String getProfit_payed() {
            return profit_payed;
        }

        public String getProfit_waited() {
            return profit_waited;
        }
    }
}
