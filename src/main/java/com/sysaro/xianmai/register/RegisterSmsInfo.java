/*
 * Holds one account record as plain Serializable data: numeric ids, role, group and agent flags,
 * two mobile strings, password and pay-password strings, a salt, a token, an auth URL and a nested
 * CplConfigBean. Every field has a getter that returns it and a setter that stores the given value
 * as is, with no checks or conversion. Unset int fields read as 0 and unset String or object
 * fields read as null. The snake_case and capitalised field names are kept exactly, and the
 * accessors follow them.
 */
package com.sysaro.xianmai.register;

import java.io.Serializable;

/**
 * 注册信息
 */
public class RegisterSmsInfo implements Serializable {

    /**
     * Null until set; stored as is, without URL checks.
     */
    private String auth_url;
    /**
     * This and the other int fields default to 0, so a caller can't tell an unset value from an
     * explicit 0.
     */
    private int card_type_id;
    private CplConfigBean cpl_config;
    private int director_id;
    private int group_id;
    private int id;
    private int is_agent;
    private int is_bind_tb;
    private int is_group_member;
    private int is_group_number;
    private String mobile;
    /**
     * Password, pay-password and salt are held as plain strings; nothing in this class hashes,
     * compares or clears them.
     */
    private String passwd;
    private String pay_passwd;
    private int referee_secondly_id;
    private int role_id;
    private String salt;
    /**
     * Token string kept as given; null when the record was built without one.
     */
    private String token;
    private String true_mobile;
    private int uno;

    public String getAuth_url() {
        return auth_url;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }

    public int getCard_type_id() {
        return card_type_id;
    }

    public void setCard_type_id(int card_type_id) {
        this.card_type_id = card_type_id;
    }

    /**
     * Returns the stored instance itself, or null if setCpl_config was never called.
     */
    public CplConfigBean getCpl_config() {
        return cpl_config;
    }

    public void setCpl_config(CplConfigBean cpl_config) {
        this.cpl_config = cpl_config;
    }

    public int getDirector_id() {
        return director_id;
    }

    public void setDirector_id(int director_id) {
        this.director_id = director_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }

    public int getIs_bind_tb() {
        return is_bind_tb;
    }

    public void setIs_bind_tb(int is_bind_tb) {
        this.is_bind_tb = is_bind_tb;
    }

    public int getIs_group_member() {
        return is_group_member;
    }

    public void setIs_group_member(int is_group_member) {
        this.is_group_member = is_group_member;
    }

    public int getIs_group_number() {
        return is_group_number;
    }

    public void setIs_group_number(int is_group_number) {
        this.is_group_number = is_group_number;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPay_passwd() {
        return pay_passwd;
    }

    public void setPay_passwd(String pay_passwd) {
        this.pay_passwd = pay_passwd;
    }

    public int getReferee_secondly_id() {
        return referee_secondly_id;
    }

    public void setReferee_secondly_id(int referee_secondly_id) {
        this.referee_secondly_id = referee_secondly_id;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTrue_mobile() {
        return true_mobile;
    }

    public void setTrue_mobile(String true_mobile) {
        this.true_mobile = true_mobile;
    }

    public int getUno() {
        return uno;
    }

    public void setUno(int uno) {
        this.uno = uno;
    }

    /**
     * Static nested, so it is created without an outer RegisterSmsInfo; its fields keep the
     * capitalised names AppKey, MtIDUser and MtId.
     */
    public static class CplConfigBean {

        private String AppKey;
        private int MtIDUser;
        private String MtId;
        /**
         * Defaults to 0 until setStatus is called.
         */
        private int status;

        public String getAppKey() {
            return AppKey;
        }

        public void setAppKey(String AppKey) {
            this.AppKey = AppKey;
        }

        public int getMtIDUser() {
            return MtIDUser;
        }

        public void setMtIDUser(int MtIDUser) {
            this.MtIDUser = MtIDUser;
        }

        public String getMtId() {
            return MtId;
        }

        public void setMtId(String MtId) {
            this.MtId = MtId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
