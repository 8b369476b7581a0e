/*
 * Fetches an SMS URL from the server and hands it to a caller's callback. getApiName calls
 * onStart, posts the session token to the SMS port under the application base URL, parses the
 * reply into SmsApiData, Base64-decodes its smsUrl and reports it through onSuccess. Transport
 * failures go to onFailure, and parse errors are not shown to the user.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.SmsApiData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.GetKeepListener;

public class SmsApiUtil {


    public static void getApiName(Activity activity, SmsApiCallback smsApiCallback) {
        if (smsApiCallback != null) {
            smsApiCallback.onStart();
        }
        // The endpoint is the application's base URL plus the path held in the
        // R.string.Port_SMS_API resource.
        String url = ((MyApplication) activity.getApplication()).getURL() + activity.getResources().getString(R.string.Port_SMS_API);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        final Gson gson = new Gson();

        BaseOfActivity.getKeep(null, url, params, 0, null, activity, new GetKeepListener() {

            @Override
            public void Success(Message msg, int what, String json, Object[] outParam) {
                GsonStatic.parserObjectAndCheckCode(activity, gson, json, SmsApiData.class, new GsonStatic.SimpleSucceedCallBack<SmsApiData>() {
                    @Override
                    public void onSuceed(SmsApiData data) {
                        if (smsApiCallback != null) {
                            String smsUrl = null;
                            if (data != null) {
                                smsUrl = data.getSmsUrl();
                            }

                            // Empty or missing URLs skip decoding and reach onSuccess as they are,
                            // so callers may get null or "".
                            if (!TextUtils.isEmpty(smsUrl)) {
                                byte[] bytes = Base64.decode(smsUrl);
                                // Decoded bytes become a string in the platform default charset; a
                                // null or zero-length decode result turns into null.
                                smsUrl = bytes != null && bytes.length > 0 ? new String(bytes) : null;
                            }

                            smsApiCallback.onSuccess(smsUrl);
                        }
                    }

                    @Override
                    public boolean isAutoShowError() {
                        //内部不显示
                        return false;
                    }
                });
            }


            // onFailure is called only here, on transport failure; the parser callback above
            // overrides no failure hook.
            @Override
            public void Failure(Message msg, int what, Throwable error, Object[] outParam) {
                if (smsApiCallback != null) {
                    smsApiCallback.onFailure();
                }
            }

            @Override
            public void finishLoading(Message msg, int what, String json, Object[] outParam) {

            }

        });
    }

    /**
     * Callers get onStart synchronously before the request goes out, then onSuccess or onFailure
     * when it ends.
     */
    public interface SmsApiCallback {
        void onStart();

        void onSuccess(String smsUrl);

        void onFailure();
    }

}
