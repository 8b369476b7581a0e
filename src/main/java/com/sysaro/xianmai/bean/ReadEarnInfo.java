/*
 * Read-only response holder with the same tip, bottom-tip and HTML shape as QuestionnaireInfo, but
 * its list holds its own PlatformInfo entries instead of GamePlatformInfo. Only PlatformInfo has
 * setters, so list entries can be edited after loading, while this class offers no way to reassign
 * the outer fields.
 */
package com.sysaro.xianmai.bean;

import java.util.ArrayList;

public class ReadEarnInfo {
    private String tips_title;
    private String[] tips_content;
    /**
     * getList returns this list itself, so a caller that adds or removes entries changes this
     * object.
     */
    private ArrayList<PlatformInfo> list;
    private TipEntity tip_entity;
    private ShowHtml show_html;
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


    /**
     * TipEntity, ShowHtml and PlatformInfo are non-static inner classes tied to an enclosing
     * ReadEarnInfo. Their fields are package-private, and only PlatformInfo has setters.
     */
    public class TipEntity {
        String bottom_tip;
        String bottom_tip_url;

        public String getBottom_tip() {
            return bottom_tip;
        }

        public String getBottom_tip_url() {
            return bottom_tip_url;
        }

    }

    public class ShowHtml {
        int type;
        String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    public ShowHtml getShow_html() {
        return show_html;
    }


    /**
     * appkey, userid, mtid and format_url can only be read; img, url, code, show_data and index
     * also have setters.
     */
    public class PlatformInfo{
        String appkey;
        String userid;
        String code;
        String mtid;
        String format_url;
        String img;
        String url;
        String show_data;
        /**
         * Defaults to 0 until setIndex is called, and nothing here checks it against the entry's
         * position in the list.
         */
        int index;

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

}
