/*
 * Holds a list of fund-movement entries, each with a title, money, balance, action, remark, time
 * group and ids, all as strings. Only getters exist, so these fields stay null unless something
 * fills them without setters, such as reflection.
 */
package com.sysaro.xianmai.bean.message;

import java.util.List;

public class MovementOfFundsInfo {
    private List<Message> message;
    public List<Message> getMessage() {
        return message;
    }
    /**
     * Non-static inner class, so each Message instance needs an enclosing MovementOfFundsInfo to
     * be created.
     */
    public class Message {

        private String remark;
        private String created_at;
        private String detail_id;
        private String title;
        private String money;
        private String balance;
        private String action;
        private String time_group;

        public String getTitle() {
            return title;
        }
        public String getMoney() {
            return money;
        }
        public String getBalance() {
            return balance;
        }
        public String getAction() {
            return action;
        }
        public String getRemark() {
            return remark;
        }
        public String getCreated_at() {
            return created_at;
        }
        public String getDetail_id() {
            return detail_id;
        }
        public String getTime_group() {
            return time_group;
        }
    }
}
