/*
 * Holds editable subscription filter settings: an id, fee bounds as Strings, pay-day tip bounds as
 * ints, and two lists of integer ids. It implements Serializable, so the id lists must be a
 * serializable List for the whole object to serialize.
 */
package com.sysaro.xianmai.bean.personalcenter;

import java.io.Serializable;
import java.util.List;

public class SubscriptionEditInfo implements Serializable {
    /**
     * id : 5
     * max_pay_day_tips : 10
     * max_user_fee : 5000
     * min_pay_day_tips : 5
     * min_user_fee : 1
     * task_cids : []
     * task_tag_ids : []
     */

    private int id;
    private int max_pay_day_tips;
    /**
     * Fee bounds are Strings while the tip bounds are ints; checking that min is not above max,
     * e.g. "1" against "5000", needs numeric parsing, because as text "5000" sorts before "800".
     */
    private String max_user_fee;
    private int min_pay_day_tips;
    private String min_user_fee;
    /**
     * Public as well as exposed by getter and setter, so outside code can replace them directly;
     * the setters store the caller's list itself, without copying.
     */
    public List<Integer> task_cids;
    public List<Integer> task_tag_ids;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMax_pay_day_tips() {
        return max_pay_day_tips;
    }

    public void setMax_pay_day_tips(int max_pay_day_tips) {
        this.max_pay_day_tips = max_pay_day_tips;
    }

    public String getMax_user_fee() {
        return max_user_fee;
    }

    public void setMax_user_fee(String max_user_fee) {
        this.max_user_fee = max_user_fee;
    }

    public int getMin_pay_day_tips() {
        return min_pay_day_tips;
    }

    public void setMin_pay_day_tips(int min_pay_day_tips) {
        this.min_pay_day_tips = min_pay_day_tips;
    }

    public String getMin_user_fee() {
        return min_user_fee;
    }

    public void setMin_user_fee(String min_user_fee) {
        this.min_user_fee = min_user_fee;
    }

    public List<Integer> getTask_cids() {
        return task_cids;
    }

    public void setTask_cids(List<Integer> task_cids) {
        this.task_cids = task_cids;
    }

    public List<Integer> getTask_tag_ids() {
        return task_tag_ids;
    }

    public void setTask_tag_ids(List<Integer> task_tag_ids) {
        this.task_tag_ids = task_tag_ids;
    }
}
