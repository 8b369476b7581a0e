/*
 * Lets a signed-in user reset the pay password by first requesting an SMS or voice verification
 * code and then submitting the new password together with that code. Requesting a code starts a
 * TimeCount that disables both code buttons, and it stores the send time under "Time"/ENROLL, so
 * setAuthcode can resume the remaining cooldown if the screen reopens within 120 seconds. Both
 * network calls go through getKeep with a request id, 0 for the code and 1 for the submit, and
 * Success and Failure switch on that id. The submit call carries its progress PopupWindow in obj
 * so the callback can dismiss it and re-enable the submit button.
 */
package com.sysaro.xianmai.register;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.sysaro.xianmai.fragment.guide.PersonalCenterFragmentNew;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.MiniProgramHelper;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改支付密码
 */
public class ModificationPayPasswordActivity extends BaseOfActivity {
	/**
	 * Key in the "Time" store that holds the last code-send time in milliseconds;
	 * setGetAuthcodeData writes it, setAuthcode reads it and setTimeCount clears it to an empty
	 * string.
	 */
	final String ENROLL = "ForgetThePassword";
	/**
	 * Number sent with the code request; it is read from "Never"/"account" in initialize, not
	 * taken from the displayed mobile, and stays empty until initialize runs.
	 */
	String phone = "";
	/**
	 * Current cooldown timer; null until a code is requested or a cooldown is resumed, and
	 * cancelled in onDestroy.
	 */
	private TimeCount time;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;
	@ViewInject(R.id.account)
	private TextView account;
	@ViewInject(R.id.authcodeEditText)
	private EditText authcodeEditText;
	@ViewInject(R.id.authcode)
	private TextView authcode;
	@ViewInject(R.id.password)
	private EditText password;
	@ViewInject(R.id.confirmPassword)
	private EditText confirmPassword;
	@ViewInject(R.id.submit)
	private Button submit;

	@ViewInject(R.id.soundCode)
	private Button soundCode;

