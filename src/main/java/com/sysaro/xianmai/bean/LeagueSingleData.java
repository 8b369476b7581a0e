/*
 * Describes one league product: sale count, system price, commission, name, image, three price
 * variants, view count and a new-league flag. Every value is a string. Fields are declared among
 * the accessors, so sale_price and user_fee sit between methods. The field set matches
 * PageViewSingleInfo plus sale_price, but this class is not Serializable.
 */
package com.sysaro.xianmai.bean;

public class LeagueSingleData {
    /**
     * Counts are strings, so callers parse them before any arithmetic.
     */
    private String sale_num;     //售出余数
    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    private String sale_price;     //系统价格

    public String getUser_fee() {
        return user_fee;
    }

    public void setUser_fee(String user_fee) {
        this.user_fee = user_fee;
    }

    private String user_fee;     //手取佣金

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    private String league_id;     //联赢ID
    private String goods_name;     //商品名字
    private String cover;     //商品图片
    /**
     * shop_price, self_price and league_price are separate strings; nothing here relates or
     * compares them.
     */
    private String shop_price;     //商店价格
    private String self_price;     //后台卖家设置价格
    private String league_price;     //后台联赢设置价格
    /**
     * View count as text, which reads null rather than 0 when absent.
     */
    private String view_num;     //浏览人数
    /**
     * A string, so checks compare against "1" or "0" as text, not as ints.
     */
    private String is_new_league;     //是否新创建的联赢关系 1 是，0 否


    public String getLeague_id() {
        return league_id;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }


    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }


    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getSelf_price() {
        return self_price;
    }

    public void setSelf_price(String self_price) {
        this.self_price = self_price;
    }


    public String getLeague_price() {
        return league_price;
    }

    public void setLeague_price(String league_price) {
        this.league_price = league_price;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getIs_new_league() {
        return is_new_league;
    }

    public void setIs_new_league(String is_new_league) {
        this.is_new_league = is_new_league;
    }
}
