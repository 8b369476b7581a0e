/*
 * A Serializable container pairing a list of task entries with a separate list of id/name pairs
 * held as TtateList. Both lists start null and each setter replaces its list wholesale. The class
 * keeps the very list reference it is given, so later changes a caller makes to that list show
 * through the getters. Java serialization of the whole object also needs the runtime List
 * implementations to be serializable, and every element with them, which TaskList and TtateList
 * are.
 */
package com.sysaro.xianmai.bean.mytask;

import java.io.Serializable;
import java.util.List;

public class TaskIssueListInfo implements Serializable {
    private List<TaskList> taskList;
    private List<TtateList> stateList;

    public List<TaskList> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskList> taskList) {
        this.taskList = taskList;
    }

    public List<TtateList> getStateList() {
        return stateList;
    }

    public void setStateList(List<TtateList> stateList) {
        this.stateList = stateList;
    }

    /**
     * One task row. Every field, including id, state and expired, is a plain String with no
     * parsing or validation, so any numeric or date meaning is left to the reader.
     */
    public static class TaskList implements Serializable {
        private String id;
        private String title;
        private String nickname;
        private String state;
        private String status_text;
        private String expired;
        private String remark;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * An id with a display name, kept in its own list with no link in this class to the TaskList
     * entries.
     */
    public static class TtateList implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
