/*
 * Wraps a single gateway URL string, set through the constructor and readable or replaceable
 * through its accessors.
 */
package com.sysaro.xianmai.bean.pay;

public class LLPayInfo {
    private String gateway_url;

    public LLPayInfo(String gateway_url) {
        this.gateway_url = gateway_url;
    }

    public String getGateway_url() {
        return gateway_url;
    }

    public void setGateway_url(String gateway_url) {
        this.gateway_url = gateway_url;
    }
}
