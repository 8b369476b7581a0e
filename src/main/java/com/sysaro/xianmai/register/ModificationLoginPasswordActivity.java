/*
 * Lets a logged-in user change the login password. It sends a verification code to the account's
 * own mobile number, then submits that code with the new password and its confirmation. Both
 * requests go through getKeep and return in Success or Failure, with index 0 for the code request
 * and 1 for the submit. A TimeCount countdown locks the code button from the moment the request is
 * sent, and a failed code request cancels it so the button works again. Submitting disables the
 * submit button and shows a progress popup, which travels in the request's object array so the
 * callbacks can dismiss it.
 */
package com.sysaro.xianmai.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码：向本人手机发送验证码，校验后设置新的登录密码
 */
public class ModificationLoginPasswordActivity extends BaseOfActivity {
	/**
	 * Created anew on each code request. onDestroy cancels it so ticks stop updating views once
	 * the screen is gone.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modification_login_password);
		// 注入view和事件
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
		OtherStatic.changStatusIconCollor(getActivity(), true);
		title.setText(getString(R.string.modificationLoginPassword));
		// Shown read-only because the code request always uses Account.getMobile(), not anything
		// typed here.
		account.setEnabled(false);
		account.setText(Account.getMobile());
	}

	@OnClick({R.id.back, R.id.authcode, R.id.submit})
	public void onClick(View v) {
		//关闭软键盘
		OtherStatic.setHiddenKeyboard(this);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.authcode:
			setGetAuthcodeData();
			break;
		case R.id.submit:
			submit();
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	public void setGetAuthcodeData() {
		// Made unclickable before the request so a second tap cannot send another one;
		// TimeCount.onFinish restores it.
		authcode.setClickable(false);
		// Runs 121 seconds with a tick each second. The label shows whole seconds left by integer
		// division, so 120999 ms remaining displays 120秒.
		time = new TimeCount(121000, 1000);
		time.start();
		MyApplication myApplication = (MyApplication) getApplicationContext();
		String url = myApplication.getURL() + getString(R.string.Port_Authcode);
		AbRequestParams params = new AbRequestParams();
		params.put("phone", Account.getMobile());
		params.put("type", "5");
		params.put("send_type", "0");
		getKeep(null, url, params, 0, null, this);
	}

	public void submit() {
		String authcode = authcodeEditText.getText().toString();
		String password = this.password.getText().toString();
		String confirmPassword = this.confirmPassword.getText().toString();
		// Checks run in order: code present, password present, password equal to confirmation. The
		// first failing check shows its toast and stops; an empty confirmation with a non-empty
		// password fails the equality check.
		if (TextUtils.isEmpty(authcode)) {
			MyDialog.popupToast2(this, "请输入验证码", 3000);
			return;
		} else if (TextUtils.isEmpty(password)) {
			MyDialog.popupToast2(this, "请输入新的密码", 3000);
			return;
		} else if (!password.equals(confirmPassword)) {
			MyDialog.popupToast2(this, getString(R.string.enroll_content11), 3000);
			return;
		}
		// Stays disabled until a callback for index 1 re-enables it, which blocks duplicate
		// submits.
		submit.setEnabled(false);
		PopupWindow popupwindow = new MyDialog().popupProgressDialog(this);
		MyApplication myApplication = (MyApplication) getApplicationContext();
		String url = myApplication.getURL() + getString(R.string.Port_UpdatePassword);
		AbRequestParams params = new AbRequestParams();
		params.put("passwd", password);
		params.put("repasswd", confirmPassword);
		params.put("code", authcode);
		params.put("token", Account.getToken());
		// Passing the popup with the request lets Failure and Success dismiss it without keeping
		// it in a field.
		Object[] obj = {popupwindow};
		getKeep(null, url, params, 1, obj, this);
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			authcode.setText(getString(R.string.forgetThePassword_content2));
			authcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			authcode.setClickable(false);
			authcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void Failure(Message msg, int requestSucceed, Throwable error, Object[] obj) {
		switch (requestSucceed) {
		case 0:
			// cancel() stops further ticks, and calling onFinish directly resets the label and
			// re-enables the button at once instead of waiting out the countdown.
			time.cancel();
			time.onFinish();
			Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			break;
		case 1:
			submit.setEnabled(true);
			if (obj != null && obj.length > 0 && obj[0] != null) {
				((PopupWindow) obj[0]).dismiss();
			}
			Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			break;
		}
	}

	@Override
	public void Success(Message msg, int requestSucceed, String result, Object[] obj) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			switch (requestSucceed) {
			case 0:// 获取验证码
				// For the code request only a code other than "1000" needs handling. The countdown
				// is reset as on network failure, and the server message is shown.
				if (!"1000".equals(code)) {
					time.cancel();
					time.onFinish();
					MyDialog.popupToast2(this, message, 3000);
				}
				break;
			case 1:// 提交
				submit.setEnabled(true);
				if (obj != null && obj.length > 0 && obj[0] != null) {
					((PopupWindow) obj[0]).dismiss();
				}
				// On "1000" the server message is shown in a dialog; any other code shows it as a
				// toast.
				if ("1000".equals(code)) {
					MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, true);
				} else {
					MyDialog.popupToast2(this, message, 3000);
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure on the submit reply restores the button and popup as Failure does.
			// For the code request it is only logged, and the countdown keeps running.
			if (requestSucceed == 1) {
				submit.setEnabled(true);
				if (obj != null && obj.length > 0 && obj[0] != null) {
					((PopupWindow) obj[0]).dismiss();
				}
				Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
			}
		}
	}
}
