/*
 * Hosts the Fuiou payment page in a WebView. The "url" extra is rendered as HTML markup through
 * loadDataWithBaseURL, not fetched as an address. A WebViewTool instance acts as the page client
 * and gets a static reference to this activity, which onDestroy clears. The Back button and Back
 * key walk the WebView history through goBack, which can also close the screen. The agree button
 * returns result 1. A Success reply for actionType 0 replaces the page with the HTML in its
 * "content" field.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 富友支付界面
 */

public class FuiouPayActivity extends BaseOfFragmentActivity {

    //内容区域
    @ViewInject(R.id.webView)
    private WebView webView;//内容区域
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    String url;
    String name = "";
    /**
     * Guards the one-time layout shift in onWindowFocusChanged; without it, every regained focus
     * would shift the WebView up again.
     */
    private boolean webViewLayoutAdjusted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcutpay);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance's reference is not wiped.
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void initialize() {
        setTitle();
        setData();
    }

    public void setTitle() {
        title.setText("富友支付");
    }

    /**
     * 设置数据
     */
    public void setData() {
        Intent i = this.getIntent();
        Bundle bundle = i.getExtras();
        // Despite the name, this string is passed to loadDataWithBaseURL as the page's HTML.
        url = bundle.getString("url");
        setLayout(url);
    }

    /**
     * webView加载
     */
    public void setLayout(String url) {
        // Each call builds a new client, so reloading from Success replaces the previous client.
        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setWebViewDataWithNoCache(webView, this);
        WebViewTool.activity = this;
        webView.setWebViewClient(webViewTool);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Renders the string as a text/html document with an empty base URL.
        webView.loadDataWithBaseURL("", url, "text/html", "utf-8", null);

        // From API 19 on, wide viewport and overview mode fit the page to the view's width; below
        // that, the single-column layout set above is kept.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setUseWideViewPort(true);        /*调整到适合webview的大小*/
            webSettings.setLoadWithOverviewMode(true);
        } else {
            webSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
        }
        webView.requestFocus();
    }

    public void goBack() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        if (webBackForwardList.getCurrentIndex() > 0) {
            // If the previous history entry has an empty path, the screen closes instead of
            // navigating back.
            if (TextUtils.isEmpty(Uri.parse(webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl()).getPath())) {//上一页地址为空
                finish();
            } else {
                String url = Uri.parse(webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()).getUrl()).getPath();
                // A current path containing success_popbox or ApiPageReturn finishes the screen;
                // goBack still runs on the next line.
                if (!TextUtils.isEmpty(url) && (url.contains("success_popbox") || url.contains("ApiPageReturn"))) {
                    finish();
                }
                webView.goBack();
            }
        }
    }

    @Override
    public void Failure(Message msg, int actionType, Throwable error, Object[] object) {
        switch (actionType) {
            case 0://接口连接失败
                Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    @Override
    public void Success(Message msg, int actionType, String content, Object[] object) {
        boolean errorToast = true;
        switch (actionType) {
            case 0://接口连接成功
                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.getString("code");
                    String message = json.getString("message");
                    if ("1000".equals(code)) {//成功
                        String data = json.getString("data");
                        // The page is replaced only when both data and its "content" field are
                        // non-empty; otherwise the current page stays.
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = new JSONObject(data);
                            String html = jsonObject.getString("content");
                            if (!TextUtils.isEmpty(html)) {
                                setLayout(html);
                                errorToast = false;
                            }
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.back, R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload, R.id.agree, R.id.disagree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // LOAD_NO_CACHE is set before going back, so the previous page is fetched again
                // instead of coming from cache.
                if (webView.canGoBack()) {
                    //清除缓存
                    final WebSettings webSettings = webView.getSettings();
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                    goBack();
                } else {
                    finish();
                }
                break;
            case R.id.disagree:
                // Closes without setting a result, so the caller gets the default RESULT_CANCELED;
                // only agree returns 1.
                finish();
                break;
            case R.id.agree:
                setResult(1);
                finish();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are read here because views report 0 before layout; the first focus gain is the
        // first time they are measured.
        if (hasFocus && !webViewLayoutAdjusted) {
            webViewLayoutAdjusted = true;
            int titleHeight = linearlayout_root_title.getHeight();
            int statusheight = OtherStatic.getStatusHeight(this);
            int webviewWidth = webView.getWidth();
            int webviewHeight = webView.getHeight();
            // The WebView is made taller by title height minus status height and shifted up by the
            // same amount; for example, a 150 px title and a 60 px status bar give 90 px more
            // height and a -90 top margin, so the bottom edge stays put.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(webviewWidth, webviewHeight + titleHeight - statusheight);
            layoutParams.setMargins(0, -titleHeight + statusheight, 0, 0);
            webView.setLayoutParams(layoutParams);

        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the WebView has history; otherwise the superclass handles it
        // and the screen closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            //清除缓存
            final WebSettings webSettings = webView.getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
