/*
 * Holds profile text, a fee, a task description, a flag for a renew button and a list of task
 * entries, each entry held by the nested TaskInfoBean. Both classes are plain holders with default
 * constructors, and their getters and setters store and return values unchanged.
 */
package com.sysaro.xianmai.bean.personage;

import java.util.List;

public class ReNewServiceData {
    /**
     * membership_fee : 149.00
     * task_desc : 续费完成1个任务,解锁2个权益
     * is_show_renew_service_button : 1
     * task_info : [{"task_complete":"完善答题","task_target":"0/1","task_title":"任务一","is_finish":0},{"task_complete":"发布产品","task_target":"1/1","task_title":"任务二","is_finish":1}]
     */

    private String avatar;
    private String nickname;
    private String mobile;
    private String expire_date;
    private String membership_fee;
    private String task_desc;
    /**
     * Stored as an int, so it is 0 until set. The class does not interpret it, and callers decide
     * which values mean show or hide.
     */
    private int is_show_renew_service_button;
    /**
     * Null until setTask_info is called. The getter returns the same list object it holds, so
     * changes made through it affect this instance.
     */
    private List<TaskInfoBean> task_info;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getMembership_fee() {
        return membership_fee;
    }

    public void setMembership_fee(String membership_fee) {
        this.membership_fee = membership_fee;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public int getIs_show_renew_service_button() {
        return is_show_renew_service_button;
    }

    public void setIs_show_renew_service_button(int is_show_renew_service_button) {
        this.is_show_renew_service_button = is_show_renew_service_button;
    }

    public List<TaskInfoBean> getTask_info() {
        return task_info;
    }

    public void setTask_info(List<TaskInfoBean> task_info) {
        this.task_info = task_info;
    }

    /**
     * Static nested class, so an entry can be created without a ReNewServiceData instance.
     */
    public static class TaskInfoBean {
        /**
         * task_complete : 完善答题
         * task_target : 0/1
         * task_title : 任务一
         * is_finish : 0
         */

        private String task_complete;
        /**
         * task_target keeps progress as text. It is never split or checked against is_finish, so
         * the two can disagree unless the source keeps them in step.
         */
        private String task_target;
        private String task_title;
        /**
         * Defaults to 0 when never set, the same value the sample gives for an unfinished task, so
         * a missing value is indistinguishable from unfinished.
         */
        private int is_finish;

        public String getTask_complete() {
            return task_complete;
        }

        public void setTask_complete(String task_complete) {
            this.task_complete = task_complete;
        }

        public String getTask_target() {
            return task_target;
        }

        public void setTask_target(String task_target) {
            this.task_target = task_target;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public int getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(int is_finish) {
            this.is_finish = is_finish;
        }
    }
}
