/*
 * Plain holder for an agreement notice: an int show flag, a time string and a URL, each with a
 * getter and setter. The int reads 0 and the strings read null until set.
 */
package com.sysaro.xianmai.EventBusBean;

/**
 * 协议
 */

public class AgreementEvent {
    //是否显示
    private int agreement_is_show;
    //时间
    private String agreement_time;
    //url
    private String agreement_url;

    public int getAgreement_is_show() {
        return agreement_is_show;
    }

    public void setAgreement_is_show(int agreement_is_show) {
        this.agreement_is_show = agreement_is_show;
    }

    public String getAgreement_time() {
        return agreement_time;
    }

    public void setAgreement_time(String agreement_time) {
        this.agreement_time = agreement_time;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }
}
