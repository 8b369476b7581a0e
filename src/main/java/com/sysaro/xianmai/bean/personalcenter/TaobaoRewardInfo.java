/*
 * Read-only earnings summary in which every income figure is a plain string, not a number. Five
 * TipBean fields, each with a title and content, sit beside the figures. The td_, cm_ and lm_
 * prefixes group fields whose getters return them unchanged. The class does no arithmetic or
 * formatting, so totals or comparisons must parse the strings first.
 */
package com.sysaro.xianmai.bean.personalcenter;

/** <p>淘宝收益</p> */
public class TaobaoRewardInfo {
    private String tb_reward;
    private String td_pay_num;
    private String td_estimated_income;
    private String cm_estimated_income;
    private String lm_estimated_income;
    private String lm_settle_income;
    private String rule_url;
    /**
     * Each tip field may be null independently of the figure beside it, since nothing here links
     * or fills them.
     */
    private TipBean cumulative_tip;
    private TipBean td_tip;
    private TipBean cm_estimated_income_tip;
    private TipBean lm_estimated_income_tip;
    private TipBean lm_settle_income_tip;

    public String getTb_reward() {
        return tb_reward;
    }

    public String getTd_pay_num() {
        return td_pay_num;
    }

    public String getTd_estimated_income() {
        return td_estimated_income;
    }

    public String getCm_estimated_income() {
        return cm_estimated_income;
    }

    public String getLm_estimated_income() {
        return lm_estimated_income;
    }

    public String getLm_settle_income() {
        return lm_settle_income;
    }

    public String getRule_url() {
        return rule_url;
    }

    public TipBean getCumulative_tip() {
        return cumulative_tip;
    }

    public TipBean getTd_tip() {
        return td_tip;
    }

    public TipBean getCm_estimated_income_tip() {
        return cm_estimated_income_tip;
    }

    public TipBean getLm_estimated_income_tip() {
        return lm_estimated_income_tip;
    }

    public TipBean getLm_settle_income_tip() {
        return lm_settle_income_tip;
    }

    /**
     * Title and content pair shared by all five tip fields.
     */
    public static class TipBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
