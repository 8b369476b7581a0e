/*
 * Collects a real name and an ID number entered twice and submits them for real-name verification.
 * The id and token arrive as intent extras, and three TextWatchers track whether each field is
 * non-empty. isCan enables the submit button only when all three are filled. submit checks that
 * both ID entries match, shows a progress popup and posts the data with request method 0. Success
 * dismisses the popup and, on code 1000, opens VipMaterialActivity with the same id and token and
 * closes this screen.
 */
package com.sysaro.xianmai.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.VipMaterialActivity;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationActivity extends BaseOfActivity {
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;

	/**
	 * Hidden in initialize, so this screen offers no back button, and swipe-back is also turned
	 * off in onCreate.
	 */
	@ViewInject(R.id.back)            private LinearLayout   back;
	@ViewInject(R.id.title)           private TextView       title;
	@ViewInject(R.id.confirmIDX)      private ImageView      confirmIDX;
	@ViewInject(R.id.iDX)             private ImageView      iDX;
	@ViewInject(R.id.confirmID)       private EditText       confirmID;
	@ViewInject(R.id.iD)              private EditText       iD;
	@ViewInject(R.id.name)            private EditText       name;
	@ViewInject(R.id.submit)          private Button         submit;

	/**
	 * Copied from the intent extras in setData and reused both in the request and when forwarding
	 * to VipMaterialActivity.
	 */
	String  id             = "";
	String  token          = "";
	/**
	 * Each flag mirrors whether its field is non-empty. isCan reads all three, so a flag changed
	 * without calling isCan leaves the button state stale.
	 */
	Boolean nameState      = false;
	Boolean iDState        = false;
	Boolean confirmIDState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_certification);
		// Injection must come before every call below, since the annotated view fields stay null
		// until it runs.
		ViewUtils.inject(this); //注入view和事件
		OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);//实现状态栏透明
		OtherStatic.setTitleBackground(this, linearlayout_root_title);//设置标题栏背景色

		setSwipeBackEnable(false);//设置滑动关闭Activity

		initialize();
	}

	public void initialize(){
		setTitle();
		setEditText();
		setData();
		back.setVisibility(View.GONE);

		submit.setText(getString(R.string.certification_content6));
	}

	public void setTitle(){
		title.setText(getString(R.string.certification));
	}

	public void setData(){
		// Precondition: the launching intent must carry extras with "id" and "token"; a missing
		// key gives null here.
		Bundle bundle = getIntent().getExtras();
		id    = bundle.getString("id");
		token = bundle.getString("token");
	}

	//====================================================================================================
	//名称和编辑框
	//====================================================================================================
	public void setEditText(){
		new Other().setEditTextUseChinese(name);//设置类型

		name. addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					nameState = true;
				}else{
					nameState = false;
				}

				isCan();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});

		iD.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Besides the flag, the clear button iDX is shown only while the field has text.
				if (!TextUtils.isEmpty(s.toString())) {
					iDState = true;
					iDX.setVisibility(View.VISIBLE);
				}else{
					iDState = false;
					iDX.setVisibility(View.INVISIBLE);
				}

				isCan();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});

		confirmID.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					confirmIDState = true;
					confirmIDX.setVisibility(View.VISIBLE);
				}else{
					confirmIDState = false;
					confirmIDX.setVisibility(View.INVISIBLE);
				}

				isCan();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
	}

	/**
	 * Example: name filled, ID filled, confirmation empty gives true, true, false, so the
	 * default_submit_false background is set and the button stays disabled.
	 */
	public void isCan(){
		if (nameState && iDState && confirmIDState) {
			submit.setBackgroundResource(R.drawable.default_submit_true);
			submit.setEnabled(true);
		}else{
			submit.setBackgroundResource(R.drawable.default_submit_false);
			submit.setEnabled(false);
		}
	}

	//====================================================================================================
	//跳转到认证资料填写界面
	//====================================================================================================
	public void gotoVipMaterialActivity(String id, String token, String message){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		intent.setClass(this, VipMaterialActivity.class);

		bundle.putString("id",      id);
		bundle.putString("token",   token);
		bundle.putString("message", message);

		intent.putExtras(bundle);

		startActivity(intent);
	}

	//====================================================================================================
	//提交实名认证信息
	//====================================================================================================
	public void submit(){
		// Raw field text is compared exactly, so "123" and "123 " count as different and stop
		// submission with the mismatch dialog.
		String IDStr          = iD.getText().toString();
		String confirmIDStr   = confirmID.getText().toString();

		//判断是否一致
		if (!IDStr.equals(confirmIDStr)) {
			MyDialog.popupDialog(this, this, "提示", getString(R.string.certification_content7), "", "确定", true, false);
			return;
		}

		// The progress popup travels in the object array through getKeep and comes back to Success
		// or Failure as object[0], where it is dismissed.
		Object object[] = new Object[]{new MyDialog().popupProgressDialog(this)};

		String url = ((MyApplication) getApplicationContext()) .getURL() + getString(R.string.Port_RealNameAuth);

		String nameStr        = name. getText().toString();
		AbRequestParams params = new AbRequestParams();

		params.put("id",         id);
		params.put("token",      token);
		params.put("realname",   nameStr);
		params.put("idno",       IDStr);
		// Both the ID and its repeat are sent, although they are already known to be equal at this
		// point.
		params.put("repidno",    confirmIDStr);

		//向服务器请求数据
		getKeep(null, url, params, 0, object, this);
	}

	//===========================================================================================================
	//网络请求回调
	//===========================================================================================================
	public void Failure(Message msg, int method, Throwable error, Object[] object){
		if (method == 0) {
			PopupWindow popupWindow = null;
			
			//判断object数组是否有东西，有就取对象，赋值给popupWindow
			if (object !=null && object .length > 0) {
				popupWindow = (PopupWindow) object[0];
			}
			
			//判断popupWindow是不是存在
			if (popupWindow != null && popupWindow .isShowing()) {
				//popupWindow存在，就消失
				popupWindow. dismiss();
				// The error toast is tied to the popup still showing, so a failure reported after
				// the popup was dismissed shows nothing.
				Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			}
			
		}
	}

	public void Success(Message msg, int method, String content, Object[] object){
		if (method == 0) {
			PopupWindow popupWindow = null;
			
			//判断object数组是否有东西，有就取对象，赋值给popupWindow
			if (object !=null && object .length > 0) {
				popupWindow = (PopupWindow) object[0];
			}
			
			//判断popupWindow是不是存在
			if (popupWindow != null && popupWindow .isShowing()) {
				//popupWindow存在，就消失
				popupWindow. dismiss();
				
				// Parsing happens only inside the showing-popup check, so a reply that arrives
				// after the popup was dismissed is ignored entirely.
				try {
					JSONObject jsonObject = new JSONObject(content);
					String code    = jsonObject.getString("code");
					String message = jsonObject.getString("message");


					if ("1000".equals(code)) {
						//成功
						gotoVipMaterialActivity(id, token, message);

						// finish follows startActivity so this form leaves the back stack and the
						// user cannot return to it after success.
						finish();
						
					}else if ("5001".equals(code)) {
						MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
					}else{
						//失败
						MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		}
	}

	//===========================================================================================================
	//点击事件
	//===========================================================================================================
	@OnClick({R.id.back, R.id.confirmIDX, R.id.iDX, R.id.submit, R.id.name})
	public void onClick(View view) {
		OtherStatic.setHiddenKeyboard(this);
		
		switch (view.getId()) {
			case R.id.confirmIDX:
				// Clearing the text also fires the confirmID watcher, which resets the same flag
				// and visibility; the explicit resets here give the same result.
				confirmID.setText("");
				confirmIDX.setVisibility(View.INVISIBLE);
				confirmIDState = false;
				isCan();
			break;
			case R.id.iDX:
				iD.setText("");
				iDX.setVisibility(View.INVISIBLE);
				iDState = false;
				isCan();
			break;
			case R.id.submit:
				submit();
			break;
			default:
			break;
		}
	}

	/**
	 * Overridden with an empty body, so the base class's clip dialog check does nothing on this
	 * screen.
	 */
	@Override
	public void checkShowClipDialog() {}
}
