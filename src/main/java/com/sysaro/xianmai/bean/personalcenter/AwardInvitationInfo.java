/*
 * A read-only model of an invitation ranking: a list of ranked entries, the current user's
 * standing, the current activity and a list of activities. current and each element of activities
 * share the ActivitiesBean type. No type here has a setter or an argument constructor, so none of
 * this code assigns a field. Every getter returns null unless the object was filled in some other
 * way.
 */
package com.sysaro.xianmai.bean.personalcenter;

import java.util.List;

/** <p>邀请排行</p> */
public class AwardInvitationInfo {
    private List<RanksBean> ranks;
    private UserBean user;
    private ActivitiesBean current;
    private List<ActivitiesBean> activities;

    public List<RanksBean> getRanks() {
        return ranks;
    }

    public UserBean getUser() {
        return user;
    }

    public ActivitiesBean getCurrent() {
        return current;
    }

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    /**
     * One ranking row. rank and reward_money are Strings, so ordering by rank or totalling rewards
     * needs parsing. Nothing checks reward_type against the product or money fields.
     */
    public static class RanksBean {
        private String rank;
        private String avatar;
        private String user_name;
        private String vip_number;
        private String reward_type;
        private String reward_product_photo;
        private String reward_product;
        private String reward_money;

        public String getRank() {
            return rank;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getVip_number() {
            return vip_number;
        }

        public String getReward_type() {
            return reward_type;
        }

        public String getReward_product_photo() {
            return reward_product_photo;
        }

        public String getReward_product() {
            return reward_product;
        }

        public String getReward_money() {
            return reward_money;
        }
    }

    /**
     * The user's own entry, with a rank held separately from the ranks list and no link between
     * the two.
     */
    public static class UserBean {
        private String avatar;
        private String is_reward;
        private String reward_name;
        private String rank;

        public String getAvatar() {
            return avatar;
        }

        public String getIs_reward() {
            return is_reward;
        }

        public String getReward_name() {
            return reward_name;
        }

        public String getRank() {
            return rank;
        }
    }

    public static class ActivitiesBean {
        private String id;
        private String name;
        private String reward_at;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getReward_at() {
            return reward_at;
        }
    }
}
