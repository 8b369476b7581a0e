/*
 * Holds payment-method settings: eight channel groups, each made of a bare field, a matching _img
 * field and a matching _operation field, plus is_bank_mobile, two extra fields for newprotocolpay,
 * and default_pay_type. Every value is a String set by one 28-argument constructor. Each field
 * except default_pay_type also has a setter that overwrites it without checks, so a caller can
 * adjust single values after construction while default_pay_type keeps its constructed value.
 */
package com.sysaro.xianmai.bean.mywallet;

public class PaywayInfo {
    /**
     * First of the eight channel groups; in declaration order they are appalipay,
     * appguofubaoalipay, appchangjiewechatpay, appchangjiealipay, appchangpay, appfuiou,
     * newprotocolpay and repeatpay.
     */
    private String appalipay;

    private String appguofubaoalipay;

    private String appchangjiewechatpay;

    private String appchangjiealipay;

    private String appchangpay;

    /**
     * The only field that belongs to no channel group: it has no _img or _operation partner.
     */
    private String is_bank_mobile;

    /**
     * The five _img fields follow the same channel order as the five bare fields above, so the Nth
     * image field pairs with the Nth bare field.
     */
    private String appalipay_img;

    private String appguofubaoalipay_img;

    private String appchangjiewechatpay_img;

    private String appchangjiealipay_img;

    private String appchangpay_img;

    /**
     * The _operation fields repeat that order once more; each group is read by combining a bare
     * field with its _img and _operation siblings.
     */
    private String appalipay_operation;

    private String appguofubaoalipay_operation;

    private String appchangjiewechatpay_operation;

    private String appchangjiealipay_operation;

    private String appchangpay_operation;
    //是否显示 分润支付,1显示
    private String appfuiou;
    private String appfuiou_img;
    private String appfuiou_operation;
    //是否显示 新加的新协议支付
    private String newprotocolpay;
    private String newprotocolpay_img;
    private String newprotocolpay_operation;
    /**
     * Held as text, so the status codes are matched as strings such as "1", not as numbers;
     * nothing here restricts the value to those four codes.
     */
    private String newprotocolpay_sign_status;//新协议状态( 0 - 未签约 1 - 已签约 2-协议支付 3 - 解除签约),
    /**
     * Also text: comparing it with a payment amount needs parsing first, and a null or non-numeric
     * value would fail that parse.
     */
    private String newprotocolpay_limit_min;//支付金额低于此值 不可以点,提示用户新协议最小签约金额

    //微信收银台
    private String repeatpay;//微信是否显示
    private String repeatpay_img;//微信logo
    private String repeatpay_operation;

    //默认支付方式
    private String default_pay_type;

    public String getDefault_pay_type() {
        return default_pay_type;
    }

    /**
     * Takes all 28 fields as positional Strings in this order: the five bare channel fields,
     * is_bank_mobile, the five _img fields, the five _operation fields, then the appfuiou triple,
     * the five newprotocolpay values, the repeatpay triple and default_pay_type. Because every
     * parameter is a String, swapping two arguments still compiles and silently stores values in
     * the wrong fields; nulls are stored as given.
     */
    public PaywayInfo(String appalipay, String appguofubaoalipay, String appchangjiewechatpay, String appchangjiealipay,
                      String appchangpay, String is_bank_mobile, String appalipay_img, String appguofubaoalipay_img,
                      String appchangjiewechatpay_img, String appchangjiealipay_img, String appchangpay_img, String appalipay_operation,
                      String appguofubaoalipay_operation, String appchangjiewechatpay_operation, String appchangjiealipay_operation,
                      String appchangpay_operation, String appfuiou, String appfuiou_img, String appfuiou_operation,
                      String newprotocolpay, String newprotocolpay_img, String newprotocolpay_operation, String newprotocolpay_sign_status,
                      String newprotocolpay_limit_min, String repeatpay, String repeatpay_img, String repeatpay_operation, String default_pay_type) {
        this.appalipay = appalipay;
        this.appguofubaoalipay = appguofubaoalipay;
        this.appchangjiewechatpay = appchangjiewechatpay;
        this.appchangjiealipay = appchangjiealipay;
        this.appchangpay = appchangpay;
        this.is_bank_mobile = is_bank_mobile;
        this.appalipay_img = appalipay_img;
        this.appguofubaoalipay_img = appguofubaoalipay_img;
        this.appchangjiewechatpay_img = appchangjiewechatpay_img;
        this.appchangjiealipay_img = appchangjiealipay_img;
        this.appchangpay_img = appchangpay_img;
        this.appalipay_operation = appalipay_operation;
        this.appguofubaoalipay_operation = appguofubaoalipay_operation;
        this.appchangjiewechatpay_operation = appchangjiewechatpay_operation;
        this.appchangjiealipay_operation = appchangjiealipay_operation;
        this.appchangpay_operation = appchangpay_operation;
        this.appfuiou = appfuiou;
        this.appfuiou_img = appfuiou_img;
        this.appfuiou_operation = appfuiou_operation;
        this.newprotocolpay = newprotocolpay;
        this.newprotocolpay_img = newprotocolpay_img;
        this.newprotocolpay_operation = newprotocolpay_operation;
        this.newprotocolpay_sign_status = newprotocolpay_sign_status;
        this.newprotocolpay_limit_min = newprotocolpay_limit_min;

        this.repeatpay = repeatpay;
        this.repeatpay_img = repeatpay_img;
        this.repeatpay_operation = repeatpay_operation;
        this.default_pay_type = default_pay_type;
    }

    /**
     * Each getter returns the stored String as is, and each setter replaces it without validation,
     * so null or any text is accepted.
     */
    public String getAppalipay() {
        return appalipay;
    }