	@ViewInject(R.id.include_mini_program)
	private View miniProgramView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetthepaypassword);
		// 注入view和事件
		ViewUtils.inject(this);
		// Runs after injection, because linearlayout_root_title and every other @ViewInject field
		// is null before ViewUtils.inject.
		OtherStatic.setNavigationBarLucency(ModificationPayPasswordActivity.this, linearlayout_root_title);
		OtherStatic.changStatusIconCollor(getActivity(), true);
		initialize();

		if (miniProgramView != null) {
			TextView miniProgramTip = miniProgramView.findViewById(R.id.tv_mini_program);
			if(miniProgramTip != null) {
				MiniProgramHelper.getInstance().initMiniProgramJump(this, miniProgramTip);
			}
		}
	}

	/**
	 * Shows the account mobile read-only, loads phone, resumes any pending cooldown, and shows the
	 * voice-code button when the shared flag is "1".
	 */
	public void initialize() {
		setTitle();
		account.setEnabled(false);
		account.setText(Account.getMobile());

		phone = new ReadAndWrite(ModificationPayPasswordActivity.this).read("Never", "account");
		setAuthcode();
							
		// PersonalCenterFragmentNew.info is static and shared; Success case 0 can overwrite this
		// flag, so a later open of this screen reflects the server's value.
		if ("1".equals(PersonalCenterFragmentNew.info.getShow_voice_all())) {

			soundCode.setVisibility(View.VISIBLE);

		}

	}

	public void setTitle() {
		title.setText(getString(R.string.forgetThePayPassword));
	}

	@OnClick({2131297082, 2131296416, 2131296412, 2131297809, 2131297761})
	public void onClick(View v) {
		
		//关闭软键盘
		OtherStatic.setHiddenKeyboard(this);
		
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.authcode:
			setGetAuthcodeData("0");
			break;

			//语音验证码
			case R.id.soundCode:
				setGetAuthcodeData("2");
				break;

		case R.id.submit:

			submit();
			break;
		}
	}

	/**
	 * Example: stored 1000000, now 1030000, so elapsed 30000 < 120000 and a 90000 ms countdown
	 * starts. With 120000 or more elapsed, or nothing stored, no timer starts and the buttons keep
	 * their layout state.
	 */
	public void setAuthcode() {
		String str = new ReadAndWrite(ModificationPayPasswordActivity.this).read("Time", ENROLL);
		if (!TextUtils.isEmpty(str)) {
			// 获取上次发送时间的毫秒数
			Long dateLong = Long.decode(str);
			// 获取当前时间
			Date date = new Date();
			long nowTime = date.getTime();
			long time = nowTime - dateLong;
			if (time < 120000) {
				this.time = new TimeCount(120000 - time, 1000);
				this.time.start();
			}
		}
	}

	/** 使button呈现为初始状态，让用户重新获取验证码 */
	public void setTimeCount() {
		// Cleared so that reopening the screen does not resume the cooldown; onFinish is called by
		// hand because CountDownTimer.cancel does not invoke it.
		new ReadAndWrite(ModificationPayPasswordActivity.this).write("Time", ENROLL, "");
		time.cancel();
		time.onFinish();
	}

	/**
	 * Checks run in order: code, new password, confirmation, then match; the first failure shows a
	 * 3-second toast and returns without a request.
	 */
	public void submit() {
		String authcode = authcodeEditText.getText().toString();
		String password = this.password.getText().toString();
		String confirmPassword = this.confirmPassword.getText().toString();
		if (TextUtils.isEmpty(authcode)) {
			MyDialog.popupToast2(this, "请输入验证码", 3000);
			return;
		} else if (TextUtils.isEmpty(password)) {
			MyDialog.popupToast2(this, "请输入新的密码", 3000);
			return;
		} else if (TextUtils.isEmpty(confirmPassword)) {
			MyDialog.popupToast2(this, "请重新输入密码", 3000);
			return;
		} else if (!password.equals(confirmPassword)) {
			MyDialog.popupToast2(this, getString(R.string.enroll_content11), 3000);
			return;
		}
		// Stays disabled until Success or Failure case 1 re-enables it, which blocks duplicate
		// submits.
		submit.setEnabled(false);
		PopupWindow popupwindow = new MyDialog().popupProgressDialog(this);

		MyApplication myApplication = (MyApplication) getApplicationContext();
		String url = myApplication.getURL() + getString(R.string.Port_UpdatePayPassword);
		AbRequestParams params = new AbRequestParams();
		params.put("passwd", password);
		params.put("repasswd", confirmPassword);
		params.put("code", authcode);
		params.put("token", Account.getToken());
		// Handed back in the callback's obj so case 1 can dismiss this progress popup.
		Object[] obj = {popupwindow};
		getKeep(null, url, params, 1, obj, this);
	}

	/**
	 * onTick disables both code buttons and shows the remaining whole seconds; onFinish restores
	 * the label and re-enables them.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			authcode.setText(getString(R.string.forgetThePassword_content2));
			authcode.setClickable(true);
			soundCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			authcode.setClickable(false);
			soundCode.setEnabled(false);
			// Integer division drops the fraction: 119999 ms shows "119秒".
			authcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 获取验证码
	 * 0 短信 2语音
	 */
	public void setGetAuthcodeData(String send_type) {
		authcode.setClickable(false);
		soundCode.setEnabled(false);
		// The first tick arrives just under 121000 ms, which displays as 120秒.
		time = new TimeCount(121000, 1000);
		time.start();
		Date date = new Date();
		long nowTime = date.getTime();
		// Saved before the request is sent; if the request fails, Failure case 0 calls
		// setTimeCount to clear it.
		new ReadAndWrite(ModificationPayPasswordActivity.this).write("Time", ENROLL, nowTime + "");
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		MyApplication myApplication = (MyApplication) getApplicationContext();
		String url = myApplication.getURL() + getString(R.string.Port_Authcode);
		AbRequestParams params = new AbRequestParams();

				params.put("phone", phone);
		// type is fixed at "6"; send_type comes from the caller, "0" for SMS and "2" for voice.
		params.put("type", "6");

		params.put("send_type", send_type);

		getKeep(null, url, params, 0, null, this);
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			// Stops ticks after destruction, when onTick would still update views.
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void checkShowClipDialog() {

	}

	@Override
	public void Failure(Message msg, int requestSucceed, Throwable error, Object[] obj) {
		// Case 0 ends the cooldown so the user can ask again; case 1 re-enables submit and shows
		// the error toast only if the popup was still showing.
		switch (requestSucceed) {
		// 获取验证码
		case 0:
			setTimeCount();
			Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			break;
		// 提交
		case 1:
			submit.setEnabled(true);
			PopupWindow popupwindow = null;
			if (obj != null) {
				if (obj.length > 0) {
					popupwindow = (PopupWindow) obj[0];
				}
			}
			if (popupwindow != null) {
				if (popupwindow.isShowing()) {
					popupwindow.dismiss();
					Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void Success(Message msg, int requestSucceed, String result, Object[] obj) {
		switch (requestSucceed) {
		// 获取验证码
		case 0:
			try {

				JSONObject jsonObject = new JSONObject(result);

				// getString throws if "code" or "message" is missing. The catch then skips
				// the cooldown reset below, so the timer keeps running.
				String code = jsonObject.getString("code");
				String message = jsonObject.getString("message");
				// optString gives "" when "data" is absent, so the whole flag block is skipped.
				String data = jsonObject.optString("data");
				if (!TextUtils.isEmpty(data)) {

					JSONObject jsonObject1 = new JSONObject(data);

					if (jsonObject1.has("show_voice")) {

						String show_voice = jsonObject1.getString("show_voice");

						if ("1".equals(show_voice)) {

							//显示语音
							soundCode.setVisibility(View.VISIBLE);

						}

					}

					if (jsonObject1.has("show_tip")) {

						String show_tip = jsonObject1.getString("show_tip");

						if ("1".equals(show_tip)) {

							if (!TextUtils.isEmpty(message)) {
								MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
							}

						}

					}

					if (jsonObject1.has("show_voice_all")) {

						int show_voice_all = jsonObject1.getInt("show_voice_all");
						// Stored in the shared info, so initialize shows the voice button on a
						// later open.
						PersonalCenterFragmentNew.info.setShow_voice_all(show_voice_all);

					}

				}

				// For any code other than "1000": "5001" shows an update dialog and leaves the
				// cooldown running, and every other code resets it so the user can retry.
				if (!"1000".equals(code)) {
					if ("5001".equals(code)) {
						MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
					} else {
						setTimeCount();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// 提交
		case 1:
			submit.setEnabled(true);
			PopupWindow popupwindow = null;
			if (obj != null) {
				if (obj.length > 0) {
					popupwindow = (PopupWindow) obj[0];
				}
			}
			// The server reply is only read while the popup is still showing.
			if (popupwindow != null) {
				if (popupwindow.isShowing()) {
					popupwindow.dismiss();
					try {
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						// "1000" shows a confirmation dialog; any other code shows the server
						// message as a 3-second toast.
						if ("1000".equals(code)) {
							// 提示
							MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, true);
						} else {
							// 提示
							MyDialog.popupToast2(this, message, 3000);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			break;
		}
	}
}
