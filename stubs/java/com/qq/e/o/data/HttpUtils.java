// Stand-in for the ad SDK's HTTP client (com.qq.e.o.data.HttpUtils): plain, nothing is sent; logs
// are dropped and requests that expect an answer get onFailed on the main thread.
package com.qq.e.o.data;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.o.d.a.AdLogRequest;
import com.qq.e.o.d.a.AdRequest;

import hx.ad.game.data.HXADGameListReq;

public class HttpUtils {

    public static void sendAdReq(AdRequest request, HttpUtilsCallback callback) {
        fail(callback);
    }

    public static void sendAdLogReq(AdLogRequest request, HttpUtilsCallback callback) {
        fail(callback);
    }

    public static void sendGameListReq(HXADGameListReq request, HttpUtilsCallback callback) {
        fail(callback);
    }

    private static void fail(final HttpUtilsCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(-1, new Exception("ad service not available"));
            }
        });
    }
}
