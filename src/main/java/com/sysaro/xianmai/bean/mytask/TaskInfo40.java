/*
 * Holds one task as a mutable bean: display text, money amounts kept as strings, start and end
 * times as strings, continuation-round times as long timestamps, and integer flags for counters
 * and display options. Each private field has its own getter and setter, and no method ties one
 * field to another. getId and getTimes_count are the exceptions to plain access: they store ints
 * but hand back strings. An item can carry a list of other TaskInfo40 items in topTaskList, so the
 * type nests inside itself. can_take starts at 1 and index at -1, so an unset value can be told
 * apart from an explicit 0.
 */
package com.sysaro.xianmai.bean.mytask;

import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Serializable lets an instance, with the objects it references, be written through
 * Java object serialization.
 */
public class TaskInfo40 implements Serializable {


    /**
     * 任务id
     */
    private int id;
    /**
     * 任务标题
     */
    private String title;
    /**
     * 任务开始时间
     */
    private String start_time;
    /**
     * 任务结束时间
     */
    private String end_time;
    /**
     * 是否显示倒计时
     */
    private int time_tips;
    /**
     * 限制领取次数
     */
    private int limits;
    /**
     * 任务图片
     */
    private String task_img;
    /**
     * 赏金
     */
    private String bounty;
    /**
     * 实际支付（支付*返点）
     */
    private String times;
    /**
     * 次数计数
     */
    private int times_count;
    /**
     * 任务补贴
     */
    private String subsidy;
    /**
     * 任务类型   1有用户id 2无用户id
     */
    private int type;
    /**
     * 已领奖励
     */
    private String get_task_num;
    /**
     * 有用户id时：本轮任务领取比例
     */
    private String get_task_ratio;
    /**
     * 下一轮开启时间 空表示查看上一轮
     */
    private String next_task_time;

    /**
     * 次数是否展示
     */
    private int is_show_surplus_times;

    /**
     * 续做结束时间
     */
    private long goOnEndTime;
    /**
     * 续做结束时间   时间戳
     */
    private long last_expired_at;
    /**
     * 结束时间 时间戳
     */
    private long ent_time;
    /**
     * 下轮续做开始时间 时间戳
     */
    private long nextEntTime;

    /**
     * 下一轮总的任务领取个数
     */
    private String task_receive_num;

    /**
     * Defaults to 0, so any item whose type is never set is treated as an ordinary, non-pinned
     * row.
     */
    private int itemType;//0非置顶任务item  1置顶任务item

    /**
     * Uses the enclosing class as its element type, so a pinned-row item can hold its own list of
     * tasks. It stays null until setTopTaskList is called.
     */
    private List<TaskInfo40> topTaskList; //置顶任务集合


    /**
     * 平台集合
     */
    private List<String> platform_list;

    /**
     * 领取时间间隔
     */
    private int is_remind;

    private String activity_url;

    //本日剩余次数
    private int surplus_not_finished_task_num;

    /**
     * The initializer runs at construction, so an item whose setter is never called reports 1.
     * Every other int flag here reports 0 in that case.
     */
    private int can_take = 1;//可领取[默认可领取，当接口异常和请求不到是否可领取状态时]

    //佣金卡
    private int commission_card_is_use;//是否有权限使用 0没有  1有权限使用
    /**
     * Kept as a string, so any arithmetic with the multiplier must parse it first. It stays null
     * until it is set.
     */
    private String commission_card_multiple;//佣金加成倍数

    /**
     * Package-private rather than private, so classes in the same package can read or change it
     * directly without going through isSetCountDown.
     */
    boolean isSetCountDown;

    //标签
    private ArrayList<TaskTagInfo> tags;

    // 0为单次领取   1为重复领取
    private int is_multi;
    //是否为分销任务  0否 1是
    private int is_distribution;

    /**
     * Plain boolean with no link to list position; it is true only after setLast(true) is called.
     */
    private boolean isLast;
    private int is_top_icon;
    private int is_show_info;
    /**
     * The -1 default is a sentinel: once setIndex has stored any value, including 0, the "never
     * set" state can no longer be seen.
     */
    private int index = -1;//是否第一次处理过




    /**
     * An int flag rather than a boolean; the value is returned exactly as stored, with no check on
     * its range.
     */
    public int getIs_show_surplus_times() {
        return is_show_surplus_times;
    }

