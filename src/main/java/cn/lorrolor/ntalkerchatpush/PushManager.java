/*
 * Registers this device for Umeng push, with Xiaomi and Huawei channels, and reports the resulting
 * device token with the user id to the pushServer address that SDKCoreManager supplies. There are
 * three registerPush entry points. One takes keys directly, one first fetches keys from the server
 * through queryAppSecret, and one accepts a token obtained elsewhere and skips Umeng. configPush
 * posts setup to the main looper and then calls initPush, which reuses or requests a token. A
 * successful reportPushInfo then calls reportDeviceStatus(1). The static token, the per-site
 * deviceTokenMap, isNeedReportInfo and GlobalUtilFactory.PUSH_CHANNEL are shared across these
 * steps.
 */
package cn.lorrolor.ntalkerchatpush;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.lorrolor.http.NHttpUitls;
import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.ntalkerchatpush.umpush.report.PushReportTaskManager;
import cn.lorrolor.push.IPushManager;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONArray;
import org.json.JSONObject;

public class PushManager implements IPushManager, PushUrlSuffix {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile PushManager instance;

    private PushManager() {
    }

    public static PushManager getInstance() {
        // The unlocked check skips locking once the instance exists. The check inside the lock
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Decides whether a token should be reported once available. The key-taking registerPush sets
     * it false, and the other two entry points set it true. initPush and its callback read it.
     */
    private boolean isNeedReportInfo;

    /**
     * One token for the whole process, shared by every site. Once it is set, initPush reuses it
     * instead of registering again, and removeDeviceStatus sends it.
     */
    private static String deviceToken;

    private PushAgent mPushAgent;

    // 友盟初始化
    private void configPush(final Context context, final String appKey, final String uMsgSecret, final String xkey, final String xsecret, final String mkey, final String msecret) {
        // Setup runs on the main looper through handler, so handler must be assigned before this
        // call. Both registerPush(with keys) and queryAppSecret create it first; a null handler
        // would throw here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The arguments are app key, a fixed channel label, device type 1 and the message
                // secret passed in.
                UMConfigure.init(context, appKey, "Android1", 1, uMsgSecret);
                mPushAgent = PushAgent.getInstance(context);
                mPushAgent.setNotificationPlaySound(1);
                mPushAgent.setMessageHandler(new UmengMessageHandler() {

                    @Override
                    public void dealWithNotificationMessage(Context context, UMessage msg) {
                        NLogger.t("推送").i("推送-----接收消息 = " + msg.getRaw().toString() + ";PUSH_CHANNEL = " + GlobalUtilFactory.PUSH_CHANNEL);

                        // The raw payload is handed to SDKCoreManager only while the channel is 2,
                        // which every registration path and reportDeviceStatus(1) set. Under any
                        // other channel the message is only logged here.
                        if (GlobalUtilFactory.PUSH_CHANNEL == 2) {
                            JSONObject jsonObject = msg.getRaw();
                            SDKCoreManager.getInstance().onRecievePushMsg(jsonObject.toString());
                        }
                    }

                    @Override
                    public Notification getNotification(Context context, UMessage msg) {
                        return super.getNotification(context, msg);
                    }

                    @Override
                    public void dealWithCustomMessage(Context context, UMessage msg) {

                    }
                });

                mPushAgent.onAppStart();
                // The Xiaomi channel is registered only when both of its values are non-empty;
                // Huawei registration always runs.
                if (!TextUtils.isEmpty(xkey) && !TextUtils.isEmpty(xsecret)) {
                    MiPushRegistar.register(context, xsecret, xkey); // 初始化小米平台
                }
                // The cast requires an Application instance. Any other Context type throws
                // ClassCastException inside the posted Runnable, before initPush is reached.
                HuaWeiRegister.register((Application) context);   // 初始化华为平台

                // Called last, so registration uses the agent configured above.
                initPush(context);
            }
        });
    }

    private Handler handler = null;

    private void initPush(Context ctx) {
        // Once a token is held, later setups skip registration, so the callback below does not run
        // again; the held token is stored for the current site and reported here instead.
        if (!TextUtils.isEmpty(deviceToken)) {
            NLogger.i("deviceToken已存在, 不需要重复获取");
            if (!TextUtils.isEmpty(GlobalUtilFactory.platformId)) {
                deviceTokenMap.put(GlobalUtilFactory.platformId, deviceToken);
            }
            if (isNeedReportInfo) {
                reportPushInfo();
            }
            return;
        } else {
            NLogger.i("deviceToken不存在, 需要获取");
        }

        // Fresh registration: the token arrives asynchronously in onSuccess. That callback fills
        // the static token and the site entry before reporting, so reportPushInfo() reads the new
        // value.
        mPushAgent = PushAgent.getInstance(ctx);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                deviceToken = token;
                // The site id is read when the callback fires, not when registration started.
                if (!TextUtils.isEmpty(GlobalUtilFactory.platformId)) {
                    deviceTokenMap.put(GlobalUtilFactory.platformId, token);
                }
                NLogger.i("deviceToken获取 成功, 上报推送信息: " + token);
                if (isNeedReportInfo) {
                    reportPushInfo();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                NLogger.t("推送").e("deviceToken获取 失败: " + s + ", " + s1);
            }
        });
    }

    @Override
    public void reportPushInfo() {
        // A null appid makes the report use the package name from GlobalUtil.
        reportPushInfo(deviceToken, null);
    }

    @Override
    public void reportPushInfo(final String deviceToken, final String appid) {
        try {
            // The HTTP call runs on a pool thread. The outer catch swallows any exception raised
            // while submitting the task.
            NtThreadPools.getInstance().getThread().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The channel becomes 2 even when the token is empty and nothing is sent.
                        GlobalUtilFactory.PUSH_CHANNEL = 2;
                        if (TextUtils.isEmpty(deviceToken)) {
                            NLogger.t("推送").i("友盟deviceToken 空, 不上报推送绑定信息");
                            return;
                        }

                        final JSONObject params = new JSONObject();
                        params.put("userid", SDKCoreManager.getInstance().getNtid());
                        params.put("devicetoken", deviceToken);
                        params.put("apppushtype", 1);// 消息推送的方式。0：表示不可用；1：表示友盟android推送
                        params.put("devicetype", 1);// 设备类型。1：Android

                        GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
                        if (globalUtil == null) {
                            NLogger.t("推送").e("reportPushInfo  globalUtil is null");
                            return;
                        }

                        // An explicit appid, such as the pageId from the token-taking
                        // registerPush, takes precedence over the package name.
                        if (TextUtils.isEmpty(appid)) {
                            params.put("appid", globalUtil.getAppPageName());//应用的包名
                        } else {
                            params.put("appid", appid);
                        }


                        // Every request in this class has this shape: the JSON body sits under
                        // "param", alongside action "json".
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "json");
                        map.put("param", params);

                        String url = SDKCoreManager.getInstance().getServer("推送").get("pushServer");
                        // Without a configured pushServer the report is silently dropped.
                        if (url == null) {
                            return;
                        }
                        url += "/imstatus/reportPushInfo";
                        Map<String, String> respMap = NHttpUitls.getInstance().doPost(url, map);
                        // In the doPost result, key "10" carries the response body and "20" the
                        // error text. Any non-empty body counts as success; it is not parsed.
                        String response = respMap.get("10");
                        NLogger.t("推送").i("请求url:" + SDKCoreManager.getInstance().getServer("推送").get("pushServer") + "/imstatus/reportPushInfo" + "   上报im接口 " + "请求体params:" + map.toString());
                        if (!TextUtils.isEmpty(response)) {
                            NLogger.t("推送").i("推送信息 返回数据: " + response);
                            NLogger.t("推送").i("推送信息上报成功 一秒以后, 上报开启推送");

                            // Passes type 1, which sets channel 2, and 1000 to
                            // PushReportTaskManager; the log above calls this enabling push one
                            // second later.
                            reportDeviceStatus(1, 1000L);
                        } else {
                            String error = respMap.get("20");
                            NLogger.t("推送").e("推送信息上报失败" + error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Per-site record of the token, keyed by platformId, for the life of this instance. A
     * non-empty entry makes both the key-taking and context-only registerPush return early, so
     * each site is set up once.
     */
    private Map<String, String> deviceTokenMap = new HashMap<>();

    @Override
    public void registerPush(Context context, String appKey, String uMsgSecret, String xkey, String xsecret, String mkey, String msecret) {
        // The key-taking path does not report. When a token is already held, initPush then only
        // files it under the current site.
        isNeedReportInfo = false;
        String k = null;
        // With an empty platformId, k stays null and setup always runs.
        if (!TextUtils.isEmpty(GlobalUtilFactory.platformId)) {
            k = deviceTokenMap.get(GlobalUtilFactory.platformId);
        }
        if (TextUtils.isEmpty(k)) {
            GlobalUtilFactory.PUSH_CHANNEL = 2;
            handler = new Handler(Looper.getMainLooper());
            configPush(context, appKey, uMsgSecret, xkey, xsecret, mkey, msecret);
        } else {
            NLogger.t("推送").i("改站点已经注册推送");
            return;
        }
    }

    /**
     * Fetches push keys for the current site and, if the server allows push, configures Umeng with
     * them. handler is created here because configPush is later called from a pool thread and must
     * post back to the main looper.
     */
    private void queryAppSecret() {
        NLogger.t("推送").i("获取秘钥");
        try {
            handler = new Handler(Looper.getMainLooper());
            final JSONObject params = new JSONObject();
            // The site id is captured on the calling thread before the request is queued.
            params.put("siteid", GlobalUtilFactory.platformId);//siteid编码
            NtThreadPools.getInstance().getThread().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "json");
                        map.put("param", params);

                        String pushUrl = SDKCoreManager.getInstance().getServer("推送").get("pushServer");
                        if (TextUtils.isEmpty(pushUrl)) {
                            return;
                        }
                        NLogger.t("推送").i("push的地址pushServer=" + pushUrl);
                        pushUrl += "/imstatus/queryAppSecret";
                        final Map<String, String> respMap = NHttpUitls.getInstance().doPost(pushUrl, map);
                        String response = respMap.get("10");
                        NLogger.t("推送").i("请求url=" + pushUrl + " , 上报im接口 " + "请求体params:" + map.toString());
                        if (TextUtils.isEmpty(response)) {
                            String error = respMap.get("20");
                            NLogger.t("推送").e("push返回数据" + error);
                            return;
                        }
                        NLogger.t("推送").i("push返回数据" + response);

                        JSONObject result = new JSONObject(response);
                        // Only code 200 proceeds. optInt yields 0 for a missing code, which also
                        // stops here.
                        if (result.optInt("code") != 200) {
                            return;
                        }
                        JSONArray jsonArray = result.optJSONArray("data");
                        if (jsonArray == null) {
                            return;
                        }
                        PushAppSecretBean pushAppSecretBean = new PushAppSecretBean();
                        // Entries are scanned in order, and the first one with devicetype 1
                        // decides the outcome and returns. All ten fields are read with
                        // getString/getInt before devicetype is checked, so an entry missing any
                        // of them throws. The catch below then logs push as unavailable, even when
                        // that entry is not for Android. Example: [{devicetype 2, all fields},
                        // {devicetype 1, apppushtype 1, all fields}] skips the first and
                        // configures Umeng from the second.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            pushAppSecretBean.appkey = jsonArray.getJSONObject(i).getString("appkey");
                            pushAppSecretBean.mastersecret = jsonArray.getJSONObject(i).getString("mastersecret");
                            pushAppSecretBean.apppushtype = jsonArray.getJSONObject(i).getInt("apppushtype");
                            pushAppSecretBean.devicetype = jsonArray.getJSONObject(i).getInt("devicetype");
                            pushAppSecretBean.usecret = jsonArray.getJSONObject(i).getString("usecret");
                            pushAppSecretBean.url = jsonArray.getJSONObject(i).getString("url");

                            pushAppSecretBean.xkey = jsonArray.getJSONObject(i).getString("xkey");
                            pushAppSecretBean.xsecret = jsonArray.getJSONObject(i).getString("xsecret");
                            pushAppSecretBean.mkey = jsonArray.getJSONObject(i).getString("mkey");
                            pushAppSecretBean.msecret = jsonArray.getJSONObject(i).getString("msecret");

                            if (pushAppSecretBean.devicetype == 1) {
                                // apppushtype 1 enables push and configures Umeng with the
                                // server's keys through GlobalUtilFactory.appContext. 0 or any
                                // other value disables push.
                                if (pushAppSecretBean.apppushtype == 0) {
                                    GlobalUtilFactory.pushEnable = false;
                                    NLogger.t("推送").i("推送服务不可用");
                                    return;
                                } else if (pushAppSecretBean.apppushtype == 1) {
                                    NLogger.t("推送").i("推送服务可用, 注册友盟push");
                                    GlobalUtilFactory.pushEnable = true;
                                    configPush(GlobalUtilFactory.appContext, pushAppSecretBean.appkey, pushAppSecretBean.usecret, pushAppSecretBean.xkey, pushAppSecretBean.xsecret, pushAppSecretBean.mkey, pushAppSecretBean.msecret);
                                    return;
                                } else {
                                    GlobalUtilFactory.pushEnable = false;
                                    NLogger.t("推送").i("推送服务不可用");
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        NLogger.t("推送").i("推送服务不可用");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            NLogger.t("推送").i("推送服务不可用");
            e.printStackTrace();
        }
    }

    @Override
    public void registerPush(Context context) {
        isNeedReportInfo = true;
        GlobalUtilFactory.PUSH_CHANNEL = 2;
        // Entries are only stored under non-empty ids, so a null or empty platformId finds nothing
        // and keys are queried.
        String k = deviceTokenMap.get(GlobalUtilFactory.platformId);
        if (TextUtils.isEmpty(k)) {
            queryAppSecret();
        } else {
            NLogger.t("推送").i("改站点已经注册推送");
            return;
        }
    }

    @Override
    public void registerPush(Context context, String deviceToken, String pageId) {
        // Accepts a token obtained outside Umeng; both the token and the site id must be
        // non-empty. It becomes the process token and the site's entry, and is reported with
        // pageId as appid.
        if (TextUtils.isEmpty(deviceToken) || TextUtils.isEmpty(GlobalUtilFactory.platformId)) {
            return;
        }
        isNeedReportInfo = true;
        GlobalUtilFactory.PUSH_CHANNEL = 2;
        GlobalUtilFactory.pushEnable = true;
        PushManager.deviceToken = deviceToken;
        deviceTokenMap.put(GlobalUtilFactory.platformId, deviceToken);
        NLogger.i("deviceToken获取 成功, 上报推送信息: " + deviceToken);
        if (isNeedReportInfo) {
            reportPushInfo(deviceToken, pageId);
        }
    }

    @Override
    public void unRegisterPush(String ntId, String siteId) {
        // 注销推送
        removeDeviceStatus(ntId, siteId);
    }

    @Override
    public void reportDeviceStatus(int type, long mill) {
        // Type 1 selects channel 2, so Umeng notifications are forwarded to SDKCoreManager. Any
        // other type selects channel 1.
        if (1 == type) {
            GlobalUtilFactory.PUSH_CHANNEL = 2;
        } else {
            GlobalUtilFactory.PUSH_CHANNEL = 1;
        }
        PushReportTaskManager.report(type, mill);
    }

    private void removeDeviceStatus(final String ntid, final String siteId) {
        GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
        // The network precheck applies only when GlobalUtil is available; with a null GlobalUtil
        // the request goes ahead.
        if (globalUtil != null && !globalUtil.checkNetState()) {
            NLogger.t("推送").e("removeDeviceStatus  network is now available");
            return;
        }

        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            // The counter lives in this Runnable, so it survives the recursive run() calls below.
            // Each failure increments it and retries at once on the same pool thread. Attempts one
            // to four run with the count at 0 to 3; after the fourth failure the count is 4 and
            // the next call returns, giving at most four attempts.
            int failCount = 0;

            @Override
            public void run() {
                try {
                    if (failCount > 3) {
                        return;
                    }
                    JSONObject params = new JSONObject();
                    params.put("userid", ntid);
                    // Sends the process-wide token, not the site's map entry.
                    params.put("devicetoken", deviceToken);
                    params.put("siteid", siteId);
                    String url = SDKCoreManager.getInstance().getServer("推送").get("pushServer");
                    if (url == null) {
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "json");
                    map.put("param", params);

                    Map<String, String> respMap = NHttpUitls.getInstance().doPost(url + "/imstatus/removeDeviceStatus", map);
                    NLogger.t("推送").i("请求url:" + SDKCoreManager.getInstance().getServer("推送").get("pushServer") + "/imstatus/reportDeviceStatus" + "   请求体params:" + map.toString() + "   push返回数据成功" + respMap.get("10"));

                    String response = respMap.get("10");

                    if (!TextUtils.isEmpty(response)) {
                        NLogger.t("推送").i("推送注销成功");
                    } else {

                        NLogger.t("推送").i("推送注销失败");

                        failCount++;
                        run();//如果失败，则重新尝试
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    failCount++;
                    run();//如果失败，则重新尝试
                }
            }
        });
    }

    /**
     * Returns null until some path has set a token.
     */
    public String getDeviceToken() {
        return deviceToken;
    }
}
