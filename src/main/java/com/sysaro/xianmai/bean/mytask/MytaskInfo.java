/*
 * Carries one entry of a task list: thirteen string values passed to the constructor, plus appeal,
 * pre-review, reminder, batch and commission fields that the constructor does not take. Several
 * values come in sets of an int (audit_end_time, appeal_end_time, time_expired), a long
 * (audit_endTime, appeal_endTime, endTime) and, for the first two, a boolean flag. Each has its
 * own accessors, and no code here derives one from another. Many fields have a getter but no
 * setter, so an instance made by the constructor reports their defaults: null for strings and
 * lists, 0 for ints.
 */
package com.sysaro.xianmai.bean.mytask;

import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;

import java.util.ArrayList;

public class MytaskInfo {
    private String id;
    private String title;
    private String state;
    private String time_msg;
    private String start_time;
    private String end_time;
    private String task_img;
    private String bounty;
    private String measure;
    private String rejected;
    private String time_tips;
    private String state_msg;
    private String limits;
    /**
     * task_id is separate from id. The constructor sets only id, so task_id stays null until
     * setTask_id is called.
     */
    private String task_id;
    /**
     * Not a constructor parameter, so it starts at 0 until setReminder_status is called.
     */
    private int reminder_status;//是否提醒
    private int time_expired;

    public int getCommission_card_is_use() {
        return commission_card_is_use;
    }

    public String getCommission_card_multiple() {
        return commission_card_multiple;
    }



    /**
     * commission_card_is_use, commission_card_multiple and is_allow_cancel have getters but no
     * setters and are not constructor parameters, so on an instance built by the constructor they
     * read 0, null and 0.
     */
    private int commission_card_is_use;
    private String commission_card_multiple;
    private int is_allow_cancel;

    public int getIs_allow_cancel() {
        return is_allow_cancel;
    }

    public boolean isEndTimeState() {
        return endTimeState;
    }

    public void setEndTimeState(boolean endTimeState) {
        this.endTimeState = endTimeState;
    }

    public boolean isAudit_endTimeState() {
        return audit_endTimeState;
    }

    public void setAudit_endTimeState(boolean audit_endTimeState) {
        this.audit_endTimeState = audit_endTimeState;
    }

    public boolean isAppeal_endTimeState() {
        return appeal_endTimeState;
    }

    public void setAppeal_endTimeState(boolean appeal_endTimeState) {
        this.appeal_endTimeState = appeal_endTimeState;
    }

    /**
     * These three flags default to false. Each is independent of the matching long time and
     * changes only through its own setter.
     */
    private boolean endTimeState;
    private boolean audit_endTimeState;//限时预审通过如果时间没结束
    private boolean appeal_endTimeState;//限时申诉如果时间没结束

    public String getAppeal_end_time_text() {
        return appeal_end_time_text;
    }

    public long getAudit_endTime() {
        return audit_endTime;
    }

    public void setAudit_endTime(long audit_endTime) {
        this.audit_endTime = audit_endTime;
    }

    public long getAppeal_endTime() {
        return appeal_endTime;
    }

    public void setAppeal_endTime(long appeal_endTime) {
        this.appeal_endTime = appeal_endTime;
    }

    /**
     * These are the long counterparts of the int audit_end_time and appeal_end_time below. Both
     * default to 0, and nothing in this class converts between the int and long forms.
     */
    private long audit_endTime;
    private long appeal_endTime;
    private String appeal_end_time_text;
    /**
     * The getter returns this list itself rather than a copy, so adding to it changes this object.
     * There is no setter, so a constructor-built instance returns null.
     */
    private ArrayList<TaskTagInfo> taskTagInfos;

    public ArrayList<TaskTagInfo> getTaskTagInfos() {
        return taskTagInfos;
    }
    private int audit_end_time;  //限时预审
    private int appeal_end_time; //限时申诉

    public int getAudit_end_time() {
        return audit_end_time;
    }

    public int getAppeal_end_time() {
        return appeal_end_time;
    }



    /**
     * The fields from is_allow_appeal through status_tips have getters only, with no setters or
     * constructor parameters, so they stay null on a constructor-built instance.
     */
    private String is_allow_appeal;
    private String appeal_status;
    private String appeal_status_text;
    private String appeal_result;
    private String code;
    private String status_tips;

    public String getIs_allow_appeal() {
        return is_allow_appeal;
    }

    public String getAppeal_status() {
        return appeal_status;
    }

    public String getAppeal_status_text() {
        return appeal_status_text;
    }

    public String getAppeal_result() {
        return appeal_result;
    }

    public String getCode() {
        return code;
    }

    public String getStatus_tips() {
        return status_tips;
    }

    public int getIs_multi() {
        return is_multi;
    }

    public void setIs_multi(int is_multi) {
        this.is_multi = is_multi;
    }

    /**
     * is_multi and parent_title have both a getter and a setter and default to 0 and null.
     */
    private int is_multi;
    private String parent_title;

    public String getParent_title() {
        return parent_title;
    }

    public void setParent_title(String parent_title) {
        this.parent_title = parent_title;
    }

    public int getTime_expired() {
        return time_expired;
    }

    public void setTime_expired(int time_expired) {
        this.time_expired = time_expired;
    }
    /**
     * Not set by the constructor and not derived from time_expired here, so it reads 0 until
     * setEndTime is called.
     */
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Parameters follow field order from id to limits. All are strings, so swapping two arguments
     * compiles silently and stores them in the wrong fields.
     */
    public MytaskInfo(String id, String title, String state, String time_msg, String start_time, String end_time, String task_img, String bounty, String measure, String rejected, String time_tips, String state_msg, String limits) {
        this.id = id;
        this.title = title;
        this.state = state;
        this.time_msg = time_msg;
        this.start_time = start_time;
        this.end_time = end_time;
        this.task_img = task_img;
        this.bounty = bounty;
        this.measure = measure;
        this.rejected = rejected;
        this.time_tips = time_tips;
        this.state_msg = state_msg;
        this.limits = limits;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime_msg() {
        return time_msg;
    }

    public void setTime_msg(String time_msg) {
        this.time_msg = time_msg;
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

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getRejected() {
        return rejected;
    }

    public void setRejected(String rejected) {
        this.rejected = rejected;
    }

    public String getTime_tips() {
        return time_tips;
    }

    public void setTime_tips(String time_tips) {
        this.time_tips = time_tips;
    }

    public String getState_msg() {
        return state_msg;
    }

    public void setState_msg(String state_msg) {
        this.state_msg = state_msg;
    }

    public String getLimits() {
        return limits;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public int getReminder_status() {
        return reminder_status;
    }

    public void setReminder_status(int reminder_status) {
        this.reminder_status = reminder_status;
    }
}
