/*
 * Pairs a TaskDetailsInfo with user and sub-task id strings. The fields are public and have no
 * setters, so they are assigned directly.
 */
package com.sysaro.xianmai.bean.mytask;

public class TabInfo {

    public TaskDetailsInfo getTaskDetailsInfo() {
        return taskDetailsInfo;
    }

    public String getUser_task_id() {
        return user_task_id;
    }

    public String getSub_task_id() {
        return sub_task_id;
    }

    public TaskDetailsInfo taskDetailsInfo;
    public String user_task_id;
    public String sub_task_id;

}
