// Stand-in for the ad SDK's helpers (com.qq.e.o.utils.Utils): plain, getString reads the SDK's
// own preferences under the key as given.
package com.qq.e.o.utils;

import android.content.Context;

import java.util.UUID;

public class Utils {
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("hx_ad_sdk", Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
