/*
 * Wraps one ArrayList of ShopGoodBean; the getter returns the stored list, which is null until
 * setList is called.
 */
package com.sysaro.xianmai.bean;

import java.util.ArrayList;

public class GoodBean {
    private ArrayList<ShopGoodBean> list;

    public ArrayList<ShopGoodBean> getList() {
        return list;
    }

    public void setList(ArrayList<ShopGoodBean> list) {
        this.list = list;
    }
}
