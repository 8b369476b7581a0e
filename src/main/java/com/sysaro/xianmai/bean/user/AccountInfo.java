/*
 * Holds the signed-in user's account data as a Serializable bean of plain getters and setters.
 * Seventeen String fields start as empty strings, while the rest start as null or 0 until a setter
 * assigns them. Three accessors turn raw values into something easier to use: getIs_bind_tb maps
 * an int flag to a boolean, and getDefaulttShareImgUrl replaces null with "". The bean also links
 * to a CplConfig, a LoginMessageBox and a MessageEventLevitate, and it exposes each of them as it
 * was set.
 */
package com.sysaro.xianmai.bean.user;

import com.sysaro.xianmai.EventBusBean.MessageEventLevitate;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    /**
     * Initialising these String fields to "" means their getters return an empty string, not null,
     * until a setter stores something else; a setter given null still stores null.
     */
    private String id="";
    private String token="";
    private String avatar="";
    private String invite_code="";
    private String certification="";
    private String cash_sum="";
    private String message_count="";
    private String invite_img="";
    private String mobile ="";
    private String nickname ="";
    private String realname_start ="";
    private String is_tasted ="";
    private String is_payed ="";
    private String is_newer ="";
    private String is_group_member ="";
    private String sign_agreement_status ="";
    private String wx_account ="";
    /**
     * Fields from here on have no initialiser, so the object fields read as null and the int
     * fields read as 0 until they are set.
     */
    private CplConfig cpl_config;
    private int is_popup;
    private String auth_url;
    private String is_task_publisher;
    private int is_open_service;
    private String realname;//实名认证名称
    private String true_mobile;
    private String is_task_baodian;
    private String shareImgUrl;
    private int is_bind_tb;

    /**
     * Named without a get prefix, so bean-style tools that look for getX methods will not treat
     * this as the getter for is_task_baodian.
     */
    public String is_task_baodian(){
        return  is_task_baodian;
    }
    public void setIs_task_baodian(String is_task_baodian){
        this.is_task_baodian = is_task_baodian;
    }
    public String getAuth_url() {
        return auth_url;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }

    /**
     * Returns the raw int flag; getIs_bind_tb below builds its boolean from this value.
     */
    public int  is_bind_tb(){
        return  is_bind_tb;
    }
    public void setIs_bind_tb(int is_bind_tb){
        this.is_bind_tb = is_bind_tb;
    }
    public String getId() {
        return id;
    }
    /**
     * Declared among the methods, but it is an ordinary instance field like the others and starts
     * as null.
     */
    private LoginMessageBox message_box;
    public LoginMessageBox getMessage_box() {
        return message_box;
    }

    public void setMessage_box(LoginMessageBox message_box) {
        this.message_box = message_box;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getCash_sum() {
        return cash_sum;
    }

    public void setCash_sum(String cash_sum) {
        this.cash_sum = cash_sum;
    }

    public String getMessage_count() {
        return message_count;
    }

    public void setMessage_count(String message_count) {
        this.message_count = message_count;
    }

    public String getInvite_img() {
        return invite_img;
    }

    public void setInvite_img(String invite_img) {
        this.invite_img = invite_img;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname_start() {
        return realname_start;
    }

    public void setRealname_start(String realname_start) {
        this.realname_start = realname_start;
    }

    public String getIs_tasted() {
        return is_tasted;
    }

    public void setIs_tasted(String is_tasted) {
        this.is_tasted = is_tasted;
    }

    public String getIs_payed() {
        return is_payed;
    }

    public void setIs_payed(String is_payed) {
        this.is_payed = is_payed;
    }

    public String getIs_newer() {
        return is_newer;
    }

    public void setIs_newer(String is_newer) {
        this.is_newer = is_newer;
    }

    public String getIs_group_member() {
        return is_group_member;
    }

    public void setIs_group_member(String is_group_member) {
        this.is_group_member = is_group_member;
    }

    public String getSign_agreement_status() {
        return sign_agreement_status;
    }

    public void setSign_agreement_status(String sign_agreement_status) {
        this.sign_agreement_status = sign_agreement_status;
    }

    public String getWx_account() {
        return wx_account;
    }

    public void setWx_account(String wx_account) {
        this.wx_account = wx_account;
    }

    public CplConfig getCpl_config() {
        return cpl_config;
    }

    public void setCpl_config(CplConfig cpl_config) {
        this.cpl_config = cpl_config;
    }

    /**
     * Despite the is prefix, this returns the int field as stored, not a boolean.
     */
    public int isIs_popup() {
        return is_popup;
    }

    public void setIs_popup(int is_popup) {
        this.is_popup = is_popup;
    }

    public String getIs_task_publisher() {
        return is_task_publisher;
    }

    public void setIs_task_publisher(String is_task_publisher) {
        this.is_task_publisher = is_task_publisher;
    }

    public int getIs_open_service() {
        return is_open_service;
    }

    public void setIs_open_service(int is_open_service) {
        this.is_open_service = is_open_service;
    }


    /**
     * Only the value 1 gives true; 0, 2, negative numbers and the unset default 0 all give false.
     */
    public boolean getIs_bind_tb(){
        if (is_bind_tb()==1){
            return  true;
        }else {
            return false;
        }
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getTrue_mobile() {
        return true_mobile;
    }

    public void setTrue_mobile(String true_mobile) {
        this.true_mobile = true_mobile;
    }



    public void setDefaulttShareImgUrl(String imgUrl){
        this.shareImgUrl = imgUrl;
    }
    /**
     * Null is turned into "", so callers can use the result without a null check; an empty string
     * passed to the setter comes back unchanged.
     */
    public String getDefaulttShareImgUrl(){
        return  shareImgUrl==null ? "" : shareImgUrl;
    }
    /**
     * Declared among the methods and starts as null until setLevitate is called.
     */
    private MessageEventLevitate levitate;

    public void setLevitate(MessageEventLevitate levitate) {
        this.levitate = levitate;
    }

    public MessageEventLevitate getLevitate() {
        return levitate;
    }
}
