// Stand-in for the ad SDK's reward video interface (com.qq.e.o.ads.v2.pi.IRewardVideoAD): plain.
package com.qq.e.o.ads.v2.pi;

import android.app.Activity;

public interface IRewardVideoAD {
    void destroy();

    long getExpireTimestamp();

    boolean hasShown();

    void loadAD();

    void preloadAD();

    void showAD(Activity activity);
}
