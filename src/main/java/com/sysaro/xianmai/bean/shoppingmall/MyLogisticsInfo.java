/*
 * Bundles logistics data for one order: an OrderServiceDataInfo, a MyLogisticsApplyInfo, a list of
 * ExpressInfo entries and an express number string. All four come from the constructor and can be
 * replaced by setters. The list is held by reference, and nothing checks that express_no matches
 * the entries in express.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class MyLogisticsInfo {

    private OrderServiceDataInfo orderServiceData;
    private MyLogisticsApplyInfo myLogisticsApply;
    /**
     * This is stored exactly as passed, so it may be null or empty, and readers must check before
     * indexing into it.
     */
    private List<ExpressInfo> express;
    private String express_no;

    public MyLogisticsInfo(OrderServiceDataInfo orderServiceData, MyLogisticsApplyInfo myLogisticsApply, List<ExpressInfo> express, String express_no) {
        this.orderServiceData = orderServiceData;
        this.myLogisticsApply = myLogisticsApply;
        this.express = express;
        this.express_no = express_no;
    }

    public OrderServiceDataInfo getOrderServiceData() {
        return orderServiceData;
    }

    public void setOrderServiceData(OrderServiceDataInfo orderServiceData) {
        this.orderServiceData = orderServiceData;
    }

    public MyLogisticsApplyInfo getMyLogisticsApply() {
        return myLogisticsApply;
    }

    public void setMyLogisticsApply(MyLogisticsApplyInfo myLogisticsApply) {
        this.myLogisticsApply = myLogisticsApply;
    }

    public List<ExpressInfo> getExpress() {
        return express;
    }

    public void setExpress(List<ExpressInfo> express) {
        this.express = express;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }
}
