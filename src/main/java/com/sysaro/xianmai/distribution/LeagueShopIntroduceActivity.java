/*
 * Shows the league shop introduction page. On create it sets the title and requests the
 * introduction HTML, and Success renders the "view" field of the reply's data in the WebView.
 * setReloadState switches between the loading, retry and content views: loading when a request
 * starts, then retry or content when it ends. A "1000" reply code with data counts as success,
 * while other codes show a dialog with the server message and leave the retry view showing. Retry
 * taps send the request again, and the enter button opens the distribution screen and closes this
 * one.
 */
package com.sysaro.xianmai.distribution;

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

public class LeagueShopIntroduceActivity extends BaseOfFragmentActivity {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leagueshopintroduce);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
        OtherStatic.setTitleBackground(this,linearlayout_root_title);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // saveData sets the static WebViewTool.activity, and it is cleared here only if it still
        // points to this instance, so a reference held by another activity is left alone.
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
        setLoadData();
    }

    public void setTitle() {
        title.setText("加盟开店介绍");
    }

    /**
     * 0 = show retry, 1 = loading, 2 = content shown. State 0 also hides the loading view;
     * unknown states do not.
     */
    public void setReloadState(int state) {
        switch (state) {
            case 0:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                loading.setVisibility(View.VISIBLE);
                reload.setVisibility(View.GONE);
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
     * Empty HTML is skipped. Otherwise the WebView is configured, given a WebViewTool client and
     * loaded with the HTML string using an empty base URL.
     */
    public void saveData(String json) {
        if (!TextUtils.isEmpty(json)) {
            WebViewTool webViewTool = new WebViewTool();
            webViewTool.setWebViewData(webView,this);
            WebViewTool.activity = this;
            webView.setWebViewClient(webViewTool);
            webView.loadDataWithBaseURL("", json, "text/html", "utf-8", null);
        }
    }

    public void setLoadData() {
        // The loading view shows before the request goes out, and Success or Failure later
        // replaces it.
        setReloadState(1);
        String url = ((MyApplication) getApplicationContext()).getURL() +
                getString(R.string.Port_LeagueIntroduce);
        AbRequestParams params = new AbRequestParams();
        // No parameters are sent; request code 0 matches the checks in Success and Failure.
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int reqCode, Throwable error, Object param[]) {
        if (reqCode == 0) {
            Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
            setReloadState(0);
        }
    }

    @Override
    public void Success(Message msg, int reqCode, String result, Object param[]) {
        if (reqCode == 0) {
            // Stays true unless data was parsed and passed to saveData, e.g. code "1000" with
            // empty data still ends on the retry view.
            Boolean isFailure = true;
            try {

                JSONObject json = new JSONObject(result);
                // getString throws JSONException for a missing key, which skips to the catch and
                // leaves the retry view.
                String code = json.getString("code");
                String message = json.getString("message");
                if ("1000".equals(code)) {
                    String data = json.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject dataJson = new JSONObject(data);
                        saveData(dataJson.getString("view"));
                        isFailure = false;
                    }
                } else if ("5001".equals(code)) {
                    MyDialog.popupForbidden(this,
                            this,
                            "提示",
                            message,
                            "立即更新");
                } else {
                    MyDialog.popupDialog(this,
                            this,
                            "提示",
                            message,
                            "",
                            "确定",
                            true, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each reply with request code 0 ends in exactly one of the two final view states.
            if (isFailure) {
                setReloadState(0);
            } else {
                setReloadState(2);
            }
        }
    }

    @OnClick({R.id.back, R.id.textview_failure, R.id.textview_reload,R.id.enter,R.id.imageview_wifi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.textview_failure:
            case R.id.textview_reload:
            // All three retry widgets send the same request again.
            case R.id.imageview_wifi:
                setLoadData();
                break;
            case R.id.enter:
                Intent intent = new Intent(this,DistributionActivityV552.class);
                startActivity(intent);
                // The introduction screen closes after the distribution screen is started.
                finish();
                break;
        }
    }

}
