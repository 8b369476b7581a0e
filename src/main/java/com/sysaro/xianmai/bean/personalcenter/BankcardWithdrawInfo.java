/*
 * Immutable data for a withdrawal page: balances, counts, limits and the alipay, wx and bank
 * account details, all stored as Strings. The one constructor fixes every value and getters read
 * them; there are no setters. Balances come in pairs (balance and balance_sum, plus user_group_,
 * user_trustee_ and user_director_ variants), each with its own counts field. The class does no
 * arithmetic between them.
 */
package com.sysaro.xianmai.bean.personalcenter;

/** <p>提现页数据</p> */
public class BankcardWithdrawInfo {
    private String balance_sum;
    private String alipay_account;
    private String wx_account;
    private String bank_name;
    private String bankcard;
    private String bank_type;
    private String balance;
    private String bankid;
    private String counts;
    private String withdrawal_msg;
    private String user_group_balance;
    private String user_group_balance_sum;
    private String user_trustee_balance;
    private String user_trustee_balance_sum;
    private String user_director_balance;
    private String user_director_balance_sum;
    private String group_counts;
    private String trustee_counts;
    private String director_counts;
    /**
     * Stored independently of balance and balance_sum; nothing here derives it from them or checks
     * that it stays within them.
     */
    private String can_balance;
    /**
     * A limit kept as text, so comparing a requested amount against it requires the caller to
     * parse both values.
     */
    private String alipay_max_money;
    private String alipay_bind_url;
    private String bank_name_num;
    /**
     * A String rather than a boolean, so a check must compare text and decide how to treat null.
     */
    private String alipay_enabled;
    /**
     * Fee text only; this class computes no fee from any balance or amount.
     */
    private String charge_fee;

    /**
     * Takes twenty-five String arguments strictly by position, in the same order as the fields are
     * declared. Every parameter has the same type, so swapping neighbours such as balance and
     * bankid, or alipay_max_money and alipay_bind_url, compiles and stores the wrong values
     * without any error.
     */
    public BankcardWithdrawInfo(String balance_sum, String alipay_account, String wx_account, String bank_name, String bankcard, String bank_type, String balance, String bankid, String counts, String withdrawal_msg, String user_group_balance, String user_group_balance_sum, String user_trustee_balance, String user_trustee_balance_sum, String user_director_balance, String user_director_balance_sum, String group_counts, String trustee_counts, String director_counts, String can_balance, String alipay_max_money, String alipay_bind_url, String bank_name_num, String alipay_enabled, String charge_fee) {
        this.balance_sum = balance_sum;
        this.alipay_account = alipay_account;
        this.wx_account = wx_account;
        this.bank_name = bank_name;
        this.bankcard = bankcard;
        this.bank_type = bank_type;
        this.balance = balance;
        this.bankid = bankid;
        this.counts = counts;
        this.withdrawal_msg = withdrawal_msg;
        this.user_group_balance = user_group_balance;
        this.user_group_balance_sum = user_group_balance_sum;
        this.user_trustee_balance = user_trustee_balance;
        this.user_trustee_balance_sum = user_trustee_balance_sum;
        this.user_director_balance = user_director_balance;
        this.user_director_balance_sum = user_director_balance_sum;
        this.group_counts = group_counts;
        this.trustee_counts = trustee_counts;
        this.director_counts = director_counts;
        this.can_balance = can_balance;
        this.alipay_max_money = alipay_max_money;
        this.alipay_bind_url = alipay_bind_url;
        this.bank_name_num = bank_name_num;
        this.alipay_enabled = alipay_enabled;
        this.charge_fee = charge_fee;
    }

    public String getBalance_sum() {
        return balance_sum;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public String getWx_account() {
        return wx_account;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBankcard() {
        return bankcard;
    }

    public String getBank_type() {
        return bank_type;
    }

    public String getBalance() {
        return balance;
    }

    public String getBankid() {
        return bankid;
    }

    public String getCounts() {
        return counts;
    }

    public String getWithdrawal_msg() {
        return withdrawal_msg;
    }

    public String getUser_group_balance() {
        return user_group_balance;
    }

    public String getUser_group_balance_sum() {
        return user_group_balance_sum;
    }

    public String getUser_trustee_balance() {
        return user_trustee_balance;
    }

    public String getUser_trustee_balance_sum() {
        return user_trustee_balance_sum;
    }

    public String getUser_director_balance() {
        return user_director_balance;
    }

    public String getUser_director_balance_sum() {
        return user_director_balance_sum;
    }

    public String getGroup_counts() {
        return group_counts;
    }

    public String getTrustee_counts() {
        return trustee_counts;
    }

    public String getDirector_counts() {
        return director_counts;
    }

    public String getCan_balance() {
        return can_balance;
    }

    public String getAlipay_max_money() {
        return alipay_max_money;
    }

    public String getAlipay_bind_url() {
        return alipay_bind_url;
    }

    public String getBank_name_num() {
        return bank_name_num;
    }

    public String getAlipay_enabled() {
        return alipay_enabled;
    }

    public String getCharge_fee() {
        return charge_fee;
    }
}
