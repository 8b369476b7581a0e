// Stand-in for LianLian pay (com.lianlian.securepay.token.SecurePayService): plain, the payment
// service is not served; nothing is paid and the listener gets "cancelled" (LE1006) on the main thread.
package com.lianlian.securepay.token;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lianlian.base.OnResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurePayService {
    public static void securePay(Activity activity, String gatewayUrl, int requestCode, final OnResultListener listener, boolean isTest) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("ret_code", "LE1006");
                    result.put("ret_msg", "交易取消");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onResult(result);
            }
        });
    }
}
