/*
 * Holds a single smsUrl string with a getter and setter.
 */
package com.sysaro.xianmai.bean;

public class SmsApiData {
    private String smsUrl;

    public String getSmsUrl() {
        return smsUrl;
    }

    public void setSmsUrl(String smsUrl) {
        this.smsUrl = smsUrl;
    }
}
