// Stand-in for the ad SDK entry (com.qq.e.o.ads.v2.HXSdk): plain, init fetches nothing; it marks
// the SDK ready on the main thread and then calls the waiting initCallback.
package com.qq.e.o.ads.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.o.HXAdConfig;

public class HXSdk {
    public static InitCallback initCallback;
    public static String ch = "";
    public static String cid = "";

    public static void initEntry(Context context) {
    }

    public static void initSDK(Context context, String ch, String cid) {
        HXSdk.ch = ch == null ? "" : ch;
        HXSdk.cid = cid == null ? "" : cid;
        HXAdConfig.INIT_STATE = 1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HXAdConfig.INIT_STATE = 2;
                InitCallback callback = initCallback;
                initCallback = null;
                if (callback != null) {
                    callback.initComplete();
                }
            }
        });
    }
}
