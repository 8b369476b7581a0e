/*
 * Read-only holder of a category title, a TypeselectInfo list and a goods list; with no setters or
 * constructor, the getters return null unless the fields are written reflectively.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import com.sysaro.xianmai.bean.TypeselectInfo;

import java.util.List;

public class CategoryInfo {

    private String cate_title;
    private List<TypeselectInfo> cate_list;
    private List<GoodsListInfo> goods_list;

    public String getCate_title() {
        return cate_title;
    }

    public List<TypeselectInfo> getCate_list() {
        return cate_list;
    }

    public List<GoodsListInfo> getGoods_list() {
        return goods_list;
    }
}
