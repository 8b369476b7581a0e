/*
 * Read-only model of a reward summary: day and month reward strings, a start and an end as
 * java.util.Date, and a list of task rows. Unlike the string dates in PerformanceCenterDataInfo,
 * start and end are Date objects. The getters return the stored Date itself, so a caller that
 * mutates it also changes this object.
 */
package com.sysaro.xianmai.bean.personalcenter;

import java.util.Date;
import java.util.List;

/** <p>业绩中心</p> */
public class PerformanceCenterInfo {
    private String day_reward;
    private String month_reward;
    private Date start;
    private Date end;
    private List<TaskListInfo> tasks;

    public String getDay_reward() {
        return day_reward;
    }

    public String getMonth_reward() {
        return month_reward;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public List<TaskListInfo> getTasks() {
        return tasks;
    }

    public static class TaskListInfo {
        private String title;
        private String reward;
        private String name;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}
