/*
 * Holds the full description of one task, mostly as text fields: identity, title, timing strings,
 * limits, company, state, message, bounty, record and user-task ids, plus subscription, subsidy,
 * surplus and tips. A 26-argument constructor fills every field except endTime, which stays 0
 * until setEndTime is called. is_subscription, subsidy, surplus and tips have getters only, while
 * the other fields also have setters.
 */
package com.sysaro.xianmai.bean.taskhall;

public class TaskDetailInfo {


    private String id;
    private String title;
    /**
     * Time values here are Strings that the class never parses; endTime is the only numeric time
     * field.
     */
    private String start;
    private String expired;
    private String times;
    private String time_tips;
    private String measure;
    private String limits;
    private String company_name;
    private String state;
    private String msg;
    /**
     * Like the other amounts, the bounty is text, so any sum or comparison needs the caller to
     * parse it.
     */
    private String bounty;
    private String task_record;
    private String user_task_id;

    private String time_from;
    private String time_to;
    /**
     * Text that sits beside the int time_expired; the class keeps the two independently and never
     * derives one from the other.
     */
    private String time_expired_msg;
    private String limit_expired;
    private String pay_day_tips;
    private String require_intro;
    private String attention_value;
    private String is_subscription;
    private String subsidy;
    private String surplus;
    private String tips;
    /**
     * Not set by the constructor, so it reads 0 until setEndTime runs; callers must set it before
     * relying on it.
     */
    private long endTime;
    /**
     * The only int among the constructor arguments, passed last after 25 strings.
     */
    private int time_expired;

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
     * Arguments map one-to-one, in order, to the fields from id through tips and then
     * time_expired. Since 25 of them are Strings, swapping two adjacent string arguments compiles
     * without error and stores values in the wrong fields. For example, passing time_to before
     * time_from makes getTime_from return the end value.
     */
    public TaskDetailInfo(String id, String title, String start, String expired, String times, String time_tips, String measure, String limits, String company_name, String state, String msg, String bounty, String task_record, String user_task_id, String time_from, String time_to, String time_expired_msg, String limit_expired, String pay_day_tips, String require_intro, String attention_value, String is_subscription, String subsidy, String surplus, String tips,int time_expired) {
        this.id = id;
        this.title = title;
        this.start = start;
        this.expired = expired;
        this.times = times;
        this.time_tips = time_tips;
        this.measure = measure;
        this.limits = limits;
        this.company_name = company_name;
        this.state = state;
        this.msg = msg;
        this.bounty = bounty;
        this.task_record = task_record;
        this.user_task_id = user_task_id;
        this.time_from = time_from;
        this.time_to = time_to;
        this.time_expired_msg = time_expired_msg;
        this.limit_expired = limit_expired;
        this.pay_day_tips = pay_day_tips;
        this.require_intro = require_intro;
        this.attention_value = attention_value;
        this.is_subscription = is_subscription;
        this.subsidy = subsidy;
        this.surplus = surplus;
        this.tips = tips;
        this.time_expired=time_expired;
    }

    /**
     * The getters from here down to getTips have no matching setters, so those four fields keep
     * whatever the constructor received.
     */
    public String getIs_subscription() {
        return is_subscription;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getTips() {
        return tips;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getStart()
    {
        return start;
    }

    public void setStart(String start)
    {
        this.start = start;
    }

    public String getExpired()
    {
        return expired;
    }

    public void setExpired(String expired)
    {
        this.expired = expired;
    }

    public String getTimes()
    {
        return times;
    }

    public void setTimes(String times)
    {
        this.times = times;
    }

    public String getTime_tips()
    {
        return time_tips;
    }

    public void setTime_tips(String time_tips)
    {
        this.time_tips = time_tips;
    }

    public String getMeasure()
    {
        return measure;
    }

    public void setMeasure(String measure)
    {
        this.measure = measure;
    }

    public String getLimits()
    {
        return limits;
    }

    public void setLimits(String limits)
    {
        this.limits = limits;
    }

    public String getCompany_name()
    {
        return company_name;
    }

    public void setCompany_name(String company_name)
    {
        this.company_name = company_name;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public String getBounty()
    {
        return bounty;
    }

    public void setBounty(String bounty)
    {
        this.bounty = bounty;
    }

    public String getTask_record()
    {
        return task_record;
    }

    public void setTask_record(String task_record)
    {
        this.task_record = task_record;
    }

    public String getUser_task_id()
    {
        return user_task_id;
    }

    public void setUser_task_id(String user_task_id)
    {
        this.user_task_id = user_task_id;
    }

    public String getTime_from()
    {
        return time_from;
    }

    public void setTime_from(String time_from)
    {
        this.time_from = time_from;
    }

    public String getTime_to()
    {
        return time_to;
    }

    public void setTime_to(String time_to)
    {
        this.time_to = time_to;
    }

    public String getTime_expired_msg()
    {
        return time_expired_msg;
    }

    public void setTime_expired_msg(String time_expired_msg)
    {
        this.time_expired_msg = time_expired_msg;
    }

    public String getLimit_expired()
    {
        return limit_expired;
    }

    public void setLimit_expired(String limit_expired)
    {
        this.limit_expired = limit_expired;
    }

    public String getPay_day_tips()
    {
        return pay_day_tips;
    }

    public void setPay_day_tips(String pay_day_tips)
    {
        this.pay_day_tips = pay_day_tips;
    }

    public String getRequire_intro()
    {
        return require_intro;
    }

    public void setRequire_intro(String require_intro)
    {
        this.require_intro = require_intro;
    }

    public String getAttention_value()
    {
        return attention_value;
    }

    public void setAttention_value(String attention_value)
    {
        this.attention_value = attention_value;
    }
}
