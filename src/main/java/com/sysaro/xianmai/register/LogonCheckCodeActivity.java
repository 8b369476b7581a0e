/*
 * Runs the SMS-code step of registration. On arrival it starts a 60-second resend countdown, and
 * it enables Next only while the code view holds a completed code. Each getKeep call carries a
 * request code that Success and Failure switch on: 1 resends the SMS, 2 checks the typed code with
 * the server, and 3 fetches the mini program name. A check answered with code "1000" opens
 * LogonPassWordActivity with the phone, recommend value and typed code. The mini program name is
 * fetched on the first window focus change, and a link tap made before it arrives is queued and
 * replayed once the fetch succeeds.
 */
package com.sysaro.xianmai.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.baidu.mobstat.StatService;
import com.jyn.vcview.VerificationCodeView;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.MiniProgramUtil;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.SmsApiUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码界面
 */
public class LogonCheckCodeActivity extends BaseOfActivity implements VerificationCodeView.OnCodeFinishListener {

    // 小程序内短信验证页面路径
    private static final String XIANMAI_MINI_PROGRAM_PATH = "/otherpages/member/app_sms_verification/app_sms_verification";

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.setIP)
    FrameLayout setIP;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_phone_tip)
    TextView tvPhoneTip;
    @BindView(R.id.tv_mini_program)
    TextView tvMiniProgram;

    /**
     * Cleared on the first onWindowFocusChanged call, so the "sent" toast and the mini program
     * prefetch run only once per activity instance.
     */
    boolean isShow = true;
    /**
     * True while the code view holds a completed code; isCan reads it to enable or disable Next.
     */
    boolean phoneSate = false;

    String recommend;
    String phone;
    /**
     * Holds the code last reported complete by the code view. onTextChange nulls it when the text
     * stops matching. checkInForSmsCode sends it, and it is passed on to LogonPassWordActivity as
     * the "code" extra.
     */
    String mgsCode;
    String tipMessage;

    /**
     * Stays empty until a request-3 reply with code 1000 fills it; jumpToMiniProgram treats empty
     * as "not loaded yet".
     */
    private String minaUsername = "";

    /**
     * Blocks a second request 3 while one is in flight. Both the success and the failure path
     * clear it, so a later tap can fetch again.
     */
    private boolean isRequestingMiniProgram = false;

    /**
     * Set when the user taps the mini program link before the name is loaded.
     */
    private boolean isWaitingToJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon_check_code);
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        // The phone extra is shown in the tip and sent with both the resend request and the check
        // request.
        phone = getIntent().getStringExtra("phone");
        recommend = getIntent().getStringExtra("recommend");
        tipMessage = getIntent().getStringExtra("message");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, getString(R.string.bd_page_register3));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getString(R.string.bd_page_register3));
    }

    private void initView() {
        title.setText("验证码");
        tvPhoneTip.setText("验证码已发送至" + phone);
        verificationcodeview.setOnCodeFinishListener(this);
        // Starts a 60000 ms countdown with 1000 ms ticks as soon as the screen opens. isCounting
        // stays true, so resend taps are ignored, until TimeCount.onFinish clears it.
        time = new TimeCount(60000, 1000);
        time.start();
        isCounting = true;

        // 跳转至小程序
        tvMiniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMiniProgram();
            }
        });
    }

    /**
     * 获取小程序原始ID
     */
    private void getMiniProgramID() {
        // Returns at once while a fetch is pending, so repeated taps before a reply send only one
        // request.
        if (isRequestingMiniProgram) {
            return;
        }
        isRequestingMiniProgram = true;
        MyApplication application = (MyApplication) getApplicationContext();
        String mUrl = application.getURL() + "user/getMinaName";
        AbRequestParams params = new AbRequestParams();
        // Request code 3 routes the reply to Success case 3 or to the what == 3 path of Failure;
        // the request carries no parameters.
        getKeep(null, mUrl, params, 3, null, this);
    }

    /**
     * 跳转到小程序
     */
    private void jumpToMiniProgram() {
        // Name not loaded yet: show a toast, mark the tap as waiting and fetch. Success case 3
        // then calls this method again, and with the name set it takes the else branch. If a fetch
        // is already pending, the waiting flag alone is enough.
        if (TextUtils.isEmpty(minaUsername)) {
            MyDialog.popupToast2(this, "正在初始化，请稍后...", 1500);
            isWaitingToJump = true;
            getMiniProgramID();
        } else {
            MiniProgramUtil.gotoMiniProgram(this, minaUsername, XIANMAI_MINI_PROGRAM_PATH);
        }
    }

    private void showInputMethod(Context mContext) {//自动弹起软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so the first focus change, gained or lost, triggers this once.
        // Starting the name fetch here lets it load before the link is tapped.
        if (isShow) {
            isShow = false;
            MyDialog.popupToast2(getActivity(), "短信验证码已发送", 1500);
            // 获取小程序原始ID
            getMiniProgramID();
        }
    }

    @OnClick({R.id.back, R.id.tv_next, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_next:
                checkInForSmsCode();
                break;
            case R.id.tv_time:
                // Taps during the countdown do nothing. Afterwards a new 60 s timer starts before
                // the request, so the countdown shows at once; getSmsCode's onFailure stops it
                // again if the endpoint lookup fails.
                if (isCounting) {
                    break;
                }
                time = new TimeCount(60000, 1000);
                time.start();
                isCounting = true;
                getSmsCode();
                break;
        }
    }


    @Override
    public void onTextChange(View view, String content) {
        if (view == verificationcodeview) {
            // The code counts as valid only while the text equals the code last reported by
            // onComplete. Any other text, such as 123456 becoming 12345 after a deletion, clears
            // phoneSate and forgets mgsCode, so Next stays disabled until the view completes
            // again.
            phoneSate = false;
            if (TextUtils.isEmpty(content)) {
                phoneSate = false;
            } else {
                phoneSate = content.equals(mgsCode);
            }
            if (!phoneSate) {
                mgsCode = null;
            }
            isCan();
        }
    }

    /**
     * 验证码输入完成，更新下一步按钮状态
     *
     * @param view 事件来源View
     * @param code 填写的验证码
     */
    @Override
    public void onComplete(View view, String code) {
        if (view == verificationcodeview) {
            tv2.setText("输入结束：" + code);
            // Stored before isCan, so the check request and the next screen use exactly this code.
            // An empty code leaves Next disabled.
            mgsCode = code;
            if (TextUtils.isEmpty(code)) {
                phoneSate = false;
            } else {
                phoneSate = true;
            }
            isCan();
        }
    }

    //判断按钮的颜色
    public void isCan() {
        // The disabled state also calls setEnabled(false), so a Next tap cannot reach
        // checkInForSmsCode without a completed code.
        if (phoneSate) {
            tvNext.setBackgroundResource(R.drawable.next_bule_bg);
            tvNext.setTextColor(Color.parseColor("#ffffff"));
            tvNext.setEnabled(true);
        } else {
            tvNext.setBackgroundResource(R.drawable.next_gray_bg);
            tvNext.setEnabled(false);
            tvNext.setTextColor(Color.parseColor("#222222"));
        }
    }


    //获取接口名称
    public void getSmsCode() {

        // The SMS endpoint name is looked up first and the code is sent only in onSuccess. onStart
        // is empty; onFailure stops the countdown and shows an error.
        SmsApiUtil.getApiName(this, new SmsApiUtil.SmsApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String apiName) {
                // The looked-up name becomes the last path segment of the send URL in getSmsCode2.
                getSmsCode2(apiName);
            }

            @Override
            public void onFailure() {
                // CountDownTimer.cancel does not call onFinish, so it is called here by hand. That
                // clears isCounting and shows the resend text at once, letting the user retry
                // immediately.
                time.cancel();
                time.onFinish();
                MyDialog.popupToast2(getActivity(), "短信验证码发送失败，请重试", 1500);
            }
        });

    }

    //获取短信验证码

    private void getSmsCode2(String apiName) {
        MyApplication application = (MyApplication) getApplicationContext();
        String mUrl = application.getURL() + "user/sms/" + apiName;
        AbRequestParams params = new AbRequestParams();
        // The send request uses type "0" and send_type "0"; the check in checkInForSmsCode uses
        // type "1".
        params.put("mobile", phone);
        params.put("type", "0");
        params.put("send_type", "0");
        getKeep(null, mUrl, params, 1, null, this);
    }

    //校验短信验证码
    private void checkInForSmsCode() {
        MyApplication application = (MyApplication) getApplicationContext();
        String mUrl = application.getURL() + "user/smsCheck";
        AbRequestParams params = new AbRequestParams();
        params.put("mobile", phone);
        // Next is enabled only while phoneSate is true, and onTextChange clears phoneSate and
        // mgsCode together, so this sends the last completed code.
        params.put("code", mgsCode);
        params.put("type", "1");
        getKeep(null, mUrl, params, 2, null, this);
    }


    @Override
    public void Failure(Message msg, int what, Throwable arg1, Object[] objs) {
        /**如果出现提醒则提示*/
        if (what == 3) {
            isRequestingMiniProgram = false;
        }
        if (null != arg1 && !TextUtils.isEmpty(arg1.getMessage())) {
            if (what == 1 || what == 2) {
                MyDialog.popupToast2(getActivity(), arg1.getMessage(), 3000);
            } else if (what == 3) {
                // 小程序原始ID接口失败，不提示错误
                isRequestingMiniProgram = false;
            }
        }
    }

    @Override
    public void Success(Message msg, int what, String arg1, Object[] objs) {
        /**成功了要执行操作*/

        switch (what) {
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(arg1);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Server code 1000 means the SMS was sent; any other code shows the server's
                    // message. A body missing code or message throws JSONException, which is only
                    // logged.
                    if ("1000".equals(code)) {
                        MyDialog.popupToast2(this, "短信验证码已发送", 1000);
                    } else {
                        MyDialog.popupToast2(this, message, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2://注册
                signInSucceed(arg1);
                break;
            case 3:
                // 获取小程序原始ID成功
                isRequestingMiniProgram = false;
                try {
                    JSONObject jsonObject = new JSONObject(arg1);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        minaUsername = jsonObjectData.getString("mina_username");
                        // 如果进行跳转，则直接跳转
                        if (!TextUtils.isEmpty(minaUsername) && isWaitingToJump) {
                            isWaitingToJump = false;
                            jumpToMiniProgram();
                        }
                    } else {
                        MyDialog.popupToast2(this, message, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void signInSucceed(String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // The extra keys mobile, recommend and code must match the ones LogonPassWordActivity
            // reads in onCreate. This screen is not finished, so it stays on the back stack.
            if ("1000".equals(code)) {
                startActivity(new Intent(getActivity(), LogonPassWordActivity.class).putExtra("mobile", phone).putExtra("recommend", recommend).putExtra("code", mgsCode));
            } else {
                MyDialog.popupToast2(this, message, 3000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkShowClipDialog() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending onTick and onFinish calls that would otherwise touch views of a
        // destroyed activity.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Replaced with a new timer on each resend tap once the countdown has ended.
     */
    private TimeCount time;

    /**
     * True while the countdown runs; resend taps are ignored meanwhile.
     */
    private boolean isCounting = false;

    /**
     * Shares isCounting and tvTime with the activity. Each instance is started once, and a new one
     * is built for every resend.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            isCounting = false;
            tvTime.setText("重新发送");
            tvTime.setTextColor(Color.parseColor("#F84346"));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds, truncated; for example, 42500 ms becomes 42秒后重发.
            tvTime.setText(millisUntilFinished / 1000 + "秒后重发");
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setTextColor(Color.parseColor("#f81c19"));
        }
    }

}
