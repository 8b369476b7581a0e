/*
 * Sets up in-app WebViews and serves as their WebViewClient. setWebViewData enables JavaScript and
 * DOM storage, adds the app version to the user agent, attaches XmJsInterface for FragmentActivity
 * hosts and passes page titles to the callback. The overloads add text zoom or a cache mode on top
 * of that base setup. The static activity field is shared by all instances, and each setup that
 * passes a non-null activity replaces it.
 */
package com.sysaro.xianmai.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

/**
 * 设置app内的WebView：开启JS、挂上 XmJsInterface（"android"），页面里的 xm:// 链接交给 OtherStatic.jumpAction，
 * 标题和加载失败通过 OnWebViewClientCallback 通知。
 */
public class WebViewTool extends WebViewClient {
    /** 当前使用WebView的页面 */
    public static Activity activity;
    private OnWebViewClientCallback onWebViewClientCallback;
    private boolean isError;

    public interface OnWebViewClientCallback {
        void onGetTitle(String title);

        void onReceivedError();
    }

    public void setOnWebViewClientCallback(OnWebViewClientCallback onWebViewClientCallback) {
        this.onWebViewClientCallback = onWebViewClientCallback;
    }

    /** 最近一次加载是否失败 */
    public boolean isError() {
        return isError;
    }

    public void setWebViewData(WebView webView) {
        // Uses the view's context when it is an Activity; otherwise it uses the stored activity,
        // which may be null, and then no JS interface is attached.
        setWebViewData(webView, webView.getContext() instanceof Activity ? (Activity) webView.getContext() : activity);
    }

    public void setWebViewData(WebView webView, Activity mActivity, int textZoom) {
        setWebViewData(webView, mActivity);
        // A zero or negative zoom keeps the WebView's default.
        if (textZoom > 0) {
            webView.getSettings().setTextZoom(textZoom);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setWebViewData(WebView webView, Activity mActivity) {
        if (mActivity != null) {
            // A null argument keeps the previously stored activity rather than clearing it.
            activity = mActivity;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUserAgentString(settings.getUserAgentString() + " xianmai/" + Param.getVersionName(webView.getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load some HTTP subresources; this setting exists only from Lollipop
            // onward.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (mActivity instanceof FragmentActivity) {
            webView.addJavascriptInterface(new XmJsInterface((FragmentActivity) mActivity, webView), "android");
        }
        webView.setWebViewClient(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (onWebViewClientCallback != null) {
                    onWebViewClientCallback.onGetTitle(title);
                }
            }
        });
    }

    /** 不使用缓存 */
    public void setWebViewDataWithNoCache(WebView webView, Activity mActivity) {
        setWebViewData(webView, mActivity);
        // This must run after the base setup, because setWebViewData sets LOAD_DEFAULT and this
        // call overrides it.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * 页面更新时间变了才重新加载，否则优先用缓存
     */
    public void setWebViewDataWithURLAndTime(WebView webView, Activity mActivity, String url, String updateTime) {
        setWebViewData(webView, mActivity);
        ReadAndWrite readAndWrite = new ReadAndWrite(webView.getContext());
        String old = readAndWrite.read("WebCache", url);
        // If the stored value is 5 and updateTime is 5, the cached copy is used. If updateTime is
        // 6, the cache is bypassed and 6 is stored, so the next call with 6 uses the cache. An
        // empty or null updateTime never matches, so such pages always load fresh.
        if (!TextUtils.isEmpty(updateTime) && updateTime.equals(old)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            readAndWrite.write("WebCache", url, updateTime == null ? "" : updateTime);
        }
        webView.loadUrl(url);
    }

    /**
     * H5 用的登录数据
     */
    public static String getLoginData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Account.getToken());
            jsonObject.put("p", "android");
            jsonObject.put("sv", Param.getRelease());
            jsonObject.put("m", Param.getModel());
            // vc is left out until an activity has been stored, because a context is needed to
            // read it.
            if (activity != null) {
                jsonObject.put("vc", Param.getVersionCode(activity) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Reset on every load, so isError only describes the latest page.
        isError = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (onWebViewClientCallback != null) {
            onWebViewClientCallback.onGetTitle(view.getTitle());
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Subresource failures are ignored; only a main-document failure marks the page as failed.
        if (request == null || request.isForMainFrame()) {
            isError = true;
            if (onWebViewClientCallback != null) {
                onWebViewClientCallback.onReceivedError();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From M onward, the request-based overload above reports errors, so this one acts only on
        // older versions and avoids a second callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            isError = true;
            if (onWebViewClientCallback != null) {
                onWebViewClientCallback.onReceivedError();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // App links are sent to OtherStatic.jumpAction and consumed so the WebView never loads
        // them; the stored activity is preferred over the view's context.
        if (url.startsWith("xm://")) {
            OtherStatic.jumpAction(url, activity != null ? activity : view.getContext());
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // tel:, weixin:, alipays: … 交给系统
        try {
            // Other schemes open in whatever app handles them. NEW_TASK allows a non-Activity
            // context to start the activity. If nothing handles the link, the error is logged and
            // the URL is still consumed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
