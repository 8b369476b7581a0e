/*
 * Holds one int state that nothing here assigns, so it reads 0 by default.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class RushNoticeRequestData {

    private int state;

    public int getState() {
        return state;
    }
}
