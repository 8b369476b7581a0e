/*
 * Read-only task entry with an id, an image, a title, reward strings and a list of Tag items.
 * There are no setters, so the values come only from outside the shown methods, such as by
 * reflection.
 */
package com.sysaro.xianmai.bean.coupon;

import java.util.List;

public class SelectTaskInfo {
    private int id;
    private String task_img;
    private String title;
    private String bounty;
    /**
     * is_subsidy is a string rather than a boolean, so callers must compare its text before using
     * subsidy.
     */
    private String is_subsidy;
    private String subsidy;
    private String surplus_times;
    private List<Tag> tags;

    public int getId() {
        return id;
    }

    public String getTask_img() {
        return task_img;
    }

    public String getTitle() {
        return title;
    }

    public String getBounty() {
        return bounty;
    }

    public String getIs_subsidy() {
        return is_subsidy;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getSurplus_times() {
        return surplus_times;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Non-static inner class, so each Tag holds a reference to an enclosing SelectTaskInfo.
     */
    public class Tag {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
