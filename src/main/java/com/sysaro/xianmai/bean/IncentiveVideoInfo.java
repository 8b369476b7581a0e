/*
 * Describes incentive-video content: a key, tip texts, an HTML display setting and a list of
 * platform entries. The outer class has only getters, so nothing in it changes these values once
 * they are filled. The inner classes are non-static, so each inner instance belongs to an
 * IncentiveVideoInfo instance.
 */
package com.sysaro.xianmai.bean;

import java.util.ArrayList;

public class IncentiveVideoInfo{

    private String key;
    private TipEntity tip_entity;
    private String tips_title;
    /**
     * Returned as the same array, so a caller that changes elements changes this object's data.
     */
    private String[] tips_content;
    private ShowHtml show_html;
    private ArrayList<PlatformInfo> list;

    /**
     * Display setting with an int type and a URL, both read-only.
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

    /**
     * Bottom tip text and its URL, with getters only.
     */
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
     * One platform entry. Only index, img, url, code and show_data have setters; the ids, keys,
     * counts and format_url can only be read.
     */
    public class PlatformInfo{


        String cp_id;
        String ch_id;
        /**
         * can_enter and surplus_count are ints that read 0 when absent.
         */
        int can_enter;
        int index;
        String mtid;
        String appkey;
        String userid;
        String code;
        String format_url;
        String img;
        int surplus_count;
        String show_data;
        String url;


        public int getSurplus_count() {
            return surplus_count;
        }

        public String getCp_id() {
            return cp_id;
        }

        public String getCh_id() {
            return ch_id;
        }

        public int getCan_enter() {
            return can_enter;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getFormat_url() {
            return format_url;
        }

        public String getMtid() {
            return mtid;
        }

        public String getAppkey() {
            return appkey;
        }

        public String getUserid() {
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

    public String getKey() {
        return key;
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
