/*
 * Sends a refund request on the ThreadPool and reports the outcome to the merchant's
 * IYQPayCallback. Only AcceptStatus decides the result, and every path ends in exactly one
 * payResult call.
 */
package com.norrovan.yqpay;

import com.norrovan.yqpay.util.LOG;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

class RefundOrderTask implements Runnable {
    final YQPay pay;
    final Map params;
    final String payKey;
    final IYQPayCallback callback;

    RefundOrderTask(YQPay pay, Map params, String payKey, IYQPayCallback callback) {
        this.pay = pay;
        this.params = params;
        this.payKey = payKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        String result = pay.payClient.refundOrder(params, (String) params.get("InputCharset"), payKey);
        // These defaults are what a null reply or an unparsable reply reports.
        String status = "failed";
        String message = "server_no_param";
        if (result != null) {
            LOG.logD("refund result : " + result);
            Map resultMap;
            try {
                // Gson returns null for empty input, so an empty reply also lands in the
                // "server_no_param" branch.
                resultMap = new Gson().fromJson(result, HashMap.class);
            } catch (JsonParseException e) {
                resultMap = null;
            }
            if (resultMap == null) {
                message = "server_no_param";
            } else if (resultMap.get("AcceptStatus") != null && resultMap.get("AcceptStatus").equals("S")) {
                status = "success";
                message = new Gson().toJson(resultMap);
            } else if (resultMap.get("AcceptStatus") != null && resultMap.get("AcceptStatus").equals("P")) {
                message = new Gson().toJson(resultMap);
                status = "process";
            } else {
                // Any other AcceptStatus, or none, reports "failed" with the gateway's RetMsg.
                message = (String) resultMap.get("RetMsg");
            }
        }

        callback.payResult(status, message);
    }
}
