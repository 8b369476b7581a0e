/*
 * Gathers everything the home screen receives in one object: account figures, status codes, banner
 * and popup sections, task and goods lists, and links. Each top-level field has a plain getter and
 * setter with no checks or conversion, so reference fields read null and int fields read 0 until
 * they are assigned. Getters return the stored objects themselves, so a caller that edits a
 * returned list or nested section changes this object. Nested sections come either as static
 * classes, which can be created alone, or as inner classes, which need an enclosing HomeData.
 */
package com.sysaro.xianmai.bean.homepage;

import com.sysaro.xianmai.bean.UserMenu;
import com.sysaro.xianmai.bean.shoppingmall.NewsExclusiveGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.RushInfo;

import java.util.List;

public class HomeData {

    /**
     * Amounts are kept as text, here and in make_money_today, so any sum or comparison needs
     * parsing by the caller, and the format is whatever was supplied.
     */
    private String balance;//用户账户余额

    private String make_money_today;//今日赚金

    /**
     * Elements are TaskZoomBean, an inner class, so each one is bound to an enclosing HomeData
     * instance.
     */
    private List<TaskZoomBean> task_classify_list;

    /**
     * Holds MemuBean entries in the order supplied; nothing in this class sorts them by sort_id or
     * zone_id.
     */
    private List<MemuBean> home_recommend;

    /**
     * If this value is never set it stays at the int default 0, which reads the same as the
     * explicit 0 case in the comment, so a missing value cannot be told apart from it.
     */
    private int be_overdue;//非会员过期时间 0  : 只有过期才弹，不过期前面已经判断 1：非会员今天内过期 2:非会员过期不在今天内

    /**
     * Uses the same ADInfo element type as the ad list below.
     */
    private List<ADInfo> optimization_goods_list;

    private String h5_home_page;//h5首页

    /**
     * Despite the name, this holds a single RushInfo object, not a collection, and it is null when
     * absent.
     */
    private RushInfo activity_list;

    private List<NewsExclusiveGoodsInfo> news_exclusive_goods_list;

    /**
     * The listed codes run from 1 to 6, so the unset default 0 matches none of them; readers meet
     * it as a separate case when the value was never assigned.
     */
    private int audit_state;//1 未审核 2机器审核成功 3机器审核失败 4 人工审核成功 5 人工审核失败 6 账号被封

    /**
     * The list is stored independently of is_show_menu; nothing in this class ties the two fields
     * together.
     */
    private List<UserMenu> menu;//用户状态 等级 头像 名称

    private Msg_password_suspension msg_password_suspension;//认证接单团队信息

    private String show_open_service_pic;//开通角标图片

    /**
     * This is held as a String rather than a numeric flag, as is can_do_sdk_task below, so any
     * test on it is a string test and must allow for null when absent.
     */
    private String can_do_self_task;//自有任务角标

    private String can_do_sdk_task;//sdk任务角标

    private Msg_task_experience_suspension msg_task_experience_suspension;//体验任务

    private Msg_top_suspension msg_top_suspension; //任务活动，轮播图

    /**
     * The type codes in the comment are not enforced here; the list holds whatever HomepageTag
     * entries were supplied, in that order and of any length.
     */
    private List<HomepageTag> tags; //首页4个标签：2：提现  1：兑换  3：分享 4: 任务

    /**
     * A single Statistic_data section whose values are all text; see that class.
     */
    private Statistic_data statistic_data; //用户数据统计

    /**
     * Entries are plain text lines, and no structure is kept for them here.
     */
    private List<String> rewards_list; //获奖记录

    private Good_welfare good_welfare;//好物福利

    private Msg_suspension msg_suspension;//跑马灯

    private Suspension suspension;

    /**
     * A plain int count, so 0 covers both the case of no tasks in progress and a value that was
     * never set.
     */
    private int user_doing_tasks_count;//进行中任务

    private String membership_benefits;//身份标记

    private List<ADInfo> ad;//挂件

    /**
     * Kept exactly as given; this class does no validation or download with it.
     */
    private String new_app_url; //最新apk包地址

    /**
     * Only 1 and 2 are defined, so a reader testing for them also meets 0 whenever the value was
     * never assigned.
     */
    private int subscribe_or_not; //是否关注公众号 1：未关注   2：已关注

    private int activity_cover_id; //榜单赢现金活动id

    private String top_background_img;//首页背景图片处理成透明状态

    /**
     * An int code whose values are not defined here; like the other int flags, it reads 0 when
     * never set.
     */
    private int is_open_service;//接单状态

    private int is_show_menu;//用户状态 等级 头像 是否显示

    /**
     * Holds one TasksCarriedOutBean, not a list, with a name, an images string and an id; it is
     * null when absent.
     */
    private TasksCarriedOutBean tasks_carried_out;//正在进行的任务


    /**
     * An int code with no values defined here; it reads 0 when unset.
     */
    private int new_person_guidance;//是否显示新人引导图

    private int can_take_tastedTask;//是否能领取试玩任务

    /**
     * A count of 0 is also what an unset value reads as.
     */
    private int unreadMsgCount;//未读消息数


