/*
 * Shows the string passed as the webUrl argument as HTML in a WebView. onCreate reads the
 * argument, and onCreateView inflates and binds the layout, then configures and loads the WebView
 * through initWeb. onDestroyView tears the WebView down and releases the shared static activity
 * reference in WebViewTool. Loading happens during view creation, so the argument must already
 * have been read; the fragment lifecycle ensures this by calling onCreate first.
 */
package com.sysaro.xianmai.fragment.distribution;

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

public class LeagueDetailWebviewFragment extends BaseOfFragment implements View.OnClickListener {
    public FragmentActivity main;
    @BindView(R.id.webView)
    WebView webView;
    private View rootView;
    /**
     * Holds markup, not a location: initWeb passes it as the data of loadDataWithBaseURL with the
     * type text/html.
     */
    String webUrl;

    @Override
    public void onAttach(Activity activity) {
        main = (FragmentActivity)activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is cleared in onDestroyView, so a recreated view is inflated again. If it is still
        // set, it must be removed from its old parent
        // first, because a view can have only one parent. Binding and initialize run only on first
        // inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_leaguedetails_webview_v6, container, false);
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
        destroyWebView();
        // WebViewTool.activity is static and shared. It is cleared only while it still holds this
        // fragment's activity, so a value set later by another screen is kept.
        if (WebViewTool.activity == getActivity()) {
            WebViewTool.activity = null;
        }
        rootView = null;
    }

    public void initialize() {
       initWeb();
    }

    private void initWeb() {
        // 展示web
        WebViewTool webViewTool = new WebViewTool();
        // One WebViewTool instance is both configured with this WebView and installed as its
        // WebViewClient. Its static activity is set to this fragment's activity so that
        // onDestroyView can check it.
        webViewTool.setWebViewData(webView, main, 300);
        WebViewTool.activity = getActivity();
        webView.setWebViewClient(webViewTool);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 适应屏幕展示，缩放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }
        String resultData = webUrl;
        // An empty base URL and a null history URL are passed, and the content is decoded as
        // UTF-8.
        webView.loadDataWithBaseURL("", resultData, "text/html", "utf-8", null);
    }

    @Override
    @OnClick({
            })
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * The WebView is emptied step by step before destroy, and the field is nulled afterward, so a
     * later call finds null and does nothing.
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

}
