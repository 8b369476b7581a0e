/*
 * Models the task-hall payload. It holds paging numbers (total, per_page), a limit, counts of the
 * user's tasks, and three task lists (tasks, tasks_rec, activity_list), along with ads and tags.
 * Small nested blocks cover tips, the rotating statistics, feature switches, the newcomer tip and
 * home recommendations. Nothing is computed: each accessor returns or replaces the stored field,
 * so lists come back as the same references and are null when never set. Several fields are
 * package-private, so code in com.sysaro.xianmai.bean.mytask can read or write them without the
 * accessors. Unlike TaskDetailsInfo, neither this class nor its nested types implement
 * Serializable.
 */
package com.sysaro.xianmai.bean.mytask;

import com.sysaro.xianmai.bean.homepage.TaskADInfo;
import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;

import java.util.List;

/**
 * The sample block lists the top-level keys. With total 24 and per_page 10, a caller rounding up
 * gets (24 + 10 - 1) / 10 = 3 pages, but no page math is done in this class.
 */
public class TaskHallData {
    /**
     * total : 24
     * per_page : 10
     * limit : 500000.00
     * tasks : []
     * user_task_stat : {"under_way_count":1,"under_review_count":1}
     * can_do_self_task : 3
     * can_do_sdk_task : 1
     */

    int total;
    /**
     * total, per_page, limit, user_task_stat, tasks, activity_list and audit_state have package
     * access, so classes in this package can assign them without going through setters.
     */
    int per_page;
    int limit;
    UserTaskStat user_task_stat;
    private Tip_entity tip_entity;
    private Tasks_count tasks_count;
    private Task_activity_is_show task_activity_is_show;
    private Newbie_tip newbie_tip;
    private List<String> banner_rebate;
    private List<Home_recommend> home_recommend_v53;
    private List<TaskTagInfo> tags;
    /**
     * can_do_self_task and can_do_sdk_task are Strings even though the sample shows 3 and 1, so
     * numeric checks need Integer.parseInt, which throws on null or non-digit text.
     */
    private String can_do_self_task;
    private String can_do_sdk_task;
    /**
     * Separate from Task_activity_is_show.task_background_url; this class does not choose between
     * the two.
     */
    private String top_background_url;
    /**
     * tasks, tasks_rec and activity_list share the element type TaskInfo40 but are independent
     * lists; nothing here merges or deduplicates them.
     */
    List<TaskInfo40> tasks;
    private List<TaskInfo40> tasks_rec;
    List<TaskInfo40> activity_list;
    private List<TaskADInfo> ad;
    int audit_state;

    public List<TaskADInfo> getAd() {
        return ad;
    }

    public void setAd(List<TaskADInfo> ad) {
        this.ad = ad;
    }

    /**
     * audit_state has a getter but no setter; it reads 0 until the field is assigned directly.
     */
    public int getAudit_state() {
        return audit_state;
    }

