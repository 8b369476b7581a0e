/*
 * Thin wrapper over android.util.Base64: encode emits one line without breaks, and decode uses the
 * DEFAULT flag.
 */
package com.sysaro.xianmai.tool;

/**
 * Base64 编解码（上传图片等用）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
