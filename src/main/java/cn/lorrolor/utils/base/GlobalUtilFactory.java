/*
 * Static holder for process-wide ids and the single shared GlobalUtil, which is built from the
 * stored application context.
 */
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
        // Returns null until init has stored a context; after that it creates the shared instance
        // once and reuses it.
        if (globalUtil == null && appContext != null) {
            globalUtil = new GlobalUtil(appContext);
        }
        return globalUtil;
    }

    /**
     * 以应用的 context 初始化; 换了应用 (进程内重新创建) 时重建全局状态
     */
    public static synchronized void init(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Calling again with the same application context keeps the existing state; a different
        // one replaces it with a fresh GlobalUtil.
        if (appContext != app) {
            appContext = app;
            globalUtil = new GlobalUtil(appContext);
        }
    }

    /**
     * 接待组 id 形如 {siteId}_ISME9754_..., 企业 id 为第一个 "_" 之前的部分; 没有 "_" 时即为企业 id
     */
    public static String siteIdOf(String settingId) {
        if (settingId == null) {
            return "";
        }
        int i = settingId.indexOf("_");
        // Because the check is i > 0, an id starting with an underscore is returned whole: "_x"
        // stays "_x", while "a_b_c" gives "a".
        return i > 0 ? settingId.substring(0, i) : settingId;
    }
}
