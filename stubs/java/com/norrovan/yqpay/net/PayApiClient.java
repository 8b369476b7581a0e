// Stand-in for the YQPay SDK's gateway client (com.norrovan.yqpay.net.PayApiClient): plain, the
// payment gateway is not served, so nothing is sent and every call answers null (no reply): the
// caller reports failed/server_no_param and the order stays unpaid.
package com.norrovan.yqpay.net;

import android.content.Context;

import java.util.Map;

public class PayApiClient {
    private static PayApiClient instance;

    public static PayApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new PayApiClient();
        }
        return instance;
    }

    private String noReply(Map params, String charset, String payKey) {
        return null;
    }

    public String createAlipayOrder(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String createWxPayOrder(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String createWxOaPayOrder(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String queryBindCard(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String bindCard(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String authConfirm(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String requestPay(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String payConfirm(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String resendMessage(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String confirmReceipt(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String frontEndBindCard(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String frontEndRequestPay(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String frontEndDirectRequestPay(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String authUnbind(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String queryOrder(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }

    public String refundOrder(Map params, String charset, String payKey) {
        return noReply(params, charset, payKey);
    }
}
