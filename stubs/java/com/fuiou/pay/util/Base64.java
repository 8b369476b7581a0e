// Stand-in for Fuiou's Base64 (com.fuiou.pay.util.Base64): plain, on android.util.Base64
// (encode without line breaks).
package com.fuiou.pay.util;

public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
