/*
 * Runs a priority waterfall of reward-video delegates for one placement and forwards their events
 * to the caller's listener. loadAD asks the base class for the placement config. handleAdInfo then
 * queues the config's tiers on a worker thread, and buildAdList turns the first tier into
 * delegates, each created with its index and with this object as its listener. Delegates answer
 * through onSuccess and onFailed, which update adStates on the main thread and pick the best
 * loaded index as currentAD; the pick is shown at once, or after preloadAD only marked preloaded.
 * When a whole tier fails the next queued tier is built, and when none remains the listener gets
 * onFailed.
 */
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.o.ads.v2.base.BaseAD;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.manager.ADFactory;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.d.m.AdResponse;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.RunUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class RewardVideoAD extends BaseAD implements IRewardVideoAD, RewardVideoADListener {

    /**
     * Placement type copied from the matched response in handleAdInfo and handed to every delegate
     * built afterwards.
     */
    private int adType;
    /**
     * Order id of the current request, passed to each delegate; it is set in handleAdInfo before
     * buildAdList runs.
     */
    private String orderId;
    /**
     * Strong copy of the weak reference, refreshed by each checkActivity call and used by showAD
     * when a pick is made.
     */
    private Activity activity;
    /**
     * Read fresh in buildAdList, so the factory may receive null once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    private RewardVideoADListener listener;
    /**
     * Delegates of the current tier ordered by priority, index 0 highest; lower entries are nulled
     * once a higher one loads.
     */
    private IRewardVideoAD[] adList;
    // per delegate: 0 pending, 1 loaded, 2 failed, 3 discarded
    private int[] adStates;
    /**
     * The delegate picked for showing; it stays null until some index wins in onSuccess or
     * onFailed.
     */
    private IRewardVideoAD currentAD;
    /**
     * Per instance; destroy or close on this instance resets it.
     */
    private boolean preloaded = false;
    /**
     * Set by preloadAD and cleared by showAD's reload path, destroy and onADClosed; while it is
     * true a pick is stored instead of shown.
     */
    private boolean preloading = false;

    /**
     * 构造器函数
     *
     * @param activity
     * @param listener
     */
    public RewardVideoAD(Activity activity, RewardVideoADListener listener) {
        this(activity, listener, 0);
    }

    /**
     * 构造器函数
     *
     * @param activity
     * @param listener
     */
    public RewardVideoAD(Activity activity, RewardVideoADListener listener, int _component_type) {
        // A null activity is still wrapped, so later checkActivity calls report code 200007
        // instead of failing here.
        this.i_component_type = _component_type;
        activityRef = new WeakReference<Activity>(activity);
        this.listener = listener;
        if (activity == null) {
            ILog.e("params error,activity=null");
            return;
        }
        ILog.i("RewardVideoAD  construction");
    }

    @Override
    public void destroy() {
        // Emptying the queue first stops onFailed from building another tier after teardown.
        clear();
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                preloading = false;
                preloaded = false;
                if (adList != null) {
                    for (int i = 0; i < adList.length; i++) {
                        // Marking every slot discarded makes late onSuccess and onFailed calls
                        // from delegates return early.
                        adStates[i] = 3;
                        // currentAD is skipped here and destroyed once below, so it is not
                        // destroyed twice.
                        if (adList[i] != null && adList[i] != currentAD) {
                            adList[i].destroy();
                            adList[i] = null;
                        }
                    }
                }
                if (currentAD != null) {
                    currentAD.destroy();
                }
            }
        });
    }

    @Override
    public long getExpireTimestamp() {
        if (currentAD != null) {
            return currentAD.getExpireTimestamp();
        }
        // 0 means nothing has been picked yet.
        return 0;
    }

    @Override
    public void handleAdInfo(final AdResponse adResponse, final String orderId) {
        // Runs off the caller's thread; the fields it writes are read later by callbacks on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Queues one JSON string per tier; buildAdList then polls the first of them.
                addAll2(adResponse);
                adType = adResponse.getApt();
                RewardVideoAD.this.orderId = orderId;
                if (!buildAdList()) {
                    // Reached when the queue is empty or the first tier cannot be parsed or built.
                    handleAdReqError(200003, "get ad info error.");
                }
            }
        }).start();
    }

    @Override
    public void handleAdReqError(final int code, final String msg) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Goes straight to the outer listener with index 7, not through this object's
                    // onFailed, so adStates is not touched.
                    listener.onFailed(7, new AdError(code, msg));
                }
            }
        });
    }

    @Override
    public boolean hasShown() {
        if (currentAD != null) {
            return currentAD.hasShown();
        }
        return false;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    @Override
    public void loadAD() {
        if (checkActivity()) {
            // Asks for placement type 5 with position -1; the result comes back through
            // handleAdInfo or handleAdReqError.
            fetchADParams(activity.getApplicationContext(), 5, -1, i_component_type);
        }
    }

    @Override
    public void onADClicked() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!checkActivity()) {
                    return;
                }
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        });
    }

    @Override
    public void onADClosed() {
        // The queue is cleared so a closed ad cannot start another tier.
        clear();
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                preloading = false;
                preloaded = false;
                // Every delegate of the tier is destroyed, currentAD included, so showing again
                // needs a new loadAD.
                for (IRewardVideoAD rewardVideoAD : adList) {
                    if (rewardVideoAD != null) {
                        rewardVideoAD.destroy();
                    }
                }
                // The cleanup above runs even when the activity is gone; only the forward to the
                // listener is skipped.
                if (!checkActivity()) {
                    return;
                }
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
    }

    @Override
    public void onADExpose() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!checkActivity()) {
                    return;
                }
                if (listener != null) {
                    listener.onADExpose();
                }
            }
        });
    }

    @Override
    public void onADLoad() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!checkActivity()) {
                    return;
                }
                if (listener != null) {
                    listener.onADLoad();
                }
            }
        });
    }

    @Override
    public void onADShow() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!checkActivity()) {
                    return;
                }
                if (listener != null) {
                    listener.onADShow();
                }
            }
        });
    }

    @Override
    public void onFailed(final int index, final AdError error) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // A discarded slot belongs to a loser or to a torn-down tier, so its failure is
                // ignored.
                if (adStates[index] == 3) {
                    return;
                } else {
                    adStates[index] = 2;
                }
                Locale locale = Locale.getDefault();
                ILog.e(String.format(locale, "onFailed index=%d code=%s, msg=%s",
                        index, error.getErrorCode(), error.getErrorMsg()));

                //check the previous ads
                for (int i = index - 1; i >= 0; i--) {
                    // While any higher slot is still pending or loaded, that slot decides the
                    // pick, so this failure only records its state.
                    if (adStates[i] != 2) {
                        return;
                    }
                }
                // All higher slots have failed, so the scan moves down: it waits at the first
                // pending slot, takes the first loaded one and skips failed or discarded ones.
                // Example: states [2, 2, 1] after index 1 fails, next becomes 2, which is loaded,
                // so adList[2] is picked.
                int next = index + 1;
                while (next < adStates.length) {
                    if (adStates[next] == 0) {
                        return;
                    } else if (adStates[next] == 1) {
                        currentAD = adList[next];
                        onPreload();
                        // Without a preload request the pick is shown at once; otherwise it waits
                        // for a later showAD.
                        if (!preloading) {
                            showAD(activity);
                        } else {
                            preloaded = true;
                        }
                        break;
                    } else {//failed or discarded
                        next++;
                    }
                }

                // Only a tier whose every slot failed falls through to the next tier; any loaded
                // or discarded slot stops the fallback.
                boolean allFailed = true;
                for (int s : adStates) {
                    if (s != 2) {
                        allFailed = false;
                        break;
                    }
                }

                if (allFailed) {
                    if (!buildAdList()) {
                        // No tier is left, so the queue is emptied and the last failure's index,
                        // code and message go to the listener.
                        clear();
                        notifyFailed(index, error.getErrorCode(), error.getErrorMsg());
                    }
                }
            }

        });
    }

    @Override
    public void onPreload() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!checkActivity()) {
                    return;
                }
                if (listener != null) {
                    listener.onPreload();
                }
            }
        });
    }

    @Override
    public void onReward() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!checkActivity()) {
                    return;
                }
                if (listener != null) {
                    listener.onReward();
                }
            }
        });
    }

    @Override
    public void onSkippedVideo() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!checkActivity()) {
                    return;
                }
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        });
    }

    @Override
    public void onSuccess(final int index) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Slots already discarded are ignored, as in onFailed.
                if (adStates[index] == 3) {
                    return;
                }
                adStates[index] = 1;
                //清掉比自己等级低的广告
                for (int i = index + 1; i < adList.length; i++) {
                    // Every lower slot is discarded and destroyed even if it already loaded, since
                    // this index outranks it.
                    adStates[i] = 3;
                    if (adList[i] != null) {
                        adList[i].destroy();
                        adList[i] = null;
                    }
                }

                //检查比自己等级高的广告的状态，如果有高等级广告未返回，继续等待
                for (int i = index - 1; i >= 0; i--) {
                    // A pending higher slot may still win, and a loaded one is already waiting on
                    // its own higher slots, so this one waits. Example: states [0, 1] after index
                    // 1 loads; index 0 is pending, so nothing is picked until index 0 reports.
                    if (adStates[i] != 2) {
                        return;
                    }
                }

                //没有广待待,选择优先级高的
                currentAD = adList[index];
                // The listener hears onPreload before the pick is shown or stored.
                onPreload();
                if (!preloading) {
                    showAD(activity);
                } else {
                    preloaded = true;
                }
            }
        });
    }

    @Override
    public void onVideoCached() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!checkActivity()) {
                    return;
                }
                if (listener != null) {
                    listener.onVideoCached();
                }
            }
        });
    }

    @Override
    public void onVideoComplete() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!checkActivity()) {
                    return;
                }
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }
        });
    }

    @Override
    public void preloadAD() {
        // Set before loadAD so that the pick made later in onSuccess or onFailed is stored rather
        // than shown.
        preloading = true;
        loadAD();
    }

    @Override
    public void showAD(final Activity activity) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Before any pick, or without an activity, nothing happens and the caller gets no
                // callback.
                if (currentAD == null || activity == null) {
                    return;
                }
                if (!currentAD.hasShown()) {
                    // The pick is shown only while more than 1000 ms remain before its expire time
                    // on the elapsedRealtime clock. Example: expire 50000 and now 49500 gives
                    // 49500 < 49000, false, so a fresh request is made.
                    if (SystemClock.elapsedRealtime() < (currentAD.getExpireTimestamp() - 1000)) {
                        currentAD.showAD(activity);
                    } else {
                        ILog.e("激励视频广告已过期，现在重新请求并展示");
                        // Clearing preloading makes the reloaded pick show at once instead of only
                        // being stored.
                        preloading = false;
                        loadAD();
                    }
                } else {
                    ILog.e("激励视频广告已展示过，现在重新请求并展示");
                    preloading = false;
                    loadAD();
                }
            }
        });
    }

    /**
     * 构造广告列表，返回是否构造成功，如果成功了广告会按优先级挨个下发。
     * 如果构造失败请检查后台有没有广告配置
     *
     * @return 是否构造成功
     */
    private boolean buildAdList() {
        // Each poll takes the next tier, so repeated calls walk the tiers in queue order.
        String adInfoString = poll();
        ILog.i("make next adResp ：" + adInfoString);
        if (adInfoString == null) {
            return false;
        }
        // Each queued tier string is a JSON array of AdInfo, one per delegate.
        AdInfo[] adInfos = JsonUtil.parseArray(adInfoString, AdInfo.class);
        if (adInfos == null) {
            return false;
        }
        // Both arrays are replaced together so delegate and state indices line up; new states
        // start at 0, pending.
        adList = new IRewardVideoAD[adInfos.length];
        adStates = new int[adInfos.length];
        try {
            for (int i = 0; i < adInfos.length; i++) {
                // Each delegate gets its own index i, which it reports back in onSuccess and
                // onFailed.
                adList[i] = ADFactory.getRewardVideoADDelegate(adInfos[i], adType, i, orderId, activityRef.get(), this, i_component_type);
            }
        } catch (Exception e) {
            ILog.p(e);
            // A factory exception abandons the tier; entries created before it stay in adList.
            return false;
        }
        return true;
    }

    private boolean checkActivity() {
        // Refreshes the strong field from the weak reference so later uses see the current
        // activity.
        activity = activityRef.get();
        if (activity == null) {
            // Index 7 with code 200007 is what the listener receives when the activity is gone.
            notifyFailed(7, 200007, "RewardVideoAD's activity null.");
            return false;
        }
        return true;
    }

    private void notifyFailed(final int index, final int errorCode, final String errorMsg) {
        // Posted to the main thread so the listener gets failures there.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(index, new AdError(errorCode, errorMsg));
                }
            }
        });
    }
}
