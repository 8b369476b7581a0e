/*
 * Holds a platform list payload shaped like the game list one, with an extra key string and
 * PlatformInfo entries in place of GamePlatformInfo. The outer class and all three nested classes
 * implement Serializable, so a whole instance, including its list, can go through Java
 * serialization. The nested classes are inner, non-static ones, so serializing one of them also
 * writes its enclosing SyntheticalInfo.
 */
package com.sysaro.xianmai.bean.game;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the version id checked on deserialization is computed from
 * the class structure. Adding, removing or retyping members changes that id, and data serialized
 * before the change then fails to load.
 */
public class SyntheticalInfo implements Serializable {
    private ShowHtml show_html;
    private TipEntity tip_entity;
    private String key;
    private String tips_title;
    private String[] tips_content;
    private ArrayList<PlatformInfo> list;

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

    /**
     * Only index, img, url, code and show_data have setters, so these five are the fields callers
     * can change after the object is filled. The rest stay as loaded.
     */
    public class PlatformInfo implements Serializable {
        int id;
        String icon;
        String show_title;
        String show_description;
        String show_money;
        String cate_name;
        String cp_id;
        String ch_id;
        int can_enter;
        int surplus_count;
        int index;
        String format_url;
        String mtid;
        String appkey;
        String userid;
        String img;
        String url;
        String code;
        String show_data;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getShow_title() {
            return show_title;
        }

        public String getShow_description() {
            return show_description;
        }

        public String getShow_money() {
            return show_money;
        }

        public String getCate_name() {
            return cate_name;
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

        public int getSurplus_count() {
            return surplus_count;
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

    /**
     * This is a separate type from GameListInfo.TipEntity despite having identical fields, so an
     * instance of one cannot be passed where the other is expected. The same holds for ShowHtml
     * below.
     */
    public class TipEntity implements Serializable {
        String bottom_tip;
        String bottom_tip_url;

        public String getBottom_tip() {
            return bottom_tip;
        }

        public String getBottom_tip_url() {
            return bottom_tip_url;
        }
    }

    public class ShowHtml implements Serializable {
        int type;
        String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

}
