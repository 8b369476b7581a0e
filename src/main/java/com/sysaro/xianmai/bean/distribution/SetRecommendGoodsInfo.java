/*
 * Holds one recommended goods entry with id, link, name and image strings. They are fixed by the
 * constructor and only read afterwards, and nothing is validated, so nulls pass straight through
 * to the getters.
 */
package com.sysaro.xianmai.bean.distribution;

public class SetRecommendGoodsInfo {

    private String id;
    private String link;
    private String name;
    private String img;

    public SetRecommendGoodsInfo(String id, String link, String name, String img) {
        this.id = id;
        this.link = link;
        this.name = name;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }
}
