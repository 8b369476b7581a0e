/*
 * Case-insensitive check whether the device manufacturer contains rom, e.g. rom "abc" matches
 * manufacturer "ABCD"; a null manufacturer is treated as empty.
 */
package com.lorrolor.nttools;

import android.os.Build;

public class RomUtils {

    public static boolean check(String rom) {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return m.toUpperCase().contains(rom.toUpperCase());
    }
}
