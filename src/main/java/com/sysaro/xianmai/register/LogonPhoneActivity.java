/*
 * First registration screen. It reads a phone number and an optional invite code and checks the
 * phone length locally. When an invite code is given, it asks the server to verify it before
 * requesting an SMS code. The SMS request has two stages: SmsApiUtil first supplies an API name,
 * then getSmsCode2 posts to user/sms/<name>. Both network calls go through getKeep and return in
 * Success or Failure, told apart by request index (0 for the invite check, 1 for the SMS send). A
 * LogonEvent posted on EventBus closes the screen with result 1.
 */
package com.sysaro.xianmai.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.SmsApiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第一步：手机号和邀请码。邀请码有效时发送短信验证码，进入验证码界面
 */
public class LogonPhoneActivity extends BaseOfActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_recommend)
    EditText edRecommend;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Set by next() and read later by getSmsCode2 and by the SMS success branch, so they hold the
     * trimmed values from the moment Next was tapped.
     */
    String phone;
    String recommend;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon_phone);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onLogonEvent is delivered only while
        // this activity is alive.
        EventBus.getDefault().register(this);
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        title.setText("注册");
        // 登录页带来的手机号，分享链接带来的邀请码
        String mob = getIntent().getStringExtra("mob");
        if (!TextUtils.isEmpty(mob)) {
            edPhone.setText(mob);
        }
        // getExtras() returns null when the intent carries no extras, hence the null check before
        // reading the invite code.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("id"))) {
            edRecommend.setText(bundle.getString("id"));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 注册完成(密码界面关闭)时，本界面带结果1关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        // Sets result code 1 before closing, so a caller that started this screen for a result can
        // see that registration finished.
        setResult(1);
        finish();
    }

    @OnClick({R.id.back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_next:
                next();
                break;
        }
    }

    private void next() {
        phone = edPhone.getText().toString().trim();
        recommend = edRecommend.getText().toString().trim();
        // Only the length is checked, so any 11-character input passes. For example, "12345678901"
        // proceeds, while a 10-character entry shows the toast and stops.
        if (phone.length() != 11) {
            MyDialog.popupToast2(this, "请输入正确的手机号", 1500);
            return;
        }
        // An empty invite code skips the server check and goes straight to requesting the SMS
        // code.
        if (TextUtils.isEmpty(recommend)) {
            getSmsCode();
        } else {
            checkInviteCode();
        }
    }

    //校验邀请码
    private void checkInviteCode() {
        String mUrl = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CheckInviteCode);
        AbRequestParams params = new AbRequestParams();
        params.put("recommend", recommend);
        // Request index 0 routes the reply to the invite-code branch of Success.
        getKeep(null, mUrl, params, 0, null, this);
    }

    //获取接口名称
    private void getSmsCode() {
        // onStart and onFailure do nothing, so when no API name is obtained the user sees no
        // message and no SMS request is sent.
        SmsApiUtil.getApiName(this, new SmsApiUtil.SmsApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String apiName) {
                getSmsCode2(apiName);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //获取短信验证码
    private void getSmsCode2(String apiName) {
        // The endpoint path ends with the API name from SmsApiUtil; for example, a name "send"
        // gives the base URL followed by "user/sms/send".
        String mUrl = ((MyApplication) getApplicationContext()).getURL() + "user/sms/" + apiName;
        AbRequestParams params = new AbRequestParams();
        params.put("mobile", phone);
        params.put("type", "0");
        params.put("send_type", "0");
        // Request index 1 routes the reply to the SMS branch of Success.
        getKeep(null, mUrl, params, 1, null, this);
    }

    @Override
    public void Failure(Message msg, int what, Throwable arg1, Object[] objs) {
        // A toast appears only for failures that carry a non-empty message; any other failure
        // passes silently.
        if (null != arg1 && !TextUtils.isEmpty(arg1.getMessage())) {
            MyDialog.popupToast2(getActivity(), arg1.getMessage(), 3000);
        }
    }

    @Override
    public void Success(Message msg, int what, String arg1, Object[] objs) {
        switch (what) {
            case 0://邀请码
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, arg1, CheckInviteCodeInfo.class, new GsonStatic.SimpleSucceedCallBack<CheckInviteCodeInfo>() {
                    @Override
                    public void onSuceed(CheckInviteCodeInfo info) {
                        // The invite code counts as valid only when isEffective is exactly the
                        // string "1". A null info or any other value shows the invalid-code toast.
                        if (info != null && "1".equals(info.getIsEffective())) {
                            getSmsCode();
                        } else {
                            MyDialog.popupToast2(getActivity(), "邀请码无效", 3000);
                        }
                    }
                });
                break;
            case 1://短信验证码
                try {
                    JSONObject jsonObject = new JSONObject(arg1);
                    // getString throws JSONException when "code" or "message" is missing. The
                    // catch below only prints the stack trace, so the user sees nothing.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Code "1000" starts LogonCheckCodeActivity, passing along the phone, the
                    // invite code and the server message. Any other code shows the server message
                    // as a toast.
                    if ("1000".equals(code)) {
                        startActivity(new Intent(getActivity(), LogonCheckCodeActivity.class)
                                .putExtra("phone", phone).putExtra("recommend", recommend).putExtra("message", message));
                    } else {
                        MyDialog.popupToast2(this, message, 3000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
