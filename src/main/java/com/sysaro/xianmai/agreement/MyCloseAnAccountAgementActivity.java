/*
 * Shows the account-closure notice in a WebView and lets the user go on to phone verification only
 * after ticking the consent box. onCreate injects the views, styles the title bar and calls
 * initialize, which disables the next button, requests the notice and sets the consent labels.
 * setLoadData posts the token and a fixed code_name to the agreement-detail endpoint. Success
 * parses the reply and either renders the HTML through setLayout or falls back to the reload panel
 * via setReloadState. setLayout registers this activity in the static WebViewTool.activity field,
 * which onDestroy clears.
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
import android.widget.CheckBox;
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
import com.sysaro.xianmai.personalcenter.CloseAnAccount.MobilePhoneVerificationActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

import org.json.JSONException;
import org.json.JSONObject;

//注销账户
public class MyCloseAnAccountAgementActivity extends BaseOfFragmentActivity {

	@ViewInject(R.id.agreement)
	private TextView agreement;
	@ViewInject(R.id.agreement1)
	private TextView agreement1;

	@ViewInject(R.id.loading)
	private LinearLayout loading;
	@ViewInject(R.id.reload)
	private LinearLayout reload;


	@ViewInject(R.id.checkBox)
	private CheckBox checkBox;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.next)
	private Button next;

	@ViewInject(R.id.webView)
	private WebView webView;

	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearLayout_root_title;

	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;

	/**
	 * code_name is fixed at "6" on this screen, and type, id and period stay empty strings that
	 * are sent as such with every request.
	 */
	String code_name="6";
	String type="";
	String id="";
	String period="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_closeanaccountagement);
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
		OtherStatic.setTitleBackground(this,linearlayout_root_title);


		initialize();


	}

	@Override
	protected void onDestroy() {
		// Clears the shared static only if it still points here, so a later screen that has since
		// registered itself in setLayout keeps its reference.
		if (WebViewTool.activity == this) {
			WebViewTool.activity = null;
		}
		super.onDestroy();
	}

	// Initialization
	private void initialize() {
		setTitle();//设置标题
		// The next button starts disabled and is only enabled by setReloadState(2) once the notice
		// has rendered.
		isCan(false);

		setLoadData();
		setAgreement();

	}

	public void setTitle() {
		title.setText("注销账户");
	}

	public void isCan(Boolean boo) {
		if (boo) {
			next.setEnabled(true);

		} else {
			next.setEnabled(false);
		}
	}

	public void setAgreement(){
		agreement.setText("我已阅读并同意");
		agreement1.setText("《样例平台账户注销须知》");

	}

	//设置页面显示
	public void setReloadState(int type) {
		// Maps one state number to the panels: 0 is failure, 1 is loading and 2 is done. A request
		// start (1) hides reload, shows loading and disables next, while any other unlisted value
		// only shows reload and leaves loading as it was.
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
		WebViewTool.activity = this;
		webView.setWebViewClient(webViewTool);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Loads the reply's HTML string directly with an empty base URL, and adds wide viewport
		// and overview mode on API 19 and above.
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
		// Success and Failure act only when getTpey is 0, the value passed here, so replies tagged
		// otherwise are ignored by this screen.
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

			// boo starts as failure and is only cleared when code is "1000" and data carries
			// non-empty content. For example
			// {"code":"1000","message":"ok","data":{"content":"<p>..</p>"}} renders the HTML and
			// ends in state 2. Code "5001" shows the forbidden popup, any other code shows a plain
			// dialog, and both end in state 0.
			Boolean boo = true;
			try {
				json = new JSONObject(string);
				// getString throws when code or message is absent, which jumps to the catch and
				// leaves the reload panel showing.
				code = json.getString("code");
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

	@OnClick({R.id.back, R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload, 2131296517, R.id.agreement, R.id.agreement1, R.id.next})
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
			case  R.id.agreement:
			case  R.id.agreement1:
				// Tapping either label flips the check box, so the whole consent sentence acts as
				// the toggle.
				checkBox.setChecked(!checkBox.isChecked());

				break;
			case  R.id.next:
				// Even with the button enabled, moving on to phone verification still requires the
				// box to be ticked; otherwise a dialog asks the user to agree first.
				if(checkBox.isChecked()) {
					//下一步
					Intent intent = new Intent();
					intent.setClass(MyCloseAnAccountAgementActivity.this, MobilePhoneVerificationActivity.class);
					startActivity(intent);
				}else{
					MyDialog.popupDialog(this, this, "提示", "请先同意账户注销须知", "", "确定", true, false);

				}
				break;
			// disagree closes without setting a result, so the caller sees the default cancelled
			// code.
			case R.id.disagree:
				finish();
				break;

			case R.id.agree:
				/**
				 * 在Activity中，ActivityA启动ActivityB，B中传递数据给A，需要B编写向A传递数据代码，并调用Activity的setResult()方法。
				 */
				setResult(1);
				finish();
				break;
		}

	}
}
