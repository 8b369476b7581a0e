// Stand-in for the ad SDK's full screen video (com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD):
// plain, loading or showing reports "no ad" to the listener on the main thread.
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.o.ads.v2.error.AdError;

import hx.ad.interfaces.HXADInterfaceFullScreen;

public class FullscreenVideoAD {
    private final HXADInterfaceFullScreen listener;

    public FullscreenVideoAD(Activity activity, HXADInterfaceFullScreen listener) {
        this.listener = listener;
    }

    public boolean isPreloaded() {
        return false;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(8, new AdError(8, "没有广告配置"));
                }
            }
        });
    }

    public void showAD(Activity activity) {
        loadAD();
    }
}
