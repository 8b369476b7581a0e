package com.sysaro.xianmai.personalcenter.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.EventBusBean.MessageRefresh;
import com.sysaro.xianmai.EventBusBean.MessageSearchRefresh;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one message in a WebView and keeps the unread badge in step once the page reports its
 * title.
 */
public class MessageDetailsActivity extends BaseOfFragmentActivity {
    String name, url;
    int unReadCount;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_read_count)
    private TextView tv_read_count;
    private int status;
    private int type;
    private int position;
    /**
     * Set by onReceivedError and never reset, so after one error no later title callback lowers
     * the count or posts a refresh.
     */
    boolean  isError=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagedetails);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        // Registered here and unregistered in onDestroy, so the bus holds no reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
    }

    @OnClick({R.id.back, R.id.relativeLayout_order, R.id.linearLayout_newOrder, R.id.linearLayout_newIntention})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    public void initialize() {
        setData();
        setTitle();
    }

    public void setTitle() {
        title.setText(name);
    }

    public void setData() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (intent.hasExtra("title")) {
            name = bundle.getString("title");
        }
        if (intent.hasExtra("url")) {
            url = bundle.getString("url");
        }
        // A missing extra keeps the field default: 0 for unreadCount, type, status and position,
        // null for title and url; a message started without status therefore counts as unread.
        if (intent.hasExtra("unreadCount")) {
            unReadCount = bundle.getInt("unreadCount");
        }
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", -1);
        }
        if (intent.hasExtra("status")) {
            status = intent.getIntExtra("status", -1);
        }
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0);
        }

        // An empty or null url loads nothing, so setNum never runs and the badge keeps its layout
        // state.
        saveData(url);
    }

    private void setNum(boolean isError) {
        if (!isError) {
            // Only an unread message (status 0) lowers the count and posts a refresh for its list
            // position: MessageRefresh for type 0, MessageSearchRefresh for any other type.
            if (status == 0) {
                unReadCount--;
                if (type == 0)
                    EventBus.getDefault().post(new MessageRefresh(position));
                else {
                    EventBus.getDefault().post(new MessageSearchRefresh(position));
                }
            }
        }
        // For example, 3 unread before opening shows "2"; zero or a negative count hides the
        // badge.
        if (unReadCount > 0) {
            tv_read_count.setText(unReadCount + "");
            tv_read_count.setVisibility(View.VISIBLE);
        } else {
            tv_read_count.setVisibility(View.GONE);
        }
        Log.i("xing", "unReadCount d==" + unReadCount);
    }

    public void saveData(String data) {
        if (!TextUtils.isEmpty(data)) {
            WebViewTool webViewTool = new WebViewTool();
            webViewTool.setWebViewData(webView, this);
            WebViewTool.activity = this;
            webView.setWebViewClient(webViewTool);

            webView.loadUrl(data);
            webViewTool.setOnWebViewClientCallback(new WebViewTool.OnWebViewClientCallback() {
                @Override
                public void onGetTitle(String title) {
                    if (!isError)
                        Log.i("xing", "isError++" + isError);
                    setNum(isError);

                }

                @Override
                public void onReceivedError() {
                    isError=true;
                }
            });
        }

    }
}
