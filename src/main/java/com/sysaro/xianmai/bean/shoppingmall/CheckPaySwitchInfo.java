/*
 * Carries a set of payment channel entries plus several account values as plain strings, built
 * either all at once through the 23-parameter constructor or field by field through setters.
 * Channels follow one pattern of three fields, a value, an _img and an _operation, for appalipay,
 * appguofubaoalipay, appchangpay, appyinfubaowechatpay, appfuiou and repeatpay. Nothing here
 * parses, checks or compares the values, so callers must interpret each string themselves.
 */
package com.sysaro.xianmai.bean.shoppingmall;

/**
 * 检查支付渠道信息
 */

public class CheckPaySwitchInfo {

    /**
     * Start of the first three-field channel group; when adding a channel, add its value, _img and
     * _operation fields together and extend the constructor and accessors to match, since the
     * constructor is positional.
     */
    private String appalipay;
    private String appalipay_img;
    private String appalipay_operation;
    private String appguofubaoalipay;
    private String appguofubaoalipay_img;
    private String appguofubaoalipay_operation;
    private String appchangpay;
    private String appchangpay_img;
    private String appchangpay_operation;
    private String appyinfubaowechatpay;
    private String appyinfubaowechatpay_img;
    private String appyinfubaowechatpay_operation;
    /**
     * These five fields sit between the channel groups in the constructor but are not part of any
     * triple; user_money is held as a string, so any arithmetic on it needs a parse by the caller.
     */
    private String is_bank_mobile;
    private String realName;
    /**
     * Capitalized unlike the other fields; Java names are case-sensitive, so Personal and the
     * parameter personal are different variables.
     */
    private String Personal;
    private String bankCard;
    private String user_money;
    private String appfuiou;
    private String appfuiou_img;
    private String appfuiou_operation;

    /**
     * The repeatpay group follows the same value, _img, _operation pattern and fills the last
     * three constructor parameters.
     */
    private String repeatpay;
    private String repeatpay_img;
    private String repeatpay_operation;


    /**
     * All 23 parameters are String, so the compiler cannot catch two arguments passed in the wrong
     * order; the order is the appalipay, appguofubaoalipay, appchangpay and appyinfubaowechatpay
     * triples, then is_bank_mobile, realName, personal, bankCard and user_money, then the appfuiou
     * and repeatpay triples.
     */
    public CheckPaySwitchInfo(String appalipay, String appalipay_img, String appalipay_operation, String appguofubaoalipay, String appguofubaoalipay_img, String appguofubaoalipay_operation, String appchangpay, String appchangpay_img, String appchangpay_operation, String appyinfubaowechatpay, String appyinfubaowechatpay_img, String appyinfubaowechatpay_operation, String is_bank_mobile, String realName, String personal, String bankCard, String user_money, String appfuiou, String appfuiou_img, String appfuiou_operation, String repeatpay, String repeatpay_img, String repeatpay_operation) {
        this.appalipay = appalipay;
        this.appalipay_img = appalipay_img;
        this.appalipay_operation = appalipay_operation;
        this.appguofubaoalipay = appguofubaoalipay;
        this.appguofubaoalipay_img = appguofubaoalipay_img;
        this.appguofubaoalipay_operation = appguofubaoalipay_operation;
        this.appchangpay = appchangpay;
        this.appchangpay_img = appchangpay_img;
        this.appchangpay_operation = appchangpay_operation;
        this.appyinfubaowechatpay = appyinfubaowechatpay;
        this.appyinfubaowechatpay_img = appyinfubaowechatpay_img;
        this.appyinfubaowechatpay_operation = appyinfubaowechatpay_operation;
        this.is_bank_mobile = is_bank_mobile;
        this.realName = realName;
        // No this prefix is needed because the parameter personal differs in case from the field
        // Personal and so does not shadow it.
        Personal = personal;
        this.bankCard = bankCard;
        this.user_money = user_money;
        this.appfuiou = appfuiou;
        this.appfuiou_img = appfuiou_img;
        this.appfuiou_operation = appfuiou_operation;
        this.repeatpay = repeatpay;
        this.repeatpay_img = repeatpay_img;
        this.repeatpay_operation = repeatpay_operation;
    }

    public String getAppalipay() {
        return appalipay;
    }

    public void setAppalipay(String appalipay) {
        this.appalipay = appalipay;
    }

