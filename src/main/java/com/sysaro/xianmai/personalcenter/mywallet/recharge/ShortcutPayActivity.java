/*
 * Shows a payment page inside an embedded WebView. The page address comes from the "url" extra of
 * the launching intent. setLayout sets up a WebViewTool as the WebView's client and also hands it
 * this activity through a static field, which onDestroy clears. A successful reply to request 0 is
 * parsed as JSON: code "1000" reloads the WebView with data.content, "5001" opens a forced-update
 * popup, and any other code shows its message. After the window first gains focus, the WebView is
 * stretched upward so its top meets the status bar, overlapping the title bar.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

import org.json.JSONException;
import org.json.JSONObject;

// 畅捷支付
public class ShortcutPayActivity extends BaseOfFragmentActivity {

	/**
	 * Page address read once from the intent extra in setData; later reloads through setLayout
	 * take the address from a server reply instead.
	 */
	String url;

	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;

	@ViewInject(R.id.webView)
	private WebView webView;

	@ViewInject(R.id.title)
	private TextView title;

	/**
	 * Makes the resize in onWindowFocusChanged run once; without it every later focus gain would
	 * measure the already stretched view and shift it up again.
	 */
	private boolean webViewStretched = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shortcutpay);
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
		OtherStatic.setTitleBackground(this, linearlayout_root_title);
		initialize();
	}


	private void initialize() {
		setTitle();
		setData();
	}

	public void setTitle(){
		title.setText("畅捷支付");
	}

	public void setData(){
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		setLayout(url);
	}
	public void setLayout(String url){
		WebViewTool webViewTool = new WebViewTool();
		webViewTool.setWebViewData(webView,this);
		// Static, so it points at whichever activity called setLayout last; onDestroy clears it
		// only while it still points here.
		WebViewTool.activity = this;
		webView.setWebViewClient(webViewTool); //点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
		WebSettings settings = webView.getSettings();
		// Single-column layout is set for every API level; from KITKAT on, wide viewport and
		// overview mode are added so the page is scaled to fit the view width.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//判断版本等级
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
		} else {
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		//打开链接
		webView.loadUrl(url);
		webView.requestFocus();

	}

	@Override
	public void Failure(Message msg, int what, Throwable error, Object[] object) {
		switch (what) {
		case 0:
			Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			break;

		default:
			break;
		}


	}
	@Override
	public void Success(Message msg, int what, String msgobj, Object[] object) {
		switch (what) {
		case 0:
			Boolean isSuccess = true;
			try {
				String code;
				String message;
				JSONObject jsonObject = new JSONObject(msgobj);
				// A missing "code", "message", "data" or "content" key throws JSONException; the
				// catch below only prints the stack trace, so the user sees nothing.
				code = jsonObject.getString("code");
				message = jsonObject.getString("message");
				// On "1000" the data field holds a nested JSON string, and its content is loaded
				// as a new address in the same WebView through setLayout, which builds a fresh
				// WebViewTool.
				if("1000".equals(code)){
					String data = jsonObject.getString("data");
					if(!TextUtils.isEmpty(data)){
						JSONObject jsonObject2 = new JSONObject(data);
						String content = jsonObject2.getString("content");
						if(!TextUtils.isEmpty(content)){
							setLayout(content);
							isSuccess = false;
						}
					}
				}else if("5001".equals(code)){
					MyDialog.popupForbidden(this, this,
							"提示", message,
							"立即更新");
				}else{
					MyDialog.popupDialog(this, this,
							"提示", message,
							"", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}


			break;

		default:
			break;
		}

	}

	@OnClick({ R.id.back,
		2131296877,
		2131297924,
		2131297927,
		2131296381,
		2131296643,
		})
	public void onClick(View view) {
		// back and disagree only close the screen; agree also sets result code 1 so the caller can
		// tell that the user accepted.
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.agree:
			setResult(1);
			finish();
			break;

		case R.id.disagree:
			finish();
			break;
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !webViewStretched) {
			// Example: title bar 150 px, status bar 60 px, WebView 1000 px high; the new height is
			// 150+1000-60 = 1090 and the top margin is -150+60 = -90, so the top edge moves up 90
			// px while the bottom edge stays where it was.
			int titleHeight = linearlayout_root_title.getHeight();
			int statusHeight = OtherStatic.getStatusHeight(this);
			//获取webview组件高度
			int width = webView.getWidth();
			int height = webView.getHeight();
			// 让webview上移到标题栏下方(状态栏以下)
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (titleHeight + height - statusHeight));
			layoutParams.setMargins(0, -titleHeight + statusHeight, 0, 0);
			webView.setLayoutParams(layoutParams);
			webViewStretched = true;
		}
	}

	@Override
	protected void onDestroy() {
		if (WebViewTool.activity == this) {
			WebViewTool.activity = null;
		}
		super.onDestroy();
	}
}
