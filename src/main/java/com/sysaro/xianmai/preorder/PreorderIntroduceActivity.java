/*
 * Shows the preorder introduction as HTML fetched from the server and lets the user continue to
 * the channel selection screen. onCreate injects the views, styles the title bar and starts the
 * request with the loading view shown. Success passes the data.view HTML to the WebView or, when
 * anything goes wrong, shows the reload view, whose tappable parts send the request again. The
 * static WebViewTool.activity reference that is set when HTML loads is released again in
 * onDestroy.
 */
package com.sysaro.xianmai.preorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 预售采购页
 * <p>
 * 展示预售介绍信息，用户点击进入按钮后进入渠道选择页面。
 */
public class PreorderIntroduceActivity extends BaseOfFragmentActivity {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.loading)
    private LinearLayout loading;

    @ViewInject(R.id.reload)
    private LinearLayout reload;

    @ViewInject(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preorder_introduce);

        // Injection has to come before the title bar calls, because they use the injected
        // linearLayout_root_title.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
        OtherStatic.setTitleBackground(this, linearLayout_root_title);

        initialize();
    }

    private void initialize() {
        setTitle();
        setLoadData();
    }

    public void setTitle() {
        title.setText("预售采购");
    }

    /**
     * 0 shows the reload view and hides loading, 1 hides reload and shows loading, 2 hides both.
     * Other values show the reload view and leave the loading view as it was.
     */
    public void setReloadState(int status) {
        switch (status) {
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

    /**
     * 加载网页内容
     */
    public void saveData(String text) {
        // Empty HTML leaves the WebView untouched.
        if (!TextUtils.isEmpty(text)) {
            WebViewTool webViewTool = new WebViewTool();
            webViewTool.setWebViewData(webView, this);
            // WebViewTool keeps this activity in a static field, and onDestroy clears it again.
            WebViewTool.activity = this;
            webView.setWebViewClient(webViewTool);
            // The HTML string is loaded with an empty base URL and utf-8 encoding.
            webView.loadDataWithBaseURL("", text, "text/html", "utf-8", null);
        }
    }

    public void setLoadData() {
        // The loading view is shown before sending, and Success or Failure then replaces it.
        setReloadState(1);
        AbRequestParams params = new AbRequestParams();
        String URL = ((MyApplication) (getApplicationContext())).getURL() + getString(R.string.Port_LeagueIntroduce);
        // Key 0 is the only what code this screen handles in Success and Failure.
        int key = 0;
        getKeep(null, URL, params, key, null, this);
    }

    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] object) {
        if (what == 0) {
            Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
            setReloadState(0);
        }
    }

    @Override
    public void Success(Message msg, int what, String result, Object[] object) {
        if (what == 0) {
            // Stays true unless data.view was found and loaded, so error codes, empty data and
            // JSON errors all end on the reload view.
            boolean fault = true;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws when code, message, data or view is missing, and the catch then
                // leaves fault set to true.
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                if ("1000".equals(code)) {
                    String str = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(str)) {
                        // data arrives as a string that holds a JSON object, and its view field
                        // carries the HTML.
                        JSONObject jsonObject2 = new JSONObject(str);
                        str = jsonObject2.getString("view");
                        saveData(str);
                        fault = false;
                    }
                } else if ("5001".equals(code)) {
                    //版本过低
                    MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                } else {
                    // Any code other than "1000" or "5001" shows the server message in a plain
                    // dialog.
                    MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (fault) {
                setReloadState(0);
            } else {
                setReloadState(2);
            }
        }
    }

    @OnClick({R.id.back, R.id.enter, R.id.textview_reload, R.id.imageview_wifi, R.id.textview_failure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.enter:
                // 跳转预售渠道页面
                startActivity(new Intent(this, PreorderChannelActivity.class));
                // Finishing here means that going back from the channel screen does not return to
                // this introduction.
                finish();
                break;
            case R.id.textview_reload:
            case R.id.imageview_wifi:
            case R.id.textview_failure:
                // All three reload views send the request again, which first switches back to the
                // loading view.
                setLoadData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this activity, so a newer instance that
        // has already replaced it keeps its reference.
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
        super.onDestroy();
    }

}
