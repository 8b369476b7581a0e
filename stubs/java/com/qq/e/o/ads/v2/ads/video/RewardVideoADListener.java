// Stand-in for the ad SDK's reward video listener (com.qq.e.o.ads.v2.ads.video.RewardVideoADListener):
// plain interface.
package com.qq.e.o.ads.v2.ads.video;

import com.qq.e.o.ads.v2.error.AdError;

public interface RewardVideoADListener {
    void onADClicked();

    void onADClosed();

    void onADExpose();

    void onADLoad();

    void onADShow();

    void onFailed(int index, AdError error);

    void onPreload();

    void onReward();

    void onSkippedVideo();

    void onSuccess(int index);

    void onVideoCached();

    void onVideoComplete();
}
