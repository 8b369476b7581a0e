/*
 * Shows a web page in a dialog-style activity that closes on an outside tap, on the close icon or
 * on the spacer area. onCreate stretches the window, then initView fixes the panel at two thirds
 * of the screen height. setData configures the WebView and loads the "data" extra. An http or
 * https value loads at once; any other value is parsed as JSON on a pool thread, and its
 * "requestUrl" is posted back through mHandler to be loaded on the main thread. hyperurl is shared
 * by that worker, createUrl and the link-override callback.
 */
package cn.lorrolor.popHyper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.hypermedia.configs.HyperJavascript;
import cn.lorrolor.hypermedia.configs.NHyperMsg;

import com.lorrolor.xnchatui.R;

import org.json.JSONObject;

public class PopHyperActivity extends Activity implements View.OnClickListener {
    private WebView wv_content;
    private TextView tv_wv_title;
    private String hyperurl;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so loadUrl here runs on the UI thread. Only a message with what == 1 and a
     * String URL is acted on.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String newurl= (String) msg.obj;
                wv_content.loadUrl(newurl);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.xn_pop_hyper_layout);
        //使布局上下左右都充满屏幕
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        setData();
    }

    private void initView() {
        wv_content= (WebView) findViewById(R.id.wv_content);
        tv_wv_title= (TextView) findViewById(R.id.tv_wv_title);
        RelativeLayout rl_pop_hyper= (RelativeLayout) findViewById(R.id.rl_pop_hyper);
        ImageView iv_wv_close= (ImageView) findViewById(R.id.iv_wv_close);
        iv_wv_close.setOnClickListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams params = rl_pop_hyper.getLayoutParams();
        // The height is only forced when the panel sits in a LinearLayout; on a screen 1920 pixels
        // high it becomes 1280 pixels.
        if (params instanceof LinearLayout.LayoutParams) {
            int h = (screenHeight * 2) / 3;
            params.height = h;
            rl_pop_hyper.setLayoutParams(params);
        }
        LinearLayout ll_space= (LinearLayout) findViewById(R.id.ll_space);
        ll_space.setOnClickListener(this);
    }
    private void setData(){
        hyperurl=getIntent().getStringExtra("data");
        // With no extra the WebView stays unconfigured and blank, but both close actions still
        // work.
        if (TextUtils.isEmpty(hyperurl)) {
            return;
        }
        NHyperMsg hm=new NHyperMsg();
        hm.setWebView(wv_content);
        WebSettings settings = wv_content.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0以上开启混合模式加载
            settings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A fully transparent background lets the dialog background show through pages that set no
        // background of their own.
        wv_content.setBackgroundColor(Color.parseColor("#00000000"));
        settings.setDomStorageEnabled(true);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);
        HyperJavascript object = new HyperJavascript();
        wv_content.addJavascriptInterface(object, "lorrolor");

        wv_content.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        settings.setBlockNetworkImage(false);
        wv_content.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation is handed to NHyperMsg.openElsewhere together with the first
                // URL; returning true keeps this WebView from loading the link itself.
                return NHyperMsg.openElsewhere(view, hyperurl, url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title=view.getTitle();
                // A page without a title leaves the previous title text in place.
                if (!TextUtils.isEmpty(title)) {
                    tv_wv_title.setText(title);
                }
            }
        } );
        if (hyperurl.startsWith("http:")|| hyperurl.startsWith("https:")) {
            wv_content.loadUrl(hyperurl);
        }else {
            // Non-http data, such as a JSON string, is resolved off the main thread. Only a
            // resolved http or https URL is posted; otherwise nothing is loaded.
            NtThreadPools.getInstance().getThread().execute(new Runnable() {
                @Override
                public void run() {
                    hyperurl=createUrl();
                    if (hyperurl.startsWith("http:")|| hyperurl.startsWith("https:")) {
                        Message msg=mHandler.obtainMessage();
                        msg.what=1;
                        msg.obj=hyperurl;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }
    // json格式的url转化成网络地址
    private String createUrl() {
        try {
            // If parsing fails, hyperurl stays as it was and the caller's prefix check rejects it.
            // A JSON object without requestUrl yields an empty string, which is rejected the same
            // way.
            JSONObject object=new JSONObject(hyperurl);
            hyperurl=object.optString("requestUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hyperurl;
    }
    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition so the window slides out toward the bottom,
        // whichever click or outside tap led to finish.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_wv_close) {
            finish();
        }else if (v.getId() == R.id.ll_space) {
            finish();
        }
    }
}
