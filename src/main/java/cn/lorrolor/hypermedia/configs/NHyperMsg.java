/*
 * Prepares a WebView for rich messages: setWebView enables JavaScript and DOM storage, exposes
 * HyperJavascript as "lorrolor", and routes every navigation through openElsewhere, which keeps
 * same-origin links in the view. The constructor stores url before calling setWebView because the
 * routing reads that field at click time. It then loads the html if there is any, else the url.
 */
package cn.lorrolor.hypermedia.configs;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 富媒体消息: 在 WebView 中显示 html (以 url 为基址) 或直接打开 url
 */
public class NHyperMsg {

    private WebView webView;
    private String url;

    public NHyperMsg() {
    }

    public NHyperMsg(WebView webView, String url, String html) {
        this.url = url;
        setWebView(webView);
        if (!TextUtils.isEmpty(html)) {
            // Using url as the base lets relative links and resources in the html resolve against
            // it.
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
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                return openElsewhere(view, url, link);
            }
        });
        webView.addJavascriptInterface(new HyperJavascript(), "lorrolor");
    }

    /**
     * 页面可调用 lorrolor, 所以只显示与 base 同源 (协议, 主机, 端口) 的页面; 别的链接交给浏览器打开
     */
    public static boolean openElsewhere(WebView view, String base, String link) {
        Uri b = Uri.parse(base == null ? "" : base);
        Uri l = Uri.parse(link);
        if (b.getHost() != null && TextUtils.equals(b.getScheme(), l.getScheme())
                && b.getHost().equalsIgnoreCase(l.getHost()) && b.getPort() == l.getPort()) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, l).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public WebView getWebView() {
        return webView;
    }
}
