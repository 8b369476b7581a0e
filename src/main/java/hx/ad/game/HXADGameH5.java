/*
 * Bridges an H5 game page in a WebView to the ad manager. JavaScript calls the
 * @JavascriptInterface methods to show banner, insert, full-screen and reward ads, and notifyJs
 * sends each ad event back as a call to the page's named JS function with a state code. A single
 * shared instance holds the WebView, activity and container set by initH5, plus the game list and
 * ad slot settings fetched once by init. init must run before the video methods, since it creates
 * both video ads. initH5 must run before any callback fires, since notifyJs needs its activity and
 * WebView.
 */
package hx.ad.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.data.HttpUtilsCallback;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;

import hx.ad.HXADConfig;
import hx.ad.HXADManager;
import hx.ad.game.data.Glas;
import hx.ad.game.data.HXADGameListReq;
import hx.ad.game.data.HXADGameListResp;
import hx.ad.game.data.Hxms;
import hx.ad.interfaces.HXADInterfaceFullScreen;
import hx.ad.interfaces.HXADInterfaceInsert;
import hx.ad.interfaces.HXADInterfaceReward;
import hx.ad.tools.HXADTool;

import java.util.List;

public class HXADGameH5
{
    /***
     * 广告位置定义
     */
    public interface AD_POS
    {
        /***
         * 列表原生广告
         */
        int LIST_NATIVE = 1;
        /***
         * 列表插屏广告
         */
        int LIST_INSERT = 2;
        /***
         * 打开游戏
         */
        int OPEN_GAME = 3;
        /***
         * 离开游戏
         */
        int LEAVE_GAME = 4;
    }

    /***
     * 游戏ID
     */
    public static int gameId;
    /***
     * 全局实例
     ***/
    private static HXADGameH5 instance = null;

    /***
     * 获取全局实例对象
     */
    public static HXADGameH5 getInstance()
    {
        // Created lazily on first call; later calls return the same object, so state set by init
        // and initH5 is shared.
        if (instance == null)
        {
            instance = new HXADGameH5();
        }
        return instance;
    }

    //------------------------------------------变量定义--------------------------------

    /***
     * H5组件实例
     */
    private WebView webView;
    /***
     * activity实例
     */
    private Activity activity;
    /***
     * 广告容器
     */
    private ViewGroup adContainer;
    /***
     * 小游戏接口回调
     */
    private HXInterfaceGameInit initCallback;
    /***
     * 加载的游戏列表
     */
    public List<Hxms> list_game;
    /***
     * 广告位设置
     */
    public List<Glas> glas;
    /***
     * 激励广告实例
     */
    public RewardVideoAD ad_reward_video = null;
    /***
     * 全屏广告实例
     */
    public FullscreenVideoAD ad_full_screen = null;
    /***
     * CP游戏委托
     */
    public HXADInterfaceGame cp_game_delegate = null;
    /***
     * 游戏列表加载状态
     */
    private boolean gameListLoaded = false;
    /***
     * 激励视频的JS回调
     */
    private String rewardCallBack = null;
    /***
     * 全屏视频的JS回调
     */
    private String fullCallBack = null;

    /**
     * Destroyed and cleared before each new banner request and by closeBannerAd; null when no
     * banner is held.
     */
    private BannerAD bannerAd;

    /***
     * 初始化H5游戏中心
     */
    public void init(final Activity activity, HXInterfaceGameInit callback)
    {
        // Stored in a field so the HTTP callbacks in loadGameList report to the callback of the
        // latest init call.
        this.initCallback = callback;
        loadGameList();
        // Each init creates new video ad objects, replacing earlier ones; the activity passed here
        // is not stored, so initH5 is still needed for showing ads and sending callbacks.
        initFullScreenAd(activity);
        initRewardVideoAd(activity);
    }

    public HXADGameH5 initH5(Activity activity, WebView view, ViewGroup container)
    {
        webView = view;
        this.activity = activity;
        adContainer = container;
        // Returns the shared instance so the call can be chained after getInstance().
        return HXADGameH5.instance;
    }

