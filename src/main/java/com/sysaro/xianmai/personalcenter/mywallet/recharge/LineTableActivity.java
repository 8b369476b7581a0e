/*
 * Displays a web page given in the intent either as a URL or as raw HTML, under a title taken from
 * the "name" extra. initialize reads the extras first and then sets the title and configures the
 * WebView, so setData must come before the other two. The WebView uses a WebViewTool client, and
 * the static WebViewTool.activity points at this activity until onDestroy clears it.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

/**
 * 以网址或HTML内容显示的网页页面
 */
public class LineTableActivity extends BaseOfFragmentActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    /**
     * True loads value as a URL; false renders value as HTML. setData overwrites it, and a missing
     * extra yields false, which selects the HTML path.
     */
    Boolean urlState=true;
    String value, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linetable);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);

        //修改状态栏图标、字体颜色
        OtherStatic.changStatusIconCollor(getActivity(),true);

        initialize();


    }

    private void initialize() {
        setData();
        setTitle();
        setWebView();

    }

    public void setTitle() {
        title.setText(name);
    }

    //为WebView设置数据
    public void setData() {
        Bundle bundle = this.getIntent().getExtras();
        name = bundle.getString("name");
        urlState = bundle.getBoolean("urlState");
        value = bundle.getString("value");

    }

    public void setWebView() {

        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setWebViewDataWithNoCache(webView, this);
        // A static reference shared by every WebViewTool; onDestroy clears it.
        WebViewTool.activity = this;

        webView.setWebViewClient(webViewTool);

        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // On API 19 and above a wide viewport with overview mode is added; the else branch only
        // repeats the SINGLE_COLUMN already set above.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        if(urlState){
            webView.loadUrl(value);
        }else{
            // The HTML is loaded with an empty base URL and decoded as UTF-8.
            webView.loadDataWithBaseURL("", value, "text/html", "utf-8", null);
        }

        webView.requestFocus();
    }

    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // It is cleared only if it still points here, so a newer instance that has since stored
        // itself keeps its reference.
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
        super.onDestroy();
    }
}
