/*
 * Holds one static flag: install sets it and uninstall clears it.
 */
package cn.lorrolor.cockroach;

/**
 * 聊窗异常拦截: 未安装时卸载不做任何事
 */
public class Cockroach {

    private static boolean installed;

    public static void install() {
        installed = true;
    }

    public static void uninstall() {
        installed = false;
    }
}
