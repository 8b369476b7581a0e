/*
 * Drives a phone-number-and-password login screen. Text watchers and the clear buttons keep two
 * flags in step with whether each field is empty, and isCan turns those flags into the submit
 * button's enabled state. submit shows a progress popup and posts the number and password to the
 * login endpoint through getKeep with mark 0, passing the popup along so Success or Failure can
 * dismiss it. On code 1000, Success either opens real-name certification or copies the returned
 * profile into Account, then routes to a rejection notice, a cached scheme or MainActivity.
 * isFinishGoToMain, read from the launching intent, decides whether leaving also starts
 * MainActivity.
 */
package com.sysaro.xianmai.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.EventBusBean.MessageEventTaskHallCatRefresh;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForLogin;
import com.sysaro.xianmai.bean.user.CplConfig;
import com.sysaro.xianmai.busineseDialog.BusinessDialogManager;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.SchemeHandler;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.VipMaterialActivity;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.CloseAnAccountRejectActivity;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.UploadIdCardActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.tool.TaskTagManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseOfActivity {

	@ViewInject(R.id.title)//title
	private TextView title;
	@ViewInject(R.id.account)//手机号码输入框
	private EditText account;
	@ViewInject(R.id.password)//密码框
	private EditText password;
	@ViewInject(R.id.accountX)//清空输入框
	private ImageView accountX;
	@ViewInject(R.id.passwordX)//清空输入框
	private ImageView passwordX;
	@ViewInject(R.id.eye)//是否可视输入内容
	private CheckBox eye;
	@ViewInject(R.id.submit)//提交按钮
	private Button submit;
	@ViewInject(R.id.agreement1)//阅读协议
	private TextView agreement1;
	@ViewInject(R.id.agreement2)//阅读协议
	private TextView agreement2;
	@ViewInject(R.id.setIP)//测试版本可设置URL
	private FrameLayout setIP;
	@ViewInject(R.id.textView_setIP)//测试版本可设置URL
	private TextView textView_setIP;
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearLayout_root_title;
	/**
	 * True while the matching field holds text. The watchers, buttonStyle and the clear buttons
	 * set these flags, and isCan reads them to enable or disable submit.
	 */
	Boolean accountState = false;
	Boolean passwordState = false;

	/**
	 * Kept as fields because Success saves mob to storage only after the response arrives, using
	 * the value captured at submit time rather than the field's current text.
	 */
	private String mob;
	private String pas;

	/**
	 * 开启隐私政策activity
	 */
	public static void goToPrivacy(Activity activity) {
		// Static so other screens can open the same page. dismissButton true is passed through to
		// the agreement screen's extras.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(activity, MyFundsManagementActivityForLogin.class);
		bundle.putString("code_name", "10");// 10隐私政策
		bundle.putString("title", "隐私政策");
		bundle.putBoolean("dismissButton", true);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle Instance) {
		super.onCreate(Instance);
		this.setContentView(R.layout.activity_login);
		// Must run after setContentView and before anything touches the annotated view fields,
		// which stay null until injection.
		ViewUtils.inject(this);
		// Defaults to true, so a caller that passes no extra gets MainActivity started on
		// successful login, on registration success and on back.
		isFinishGoToMain = getIntent().getBooleanExtra("isFinishGoToMain",true);
		OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
		OtherStatic.changStatusIconCollor(getActivity(),true);
		initialize();
	}

	/**
	 * Although declared after onCreate, this initializer runs at construction, before onCreate
	 * overwrites it from the intent.
	 */
	boolean isFinishGoToMain = true;

	/**
	 * 设置协议样式。
	 */
	public void setAgreement() {
		agreement1.setText("《示例网注册协议》");
		agreement2.setText("《隐私政策》");
	}

	/**
	 * 初始化方法。
	 */
	public void initialize() {
		setTitle();
		setAgreement();
		// Restores the number saved under the same "Never"/"account" keys by the last successful
		// login.
		ReadAndWrite ReadAndWrite = new ReadAndWrite(this);
		account.setText(ReadAndWrite.read("Never", "account"));
		if (false == TextUtils.isEmpty(account.getText().toString())) {
			accountState = true;
		}
		// Watchers are attached after the restore, so setText above does not fire
		// afterTextChanged; buttonStyle then syncs the clear icons and the button by hand.
		setEditText();
		buttonStyle();
	}

	/**
	 * 按钮样式设置。 这里主要是隐藏X号问题。
	 */
	private void buttonStyle() {
		if (false == TextUtils.isEmpty(account.getText().toString())) {
			accountX.setVisibility(View.VISIBLE);
			accountState = true;
		} else {
			accountX.setVisibility(View.INVISIBLE);
			accountState = false;
		}

		if (false == TextUtils.isEmpty(password.getText())) {
			passwordX.setVisibility(View.VISIBLE);
			passwordState = true;
		} else {
			passwordX.setVisibility(View.INVISIBLE);
			passwordState = false;
		}
		// The keyboard's Done key submits only when both fields are non-empty, matching when the
		// button is enabled. Returning false leaves the event unconsumed, so the default Done
		// handling still runs.
		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i,
					KeyEvent keyEvent) {
				if (i == EditorInfo.IME_ACTION_DONE) {// 回车键
					if (accountState == true && passwordState == true) {

						submit();
					}
				}
				return false;
			}
		});
		// Applies the flags computed above, so a restored number with an empty password leaves
		// submit disabled.
		isCan();
	}

	/**
	 * 非正式版本时显示设置URL的入口。
	 */
	public void setTitle() {
		// When VERSIONS_STATE is false, the URL-setting entry is shown; its click opens
		// setDialogURL in onClick.
		if (false == MyApplication.VERSIONS_STATE) {
			setIP.setVisibility(View.VISIBLE);
			textView_setIP.setText("设置");
			textView_setIP.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置每个输入框的观察设置。
	 */
	public void setEditText() {
		account.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text counts; no format or length check is made on the number here.
				if (false == TextUtils.isEmpty(s.toString())) {
					accountX.setVisibility(View.VISIBLE);
					accountState = true;
				} else {
					accountX.setVisibility(View.INVISIBLE);
					accountState = false;
				}
				isCan();
			}
		});

		// Only the icon's visibility changes on focus, not accountState, so the submit button
		// keeps its state when the field loses focus.
		account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && account.length() > 0) {
					accountX.setVisibility(View.VISIBLE);
				} else {
					accountX.setVisibility(View.INVISIBLE);
				}
			}
		});

		password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (false == TextUtils.isEmpty(s.toString())) {
					passwordX.setVisibility(View.VISIBLE);
					passwordState = true;
				} else {
					passwordX.setVisibility(View.INVISIBLE);
					passwordState = false;
				}
				isCan();
			}
		});
	}

	/**
	 * 判断提交按钮状态的方法。
	 */
	public void isCan() {
		// Example: account "13800000000" with an empty password gives passwordState false, so the
		// button takes the disabled background and cannot be pressed.
		if (false == accountState || false == passwordState) {
			submit.setBackgroundResource(R.drawable.default_submit_false_login);
			submit.setEnabled(false);
		} else {
			submit.setBackgroundResource(R.drawable.default_submit_true_login);// 此处设置按钮点击状态时的图片
			submit.setEnabled(true);
		}
	}

	/**
	 * 提交方法。
	 */
	public void submit() {
		// The popup travels in objects[0] so the callbacks can find and dismiss it, and mark 0
		// tags this request in Failure and Success.
		Object[] objects = new Object[1];// 请求本地提示框。
		MyDialog myDialog = new MyDialog();
		PopupWindow popupWindow = myDialog.popupProgressDialog(this);
		objects[0] = popupWindow;
		// The full endpoint is the application's base URL followed by the Port_Login string
		// resource.
		String URL = ((MyApplication) getApplicationContext()).getURL()
				+ getString(R.string.Port_Login);
		mob = account.getText().toString();
		pas = password.getText().toString();
		AbRequestParams params = new AbRequestParams();
		params.put("mobile", mob);
		params.put("password", pas);
		getKeep(null, URL, params, 0, objects, this);
	}

	// 请求失败的方法。
	@Override
	public void Failure(Message message, int mark, Throwable error,
			Object[] object) {
		// Only mark 0, the login request sent by submit, is handled.
		if (mark == 0) {
			PopupWindow popupWindow = null;
			if (null != object && object.length > 0) {
				popupWindow = (PopupWindow) object[0];
			}
			// The toast sits inside the isShowing check, so a failure arriving after the popup has
			// already closed shows no message.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			}
		}
	}

	// 请求成功的方法。
	@Override
	public void Success(Message message, int mark, String content,
			Object[] object) {
		if (mark == 0) {
			PopupWindow popupWindow = null;
			if (null != object && object.length > 0) {
				popupWindow = (PopupWindow) object[0];
			}
			// All response handling is gated on the popup still showing, as in Failure.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				try {
					JSONObject JSONObject = new JSONObject(content);
					// getString throws JSONException when a key is missing; the catch below shows
					// that exception's message in a dialog.
					String code = JSONObject.getString("code");
					String message_ = JSONObject.getString("message");
					// 1000 means success. 5001 opens the update prompt, and any other code shows
					// the server's message in a plain dialog.
					if ("1000".equals(code)) {
						String data = JSONObject.getString("data");
						// With an empty data string nothing more happens: the popup is closed and
						// the screen stays as is.
						if ((!TextUtils.isEmpty(data))) {
							JSONObject = new JSONObject(data);
							String member_id = JSONObject.getString("id");
							MyApplication.shareImgUrl = JSONObject
									.getString("img_url");
							String token = JSONObject.getString("token");
							// 认证信息改变: 为1时，如果certification为0就跳转至认证页面，否则进入app
							String realname_start = JSONObject
									.getString("realname_start");
							// 认证状态，0为未认证
							String certification = JSONObject
									.getString("certification");
							// Example: realname_start "1" with certification "0" opens
							// certification with the id and token. Account is not filled and this
							// activity stays open.
							if ("1".equals(realname_start) && "0".equals(certification)) {
								// 跳转至实名认证界面
								gotoCertification(member_id, token);
							} else {
								Account
										.setDefaulttShareImgUrl(MyApplication.shareImgUrl);
								Account.setId(member_id);
								Account.setToken(token);
								Account.setAvatar(JSONObject
										.getString("avatar"));
								Account.setInvite_code(JSONObject
										.getString("invite_code"));
								Account.setCertification(certification);
								Account.setCash_sum(JSONObject
										.getString("cash_sum"));
								Account.setMessage_count(JSONObject
										.getString("message_count"));
								Account.setInvite_img(JSONObject
										.getString("invite_img"));
								Account.setMobile(JSONObject
										.getString("mobile"));
								Account.setNickname(JSONObject
										.getString("nickname"));
								Account.setRealname_start(realname_start);
								Account.setIs_tasted(JSONObject
										.getString("is_tasted"));
								Account.setIs_payed(JSONObject
										.getString("is_payed"));
								Account.setIs_newer(JSONObject
										.getString("is_newer"));
								Account.setIs_group_member(JSONObject
										.getString("is_group_member"));
								Account.setSign_agreement_status(JSONObject
										.getString("sign_agreement_status"));
								Account.setWx_account(JSONObject
										.getString("wx_account"));

								// The fields from here on are read only when present. The ones
								// above use getString directly, so a missing one throws after some
								// Account setters have already run.
								if (JSONObject.has("is_task_publisher")) {
									Account
											.setIs_task_publisher(JSONObject
													.getString("is_task_publisher"));
								}
								if (JSONObject.has("is_open_service")) {
									Account.setIsOpenService(JSONObject.getInt("is_open_service"));
								}
								// cplConfig stays null when the key is absent, so setCpl_config
								// clears any previous value.
								CplConfig cplConfig = null;
								if (JSONObject.has("cpl_config")){
									JSONObject cpl_config = JSONObject.getJSONObject("cpl_config");
									// The object is turned back into a string and mapped onto
									// CplConfig with Gson.
									if (cpl_config != null && !TextUtils.isEmpty(cpl_config.toString())){
										cplConfig = new Gson().fromJson(cpl_config.toString(),CplConfig.class);
									}
								}
								Account.setCpl_config(cplConfig);
								if (JSONObject.has("is_popup")){
									Account.setIs_popup(JSONObject.getInt("is_popup"));
								}

								// Clears the stored task selection and posts an event so the task
								// hall categories reload for the newly logged-in user.
								TaskTagManager.taskSelectInfo = null;

								EventBus.getDefault().post(new MessageEventTaskHallCatRefresh());

								BusinessDialogManager.getInstance().initMap(getActivity());
								//淘宝登录验证信息
								if (JSONObject.has("is_bind_tb")){
									Account
											.setTbkBind(JSONObject.getInt("is_bind_tb"));
									Log.e("taobao_isXmLogin","login taobao_isXmLogin = "+JSONObject
											.getInt("is_bind_tb"));
								}
								if (JSONObject.has("auth_url")){
									Account.setAuth_url(JSONObject.getString("auth_url"));
								}
								if (JSONObject.has("realname")){
									Account.setRealname(JSONObject.getString("realname"));
								}
								if (JSONObject.has("true_mobile")){
									Account.setTrue_mobile(JSONObject.getString("true_mobile"));
								}

								// Local broadcast that tells the shopping mall screen to refresh.
								LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(new Intent("Action_shoppingMall_refresh"));

								ReadAndWrite ReadAndWrite = new ReadAndWrite(
										this);
								UploadIdCardActivity.delTempFile();

								// Saves the number that initialize reads back the next time this
								// screen opens.
								ReadAndWrite.write("Never", "account", mob);
								ReadAndWrite.write("Never", "password", "");
								// Result 1 tells the caller that login succeeded.
								setResult(1);
								Account.cacheAccount(this);
								// 是否提示注销申请被驳回
								String is_cancel_reject_tips = JSONObject
										.getString("is_cancel_reject_tips");
								// The is_cancel_reject_tips key is read with getString, so it must
								// be in the response. Request code 11 makes onActivityResult
								// finish this screen when the notice closes.
								if ("1".equals(is_cancel_reject_tips)) {
									String cancel_reject_tips = JSONObject
											.getString("cancel_reject_tips");
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									intent.setClass(this,
											CloseAnAccountRejectActivity.class);
									bundle.putString("cancel_reject_tips",
											cancel_reject_tips);
									intent.putExtras(bundle);
									startActivityForResult(intent, 11);
								} else {
									//--处理登录后缓存的scheme跳转
									String cache = OtherStatic.getCacheJson(getActivity(), "schemeHandler");
									// gson is inherited. The cached JSON may be absent, in which
									// case schemeHandler is null.
									SchemeHandler schemeHandler = gson.fromJson(cache,SchemeHandler.class);
									// Three cases follow. With no cache, or one already handled,
									// MainActivity starts if the flag allows and the screen
									// finishes. An unhandled cache whose type is not 1 runs its
									// scheme and clears the cache, without finishing here. An
									// unhandled cache of type 1 takes the first path and keeps the
									// cache.
									if (schemeHandler == null || schemeHandler.isHandle || schemeHandler.type != 1) {
										if (schemeHandler != null && !schemeHandler.isHandle) {
											OtherStatic.jumpAction(schemeHandler.scheme,getActivity());
											OtherStatic.cacheJson(getActivity(),"schemeHandler",null);
										} else {
											if (isFinishGoToMain){
												Intent intent = new Intent(getActivity(), MainActivity.class);
												intent.putExtra("startConfig",true);
												startActivity(intent);
											}
											finish();
										}
									} else {
										if (isFinishGoToMain){
											Intent intent = new Intent(getActivity(), MainActivity.class);
											intent.putExtra("startConfig",true);
											startActivity(intent);
										}
										finish();
									}
								}
							}
						}
					} else {// 确认信息。
						// 5001 uses the forbidden-style dialog with an update button instead of
						// the plain confirm dialog.
						if ("5001".equals(code)) {
							MyDialog.popupForbidden(this, this, "提示", message_,
									"立即更新");
						} else {
							MyDialog.popupDialog(this, this, "提示", message_, "",
									"确定", true, false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Shows the parse error text to the user; the popup has already been dismissed
					// at this point.
					MyDialog.popupDialog(this, this, "提示",
							e.getMessage().toString(), "", "确定", true, false);
				}

			}
		}
	}

	/**
	 * 跳转至VIP资料
	 *
	 * @param member_id
	 * @param token
	 */
	public void gotoVipMaterialActivity(String member_id, String token,
			String message) {
		// Hands the member id, token and server message to VipMaterialActivity as extras, without
		// finishing this screen.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(this, VipMaterialActivity.class);
		bundle.putString("id", member_id);
		bundle.putString("token", token);
		bundle.putString("message", message);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 实名认证
	 *
	 * @param member_id
	 * @param token
	 */
	public void gotoCertification(String member_id, String token) {
		// The id and token are passed as extras before Account is filled, so the certification
		// screen receives them only through the intent.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(this, CertificationActivity.class);
		bundle.putString("id", member_id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** 点击事件处理。 */
	@OnClick({ R.id.agreement1,         //阅读注册协议
			R.id.agreement2,         //阅读隐私政策
			R.id.setIP,         //设置
			R.id.back,
			R.id.accountX,         //清空输入框
			R.id.passwordX,         //清空输入框
			 R.id.forgetThePassword,         //忘记密码界面
			R.id.eye,         //是否可视输入内容
			R.id.submit,         //提交按钮
			R.id.enroll,//开始注册
			2131297809,
	})
	public void onClick(View view) {
		// Most clicks hide the keyboard. The clear and eye buttons keep it open so the user can go
		// on typing.
		boolean isClossKeyboard = true;
		switch (view.getId()) {
		case R.id.submit:        //提交按钮
			submit();
			break;
		case R.id.accountX:        //清空输入框
			boolean State = false;
			// setText fires afterTextChanged, which also hides the icon and calls isCan; the lines
			// after set the same result directly.
			account.setText("");
			accountX.setVisibility(View.INVISIBLE);
			accountState = State;
			isCan();
			isClossKeyboard = false;
			break;
		case R.id.passwordX:        //清空输入框
			State = false;
			password.setText("");
			passwordX.setVisibility(View.INVISIBLE);
			passwordState = State;
			isCan();
			isClossKeyboard = false;
			break;
		case R.id.eye://是否可视内容
			// The cursor position is saved here so it can be put back after the input type
			// changes.
			int index = password.getSelectionEnd();
			if (eye.isChecked()) {
				password.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				password.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			Selection.setSelection(password.getText(), index);
			// The clear icon is re-synced with the field's length after the type switch.
			if (password.length() > 0) {
				passwordX.setVisibility(View.VISIBLE);
			} else {
				passwordX.setVisibility(View.INVISIBLE);
			}
			isClossKeyboard = false;
			break;
		case R.id.forgetThePassword://忘记密码
			startActivity(new Intent(this, ForgetThePasswordActivity.class));
			break;
		case R.id.enroll:
			//注册
			Intent intent = new Intent(this, LogonPhoneActivity.class);
			// Request 10; result 1 from registration is handled in onActivityResult.
			startActivityForResult(intent, 10);
			break;
		case R.id.agreement1:        //阅读注册协议
			intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(this, MyFundsManagementActivityForLogin.class);
			// code_name "1" selects the registration agreement, in the same way "10" selects the
			// privacy page.
			bundle.putString("code_name", "1");
			bundle.putString("title", "示例网注册协议");
			bundle.putBoolean("dismissButton", true);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.agreement2:        //阅读隐私政策
			goToPrivacy(getActivity());
			break;
		case R.id.setIP:         //设置
			// This entry is shown only when setTitle made it visible.
			new MyDialog().setDialogURL(LoginActivity.this);
			break;
		case R.id.back:
           onBackPressed();
			break;
		}
		// Runs after every case, including navigation to another screen.
		if (isClossKeyboard) {
			OtherStatic.setHiddenKeyboard(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Case 10 with result 1 means registration succeeded: result 1 is passed on and the screen
		// leaves the same way as a login. Case 11 is the rejection notice closing, which finishes
		// the screen whatever its result.
		switch (requestCode) {
			case 10://注册界面返回
				if (1 == resultCode) {
					setResult(1);
					if (isFinishGoToMain){
						Intent intent = new Intent(getActivity(), MainActivity.class);
						intent.putExtra("startConfig",true);
						startActivity(intent);
					}
					finish();
				}
				break;
			case 11:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Empty, so this screen does nothing when the base class calls it.
	 */
	@Override
	public void checkShowClipDialog() {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onBackPressed() {
		// super runs first and closes the screen. MainActivity is then started when
		// isFinishGoToMain is true, so back leads to the main screen rather than to whatever lay
		// beneath.
		super.onBackPressed();
		if (isFinishGoToMain){
			Intent intent = new Intent(getActivity(), MainActivity.class);
			intent.putExtra("startConfig",true);
			startActivity(intent);
		}
	}
}
