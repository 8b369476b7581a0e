/*
 * Read-only model of a past-period ranking: the caller's own task totals, a start and an end
 * year/month pair, and a ranked list of entries. Each part is a nested static class with only
 * getters, so values arrive by direct field assignment from outside, such as by reflection, and
 * otherwise read as 0 or null. Year and month stay strings, so any date arithmetic needs parsing
 * first.
 */
package com.sysaro.xianmai.bean.personalcenter;

import java.util.List;

/** <p>往期记录</p> */
public class PastRecordsInfo {
    private MyTaskBean myTask;
    private StartDateBean startDate;
    private EndDateBean endDate;
    /**
     * May be null rather than empty, since nothing here initialises it; check it before iterating.
     */
    private List<ListBean> list;

    public MyTaskBean getMyTask() {
        return myTask;
    }

    public StartDateBean getStartDate() {
        return startDate;
    }

    public EndDateBean getEndDate() {
        return endDate;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class MyTaskBean {
        private int task_num;
        private String user_fee;

        public int getTask_num() {
            return task_num;
        }

        public String getUser_fee() {
            return user_fee;
        }
    }

    public static class StartDateBean {
        private String startYear;
        private String startMonth;

        public String getStartYear() {
            return startYear;
        }

        public String getStartMonth() {
            return startMonth;
        }
    }

    public static class EndDateBean {
        private String endYear;
        private String endMonth;

        public String getEndYear() {
            return endYear;
        }

        public String getEndMonth() {
            return endMonth;
        }
    }

    /**
     * One ranked entry; ranking and task_num are ints, while user_fee and prize stay strings.
     */
    public static class ListBean {
        private int ranking;
        private String avatar;
        private int task_num;
        private String user_fee;
        private String prize;
        private String mobile;

        public int getRanking() {
            return ranking;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getTask_num() {
            return task_num;
        }

        public String getUser_fee() {
            return user_fee;
        }

        public String getPrize() {
            return prize;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
