/*
 * Holds a flat set of String values in one object: amounts, messages, rule texts, a group of
 * service links with matching image and operation values, name, bank and balance fields, and
 * coupon data. It is filled either through its single constructor or field by field through
 * setters, and read back through getters that return the stored value unchanged. No method
 * computes, validates or converts anything. Every field, amounts and status flags included, is a
 * String, so parsing and null checks fall to the code that reads it.
 */
package com.sysaro.xianmai.bean.personage;

/**
 * Only the 41-argument constructor is declared, so Java supplies no no-argument constructor, and
 * any code that creates an instance with new must pass every value.
 */
public class MemberInfo {
    /**
     * user_cost, like balance, coupon_discount and pay_cost, holds an amount as text and is kept
     * exactly as set. A value such as "149.00" must be parsed by the reader, and a null or empty
     * string reaches the reader unchanged.
     */
    private String user_cost;
    private String time;
    private String message_1;
    private String message_2;
    private String novice_one;
    private String novice_two;
    private String friends_rules_one;
    private String friends_rules_two;
    /**
     * appalipay, appguofubaoalipay, appchangjiewechatpay, appchangjiealipay, appchangpay, and
     * further down appfuiou and newprotocolpay, each have matching _img and _operation fields.
     * Nothing ties a link to its companions, so a new entry of this kind needs all its fields,
     * accessors and constructor parameters added by hand.
     */
    private String appalipay;//服务链接
    private String appguofubaoalipay;//服务链接
    private String appchangjiewechatpay;//服务链接
    private String appchangjiealipay;//服务链接
    private String appchangpay;//服务链接
    private String state;
    /**
     * RealName, Personal and BankCard start with a capital letter, unlike the other fields. Their
     * setters and the constructor assign them without this., which works only because the
     * parameter names start lower case.
     */
    private String RealName;
    private String Personal;
    private String BankCard;
    private String balance;
    /**
     * is_bank_mobile is a String rather than a boolean, so callers compare its text themselves,
     * and an unset value is null rather than false.
     */
    private String is_bank_mobile;//判断是否在银行绑定手机号
    private String appalipay_img;
    private String appalipay_operation;
    private String appguofubaoalipay_img;
    private String appguofubaoalipay_operation;
    private String appchangjiewechatpay_img;
    private String appchangjiewechatpay_operation;
    private String appchangjiealipay_img;
    private String appchangjiealipay_operation;
    private String appchangpay_img;
    private String appchangpay_operation;
    private String appfuiou;//服务链接
    private String appfuiou_img;
    private String appfuiou_operation;
    private String url;
    private String newprotocolpay;
    private String newprotocolpay_img;
    private String newprotocolpay_operation;
    /**
     * newprotocolpay is the only entry in the service group with a fourth field for a sign status
     * beside link, image and operation.
     */
    private String newprotocolpay_sign_status;
    /**
     * coupon_discount and pay_cost are stored independently of user_cost. The class never
     * subtracts a discount from a cost, so any relation among the three holds only if the caller
     * sets them consistently.
     */
    private String coupon_discount;//用户更新会员使用的优惠券金额
    private String pay_cost;//用户支付的金额

    /**
     * This getter and its setter sit above the field they use. Java resolves fields regardless of
     * declaration order, so the placement has no effect on behaviour.
     */
    public String getOpen_service_rule_url() {
        return open_service_rule_url;
    }

    public void setOpen_service_rule_url(String open_service_rule_url) {
        this.open_service_rule_url = open_service_rule_url;
    }

    private String open_service_rule_url;//开通服务的规则链接
    /**
     * user_coupon_id is declared after open_service_rule_url, but the constructor takes these two
     * in the opposite order.
     */
    private String user_coupon_id;//优惠券的id

    public String getUser_coupon_id() {
        return user_coupon_id;
    }

    public void setUser_coupon_id(String user_coupon_id) {
        this.user_coupon_id = user_coupon_id;
    }

    public String getUser_cost() {
        return user_cost;
    }