    public void setAppalipay(String appalipay) {
        this.appalipay = appalipay;
    }

    public String getAppguofubaoalipay() {
        return appguofubaoalipay;
    }

    public void setAppguofubaoalipay(String appguofubaoalipay) {
        this.appguofubaoalipay = appguofubaoalipay;
    }

    public String getAppchangjiewechatpay() {
        return appchangjiewechatpay;
    }

    public void setAppchangjiewechatpay(String appchangjiewechatpay) {
        this.appchangjiewechatpay = appchangjiewechatpay;
    }

    public String getAppchangjiealipay() {
        return appchangjiealipay;
    }

    public void setAppchangjiealipay(String appchangjiealipay) {
        this.appchangjiealipay = appchangjiealipay;
    }

    public String getAppchangpay() {
        return appchangpay;
    }

    public void setAppchangpay(String appchangpay) {
        this.appchangpay = appchangpay;
    }

    public String getIs_bank_mobile() {
        return is_bank_mobile;
    }

    /**
     * Overwrites the flag with any text; no set of allowed values is enforced.
     */
    public void setIs_bank_mobile(String is_bank_mobile) {
        this.is_bank_mobile = is_bank_mobile;
    }

    /**
     * Image accessors mirror the bare-field accessors channel by channel and hold whatever text
     * they were given.
     */
    public String getAppalipay_img() {
        return appalipay_img;
    }

    public void setAppalipay_img(String appalipay_img) {
        this.appalipay_img = appalipay_img;
    }

    public String getAppguofubaoalipay_img() {
        return appguofubaoalipay_img;
    }

    public void setAppguofubaoalipay_img(String appguofubaoalipay_img) {
        this.appguofubaoalipay_img = appguofubaoalipay_img;
    }

    public String getAppchangjiewechatpay_img() {
        return appchangjiewechatpay_img;
    }

    public void setAppchangjiewechatpay_img(String appchangjiewechatpay_img) {
        this.appchangjiewechatpay_img = appchangjiewechatpay_img;
    }

    public String getAppchangjiealipay_img() {
        return appchangjiealipay_img;
    }

    public void setAppchangjiealipay_img(String appchangjiealipay_img) {
        this.appchangjiealipay_img = appchangjiealipay_img;
    }

    public String getAppchangpay_img() {
        return appchangpay_img;
    }

    public void setAppchangpay_img(String appchangpay_img) {
        this.appchangpay_img = appchangpay_img;
    }

    /**
     * Operation accessors follow the same channel order; their values are never interpreted inside
     * this class.
     */
    public String getAppalipay_operation() {
        return appalipay_operation;
    }

    public void setAppalipay_operation(String appalipay_operation) {
        this.appalipay_operation = appalipay_operation;
    }

    public String getAppguofubaoalipay_operation() {
        return appguofubaoalipay_operation;
    }

    public void setAppguofubaoalipay_operation(String appguofubaoalipay_operation) {
        this.appguofubaoalipay_operation = appguofubaoalipay_operation;
    }

    public String getAppchangjiewechatpay_operation() {
        return appchangjiewechatpay_operation;
    }

    public void setAppchangjiewechatpay_operation(String appchangjiewechatpay_operation) {
        this.appchangjiewechatpay_operation = appchangjiewechatpay_operation;
    }

    public String getAppchangjiealipay_operation() {
        return appchangjiealipay_operation;
    }

    public void setAppchangjiealipay_operation(String appchangjiealipay_operation) {
        this.appchangjiealipay_operation = appchangjiealipay_operation;
    }

    public String getAppchangpay_operation() {
        return appchangpay_operation;
    }

    public void setAppchangpay_operation(String appchangpay_operation) {
        this.appchangpay_operation = appchangpay_operation;
    }

    /**
     * The appfuiou triple is declared after the first five channels and passed after them in the
     * constructor, but its accessors work the same way as theirs.
     */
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
     * newprotocolpay is the only channel with extra fields, sign status and minimum amount, beyond
     * its _img and _operation pair.
     */
    public String getNewprotocolpay() {
        return newprotocolpay;
    }

    public void setNewprotocolpay(String newprotocolpay) {
        this.newprotocolpay = newprotocolpay;
    }

    public String getNewprotocolpay_img() {
        return newprotocolpay_img;
    }

    public void setNewprotocolpay_img(String newprotocolpay_img) {
        this.newprotocolpay_img = newprotocolpay_img;
    }

    public String getNewprotocolpay_operation() {
        return newprotocolpay_operation;
    }

    public void setNewprotocolpay_operation(String newprotocolpay_operation) {
        this.newprotocolpay_operation = newprotocolpay_operation;
    }

    public String getNewprotocolpay_sign_status() {
        return newprotocolpay_sign_status;
    }

    /**
     * Accepts any string, so a value outside the listed codes is stored unchanged.
     */
    public void setNewprotocolpay_sign_status(String newprotocolpay_sign_status) {
        this.newprotocolpay_sign_status = newprotocolpay_sign_status;
    }

    public String getNewprotocolpay_limit_min() {
        return newprotocolpay_limit_min;
    }

    /**
     * Stores the minimum as text; no numeric check happens on set.
     */
    public void setNewprotocolpay_limit_min(String newprotocolpay_limit_min) {
        this.newprotocolpay_limit_min = newprotocolpay_limit_min;
    }

    /**
     * Last channel group; its accessors mirror the others.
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

    /**
     * Setter for the last field that has one; default_pay_type, declared before the constructor,
     * has only a getter.
     */
    public void setRepeatpay_operation(String repeatpay_operation) {
        this.repeatpay_operation = repeatpay_operation;
    }
}
