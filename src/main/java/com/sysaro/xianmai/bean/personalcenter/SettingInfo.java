/*
 * Holds account setup flags for binding and authorization as five Strings, with a getter and
 * setter each and no checks. It implements Serializable, and since every field is a String,
 * instances serialize field by field with no extra handling.
 */
package com.sysaro.xianmai.bean.personalcenter;

import java.io.Serializable;

public class SettingInfo implements Serializable {

    /**
     * The flags are Strings rather than booleans, so callers must compare the text with equals; ==
     * on Strings compares references and can be false even for equal text.
     */
    private String is_bind_alipay_account;
    private String is_bind_alipay_url;
    private String is_bind_bank_card;
    private String is_certification;
    private String is_taobao_authorize;

    public String getIs_bind_alipay_account() {
        return is_bind_alipay_account;
    }

    public void setIs_bind_alipay_account(String is_bind_alipay_account) {
        this.is_bind_alipay_account = is_bind_alipay_account;
    }

    public String getIs_bind_alipay_url() {
        return is_bind_alipay_url;
    }

    public void setIs_bind_alipay_url(String is_bind_alipay_url) {
        this.is_bind_alipay_url = is_bind_alipay_url;
    }

    public String getIs_bind_bank_card() {
        return is_bind_bank_card;
    }

    public void setIs_bind_bank_card(String is_bind_bank_card) {
        this.is_bind_bank_card = is_bind_bank_card;
    }

    public String getIs_certification() {
        return is_certification;
    }

    public void setIs_certification(String is_certification) {
        this.is_certification = is_certification;
    }

    public String getIs_taobao_authorize() {
        return is_taobao_authorize;
    }

    public void setIs_taobao_authorize(String is_taobao_authorize) {
        this.is_taobao_authorize = is_taobao_authorize;
    }
}
