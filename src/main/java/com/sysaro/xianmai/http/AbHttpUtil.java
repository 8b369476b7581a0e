package com.sysaro.xianmai.http;

import android.content.Context;

import com.ab.http.AbHttpResponseListener;
import com.ab.http.AbRequestParams;

/**
 * The app's own entry to AndBase's http client: one instance per process, posting form params to
 * a url with the app's timeout and user agent.
 */
public class AbHttpUtil {
    private static AbHttpUtil mAbHttpUtil;
    private final com.ab.http.AbHttpUtil mClient;

    private AbHttpUtil(Context context) {
        mClient = com.ab.http.AbHttpUtil.getInstance(context.getApplicationContext());
    }

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (mAbHttpUtil == null) {
            mAbHttpUtil = new AbHttpUtil(context);
        }
        return mAbHttpUtil;
    }

    /**
     * 描述：带参数的post请求
     */
    public void post(String url, AbRequestParams params, AbHttpResponseListener responseListener) {
        mClient.post(url, params, responseListener);
    }

    /**
     * 描述：带参数的get请求
     */
    public void get(String url, AbRequestParams params, AbHttpResponseListener responseListener) {
        mClient.get(url, params, responseListener);
    }

    /**
     * 描述：设置连接超时时间
     */
    public void setTimeout(int timeout) {
        mClient.setTimeout(timeout);
    }

    /**
     * 描述：设置用户代理
     */
    public void setUserAgent(String userAgent) {
        mClient.setUserAgent(userAgent);
    }
}
