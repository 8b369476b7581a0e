/*
 * Describes the single goods item tied to a preorder: goods, SKU and spec names, SKU number,
 * price, quantity and URL, plus pick-up time, a button flag and a tip text. It is a plain holder
 * with paired getters and setters, and it implements Serializable so it can be written along with
 * PreorderDetailsInfo, which references it.
 */
package com.sysaro.xianmai.bean.preorder;

import java.io.Serializable;

public class PreorderInfo implements Serializable {
    private String yp_goods_name;
    private String yp_sku_name;
    private String yp_sku_no;
    private String yp_spec_name;
    /**
     * Price is text, so arithmetic needs parsing; the quantity that follows is an int that reads
     * as 0 when unset.
     */
    private String yp_sku_price;
    private int yp_sku_num;
    private String yp_sku_url;
    /**
     * A long whose unit is not fixed by this class; it reads as 0 when unset.
     */
    private long yp_pick_time;
    /**
     * Read through isYp_pick_button; defaults to false when never set.
     */
    private boolean yp_pick_button;
    private String yp_pick_tip;

    public String getYp_goods_name() {
        return yp_goods_name;
    }

    public void setYp_goods_name(String yp_goods_name) {
        this.yp_goods_name = yp_goods_name;
    }

    public String getYp_sku_name() {
        return yp_sku_name;
    }

    public void setYp_sku_name(String yp_sku_name) {
        this.yp_sku_name = yp_sku_name;
    }

    public String getYp_sku_no() {
        return yp_sku_no;
    }

    public void setYp_sku_no(String yp_sku_no) {
        this.yp_sku_no = yp_sku_no;
    }

    public String getYp_spec_name() {
        return yp_spec_name;
    }

    public void setYp_spec_name(String yp_spec_name) {
        this.yp_spec_name = yp_spec_name;
    }

    public String getYp_sku_price() {
        return yp_sku_price;
    }

    public void setYp_sku_price(String yp_sku_price) {
        this.yp_sku_price = yp_sku_price;
    }

    public int getYp_sku_num() {
        return yp_sku_num;
    }

    public void setYp_sku_num(int yp_sku_num) {
        this.yp_sku_num = yp_sku_num;
    }

    public String getYp_sku_url() {
        return yp_sku_url;
    }

    public void setYp_sku_url(String yp_sku_url) {
        this.yp_sku_url = yp_sku_url;
    }

    public long getYp_pick_time() {
        return yp_pick_time;
    }

    public void setYp_pick_time(long yp_pick_time) {
        this.yp_pick_time = yp_pick_time;
    }

    public boolean isYp_pick_button() {
        return yp_pick_button;
    }

    public void setYp_pick_button(boolean yp_pick_button) {
        this.yp_pick_button = yp_pick_button;
    }

    public String getYp_pick_tip() {
        return yp_pick_tip;
    }

    public void setYp_pick_tip(String yp_pick_tip) {
        this.yp_pick_tip = yp_pick_tip;
    }
}
