package com.sysaro.xianmai.essential;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sysaro.xianmai.R;

/**
 * Base application: holds the release flag and the base address of the backend. The address comes
 * from the default SharedPreferences key "server_url"; without it R.string.server_url is used.
 */
public class DemoApplication extends Application {
    /** true 正式版（不打印日志），false 测试版 */
    public static boolean VERSIONS_STATE = false;

    /**
     * 服务器地址，以 '/' 结尾
     */
    public String getURL() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String url = sp.getString("server_url", null);
        if (TextUtils.isEmpty(url)) {
            url = getString(R.string.server_url);
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }
}
