/*
 * Holds the invite description, invite code, thumbnail and long poster image, and compares two
 * instances through their Gson JSON.
 */
package com.sysaro.xianmai.bean;

import com.google.gson.Gson;

/**
 * 分享的海报信息
 */
public class MyPosterInfo {

    String invite_desc;             //分享描述
    String invite_code;             //分享码
    String invite_img;              //海报缩略图
    String poster;                  //海报(长图)

    public String getInvite_desc() {
        return invite_desc;
    }

    public void setInvite_desc(String invite_desc) {
        this.invite_desc = invite_desc;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getInvite_img() {
        return invite_img;
    }

    public void setInvite_img(String invite_img) {
        this.invite_img = invite_img;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * 判断两个海报信息是否相等
     */
    public boolean equals(MyPosterInfo myPosterInfo) {
        // Because the parameter is MyPosterInfo rather than Object, this overloads equals and runs
        // only when the argument's static type is MyPosterInfo. A null argument gives false.
        if (myPosterInfo == null) {
            return false;
        } else {
            // Both objects go through a fresh Gson and the strings are compared. Since both are
            // this class, the fields appear in the same order, and null fields are left out, so
            // posters that are null in the same fields still match.
            Gson gson = new Gson();
            if (gson.toJson(this).equals(gson.toJson(myPosterInfo))) {
                return true;
            }
            return false;
        }

    }
}
