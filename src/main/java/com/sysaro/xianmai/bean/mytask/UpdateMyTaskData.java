/*
 * Pairs a task id kept as an int with a user-task id kept as a string, through plain getters and
 * setters with no checks.
 */
package com.sysaro.xianmai.bean.mytask;

public class UpdateMyTaskData {
    private int task_id;
    private String user_task_id;

    public String getUser_task_id() {
        return user_task_id;
    }

    public void setUser_task_id(String user_task_id) {
        this.user_task_id = user_task_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }
}
