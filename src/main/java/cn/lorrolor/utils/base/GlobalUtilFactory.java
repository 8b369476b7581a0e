package cn.lorrolor.utils.base;

import android.content.Context;

/**
 * 全局参数: clientType 1 为客服端, 2 为访客 SDK
 */
public class GlobalUtilFactory {

    public static int clientType = 2;
    public static Context appContext;
    public static String siteId = "";
    public static String platformId = "";
    public static int hasBeenListType = 0;
    public static int PUSH_CHANNEL = 1;
    public static boolean pushEnable;
    public static boolean isAfterSettings;

    private static GlobalUtil globalUtil;

    public static synchronized GlobalUtil getGlobalUtil() {
        if (globalUtil == null && appContext != null) {
            globalUtil = new GlobalUtil(appContext);
        }
        return globalUtil;
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        if (globalUtil == null) {
            globalUtil = new GlobalUtil(appContext);
        }
    }
}
