/*
 * Holds two selectable lists, categories and tags. Each entry has an id, a display text and a
 * Boolean state. state is the only field with a setter, so selection is the part of an entry that
 * is changed after the lists are filled.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class AddSubscriptionInfo {

    private List<Categorys> categorys;
    private List<Tags> tags;

    public List<Categorys> getCategorys() {
        return categorys;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public static class Categorys {
        /**
         * A boxed Boolean, here and in Tags. getState returns null until setState is called, so
         * unboxing it into a boolean before then throws NullPointerException.
         */
        private Boolean state;
        private String id;
        private String title;

        public void setState(Boolean state) {
            this.state = state;
        }

        public String getId() {
            return id;
        }

        public Boolean getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

    }

    public static class Tags {
        private Boolean state;
        private String id;
        private String name;

        public void setState(Boolean state) {
            this.state = state;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Boolean getState() {
            return state;
        }

    }
}
