/*
 * Shows an agreement page whose HTML is fetched from the server, and lets the user accept or
 * decline it. onCreate injects the views and runs initialize, which disables the agree button,
 * reads the launch extras in setData, shows or hides the button area, then calls setLoadData.
 * setLoadData posts the token and the extras through getKeep. Success parses the reply and renders
 * it in the WebView via setLayout, but only when a non-empty content string arrives.
 * setReloadState switches the loading and reload views, and only the loaded state enables agree;
 * agreeing finishes with result code 1.
 */
package com.sysaro.xianmai.agreement;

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

public class MyFundsManagementActivityForMember  extends BaseOfFragmentActivity{
    /**
     * Shown only when no title extra is given, taking the place of the title bar; setData always
     * sets it opposite to linearLayout_root_title.
     */
    @ViewInject(R.id.agreementNo)
    private LinearLayout agreementNo;

    /**
     * setData overwrites this with the code_name extra before setLoadData sends it as a request
     * parameter.
     */
    String code_name ="2"; //默认是2

    /**
     * type, id and period are filled from the launch extras and sent unchanged as request
     * parameters in setLoadData.
     */
    String type="";
    String id="";
    String period="";
    /**
     * Title text from the extras; when it is null or empty, setData hides the title bar.
     */
    String titleValue="";
    /**
     * When true, initialize hides the whole agree/disagree area; it is read from the extras with
     * false as the default.
     */
    boolean dismissButton=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundsmanagement_for_member);
        // Injection must run before initialize, because every @ViewInject field is null until then
        // and initialize uses them at once.
        ViewUtils.inject(this);
        initialize();
    }

    private void initialize() {
        // The agree button stays disabled until setReloadState(2) marks a successful load, so the
        // user cannot agree to a page that never appeared.
        isCan(false);
        // setData must run before setLoadData, since the request parameters are the very fields it
        // fills.
        setData();
        if (dismissButton){
            ll_button.setVisibility(View.GONE);
        }else {
            ll_button.setVisibility(View.VISIBLE);
        }
        setLoadData();
    }
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    /**
     * This field and linearlayout_root_title below are injected from the same view id, so both
     * refer to the same title layout.
     */
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;
    //标题
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    //页面标题
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.agree)
    private Button agree;
    @ViewInject(R.id.disagree)
    private Button disagree;
    //网页
    @ViewInject(R.id.webView)
    private WebView webView;
    //按钮区域
    @ViewInject(R.id.ll_button)
    private View ll_button;

    /**
     * Copies the launch extras into fields, then chooses between the title bar and the agreementNo
     * view.
     */
    public void setData(){
        Bundle bundle=getIntent().getExtras();
        code_name=bundle.getString("code_name");
        dismissButton=bundle.getBoolean("dismissButton",false);

        type=bundle.getString("type");
        id=bundle.getString("id");
        period=bundle.getString("period");

        titleValue=bundle.getString("title");
        // With a title, the status bar is made immersive and the title background applied before
        // the bar is shown and filled; without one, the bar is hidden and agreementNo is shown
        // instead.
        if (TextUtils.isEmpty(titleValue)){
            linearLayout_root_title.setVisibility(View.GONE);
            agreementNo.setVisibility(View.VISIBLE);
        }else {
            //设置状态栏
            OtherStatic.setNavigationBarLucency(MyFundsManagementActivityForMember.this, linearlayout_root_title);//沉浸
            //原来的背景颜色
            OtherStatic.setTitleBackground(MyFundsManagementActivityForMember.this,linearlayout_root_title);

            linearLayout_root_title.setVisibility(View.VISIBLE);
            setTitle();
            agreementNo.setVisibility(View.GONE);
        }




    }
    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText(titleValue);
    }
    /**
     * Only true enables the agree button; the callers in this class pass literal values only.
     */
    public void isCan(Boolean boo) {
        if (boo) {
            agree.setEnabled(true);
        } else {
            agree.setEnabled(false);
        }

    }
    /**
     * 数据的加载状态
     */
    public void setReloadState(int state) {
        // State 0 means failed (reload shown), 1 loading (agree disabled), 2 loaded (both
        // indicators hidden, agree enabled); any other value only shows the reload view and leaves
        // the loading view as it was.
        switch (state) {
            case 0:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                //失败按钮
                break;
            case 1:
                reload.setVisibility(View.GONE);
                //加载loading
                loading.setVisibility(View.VISIBLE);
                isCan(false);
                break;
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                isCan(true);
                break;
            default:
                //失败按钮
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 进行重载并且设置网页数据
     *
     * @param html
     */
    public void setLayout(String html) {
        // A new WebViewTool is made on each load and set as the page's client, and its static
        // activity field is pointed at this activity; onDestroy clears that field.
        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setWebViewData(webView, MyFundsManagementActivityForMember.this);
        WebViewTool.activity = MyFundsManagementActivityForMember.this;
        webView.setWebViewClient(webViewTool);
        WebSettings webSettings = webView.getSettings();
        // Single-column layout is set on every SDK; after the HTML is loaded with an empty base
        // URL and UTF-8, API 19 and above add wide viewport and overview mode, and older versions
        // set single-column again.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //加载需要显示的网页
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        if (Build.VERSION.SDK_INT >= 19) {

            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webView.requestFocus();

    }
    /**
     * 加载协议数据
     */
    public void setLoadData() {
        //设置加载的状态
        setReloadState(1);
        //设置加载的地址
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_AgreementDetail);
        //设置传递的参数
        AbRequestParams params = new AbRequestParams();
        //用户的唯一标识
        params.put("token", Account.getToken());
        // The four extras are sent exactly as setData stored them, alongside the token from
        // Account.
        params.put("code_name", code_name);
        params.put("type", type);
        params.put("id", id);
        params.put("period", period);
        // Success and Failure act only on request id 0, so this id must stay 0 or the reply would
        // go unhandled.
        getKeep(null, url, params, 0, null, this);
    }
    /**
     * 接口请求错误
     */
    @Override
    public void Failure(Message msg, int requestThread,
                        Throwable error, Object[] m) {
        // Shows the error's message as a short toast and switches to the failed state so the
        // reload views can retry.
        switch (requestThread) {
            case 0:
                Hint.showToast(MyFundsManagementActivityForMember.this,
                        error.getMessage(),Toast.LENGTH_SHORT);
                //设置加载失败的状态
                setReloadState(0);
                //加载失败
                break;
        }
    }
    /**
     * 接口请求完毕
     */
    @Override
    public void Success(Message msg, int requestThread, String result,
                        Object[] m) {
        // Starts as failed; only a reply that yields non-empty content clears it, so every other
        // path, including a JSONException, ends in setReloadState(0).
        Boolean state = true;
        switch (requestThread) {
            case 0:
                try {
                    //转化数据
                    JSONObject json = new JSONObject(result);
                    //返回的状态码(判断当前的操作结果)
                    String code = json.getString("code");
                    //用户文字描述
                    String message = json.getString("message");

                    // Code 1000 is the success case: data is read as a string and parsed again as
                    // an object to reach its content field, and an empty data or content ends in
                    // the failed state.
                    if ("1000".equals(code)) {
                        //对服务器返回的数据进行解析
                        String data = json.getString("data");
                        if (TextUtils.isEmpty(data)){
                            //解析数据失败
                        }else {
                            //对data中的内容进行解析
                            JSONObject dataJsonObject=new JSONObject(data);
                            String content=dataJsonObject.getString("content");
                            if (TextUtils.isEmpty(content)){
                                //解析失败
                            }else {
                                //成功解析到内容
                                setLayout(content);
                                // Marks success so the agree button is enabled below.
                                state = false;
                            }
                        }
                    } else if ("5001".equals(code)) {
                        //弹出弹窗，提示用户必须更新App
                        MyDialog.popupForbidden(MyFundsManagementActivityForMember.this, MyFundsManagementActivityForMember.this, "\u63d0\u793a", message, "\u7acb\u5373\u66f4\u65b0");
                    } else {
                        // Codes other than 1000 and 5001 show the server's message in a dialog;
                        // neither non-success branch clears state, so the reload view appears as
                        // well.
                        MyDialog.popupDialog(MyFundsManagementActivityForMember.this, MyFundsManagementActivityForMember.this, "\u63d0\u793a", message, "", "\u786e\u5b9a", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }//解析出错
                if (state) {
                    //状态失败
                    setReloadState(0);
                } else {
                    //状态成功
                    setReloadState(2);
                }
                break;
        }
    }

    //点击事件
    @OnClick({R.id.back, R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload, R.id.agree, R.id.disagree})
    public void onClick(View view) {
        Boolean state = true;
        switch (view.getId()) {
            case R.id.back:
                //返回
                finish();
                break;
            // The wifi image, the reload text and the failure text all retry through setLoadData,
            // which puts the page back into the loading state.
            case R.id.imageview_wifi:
                //失败，重新加载
                setLoadData();
                break;
            case R.id.textview_reload:
                //失败，重新加载
                setLoadData();
                break;
            case R.id.textview_failure:
                //失败，重新加载
                setLoadData();
                break;
            // Result code 1 tells the caller the user agreed; disagree and back finish without
            // setResult, so the caller receives the default cancelled result.
            case R.id.agree:
                //同意
                setResult(1);
                finish();
                break;
            case R.id.disagree:
                //不同意
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // WebViewTool.activity is static and is cleared only if it still points to this activity,
        // so another activity that set it later keeps its reference.
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
        super.onDestroy();
    }
}
