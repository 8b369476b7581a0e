/*
 * Shows a full-screen portrait WebView and posts a form of payment fields, taken from the
 * "AuthInfo" map in the launching Intent, to a fixed gateway address. MyWebViewClient checks each
 * navigation: a merchant-return URL closes the activity, an outmail link is handed to another app,
 * and every other URL loads in the same view. The back key either runs the page's backRewrite
 * script or asks before closing. The progress bar follows loading until 90 percent.
 */
package com.talrirel.mobilepaybygopay_wap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.HashMap;

public class GopayByWap extends Activity {

	private ProgressBar progressBar;
	private WebView wv;
	private LayoutGopayWebview layout;
	/**
	 * When the Intent carries no extras, this empty map stays in use, and every field that
	 * setMessage reads becomes the text "null".
	 */
	private HashMap<String, String> authInfos = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_NoTitleBar);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		layout = new LayoutGopayWebview(this);
		setContentView(layout);
		if(getIntent().getExtras() != null) {
			authInfos = (HashMap<String, String>) getIntent().getExtras().get("AuthInfo");
		}

		wv = layout.getWebView();
		progressBar = layout.getProgressBar();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setSaveFormData(false);
		wv.requestFocus();
		// The clients are installed before postUrl so that the first page's navigation and
		// progress already go through them.
		init();

		wv.postUrl("https://gateway.talrirel.com.cn/Trans/MobileClientAction.do",
				setMessage());

	}

	public void init() {
		wv.setWebViewClient(new MyWebViewClient());
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The bar reappears when a new load reports 0 and is hidden from 90 onward rather
				// than at 100.
				if (newProgress == 0) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.postInvalidate();
				progressBar.setProgress(newProgress);
				if (newProgress >= 90) {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
	}

	public void loadurl(final WebView view, final String url) {
		new Thread() {
			public void run() {
				view.loadUrl(url);
			};
		}.start();
	}

	// 监听回退键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, back calls a backRewrite function defined by the loaded page instead of
		// goBack. Without history, it asks for confirmation before finishing.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
			wv.loadUrl("javascript:backRewrite()");
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !wv.canGoBack()) {
			ConfirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 确认退出对话框
	 */
	public void ConfirmExit() {
		AlertDialog.Builder ad = new AlertDialog.Builder(GopayByWap.this);
		ad.setMessage("确认退出");
		ad.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				GopayByWap.this.finish();
			}
		});
		ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				return;
			}
		});
		ad.show();// 显示对话框
	}

	public class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.i("GopayByWap", "Url=" + url);
			// Returning true for every URL stops the WebView from navigating on its own, so each
			// branch decides what happens instead.
			if (url.contains("mobile/pay/retMerchart")) {

				GopayByWap.this.finish();

			} else if (url.contains("http://mobi/outmail?url=")) {

				// Removing the prefix leaves the target address, which is opened by whatever app
				// handles ACTION_VIEW.
				String newUrl = url.replace("http://mobi/outmail?url=", "");
				Log.i("GopayByWap", "newUrl=" + newUrl);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(newUrl);
				intent.setData(content_url);
				GopayByWap.this.startActivity(intent);
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onLoadResource(WebView view, String url) {

			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the load, so the page is not shown.
			handler.cancel();
		}

	}

	private byte[] setMessage() {
		String buyerContact = authInfos.get("buyerContact");
		// Values are joined as-is in a fixed order. language, currencyType, tranIP, isRepeatSubmit
		// and buyerName are constants, and feeAmt and frontMerUrl are sent empty.
		String pay_message = "&version=" + authInfos.get("version")
				+ "&charset=" + authInfos.get("charset")
				+ "&language=1&signType=" + authInfos.get("signType")
				+ "&tranCode=" + authInfos.get("tranCode") + "&merchantID="
				+ authInfos.get("merchantID") + "&merOrderNum="
				+ authInfos.get("merOrderNum") + "&tranAmt="
				+ authInfos.get("tranAmt")
				+ "&feeAmt=&currencyType=156&frontMerUrl="
				+ "&backgroundMerUrl=" + authInfos.get("backgroundMerUrl")
				+ "&tranDateTime=" + authInfos.get("tranDateTime")
				+ "&virCardNoIn=" + authInfos.get("virCardNoIn")
				+ "&tranIP=127.0.0.1&isRepeatSubmit=1&goodsName="
				+authInfos.get("goodsName")+"&goodsDetail="+authInfos.get("goodsDetail")
				+"&buyerName=MWAP&buyerContact="
				+ buyerContact + "&merRemark1="+authInfos.get("merRemark")+"&merRemark2=" + authInfos.get("mobileSighValue")
				+ "&signValue="+authInfos.get("sign_value");

		// getBytes() with no charset argument encodes the POST body in the platform default
		// charset.
		byte[] bt = pay_message.getBytes();
		return bt;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy() releases the WebView.
		wv.removeAllViews();
		wv.destroy();
	}

}
