/*
 * Holds one shop payload: a list of league entries, a list of goods and one share-settings object,
 * each behind a plain getter and setter. The outer class and all three static nested classes
 * implement Serializable, so a whole instance can go through Java serialization as long as the
 * lists it holds are serializable too. No accessor validates, copies or converts anything, and
 * each getter returns the stored reference, which may be null.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;
import java.util.List;

public class AllShopData  implements Serializable {
    /**
     * Each of the three fields stays null until its setter is called, so callers must check before
     * iterating the lists.
     */
    private List<AllLeagueInfo> league_list;
    private List<AllShopGoodsInfo> goods;
    private ShareInfo share_info;

    public List<AllShopGoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<AllShopGoodsInfo> goods) {
        this.goods = goods;
    }

    public List<AllLeagueInfo> getLeague_list() {
        return league_list;
    }

    public void setLeague_list(List<AllLeagueInfo> league_list) {
        this.league_list = league_list;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    /**
     * Share settings: the two is_show flags are ints that read 0 when never set, while the link,
     * icon, content, title and xcx_ values are Strings that read null.
     */
    public static class ShareInfo implements Serializable{
        /**
         * Any int can be stored in these flags; this class enforces no range or meaning.
         */
        private int is_show_share;
        private int is_show_set;
        private String share_link;
        private String share_icon;
        private String share_content;
        private String share_title;

        /**
         * The four xcx_ fields have their own accessors; nothing in this class ties them to the
         * share_ fields.
         */
        private String xcx_img;
        private String xcx_path;
        private String xcx_userName;
        private String xcx_title;

        public String getXcx_title() {
            return xcx_title;
        }

        public void setXcx_title(String xcx_title) {
            this.xcx_title = xcx_title;
        }

        public String getXcx_img() {
            return xcx_img;
        }

        public void setXcx_img(String xcx_img) {
            this.xcx_img = xcx_img;
        }

        public String getXcx_userName() {
            return xcx_userName;
        }

        public void setXcx_userName(String xcx_userName) {
            this.xcx_userName = xcx_userName;
        }

        public String getXcx_path() {
            return xcx_path;
        }

        public void setXcx_path(String xcx_path) {
            this.xcx_path = xcx_path;
        }

        public int getIs_show_share() {
            return is_show_share;
        }

        public void setIs_show_share(int is_show_share) {
            this.is_show_share = is_show_share;
        }

        public int getIs_show_set() {
            return is_show_set;
        }

        public void setIs_show_set(int is_show_set) {
            this.is_show_set = is_show_set;
        }

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public String getShare_icon() {
            return share_icon;
        }

        public void setShare_icon(String share_icon) {
            this.share_icon = share_icon;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }
    }
    /**
     * One league entry, with counts kept as Strings; goods_count and goods_count_desc are separate
     * values, and setting one never updates the other.
     */
    public static class AllLeagueInfo implements Serializable {
        private String id;
        private String name;
        private String goods_count;
        private String goods_count_desc;
        /**
         * sales and views are Strings, so any numeric use needs parsing by the caller.
         */
        private String sales;
        private String views;
        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(String goods_count) {
            this.goods_count = goods_count;
        }

        public String getGoods_count_desc() {
            return goods_count_desc;
        }

        public void setGoods_count_desc(String goods_count_desc) {
            this.goods_count_desc = goods_count_desc;
        }
    }

    /**
     * One goods item in which every field, prices included, is a String, so values arrive exactly
     * as delivered and no arithmetic happens here.
     */
    public static class AllShopGoodsInfo implements Serializable {
        private String id;
        private String url_img;
        private String name;
        /**
         * state and state_msg are stored separately, and nothing here keeps the message in step
         * with the state value.
         */
        private String state;
        private String state_msg;
        private String goods_link;
        /**
         * shop_price, profit_price, userFee, selfPrice and salesPrice are independent fields; no
         * relation between them is computed or checked.
         */
        private String shop_price;
        private String profit_price;
        private String userFee;
        private String views;
        private String sales;
        private String selfPrice;

        /**
         * These xcx_ fields match the ones in ShareInfo plus xcx_desc, but they are separate
         * fields, not a reference to a ShareInfo.
         */
        private String xcx_img;
        private String xcx_path;
        private String xcx_userName;
        private String xcx_title;
        private String xcx_desc;
        private String salesPrice;



        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getXcx_title() {
            return xcx_title;
        }

        public void setXcx_title(String xcx_title) {
            this.xcx_title = xcx_title;
        }

        public String getXcx_desc() {
            return xcx_desc;
        }

        public void setXcx_desc(String xcx_desc) {
            this.xcx_desc = xcx_desc;
        }

        public String getXcx_img() {
            return xcx_img;
        }

        public void setXcx_img(String xcx_img) {
            this.xcx_img = xcx_img;
        }

        public String getXcx_path() {
            return xcx_path;
        }

        public void setXcx_path(String xcx_path) {
            this.xcx_path = xcx_path;
        }

        public String getXcx_userName() {
            return xcx_userName;
        }

        public void setXcx_userName(String xcx_userName) {
            this.xcx_userName = xcx_userName;
        }
        public String getSelfPrice() {
            return selfPrice;
        }

        public void setSelfPrice(String selfPrice) {
            this.selfPrice = selfPrice;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getUrl_img() {
            return url_img;
        }

        public void setUrl_img(String url_img) {
            this.url_img = url_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState_msg() {
            return state_msg;
        }

        public void setState_msg(String state_msg) {
            this.state_msg = state_msg;
        }

        public String getGoods_link() {
            return goods_link;
        }

        public void setGoods_link(String goods_link) {
            this.goods_link = goods_link;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getProfit_price() {
            return profit_price;
        }

        public void setProfit_price(String profit_price) {
            this.profit_price = profit_price;
        }

        public String getUserFee() {
            return userFee;
        }

        public void setUserFee(String userFee) {
            this.userFee = userFee;
        }

        public String getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(String salesPrice) {
            this.salesPrice = salesPrice;
        }
    }
}
