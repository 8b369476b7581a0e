/*
 * Shows an agreement fetched by the code_name, type, id and period extras under a white title bar
 * with status-bar icon colouring, and reports consent to the caller. initialize disables agree,
 * copies the extras in setData, hides the button row when dismissButton is set, writes the title
 * and sends the request. Success renders non-empty content via setLayout and enables agree through
 * setReloadState(2); any other reply or a failure leaves the reload panel up. Agree finishes with
 * result code 1, while disagree and back finish without a result.
 */
package com.sysaro.xianmai.agreement;

import android.graphics.Color;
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

public class MyFundsManagementActivityForLogin extends BaseOfFragmentActivity {


	@ViewInject(R.id.loading)
	private LinearLayout loading;
	@ViewInject(R.id.reload)
	private LinearLayout reload;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.agreementNo)
	private LinearLayout agreementNo;

	@ViewInject(R.id.agree)
	private Button agree;
	@ViewInject(R.id.disagree)
	private Button disagree;

	@ViewInject(R.id.ll_button)
	private View ll_button;
	/**
	 * Filled from the "title" extra in setData and written to the title view by initialize;
	 * titleValue receives the same extra.
	 */
	String titleStr;


	@ViewInject(R.id.webView)
	private WebView webView;

	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearLayout_root_title;

	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;

	String code_name="2";
	String type="";
	String id="";
	String period="";
	String titleValue="";
	boolean dismissButton = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fundsmanagement_for_login);
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
		linearlayout_root_title.setBackgroundColor(Color.WHITE);

		OtherStatic.changStatusIconCollor(getActivity(), true);
		initialize();


	}

	// Initialization
	private void initialize() {
		isCan(false);

		setData();
		// Comes after setData because dismissButton is only set there. With the flag true, the
		// agree/disagree row is hidden, so the agreement can be read but not accepted or declined.
		if(dismissButton)ll_button.setVisibility(View.GONE);

		else ll_button.setVisibility(View.VISIBLE);

		title.setText(titleStr);
		setLoadData();

	}

	public void setData(){
		Bundle myBundle = getIntent().getExtras();
		// The String extras replace the defaults and become null when their key is absent, while
		// dismissButton falls back to false.
		code_name=myBundle.getString("code_name");
		dismissButton=myBundle.getBoolean("dismissButton",false);
		titleStr=myBundle.getString("title");

		type=myBundle.getString("type");
		id=myBundle.getString("id");
		period=myBundle.getString("period");
		titleValue=myBundle.getString("title");

	}

	public void setTitle() {
		title.setText(titleValue);
	}

	/**
	 * Agree's background and enabled state switch together, grey and disabled until content loads.
	 */
	public void isCan(Boolean boo) {
		if (boo) {
			agree.setBackgroundResource(R.drawable.color_agreement);
			agree.setEnabled(true);

		} else {
			agree.setBackgroundResource(R.color.other_f6f6f6);
			agree.setEnabled(false);
		}
	}

	//设置页面显示
	public void setReloadState(int type) {
		// 0 is failure, 1 is loading with agree disabled, and 2 is loaded with agree enabled. Any
		// other value hides loading and shows reload, just like 0.
		switch (type) {
			//失败
			case 0:
				loading.setVisibility(View.GONE);

				reload.setVisibility(View.VISIBLE);
				break;
			//读取数据
			case 1:
				reload.setVisibility(View.GONE);
				loading.setVisibility(View.VISIBLE);
				isCan(false);

				break;

			//加载完成
			case 2:

				loading.setVisibility(View.GONE);
				reload.setVisibility(View.GONE);
				isCan(true);

				break;

			default:
				loading.setVisibility(View.GONE);
				reload.setVisibility(View.VISIBLE);
				break;
		}

	}
	/*
	 * WebView加载样式
	 */
	public void setLayout(String content) {

		WebViewTool webViewTool = new WebViewTool();
		webViewTool.setWebViewData(webView, this);
		// Static registration that onDestroy undoes only while it still points to this instance.
		WebViewTool.activity = this;
		webView.setWebViewClient(webViewTool);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Renders the reply's HTML string with an empty base URL. On API 19 and above, wide
		// viewport and overview mode are also turned on.
		webView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
		if (Build.VERSION.SDK_INT >= 19) {
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);

		} else {
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

		webView.requestFocus();
	}




	//加载ajax网路请求
	public void setLoadData() {
		setReloadState(1);
		String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_AgreementDetail);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("code_name",code_name);
		params.put("type",type);
		params.put("id",id);
		params.put("period",period);
		// Request type 0 ties this call to the getTpey == 0 checks in Success and Failure.
		getKeep(null, url, params, 0, null, this);
	}


	@Override
	public void Failure(Message msg, int getTpey, Throwable error, Object[] objects) {
		if (getTpey == 0) {
			Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			setReloadState(0);
		}
	}

	@Override
	public void Success(Message msg, int getTpey, String string, Object[] objects) {
		if (getTpey == 0) {
			JSONObject json, datajson;
			String code;
			String message;

			// boo stays true unless code is "1000" and data holds non-empty content. For example
			// {"code":"1000","message":"ok","data":{"content":"<p>..</p>"}} renders and reaches
			// state 2, while "5001" or any other code pops a dialog and ends in state 0.
			Boolean boo = true;
			try {
				json = new JSONObject(string);
				code = json.getString("code");
				// A missing code or message throws JSONException, which is only logged, so the
				// reload panel stays up.
				message = json.getString("message");
				if ("1000".equals(code)) {
					String data = json.getString("data");

					if (TextUtils.isEmpty(data)) {
						boo = true;
					} else {
						datajson = new JSONObject(data);
						String content = datajson.getString("content");
						if (TextUtils.isEmpty(content)) {
							boo = true;
						} else {
							boo = false;
							setLayout(content);
						}
					}

				}  else if ("5001".equals(code)) {
					MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
				}  else {
					MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (boo) {
				setReloadState(0);
			} else {
				setReloadState(2);
			}

		}
	}

	@OnClick({R.id.back, R.id.disagree, R.id.agree, R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload})
	public void onClick(View v) {
		Boolean boo = true;
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.textview_reload:
			case R.id.textview_failure:
			case R.id.imageview_wifi:

				setLoadData();

				break;
			case R.id.disagree:
				finish();
				break;

			// Result code 1 tells the caller consent was given, while disagree and back close
			// without a result, leaving the default cancelled code.
			case R.id.agree:
				/**
				 * 在Activity中，ActivityA启动ActivityB，B中传递数据给A，需要B编写向A传递数据代码，并调用Activity的setResult()方法。
				 */
				setResult(1);
				finish();
				break;
		}

	}

	/**
	 * Left empty with no super call, so the base class's version does nothing on this screen.
	 */
	@Override
	public void checkShowClipDialog() {
	}

	@Override
	protected void onDestroy() {
		if (WebViewTool.activity == this) {
			WebViewTool.activity = null;
		}
		super.onDestroy();
	}
}
