/*
 * Builds the common request parameters. getParams fills an AbRequestParams with platform, version
 * code and name, OS release and device model, each taken from the small getters here. Both version
 * getters go through getPackageInfo, which swallows any lookup failure, so they fall back to 0 and
 * an empty string instead of throwing.
 */
package com.sysaro.xianmai.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.ab.http.AbRequestParams;

/**
 * The common params every request carries (platform, app version, system and device).
 */
public class Param {

    /**
     * 加入公共参数
     */
    public static AbRequestParams getParams(Context context, AbRequestParams params) {
        // A null argument gets a fresh instance, so callers can pass null to get only the common
        // keys.
        if (params == null) {
            params = new AbRequestParams();
        }
        params.put("p", "android");
        params.put("vc", String.valueOf(getVersionCode(context)));
        params.put("vn", getVersionName(context));
        params.put("sv", getRelease());
        params.put("m", getModel());
        return params;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** 系统版本 */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    /** 手机型号 */
    public static String getModel() {
        return Build.MODEL;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Any failure yields null, and each version getter turns that into its default value.
            return null;
        }
    }
}