    //----------------------------------------------JS调用方法------------------------------------------
    //显示banner广告
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void showBannerAD(final String callback)
    {
        HXADTool.log("请求Banner广告");
        // Releases the previously held banner before a new one is requested.
        if (bannerAd != null)
        {
            bannerAd.destroy();
            bannerAd = null;
        }
        // Each listener event maps to one state code for the page's callback; adType 1 only
        // selects the log label.
        HXADManager.getInstance().showBanner(activity, adContainer, 0, new HXADInterfaceInsert()
        {
            @Override
            public void onSuccess()
            {
                notifyJs(callback, 0, 1);
            }

            @Override
            public void onFailed(int code, AdError msg)
            {
                notifyJs(callback, 1, 1);
            }

            @Override
            public void onClicked()
            {
                notifyJs(callback, 2, 1);
            }

            @Override
            public void onADClosed()
            {
                notifyJs(callback, 3, 1);
            }
        }, 2);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void showLog(String text)
    {
        ILog.e(text);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void closeBannerAD(final String callback)
    {
        closeBannerAd();
        // The close state is sent even if no banner was held, so the page gets an answer whenever
        // it passes a callback.
        notifyJs(callback, 3, 1);
    }

    public void closeBannerAd()
    {
        if (bannerAd != null)
        {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    //显示插屏广告
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void showInsertAD(final String callback)
    {
        HXADTool.log("小游戏请求插屏广告");
        // Same state mapping as the banner, with adType 2 for the log label; the insert ad takes
        // no container.
        HXADManager.getInstance().showInsert(activity, new HXADInterfaceInsert()
        {
            @Override
            public void onSuccess()
            {
                notifyJs(callback, 0, 2);
            }

            @Override
            public void onFailed(int code, AdError msg)
            {
                notifyJs(callback, 1, 2);
            }

            @Override
            public void onClicked()
            {
                notifyJs(callback, 2, 2);
            }

            @Override
            public void onADClosed()
            {
                notifyJs(callback, 3, 2);
            }
        }, 2);
    }

    //显示全屏视频
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void showFullScreenAD(String callback)
    {
        HXADTool.log("小游戏请求全屏视频");
        // Saved before showing or loading because the listener from initFullScreenAd reads this
        // field when events arrive; a later request replaces it, so only the newest callback gets
        // events.
        fullCallBack = callback;
        // A preloaded ad is shown at once; otherwise loadAD is called and this call shows nothing
        // itself.
        if (ad_full_screen.isPreloaded())
        {
            ad_full_screen.showAD(activity);
        }
        else
        {
            ad_full_screen.loadAD();
        }
    }

    //显示激励视频
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void showRewardVideoAD(String callback)
    {
        HXADTool.log("小游戏请求激励视频");
        // Same pattern as the full-screen request: the name is stored for the listener from
        // initRewardVideoAd, then the ad is shown if preloaded or loaded otherwise.
        rewardCallBack = callback;
        if (ad_reward_video.isPreloaded())
        {
            ad_reward_video.showAD(activity);
        }
        else
        {
            ad_reward_video.loadAD();
        }
    }

    //通知H5回调，state: 0成功 1失败 2点击 3关闭 4奖励
    private void notifyJs(final String callback, final int state, final int adType)
    {
        HXADTool.log(HXADConfig.getADTypeMsg(adType) + ":" + HXADConfig.getADStateMsg(state));
        // Logging comes first, so events are recorded even when the page passed no callback; a
        // null name only skips the JS call.
        if (callback == null)
        {
            return;
        }
        // @JavascriptInterface methods run on a WebView background thread, and a WebView must be
        // used on the UI thread, so the call is posted there.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The name is inserted as given; for callback "onAd" and state 3 the URL is
                // javascript:onAd(3).
                webView.loadUrl("javascript:" + callback + "(" + state + ")");
            }
        });
    }

    /***
     * 查找匹配的广告位配置
     *
     * @return 未找到时返回-1
     */
    public int getAdPosAndType(int adType)
    {
        // Only usable after the game list has loaded, since glas is filled there. The first entry
        // whose getGlal() equals adType wins: with entries (glal 3, glat 5) and (glal 3, glat 6),
        // adType 3 returns 5, and adType 4 returns -1.
        int adPos = -1;
        for (Glas glas : glas)
        {
            if (glas.getGlal() == adType)
            {
                adPos = glas.getGlat();
                break;
            }
        }
        return adPos;
    }

    private void initRewardVideoAd(Activity activity)
    {
        // The listener reads rewardCallBack at event time, so events go to the latest name stored
        // by showRewardVideoAD; adType 5 only selects the log label.
        ad_reward_video = HXADManager.getInstance().createRewardVideoAD(activity, new HXADInterfaceReward()
        {
            @Override
            public void onSuccess()
            {
                notifyJs(rewardCallBack, 0, 5);
            }

            @Override
            public void onClicked()
            {
                notifyJs(rewardCallBack, 2, 5);
            }

            @Override
            public void onADClosed()
            {
                notifyJs(rewardCallBack, 3, 5);
                // A new ad is preloaded after each close so the next request can find one ready.
                ad_reward_video.preloadAD();
            }

            @Override
            public void onReward()
            {
                // The page learns of the reward from state 4 alone; the close state 3 says nothing
                // about it.
                notifyJs(rewardCallBack, 4, 5);
            }

            @Override
            public void onFailed(int code, AdError msg)
            {

                notifyJs(rewardCallBack, 1, 5);
            }
        }, 2);
    }

    private void loadGameList()
    {
        // 已经请求过了游戏列表信息,直接获取
        if (gameListLoaded)
        {
            // The cached list goes back synchronously inside init, with no request and no report.
            initCallback.initSuccess(JsonUtil.toJSON(list_game));
            return;
        }
        // Otherwise the list is requested with the device's terminal info, and the result arrives
        // in the callback below.
        HXADGameListReq req = new HXADGameListReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(HXADManager.context));
        HttpUtils.sendGameListReq(req, new HttpUtilsCallback()
        {
            @Override
            public void onFailed(int state, Throwable throwable)
            {
                HXADTool.log("小游戏中心初始化失败:" + state + ", " + throwable.getMessage());
                // gameListLoaded stays false on failure, so the next init sends the request again.
                initCallback.initFail();
            }

            @Override
            public void onSuccess(int state, String reponseBody)
            {
                // The report goes out on every successful HTTP response, before parsing, so it is
                // sent even when the body fails to parse.
                GameAdReporter.report(HXADManager.context);
                HXADGameListResp resp = JsonUtil.parseObject(reponseBody, HXADGameListResp.class);
                if (resp == null)
                {
                    // An unparseable body leaves gameListLoaded false, so a later init retries.
                    initCallback.initFail();
                    return;
                }
                // From here on init answers from list_game without a request, and getAdPosAndType
                // can use glas.
                gameListLoaded = true;
                list_game = resp.getHxms();
                glas = resp.getGlas();
                initCallback.initSuccess(JsonUtil.toJSON(list_game));
            }
        });
    }


    private void initFullScreenAd(Activity activity)
    {
        // Mirrors initRewardVideoAd with adType 7 for the log label; there is no reward event, and
        // a close starts no new preload, so the next request may have to load first.
        ad_full_screen = HXADManager.getInstance().createFullScreenVideoAD(activity, new HXADInterfaceFullScreen()
        {
            @Override
            public void onSuccess()
            {
                notifyJs(fullCallBack, 0, 7);
            }

            @Override
            public void onFailed(int code, AdError msg)
            {
                notifyJs(fullCallBack, 1, 7);
            }

            @Override
            public void onClicked()
            {
                notifyJs(fullCallBack, 2, 7);
            }

            @Override
            public void onADClosed()
            {
                notifyJs(fullCallBack, 3, 7);
            }
        }, 2);
    }
}
