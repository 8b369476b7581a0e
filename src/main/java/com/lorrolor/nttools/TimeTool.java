/*
 * Formats a second count as a clock string; e.g. 3725 gives h=1, m=2, s=5, so "01:02:05", while
 * 125 has no hours and gives "02:05".
 */
package com.lorrolor.nttools;

public class TimeTool {

    /**
     * 秒数转为 mm:ss 或 hh:mm:ss
     */
    public static String getTimeStrBySecond(long second) {
        long h = second / 3600;
        long m = (second % 3600) / 60;
        long s = second % 60;
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        }
        return String.format("%02d:%02d", m, s);
    }
}
