/*
 * Stores strings in private SharedPreferences files. Each call opens the named file through sp, so
 * one instance serves any file name, and reading a missing key returns an empty string. write and
 * clear use commit, so the change is written before they return. MD5 is a standalone hex-digest
 * helper.
 */
package com.sysaro.xianmai.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;

/**
 * 本地存储：按文件名（"JSON"、"Never"、"Time"、"Version" …）读写 SharedPreferences 里的字符串。
 */
public class ReadAndWrite {
    private final Context context;

    /** 可在 Activity 的字段初始化时创建：context 到读写时才用 */
    public ReadAndWrite(Context context) {
        this.context = context;
    }

    private SharedPreferences sp(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** 读取，没有时返回 "" */
    public String read(String file, String key) {
        return sp(file).getString(key, "");
    }

    public void write(String file, String key, String value) {
        sp(file).edit().putString(key, value).commit();
    }

    /** 清空整个文件 */
    public void clear(String file) {
        sp(file).edit().clear().commit();
    }

    /** 32位小写MD5 */
    public static String MD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking stops negative bytes from sign-extending, and %02x pads each byte to two
                // characters, e.g. 10 becomes 0a, giving 32 characters for the 16-byte digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including null text, yields an empty string instead of an exception.
            return "";
        }
    }
}