    public void setUser_cost(String user_cost) {
        this.user_cost = user_cost;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage_1() {
        return message_1;
    }

    public void setMessage_1(String message_1) {
        this.message_1 = message_1;
    }

    public String getMessage_2() {
        return message_2;
    }

    public void setMessage_2(String message_2) {
        this.message_2 = message_2;
    }

    public String getNovice_one() {
        return novice_one;
    }

    public void setNovice_one(String novice_one) {
        this.novice_one = novice_one;
    }

    public String getNovice_two() {
        return novice_two;
    }

    public void setNovice_two(String novice_two) {
        this.novice_two = novice_two;
    }

    public String getFriends_rules_one() {
        return friends_rules_one;
    }

    public void setFriends_rules_one(String friends_rules_one) {
        this.friends_rules_one = friends_rules_one;
    }

    public String getFriends_rules_two() {
        return friends_rules_two;
    }

    public void setFriends_rules_two(String friends_rules_two) {
        this.friends_rules_two = friends_rules_two;
    }

    /**
     * Like every getter here, it returns the field as stored, which is null if neither the
     * constructor nor the setter supplied a value.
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRealName() {
        return RealName;
    }

    /**
     * The parameter realName differs from the field RealName only in its first letter. Renaming
     * the parameter to RealName would make this line assign the parameter to itself and leave the
     * field unchanged; setPersonal and setBankCard carry the same risk.
     */
    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getPersonal() {
        return Personal;
    }

    public void setPersonal(String personal) {
        Personal = personal;
    }

    public String getBankCard() {
        return BankCard;
    }

    public void setBankCard(String bankCard) {
        BankCard = bankCard;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIs_bank_mobile() {
        return is_bank_mobile;
    }

    public void setIs_bank_mobile(String is_bank_mobile) {
        this.is_bank_mobile = is_bank_mobile;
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

    public String getAppchangjiewechatpay_img() {
        return appchangjiewechatpay_img;
    }

    public void setAppchangjiewechatpay_img(String appchangjiewechatpay_img) {
        this.appchangjiewechatpay_img = appchangjiewechatpay_img;
    }

    public String getAppchangjiewechatpay_operation() {
        return appchangjiewechatpay_operation;
    }

    public void setAppchangjiewechatpay_operation(String appchangjiewechatpay_operation) {
        this.appchangjiewechatpay_operation = appchangjiewechatpay_operation;
    }

    public String getAppchangjiealipay_img() {
        return appchangjiealipay_img;
    }

    public void setAppchangjiealipay_img(String appchangjiealipay_img) {
        this.appchangjiealipay_img = appchangjiealipay_img;
    }

    public String getAppchangjiealipay_operation() {
        return appchangjiealipay_operation;
    }

    public void setAppchangjiealipay_operation(String appchangjiealipay_operation) {
        this.appchangjiealipay_operation = appchangjiealipay_operation;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    /**
     * The status is returned as raw text, so callers decide which strings count as signed.
     */
    public String getNewprotocolpay_sign_status() {
        return newprotocolpay_sign_status;
    }

    public void setNewprotocolpay_sign_status(String newprotocolpay_sign_status) {
        this.newprotocolpay_sign_status = newprotocolpay_sign_status;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public void setCoupon_discount(String coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public String getPay_cost() {
        return pay_cost;
    }

    public void setPay_cost(String pay_cost) {
        this.pay_cost = pay_cost;
    }

    /**
     * Assigns each of the 41 String arguments to its matching field with no checks. Because every
     * parameter has the same type, swapping two arguments still compiles, so callers must follow
     * this exact order. The list ends with user_coupon_id and then open_service_rule_url, the
     * reverse of their declaration order.
     */
    public MemberInfo(String user_cost, String time, String message_1, String message_2, String novice_one,
                      String novice_two, String friends_rules_one, String friends_rules_two, String appalipay,
                      String appguofubaoalipay, String appchangjiewechatpay, String appchangjiealipay, String appchangpay,
                      String state, String realName, String personal, String bankCard, String balance, String is_bank_mobile, String appalipay_img,
                      String appalipay_operation, String appguofubaoalipay_img, String appguofubaoalipay_operation,
                      String appchangjiewechatpay_img, String appchangjiewechatpay_operation, String appchangjiealipay_img,
                      String appchangjiealipay_operation, String appchangpay_img, String appchangpay_operation, String appfuiou,
                      String appfuiou_img, String appfuiou_operation, String url,
                      String newprotocolpay,
                      String newprotocolpay_img,
                      String newprotocolpay_operation,
                      String newprotocolpay_sign_status,
                      String coupon_discount, String pay_cost, String user_coupon_id, String open_service_rule_url) {
        this.user_cost = user_cost;
        this.time = time;
        this.message_1 = message_1;
        this.message_2 = message_2;
        this.novice_one = novice_one;
        this.novice_two = novice_two;
        this.friends_rules_one = friends_rules_one;
        this.friends_rules_two = friends_rules_two;
        this.appalipay = appalipay;
        this.appguofubaoalipay = appguofubaoalipay;
        this.appchangjiewechatpay = appchangjiewechatpay;
        this.appchangjiealipay = appchangjiealipay;
        this.appchangpay = appchangpay;
        this.state = state;
        // These three assignments omit this. because the lower-case parameter names cannot shadow
        // the capitalized fields.
        RealName = realName;
        Personal = personal;
        BankCard = bankCard;
        this.balance = balance;
        this.is_bank_mobile = is_bank_mobile;
        this.appalipay_img = appalipay_img;
        this.appalipay_operation = appalipay_operation;
        this.appguofubaoalipay_img = appguofubaoalipay_img;
        this.appguofubaoalipay_operation = appguofubaoalipay_operation;
        this.appchangjiewechatpay_img = appchangjiewechatpay_img;
        this.appchangjiewechatpay_operation = appchangjiewechatpay_operation;
        this.appchangjiealipay_img = appchangjiealipay_img;
        this.appchangjiealipay_operation = appchangjiealipay_operation;
        this.appchangpay_img = appchangpay_img;
        this.appchangpay_operation = appchangpay_operation;
        this.appfuiou = appfuiou;
        this.appfuiou_img = appfuiou_img;
        this.appfuiou_operation = appfuiou_operation;
        this.url = url;
        this.newprotocolpay = newprotocolpay;
        this.newprotocolpay_img = newprotocolpay_img;
        this.newprotocolpay_operation = newprotocolpay_operation;
        this.newprotocolpay_sign_status = newprotocolpay_sign_status;
        this.coupon_discount = coupon_discount;
        this.pay_cost = pay_cost;
        this.user_coupon_id = user_coupon_id;
        // The last assignment fills open_service_rule_url, whose getter and setter appear earlier
        // in the class than the other accessors.
        this.open_service_rule_url = open_service_rule_url;
    }
}
