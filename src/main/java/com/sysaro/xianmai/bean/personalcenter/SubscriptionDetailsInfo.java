/*
 * Holds subscription detail data as a tree: a title, a list of Lists groups each holding a date
 * and TaskList entries, and each TaskList holding TaskTags. Only getters are offered, plus one
 * setter for is_distribution, so values enter through field access from code in the same package
 * or by reflection. All three nested types are inner, non-static classes, so each instance needs
 * an enclosing SubscriptionDetailsInfo.
 */
package com.sysaro.xianmai.bean.personalcenter;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionDetailsInfo {
    private String title;
    private List<Lists> list;

    public String getTitle() {
        return title;
    }

    public List<Lists> getList() {
        return list;
    }

    public class Lists
    {
        /**
         * Package-private fields with no setters; the groups keep whatever order the list was
         * filled in, since nothing here sorts them.
         */
        String date;
        List<TaskList> task_list;

        public String getDate() {
            return date;
        }

        public List<TaskList> getTask_list() {
            return task_list;
        }
    }

    public class TaskList
    {
        String created_at;
        String task_id;
        String task_title;
        String task_icon;
        String is_top;
        String is_subsidy;
        String user_fee;
        /**
         * Declared as ArrayList rather than List, so anything assigned here must be an ArrayList.
         */
        ArrayList<TaskTags> task_tags;

        int is_distribution;//1-特推

        public int getIs_distribution() {
            return is_distribution;
        }

        public void setIs_distribution(int is_distribution) {
            this.is_distribution = is_distribution;
        }

        String date;

        public String getTask_id() {
            return task_id;
        }

        public String getIs_top() {
            return is_top;
        }

        public String getIs_subsidy() {
            return is_subsidy;
        }

        public String getUser_fee() {
            return user_fee;
        }

        public String getTask_icon() {
            return task_icon;
        }

        public String getTask_title() {
            return task_title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDate() {
            return date;
        }

        public ArrayList<TaskTags> getTask_tags() {
            return task_tags;
        }
    }

    public class TaskTags
    {
        String name;
        String color;

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }
    }
}
