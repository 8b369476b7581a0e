/*
 * Read-only id and image URL pair; no constructor or setter in the class fills them.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class GoodsImgInfo {

    private String id;
    private String img_url;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }
}
