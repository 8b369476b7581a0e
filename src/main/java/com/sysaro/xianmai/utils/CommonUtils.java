/*
 * Turns possibly null display strings into empty text.
 */
package com.sysaro.xianmai.utils;

/**
 * 常用方法
 */
public class CommonUtils {

    /**
     * null 显示为空字符串
     */
    public static String getConString(String str) {
        // The literal text "null" also becomes empty; any other string is returned unchanged.
        return str == null || "null".equals(str) ? "" : str;
    }
}
