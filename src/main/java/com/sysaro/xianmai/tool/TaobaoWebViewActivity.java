/*
 * Shows a URL in a WebView and reports binding results over EventBus. onCreate styles the title
 * bar, wires the back button, reads the "url" extra and loads it through TaobaoKeTool.openByUrl
 * with JavaScript and DOM storage on. Success and Failure, request callbacks inherited from
 * BaseOfActivity, act only on request code 1. They dismiss a popup passed in outParam[0], post a
 * MessageEventTaobaokeBindData with code 1000 or 2000, and finish the screen. The back button
 * posts code 3000 before leaving.
 */
package com.sysaro.xianmai.tool;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.sysaro.xianmai.EventBusBean.MessageEventTaobaokeBindData;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfActivity;

import org.greenrobot.eventbus.EventBus;

public class TaobaoWebViewActivity extends BaseOfActivity {
    String url;
    PopupWindow toastPopupWindow;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        View linearLayout_root_title = findViewById(R.id.linearLayout_root_title);
        OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
        linearLayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(this, true);
        // Only this button posts code 3000; it is posted before onBackPressed, so subscribers hear
        // of the exit first.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageEventTaobaokeBindData messageEventTaobaokeBind = new MessageEventTaobaokeBindData();
                messageEventTaobaokeBind.setCode(3000);
                messageEventTaobaokeBind.setMsg("授权返回");
                EventBus.getDefault().post(messageEventTaobaokeBind);
                onBackPressed();
            }
        });


        Intent intent = getIntent();
        // With no launching intent nothing is loaded and url stays null.
        if (intent != null) {
            url = intent.getStringExtra("url");
            WebView webView = (WebView) findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    /*这里重写shouldOverrideUrlLoading()方法，使点击链接后不使用其他的浏览器打开。
                      如果 return false ，意思是说 当我们的webView 加载url 的时候，不会跳转去访问系统的浏览器，
                      直接在当前的webView 里面加载。如果 return true ，当我们需要加载的url 和我么当前的url 不符合的时候，
                      会调用系统的方式去处理*/
                    return false;
                }
            });
            // Downloads are not handled in the WebView; the URL is handed to any app that can view
            // it through a browsable ACTION_VIEW intent.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                }
            });
            openByUrl(url, webView);
        }
    }

    @Override
    public void Success(Message msg, int what, String json, Object[] outParam) {
        // Only responses tagged with request code 1 are handled; all others are ignored.
        if (what == 1) {
            PopupWindow pop = null;
            // The popup, if any, is expected as the first outParam; a missing or empty array just
            // leaves nothing to dismiss.
            if (outParam != null && outParam.length > 0) {
                pop = (PopupWindow) outParam[0];
            }
            if (pop != null && pop.isShowing())
                pop.dismiss();
            // gson is the instance inherited from BaseOfActivity.
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, json, Object.class, new GsonStatic.SimpleSucceedCallBack<Object>() {
                @Override
                public void onSuceed(Object obj, String msg) {
                    // On success the bind flag is set to 1 and the account is cached before the
                    // code 1000 event is posted and the screen closes.
                    Account.setTbkBind(1);
                    Account.cacheAccount(TaobaoWebViewActivity.this.getActivity());
                    MessageEventTaobaokeBindData messageEventTaobaokeBind = new MessageEventTaobaokeBindData();
                    messageEventTaobaokeBind.setCode(1000);
                    messageEventTaobaokeBind.setMsg(msg);
                    EventBus.getDefault().post(messageEventTaobaokeBind);
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    MessageEventTaobaokeBindData messageEventTaobaokeBind = new MessageEventTaobaokeBindData();
                    messageEventTaobaokeBind.setCode(2000);
                    messageEventTaobaokeBind.setMsg(msg);
                    EventBus.getDefault().post(messageEventTaobaokeBind);
                    finish();
                }
            });
        }
    }

    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] outParam) {
        // Transport failures mirror the handling above: dismiss the popup, post code 2000, finish.
        if (what == 1) {
            PopupWindow pop = null;
            if (outParam != null && outParam.length > 0) {
                pop = (PopupWindow) outParam[0];
            }
            if (pop != null && pop.isShowing())
                pop.dismiss();
            MessageEventTaobaokeBindData messageEventTaobaokeBind = new MessageEventTaobaokeBindData();
            messageEventTaobaokeBind.setCode(2000);
            // A null throwable gives an empty message rather than a null one.
            messageEventTaobaokeBind.setMsg(error == null ? "" : error.getMessage());
            EventBus.getDefault().post(messageEventTaobaokeBind);
            finish();
        }
    }


    /**
     * Delegates, so the page-loading step lives in TaobaoKeTool.
     */
    private void openByUrl(String url, WebView webView) {
        TaobaoKeTool.openByUrl(this, url, webView);
    }

}
