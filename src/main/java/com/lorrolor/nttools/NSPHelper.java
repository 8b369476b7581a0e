/*
 * Thin wrapper over one private SharedPreferences file named at construction; missing keys read as
 * an empty string or 0, and writes use apply, so they are stored asynchronously.
 */
package com.lorrolor.nttools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class NSPHelper {

    private final SharedPreferences sp;

    public NSPHelper(String name, Context context) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
