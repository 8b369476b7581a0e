/*
 * Shows a signing web page whose address comes from the "url" intent extra. A WebViewTool serves
 * as the web client, and PreorderSignJsInterface is exposed to page script under the name
 * "android", so the page can close this screen or return a sign id as its result. onDestroy drops
 * the shared WebViewTool.activity reference, but only while it still points at this screen.
 */
package com.sysaro.xianmai.preorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

public class PreorderSignatureActivity extends BaseOfFragmentActivity {

    @ViewInject(R.id.linearLayout_root)
    private LinearLayout linearLayout_root;

    @ViewInject(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preorder_signature);
        // Injection must come before the next line, which uses linearLayout_root.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearLayout_root);
        OtherStatic.changStatusIconCollor(this, true);

        initialize();
    }

    @Override
    protected void onDestroy() {
        // Clearing only when it is still this instance means a screen that set the reference later
        // keeps its own value.
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
        super.onDestroy();
    }

    private void initialize() {
        WebViewTool mWebViewTool = new WebViewTool();
        mWebViewTool.setWebViewData(webView, this);
        // Setting it here is what lets onDestroy find this activity and release it.
        mWebViewTool.activity = this;
        webView.setWebViewClient(mWebViewTool);
        // Page script reaches the sign-id and close methods through the object name "android".
        webView.addJavascriptInterface(new PreorderSignJsInterface(this, webView), "android");

        String url = getIntent().getStringExtra("url");
        // With no url the WebView is set up but stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
