// Stand-in for the ad SDK's delegate factory (com.qq.e.o.ads.v2.manager.ADFactory): plain, no ad
// network is served, so every delegate reports "no ad" to the listener on the main thread.
package com.qq.e.o.ads.v2.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.m.AdInfo;

public class ADFactory {

    public static IRewardVideoAD getRewardVideoADDelegate(AdInfo adInfo, int adType, final int index, String orderId,
                                                          Activity activity, final RewardVideoADListener listener, int componentType) {
        return new IRewardVideoAD() {
            @Override
            public void destroy() {
            }

            @Override
            public long getExpireTimestamp() {
                return 0;
            }

            @Override
            public boolean hasShown() {
                return false;
            }

            @Override
            public void loadAD() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(index, new AdError(200001, "没有广告"));
                    }
                });
            }

            @Override
            public void preloadAD() {
                loadAD();
            }

            @Override
            public void showAD(Activity activity) {
            }
        };
    }
}
