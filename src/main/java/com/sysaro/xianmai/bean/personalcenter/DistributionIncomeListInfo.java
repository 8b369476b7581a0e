/*
 * A read-only model of distribution income: an estimated total held as a String and a list of
 * entries, each with a title, reward, phone and time. No code here assigns a field, and
 * estimate_income is never computed from the list's rewards.
 */
package com.sysaro.xianmai.bean.personalcenter;

import java.util.List;

/** <p>分销收益</p> */
public class DistributionIncomeListInfo {
    private String estimate_income;
    private List<ListBean> list;

    public String getEstimate_income() {
        return estimate_income;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String reward;
        private String phone;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }

        public String getPhone() {
            return phone;
        }

        public String getTime() {
            return time;
        }
    }
}
