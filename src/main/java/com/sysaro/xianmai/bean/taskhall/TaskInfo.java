/*
 * Represents one task-list entry that also serves as a list item: besides the task's text fields,
 * it carries an itemType int, its tag list and a nested list of further TaskInfo objects. Three
 * constructors fill different subsets. The 11-argument one sets the text fields and leaves
 * itemType 0, the int one sets only itemType, and the empty one sets nothing, leaving every
 * reference null.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.util.ArrayList;

public class TaskInfo {


    private String id;
    private String title;
    private String start_time;
    private String end_time;
    private String task_img;
    private String time_tips;
    private String bounty;
    private String times;
    private String limits;
    private String is_tasted;
    private String times_count;
    /**
     * Stays 0 unless the itemType constructor or setItemType is used, so code that switches on it
     * treats such entries as type 0.
     */
    private int itemType;
    /**
     * Package-private, so classes in the same package can read or replace this list directly
     * without the getter.
     */
    ArrayList<TaskTagInfo> taskTagInfos;

    /**
     * Holds further TaskInfo entries, each of which may carry its own list in turn.
     */
    ArrayList<TaskInfo> topTaskList;

    public TaskInfo(String id, String title, String start_time, String end_time, String task_img, String time_tips, String bounty, String times, String limits, String is_tasted, String times_count) {
        this.id = id;
        this.title = title;
        this.start_time = start_time;
        this.end_time = end_time;
        this.task_img = task_img;
        this.time_tips = time_tips;
        this.bounty = bounty;
        this.times = times;
        this.limits = limits;
        this.is_tasted = is_tasted;
        this.times_count = times_count;
    }

    public TaskInfo() {
    }

    /**
     * Creates an entry with only a type set; every text field and both lists stay null, so their
     * getters return null.
     */
    public TaskInfo(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getTask_img() {
        return task_img;
    }

    public void setTask_img(String task_img) {
        this.task_img = task_img;
    }

    public String getTime_tips() {
        return time_tips;
    }

    public void setTime_tips(String time_tips) {
        this.time_tips = time_tips;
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

    public String getLimits() {
        return limits;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public String getIs_tasted() {
        return is_tasted;
    }

    public void setIs_tasted(String is_tasted) {
        this.is_tasted = is_tasted;
    }

    public String getTimes_count() {
        return times_count;
    }

    public void setTimes_count(String times_count) {
        this.times_count = times_count;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ArrayList<TaskTagInfo> getTaskTagInfos() {
        return taskTagInfos;
    }

    public void setTaskTagInfos(ArrayList<TaskTagInfo> taskTagInfos) {
        this.taskTagInfos = taskTagInfos;
    }

    public ArrayList<TaskInfo> getTopTaskList() {
        return topTaskList;
    }

    public void setTopTaskList(ArrayList<TaskInfo> topTaskList) {
        this.topTaskList = topTaskList;
    }
}
