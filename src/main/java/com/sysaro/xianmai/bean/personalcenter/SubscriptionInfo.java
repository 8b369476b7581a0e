/*
 * Holds a subscription's saved filter as Strings, plus is_distribution and task_length as ints,
 * exposed read-only apart from setIs_distribution. The id lists are single Strings here, unlike
 * the List<Integer> fields of SubscriptionEditInfo, so callers must split or parse them.
 */
package com.sysaro.xianmai.bean.personalcenter;

public class SubscriptionInfo {
    /**
     * id : 8
     * task_cids : ["65","66"]
     * task_tag_ids : ["38","39"]
     * min_user_fee : 5.00
     * max_user_fee : 10.00
     * min_pay_day_tips : 1
     * max_pay_day_tips : 1
     * is_distribution : 0
     */

    private String id;
    private String task_cids;
    private String task_tag_ids;
    private String min_user_fee;
    private String max_user_fee;
    private String min_pay_day_tips;
    private String max_pay_day_tips;
    private int is_distribution;
    /**
     * No setter and not in the sample keys; it reads 0 until a value is placed into the field.
     */
    private int task_length;

    public int getTask_length() {
        return task_length;
    }

    public String getId() {
        return id;
    }

    public String getTask_cids() {
        return task_cids;
    }

    public String getTask_tag_ids() {
        return task_tag_ids;
    }

    public String getMin_user_fee() {
        return min_user_fee;
    }

    public String getMax_user_fee() {
        return max_user_fee;
    }

    public String getMin_pay_day_tips() {
        return min_pay_day_tips;
    }

    public String getMax_pay_day_tips() {
        return max_pay_day_tips;
    }

    public int getIs_distribution() {
        return is_distribution;
    }

    //0 可订阅，1 订阅中，2 可点击，3 免打扰时间7-22点
    public void setIs_distribution(int is_distribution) {
        this.is_distribution = is_distribution;
    }
}
