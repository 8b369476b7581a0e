/*
 * Static app-wide holders for the home page id and the red-dot flag.
 */
package com.sysaro.xianmai.tool;

public final class CommonUI {
    public static String homePageId;//用来存放首页的id
    public static int showRedPoint = 0;    // 是否展示小红点

}
