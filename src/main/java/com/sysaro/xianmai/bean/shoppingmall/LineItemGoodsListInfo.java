/*
 * Order line item like CORGoodsListInfo, except that spec_name is a list of SpecNameInfo entries
 * rather than a single string; all other values are strings fixed by the constructor.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class LineItemGoodsListInfo {

    private String goods_id;
    private String name;
    private String price;
    private String total_price;
    private String num;
    private String img_url;
    /**
     * The constructor stores the caller's list reference as is and the getter returns it, so
     * changes made through either side are visible to the other.
     */
    private List<SpecNameInfo> spec_name;
    private String remark;

    public LineItemGoodsListInfo(String goods_id, String name, String price, String total_price, String num, String img_url, List<SpecNameInfo> spec_name, String remark) {
        this.goods_id = goods_id;
        this.name = name;
        this.price = price;
        this.total_price = total_price;
        this.num = num;
        this.img_url = img_url;
        this.spec_name = spec_name;
        this.remark = remark;
    }

    public String getGoods_id() {
        return goods_id;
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

    public List<SpecNameInfo> getSpec_name() {
        return spec_name;
    }

    public String getTotal_price() {
        return total_price;
    }
}
