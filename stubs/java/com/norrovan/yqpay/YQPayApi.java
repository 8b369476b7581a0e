// Stand-in for the YQPay SDK's facade (com.norrovan.yqpay.YQPayApi): plain, hands the order to
// the project's YQPay, whose stand-in gateway answers nothing, so the payment stays unpaid.
package com.norrovan.yqpay;

import android.content.Context;

import java.util.Map;

public class YQPayApi {
    public static void doPay(Context context, Map<String, String> paramMap, IYQPayCallback callback) {
        YQPay.getInstance(context).pay(paramMap, callback);
    }
}
