/*
 * Lets the user confirm account closure by requesting a verification code for their phone and then
 * submitting it; a server reply of "1000" on submit opens AccountOffReasonActivity. Tapping a code
 * button calls setGetAuthcodeData, which locks both code buttons and starts a 121-second
 * TimeCount. It also writes the send time to ReadAndWrite and posts a request with enterType 0.
 * submit posts with enterType 2 and passes its progress popup in the Object[] so the callbacks can
 * dismiss it. Success and Failure branch on that enterType, and setTimeCount is the single path
 * that clears the stored time and unlocks the buttons early.
 */
package com.sysaro.xianmai.personalcenter.CloseAnAccount;

import android.content.Intent;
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
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证
 */
public class MobilePhoneVerificationActivity extends BaseOfActivity {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;       //布局

    @ViewInject(R.id.title)
    private TextView title;                             //标题

    @ViewInject(R.id.phonenumber)
    private TextView phonenumber;                       //当前手机号码

    @ViewInject(R.id.authcodeEditText)
    private EditText authcodeEditText;                  //验证码输入框

    @ViewInject(R.id.authcode)
    private TextView authcode;                          //获取验证码

    @ViewInject(R.id.soundCode)
    private Button soundCode;                          //获取语音验证码

    @ViewInject(R.id.submit)
    private Button submit;                              //提交

    /**
     * Replaced by a new timer on every code request; setTimeCount and onDestroy cancel whichever
     * one is current.
     */
    private TimeCount time;                             //倒计时

    /**
     * Key under the "Time" store that holds the time the last code was sent; setTimeCount writes
     * an empty string to it.
     */
    final String ENROLL = "MobilePhoneVerification";

