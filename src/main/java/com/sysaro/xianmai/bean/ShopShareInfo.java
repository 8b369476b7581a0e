/*
 * Holds the product data used for sharing: a title, a price, a market price, a thumbnail image and
 * a qrcode string. The prices are strings, so any difference between price and market_price has to
 * be computed after parsing. Every field stays null until its setter is called.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 商品分享数据（H5传入）
 */
public class ShopShareInfo implements Serializable {
    private String title;
    private String price;
    private String market_price;
    private String thumbImage;
    private String qrcode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
