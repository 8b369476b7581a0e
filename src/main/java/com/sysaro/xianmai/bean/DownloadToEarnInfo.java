/*
 * Groups tip texts, a tip entity, a list of platform entries and a page descriptor, exposed
 * through getters only. The three nested classes are inner, not static, so code creating one
 * directly needs an outer instance.
 */
package com.sysaro.xianmai.bean;

import java.util.ArrayList;

public class DownloadToEarnInfo {
    /**
     * The getter returns this array itself, so a caller's changes to its elements show up in this
     * object.
     */
    private String[] tips_content;
    private String tips_title;
    private TipEntity tip_entity;
    private ArrayList<PlatformInfo> list;
    private ShowHtml show_html;
    /**
     * img, url, code, show_data and index can be set after creation, while format_url, mtid,
     * appkey and userid have getters only.
     */
    public class PlatformInfo{
        String img;
        String url;
        String code;
        String show_data;

        String format_url;
        String mtid;
        String appkey;
        String userid;
        /**
         * An int, so it reads 0 until setIndex is called.
         */
        int index;
        public int getIndex() {
            return index;
        }
        public void setIndex(int index) {
            this.index=index;
        }

        public String getFormat_url(){
            return format_url;
        }
        public String getMtid(){
            return mtid;
        }
        public String getAppkey(){
            return appkey;
        }
        public String getUserid(){
            return userid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getShow_data() {
            return show_data;
        }

        public void setShow_data(String show_data) {
            this.show_data = show_data;
        }
    }
    public class TipEntity{
        String bottom_tip;
        String bottom_tip_url;

        public String getBottom_tip() {
            return bottom_tip;
        }

        public String getBottom_tip_url() {
            return bottom_tip_url;
        }
    }
    /**
     * type is an int that reads 0 when absent, and url is a String that reads null; neither has a
     * setter.
     */
    public class ShowHtml{
        int type;
        String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
    public TipEntity getTip_entity() {
        return tip_entity;
    }

    public String getTips_title() {
        return tips_title;
    }

    public String[] getTips_content() {
        return tips_content;
    }

    public ArrayList<PlatformInfo> getList() {
        return list;
    }

    public ShowHtml getShow_html() {
        return show_html;
    }
}
