/*
 * Runs one payment-gateway request off the UI thread and turns the reply into a single status and
 * message for the merchant's IYQPayCallback. doInBackground hands the parameter map to
 * generateOrder, which checks PAY_KEY and BankCode and calls the PayApiClient method that BankCode
 * names. It then parses the reply into a PayResponse whose data map carries BankCode back.
 * onPostExecute passes that response to handleOrderResult, which picks "success", "process" or
 * "failed", or hands WXPAY replies to YQPay.payWithWeChat. The Gson instance on YQPay is created
 * lazily here and shared with the other tasks.
 */
package com.norrovan.yqpay;

import android.os.AsyncTask;

import com.norrovan.yqpay.model.PayResponse;
import com.norrovan.yqpay.util.LOG;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderTask extends AsyncTask {
    /**
     * Shared YQPay instance that supplies payClient, the lazily created gson and payWithWeChat.
     */
    final YQPay pay;
    private IYQPayCallback callback;

    public PayOrderTask(YQPay pay, IYQPayCallback callback) {
        this.pay = pay;
        this.callback = callback;
    }

    /**
     * 生成支付订单
     */
    protected PayResponse generateOrder(Map<String, String>... params) {
        // Copies the caller's map so that removing PAY_KEY and BankCode below leaves the caller's
        // map unchanged; only params[0] is read.
        Map<String, String> localMap = new HashMap<String, String>();
        localMap.putAll(params[0]);
        // PAY_KEY is removed from the fields and passed to the client as its own argument, so it
        // is not sent as a request field.
        String payKey = localMap.get("PAY_KEY");
        localMap.remove("PAY_KEY");
        String bankCode = localMap.get("BankCode");

        PayResponse response = null;
        // A null or whitespace-only PAY_KEY or BankCode ends here with code "LE" and no network
        // call; handleOrderResult reports these as "failed" with this message.
        if (payKey == null || "".equals(payKey.trim())) {
            //PAY_KEY_param_is_null
            response = new PayResponse();
            response.setCode("LE");
            response.setMessage("PAY_KEY_param_is_null");
            return response;
        } else if (bankCode == null || "".equals(bankCode.trim())) {
            //BankCode_param_is_null
            response = new PayResponse();
            response.setCode("LE");
            response.setMessage("BankCode_param_is_null");
            return response;
        }

        String result = "";
        // The ALIPAY, WXPAY and WXOAPAY calls keep BankCode in the request, and every other
        // operation removes it first. An unmatched BankCode leaves result as "", so response stays
        // null and the merchant gets "failed" with "server_no_param".
        if (localMap.get("BankCode").equals("ALIPAY")) {
            result = pay.payClient.createAlipayOrder(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("WXPAY")) {
            result = pay.payClient.createWxPayOrder(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("WXOAPAY")) {
            result = pay.payClient.createWxOaPayOrder(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("BindCardQuery")) {
            localMap.remove("BankCode");
            result = pay.payClient.queryBindCard(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("BindCard")) {
            localMap.remove("BankCode");
            result = pay.payClient.bindCard(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("AuthConfirm")) {
            localMap.remove("BankCode");
            result = pay.payClient.authConfirm(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("RequestPay")) {
            localMap.remove("BankCode");
            result = pay.payClient.requestPay(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("PayConfirm")) { //快捷支付确认
            localMap.remove("BankCode");
            result = pay.payClient.payConfirm(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("ResendMessage")) { //重发验证码
            localMap.remove("BankCode");
            result = pay.payClient.resendMessage(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("ConfirmReceipt")) {
            localMap.remove("BankCode");
            result = pay.payClient.confirmReceipt(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("FrontEndBindCard")) {//快捷支付绑定新卡
            localMap.remove("BankCode");
            result = pay.payClient.frontEndBindCard(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("FrontEndRequestPay")) {//快捷支付绑定过的卡
            localMap.remove("BankCode");
            result = pay.payClient.frontEndRequestPay(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("FrontEndDirectRequestPay")) {//快捷支付直接支付
            localMap.remove("BankCode");
            result = pay.payClient.frontEndDirectRequestPay(localMap, localMap.get("InputCharset"), payKey);
        } else if (localMap.get("BankCode").equals("AuthUnbind")) {
            localMap.remove("BankCode");
            result = pay.payClient.authUnbind(localMap, localMap.get("InputCharset"), payKey);
        }
        LOG.logD("generate order result : " + result);
        Map resultMap = null;
        // A null or empty reply skips parsing, and the method returns the still-null response.
        if (result != null && !"".equals(result)) {
            response = new PayResponse();
            // These three operations reply with a page URL in plain text rather than JSON, so the
            // text is wrapped under the key "url".
            if (bankCode.equals("FrontEndBindCard") || bankCode.equals("FrontEndRequestPay")
                    || bankCode.equals("FrontEndDirectRequestPay")) {
                resultMap = new HashMap();
                resultMap.put("url", result);
            } else if (bankCode.equals("BindCardQuery")) {
                try {
                    // When AcceptStatus is "S", the BindingCards array is cut out as JSON text
                    // before the Gson parse and put back as one string, so the data map stores it
                    // as a single string value.
                    JSONObject o = new JSONObject(result);
                    String jsonArray = null;
                    JSONArray bindingCards = o.optJSONArray("BindingCards");
                    if ("S".equals(o.optString("AcceptStatus")) && bindingCards != null) {
                        jsonArray = bindingCards.toString();
                        o.remove("BindingCards");
                        result = o.toString();
                    }

                    if (pay.gson == null) {
                        pay.gson = new Gson();
                    }
                    resultMap = pay.gson.fromJson(result, HashMap.class);
                    if (jsonArray != null) {
                        resultMap.put("BindingCards", jsonArray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                if (pay.gson == null) {
                    pay.gson = new Gson();
                }
                try {
                    resultMap = pay.gson.fromJson(result, HashMap.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            // An unparsable reply leaves resultMap null and is reported as server_no_param.
            if (resultMap == null) {
                return null;
            }
            // BankCode is copied into the data so handleOrderResult can branch on which operation
            // produced the reply.
            resultMap.put("BankCode", bankCode);
            response.setData((HashMap) resultMap);
        }
        return response;
    }


    /**
     * The defaults "failed" and "server_no_param" are what a null result reports. Checks run in
     * this order: LE error, then a FrontEnd URL, then AcceptStatus, then ALIPAY or WXPAY, then
     * Status. For example, AcceptStatus "S", Status "P" and BankCode "RequestPay" give "process"
     * with the data as JSON.
     */
    protected void handleOrderResult(PayResponse result) {
        LOG.logE("onPostExecute:" + result);
        String status = "failed";
        String message = "server_no_param";

        if (result != null) {
            if (result.getCode() != null && result.getCode().equals("LE")) {
                callback.payResult("failed", result.getMessage());
                return;
            }
            // The FrontEnd operations report "success" with the URL whatever the reply held,
            // because their data has no AcceptStatus.
            if (result.getData().get("BankCode").equals("FrontEndBindCard") || result.getData().get("BankCode").equals("FrontEndRequestPay")
                    || result.getData().get("BankCode").equals("FrontEndDirectRequestPay")) {
                callback.payResult("success", result.getData().get("url"));
                return;
            }
            if (result.getData().get("AcceptStatus") != null && result.getData().get("AcceptStatus").equals("S")) {
                if (result.getData().get("BankCode") != null && result.getData().get("BankCode").equals("ALIPAY")) {
                    // An Alipay order counts as a success only when RetCode is "SYSTEM_SUCCESS".
                    // The whole data map then goes to the merchant as JSON, and otherwise RetMsg
                    // is reported as a failure.
                    if (result.getData().get("RetCode").equals("SYSTEM_SUCCESS")) {
                        callback.payResult("success", new Gson().toJson(result.getData())); // 返回结果给商户
                        LOG.logD("result is : " + result.getData().toString());
                        return;
                    } else {
                        message = result.getData().get("RetMsg");
                    }
                } else if (result.getData().get("BankCode") != null && result.getData().get("BankCode").equals("WXPAY")) {
                    if (result.getData().get("RetCode").equals("SYSTEM_SUCCESS")) {
                        HashMap<String, String> rspMap = result.getData();
                        // The nested PayInfo object is read back out of the flat map and replaces
                        // the response data, so payWithWeChat receives only the WeChat payment
                        // fields.
                        JSONObject object = new JSONObject(rspMap);
                        Map resultMap = null;
                        try {
                            String payinfo = object.getJSONObject("PayInfo").toString();
                            if (pay.gson == null) {
                                pay.gson = new Gson();
                            }
                            resultMap = pay.gson.fromJson(payinfo, HashMap.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setData((HashMap) resultMap);
                        // No callback is sent from here on this path; payWithWeChat reports the
                        // result itself, or the WeChat callback handler reports it later.
                        pay.payWithWeChat(callback, result);
                        LOG.logD("result is : " + result.getData().toString());
                        return;
                    } else {
                        message = result.getData().get("RetMsg");
                    }
                } else if (result.getData().get("Status") != null && result.getData().get("Status").equals("S")) {
                    // A card query succeeds only when BindingCards holds a non-empty string;
                    // otherwise it fails with RetMsg, and this method still calls the callback
                    // exactly once.
                    if ("BindCardQuery".equals(result.getData().get("BankCode"))) {
                        if (result.getData().get("BindingCards") != null && !"".equals(result.getData().get("BindingCards"))) {
                            String s = new Gson().toJson(result.getData());
                            callback.payResult("success", s);// 返回结果给商户
                        } else {
                            message = result.getData().get("RetMsg");
                            callback.payResult(status, message);// 返回结果给商户
                        }
                    } else if ("BindCard".equals(result.getData().get("BankCode"))) {
                        String s = new Gson().toJson(result.getData());
                        callback.payResult("success", s);// 返回结果给商户
                    } else if ("BindCard".equals(result.getData().get("BankCode"))) {
                        String s = new Gson().toJson(result.getData());
                        callback.payResult("success", s);// 返回结果给商户
                    } else if ("AuthConfirm".equals(result.getData().get("BankCode"))) {
                        String s = new Gson().toJson(result.getData());
                        callback.payResult("success", s);// 返回结果给商户
                    } else if ("PayConfirm".equals(result.getData().get("BankCode"))) {
                        String s = new Gson().toJson(result.getData());
                        callback.payResult("success", s);// 返回结果给商户
                    } else {
                        String s = new Gson().toJson(result.getData());
                        callback.payResult("success", s);// 返回结果给商户
                    }
                    // Every Status "S" branch has already called the callback, so it returns to
                    // avoid the final report.
                    return;
                } else if (result.getData().get("Status") != null && result.getData().get("Status").equals("P")) {
                    // Status "P" means the order is still pending, so the merchant gets "process"
                    // with the full data as JSON.
                    status = "process";
                    message = new Gson().toJson(result.getData());
                } else {
                    message = result.getData().get("RetMsg");
                }
            } else {
                message = result.getData().get("RetMsg");
            }
        }

        // Each path that did not return earlier reaches this single report with the chosen status
        // and message.
        callback.payResult(status, message);// 返回结果给商户

    }

    @Override
    protected Object doInBackground(Object[] params) {
        // YQPay.pay calls execute with a one-element Map array, so this cast holds and
        // generateOrder reads element 0.
        return generateOrder((Map<String, String>[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleOrderResult((PayResponse) o);
    }
}
