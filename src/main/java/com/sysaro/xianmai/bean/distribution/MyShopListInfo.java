/*
 * One entry in a shop's goods list with an image, a name, a shop price, an amount, a status, a
 * status message and a share link, all set by the seven-argument constructor in that order. Every
 * field except status and status_msg has a getter; those two are stored but not exposed.
 */
package com.sysaro.xianmai.bean.distribution;

public class MyShopListInfo {

    private String img;
    private String name;
    private String shop_price;
    private String amount;
    private String status;
    private String status_msg;
    private String share_link;

    public MyShopListInfo(String img, String name, String shop_price, String amount, String status, String status_msg, String share_link) {
        this.img = img;
        this.name = name;
        this.shop_price = shop_price;
        this.amount = amount;
        this.status = status;
        this.status_msg = status_msg;
        this.share_link = share_link;
    }

    public String getAmount() {
        return amount;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getShop_price() {
        return shop_price;
    }
}