    public void setIs_show_surplus_times(int is_show_surplus_times) {
        this.is_show_surplus_times = is_show_surplus_times;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    public List<String> getPlatform_list() {
        return platform_list;
    }

    public void setPlatform_list(List<String> platform_list) {
        this.platform_list = platform_list;
    }

    public int getSurplus_not_finished_task_num() {
        return surplus_not_finished_task_num;
    }

    public void setSurplus_not_finished_task_num(int surplus_not_finished_task_num) {
        this.surplus_not_finished_task_num = surplus_not_finished_task_num;
    }

    public int getCommission_card_is_use() {
        return commission_card_is_use;
    }

    public void setCommission_card_is_use(int commission_card_is_use) {
        this.commission_card_is_use = commission_card_is_use;
    }

    public String getCommission_card_multiple() {
        return commission_card_multiple;
    }

    public void setCommission_card_multiple(String commission_card_multiple) {
        this.commission_card_multiple = commission_card_multiple;
    }

    public int getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    /**
     * The accessor pair is named isSetCountDown and setSetCountDown, because the field name
     * already starts with "is".
     */
    public boolean isSetCountDown() {
        return isSetCountDown;
    }

    public void setSetCountDown(boolean setCountDown) {
        isSetCountDown = setCountDown;
    }

    /**
     * The task_desc field is declared just below this getter. Field order in Java does not affect
     * access, so it works like the other fields.
     */
    public String getTask_desc() {
        return task_desc;
    }

    private String task_desc;
    public String getGet_task_ratio() {
        return get_task_ratio;
    }

    /**
     * goOnEndTime and last_expired_at both hold a continuation end time. Each is set on its own,
     * and nothing here copies one into the other.
     */
    public long getGoOnEndTime() {
        return goOnEndTime;
    }

    public long getLast_expired_at() {
        return last_expired_at;
    }

    /**
     * ent_time is a long timestamp and end_time is a string. Both are set independently, and no
     * code keeps them in step.
     */
    public long getEnt_time() {
        return ent_time;
    }

    public void setEnt_time(long ent_time) {
        this.ent_time = ent_time;
    }

    public void setLast_expired_at(long last_expired_at) {
        this.last_expired_at = last_expired_at;
    }


    public void setGoOnEndTime(long goOnEndTime) {
        this.goOnEndTime = goOnEndTime;
    }

    public String getTask_receive_num() {
        return task_receive_num;
    }

    public void setTask_receive_num(String task_receive_num) {
        this.task_receive_num = task_receive_num;
    }

    /**
     * Returns 0 until set, so a zero value cannot be told apart from a missing next-round time.
     */
    public long getNextEntTime() {
        return nextEntTime;
    }

    public void setNextEntTime(long nextEntTime) {
        this.nextEntTime = nextEntTime;
    }

    public void setGet_task_ratio(String get_task_ratio) {
        this.get_task_ratio = get_task_ratio;
    }


    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }



    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getGet_task_num() {
        return get_task_num;
    }

    public String getNext_task_time() {
        return next_task_time;
    }

    public void setNext_task_time(String next_task_time) {
        this.next_task_time = next_task_time;
    }

    public void setGet_task_num(String get_task_num) {
        this.get_task_num = get_task_num;
    }

    public int getIs_subsidy() {
        return is_subsidy;
    }

    public void setIs_subsidy(int is_subsidy) {
        this.is_subsidy = is_subsidy;
    }

    /**
     * Declared between its accessors. It behaves like any other private int field and defaults to
     * 0.
     */
    private int is_subsidy;

    public int getIs_top_icon() {
        return is_top_icon;
    }

    public void setIs_top_icon(int is_top_icon) {
        this.is_top_icon = is_top_icon;
    }

    public int getIs_show_info() {
        return is_show_info;
    }

    public void setIs_show_info(int is_show_info) {
        this.is_show_info = is_show_info;
    }




    public String getSurplus_times() {
        return surplus_times;
    }

    public void setSurplus_times(String surplus_times) {
        this.surplus_times = surplus_times;
    }

    /**
     * 那些人的可领取次数
     */
    private String surplus_times;

    /**
     * Converts the stored int on every call, e.g. id 35 gives "35". An id that was never set gives
     * "0", so the result is never null even though the setter takes an int.
     */
    public String getId() {
        return String.valueOf(id);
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getTime_tips() {
        return time_tips;
    }

    public void setTime_tips(int time_tips) {
        this.time_tips = time_tips;
    }

    public int getLimits() {
        return limits;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public String getTask_img() {
        return task_img;
    }

    public void setTask_img(String task_img) {
        this.task_img = task_img;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * Returns the int count as text each time, e.g. 3 gives "3" and an unset count gives "0".
     * Callers that need a number must parse it back.
     */
    public String getTimes_count() {
        return String.valueOf(times_count);
    }

    public void setTimes_count(int times_count) {
        this.times_count = times_count;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the list held in the field itself, so a caller who changes it also changes this
     * item.
     */
    public List<TaskInfo40> getTopTaskList() {
        return topTaskList;
    }

    public void setTopTaskList(List<TaskInfo40> topTaskList) {
        this.topTaskList = topTaskList;
    }

    public void setCan_take(int can_take) {
        this.can_take = can_take;
    }

    public int getCan_take() {
        return can_take;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * Typed as ArrayList rather than List, so a caller holding another List implementation must
     * copy it into an ArrayList before calling setTags.
     */
    public ArrayList<TaskTagInfo> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TaskTagInfo> tags) {
        this.tags = tags;
    }

    public int getIs_multi() {
        return is_multi;
    }

    public void setIs_multi(int is_multi) {
        this.is_multi = is_multi;
    }

    public int getIs_distribution() {
        return is_distribution;
    }

    public void setIs_distribution(int is_distribution) {
        this.is_distribution = is_distribution;
    }
}
