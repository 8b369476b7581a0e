/*
 * Holds one page of goods: a page_limit and a list of GoodsBean entries, each with link, id,
 * flags, name, sales, prices, state, image, fee, views, xcx_ fields and per-item selection and
 * change flags. Both classes are plain getter and setter beans with no logic. Both are
 * Serializable, and GoodsBean is a static nested class, so it can be created or serialized without
 * an outer instance.
 */
package com.sysaro.xianmai.bean.distribution;

import java.io.Serializable;
import java.util.List;

public class HomepageGoodsListInfo implements Serializable {

    /**
     * page_limit is an int, so it reads 0 if never set, and nothing here compares it to the size
     * of goods.
     */
    private int page_limit;
    /**
     * goods is stored and returned by reference, so changing the returned list changes this
     * object's list; it is null until set. Java serialization of the whole object also needs the
     * List implementation stored here to be serializable.
     */
    private List<GoodsBean> goods;

    public int getPage_limit() {
        return page_limit;
    }

    public void setPage_limit(int page_limit) {
        this.page_limit = page_limit;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * GoodsBean mixes types: id, sales and views are ints, while the prices, is_hot, is_recommend
     * and state are Strings. Flag checks are therefore String comparisons, and numeric fields
     * default to 0.
     */
    public static class GoodsBean implements Serializable {

        private String goods_link;
        private int id;
        private String is_hot;
        private String is_recommend;
        private String name;
        /**
         * sales and views are ints with String companions sales_desc and views_desc; the class
         * does not build a description from its number, so both must be set.
         */
        private int sales;
        /**
         * salesPrice and selfPrice use camelCase while shop_price uses underscores, and each
         * getter and setter name mirrors its spelling, so renaming a field means renaming its
         * accessors and every call to them.
         */
        private String salesPrice;
        private String sales_desc;
        private String selfPrice;
        private String shop_price;
        private String state;
        private String state_msg;
        private String url_img;
        private String userFee;
        private int views;
        private String views_desc;
        /**
         * For each new GoodsBean, isChange starts false and is_selected starts 0. Each item keeps
         * its own copy, so selecting one entry leaves the others unchanged.
         */
        private boolean isChange;

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        private int is_selected;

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

        public String getXcx_title() {
            return xcx_title;
        }

        public void setXcx_title(String xcx_title) {
            this.xcx_title = xcx_title;
        }

        public String getXcx_userName() {
            return xcx_userName;
        }

        public void setXcx_userName(String xcx_userName) {
            this.xcx_userName = xcx_userName;
        }

        /**
         * The five xcx_ Strings are independent, and nothing here checks that they are set
         * together.
         */
        private String xcx_desc;
        private String xcx_img;
        private String xcx_path;
        private String xcx_title;
        private String xcx_userName;

        /**
         * Under bean naming, the boolean property is change, read with isChange and written with
         * setChange.
         */
        public boolean isChange() {
            return isChange;
        }

        public void setChange(boolean change) {
            isChange = change;
        }

        public String getGoods_link() {
            return goods_link;
        }

        public void setGoods_link(String goods_link) {
            this.goods_link = goods_link;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public String getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(String salesPrice) {
            this.salesPrice = salesPrice;
        }

        public String getSales_desc() {
            return sales_desc;
        }

        public void setSales_desc(String sales_desc) {
            this.sales_desc = sales_desc;
        }

        public String getSelfPrice() {
            return selfPrice;
        }

        public void setSelfPrice(String selfPrice) {
            this.selfPrice = selfPrice;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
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

        public String getUrl_img() {
            return url_img;
        }

        public void setUrl_img(String url_img) {
            this.url_img = url_img;
        }

        public String getUserFee() {
            return userFee;
        }

        public void setUserFee(String userFee) {
            this.userFee = userFee;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public String getViews_desc() {
            return views_desc;
        }

        public void setViews_desc(String views_desc) {
            this.views_desc = views_desc;
        }
    }
}
