/*
 * Holds public start, end and month strings and a list of Tasks entries, each with num, money and
 * status strings.
 */
package com.sysaro.xianmai.bean.mytask;

import java.io.Serializable;
import java.util.List;

public class TaskDataStatisticsListInfo {



        public String start;
        public String end;
        public String month;
        public List<Tasks> tasks;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getMonth() {
            return month;
        }

    public List<Tasks> getTasks() {
        return tasks;
    }

    /**
     * A non-static inner class, so building one needs an enclosing instance.
     */
    public class Tasks implements Serializable{
            private String num;
            private String money;
            private String status;

        /**
         * Named getState but returns the status field, and no getStatus exists.
         */
        public String getState() {
            return status;
        }

        public String getNum() {
            return num;
        }

        public String getMoney() {
            return money;
        }
    }
}
