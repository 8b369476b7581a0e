/*
 * Shows the link from the intent extra "urlintextmsg" in a full-screen WebView with JavaScript
 * enabled; the plain WebViewClient keeps navigation inside this view.
 */
package cn.lorrolor.utils.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在页面内打开消息中的链接 (extra "urlintextmsg")
 */
public class XNExplorerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("urlintextmsg");
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            webView.loadUrl(url);
        }
    }
}
