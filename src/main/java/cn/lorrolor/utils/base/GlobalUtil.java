/*
 * Mutable state for one chat session: ids, cache directories, display flags and a network check.
 * It is shared through GlobalUtilFactory, and callers read and write the public fields directly.
 */
package cn.lorrolor.utils.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 一次聊窗会话的全局状态
 */
public class GlobalUtil {

    /**
     * The id fields start as empty strings rather than null.
     */
    public String converId = "";
    public String templateId = "";
    public String toUser = "";
    public String goodsDetailUrl;
    public String snapUrl;
    public String snapHtml;
    public String videoTaskId = "";
    public String waiterIcon4KF;
    public String picthumbdir = "";
    public String picdir = "";
    public String voicedir = "";
    public String xfyunAppKey = "";
    public int functype = 1;
    public int vistorIcon;
    public int netStatus = 1;
    public int pageLevel;
    public boolean initListFinish;
    public boolean isAvailableInviteEvaluate;
    public boolean isShowKFName = true;

    private final Context appContext;

    public GlobalUtil(Context appContext) {
        this.appContext = appContext;
        // Cache directories are built under the app cache dir only when a context is given;
        // without one they stay empty.
        if (appContext != null) {
            picthumbdir = appContext.getCacheDir().getAbsolutePath() + "/lorrolor/thumb/";
            picdir = appContext.getCacheDir().getAbsolutePath() + "/lorrolor/pic/";
            voicedir = appContext.getCacheDir().getAbsolutePath() + "/lorrolor/voice/";
        }
    }

    public String getAppPageName() {
        // Without a context the package name is an empty string.
        return appContext == null ? "" : appContext.getPackageName();
    }

    public boolean checkNetState() {
        // No context, no connectivity service or no active network all count as disconnected.
        if (appContext == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
