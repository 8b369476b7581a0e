/*
 * Shows one article in a WebView. onCreate reads the title and code_name extras, shows the title,
 * and posts code_name to the article-detail endpoint through the base class's getKeep with request
 * sign 0. Success parses the JSON reply and hands the HTML in data.content to saveData, and
 * Success and Failure both switch the loading and reload panels through setReloadState. Tapping
 * any retry view sends the request again, and the static WebViewTool.activity points at this
 * screen from the first successful load until it is destroyed.
 */
package com.sysaro.xianmai.more;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends BaseOfFragmentActivity {

    String name;
    String code_name;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articledetail);
        // The layout must be set before ViewUtils.inject, which fills the @ViewInject fields from
        // it; initialize comes last because setTitle and setReloadState use those fields.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static reference only if it still points here, so a newer instance
        // that has since taken it over keeps its own.
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
        super.onDestroy();
    }

    private void initialize() {
        // setData must run first, because setTitle shows name and setLoadData sends code_name,
        // both read from the extras.
        setData();
        setTitle();
        setLoadData();
    }

    public void setTitle() {
        this.title.setText(name);
    }

    //获取数据
    public void setData() {
        // Expects the starting Intent to carry extras; a missing key leaves its field null.
        Bundle extras = getIntent().getExtras();
        name = extras.getString("title");
        code_name = extras.getString("code_name");
    }

    // 0: failed, 1: loading, 2: finished
    public void setReloadState(int state) {
        // Any state other than 0, 1 or 2 only makes the reload panel visible and leaves the
        // loading panel as it was.
        switch (state) {
            case 0:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    //保存数据
    public void saveData(String text) {
        // Empty or null text changes nothing, so the WebView keeps whatever it showed before.
        if (!TextUtils.isEmpty(text)) {
            WebViewTool webViewTool = new WebViewTool();
            webViewTool.setWebViewData(webView, this);
            WebViewTool.activity = this;
            webView.setWebViewClient(webViewTool);

            WebSettings ws = webView.getSettings();
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // The content is an HTML string, not a URL, so it is loaded with an empty base URL as
            // UTF-8 text/html.
            webView.loadDataWithBaseURL(
                    "",
                    text,
                    "text/html",
                    "utf-8",
                    null);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ws.setUseWideViewPort(true);//设定支持viewport
                ws.setLoadWithOverviewMode(true);
            } else {
                ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

            webView.requestFocus();
        }
    }

    //请求数据
    public void setLoadData() {
        // Shows the loading panel before sending, so a retry also hides the reload panel.
        setReloadState(1);
        String url = ((MyApplication) getApplicationContext()).getURL()+getString(R.string.Port_ArticleDetail);
        AbRequestParams params=new AbRequestParams();
        params.put("code_name",code_name);
        // The 0 passed here is the request sign that Success and Failure check before acting, so
        // replies with any other sign are ignored by this screen.
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int WebServiceSign, Throwable arg1, Object[] oa) {
        if (WebServiceSign == 0) {
            Hint.showToast(ArticleDetailActivity.this, arg1.getMessage(), Toast.LENGTH_SHORT);
            setReloadState(0);
        }
    }

    @Override
    public void Success(Message msg, int WebServiceSign, String json, Object[] oa) {
        if (WebServiceSign == 0) {
            // Starts as a failure and is cleared only when code is 1000 and data is non-empty; a
            // JSONException, any other code or an empty data all leave it set, so the reload panel
            // appears. An empty content still clears it, and saveData then loads nothing.
            Boolean isFailure = true;
            try {
                JSONObject jsonObject = new JSONObject(json);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                if ("1000".equals(code)) {
                    String data = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        String content = new JSONObject(data).getString("content");
                        saveData(content);
                        isFailure = false;
                    }
                } else if ("5001".equals(code)) {
                    MyDialog.popupForbidden(ArticleDetailActivity.this, this, "提示", message, "立即更新");
                } else {
                    MyDialog.popupDialog(ArticleDetailActivity.this, this, "提示", message, "", "确定", true, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isFailure) {
                setReloadState(0);
            } else {
                setReloadState(2);
            }
        }
    }

    @OnClick({R.id.back, R.id.imageview_wifi, R.id.textview_failure,R.id.textview_reload})
    public void onClick(View view) {
        // Back closes the screen; imageview_wifi, textview_failure and textview_reload all resend
        // the request through setLoadData.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                setLoadData();
                break;
            default:
                break;
        }
    }

}
