/*
 * Holds a game list payload: a tip banner, an HTML display setting, a tip title with its lines,
 * and a list of GamePlatformInfo entries. Every field is private and has only a getter, so values
 * must be filled from outside these accessors, and each one reads null until then.
 */
package com.sysaro.xianmai.bean.game;

import java.util.ArrayList;

public class GameListInfo {
    private TipEntity tip_entity;
    private ShowHtml show_html;
    private String tips_title;
    private String[] tips_content;
    private ArrayList<GamePlatformInfo> list;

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

    public ShowHtml getShow_html() {
        return show_html;
    }

    /**
     * This is a non-static inner class, so creating one needs an existing GameListInfo, and each
     * instance keeps a reference to it.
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
}
