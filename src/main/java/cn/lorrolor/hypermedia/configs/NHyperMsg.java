package cn.lorrolor.hypermedia.configs;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 富媒体消息: 在 WebView 中显示 html (以 url 为基址) 或直接打开 url
 */
public class NHyperMsg {

    private WebView webView;

    public NHyperMsg() {
    }

    public NHyperMsg(WebView webView, String url, String html) {
        setWebView(webView);
        if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new HyperJavascript(), "lorrolor");
    }

    public WebView getWebView() {
        return webView;
    }
}
