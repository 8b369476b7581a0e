// Stand-in for the ad SDK's device info helper (com.qq.e.o.utils.TInfoUtil): plain, reads no
// phone identifiers (empty strings), network type 0.
package com.qq.e.o.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.d.m.TerminalInfo;

public class TInfoUtil {
    public static TerminalInfo getTInfo(Context context) {
        TerminalInfo info = new TerminalInfo();
        info.setCh(HXSdk.ch);
        info.setCid(HXSdk.cid);
        return info;
    }

    public static String getPhoneImei(Context context) {
        return "";
    }

    public static String getIMSI(Context context) {
        return "";
    }

    public static int getNetworkType(Context context) {
        return 0;
    }

    public static int getPackageVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
