/*
 * Stores and reads ints in one private preferences file. putInt saves asynchronously with apply,
 * and getInt returns 0 for a missing key, so a stored 0 and a missing key look the same.
 */
package com.sysaro.xianmai.utils;

import android.content.Context;

/**
 * SharedPreferences 读写整数
 */
public class SharedUtil {
    private static final String NAME = "xm_shared";

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }
}
