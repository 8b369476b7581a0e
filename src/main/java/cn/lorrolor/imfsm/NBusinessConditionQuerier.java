/*
 * Process-wide static holder for one long value, which is 0 until setNetInvalidTime is called.
 */
package cn.lorrolor.imfsm;

public class NBusinessConditionQuerier {

    private static long netInvalidTime;

    public static void setNetInvalidTime(long time) {
        netInvalidTime = time;
    }

    public static long getNetInvalidTime() {
        return netInvalidTime;
    }
}
