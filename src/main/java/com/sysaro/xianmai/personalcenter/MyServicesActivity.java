/*
 * Shows a server-provided HTML page in a WebView, with a title bar and loading and reload
 * placeholders. onCreate injects the views and calls initialize, which sets the title and calls
 * setLoadData. setLoadData shows the loading view and requests page info with tag 0, carrying the
 * state flag in an Object array. When the JSON reply holds a non-empty h5Url, Success clears the
 * BitmapUtils caches and hands the URL to saveData, which configures and loads the WebView.
 * Success and Failure both end by choosing a reload state, and clicking the reload views starts
 * the request again.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Intent;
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
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.agreement.MyFundsManagementActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

import org.json.JSONException;
import org.json.JSONObject;

public class MyServicesActivity extends BaseOfFragmentActivity {
    @ViewInject(R.id.title)  // 标题
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)  // 标题所在的线性布局
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.loading)  // 加载
    private LinearLayout loading;
    @ViewInject(R.id.reload)  // 重新加载
    private LinearLayout reload;
    @ViewInject(R.id.webView)
    private WebView webView;

    /**
     * Flag carried through each request as obj[0]. When it is true, a failed or empty response
     * hides both placeholders instead of showing the reload view. Nothing in this class reassigns
     * it, so it keeps its initial false.
     */
    Boolean state = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myservices);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // WebViewTool.activity is a static reference set in saveData. It is cleared only while it
        // still points to this instance, so a later instance that registered itself is not unset.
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
        setLoadData(state);
    }


    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText(this.getString(R.string.MyServices));
    }

    /**
     * 重新加载控件的状态，进度条、无网络、重新加载
     */
    public void setReloadState(int index) {
        // 失败 0、加载中 1、加载完成 2
        switch (index) {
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
            // Any value other than 0, 1 or 2 shows the reload view but leaves the loading view's
            // visibility as it was.
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * webView
     * 加载
     */
    public void saveData(String url, String updateTime) {
        if (!TextUtils.isEmpty(url)) {
            WebViewTool webViewTool = new WebViewTool();
            // The same WebViewTool receives the URL and update time and then becomes the WebView's
            // client. The static activity field is pointed at this screen, and onDestroy clears it
            // again.
            webViewTool.setWebViewDataWithURLAndTime(webView, MyServicesActivity.this, url, updateTime);
            WebViewTool.activity = this;
            webView.setWebViewClient(webViewTool);
            WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // On KitKat and later the page gets a wide viewport and is zoomed out to fit. Older
            // versions keep only the single-column layout set just above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
            } else {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            webView.loadUrl(url);
            webView.requestFocus();
        }
    }

    /**
     * 加载数据
     */
    public void setLoadData(Boolean state) {
        setReloadState(1);
        // The flag travels in this array so that Success and Failure, which get it back as obj[0],
        // can choose between the reload view and hiding both placeholders.
        Object[] obj = new Object[]{state};
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_ImgInfo);
        AbRequestParams params = new AbRequestParams();
        params.put("type", "1");
        params.put("token", Account.getToken());
        // Tag 0 is the value both callbacks switch on; they ignore any other tag.
        getKeep(null, url, params, 0, obj, this);
    }


    @Override
    public void Failure(Message msg, int tag, Throwable error, Object[] obj) {
        switch (tag) {
            case 0:
                Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                Boolean state = false;
                // A null or empty obj leaves state false, so the reload view is shown.
                if (null != obj && obj.length > 0) {
                    state = (Boolean) obj[0];
                }
                if (!state) {
                    setReloadState(0);
                } else {
                    setReloadState(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void Success(Message msg, int tag, String data, Object[] obj) {
        switch (tag) {
            case 0:
                Boolean state = false;
                //获取传过来的值
                if (null != obj && obj.length > 0) {
                    state = (Boolean) obj[0];
                }
                // remain stays true unless a page actually starts loading; together with state it
                // picks the final view state.
                Boolean remain = true;  // 判断控件状态的
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException when code, message, data, h5Url or updateTime
                    // is missing. That skips the rest of the try block and leaves remain true.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1000".equals(code)) {  // 请求成功
                        String data2 = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data2)) {
                            JSONObject jsonObject2 = new JSONObject(data2);
                            String h5Url = jsonObject2.getString("h5Url");
                            String updateTime = jsonObject2.getString("updateTime");

                            if (!TextUtils.isEmpty(h5Url)) {
                                BitmapUtils utils = new BitmapUtils(MyServicesActivity.this);
                                utils.clearMemoryCache();  // 清除内存缓存
                                utils.clearDiskCache();  // 清除文件缓存
                                saveData(h5Url, updateTime);
                                remain = false;
                            }
                        }

                    } else if ("5001".equals(code)) {  // 强制更新
                        MyDialog.popupForbidden(this, MyServicesActivity.this, "提示", message, "立即更新");
                    } else {  // 其他错误
                        // Every code other than 1000 and 5001 shows the server's message in a
                        // plain dialog.
                        MyDialog.popupDialog(this, MyServicesActivity.this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: code 1000 with a non-empty h5Url sets remain false, giving 2, which
                // hides both placeholders. Code 5001 with state false keeps remain true, giving 0,
                // which shows the reload view. With state true the result is always 2.
                int index = 2;
                if (remain && !state) {
                    index = 0;
                }
                setReloadState(index);

                break;
            default:
                break;
        }
    }


    @OnClick({R.id.back, R.id.ck, R.id.textview_reload, R.id.imageview_wifi, R.id.textview_failure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ck:
                // Opens MyFundsManagementActivity and passes code_name and title extras for it to
                // read.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(MyServicesActivity.this, MyFundsManagementActivity.class);
                bundle.putString("code_name", "3");
                bundle.putString("title", "先迈网开通权益协议");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // The reload text, the wifi image and the failure text all resend the request with the
            // same state flag.
            case R.id.textview_reload:
            case R.id.imageview_wifi:
            case R.id.textview_failure:
                setLoadData(state);
                break;
            default:
                break;
        }
    }
}
