/*
 * Serializable holder for one banner entry: ad id and image, related id, jump type, a selection
 * flag and an isChange flag, each with a plain getter and setter.
 */
package com.sysaro.xianmai.bean.distribution;

import java.io.Serializable;

public class HomepageBannerInfo implements Serializable {
    /**
     * The getter isChange and setter setChange follow bean naming for a boolean property called
     * change, not isChange.
     */
    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    private boolean isChange;

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public int getRelated_id() {
        return related_id;
    }

    public void setRelated_id(int related_id) {
        this.related_id = related_id;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    /**
     * ad_id, related_id and is_selected are ints, so a value never set reads as 0.
     */
    private int ad_id;
    private String ad_img;
    private int related_id;
    private String jump_type;
    private int is_selected;

}
