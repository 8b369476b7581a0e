/*
 * Pairs a task_id string with an is_remind int, both freely settable.
 */
package com.sysaro.xianmai.bean;

public class TaskRemindMeData {
    private String task_id;
    /**
     * Stored as an int, so any value is accepted, not just 0 or 1.
     */
    private int is_remind;

    public int getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }
}
