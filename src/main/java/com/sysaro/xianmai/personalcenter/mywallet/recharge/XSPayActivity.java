/*
 * Runs a two-step card signing flow. The amount and bank phone come from intent extras and are
 * shown in the form. Tapping the auth code button starts a 120-second countdown, writes its start
 * time under key "BindingSign" in "Time", and sends the sign request (id 1); a "1000" reply stores
 * payData. submit needs both a typed SMS code and payData before it sends the confirm request (id
 * 2), passing a progress popup that the reply handlers dismiss. A failed or rejected request 1
 * stops the countdown through setTimeCount.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

// 新生支付
public class XSPayActivity extends BaseOfActivity {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearLayout_root_title;
	@ViewInject(R.id.moneyET)
	private EditText moneyET;
	@ViewInject(R.id.bank_mobileET)
	private EditText bank_mobileET;
	@ViewInject(R.id.authCode)
	private EditText authCode;
	@ViewInject(R.id.authcode)
	private TextView authcode;

	/**
	 * Filled from the extras in setData; money is also sent with the sign request, while
	 * bank_mobile is only displayed.
	 */
	String money,bank_mobile;

	/**
	 * Null until the first auth code tap; setTimeCount is reached only from replies to request 1,
	 * which is sent only after this is assigned.
	 */
	private TimeCount time;
	
	
	/**
	 * Key under which the countdown start time is stored, and which setTimeCount clears with an
	 * empty string.
	 */
	final String ENROLL = "BindingSign";

	/**
	 * payData is set only by a successful "1000" reply to request 1 and is sent back with the
	 * confirm request; until then submit refuses to proceed.
	 */
	String payData,gotoConfirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xspay);
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
		OtherStatic.setTitleBackground(this, linearLayout_root_title);
		initialize();
	}
	// 初始化控件
	private void initialize() {
		// setData must run before setLayout, which displays the money and phone values that
		// setData reads.
		setData();
		setTitle();
		setLayout();
	}

	// 初始化数据
	public void setData() {
		Other other = new Other();
		other.setEditTextBanChinese(authCode);
		Bundle bundle = getIntent().getExtras();
		money = bundle.getString("money");
		bank_mobile = bundle.getString("bank_mobile");
	}
	// 初始化标题
	public void setTitle() {
		title.setText("新生支付");
	}

	public void setLayout() {
		moneyET.setText(money);
		bank_mobileET.setText(bank_mobile);
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}


	/**
	 * 倒计时
	 * 
	 * 此类只为几秒间刷新界面 没有获取数据
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			authcode.setClickable(false);
			// Integer division floors the seconds, e.g. 119999 ms left shows "119秒".
			authcode.setText(millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			authcode.setText(getString(R.string.BindingSign_content8));
			authcode.setClickable(true);
		}
	}
	/**
	 * 停止倒计时 清空存储的开始时间
	 */
	public void setTimeCount() {
		// Clears the stored start time, then calls onFinish directly, because
		// CountDownTimer.cancel does not invoke it; this restores the button text and makes the
		// button clickable again at once.
		new ReadAndWrite(this).write("Time", ENROLL, "");
		time.cancel();
		time.onFinish();
	}

	public void setGetAuthcodeData(){
		// Disabled right away so repeated taps cannot send duplicate sign requests before the
		// first onTick runs.
		authcode.setClickable(false);
		// 开始倒计时 , 参数1 表示一定时间内倒计时完毕并回调方法onFinish(); 参数2 表示间隔多少毫秒回调一次方法onTick(...);
		time = new TimeCount(120000, 1000);// 构造CountDownTimer对象 参数：总倒计时时间/毫秒，间隔时间/毫秒。
		time.start();// 开始
		// 获取现在的时间存入文件
		long startTime = (new Date()).getTime();
		new ReadAndWrite(this).write("Time", ENROLL, startTime + "");
		
		// 网络请求绑卡签约
		MyApplication app = (MyApplication) getApplicationContext();
		String url = app.getURL() + getString(R.string.Port_SignContactPay);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		// 操作类型:1操作
		params.put("type", "1");
		params.put("pay_way", "1");
		params.put("money", money);
		// Request id 1 routes the reply to case 1 of Success/Failure; no progress popup is passed,
		// so none is dismissed.
		getKeep(null, url, params, 1, null, this);
	}

	public void submit(){
		String str_authCode = authCode.getText().toString();
		if (TextUtils.isEmpty(str_authCode)) {
			MyDialog.popupDialog(this, this,
					"提示",
					getString(R.string.BindingSign_content7), "",
					"确定", true, false);
			return;
		}
		// Blocks a confirm request before a successful sign reply has supplied payData.
		if(TextUtils.isEmpty(payData)){
			MyDialog.popupDialog(this, this,
					"提示",
					"请获取验证码", "",
					"确定", true, false);
			return;
		}

		// 点击确认按钮后的进度对话框
		Object[] object = { new MyDialog().popupProgressDialog(this) };
		// 绑卡签约确认
		MyApplication app = (MyApplication) getApplicationContext();
		String url = app.getURL() + getString(R.string.Port_SignContactPayConfirm);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("sms_code", str_authCode);// 验证码
		params.put("payData", payData);
		params.put("pay_way", "1");
		getKeep(null, url, params, 2, object, this);
	}

	@Override
	public void Failure(Message msg, int what, Throwable error, Object object[]) {
		PopupWindow pop;
		switch (what) {
		case 1:
			// 收到反馈就销毁
			setTimeCount();
			Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			break;

		case 2:// 请求失败却对话框还显示  反馈失败
			// The error toast appears only while the popup is still showing; if it was already
			// closed, the failure passes silently.
			if (object == null || object.length <= 0) {
				pop = null;
			} else {
				pop = (PopupWindow) object[0];
			}
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
				Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void Success(Message msg, int what, String msgobj, Object object[]) {
		PopupWindow pop;
		switch (what) {
		case 1:
			String code = "";
			String message = "";
			try {
				JSONObject jsonObject = new JSONObject(msgobj);
				// A missing key throws JSONException; the catch stops the countdown and shows the
				// exception text.
				code = jsonObject.getString("code");
				message = jsonObject.getString("message");
				if("1000".equals(code)){
					String data = jsonObject.getString("data");
					// An empty data field leaves payData unchanged and the countdown running, so
					// submit may still be blocked.
					if(!TextUtils.isEmpty(data)){
						JSONObject jsonObject2 = new JSONObject(data);
						payData = jsonObject2.getString("payData");
						gotoConfirm = jsonObject2.getString("gotoConfirm");
					}
				}else if("5001".equals(code)){
					MyDialog.popupForbidden(this, this,
							"提示", message,
							"立即更新");
				}else{
					setTimeCount();
					MyDialog.popupDialog(this, this,
							"提示", message,
							"", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				setTimeCount();
				MyDialog.popupDialog(this, this,
						"提示", e.getMessage().toString(), "",
						"确定", true, false);
			}

			break;

		case 2:
			if (object == null || object.length <= 0) {
				pop = null;
			} else {
				pop = (PopupWindow) object[0];
			}
			// The confirm reply is handled only if the popup is still showing; otherwise it is
			// ignored entirely.
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
				// 结果判断是否签约确认成功
					try {
						JSONObject jsonObject = new JSONObject(msgobj);
						code = jsonObject.getString("code");
						message = jsonObject.getString("message");
						if("1000".equals(code)){
							// Result code 1 is set before the success dialog, so the caller
							// receives it whenever this activity finishes.
							setResult(1);
							// 提示签约成功
							MyDialog.popupDialog(this, this,
									"提示", message, "",
									"确定", true, true);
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
						MyDialog.popupDialog(this, this,
								"提示", e.getMessage().toString(), "",
								"确定", true, false);
					}
				}
			break;

		default:
			break;
		}

	}

	@OnClick({ R.id.back,
		R.id.authcode, 
		R.id.submit,
		})
	public void onClick(View view) {
		// The soft keyboard is hidden before every handled click, including back.
		OtherStatic.setHiddenKeyboard(this);
		switch (view.getId()) {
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
}
