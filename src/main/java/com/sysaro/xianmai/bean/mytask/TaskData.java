/*
 * Holds a list of TaskInfo40 entries together with the counts total, per_page and limit, a
 * task-notice int flag with its message, and tasted_task_id. It is plain data with a getter and a
 * setter for every field, and no code ties the counts to the list size.
 */
package com.sysaro.xianmai.bean.mytask;

import java.util.List;

public class TaskData {
    private String taskName;
    private int total;
    private int per_page;
    private int limit;
    private int show_task_notice;
    private String task_notice_message;
    private int tasted_task_id;
    /**
     * Null until setTasks runs. The getter returns the list itself, so callers must check for null
     * before iterating.
     */
    private List<TaskInfo40> tasks;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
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

    public int getShow_task_notice() {
        return show_task_notice;
    }

    public void setShow_task_notice(int show_task_notice) {
        this.show_task_notice = show_task_notice;
    }

    public String getTask_notice_message() {
        return task_notice_message;
    }

    public void setTask_notice_message(String task_notice_message) {
        this.task_notice_message = task_notice_message;
    }

    public int getTasted_task_id() {
        return tasted_task_id;
    }

    public void setTasted_task_id(int tasted_task_id) {
        this.tasted_task_id = tasted_task_id;
    }

    public List<TaskInfo40> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskInfo40> tasks) {
        this.tasks = tasks;
    }
}
