/*
 * Read-only holder for a questionnaire listing: tip text, a list of GamePlatformInfo entries, a
 * bottom tip with its link, and an HTML display setting. There are no setters, so the fields stay
 * null or 0 unless they are assigned outside the shown methods, for example by reflection.
 */
package com.sysaro.xianmai.bean;

import com.sysaro.xianmai.bean.game.GamePlatformInfo;

import java.util.ArrayList;

public class QuestionnaireInfo {
    private String tips_title;
    private String[] tips_content;
    /**
     * getList returns this list itself, so a caller that adds or removes entries changes this
     * object.
     */
    private ArrayList<GamePlatformInfo> list;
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



    public ArrayList<GamePlatformInfo> getList() {
        return list;
    }


    /**
     * Non-static inner class, so creating one directly requires an enclosing QuestionnaireInfo
     * instance.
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
}