    public List<TaskInfo40> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<TaskInfo40> activity_list) {
        this.activity_list = activity_list;
    }

    public String getCan_do_self_task() {
        return can_do_self_task;
    }

    public void setCan_do_self_task(String can_do_self_task) {
        this.can_do_self_task = can_do_self_task;
    }

    public String getCan_do_sdk_task() {
        return can_do_sdk_task;
    }

    public void setCan_do_sdk_task(String can_do_sdk_task) {
        this.can_do_sdk_task = can_do_sdk_task;
    }

    public Tip_entity getTip_entity() {
        return tip_entity;
    }

    public void setTip_entity(Tip_entity tip_entity) {
        this.tip_entity = tip_entity;
    }

    public List<Home_recommend> getHome_recommend_v53() {
        return home_recommend_v53;
    }

    public void setHome_recommend_v53(List<Home_recommend> home_recommend_v53) {
        this.home_recommend_v53 = home_recommend_v53;
    }

    public Newbie_tip getNewbie_tip() {
        return newbie_tip;
    }

    public void setNewbie_tip(Newbie_tip newbie_tip) {
        this.newbie_tip = newbie_tip;
    }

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

    /**
     * Returns the stored list itself, so a caller that appends to or clears it changes this
     * object's data; null when never set.
     */
    public List<TaskInfo40> getTasks() {
        return tasks;
    }

    public UserTaskStat getUser_task_stat() {
        return user_task_stat;
    }

    public void setUser_task_stat(UserTaskStat user_task_stat) {
        this.user_task_stat = user_task_stat;
    }

    public void setTasks(List<TaskInfo40> tasks) {
        this.tasks = tasks;
    }

    public List<TaskInfo40> getTasks_rec() {
        return tasks_rec;
    }

    public void setTasks_rec(List<TaskInfo40> tasks_rec) {
        this.tasks_rec = tasks_rec;
    }

    public String getTop_background_url() {
        return top_background_url;
    }

    public void setTop_background_url(String top_background_url) {
        this.top_background_url = top_background_url;
    }

    /**
     * One home-recommendation card with id, title, image and url, plus show_open_service_button,
     * an int switch that is 0 in the sample and also 0 when never set.
     */
    public static class Home_recommend {
        /**
         * 主页
         * id : 1
         * title : home_recommend_1
         * url :
         * show_open_service_button : 0
         */

        private int id;
        private String title;
        private String image;
        private String url;
        private int show_open_service_button;

        public int getShow_open_service_button() {
            return show_open_service_button;
        }

        public void setShow_open_service_button(int show_open_service_button) {
            this.show_open_service_button = show_open_service_button;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * is_open is a String here, "1" in the sample, but an int in Tasks_count, so the two switches
     * need different comparisons: "1".equals(...) here, == 1 there.
     */
    public static class Newbie_tip {
        private String is_open;
        /**
         * is_open : 1
         * content :   新人必读（必看）
         * url:
         */
        private String icon;
        private String content;
        private String url;

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Two notices, each a text paired with a link: top_notice with top_notice_link, and bottom_tip
     * with bottom_tip_url. The link fields have no key in the sample, so a link can be null while
     * its text is set.
     */
    public static class Tip_entity {
        /**
         * top_notice : <当前高质量任务尚少，赏金较低,请谨慎参与..., 建议多测试, 对新人有较大优势>
         * bottom_tip : 以下推荐：请谨慎参与
         */
        private String top_notice;
        private String top_notice_link;
        private String bottom_tip;
        private String bottom_tip_url;

        public String getBottom_tip() {
            return bottom_tip;
        }

        public void setBottom_tip(String bottom_tip) {
            this.bottom_tip = bottom_tip;
        }

        public String getBottom_tip_url() {
            return bottom_tip_url;
        }

        public void setBottom_tip_url(String bottom_tip_url) {
            this.bottom_tip_url = bottom_tip_url;
        }

        public String getTop_notice() {
            return top_notice;
        }

        public void setTop_notice(String top_notice) {
            this.top_notice = top_notice;
        }

        public String getTop_notice_link() {
            return top_notice_link;
        }

        public void setTop_notice_link(String top_notice_link) {
            this.top_notice_link = top_notice_link;
        }
    }

    /**
     * Statistics for the rotating banner. Every value except is_open is a String even when
     * numeric, e.g. total "1500010" and day_rebate "960.00", so sums or comparisons need parsing
     * first, and time carries a unit suffix in the sample.
     */
    public static class Tasks_count {

        /**
         * is_open : 1
         * day_news : 您有新的任务待领取！
         * day_total_rebate : 960.00
         * total : 1500010
         * day_rebate : 960.00
         * day_submit : 8
         * day_join : 9
         * time : 12时
         */

        private int is_open;//是否开启轮播
        private String day_news;
        private String day_total_rebate;
        private String total;
        private String day_rebate;
        private String day_submit;
        private String day_join;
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
     * Feature switches paired with URLs. Each int switch uses 1 for show and 0 for hide, so a
     * switch that is never set stays 0 and hides its feature.
     */
    public static class Task_activity_is_show {
        //是否显示   1         显示0     不显示

        /**
         * task_make_award : 1
         * distribution_make_award : 1
         */

        private int task_make_award;
        private int distribution_make_award;
        //任务转盘开关
        private int brokerage_turntable;
        /**
         * Kept independently of the brokerage_turntable switch above; nothing here clears the URL
         * when the switch is 0, so readers check the switch first.
         */
        private String brokerage_turntable_url;
        //任务大厅顶部背景
        private String task_background_url;
        //分销大厅顶部背景
        private String distribution_background_url;
        //任务打榜
        private String task_make_award_url;
        //分销打榜
        private String distribution_make_award_url;


        public String getTask_background_url() {
            return task_background_url;
        }

        public void setTask_background_url(String task_background_url) {
            this.task_background_url = task_background_url;
        }

        public String getDistribution_background_url() {
            return distribution_background_url;
        }

        public void setDistribution_background_url(String distribution_background_url) {
            this.distribution_background_url = distribution_background_url;
        }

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
     * Counts of the user's tasks under way and under review, 1 each in the sample; both are ints,
     * so they read 0 when never set.
     */
    public static class UserTaskStat {

        /**
         * under_way_count : 1
         * under_review_count : 1
         */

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
