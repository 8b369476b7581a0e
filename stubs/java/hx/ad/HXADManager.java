// Stand-in for the ad SDK's manager (hx.ad.HXADManager): plain, banner and insert ads report "no
// ad" on the main thread; reward and full screen videos are the SDK's own video classes.
package hx.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;

import hx.ad.interfaces.HXADInterfaceFullScreen;
import hx.ad.interfaces.HXADInterfaceInsert;
import hx.ad.interfaces.HXADInterfaceReward;

public class HXADManager {
    public static Context context;
    private static HXADManager instance;

    public static HXADManager getInstance() {
        if (instance == null) {
            instance = new HXADManager();
        }
        return instance;
    }

    public void showBanner(Activity activity, ViewGroup container, int pos, HXADInterfaceInsert listener, int componentType) {
        noAd(listener);
    }

    public void showInsert(Activity activity, HXADInterfaceInsert listener, int componentType) {
        noAd(listener);
    }

    public RewardVideoAD createRewardVideoAD(Activity activity, final HXADInterfaceReward listener, int componentType) {
        return new RewardVideoAD(activity, new RewardVideoADListener() {
            @Override
            public void onADClicked() {
                listener.onClicked();
            }

            @Override
            public void onADClosed() {
                listener.onADClosed();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onADLoad() {
            }

            @Override
            public void onADShow() {
                listener.onSuccess();
            }

            @Override
            public void onFailed(int index, AdError error) {
                listener.onFailed(error.getErrorCode(), error);
            }

            @Override
            public void onPreload() {
            }

            @Override
            public void onReward() {
                listener.onReward();
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onSuccess(int index) {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onVideoComplete() {
            }
        }, componentType);
    }

    public FullscreenVideoAD createFullScreenVideoAD(Activity activity, HXADInterfaceFullScreen listener, int componentType) {
        return new FullscreenVideoAD(activity, listener);
    }

    private static void noAd(final HXADInterfaceInsert listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(8, new AdError(8, "没有广告配置"));
            }
        });
    }
}