    /**
     * Returns the stored list reference, not a copy, so adding or removing items through it
     * changes this object. The same holds for every list getter here.
     */
    public List<ADInfo> getOptimization_goods_list() {
        return optimization_goods_list;
    }


    public String getH5_home_page() {
        return h5_home_page;
    }

    public void setH5_home_page(String h5_home_page) {
        this.h5_home_page = h5_home_page;
    }

    public void setOptimization_goods_list(List<ADInfo> optimization_goods_list) {
        this.optimization_goods_list = optimization_goods_list;
    }

    public RushInfo getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(RushInfo activity_list) {
        this.activity_list = activity_list;
    }

    public List<NewsExclusiveGoodsInfo> getNews_exclusive_goods_list() {
        return news_exclusive_goods_list;
    }

    public void setNews_exclusive_goods_list(List<NewsExclusiveGoodsInfo> news_exclusive_goods_list) {
        this.news_exclusive_goods_list = news_exclusive_goods_list;
    }

    public int getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(int audit_state) {
        this.audit_state = audit_state;
    }

    public int getActivity_cover_id() {
        return activity_cover_id;
    }

    public void setActivity_cover_id(int activity_cover_id) {
        this.activity_cover_id = activity_cover_id;
    }

    public List<UserMenu> getMenu() {
        return menu;
    }

    public void setMenu(List<UserMenu> menu) {
        this.menu = menu;
    }

    public int getIs_show_menu() {
        return is_show_menu;
    }

    public void setIs_show_menu(int is_show_menu) {
        this.is_show_menu = is_show_menu;
    }


    public Msg_password_suspension getMsg_password_suspension() {
        return msg_password_suspension;
    }

    public void setMsg_password_suspension(Msg_password_suspension msg_password_suspension) {
        this.msg_password_suspension = msg_password_suspension;
    }

    public String getShow_open_service_pic() {
        return show_open_service_pic;
    }

