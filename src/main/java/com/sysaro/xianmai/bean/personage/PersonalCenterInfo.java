/*
 * A Serializable snapshot of a user's personal-center data: profile text, earnings strings, int
 * flags and links, plus nested groups for today's figures, task counts and shop links. The
 * no-argument constructor leaves every field at its default, and the seven-argument one fills only
 * the profile strings. Beyond those, only investment_tips and show_voice_all have setters. As far
 * as this class's own code goes, every other field keeps its default of null or 0. The nested
 * types are Serializable too, so serializing the snapshot carries them along.
 */
package com.sysaro.xianmai.bean.personage;

import java.io.Serializable;

/** <p>个人中心</p> */
public class PersonalCenterInfo implements Serializable {
    private String avatar;
    private String is_newer;
    private String is_tasted;
    private String mobile;
    private String money;
    private String nickname;
    private String level;
    /**
     * This is held as an int, while other is_ values such as is_newer and is_shopkeeper are
     * Strings. Checks must therefore compare against numbers here and against text there, and an
     * unset int reads as 0, not null.
     */
    private int is_open_league;
    private int is_open_service;
    private int audit_state;
    private String is_shopkeeper;
    /**
     * No constructor here creates this object, so it is null unless assigned; callers must
     * null-check it before reading its figures.
     */
    private TodayStatistics today_statistics;
    private int reg_day;
    private int is_distributer;
    private String help_url;
    /**
     * Kept apart from money; the class stores both as independent strings and does not relate one
     * to the other.
     */
    private String balance;
    private int is_investment;
    private String investment_tips;
    private int open_service_status;
    private String top_background_img;
    private String earning_background_img;
    private String todays_earn;
    private String month_earn;
    private String predict_task_earn;
    private int is_show_my_teacher;
    private String top_notice;
    private String top_notice_link;
    private String party_build_url;
    /**
     * Like today_statistics, this is never created by this class's code and may be null.
     */
    private TasksStatistics tasks_statistics;
    private String franchisesees_grade;
    private String franchisees_page;
    /**
     * Also never created here, so it needs a null check before its links are read.
     */
    private XmShop xm_shop;
    private String userName;
    private String wa_order_list;
    private String shop_index;
    private String welfare_page;
    private int show_voice_all;
    private int position_status;

    /**
     * Leaves every field at its default: Strings and nested objects null, ints 0.
     */
    public PersonalCenterInfo() {
    }

    /**
     * Sets only these seven profile strings; the int flags remain 0 and the statistics, shop and
     * link fields remain null. All seven parameters are Strings, so passing them out of order
     * compiles but misfiles the values.
     */
    public PersonalCenterInfo(String avatar, String is_newer, String is_tasted, String mobile, String money, String nickname, String level) {
        this.avatar = avatar;
        this.is_newer = is_newer;
        this.is_tasted = is_tasted;
        this.mobile = mobile;
        this.money = money;
        this.nickname = nickname;
        this.level = level;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_newer() {
        return is_newer;
    }

    public String getIs_tasted() {
        return is_tasted;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLevel() {
        return level;
    }

    public int getIs_open_league() {
        return is_open_league;
    }

    public int getIs_open_service() {
        return is_open_service;
    }

    public int getAudit_state() {
        return audit_state;
    }

    public String getIs_shopkeeper() {
        return is_shopkeeper;
    }

    public TodayStatistics getToday_statistics() {
        return today_statistics;
    }

    public int getReg_day() {
        return reg_day;
    }

    public int getIs_distributer() {
        return is_distributer;
    }

    public String getHelp_url() {
        return help_url;
    }

    public String getBalance() {
        return balance;
    }

    public int getIs_investment() {
        return is_investment;
    }

    public String getInvestment_tips() {
        return investment_tips;
    }

    /**
     * One of only two setters; it lets the tip text be replaced after construction while
     * is_investment itself stays read-only.
     */
    public void setInvestment_tips(String investment_tips) {
        this.investment_tips = investment_tips;
    }

    public int getOpen_service_status() {
        return open_service_status;
    }

    public String getTop_background_img() {
        return top_background_img;
    }

    public String getEarning_background_img() {
        return earning_background_img;
    }

    public String getTodays_earn() {
        return todays_earn;
    }

    public String getMonth_earn() {
        return month_earn;
    }

    public String getPredict_task_earn() {
        return predict_task_earn;
    }

    public int getIs_show_my_teacher() {
        return is_show_my_teacher;
    }

    public String getTop_notice() {
        return top_notice;
    }

    public String getTop_notice_link() {
        return top_notice_link;
    }

    public String getParty_build_url() {
        return party_build_url;
    }

    public TasksStatistics getTasks_statistics() {
        return tasks_statistics;
    }

    public String getFranchisesees_grade() {
        return franchisesees_grade;
    }

    public String getFranchisees_page() {
        return franchisees_page;
    }

    public XmShop getXm_shop() {
        return xm_shop;
    }

    public String getUserName() {
        return userName;
    }

    public String getWa_order_list() {
        return wa_order_list;
    }

    public String getShop_index() {
        return shop_index;
    }

    public String getWelfare_page() {
        return welfare_page;
    }

    public int getShow_voice_all() {
        return show_voice_all;
    }

    /**
     * The other setter; it changes the value in place, so every holder of this same instance sees
     * the new value.
     */
    public void setShow_voice_all(int show_voice_all) {
        this.show_voice_all = show_voice_all;
    }

    public int getPosition_status() {
        return position_status;
    }

    /**
     * Four String figures for the day (order count, sales, reward, shop_uv). There are no setters
     * or constructor, so this class's own code never assigns them.
     */
    public static class TodayStatistics implements Serializable {
        private String order_num;
        private String order_sale;
        private String order_reward;
        private String shop_uv;

        public String getOrder_num() {
            return order_num;
        }

        public String getOrder_sale() {
            return order_sale;
        }

        public String getOrder_reward() {
            return order_reward;
        }

        public String getShop_uv() {
            return shop_uv;
        }
    }

    /**
     * Task counts kept as Strings, so a caller summing them must parse each one and treat null as
     * absent. Like TodayStatistics, its own code never assigns the fields.
     */
    public static class TasksStatistics implements Serializable {
        private String afoot_num;
        private String verifing_num;
        private String castup_num;
        private String failed_num;

        public String getAfoot_num() {
            return afoot_num;
        }

        public String getVerifing_num() {
            return verifing_num;
        }

        public String getCastup_num() {
            return castup_num;
        }

        public String getFailed_num() {
            return failed_num;
        }
    }

    /**
     * Strings for shop entries such as download, order, sales, wallet and goods. The type is
     * read-only, and no code here assigns them.
     */
    public static class XmShop implements Serializable {
        private String app_download;
        private String shop_order;
        private String shop_sales;
        private String shop_wallet;
        private String shop_goods;
        private String invite_vip_shop;

        public String getApp_download() {
            return app_download;
        }

        public String getShop_order() {
            return shop_order;
        }

        public String getShop_sales() {
            return shop_sales;
        }

        public String getShop_wallet() {
            return shop_wallet;
        }

        public String getShop_goods() {
            return shop_goods;
        }

        public String getInvite_vip_shop() {
            return invite_vip_shop;
        }
    }
}
