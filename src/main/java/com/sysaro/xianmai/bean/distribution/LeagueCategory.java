/*
 * Serves only as a serializable outer class for LeagueCategoryBean, which holds a short_name and a
 * webUrl with getters and setters. The outer class itself has no fields.
 */
package com.sysaro.xianmai.bean.distribution;

import java.io.Serializable;

public class LeagueCategory implements Serializable {

    public static class LeagueCategoryBean implements Serializable {
        private String short_name;
        private String webUrl;

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getWebUrl() {
            return webUrl;
        }

    }
}
