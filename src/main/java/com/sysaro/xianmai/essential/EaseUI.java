package com.sysaro.xianmai.essential;

/**
 * Holds the image bytes handed to the share sheet.
 */
public class EaseUI {
    /** 分享的图片数据 */
    public static byte[] shareDataByteArray;
}
