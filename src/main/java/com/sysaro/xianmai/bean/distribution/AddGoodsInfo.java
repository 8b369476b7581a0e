/*
 * Holds one goods entry: an id, an image, a link, a name, a profit price and a shop price, plus
 * is_hot and is_recommend strings. is_hot and is_recommend are the only fields that can be changed
 * through the class's own methods. The prices remain strings, so they need parsing before any
 * arithmetic.
 */
package com.sysaro.xianmai.bean.distribution;

public class AddGoodsInfo {

    private String is_hot;
    private String is_recommend;
    private String id;
    private String img;
    private String link;
    private String name;
    private String profit_price;
    private String shop_price;

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getProfit_price() {
        return profit_price;
    }

    public String getShop_price() {
        return shop_price;
    }
}
