/*
 * Holds two separate TaskTagInfo lists, index and task, each with a plain getter and setter; both
 * stay null until set.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;
import java.util.List;

public class TaskTags implements Serializable {


   private List<TaskTagInfo> index;
    private List<TaskTagInfo> task;


    public List<TaskTagInfo> getIndex() {
        return index;
    }

    public void setIndex(List<TaskTagInfo> index) {
        this.index = index;
    }

    public List<TaskTagInfo> getTask() {
        return task;
    }

    public void setTask(List<TaskTagInfo> task) {
        this.task = task;
    }
}