    public String getAppalipay_img() {
        return appalipay_img;
    }

    public void setAppalipay_img(String appalipay_img) {
        this.appalipay_img = appalipay_img;
    }

    public String getAppalipay_operation() {
        return appalipay_operation;
    }

    public void setAppalipay_operation(String appalipay_operation) {
        this.appalipay_operation = appalipay_operation;
    }

    public String getAppguofubaoalipay() {
        return appguofubaoalipay;
    }

    public void setAppguofubaoalipay(String appguofubaoalipay) {
        this.appguofubaoalipay = appguofubaoalipay;
    }

    public String getAppguofubaoalipay_img() {
        return appguofubaoalipay_img;
    }

    public void setAppguofubaoalipay_img(String appguofubaoalipay_img) {
        this.appguofubaoalipay_img = appguofubaoalipay_img;
    }

    public String getAppguofubaoalipay_operation() {
        return appguofubaoalipay_operation;
    }

    public void setAppguofubaoalipay_operation(String appguofubaoalipay_operation) {
        this.appguofubaoalipay_operation = appguofubaoalipay_operation;
    }

    public String getAppchangpay() {
        return appchangpay;
    }

    public void setAppchangpay(String appchangpay) {
        this.appchangpay = appchangpay;
    }

    public String getAppchangpay_img() {
        return appchangpay_img;
    }

    public void setAppchangpay_img(String appchangpay_img) {
        this.appchangpay_img = appchangpay_img;
    }

    public String getAppchangpay_operation() {
        return appchangpay_operation;
    }

    public void setAppchangpay_operation(String appchangpay_operation) {
        this.appchangpay_operation = appchangpay_operation;
    }

    public String getAppyinfubaowechatpay() {
        return appyinfubaowechatpay;
    }

    public void setAppyinfubaowechatpay(String appyinfubaowechatpay) {
        this.appyinfubaowechatpay = appyinfubaowechatpay;
    }

    public String getAppyinfubaowechatpay_img() {
        return appyinfubaowechatpay_img;
    }

    public void setAppyinfubaowechatpay_img(String appyinfubaowechatpay_img) {
        this.appyinfubaowechatpay_img = appyinfubaowechatpay_img;
    }

    public String getAppyinfubaowechatpay_operation() {
        return appyinfubaowechatpay_operation;
    }

    public void setAppyinfubaowechatpay_operation(String appyinfubaowechatpay_operation) {
        this.appyinfubaowechatpay_operation = appyinfubaowechatpay_operation;
    }

    public String getIs_bank_mobile() {
        return is_bank_mobile;
    }

    public void setIs_bank_mobile(String is_bank_mobile) {
        this.is_bank_mobile = is_bank_mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * The accessors are named getPersonal and setPersonal even though the field starts with a
     * capital letter.
     */
    public String getPersonal() {
        return Personal;
    }

    /**
     * Same unqualified assignment as in the constructor; renaming the parameter to Personal would
     * make it shadow the field and turn this line into a self-assignment.
     */
    public void setPersonal(String personal) {
        Personal = personal;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getAppfuiou() {
        return appfuiou;
    }

    public void setAppfuiou(String appfuiou) {
        this.appfuiou = appfuiou;
    }

    public String getAppfuiou_img() {
        return appfuiou_img;
    }

    public void setAppfuiou_img(String appfuiou_img) {
        this.appfuiou_img = appfuiou_img;
    }

    public String getAppfuiou_operation() {
        return appfuiou_operation;
    }

    public void setAppfuiou_operation(String appfuiou_operation) {
        this.appfuiou_operation = appfuiou_operation;
    }

    /**
     * The repeatpay accessors close the class; like every other setter here they store the string
     * as given with no validation, so null is accepted.
     */
    public String getRepeatpay() {
        return repeatpay;
    }

    public void setRepeatpay(String repeatpay) {
        this.repeatpay = repeatpay;
    }

    public String getRepeatpay_img() {
        return repeatpay_img;
    }

    public void setRepeatpay_img(String repeatpay_img) {
        this.repeatpay_img = repeatpay_img;
    }

    public String getRepeatpay_operation() {
        return repeatpay_operation;
    }

    public void setRepeatpay_operation(String repeatpay_operation) {
        this.repeatpay_operation = repeatpay_operation;
    }

}
