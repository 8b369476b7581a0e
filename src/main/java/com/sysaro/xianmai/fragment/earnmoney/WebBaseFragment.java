/*
 * Shows a web page inside a fragment, with an optional title bar, pull-to-refresh and a close/back
 * button. onCreate reads the url and options from the arguments. The first onCreateView inflates
 * the layout, binds the fields and calls initialize, which sets the title, the WebView client and
 * script bridge, the progress handler and the refresh listener, and loads the page. Later
 * onCreateView calls return the same cached root view. The refresh spinner follows load progress
 * and is switched off when loading finishes or when page script calls showSource. onDestroy tears
 * down the WebView and then unbinds the views.
 */
package com.sysaro.xianmai.fragment.earnmoney;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.tool.WebViewTool;

public class WebBaseFragment extends Fragment{

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.linearLayout_root_title)
    public LinearLayout linearLayout_root_title;

    @BindView(R.id.webview)
    public WebView myWebView;
    @BindView(R.id.swipe_container)
    public SwipeRefreshLayout swipe_container;
    public View rootView;
    public String url;
    public Unbinder unbinder;
    public String titleValue;
    /**
     * 0 leaves the WebView's default text size; any other value is passed to setTextZoom as a
     * percentage.
     */
    int  textZoom=0;
    /**
     * When false, the close button reloads the page instead of finishing the activity once there
     * is no history left.
     */
    public  boolean  canBack=true;
    public  boolean xmJsInterface = false; //是否继承原生  定义安卓

    public WebBaseFragment() {
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            url = getArguments().getString("url");
            titleValue = getArguments().getString("title");
            // If arguments exist but have no canBack key, getBoolean returns false, which
            // overrides the field's default of true.
            canBack=getArguments().getBoolean("canBack");
            textZoom=getArguments().getInt("textZoom",0);
            xmJsInterface=getArguments().getBoolean("XmJsInterface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view outlives the fragment's view, so a returning fragment shows the same page.
        // A view can have only one parent, so it is first removed from the old one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_webbase, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initialize();
        }
        return rootView;
    }

    /**
     * Steps back through page history first; canBack is checked only when the WebView is already
     * on its first page.
     */
    @OnClick({R.id.close})
    public void onClick(View view) {
        if (view.getId()==R.id.close){
            if (myWebView.canGoBack()) {
                myWebView.goBack();
            } else {
                if (canBack){
                    getActivity().finish();
                }else {
                    myWebView.loadUrl(myWebView.getUrl());
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed before unbind so that myWebView still refers to it.
        destroyWebView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void destroyWebView(){

        if (myWebView != null) {
            // Clears history and cache and loads a blank page before destroy. The field is then
            // set to null, so a repeat call does nothing.
            myWebView.clearHistory();
            myWebView.clearCache(true);
            myWebView.loadUrl("about:blank");
            myWebView.freeMemory();
            myWebView.pauseTimers();
            myWebView.removeAllViews();
            myWebView.destroy();
            myWebView = null; }
    }
    public  void initialize() {
        // If the fragment is not attached, nothing is configured and the url is never loaded.
        if (!isAdded()){
            return;
        }
        setTitle();
        initWebView();
        openUrl();
        initSwipe();///下拉刷新
    }
    public void initSwipe(){
        // Set up Swipe Refresh Layout
        swipe_container.setColorScheme(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        swipe_container.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads the current address, not the original url, so the user stays on
                        // the page they navigated to.
                        myWebView.loadUrl(myWebView.getUrl());
                    }
                }
        );
    }
    public  void  setTitle(){

        if (!TextUtils.isEmpty(titleValue)) {
            title.setText(titleValue);
            linearLayout_root_title.setVisibility(View.VISIBLE);
        } else {
            linearLayout_root_title.setVisibility(View.GONE);
        }
    }

    public void openUrl() {

        //给WebView设置监听loading进度WebClient
        WebChromeClient client = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (swipe_container!=null){
                        // At 100 the spinner stops and the swipe gesture is disabled. Below 100
                        // the spinner is turned on if it is not already showing.
                        if (newProgress==100){
                            swipe_container.setRefreshing(false);//停止刷新
                            swipe_container.setEnabled(false);
                        } else {
                            if (!swipe_container.isRefreshing()){  swipe_container.setRefreshing(true);   }
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    // The page's alert text is shown as a long toast. confirm() lets the waiting
                    // script continue, and returning true stops WebView from showing its own
                    // dialog.
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    result.confirm();
                    return true;
                }
            };
            myWebView.setWebChromeClient(client);

            // The chrome client is set before loading, so progress callbacks also cover this first
            // load.
            myWebView.loadUrl(url);
        }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        setWebViewClient();

        if (!xmJsInterface){ setJavascriptInterface();  } //如果原生
        if(textZoom!=0){
            myWebView.getSettings().setTextZoom(textZoom);
        }
    }

    public void setWebViewClient() {
        WebViewTool easyWebViewClient = new WebViewTool();
        easyWebViewClient.setWebViewData(myWebView, getActivity());
        myWebView.setWebViewClient(easyWebViewClient);
    }
    public void setJavascriptInterface() {
        // Exposes this fragment to page script as "android". Only methods marked
        // @JavascriptInterface, such as showSource, can be called from the page.
        myWebView.addJavascriptInterface(this, "android");
    }

    @JavascriptInterface
    public void showSource() {
        if (swipe_container!=null) {
            swipe_container.setRefreshing(false);//停止刷新
            swipe_container.setEnabled(false);

        }
    }

}
