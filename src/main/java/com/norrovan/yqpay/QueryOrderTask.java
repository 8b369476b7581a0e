/*
 * Queries an order's state on the ThreadPool and reports it to the merchant's IYQPayCallback. The
 * blocking queryOrder call runs in run(), and its JSON reply is read through AcceptStatus first
 * and then Status.
 */
package com.norrovan.yqpay;

import com.norrovan.yqpay.util.LOG;
import com.norrovan.yqpay.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

class QueryOrderTask implements Runnable {
    final YQPay pay;
    final HashMap params;
    final String payKey;
    final IYQPayCallback callback;

    QueryOrderTask(YQPay pay, HashMap params, String payKey, IYQPayCallback callback) {
        this.pay = pay;
        this.params = params;
        this.payKey = payKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This network call blocks, which is why the task runs on the pool rather than on the
        // caller's thread.
        String result = pay.payClient.queryOrder(params, (String) params.get("InputCharset"), payKey);

        if (!StringUtils.isEmpty(result)) {
            LOG.logD("query result : " + result);
            Map<String, String> resultMap;
            try {
                // A JSON parse failure leaves resultMap null and is reported as "failed" with
                // "server_no_param", like an empty reply.
                resultMap = new Gson().fromJson(result, HashMap.class);
            } catch (JsonParseException e) {
                resultMap = null;
            }
            if (resultMap == null) {
                callback.payResult("failed", "server_no_param");// 返回结果给商户
            } else if (resultMap.get("AcceptStatus") != null && resultMap.get("AcceptStatus").equals("S")) {
                // Once AcceptStatus is "S", a Status of "S" gives "success" and "P" gives
                // "process", each with the whole reply as JSON. "F" gives "failed" with RetMsg,
                // and any other Status sends no callback.
                if (resultMap.get("Status").equals("S")) {
                    callback.payResult("success", new Gson().toJson(resultMap));// 返回结果给商户
                } else if (resultMap.get("Status").equals("P")) {
                    callback.payResult("process", new Gson().toJson(resultMap));// 返回结果给商户
                } else if (resultMap.get("Status").equals("F")) {
                    callback.payResult("failed", resultMap.get("RetMsg"));// 返回结果给商户
                }
            } else {
                // A missing or non-"S" AcceptStatus means the gateway refused the query, and its
                // RetMsg is passed on.
                callback.payResult("failed", resultMap.get("RetMsg"));// 返回结果给商户
            }
        } else {
            callback.payResult("failed", "server_no_param");// 返回结果给商户
        }
    }
}
