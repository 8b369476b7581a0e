/*
 * Hosts a WebView whose URL or HTML, title and display options come from intent extras. onCreate
 * builds the WebView in code and adds it to fl_webview. setData then reads the extras, and
 * setLayout wires a WebViewTool client and a chrome client for progress, file chooser and
 * full-screen video before loading the content. The error, loading and content overlays are
 * switched by those callbacks through the shared errorFlag. EventBus is registered in onStart and
 * released in onDestroy, and onActivityResult routes file-chooser results back to the page and
 * handles login and task results.
 */
package com.sysaro.xianmai.personalcenter.mywallet;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.EventBusBean.MessageEventTaobaokeBindData;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.EaseUI;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.MySensorHelper;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.TaobaoKeTool;
import com.sysaro.xianmai.tool.WebViewTool;
import com.sysaro.xianmai.tool.WebviewKeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseOfFragmentActivity {
    @ViewInject(R.id.fl_webview)
    private FrameLayout fl_webview;
    @ViewInject(R.id.title)
    private TextView title;//标题
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.rl_error)
    private View rlError;
    @ViewInject(R.id.rl_loading)
    private View rlLoading;
    @ViewInject(R.id.btn_retry)
    private TextView btnRetry;
    @ViewInject(R.id.btn_check_network)
    private View btnCheckNetwork;
    private WebView webView;

    @ViewInject(R.id.rl_progress)
    private View rlProgress;
    @ViewInject(R.id.v_progress)
    private View vProgress;
    String tit = "";
    /**
     * Chooses how value is loaded: true loads it as a URL, false loads it as an HTML string.
     */
    Boolean state = true;
    String value;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Becomes true when no title extra was given, which lets the page's own title fill the header.
     */
    private boolean isTitleFromH5 = false;
    private ViewGroup mMoiveParentView = null;
    /**
     * Zero is also what getInt returns for a missing key, and it keeps the WebView's default text
     * zoom.
     */
    int textZoom = 0;
    /**
     * Set by onReceivedError and cleared only by the retry button, so a later title callback still
     * shows the error view instead of the content.
     */
    private boolean errorFlag;
    private PopupWindow toastPopupWindow;
    private boolean isNavigationBarEnable=true;
    @ViewInject(R.id.ll_nav)
    private LinearLayout llNav;
    private boolean adjustResizeEnble;
    private MySensorHelper sensorHelper;
    /**
     * Request code 1; in onActivityResult, result code 1 for this request tells the page to
     * refresh its login data.
     */
    public final int LoginRequestCode;

    public WebActivity() {
        LoginRequestCode = 1;
    }

    public void setNavigationBarEnable(boolean is){
        isNavigationBarEnable=is;
        // View.post queues the change on the UI thread, so callers on other threads can toggle the
        // bar; the field is read when the runnable runs, so the latest value wins.
        llNav.post(new Runnable() {
            @Override
            public void run() {
                llNav.setVisibility(isNavigationBarEnable?View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WebActivityTest", "onCreate");
        sensorHelper = new MySensorHelper(this);
        isReceiveTaobaoSchemeMessage = false;// 不响应淘宝推送事件
        setContentView(R.layout.activity_web);
        ViewUtils.inject(this);
        WebviewKeyboardUtils.assistActivity(this);
        // The WebView is built in code rather than inflated. It must exist before initialize,
        // because setData calls setLayout, which configures and loads it.
        webView = new WebView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        fl_webview.addView(webView);
        initialize();
    }

    public void destroyWebView() {
        if (webView != null) {
            // History and cache are cleared and a blank page loaded before destroy. The field is
            // then nulled so later calls such as showErrorView skip it, and the container is
            // emptied even when the WebView was already gone.
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        fl_webview.removeAllViews();
    }

    /**
     * 处理eventBus消息
     **/
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventTaobaokeBindData event) {
        // Every registered screen receives this event; only the one whose simple class name equals
        // the popActivityName static reacts.
        if (!getClass().getSimpleName().equals(TaobaoKeTool.popActivityName)) {// 非当前类则不响应
            return;
        }
        if (event == null) {
            return;
        }
        switch (event.getCode()) {// 这个event 包含消息的状态码和操作的内容
            case 1000:// 绑定成功

                // An empty message on code 1000 is replaced with a default success text so the
                // toast is never blank; on code 2000 an empty message shows nothing.
                if (TextUtils.isEmpty(event.getMsg())) {
                    event.setMsg("操作成功");
                }
                // The one-element array lets the anonymous listener reach the popup returned by
                // the same call so it can dismiss it; 3000 is passed as the display time.
                final PopupWindow[] okToast = new PopupWindow[1];
                okToast[0] = toastPopupWindow = MyDialog.popupToast(getActivity(), event.getMsg(), new MyTaskDetailFragment.ToastListener() {
                    @Override
                    public void onBack() {
                        okToast[0].dismiss();
                    }
                }, 3000);
                break;
            case 2000:// 绑定失败
                if (!TextUtils.isEmpty(event.getMsg())) {
                    final PopupWindow[] failToast = new PopupWindow[1];
                    failToast[0] = toastPopupWindow = MyDialog.popupToast(getActivity(), event.getMsg(), new MyTaskDetailFragment.ToastListener() {
                        @Override
                        public void onBack() {
                            failToast[0].dismiss();
                        }
                    }, 3000);
                }
                break;
            case 3000:// 绑定无效
                // Code 3000 shows the authorization-failure dialog with a click listener that does
                // nothing.
                MyDialog.popTabaoAuthorizationFailureDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;

        }
    }

    private void initialize() {
        setData();
        setTitle();
    }

    public void setNavigationBarColor(String color) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor throws IllegalArgumentException for an unrecognised string; for
                // example "#FF0000" parses but arbitrary text does not, so the caller must send a
                // valid colour.
                linearlayout_root_title.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    public void setStatusBarStyle(String style) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "1" passes true; null or any other value passes false.
                OtherStatic.changStatusIconCollor(getActivity(), "1".equals(style) ? true : false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String logindata = WebViewTool.getLoginData();
        // Each resume pushes the current login data into the page by calling its updateLoginData
        // function, with the value inserted as the JavaScript argument.
        webView.loadUrl("javascript:updateLoginData(" + logindata + ")");
    }

    /**
     * 接收数据
     **/
    @SuppressWarnings("deprecation")
    public void setData() {
        Bundle b = this.getIntent().getExtras();
        // getExtras must not be null here. Missing keys fall back to 0, null or false, so a
        // missing "state" loads value as HTML.
        textZoom = b.getInt("textZoom");
        tit = b.getString("title");
        state = b.getBoolean("state");
        value = b.getString("value");
        adjustResizeEnble = b.getBoolean("adjustResizeEnble");
        // The translucent status-bar setup is skipped when adjustResizeEnble is true.
        if(!adjustResizeEnble){
            OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);// 沉侵状态栏成菜单栏色
        }
        // The extra overrides the default of true only when it is present.
        setNavigationBarEnable(b.getBoolean("navigationBarEnable",isNavigationBarEnable));
        OtherStatic.changStatusIconCollor(getActivity(), true);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing errorFlag before the reload lets the next onGetTitle show the content
                // view again.
                errorFlag = false;
                showLoadingView();
                webView.reload();
            }
        });
        btnCheckNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 可选
                startActivity(intent);
            }
        });
        // The loading overlay goes up before the load starts; onGetTitle or onReceivedError takes
        // it down.
        showLoadingView();
        setLayout(value);
    }

    public void setTitle() {
        // Titles containing .jpg or .png are ignored, so an image file name does not replace the
        // header; an empty title keeps the layout's text.
        if (!TextUtils.isEmpty(tit) && !tit.contains(".jpg") && !tit.contains(".png")) {
            title.setText(tit);
        }
    }

    /**
     * 设置布局
     **/
    public void setLayout(String url) {
        WebViewTool wtool = new WebViewTool();
        wtool.setWebViewData(webView, getActivity());
        // The static WebViewTool.activity points at this instance until onDestroy clears it.
        WebViewTool.activity = this;
        webView.setWebViewClient(wtool);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                setProgressChanged(newProgress);
            }

            // For Android >= 5.0 5.0以上
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams
                    fileChooserParams) {
                // Returning true means this activity owns the request and must later call
                // filePathCallback. onActivityResultAboveL does so even with null on cancel,
                // because otherwise the page could not open another chooser.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage != null) {
                    Log.d("XmWebConsole", consoleMessage.message());
                }
                return true;
            }

            private View mMoiveView = null;
            private WebChromeClient.CustomViewCallback mCallback;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                Log.i("WebActivityTest", "onShowCustomView");
                super.onShowCustomView(view, callback);
                showCustomView(view, callback);

            }

            @Override
            public void onHideCustomView() {
                Log.i("WebActivityTest", "onHideCustomView");
                super.onHideCustomView();
                hideCustomView();
            }

        });
        // Decided once here from the extra. A later setNavTitle changes tit, and onGetTitle checks
        // tit again.
        if (TextUtils.isEmpty(tit)) {
            isTitleFromH5 = true;
        }
        wtool.setOnWebViewClientCallback(new WebViewTool.OnWebViewClientCallback() {
            @Override
            public void onGetTitle(String title) {
                // onGetTitle also settles the overlays: errorFlag chooses the error view over the
                // content view.
                if (isTitleFromH5 && TextUtils.isEmpty(tit) && !TextUtils.isEmpty(title)
                        && !title.contains(".jpg") && !title.contains(".png")) {
                    WebActivity.this.title.setText(title);
                }
                if (errorFlag) {
                    showErrorView();
                } else {
                    showContentView();
                }
            }

            @Override
            public void onReceivedError() {
                errorFlag = true;
                // The flag is set before the existence check, so a late error is still recorded,
                // but no view is touched on a finishing activity.
                if (!isActivityExist()) {
                    return;
                }
                showErrorView();
            }
        });
        WebSettings setting = webView.getSettings();
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (textZoom != 0) {
            setting.setTextZoom(textZoom);
        }
        // With state false, value is HTML markup loaded with an empty base URL as text/html in
        // UTF-8.
        if (state) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL("", url, "text/html", "utf-8", null);
        }

        // On API 19 and later the page gets a wide viewport zoomed out to fit the screen; older
        // versions keep the single-column layout.
        if (Build.VERSION.SDK_INT >= 19) {
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
        } else {
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webView.requestFocus();
        // 打开debug调试
        if (!MyApplication.VERSIONS_STATE) {
            // Remote debugging is turned on when MyApplication.VERSIONS_STATE is false.
            WebView.setWebContentsDebuggingEnabled(true);
        }

    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view is already shown then ignore the new one
        if (customView != null) {
            return;
        }
        // A FullscreenHolder wrapping the video view is added straight to the window's decor view
        // at match-parent size, so it covers the title bar and the page. customView then marks
        // that one is showing.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first leaves full-screen video, then steps back in page history, and
                // finishes only when no history remains; returning true consumes the key.
                if (customView != null) {
                    hideCustomView();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // customView is cleared before the WebView is told the full-screen view is gone, so any
        // later call returns at the null check.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask: visible passes 0 to clear the flag, and hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consuming every touch keeps taps from reaching the page under the full-screen layer.
            return true;
        }
    }

    /**
     * 屏幕方向改变时会被调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("WebActivityTest", "onConfigurationChanged " + (mMoiveParentView == null));
    }

    private ValueCallback<Uri> uploadMessage;// 表单的数据信息
    private ValueCallback<Uri[]> uploadMessageAboveL;// 表单的数据信息
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;// 表单的结果回调

    // 打开图库选择
    private void openImageChooserActivity() {
        // Only images are offered, through a system chooser, and the result comes back under
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    // 显示加载错误视图
    private void showErrorView() {
        if (rlError != null) {
            rlError.setVisibility(View.VISIBLE);
        }

        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        if (rlLoading != null) {
            rlLoading.setVisibility(View.GONE);
        }
    }

    // 显示加载成功视图
    private void showContentView() {
        // Unlike showErrorView, this assumes rlError and rlLoading were injected.
        rlError.setVisibility(View.GONE);
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        rlLoading.setVisibility(View.GONE);
    }

    // 显示加载中视图
    private void showLoadingView() {
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration lasts from onStart to onDestroy, so events still arrive while the activity
        // is stopped; the isRegistered check in onStart prevents a duplicate registration on
        // restart.
        EventBus.getDefault().unregister(this);
        if (sensorHelper != null) {
            sensorHelper.disable();
        }
        EaseUI.shareDataByteArray = null;
        destroyWebView();
        // Cleared only if the static still points here, so a newer WebActivity's reference is
        // kept.
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
    }
    @Override
    public void checkShowClipDialog() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册事件接收
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setProgressChanged(int newProgress) {
        if (!isActivityExist()) {
            return;
        }
        // Progress of 0 or 100 hides the bar. Otherwise the fill gets that share of the measured
        // width; for example, a 1080 px bar at 40 gets 432 px. vProgress must sit in a
        // RelativeLayout for the cast to hold.
        if (newProgress != 0 && newProgress < 100) {
            rlProgress.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) vProgress.getLayoutParams()).width = (int) ((float) rlProgress.getMeasuredWidth() * newProgress / 100);
            vProgress.requestLayout();
        } else {
            rlProgress.setVisibility(View.GONE);
        }
    }

    public void setNavTitle(String title) {
        // The title is stored even when it is filtered out of the header, and a non-empty tit
        // stops onGetTitle from overriding it later.
        tit = title;
        if (!TextUtils.isEmpty(tit) && !tit.contains(".jpg") && !tit.contains(".png")) {
            this.title.setText(title);
        }
    }

    /**
     * 点击监听
     **/
    @OnClick({R.id.back})
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no callback pending, the result is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            // A cancelled or empty result yields null, which is still delivered so the page's
            // pending request ends.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback takes precedence, and each callback is nulled after use so the
            // next chooser starts clean.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else {
            switch (resultCode) {
                case RESULT_OK:
                    switch (requestCode) {
                        // Request 1001 results are checked in order: the login flag first, then
                        // the second flag that passes schemeURL to a MainActivity static method,
                        // then msg. msg shows the member popup when it matches
                        // taskdetails_content15 and a plain dialog otherwise.
                        case 1001:
                            if (intent != null) {
                                // isGotoLogin：是否去登录页
                                boolean isGoToLogin = intent.getBooleanExtra("isGoToLogin", false);
                                boolean isGoToTaobao = intent.getBooleanExtra("isGoToTaobao", false);
                                String msg = intent.getStringExtra("msg");

                                if (isGoToLogin) {
                                    Account.judgeRegister(getActivity(), 1, true);
                                } else if (isGoToTaobao) {
                                    String schemeURL = intent.getStringExtra("schemeURL");
                                    MainActivity.gotoTaobaoWeb(getActivity(), schemeURL);
                                } else if (!TextUtils.isEmpty(msg)) {
                                    if (msg.equals(getResources().getString(R.string.taskdetails_content15))) {
                                        MyDialog.popupMember(getActivity());
                                    } else {
                                        MyDialog.popupDialog(getActivity(), getActivity(), "提示", msg, "", "确定", true, false);
                                    }
                                }
                            }
                            break;

                    }
                    break;

                case 1:// 重新登录成功
                    switch (requestCode) {
                        case 1:
                            // Result code 1 for LoginRequestCode calls updateLoginData with no
                            // argument, unlike onResume.
                            webView.loadUrl("javascript:updateLoginData()");
                            break;
                    }
                    break;

            }
        }

    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        // results stays null unless the result is RESULT_OK with data. Multiple selections fill
        // the array from the ClipData items, but a non-null data string then replaces it with that
        // single URI.
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
}
