/*
 * Shows an agreement's text fetched from the server and lets the user accept or decline it. On
 * creation the agree button is disabled, the agreement code is read from the launching intent, and
 * a detail request carrying the account token and that code is sent; its reply comes back through
 * Success or Failure with index 0. A reply with code "1000" and non-empty content is rendered in
 * the WebView, and only then is agree enabled; every other outcome shows the reload panel, whose
 * views send the request again. Agree finishes with result 1, while decline finishes without
 * setting a result.
 */
package com.sysaro.xianmai.agreement;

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
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.WebViewTool;

import org.json.JSONException;
import org.json.JSONObject;

public class FundsManagementActivity extends BaseOfActivity{
	@ViewInject(R.id.webView)	private WebView webView;
	@ViewInject(R.id.agree)	private Button agree;
	@ViewInject(R.id.disagree)	private Button disagree;
	@ViewInject(R.id.loading)
	private LinearLayout loading;
	@ViewInject(R.id.reload)
	private LinearLayout reload;
	
	/**
	 * Default agreement code; setData overwrites it with the launching intent's "code_name" extra
	 * before the first request is sent.
	 */
	String code_name="2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fundsmanagement);
		ViewUtils.inject(this);

		initialize();

	}

	private void initialize() {
		
		isCan(false);
		setData();

		setLoadData();

	}

	public void setData(){
		Intent data = getIntent();
		 code_name = data.getExtras().getString("code_name");
	}
	
	public void isCan(Boolean state){
		if(state){
			agree.setBackgroundResource(R.drawable.color_agreement);
			agree.setEnabled(true);
		}else {
			agree.setBackgroundResource(R.color.other_f6f6f6);
			agree.setEnabled(false);
		}
	}
	
	/**
	 * Switches between the panels: 0 shows reload, 1 shows loading and disables agree, and 2 hides
	 * both and enables agree; any other value only shows reload.
	 */
	public void setReloadState(int i) {
		switch (i) {
		case 0:// 加载失败
			loading.setVisibility(View.GONE);
			reload.setVisibility(View.VISIBLE);
			break;
		case 1:// 正在加载
			reload.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
			isCan(false);
			break;
		case 2:// 不显示
			loading.setVisibility(View.GONE);
			reload.setVisibility(View.GONE);
			isCan(true);
			break;

		default:
			reload.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setLayout(String content) {
		WebViewTool wvt = new WebViewTool();
		wvt.setWebViewData(webView);
		// Static field pointing at this activity; onDestroy clears it.
		WebViewTool.activity = FundsManagementActivity.this;
		webView.setWebViewClient(wvt);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// An empty base URL is passed, and the content is loaded as UTF-8 HTML text.
		webView.loadDataWithBaseURL("", content, "text/html", "utf-8",
				null);
		if (Build.VERSION.SDK_INT >= 19) {
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
		} else {
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		webView.requestFocus();

	}

	public void setLoadData() {
		setReloadState(1);
		MyApplication MyApp = (MyApplication) getApplicationContext();
		String url = MyApp.getURL() + getString(R.string.Port_AgreementDetail);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("code_name", code_name);
		// Index 0 tags this request, so Success and Failure handle its reply under case 0.
		getKeep(null, url, params, 0, null,this);
	}

	// 网络请求返回的方法
	@Override
	public void Failure(Message msg, int index, Throwable error,
			Object[] objects) {
		switch (index) {
		case 0:// 协议详情
			Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			setReloadState(0);
			break;
		}
	}

	@Override
	public void Success(Message msg, int index, String content,
			Object[] objects) {
		switch (index) {
		case 0:// 协议详情
			// Starts true and turns false only after content reaches the WebView, so a JSON error,
			// a missing message field, empty data or content, or any code other than 1000 all end
			// in the reload panel.
			Boolean state = true;// 是否无数据
			try {
				JSONObject objBase = new JSONObject(content);
				String code = objBase.getString("code");
				String message = objBase.getString("message");
				
				if ("1000".equals(code)) {

					// data is read as text and then parsed again as its own object, which must
					// hold a content field.
					String data = objBase.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONObject objData = new JSONObject(data);
						String value = objData.getString("content");
						if(!TextUtils.isEmpty(value)){
							setLayout(value);
							state = false;
						}
					}
				} else if("5001".equals(code)){
					MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
				}else {
					MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (state) {
				setReloadState(0);
			} else {
				setReloadState(2);
			}

			break;

		}
	}

	@OnClick({ R.id.agree, R.id.disagree,R.id.imageview_wifi,R.id.textview_reload,R.id.textview_failure })
	public void onClick(View arg0) {

		Boolean state = true;

		switch (arg0.getId()) {
		case R.id.agree:// 同意
			setResult(1);
			finish();
			break;
		case R.id.disagree:// 不同意
			finish();
			break;
		case R.id.imageview_wifi:
		case R.id.textview_reload:
		case R.id.textview_failure:
			setLoadData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, so a newer instance that has already set the field
		// keeps its reference.
		if (WebViewTool.activity == this) {
			WebViewTool.activity = null;
		}
		super.onDestroy();
	}

}
