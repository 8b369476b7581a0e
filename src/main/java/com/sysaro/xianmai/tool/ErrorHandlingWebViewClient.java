/*
 * Shows a full-size error layout in place of a WebView when the main page fails to load, and shows
 * the WebView again when a new page starts or the user taps refresh. onPageStarted records the URL
 * that refresh reloads and removes any error view. Both onReceivedError overloads decide whether a
 * failure should show the error view. The error view is inflated once and moved between parents,
 * so showErrorView and hideErrorView detach it before it is added again. Links that are not http
 * or https go to other apps through an ACTION_VIEW intent, and the page title goes to an optional
 * callback when loading finishes.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.sysaro.xianmai.R;

public class ErrorHandlingWebViewClient extends WebViewClient {
    private WebView webView;
    private View errorView;
    /**
     * Last URL that began loading; it stays null until the first onPageStarted, and while it is
     * null refresh only hides the error view.
     */
    private String currentUrl;
    private Context context;

    public ErrorHandlingWebViewClient(Context context,WebView webView) {
        this.context = context;
        this.webView = webView;
        // Inflated with no parent so it can later be attached to whichever ViewGroup holds the
        // WebView.
        errorView = LayoutInflater.from(context).inflate(R.layout.webview_error_page, null);
        setupErrorView();
    }
    private OnWebViewClientCallback onWebViewClientCallback;

    public void setOnWebViewClientCallback(OnWebViewClientCallback onWebViewClientCallback) {
        this.onWebViewClientCallback = onWebViewClientCallback;
    }

    private void setupErrorView() {
        Button btnCheckNetwork = errorView.findViewById(R.id.btn_check_network);
        TextView tvRefresh = errorView.findViewById(R.id.tv_refresh);

        btnCheckNetwork.setOnClickListener(v -> {
            //跳转到系统的无线网络设置
            Intent versionIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            context.startActivity(versionIntent);
        });

        tvRefresh.setOnClickListener(v -> {
            // The WebView is made visible before the reload starts; the onPageStarted that follows
            // calls hideErrorView again, which does nothing harmful because it checks for a
            // parent.
            hideErrorView();
            if (currentUrl != null) {
                webView.loadUrl(currentUrl);
            }
        });
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        currentUrl = url;
        hideErrorView(); // 加载新页面时隐藏错误页面
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 页面加载完成后，获取网页标题
        if(onWebViewClientCallback!=null) {
            String title = view.getTitle();
            onWebViewClientCallback.onGetTitle(title);
        }

    }
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // 忽略特定的 URL 错误
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null) {
            // A failure for this one URL never shows the error page.
            if (request.getUrl() != null && "https://__bridge_loaded__/".equals(request.getUrl().toString())) {
                return;
            }
        }
        try {
            // 只处理主框架的错误
            if (request != null && !request.isForMainFrame()) {
                return;
            }
            // A failure with code -1 (WebViewClient.ERROR_UNKNOWN) described as net::ERR_FAILED is
            // skipped; any other error, or a null error, falls through to showErrorView.
            if (error != null && error.getErrorCode() == -1 && "net::ERR_FAILED".equals(error.getDescription())) {
                // 此类错误直接忽略，不显示错误页面
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        showErrorView(view); // 加载出错时显示错误页面
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On Android M and later the request-based overload above decides, so this one returns at
        // once; below M only a host lookup failure shows the error view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        if (errorCode == ERROR_HOST_LOOKUP) { // 网络错误码为 -2
            showErrorView(view); // 显示错误页面
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 如果URL是普通的http或https链接，则返回false，这意味着WebView将处理该URL。
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false; // 让WebView处理
        }

        // 对于其他类型的URL（如自定义协议、mailto:、tel: 等），交给能处理它们的应用。
        try {
            // 尝试启动适合这种URL的Activity
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // With a non-Activity context the intent is built but not started, and true is still
            // returned, so the WebView does not load the link either; an app-less scheme throws
            // ActivityNotFoundException, which is caught and logged.
            if (context instanceof Activity) {
                ((Activity) context).startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 返回true表示URL加载已经被处理，WebView自身不再处理该URL。
        return true;
    }

    public interface OnWebViewClientCallback {
        void onGetTitle(String title);
    }


    private void showErrorView(WebView view) {
        if (errorView.getParent() != null) {
            ((ViewGroup) errorView.getParent()).removeView(errorView); // 确保移除之前的视图
        }
        view.setVisibility(View.INVISIBLE); // 确保在添加错误视图前隐藏 WebView
        ViewGroup parentView = (ViewGroup) view.getParent();
        // If the WebView has no parent it stays invisible and no error view is shown.
        if (parentView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Added last so it draws over the invisible WebView and fills the parent.
            parentView.addView(errorView, layoutParams); // 在 WebView 的父容器中添加错误视图
        }
    }

    private void hideErrorView() {
        if (errorView.getParent() != null) {
            ((ViewGroup) errorView.getParent()).removeView(errorView); // 移除错误视图
        }
        // Runs even when no error view was attached, so the WebView always ends up visible.
        webView.setVisibility(View.VISIBLE); // 显示 webView
    }
}
