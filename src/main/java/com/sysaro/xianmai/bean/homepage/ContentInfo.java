/*
 * Mutable serializable bean for one task shown on the home page, holding thirteen string fields
 * with a getter and a setter for each. It can be built empty and filled by setters, or filled all
 * at once by the thirteen-argument constructor.
 */
package com.sysaro.xianmai.bean.homepage;

import java.io.Serializable;

/**
 * 首页任务内容
 */
public class ContentInfo implements Serializable {
    private String id;
    private String title;
    /**
     * Times are kept as raw strings, and nothing here parses them or checks that start_time comes
     * before end_time.
     */
    private String start_time;
    private String end_time;
    private String task_img;
    private String time_tips;
    /**
     * Numeric-looking values such as bounty, times, limits and times_count are strings too, so a
     * caller comparing them must parse them first; a plain text compare puts "10" before "9".
     */
    private String bounty;
    private String times;
    private String imgRecord;
    private String limits_tip;
    private String limits;
    /**
     * Held as a string rather than a boolean, so whatever text arrives is stored unchanged.
     */
    private String is_tasted;
    private String times_count;

    /**
     * Leaves every field null.
     */
    public ContentInfo() {
    }

    /**
     * All thirteen parameters are strings assigned by position, so passing them out of order still
     * compiles and silently swaps values between fields.
     */
    public ContentInfo(String id, String title, String start_time, String end_time, String task_img, String time_tips, String bounty, String times, String imgRecord, String limits_tip, String limits, String is_tasted, String times_count) {
        this.id = id;
        this.title = title;
        this.start_time = start_time;
        this.end_time = end_time;
        this.task_img = task_img;
        this.time_tips = time_tips;
        this.bounty = bounty;
        this.times = times;
        this.imgRecord = imgRecord;
        this.limits_tip = limits_tip;
        this.limits = limits;
        this.is_tasted = is_tasted;
        this.times_count = times_count;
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

    public String getImgRecord() {
        return imgRecord;
    }

    public void setImgRecord(String imgRecord) {
        this.imgRecord = imgRecord;
    }

    public String getLimits_tip() {
        return limits_tip;
    }

    public void setLimits_tip(String limits_tip) {
        this.limits_tip = limits_tip;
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
}