    /**
     * Number sent with the code request, read from the stored "account" value rather than from the
     * number shown in phonenumber.
     */
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject so the @ViewInject fields can be bound,
        // and initialize must come after both because it writes to those fields.
        setContentView(R.layout.activity_mobliephoneverification);
        //注解注入
        ViewUtils.inject(this);
        //设置透明状态栏
        OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
        //设置标题栏背景
        OtherStatic.setTitleBackground(this, linearLayout_root_title);
        initialize();
    }

    /**
     * 初始化数据
     */
    private void initialize() {
        setTitle();
        phonenumber.setText(Account.getMobile());
        phone = new ReadAndWrite(this).read("Never", "account");
        // The voice button is shown only when the shared flag is "1"; otherwise it keeps its
        // layout visibility, though a later code response can still reveal it.
        if ("1".equals(PersonalCenterFragmentNew.info.getShow_voice_all()))
            soundCode.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText("手机验证");
    }

    /**
     * 设置关于倒计时
     */
    public void setTimeCount() {
        // CountDownTimer.cancel does not call onFinish, so onFinish is called by hand to restore
        // the button text and re-enable both buttons right away.
        new ReadAndWrite(this).write("Time", ENROLL, "");
        if (time != null) {
            time.cancel();
            time.onFinish();
        }
    }

    /**
     * 获取验证码
     */
    public void setGetAuthcodeData(String type) {
        // Both buttons are locked before the request goes out so repeated taps cannot start a
        // second timer or send a second request.
        authcode.setClickable(false);
        soundCode.setEnabled(false);
        // Ticks come every 1000 ms, and onTick shows the remaining time by integer division, so
        // 120999 ms left displays as "120s".
        time = new TimeCount(121000, 1000);
        time.start();

        long sysTime = new Date().getTime();
        new ReadAndWrite(this).write("Time", ENROLL, sysTime + "");

        //关闭输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus can return null when no view has focus, so it is checked before asking
        // for its window token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(MobilePhoneVerificationActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        String getAuthCodeUrl = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Authcode);
        AbRequestParams abRequestParams = new AbRequestParams();
        // type is fixed at "4", and send_type comes from onClick ("0" for the text-code button,
        // "2" for the voice button); enterType 0 routes the reply to case 0 of Success or Failure.
        abRequestParams.put("phone", phone);
        abRequestParams.put("type", "4");
        abRequestParams.put("send_type", type);
        getKeep(null, getAuthCodeUrl, abRequestParams, 0, null, this);
    }

    /**
     * 提交
     */
    public void submit() {
        String code = authcodeEditText.getText().toString();

        // An empty code shows a dialog and sends nothing, so the submit button stays enabled.
        if (TextUtils.isEmpty(code)) {
            MyDialog.popupDialog(this, this, "提示", getString(R.string.MobilePhoneVerification_content2), "", "确定", true, false);
        } else {
            // Stays disabled until Success or Failure case 2 turns it back on.
            submit.setEnabled(false);
            //加载进度条弹窗
            PopupWindow popupProgress = new MyDialog().popupProgressDialog(this);

            //获取提交地址
            final String submitUrl = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Authentication);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("code", code);
            // The popup travels with the request so the callback can close it; its first slot is
            // read back as object[0].
            Object[] obj = {popupProgress};
            getKeep(null, submitUrl, params, 2, obj, this);
        }
    }

    @Override
    public void Failure(Message msg, int enterType, Throwable e, Object[] object) {
        switch (enterType) {
            case 0:   //获取验证码
                // A failed code request resets the countdown so the user can ask again at once.
                setTimeCount();
                Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
                break;
            case 2:        //提交
                submit.setEnabled(true);
                PopupWindow popBack = null;
                if (object != null && object.length > 0)
                    popBack = (PopupWindow) object[0];
                // The toast appears only if the popup is still showing; if it was already closed,
                // the error passes without a message.
                if (popBack != null && popBack.isShowing()) {
                    popBack.dismiss();
                    Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void Success(Message msg, int enterType, String data, Object[] object) {
        JSONObject JSONObject;
        switch (enterType) {
            case 0:   //获取验证码
                try {
                    JSONObject = new JSONObject(data);
                    String code = JSONObject.getString("code");     //判定代码
                    String message = JSONObject.getString("message");     //消息
                    String dataObj = JSONObject.optString("data");
                    // An empty or missing "data" skips the voice and tip flags. A missing "code"
                    // or "message" key throws JSONException, which is caught below and leaves the
                    // countdown running.
                    if (!TextUtils.isEmpty(dataObj)) {
                        JSONObject jsonObject = new JSONObject(dataObj);
                        if (jsonObject.has("show_voice") && "1".equals(jsonObject.getString("show_voice"))) {
                            soundCode.setVisibility(View.VISIBLE);
                        }
                        if (jsonObject.has("show_voice_all")) {
                            // getInt throws JSONException on a non-numeric value, which is caught
                            // below like a missing key.
                            int showVoiceAll = jsonObject.getInt("show_voice_all");
                            PersonalCenterFragmentNew.info.setShow_voice_all(showVoiceAll);
                        }
                        if (jsonObject.has("show_tip") && "1".equals(jsonObject.getString("show_tip")) && !TextUtils.isEmpty(message)) {
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                        }
                    }
                    // "1000" and "5001" both leave the countdown running; only other codes unlock
                    // the buttons through setTimeCount.
                    if ("1000".equals(code)) {
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        setTimeCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:    //提交
                submit.setEnabled(true);
                //关闭进度条弹窗
                PopupWindow popBack = null;
                if (object != null && object.length > 0)
                    popBack = (PopupWindow) object[0];
                // The reply is parsed only while the popup is still showing, so a reply that
                // arrives after it was closed is ignored.
                if (popBack != null && popBack.isShowing()) {
                    popBack.dismiss();

                    try {
                        JSONObject = new JSONObject(data);
                        String code = JSONObject.getString("code");     //判定代码
                        String message = JSONObject.getString("message");     //消息

                        if ("1000".equals(code)) {
                            Intent intent = new Intent();
                            intent.setClass(MobilePhoneVerificationActivity.this, AccountOffReasonActivity.class);
                            // Request code 100; onActivityResult clears the input whatever request
                            // or result code comes back.
                            startActivityForResult(intent, 100);
                        } else if ("5001".equals(code)) {
                            //强制更新弹窗
                            MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                        } else {
                            // The rejected code is cleared before the server message is shown so
                            // the user types a fresh one.
                            clearEditText();
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyDialog.popupDialog(this, this, "提示", e.getMessage().toString(), "", "确定", true, false);
                    }
                }
                break;
        }
    }

    /**
     * 清空数据
     */
    public void clearEditText() {
        authcodeEditText.setText("");
    }

    @OnClick({R.id.back , R.id.authcode, R.id.soundCode, R.id.submit, 2131297082})
    public void onClick(View v) {
        // The keyboard is hidden for every bound click before the switch runs.
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.authcode:
                setGetAuthcodeData("0");
                break;
            case R.id.soundCode:
                setGetAuthcodeData("2");
                break;
            case R.id.submit:   //提交
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on any return, so coming back from the reason screen always shows an empty code
        // field.
        clearEditText();
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Stopping the timer here keeps onTick and onFinish from touching views after the
            // activity is gone.
            time.cancel();
        }
        super.onDestroy();
    }

    //验证码倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长，和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button label and unlocks both buttons, whether the timer ran out or
            // setTimeCount called this directly.
            authcode.setText(getString(R.string.MobilePhoneVerification_content5));
            authcode.setClickable(true);
            soundCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick locks the buttons again, which keeps them locked for the whole countdown.
            authcode.setClickable(false);
            soundCode.setEnabled(false);
            authcode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
