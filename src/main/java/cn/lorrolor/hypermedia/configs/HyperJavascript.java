/*
 * Methods exposed to page script under the name registered by NHyperMsg. The WebView calls them on
 * its own background thread, not the UI thread.
 */
package cn.lorrolor.hypermedia.configs;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.popHyper.PopHyperActivity;
import cn.lorrolor.utils.base.GlobalUtilFactory;

/**
 * 富媒体页面可调用的方法 (页面中以 window.lorrolor 调用)
 */
public class HyperJavascript {

    /**
     * 以访客身份发送一条文本
     */
    @JavascriptInterface
    public void sendMessage(String text) {
        NSDKMsgUtils.getInstance().sendTextMsg(text);
    }

    /**
     * 在底部弹出的页面中打开 data (网址, 或含 requestUrl 的 json)
     */
    @JavascriptInterface
    public void openPopPage(String data) {
        if (GlobalUtilFactory.appContext == null) {
            return;
        }
        // Uses the application context, which has no activity task, so FLAG_ACTIVITY_NEW_TASK is
        // required to start the page; without a context the call is ignored.
        Intent intent = new Intent(GlobalUtilFactory.appContext, PopHyperActivity.class);
        intent.putExtra("data", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalUtilFactory.appContext.startActivity(intent);
    }
}
