package com.sysaro.xianmai.fragment.earnmoney;

import android.webkit.WebView;

/**
 * Game page of the newer platform list. Same page and hooks as GameBaseFragment; subclasses
 * handle the download themselves in downLoadApp and reach the page through webView.
 */
public class WebBaseFragmentNew extends GameBaseFragment {

    public WebView webView;

    @Override
    public void initialize() {
        webView = myWebView;
        super.initialize();
    }

    @Override
    public void destroyWebView() {
        super.destroyWebView();
        webView = null;
    }
}
