/*
 * Wraps one order list; getTasks returns the myOrder field unchanged.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class MyOrderFormInfo {

    private List<OrderFormInfo> myOrder;


    public List<OrderFormInfo> getTasks() {
        return myOrder;
    }
}
