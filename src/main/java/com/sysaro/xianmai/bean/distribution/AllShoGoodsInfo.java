/*
 * Read-only holder for a myGoods list, two int flags and a nested Shareinfo with link, icon,
 * content and title strings. There are no setters or constructors, so every value comes from
 * outside the class, and unset ints read as 0.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class AllShoGoodsInfo {
    private Shareinfo share_info;
    private int is_show_share;

    public int getIs_show_share() {return is_show_share;}

    public int getIs_show_set() {return is_show_set;}

    private int is_show_set;
    private List<GoodsInfo> myGoods;

    public List<GoodsInfo> getMyGoods() {
        return myGoods;
    }

    public Shareinfo getShare_info() {
        return share_info;
    }

    /**
     * Shareinfo is an inner, not static, class, so creating one with new needs an enclosing
     * AllShoGoodsInfo instance.
     */
    public class Shareinfo {
        private String share_link;
        private String share_icon;
        private String share_content;
        private String share_title;

        public String getShare_link() {
            return share_link;
        }

        public String getShare_icon() {
            return share_icon;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_title() {
            return share_title;
        }
    }
}