    public void setShow_open_service_pic(String show_open_service_pic) {
        this.show_open_service_pic = show_open_service_pic;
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

    public Msg_task_experience_suspension getMsg_task_experience_suspension() {
        return msg_task_experience_suspension;
    }

    public void setMsg_task_experience_suspension(Msg_task_experience_suspension msg_task_experience_suspension) {
        this.msg_task_experience_suspension = msg_task_experience_suspension;
    }

    public Msg_top_suspension getMsg_top_suspension() {
        return msg_top_suspension;
    }

    public void setMsg_top_suspension(Msg_top_suspension msg_top_suspension) {
        this.msg_top_suspension = msg_top_suspension;
    }

    public List<HomepageTag> getTags() {
        return tags;
    }

    public void setTags(List<HomepageTag> tags) {
        this.tags = tags;
    }

    public Statistic_data getStatistic_data() {
        return statistic_data;
    }

    public void setStatistic_data(Statistic_data statistic_data) {
        this.statistic_data = statistic_data;
    }

    public List<String> getRewards_list() {
        return rewards_list;
    }

    public void setRewards_list(List<String> rewards_list) {
        this.rewards_list = rewards_list;
    }

    public Good_welfare getGood_welfare() {
        return good_welfare;
    }

    public void setGood_welfare(Good_welfare good_welfare) {
        this.good_welfare = good_welfare;
    }

    public Msg_suspension getMsg_suspension() {
        return msg_suspension;
    }

    public void setMsg_suspension(Msg_suspension msg_suspension) {
        this.msg_suspension = msg_suspension;
    }

    public Suspension getSuspension() {
        return suspension;
    }

    public void setSuspension(Suspension suspension) {
        this.suspension = suspension;
    }

    public int getUser_doing_tasks_count() {
        return user_doing_tasks_count;
    }

    public void setUser_doing_tasks_count(int user_doing_tasks_count) {
        this.user_doing_tasks_count = user_doing_tasks_count;
    }

    public String getMembership_benefits() {
        return membership_benefits;
    }

    public List<ADInfo> getAd() {
        return ad;
    }

    public void setAd(List<ADInfo> ad) {
        this.ad = ad;
    }

    public void setMembership_benefits(String membership_benefits) {
        this.membership_benefits = membership_benefits;
    }


    public String getNew_app_url() {
        return new_app_url;
    }

    public void setNew_app_url(String new_app_url) {
        this.new_app_url = new_app_url;
    }

    public int getSubscribe_or_not() {
        return subscribe_or_not;
    }

    public String getTop_background_img() {
        return top_background_img;
    }

    public void setTop_background_img(String top_background_img) {
        this.top_background_img = top_background_img;
    }

    public void setSubscribe_or_not(int subscribe_or_not) {
        this.subscribe_or_not = subscribe_or_not;
    }

    public int getIs_open_service() {
        return is_open_service;
    }

    public void setIs_open_service(int is_open_service) {
        this.is_open_service = is_open_service;
    }

    public TasksCarriedOutBean getTasks_carried_out() {
        return tasks_carried_out;
    }

    public void setTasks_carried_out(TasksCarriedOutBean tasks_carried_out) {
        this.tasks_carried_out = tasks_carried_out;
    }

    public int getNew_person_guidance() {
        return new_person_guidance;
    }

    public void setNew_person_guidance(int new_person_guidance) {
        this.new_person_guidance = new_person_guidance;
    }

    public int getCan_take_tastedTask() {
        return can_take_tastedTask;
    }

    public void setCan_take_tastedTask(int can_take_tastedTask) {
        this.can_take_tastedTask = can_take_tastedTask;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    /**
     * This is a static nested class, so it can be created without a HomeData. It has content, icon
     * and is_show but no url, unlike the three other Msg_ suspension classes, so it offers no
     * getUrl.
     */
    public static class Msg_password_suspension {
        private String content;
        private String icon;
        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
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
    }

    /**
     * Has the same four fields as Msg_top_suspension and Msg_suspension, yet all three are
     * separate types. A value of one cannot be assigned to a field of another, and a change to one
     * shape does not carry over to the others.
     */
    public static class Msg_task_experience_suspension {
        private String url;
        private String content;
        private String icon;
        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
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

    public static class Msg_top_suspension {
        private String url;
        private String content;
        private String icon;
        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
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
     * Every statistic, including deadline, is kept as a String, so counts and sums need parsing
     * before any arithmetic. user_get_fee is declared below its own accessors; field order inside
     * a class does not affect access, so those accessors work the same as the others.
     */
    public static class Statistic_data {
        private String total;
        private String sum_fee;
        private String sum_task_times;
        private String deadline;

        public String getUser_get_fee() {
            return user_get_fee;
        }

        public void setUser_get_fee(String user_get_fee) {
            this.user_get_fee = user_get_fee;
        }

        private String user_get_fee;
        private String sum_register;
        private String sum_task;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getSum_fee() {
            return sum_fee;
        }

        public void setSum_fee(String sum_fee) {
            this.sum_fee = sum_fee;
        }

        public String getSum_task_times() {
            return sum_task_times;
        }

        public void setSum_task_times(String sum_task_times) {
            this.sum_task_times = sum_task_times;
        }

        public String getSum_register() {
            return sum_register;
        }

        public void setSum_register(String sum_register) {
            this.sum_register = sum_register;
        }

        public String getSum_task() {
            return sum_task;
        }

        public void setSum_task(String sum_task) {
            this.sum_task = sum_task;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }
    }

    /**
     * Holds only a url and an is_show value. It is static, so it needs no enclosing HomeData.
     */
    public static class Good_welfare {
        private String url;
        private int is_show;


        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Msg_suspension {
        private String url;
        private String content;
        private String icon;
        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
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
     * Its fields have package access rather than private, so code in the same package can read or
     * write them directly, bypassing the getters and setters.
     */
    public static class Suspension {
        int is_show;
        int push_popup_id;
        String push_popup_text;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getPush_popup_id() {
            return push_popup_id;
        }

        public void setPush_popup_id(int push_popup_id) {
            this.push_popup_id = push_popup_id;
        }

        public String getPush_popup_text() {
            return push_popup_text;
        }

        public void setPush_popup_text(String push_popup_text) {
            this.push_popup_text = push_popup_text;
        }
    }


    /**
     * This is a non-static inner class: every instance keeps a hidden reference to an enclosing
     * HomeData, and creating one needs an existing HomeData, as in home.new TaskZoomBean(). Its
     * fields have package access. app_home_sort is only stored; nothing in this class orders
     * entries by it.
     */
    public class TaskZoomBean {
        String image;
        int category_id;
        int app_home_sort;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public int getApp_home_sort() {
            return app_home_sort;
        }

        public void setApp_home_sort(int app_home_sort) {
            this.app_home_sort = app_home_sort;
        }
    }

    /**
     * An inner class like TaskZoomBean, with package-access fields and an int type whose values
     * are not defined here.
     */
    public class MemuBean {
        int type;
        String image;
        String url;
        int zone_id;
        int sort_id;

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

        public int getZone_id() {
            return zone_id;
        }

        public void setZone_id(int zone_id) {
            this.zone_id = zone_id;
        }

        public int getSort_id() {
            return sort_id;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getMake_money_today() {
        return make_money_today;
    }

    public void setMake_money_today(String make_money_today) {
        this.make_money_today = make_money_today;
    }

    public List<TaskZoomBean> getTask_classify_list() {
        return task_classify_list;
    }

    public void setTask_classify_list(List<TaskZoomBean> task_classify_list) {
        this.task_classify_list = task_classify_list;
    }

    public List<MemuBean> getHome_recommend() {
        return home_recommend;
    }

    public void setHome_recommend(List<MemuBean> home_recommend) {
        this.home_recommend = home_recommend;
    }

    /**
     * Returns the stored code unchanged, which is 0 when it was never set.
     */
    public int getBe_overdue() {
        return be_overdue;
    }

    public void setBe_overdue(int be_overdue) {
        this.be_overdue = be_overdue;
    }

    /**
     * An inner class like TaskZoomBean, so each instance needs an enclosing HomeData. images is
     * one String, not a list, and the fields have package access.
     */
    public class TasksCarriedOutBean {
        String name;
        String images;
        int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
