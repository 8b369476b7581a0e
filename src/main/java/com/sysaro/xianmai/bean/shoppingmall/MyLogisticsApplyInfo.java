/*
 * Record of one apply entry: an id, a type code with its name, a reason and two timestamps as
 * strings, plus a list of MyLogisticsImgInfo images, all set once by the constructor.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class MyLogisticsApplyInfo {

    private String order_apply_id;
    private String type;
    private String type_name;
    private String reason;
    private String created_at;
    private String updated_at;
    /**
     * Held and returned by reference, so a caller that clears the returned list also empties this
     * object's images; if null is passed in, null is stored.
     */
    private List<MyLogisticsImgInfo> imgs;

    public MyLogisticsApplyInfo(String order_apply_id, String type, String type_name, String reason, String created_at, String updated_at, List<MyLogisticsImgInfo> imgs) {
        this.order_apply_id = order_apply_id;
        this.type = type;
        this.type_name = type_name;
        this.reason = reason;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.imgs = imgs;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<MyLogisticsImgInfo> getImgs() {
        return imgs;
    }

    public String getOrder_apply_id() {
        return order_apply_id;
    }

    public String getReason() {
        return reason;
    }

    public String getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
