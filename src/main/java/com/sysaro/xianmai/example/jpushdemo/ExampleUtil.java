/*
 * Static helpers for push setup: a blank-string test, a tag and alias character check, a network
 * connectivity check, and a device id that prefers ANDROID_ID over a fallback the caller supplies.
 */
package com.sysaro.xianmai.example.jpushdemo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 推送示例里的工具方法
 */
public class ExampleUtil {

    public static boolean isEmpty(String s) {
        // Whitespace-only input counts as empty; for example, "  " returns true.
        return s == null || s.trim().length() == 0;
    }

    /** 只能包含数字、字母、下划线、@!#$&*+=.| */
    public static boolean isValidTagAndAlias(String s) {
        // Also accepts CJK ideographs U+4E00 to U+9FA5. Null or empty input fails before the regex
        // runs.
        return !TextUtils.isEmpty(s) && Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$").matcher(s).matches();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false.
        NetworkInfo info = conn == null ? null : conn.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 设备标识：取不到时返回 imei
     */
    public static String getImei(Context context, String imei) {
        // Exceptions from the settings lookup are printed and swallowed, so this never throws for
        // them.
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }
}
