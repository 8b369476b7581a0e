/*
 * Goods row for an order in which twelve constructor arguments set identity, weight, price, count,
 * spec text and spec list, commission price and status, all strings except the spec list.
 * commissionPriceState is the only field the constructor does not set, and it has no setter, so
 * getCommissionPriceState returns null unless that field is assigned directly.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class OrderGoodsIsGoodsInfo {

    private String id;
    private String name;
    private String weight;
    private String img_url;
    private String price;
    private String total_price;
    private String num;
    private String spec_name;
    private List<SpecNameListInfo> spec_name_list;
    private String spec_goods_id;
    private String commission_price;
    private String status;
    private String commissionPriceState;

    /**
     * Parameter order must match exactly: the spec_name string comes before the spec_name_list
     * list, and spec_goods_id follows. Swapping two adjacent string arguments compiles without any
     * warning.
     */
    public OrderGoodsIsGoodsInfo(String id, String name, String weight, String img_url, String price, String total_price, String num, String spec_name, List<SpecNameListInfo> spec_name_list, String spec_goods_id, String commission_price, String status) {
        this.id = id;
        this.name = name;
        this.weight = weight;
        this.img_url = img_url;
        this.price = price;
        this.total_price = total_price;
        this.num = num;
        this.spec_name = spec_name;
        this.spec_name_list = spec_name_list;
        this.spec_goods_id = spec_goods_id;
        this.commission_price = commission_price;
        this.status = status;
    }

    public String getCommissionPriceState() {
        return commissionPriceState;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec_goods_id() {
        return spec_goods_id;
    }

    public List<SpecNameListInfo> getSpec_name_list() {
        return spec_name_list;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getWeight() {
        return weight;
    }
}
