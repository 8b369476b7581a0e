/*
 * Holds a home-page task list response: a page of TaskInfo40 entries with paging numbers, a tag
 * list and rebate banner strings. Three nested groups add daily task counts, activity switches
 * with their URLs, and the user's in-progress and in-review counts. Every member is a plain field
 * with a getter and setter, and nothing is computed. Unlike GreenHandInfo, none of these classes
 * implements Serializable, so Java serialization of an instance fails with
 * NotSerializableException.
 */
package com.sysaro.xianmai.bean.mytask;

import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;

import java.util.List;

public class HomepageTaskListData {

    private Tasks_count tasks_count;
    private Task_activity_is_show task_activity_is_show;
    private List<TaskTagInfo> tags;
    /**
     * These five fields have package access, so classes in this package can read or write them
     * directly, bypassing the accessors; a change to a getter or setter does not cover those uses.
     */
    UserTaskStat user_task_stat;
    List<TaskInfo40> list;
    /**
     * total, per_page and limit are stored as sent with no relation enforced; a caller deriving a
     * page count can use total 45 with per_page 10 to get (45 + 10 - 1) / 10 = 5 in integer math.
     */
    int total;
    int per_page;
    int limit;

    /**
     * The getter returns the stored list itself, so changes a caller makes to it show up in this
     * object.
     */
    private List<String> banner_rebate;

    public List<String> getBanner_rebate() {
        return banner_rebate;
    }

    public void setBanner_rebate(List<String> banner_rebate) {
        this.banner_rebate = banner_rebate;
    }

    public Tasks_count getTasks_count() {
        return tasks_count;
    }

    public void setTasks_count(Tasks_count tasks_count) {
        this.tasks_count = tasks_count;
    }

    public Task_activity_is_show getTask_activity_is_show() {
        return task_activity_is_show;
    }

    public void setTask_activity_is_show(Task_activity_is_show task_activity_is_show) {
        this.task_activity_is_show = task_activity_is_show;
    }

    public List<TaskTagInfo> getTags() {
        return tags;
    }

    public void setTags(List<TaskTagInfo> tags) {
        this.tags = tags;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public UserTaskStat getUser_task_stat() {
        return user_task_stat;
    }

    public void setUser_task_stat(UserTaskStat user_task_stat) {
        this.user_task_stat = user_task_stat;
    }

    public List<TaskInfo40> getList() {
        return list;
    }

    public void setList(List<TaskInfo40> list) {
        this.list = list;
    }

    /**
     * This class is static nested and needs no outer instance. is_open is an int flag while the
     * counts and amounts are strings. Its total is a String though the outer total is an int, so
     * values such as day_rebate need parsing before arithmetic.
     */
    public static class Tasks_count {
        private int is_open;
        private String day_news;
        private String day_total_rebate;
        private String total;
        private String day_rebate;
        private String day_join;
        private String day_submit;
        private String time;

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public String getDay_news() {
            return day_news;
        }

        public void setDay_news(String day_news) {
            this.day_news = day_news;
        }

        public String getDay_total_rebate() {
            return day_total_rebate;
        }

        public void setDay_total_rebate(String day_total_rebate) {
            this.day_total_rebate = day_total_rebate;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getDay_rebate() {
            return day_rebate;
        }

        public void setDay_rebate(String day_rebate) {
            this.day_rebate = day_rebate;
        }

        public String getDay_submit() {
            return day_submit;
        }

        public void setDay_submit(String day_submit) {
            this.day_submit = day_submit;
        }

        public String getDay_join() {
            return day_join;
        }

        public void setDay_join(String day_join) {
            this.day_join = day_join;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Each activity is a pair of an int switch and a URL string, such as brokerage_turntable with
     * brokerage_turntable_url; the pairs are set separately, so a switch can be set while its URL
     * stays null.
     */
    public static class Task_activity_is_show {
        private int brokerage_turntable;
        private String brokerage_turntable_url;
        private int task_make_award;
        private String task_make_award_url;
        private int distribution_make_award;
        private String distribution_make_award_url;

        public int getBrokerage_turntable() {
            return brokerage_turntable;
        }

        public void setBrokerage_turntable(int brokerage_turntable) {
            this.brokerage_turntable = brokerage_turntable;
        }

        public String getBrokerage_turntable_url() {
            return brokerage_turntable_url;
        }

        public void setBrokerage_turntable_url(String brokerage_turntable_url) {
            this.brokerage_turntable_url = brokerage_turntable_url;
        }

        public int getTask_make_award() {
            return task_make_award;
        }

        public void setTask_make_award(int task_make_award) {
            this.task_make_award = task_make_award;
        }

        public String getTask_make_award_url() {
            return task_make_award_url;
        }

        public void setTask_make_award_url(String task_make_award_url) {
            this.task_make_award_url = task_make_award_url;
        }

        public int getDistribution_make_award() {
            return distribution_make_award;
        }

        public void setDistribution_make_award(int distribution_make_award) {
            this.distribution_make_award = distribution_make_award;
        }

        public String getDistribution_make_award_url() {
            return distribution_make_award_url;
        }

        public void setDistribution_make_award_url(String distribution_make_award_url) {
            this.distribution_make_award_url = distribution_make_award_url;
        }
    }

    /**
     * Two int counts with no check against each other or against the list size; both are 0 until
     * set.
     */
    public static class UserTaskStat {

        private int under_way_count;
        private int under_review_count;

        public int getUnder_way_count() {
            return under_way_count;
        }

        public void setUnder_way_count(int under_way_count) {
            this.under_way_count = under_way_count;
        }

        public int getUnder_review_count() {
            return under_review_count;
        }

        public void setUnder_review_count(int under_review_count) {
            this.under_review_count = under_review_count;
        }
    }
}
