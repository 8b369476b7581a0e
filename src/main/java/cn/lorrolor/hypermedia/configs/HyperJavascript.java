package cn.lorrolor.hypermedia.configs;

import android.webkit.JavascriptInterface;

import cn.lorrolor.chatuicore.NSDKMsgUtils;

/**
 * 富媒体页面可调用的方法
 */
public class HyperJavascript {

    @JavascriptInterface
    public void sendMessage(String text) {
        NSDKMsgUtils.getInstance().sendTextMsg(text);
    }
}
