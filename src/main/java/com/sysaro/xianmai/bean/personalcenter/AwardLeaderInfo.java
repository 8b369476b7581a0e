/*
 * Holds a leaderboard result: a rule text, the viewing user's own entry in a MyTaskBean, and a
 * list of other entries as ListBean objects. Both nested types are static and Serializable, so a
 * whole AwardLeaderInfo serializes as long as the List implementation assigned to list is
 * serializable too. The two entry types overlap but differ in field types: MyTaskBean keeps
 * ranking and task_num as Strings and adds inTop, while ListBean keeps them as ints and adds
 * mobile.
 */
package com.sysaro.xianmai.bean.personalcenter;

import java.io.Serializable;
import java.util.List;

/**
 * The nested MyTaskBean and ListBean types declare Serializable themselves.
 */
public class AwardLeaderInfo implements Serializable {

    /**
     * Null until setRule is called; nothing in this class reads, checks or formats the text.
     */
    private String rule;
    /**
     * 排名 任务数 奖品 钱款
     */
    private MyTaskBean myTask;

    /**
     * setList stores the caller's list reference itself, so later changes to that list show
     * through getList; it stays null until set.
     */
    private List<ListBean> list;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public MyTaskBean getMyTask() {
        return myTask;
    }

    public void setMyTask(MyTaskBean myTask) {
        this.myTask = myTask;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class MyTaskBean implements Serializable {
        private String ranking;
        private String task_num;
        private String prize;
        private String user_fee;
        /**
         * An int, so it reads 0 when never set; no meaning for non-zero values is decided in this
         * class.
         */
        private int inTop;
        private String avatar;

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getTask_num() {
            return task_num;
        }

        public void setTask_num(String task_num) {
            this.task_num = task_num;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public String getUser_fee() {
            return user_fee;
        }

        public void setUser_fee(String user_fee) {
            this.user_fee = user_fee;
        }

        public int getInTop() {
            return inTop;
        }

        public void setInTop(int inTop) {
            this.inTop = inTop;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public static class ListBean implements Serializable {
        /**
         * Unlike MyTaskBean, ranking and task_num are ints here, so code that compares the user's
         * entry with list entries must convert one side, for example by parsing the String "3" to
         * the int 3.
         */
        private int ranking;
        private int task_num;
        private String prize;
        private String user_fee;
        private String mobile;
        private String avatar;

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getTask_num() {
            return task_num;
        }

        public void setTask_num(int task_num) {
            this.task_num = task_num;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public String getUser_fee() {
            return user_fee;
        }

        public void setUser_fee(String user_fee) {
            this.user_fee = user_fee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
