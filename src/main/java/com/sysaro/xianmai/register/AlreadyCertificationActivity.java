/*
 * Shows the signed-in user's verified real name and ID number read from the server. initialize
 * sets the title and builds a ReloadLayer over the module layout whose listener calls setLoadData,
 * the only path in this class that starts the request. setLoadData posts with request method 0.
 * The Success or Failure callback for method 0 then either fills the two text views or shows the
 * reload layer so the user can retry.
 */
package com.sysaro.xianmai.register;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personage.PersonalDataInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import org.json.JSONException;
import org.json.JSONObject;

public class AlreadyCertificationActivity extends BaseOfActivity {
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;
	@ViewInject(R.id.module)
	private LinearLayout module;
	
	@ViewInject(R.id.title) private TextView title;

	@ViewInject(R.id.realname) private TextView realname;
	@ViewInject(R.id.idno)     private TextView idno;
	
	ReloadLayer reloadLayer;
	
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_alreadycertification);

		ViewUtils.inject(this); //注入view和事件
		OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);//实现状态栏透明
		OtherStatic.changStatusIconCollor(getActivity(), true);//判断手机的模式

		initialize();
	}

	public void initialize(){
		setTitle();
		
		// The listener's onCreate is the retry hook: each time the layer fires it, a fresh
		// user-info request is sent.
		reloadLayer = new ReloadLayer(this, module, new ReloadLayer.ReloadLayerListener(){
			@Override
			public void onCreate() {
				setLoadData();
			}});
	}
	
	public void setTitle(){
		title.setText("实名认证");
	}
	
	/**
	 * Filled only by Success from the response's data field; setLayout reads it, so it must be set
	 * before setLayout is called.
	 */
	PersonalDataInfo info;
	public void setLayout(){
		realname .setText(info.getRealname());
		idno     .setText(info.getIdno());
	}

	public void setLoadData(){
    	// The request goes to the base URL from MyApplication plus the user-info port path.
    	String url = ((MyApplication) getApplicationContext()) .getURL() + getString(R.string.Port_UserInfo);
    	AbRequestParams params = new AbRequestParams();
    	
    	// Only type and token carry values here; every profile field is sent as an empty string.
    	params.put        ("type",           "0");
    	params.put        ("token",          Account.getToken());
    	params.put        ("nickname",       "");
    	params.put        ("sex",            "");
    	params.put        ("birthday",       "");
    	params.put        ("province",       "");
    	params.put        ("city",           "");
    	params.put        ("area",           "");
    	params.put        ("address",        "");
    	params.put        ("wx_account",     "");
    	params.put        ("alipay_account", "");
    	
    	// Method id 0 routes the reply to the method == 0 branches of Success and Failure; no
    	// progress popup is passed, so the object array is null.
    	getKeep(null, url, params, 0, null, this);
	}
	
	public void Failure(Message msg, int method, Throwable error, Object[] object){
    	if (method == 0) {
    		reloadLayer.show();
    		
    		Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
    	}
	}
	
	public void Success(Message msg, int method, String content, Object[] object){
    	if (method == 0) {
	    	// Starts true, so every path except a successful parse with non-empty data ends with
	    	// the reload layer shown. For example, a response lacking a "message" key throws
	    	// JSONException and leaves it true.
	    	Boolean isReload = true;
    		
	    	try {
				JSONObject jsonObject = new JSONObject(content);
	    		String     code       = jsonObject.getString("code");
	    		String     message    = jsonObject.getString("message");
	    		
	    		if ("1000".equals(code)) {
	    			//成功
	    			String data = jsonObject.getString("data");
	        		
	        		if (!TextUtils.isEmpty(data)) {
	        			isReload = false;
	        			
	        			Gson gson = new Gson();
						info = gson.fromJson(data, PersonalDataInfo.class);
						setLayout();
	        		}
	    		}else if ("5001".equals(code)) {
	    			// Code 5001 shows the forced-update popup with the server message instead of
	    			// the profile.
	    			MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
	    		}else{
	    			//失败
	    			MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
	    		}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	
	    	if (isReload) reloadLayer.show();
	    	else          reloadLayer.hide();
	    }
	}
	
	@OnClick({2131297082, 2131296416, 2131296412, 2131297809, 2131297761})
	public void onClick(View view) {
		OtherStatic.setHiddenKeyboard(this);
		
		// Only the back id finishes the screen; every bound click first hides the soft keyboard.
		switch (view.getId()) {
			case R.id.back:
				finish();
			break;
			default:
			break;
		}
	}
}
