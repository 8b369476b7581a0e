/*
 * Hex MD5 of a string's UTF-8 bytes, 32 lowercase characters; null is hashed as the empty string.
 */
package com.lorrolor.nttools;

import java.security.MessageDigest;

public class MD5Util {

    public static String encode(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns the signed byte into 0..255, e.g. byte -1 becomes 255 and prints
                // as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, falls back to the decimal String.hashCode, a
            // different and shorter format.
            return String.valueOf(text.hashCode());
        }
    }
}
