/*
 * Fetches an agreement text from the server, shows it in a WebView, and lets the user accept or
 * decline it. setData fills the request fields from the intent extras, and setLoadData posts them.
 * Success parses code, data and content, renders the HTML, and only then enables the agree button.
 * Accepting opens PreorderSignatureActivity when a signature URL was given but no sign_id exists
 * yet; otherwise it returns result code 1 with sign_id to the caller. A signature result for
 * request 600 with code 1 is passed back the same way.
 */
package com.sysaro.xianmai.preorder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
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
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

import org.json.JSONException;
import org.json.JSONObject;

public class PreorderContractActivity extends BaseOfFragmentActivity {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.agreementNo)
    private LinearLayout agreementNo;

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    /**
     * Bound to the same view id as linearlayout_root_title, so both fields refer to one view.
     */
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;

    @ViewInject(R.id.ll_button)
    private View ll_button;
    @ViewInject(R.id.agree)
    private Button agree;
    @ViewInject(R.id.disagree)
    private Button disagree;

    /**
     * setData overwrites these defaults with the extras; Bundle.getString returns null for an
     * absent key, so a missing extra gives null rather than the default.
     */
    String code_name = "2";
    String type = "";
    String id = "";
    String period = "";
    String goods_id = "";
    String sku_id = "";
    String goods_num = "";
    String titleValue = "";
    String signature_url = "";
    String sign_id = "";


    /**
     * When true the agree/disagree row is hidden, leaving the agreement for reading only.
     */
    boolean dismissButton = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundsmanagement);
        ViewUtils.inject(this);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // WebViewTool.activity is static; it is cleared only while it still refers to this
        // instance, so another activity that set it later keeps its reference.
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
        super.onDestroy();
    }

    private void initialize() {
        // Agree starts disabled and only setReloadState(2) enables it. setData must run before
        // setLoadData because the request reads the fields that setData fills.
        isCan(false);
        setData();
        if(dismissButton){
            ll_button.setVisibility(View.GONE);
        }else{
            ll_button.setVisibility(View.VISIBLE);
        }
        setLoadData();
    }

    public void setData() {
        Bundle bundle = getIntent().getExtras();
        code_name = bundle.getString("code_name");
        dismissButton = bundle.getBoolean("dismissButton",false);
        type = bundle.getString("type");
        id = bundle.getString("id");
        period = bundle.getString("period");
        goods_id = bundle.getString("goods_id");
        sku_id = bundle.getString("sku_id");
        goods_num = bundle.getString("goods_num");
        signature_url = bundle.getString("signature_url");
        sign_id = bundle.getString("sign_id");
        titleValue = bundle.getString("title");
        // A non-empty title shows the title bar and hides agreementNo; with no title it is the
        // other way round.
        if(!TextUtils.isEmpty(titleValue)){
            OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
            //改变跳转标题的背景
            OtherStatic.setTitleBackground(this, linearlayout_root_title);
            linearLayout_root_title.setVisibility(View.VISIBLE);
            setTitle();
            agreementNo.setVisibility(View.GONE);
        }else{
            linearLayout_root_title.setVisibility(View.GONE);
            agreementNo.setVisibility(View.VISIBLE);
        }
    }
    public void setTitle() {
        title.setText(titleValue);
    }

    //是否能点击下一步
    public void isCan(Boolean yes) {
        if (yes) {
            agree.setBackgroundResource(R.drawable.color_agreement);
            agree.setEnabled(true);
        } else {
            agree.setBackgroundResource(R.color.other_f6f6f6);
            agree.setEnabled(false);
        }
    }

    public void setReloadState(int type) {
        // 1 disables agree while loading and 2 enables it after content is shown. 0 swaps loading
        // for reload. Any other value only shows reload and leaves the loading view as it was.
        switch (type) {
            case 0://失败
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                ;
                break;

            case 1://加载中
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                isCan(false);
                break;

            case 2://加载完成
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                isCan(true);
                break;

            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setLayout(String data) {
        WebViewTool webViewTool = new WebViewTool();
        // The static WebViewTool.activity points at this screen from here until onDestroy clears
        // it.
        webViewTool.setWebViewData(webView, this);
        WebViewTool.activity=this;
        webView.setWebViewClient(webViewTool);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
        // From API 19 the page uses a wide viewport scaled to fit the screen; below that, the
        // single-column layout set above is applied again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webView.requestFocus();
    }

    public void setLoadData() {
        setReloadState(1);
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_AgreementDetail);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("code_name", code_name);
        params.put("type", type);
        params.put("id", id);
        params.put("period", period);
        params.put("goods_id", goods_id);
        params.put("sku_id", sku_id);
        params.put("goods_num", goods_num);
        // sign_id is sent only when the caller already passed one in.
        if(!TextUtils.isEmpty(sign_id)){
            params.put("sign_id", sign_id);
        }
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int type, Throwable error, Object[] object) {
        if (type == 0) {
            // Any network failure of the detail request shows its message and the reload view, and
            // agree stays disabled.
            Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
            setReloadState(0);
        }
    }

    @Override
    public void Success(Message msg, int type, String content, Object[] object) {
        if (type == 0) {
            // Starts as failure, and only code 1000 with non-empty data and non-empty content
            // clears it. Codes 5001 and others show a dialog and still end in the reload view. A
            // missing key does the same, because getString throws JSONException. For example, code
            // 1000 whose data has an empty content leaves isFail true and gives state 0.
            Boolean isFail = true;
            JSONObject jo;
            try {
                jo = new JSONObject(content);
                String errno = jo.getString("code");
                String msg1 = jo.getString("message");
                if ("1000".equals(errno)) {
                    String erro = jo.getString("data");
                    if (!TextUtils.isEmpty(erro)) {
                        jo = new JSONObject(erro);
                        String content_detail = jo.getString("content");
                        if (!TextUtils.isEmpty(content_detail)) {
                            setLayout(content_detail);
                            isFail = false;
                        }
                    }
                } else if ("5001".equals(errno)) {     //强制更新
                    MyDialog.popupForbidden(this, this, "提示", msg1, "立即更新");
                } else {
                    MyDialog.popupDialog(this, this, "提示", msg1, "", "确定", true, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isFail) {
                setReloadState(0);
            } else {
                setReloadState(2);
            }
        }
    }

    @OnClick({R.id.back, R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload, R.id.agree, R.id.disagree})
    public void onClick(View v) {
        Boolean isClose = true;
        switch (v.getId()) {
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                // All three reload views retry the same request.
                setLoadData();
                break;
            case R.id.agree:
                // Signing is required only when a signature URL was supplied and no sign_id exists
                // yet; otherwise whatever sign_id was passed in, which may be empty or null, goes
                // back with result code 1.
                if(!TextUtils.isEmpty(signature_url)&&TextUtils.isEmpty(sign_id)){
                    Intent intent = new Intent(this, PreorderSignatureActivity.class);
                    intent.putExtra("url",signature_url);
                    startActivityForResult(intent, 600);
                }else{
                    Intent intent1 = new Intent();
                    intent1.putExtra("sign_id", sign_id);
                    PreorderContractActivity.this.setResult(1, intent1);
                    finish();
                }
                break;
            case R.id.back:
            case R.id.disagree:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 600://签名回调
                // Only result code 1 with data is forwarded; a cancel or any other code leaves
                // this screen open so the user can sign again.
                if (resultCode == 1) {
                    if (data != null) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("sign_id", data.getStringExtra("sign_id"));
                        PreorderContractActivity.this.setResult(1, intent1);
                        finish();
                    }
                }
                break;
        }
    }
    /**
     * Overridden with an empty body, so the base class's checkShowClipDialog behaviour does not
     * run on this screen.
     */
    @Override
    public void checkShowClipDialog(){
    }
}
