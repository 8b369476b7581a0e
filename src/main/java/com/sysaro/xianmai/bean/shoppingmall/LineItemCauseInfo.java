/*
 * Holds an imgs string and a boxed Boolean state, both set once by the constructor.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class LineItemCauseInfo {

    private String imgs;
    private Boolean state;

    public LineItemCauseInfo(String imgs, Boolean state) {
        this.imgs = imgs;
        this.state = state;
    }

    public String getImgs() {
        return imgs;
    }
}
