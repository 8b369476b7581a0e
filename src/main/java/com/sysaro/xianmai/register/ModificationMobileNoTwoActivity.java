/*
 * Runs the second step of changing the mobile number: the user types a new number, requests a
 * verification code for it, and submits the number with the code. onClick leads to
 * setGetAuthcodeData or to submit. setGetAuthcodeData checks the number, starts a countdown and
 * sends a code request tagged what 0. submit checks both fields, shows a progress popup and sends
 * an update request tagged what 1. Success and Failure branch on that tag. The countdown's start
 * time is saved under the same Time/ForgetThePassword entry the first step uses. On success a
 * dialog shows the server message, and closing it clears the Never storage group, logs out and
 * restarts MainActivity in a new task.
 */
package com.sysaro.xianmai.register;

import android.content.Context;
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
import com.sysaro.xianmai.MainActivity;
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
 * 获取验证码界面
 */

public class ModificationMobileNoTwoActivity extends BaseOfActivity {


    /**
     * Title bar container handed to setNavigationBarLucency in onCreate.
     */
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;//标题
    /**
     * Unlike the first step, this field is editable and holds the new number that both requests
     * send.
     */
    @ViewInject(R.id.account)
    private EditText account; // 账号
    @ViewInject(R.id.authcodeEditText)
    private EditText authcodeEditText;//验证码输入框
    @ViewInject(R.id.submit)
    private Button submit;//提交
    @ViewInject(R.id.soundCode)
    private Button soundCode;
    @ViewInject(R.id.tv_mini_program)
    private TextView tvMiniProgram;
    /**
     * 本地保存倒计时起始时间所用的键
     */
    final String ENROLL = "ForgetThePassword";
    //获取验证码
    @ViewInject(R.id.authcode)
    private TextView authcode;//按钮
    //计时器
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modificationmobilenotwo);
        // 注解工具
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        // initialize reads injected views, so it must follow ViewUtils.inject.
        initialize();
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from updating views after the screen is destroyed; the stored
        // timestamp stays in place.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始数据
     */
    public void initialize() {
        setTitle();
        // The mini program link is set up here instead of in onCreate as in the first step.
        MiniProgramHelper.getInstance().initMiniProgramJump(this, tvMiniProgram);
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText(getString(R.string.ModificationMobileNo));
    }


    /**
     * 得到授权码的信息，从本地中获取上次获取的时间和现在的对比，的出剩下的秒
     */
    public void setAuthcode() {
        // 得到授权码的信息，从本地中获取上次获取的时间和现在的对比，的出剩下的秒
        ReadAndWrite readAndWrite = new ReadAndWrite(this);
        // Reads the same Time/ForgetThePassword entry the first step writes, so a timestamp saved
        // there is visible here too. An empty value means there is nothing to resume.
        String times = readAndWrite.read("Time", ENROLL);
        if (!TextUtils.isEmpty(times)) {
            // Long.decode parses the decimal millisecond string written by setGetAuthcodeData.
            long setTime = Long.decode(times);
            Date d = new Date();
            long time = d.getTime();
            // Example: requested 100000 ms ago, 100000 < 120000, so the timer runs for 20000 ms
            // and the button counts down from about 20s.
            if ((time - setTime) < (120 * 1000)) {
                long countdowntime = (120 * 1000) - (time - setTime);
                this.time = new TimeCount(countdowntime, 1000);
                this.time.start();
            }
        }
    }

    /**
     * Ends the wait early. It clears the stored timestamp, stops the timer, and calls onFinish by
     * hand because cancel does not trigger it, which restores the button text and unlocks both
     * buttons. time must already be set; setGetAuthcodeData sets it before any what 0 reply.
     */
    public void setTimeCount() {
        new ReadAndWrite(this).write("Time", ENROLL, "");
        time.cancel();//关闭
        time.onFinish();
    }

    /**
     * 提交
     */
    public void submit() {
        // The number is checked first, then the code; either one empty shows a dialog and returns
        // before the button is disabled or a request is sent.
        String mobile = account.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            MyDialog.popupDialog(this, this, "提示", "请输入新手机号码", "", "确定", true, false);
            return;
        }
        String code = authcodeEditText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            MyDialog.popupDialog(this, this, "提示", "请输入验证码", "", "确定", true, false);
            return;
        }
        // Kept disabled until the what 1 reply is handled, so repeated taps cannot send duplicate
        // updates.
        submit.setEnabled(false);
        // Carries the progress popup through getKeep so the callbacks can dismiss it as object[0].
        Object[] box = new Object[1];
        PopupWindow window = new MyDialog().popupProgressDialog(this);
        box[0] = window;
        MyApplication applicationContext = (MyApplication) getApplicationContext();
        String action = applicationContext.getURL() + getString(R.string.Port_UpdateMobile);
        AbRequestParams params = new AbRequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("token", Account.getToken());
        // Same update endpoint as the first step, which sends type 1 with the stored current
        // number.
        params.put("type", "2");
        // Request id 1 routes the reply to the what == 1 branches.
        getKeep(null, action, params, 1, box, this);
    }

    /**
     * 获取验证码（短信或语音）
     */
    public void setGetAuthcodeData(String sendType) {
        String mobile = account.getText().toString();
        // An empty number stops here, before the buttons lock, the timer starts or a timestamp is
        // stored.
        if (TextUtils.isEmpty(mobile)) {
            MyDialog.popupDialog(this, this, "提示", "请输入新手机号码", "", "确定", true, false);
            return;
        }
        authcode.setClickable(false);
        soundCode.setEnabled(false);
        // 121 s rather than the 120 s setAuthcode window, so the first tick reads about 120s.
        time = new TimeCount(121 * 1000, 1000);
        time.start();
        Date d = new Date();
        // This local variable hides the timer field; its value is the current time in
        // milliseconds, saved as the start of the wait.
        long time = d.getTime();
        ReadAndWrite readAndWrite = new ReadAndWrite(this);
        readAndWrite.write("Time", ENROLL, time + "");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        MyApplication applicationContext = (MyApplication) getApplicationContext();
        String action = applicationContext.getURL()
                + getString(R.string.Port_Authcode);
        AbRequestParams params = new AbRequestParams();
        // Sends the typed new number with type 3, where the first step sends the stored number
        // with type 8.
        params.put("phone", mobile);
        params.put("type", "3");
        params.put("send_type", sendType);
        // Request id 0; the reply reaches the what == 0 branches.
        getKeep(null, action, params, 0, null, this);
    }


    /**
     * Countdown bound to authcode and soundCode; every caller here ticks once per 1000 ms.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            authcode.setText(getString(R.string.forgetThePassword_content2));
            authcode.setClickable(true);
            soundCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            authcode.setClickable(false);
            soundCode.setEnabled(false);
            // Whole seconds left, rounded down: 7400 ms shows 7s.
            authcode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void Failure(Message msg, int what, Throwable t, Object[] object) {
        // A failed code request ends the wait at once so the user can ask again.
        if (what == 0) {
            setTimeCount();
            Hint.showToast(this, t.getMessage(), Toast.LENGTH_SHORT);
        } else if (what == 1) {
            submit.setEnabled(true);
            PopupWindow d = null;
            if (object != null && object.length > 0) {
                d = (PopupWindow) object[0];
            }
            // The toast appears only when the progress popup was still showing.
            if (d != null && d.isShowing()) {
                d.dismiss();
                Hint.showToast(this, t.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void checkShowClipDialog() {

    }

    @Override
    public void Success(Message msg, int what, String content, Object[] object) {
        if (what == 0) {
            try {
                JSONObject object1 = new JSONObject(content);
                // A missing code or message key throws JSONException and skips the rest of
                // the branch, so the countdown is not reset.
                String code = object1.getString("code");
                String message = object1.getString("message");
                String data = object1.optString("data");
                // optString returns an empty string when data is absent, so the voice and tip
                // flags are then skipped.
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("show_voice") && "1".equals(jsonObject.getString("show_voice"))) {
                        soundCode.setVisibility(View.VISIBLE);
                    }
                    if (jsonObject.has("show_voice_all")) {
                        int showAllVoice = jsonObject.getInt("show_voice_all");
                        // Updates the shared flag that the first step reads in its initialize.
                        PersonalCenterFragmentNew.info.setShow_voice_all(showAllVoice);
                    }
                    if (jsonObject.has("show_tip") && "1".equals(jsonObject.getString("show_tip")) && !TextUtils.isEmpty(message)) {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                }
                // 1000 keeps the countdown running, 5001 shows the forbidden dialog, and any other
                // code resets the countdown so the user can request again.
                if ("1000".equals(code)) {
                } else if ("5001".equals(code)) {
                    MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                } else {// 失败
                    setTimeCount();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 1) {
            submit.setEnabled(true);
            PopupWindow d = null;
            if (object != null && object.length > 0) {
                d = (PopupWindow) object[0];
            }
            // The reply is handled only while the progress popup is still showing; otherwise only
            // submit is re-enabled.
            if (d != null && d.isShowing()) {
                d.dismiss();
                try {
                    JSONObject object1 = new JSONObject(content);
                    String code = object1.getString("code");
                    String message = object1.getString("message");
                    if ("1000".equals(code)) {
                        // Resets the shared show_voice_all flag to 0 before the session ends.
                        PersonalCenterFragmentNew.info.setShow_voice_all(0);
                        // Logging out waits until the user closes this success dialog.
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false)
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Clears the Never group, which holds the account entry
                                        // the first step reads as the current number.
                                        new ReadAndWrite(ModificationMobileNoTwoActivity.this).clear("Never");
                                        MainActivity.jumpHome = true;
                                        MainActivity.jumpLogin = true;
                                        // The jump flags are set before logout. MainActivity is
                                        // then started from the application object, where
                                        // FLAG_ACTIVITY_NEW_TASK is needed because that context is
                                        // not an activity.
                                        MainActivity.logout(ModificationMobileNoTwoActivity.this, false);
                                        Intent intent = new Intent(
                                                ModificationMobileNoTwoActivity.this.getBaseContext(),
                                                MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ModificationMobileNoTwoActivity.this.getApplication().startActivity(intent);
                                    }
                                });
                    } else { // 失败
                        // On any code other than 1000, the server message is shown and the user
                        // stays on this screen to correct the input.
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick({R.id.back, R.id.submit, R.id.authcode, R.id.tv_mini_program, R.id.soundCode})
    public void onClick(View v) {
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                submit();//提交
                break;
            case R.id.authcode:
                setGetAuthcodeData("0");//获取授权码
                break;
            case R.id.soundCode:
                // Voice code; it shares the countdown and the number check with the text-code case
                // above.
                setGetAuthcodeData("2");//获取授权码
                break;
            // This case does nothing; the view is passed to MiniProgramHelper in initialize.
            case R.id.tv_mini_program:

                break;
        }
    }
}
