/*
 * Groups a banner string, an activity rule text and a list of TaskListBean entries, each holding
 * an id, a title, an image and two amounts kept as strings. The outer object and the nested bean
 * are plain mutable holders with no logic.
 */
package com.sysaro.xianmai.bean.mytask;

import java.util.List;

public class TaskListRewardInfo {


    private String banner;
    /**
     * Null until setTask_list is called. The getter returns this same list, not a copy.
     */
    private List<TaskListBean> task_list;
    private String activity_rule;

    public String getActivity_rule() {
        return activity_rule;
    }

    public void setActivity_rule(String activity_rule) {
        this.activity_rule = activity_rule;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<TaskListBean> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<TaskListBean> task_list) {
        this.task_list = task_list;
    }

    /**
     * Static nested, so entries can be created without an outer TaskListRewardInfo. subsidy and
     * user_fee stay as strings such as "5.00", so any arithmetic must parse them first.
     */
    public static class TaskListBean {
        /**
         * id : 35
         * subsidy : 5.00
         * title : 测试1
         * user_fee : 2.00
         */
        private int id;
        private String subsidy;
        private String task_img;
        private String title;
        private String user_fee;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSubsidy() {
            return subsidy;
        }

        public void setSubsidy(String subsidy) {
            this.subsidy = subsidy;
        }

        public String getTask_img() {
            return task_img;
        }

        public void setTask_img(String task_img) {
            this.task_img = task_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_fee() {
            return user_fee;
        }

        public void setUser_fee(String user_fee) {
            this.user_fee = user_fee;
        }
    }
}
