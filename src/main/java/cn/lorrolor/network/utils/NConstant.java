/*
 * Timing and retry limits shared by the keepalive, pull and reconnect tasks; durations are in
 * milliseconds.
 */
package cn.lorrolor.network.utils;

public class NConstant {


    public static final int keepaliveBaseTimeInterval = 1000 * 10 * 2;
    /**
     * With the 20000 ms tick, a keepalive goes out on every fifth tick, about 100 s apart.
     */
    public static final int keepaliveTimeout = 90000;    //需要大于keepaliveBaseTimeInterval * 2
    public static final int pushMsgBaseTimeInterval = 2000;

    //需要支持长短连的最大重试次数，超过则不需要短连接
    public static final int shortConnectionReconnectTimes = 2;

    //长连接最大重连次数
    public static final int longConnectionReconnectTimes = 2;

    //长连接重连的间隔时间,单位：毫秒
    public static final int connectionReconnectInterval = 3000;

    //长连接 socket.connect 方法的超时时间 单位：毫秒
    public static final int longConnectionWaitTime = 8000;
}
