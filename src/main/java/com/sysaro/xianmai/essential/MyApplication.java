/*
 * Keeps process-wide static state that screens read and write directly. onCreate publishes the
 * instance first, then restores the cached account, then runs an optional hook. runAppHook loads a
 * fixed class name, calls its no-argument constructor even when it is private, casts the result to
 * IAppHook and calls onAppCreate. Any exception along the way, including an absent class, is
 * logged and never stops startup. The download service can be started from the application or an
 * activity context, but only stopped through an activity.
 */
package com.sysaro.xianmai.essential;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Live800Manager;

import java.util.HashMap;

/**
 * The application: keeps the app-wide state the screens share (cached JSON by page, the current
 * page name, login and task flags) and starts or stops the download service.
 */
public class MyApplication extends DemoApplication {
    /**
     * Null until onCreate runs, so getInstance returns null if it is read before the application
     * is created.
     */
    public static MyApplication instance;
    /** 头像 */
    public static Bitmap headPortrait;
    /** 分享图片地址 */
    public static String image_url = "";
    public static String shareImgUrl = "";
    /** 是否可以做sdk任务 / 自营任务 */
    public static boolean isGoSdkTaskDetSail;
    public static boolean isGoSelfTaskDetSail;
    /** 客服是否已登录 */
    public static boolean isImLogin;
    /** 是否悬浮 */
    public static boolean isSuspension;
    /** 未登录时打开的H5地址 */
    public static String h5Url = "";
    /** 小程序 */
    public static String xcx_userName = "";
    public static String xcx_path = "";
    public static String xcx_img = "";
    private static String activityName = "";
    private static String oaid = "";
    private String ip = "";
    /**
     * Per-page JSON cache keyed by page name. getJSON hands out this same map, so callers read and
     * change it in place.
     */
    private final HashMap<String, String> JSON = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the account restore and the hook run, so code they call can already
        // reach getInstance().
        instance = this;
        // 恢复上次登录的账号（登录时 Account.cacheAccount 写入）
        Account.getInstance();
        Account.getCacheAccount(this);
        // Runs last, so the hook sees the restored account and a set instance.
        runAppHook();
    }

    /**
     * Runs the hook class com.sysaro.xianmai.AppHook when it is present.
     */
    private void runAppHook() {
        try {
            Class<?> type = Class.forName("com.sysaro.xianmai.AppHook");
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            // Needed so that a private no-argument constructor can still be called.
            constructor.setAccessible(true);
            ((IAppHook) constructor.newInstance()).onAppCreate(this);
        } catch (Exception e) {
            // Also catches the ClassCastException raised when the class does not implement
            // IAppHook, and anything the hook itself throws.
            Log.i("MyApplication", "no app hook: " + e);
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** 页面缓存的JSON，键为页面名 */
    public HashMap<String, String> getJSON() {
        return JSON;
    }

    public static void setActivityName(String name) {
        activityName = name;
    }

    public static String getActivityName() {
        return activityName;
    }

    public static String getOaid() {
        return oaid;
    }

    public String getIP() {
        return ip;
    }

    public void setIP(String ip) {
        this.ip = ip;
    }

    /**
     * 开启下载服务
     */
    public void OpenDownloadService() {
        startService(new Intent(this, DownloadService.class));
    }

    /**
     * Same service, started through the given activity instead of the application context.
     */
    public void OpenDownloadService(Activity activity) {
        activity.startService(new Intent(activity, DownloadService.class));
    }

    /**
     * 关闭下载服务
     */
    public void ColseDownloadSerivce(Activity activity) {
        activity.stopService(new Intent(activity, DownloadService.class));
    }

    /**
     * 初始化客服
     */
    public void NSdkInit(Activity activity, String siteid) {
        Live800Manager.getInstance().init(activity, siteid);
    }
}
