/*
 * Image entry holding an id, a URL and a boxed Boolean state, all fixed by the constructor.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class MyLogisticsImgInfo {

    private String id;
    private String img_url;
    private Boolean state;

    public MyLogisticsImgInfo(String id, String img_url, Boolean state) {
        this.id = id;
        this.img_url = img_url;
        this.state = state;
    }

    public String getImg_url() {
        return img_url;
    }
}
