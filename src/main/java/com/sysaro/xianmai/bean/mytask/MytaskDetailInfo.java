/*
 * Holds the details of one task as strings, plus the int time_expired, the long endTime and
 * attentionValue, each with a getter and a setter. It implements Serializable, and every field is
 * a String or a primitive, so Java serialization of an instance needs no other Serializable types.
 * The constructor fills twelve fields and leaves endTime at 0 and attentionValue at null until
 * their setters run.
 */
package com.sysaro.xianmai.bean.mytask;

import java.io.Serializable;

public class MytaskDetailInfo implements Serializable {
    private String title;
    private String create_at;
    private String limit_expired;
    private String state;
    private String msg_time;
    private String remark;
    private String button_state;
    private String button_msg;

    /**
     * Takes twelve values in a fixed order: the eight declared above, then counts, require_intro
     * and task_id, with the int time_expired last. Eleven of the values are strings, so swapping
     * two of them compiles but stores each in the wrong field.
     */
    public MytaskDetailInfo(String title, String create_at, String limit_expired, String state, String msg_time, String remark, String button_state, String button_msg, String counts, String require_intro, String task_id, int time_expired) {
        this.title = title;
        this.create_at = create_at;
        this.limit_expired = limit_expired;
        this.state = state;
        this.msg_time = msg_time;
        this.remark = remark;
        this.button_state = button_state;
        this.button_msg = button_msg;
        this.counts = counts;
        this.require_intro = require_intro;
        this.task_id = task_id;
        this.time_expired = time_expired;
    }

    public String getAttentionValue() {
        return attentionValue;
    }

    public void setAttentionValue(String attentionValue) {
        this.attentionValue = attentionValue;
    }

    private String counts;
    private String require_intro;
    private String task_id;
    private int time_expired;
    /**
     * Not set by the constructor and not computed from time_expired anywhere in this class, so it
     * reads 0 until setEndTime is called.
     */
    private long endTime;

    public int getTime_expired() {
        return time_expired;
    }

    public void setTime_expired(int time_expired) {
        this.time_expired = time_expired;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    /**
     * Left out of the constructor like endTime, so it stays null until setAttentionValue runs.
     */
    private String attentionValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getLimit_expired() {
        return limit_expired;
    }

    public void setLimit_expired(String limit_expired) {
        this.limit_expired = limit_expired;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getButton_state() {
        return button_state;
    }

    public void setButton_state(String button_state) {
        this.button_state = button_state;
    }

    public String getButton_msg() {
        return button_msg;
    }

    public void setButton_msg(String button_msg) {
        this.button_msg = button_msg;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getRequire_intro() {
        return require_intro;
    }

    public void setRequire_intro(String require_intro) {
        this.require_intro = require_intro;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

}
