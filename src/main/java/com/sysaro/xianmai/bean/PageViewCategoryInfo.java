/*
 * Holds a list of browse categories, each row carrying a category id, a name, an id named
 * league_id and three counts for goods, sales and views. The outer object only wraps the list, and
 * all row data lives in ListBean. Both levels implement Serializable, so the whole structure can
 * pass through Java serialization.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 浏览分类
 */
public class PageViewCategoryInfo implements Serializable {
    /**
     * Null until setList is called. The getter returns the stored list itself, so a caller that
     * modifies it changes this object's contents.
     */
    private java.util.List<ListBean> list;

    public java.util.List<ListBean> getList() {
        return list;
    }

    public void setList(java.util.List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String cate_id;
        private String cate_name;
        private String league_id;
        /**
         * All three counts are kept as strings, so any arithmetic or sorting on them needs parsing
         * first.
         */
        private String goods_num;
        private String sale_num;
        private String view_num;

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getLeague_id() {
            return league_id;
        }

        public void setLeague_id(String league_id) {
            this.league_id = league_id;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }

        public String getView_num() {
            return view_num;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }
    }
}
