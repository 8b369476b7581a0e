/*
 * Entry point that merchants call to pay, query an order's state or refund. getInstance builds one
 * shared object that holds the WeChat helper, the API client and a lazily made Gson, and it starts
 * the thread pool. pay runs PayOrderTask through AsyncTask, while queryState and refundOrder run
 * their tasks on ThreadPool. All three report through IYQPayCallback, and for WeChat orders the
 * WxPayCallbackHandler set on wxPay delivers the final result.
 */
package com.norrovan.yqpay;

import android.content.Context;
import android.text.TextUtils;

import com.norrovan.yqpay.model.PayResponse;
import com.norrovan.yqpay.net.PayApiClient;
import com.norrovan.yqpay.net.RequestResult;
import com.norrovan.yqpay.thread.ThreadPool;
import com.norrovan.yqpay.util.LOG;
import com.norrovan.yqpay.wxpay.WXPay;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class YQPay {
    Context context;
    private WXPay wxPay;
    PayApiClient payClient;
    Gson gson;

    /**
     * The first Context passed to getInstance is kept for the life of the process; later contexts
     * are ignored.
     */
    private static YQPay instance = null;

    private YQPay(Context context) {
        this.context = context;
        wxPay = WXPay.getInstance(context);
        payClient = PayApiClient.getInstance(context);
        ThreadPool.startup();
    }

    public static YQPay getInstance(Context context) {
        if (instance == null) {
            instance = new YQPay(context);
        }
        return instance;
    }

    /**
     * A null callback makes pay return without any report, and a null or empty map reports
     * "failed" with "no_param".
     */
    public void pay(Map<String, String> paramMap, IYQPayCallback callback) {
        if (callback == null) {
            LOG.logI("Callback is null!");
            return;
        }
        if (paramMap == null || paramMap.size() == 0) {
            if (callback != null) {
                callback.payResult("failed", "no_param");
            }
            return;
        }
        // The WeChat handler is registered right after the order task starts and carries no
        // payData. If the order turns out to be WXPAY, payWithWeChat replaces it with a handler
        // that does.
        PayOrderTask payOrderTask = new PayOrderTask(this, callback);
        // 执行异步请求:PayRequest，并获得:PayResponse
        payOrderTask.execute(new Map[]{paramMap});
        // 注册微信支付SDK回调监听器
        registerWxCallback(paramMap, callback);
    }

    public void queryState(HashMap<String, String> paramMap, IYQPayCallback callback) {
        if (callback == null) {
            LOG.logI("Callback is null!");
            return;
        }
        // Both TrxId and MchId must be non-empty. PAY_KEY is then removed from the caller's own
        // map, which is changed by this call.
        if (TextUtils.isEmpty(paramMap.get("TrxId"))
                || TextUtils.isEmpty(paramMap.get("MchId"))) {
            if (callback != null) {
                callback.payResult("failed", "no_param");
            }
            return;
        }
        String payKey = paramMap.get("PAY_KEY");
        paramMap.remove("PAY_KEY");
        QueryOrderTask queryOrderTask = new QueryOrderTask(this, paramMap, payKey, callback);
        ThreadPool.runOnPool(queryOrderTask);
    }

    /**
     * Like queryState, this takes PAY_KEY out of the caller's map and passes it separately to the
     * task.
     */
    public void refundOrder(Map<String, String> paramMap, IYQPayCallback callback) {
        String payKey = paramMap.get("PAY_KEY");
        paramMap.remove("PAY_KEY");
        RefundOrderTask refundOrderTask = new RefundOrderTask(this, paramMap, payKey, callback);
        ThreadPool.runOnPool(refundOrderTask);
    }

    /**
     * The handler carrying the payment JSON is set before wxpay is called, so the SDK response can
     * reach the merchant. If WeChat is missing or does not support payment, the merchant gets
     * "failed" at once; an exception is only logged, and then no callback is sent.
     */
    void payWithWeChat(IYQPayCallback callback, PayResponse response) {
        if (callback == null || response == null) {
            return;
        }
        try {
            // 微信支付
            if (wxPay.isWXAppInstalled()) {
                if (wxPay.isSupportWXPay()) {
                    wxPay.setCallback(new WxPayCallbackHandler(this, callback, new Gson().toJson(response.getData())));
                    wxPay.wxpay(response);
                    return;
                }
                callback.payResult("failed", "not support!");
                return;
            }
            callback.payResult("failed", "Please install WeChat!");
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRequestStatus(IYQPayCallback callback, RequestResult result) {
        // Status 0 is reported as "noNetwork", 1 to 3 as "HttpStatusException", 4 as "IOException"
        // and 5 as "dataError". Any other value sends no callback.
        switch (result.getStatus()) {
            case 0:
                callback.payResult("failed", "noNetwork");
                break;
            case 1:
            case 2:
            case 3:
                callback.payResult("failed", "HttpStatusException");
                break;
            case 4:
                callback.payResult("failed", "IOException");
                break;
            case 5:
                callback.payResult("failed", "dataError");
                break;
        }
    }

    private void registerWxCallback(Map<String, String> requestParams, IYQPayCallback callback) {
        WxPayCallbackHandler di = new WxPayCallbackHandler(this, callback);
        wxPay.setCallback(di);
    }

    /**
     * @Title: reportQueryResult
     * @Description: 上报回调结果
     */
    private void reportQueryResult(IYQPayCallback callback, PayResponse result) {
        // The merchant receives a query string built from the reply. For example, payorderno "P1"
        // and outtradeno "O1" give "payorderno=P1&outtradeno=O1". An exception is only logged, and
        // then no callback is sent.
        String quickPaymentUrl;
        String payorderno;
        String outtradeno;
        try {
            quickPaymentUrl = result.getData().get("quickPaymentUrl");
            payorderno = result.getData().get("payorderno");
            outtradeno = result.getData().get("outtradeno");
            LOG.logI("PayResult:" + result);
            callback.payResult("success", "payorderno=" + payorderno + "&outtradeno=" + outtradeno);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
