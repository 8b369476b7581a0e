/*
 * Shows one tab of the detail screen as HTML in a WebView. The host passes the markup as a
 * "webUrl" argument, and onCreate reads it before onCreateView inflates the layout and calls
 * initWeb. initWeb renders the string as HTML content through loadDataWithBaseURL rather than
 * loading it as an address. The inflated root view is cached and reused across onCreateView calls.
 * onDestroyView tears the WebView down, drops the cache so the next onCreateView inflates anew,
 * and clears the static activity held by WebViewTool if it still points at this fragment's
 * activity.
 */
package com.sysaro.xianmai.preorder;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.tool.WebViewTool;

/**
 * A simple {@link Fragment} subclass.
 */
public class PreorderDetailWebviewFragment extends BaseOfFragment implements View.OnClickListener {

    @BindView(R.id.webView)
    WebView webView;

    private View rootView;
    public FragmentActivity main;
    String webUrl;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so that main is already set by the time initWeb passes it to
        // WebViewTool.
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root view can still be attached to the previous container, and a view cannot
        // have two parents, so it is detached and returned without binding or initializing again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_preorder_detail_webview, container, false);
            ButterKnife.bind(this, rootView);
            initialize();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            webUrl = getArguments().getString("webUrl");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call webView is null, so the cached rootView would hold no usable WebView;
        // nulling rootView forces a fresh inflate and bind next time.
        destroyWebView();
        rootView = null;
        // WebViewTool.activity is shared static state; it is cleared only when it still refers to
        // this fragment's activity, so a value set by another screen in the meantime is left
        // alone.
        if (WebViewTool.activity == getActivity()) {
            WebViewTool.activity = null;
        }
    }

    public void initialize() {
        initWeb();
    }

    private void initWeb() {
        WebViewTool webview = new WebViewTool();
        // The same WebViewTool instance is configured here and then installed as the WebView's
        // client on the next lines.
        webview.setWebViewData(webView, main, 300);
        WebViewTool.activity = getActivity();
        webView.setWebViewClient(webview);
        WebSettings webSettings = webView.getSettings();
        // These settings make wide content fit the screen width instead of opening zoomed in; the
        // wide-viewport pair is applied only on KitKat and later.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        // The argument string is rendered as an HTML document. A null webUrl, when no arguments
        // were given, gives a blank page.
        webView.loadDataWithBaseURL("", webUrl, "text/html", "utf-8", null);
    }

    /**
     * No view ids are registered here, so this switch is never reached through the annotation.
     */
    @OnClick({})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 销毁WebView
     */
    public void destroyWebView() {
        // Each step runs only once, since webView is nulled at the end; destroy comes last because
        // the WebView cannot be used after it.
        if (webView != null) {
            webView.clearHistory();// 清空历史记录
            webView.clearCache(true);// true代表清除缓存包括磁盘上的
            webView.loadUrl("about:blank");// 清空url资源
            webView.freeMemory();// 释放内存
            webView.removeAllViews();// 清除所有的View
            webView.destroy();
            webView = null;
        }
    }
}
