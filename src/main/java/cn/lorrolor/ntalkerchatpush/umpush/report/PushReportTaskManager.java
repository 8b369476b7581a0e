/*
 * Each report overwrites the static last type and time, then logs both values under a push log
 * tag.
 */
package cn.lorrolor.ntalkerchatpush.umpush.report;

import cn.lorrolor.network.utils.NLogger.NLogger;

/**
 * 推送到达、点击的上报
 */
public class PushReportTaskManager {

    private static int lastType;
    private static long lastTime;

    public static void report(int type, long time) {
        lastType = type;
        lastTime = time;
        NLogger.t("推送").i("上报 type=%s time=%s", type, time);
    }
}
