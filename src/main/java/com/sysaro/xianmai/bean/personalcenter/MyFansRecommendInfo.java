/*
 * Read-only holder for invite statistics: a people count as an int plus three amounts kept as
 * strings; nothing in the class assigns its fields.
 */
package com.sysaro.xianmai.bean.personalcenter;

/** <p>我的粉丝统计</p> */
public class MyFansRecommendInfo {
    private int people;
    private String valid_invite;
    private String reward;
    private String open_service_reward;

    public int getPeople() {
        return people;
    }

    public String getValid_invite() {
        return valid_invite;
    }

    public String getReward() {
        return reward;
    }

    public String getOpen_service_reward() {
        return open_service_reward;
    }
}
