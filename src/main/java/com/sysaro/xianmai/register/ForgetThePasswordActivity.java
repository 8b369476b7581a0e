/*
 * Runs a password-reset screen in three network steps that share one pair of callbacks: loading an
 * image captcha, asking for an SMS or voice code, and sending the new password. Each request goes
 * through getKeep with a tag number (3, 0 or 1), and Success and Failure branch on those same
 * numbers. A TimeCount countdown locks the code buttons after a code request. Its start time is
 * saved under ENROLL, so reopening the screen resumes the lock for whatever is left of 120
 * seconds. The countdown is cancelled in onDestroy, and it is reset early when a code request
 * fails or the server rejects it.
 */
package com.sysaro.xianmai.register;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetThePasswordActivity extends BaseOfActivity {
    /**
     * 标题栏
     */
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    /**
     * 标题
     */
    @ViewInject(R.id.title)
    private TextView title;

    /**
     * 图形验证码
     */
    @ViewInject(R.id.code)
    private ImageView code;

    /**
     * 获取验证码
     */
    @ViewInject(R.id.authcode)
    private TextView authcode;

    /**
     * 获取语音验证码
     */
    @ViewInject(R.id.soundCode)
    private Button soundCode;

    /**
     * 提交
     */
    @ViewInject(R.id.submit)
    private Button submit;

    /**
     * 登录账号
     */
    @ViewInject(R.id.account)
    private EditText account;

    /**
     * 短信验证码
     */
    @ViewInject(R.id.authcodeEditText)
    private EditText authcodeEditText;

    /**
     * 设置新密码
     */
    @ViewInject(R.id.password)
    private EditText password;

    /**
     * 确认密码
     */
    @ViewInject(R.id.confirmPassword)
    private EditText confirmPassword;

    /**
     * 输入验证码
     */
    @ViewInject(R.id.codeEditText)
    private EditText codeEditText;

    // 保存倒计时开始时间所用的键
    final String ENROLL = "ForgetThePassword";

    // 账号输入是否正确
    Boolean accountState = false;
    // 验证码输入是否正确
    Boolean authCodeState = false;
    // 密码输入是否正确
    Boolean passwordState = false;
    // 确认密码输入是否正确
    Boolean confirmPasswordState = false;

    /**
     * 定时器
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetthepassword);
        // Views must be injected before anything below touches the annotated fields; until then
        // those fields are null.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        // 改变状态栏图标颜色
        OtherStatic.changStatusIconCollor(getActivity(), true);
        // initialize must come after injection because setCode and the countdown write to injected
        // views.
        initialize();
    }

    @Override
    protected void onDestroy() {
        // time stays null if no countdown was ever started. Cancelling stops onTick from touching
        // the views of a destroyed screen.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始化
     */
    public void initialize() {
        setTitle();
        // A fresh captcha is fetched on every open, so the user has an image to read before asking
        // for a code.
        setLoadData();
        // Comes last so a resumed countdown can lock the buttons the layout has just shown.
        setAuthcode();


    }

    /**
     * 判断是否点过获取验证码
     */
    public void setAuthcode() {
        String startTime = new ReadAndWrite(this).read("Time", ENROLL);
        // An empty value means no lock is pending: either nothing was ever stored, or setTimeCount
        // cleared it.
        if (!TextUtils.isEmpty(startTime)) {
            // The stored text is the millisecond timestamp written by setGetAuthcodeData.
            long startLong = Long.decode(startTime);
            long endtimeLong = new Date().getTime();
            // 两次获取验证码的时间相差
            long time2 = endtimeLong - startLong;
            // 如果没超过120秒就按钮禁止
            if (time2 < 120000) {
                // Example: a code requested 45 s ago gives time2 = 45000, so the timer runs for
                // the remaining 75000 ms. At 120000 or more, nothing starts and the buttons stay
                // as the layout left them.
                time = new TimeCount(120000 - time2, 1000);
                time.start();
            }
        }
    }

    /***
     * 取消倒计时并恢复获取验证码按钮
     */
    public void setTimeCount() {
        // Clearing the stored time first stops setAuthcode from resuming a lock the next time the
        // screen opens.
        new ReadAndWrite(this).write("Time", ENROLL, "");
        // time is set whenever this runs, because tag-0 requests are only sent from
        // setGetAuthcodeData after it creates the timer.
        time.cancel();
        // cancel does not fire onFinish, so it is called directly to restore the button text and
        // re-enable both buttons.
        time.onFinish();
    }

    /**
     * 验证码
     *
     * @param codeStirng
     */
    public void setCode(String codeStirng) {
        // 清空验证码
        codeEditText.setText("");
        // Removing the JPEG data-URI prefix leaves raw Base64; any other prefix is left in place.
        codeStirng = codeStirng.replace("data:image/jpeg;base64,", "");
        Bitmap bitmap = stringtoBitmap(codeStirng);
        code.setImageBitmap(bitmap);
    }

    /**
     * base64转为bitmap
     *
     * @param string base64字符串
     * @return 解码失败时为null
     */
    public Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes that are not an image. Both cases end with a
            // null result.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 提交
     */
    public void submit() {
        // The checks run in field order and stop at the first problem, so each tap shows at most
        // one dialog. The password match is checked last.
        String account_s = account.getText().toString();
        String authcodeEditText_s = authcodeEditText.getText().toString();
        String password_s = password.getText().toString();
        String confirmPassword_s = confirmPassword.getText().toString();
        // 如果账号为空
        if (TextUtils.isEmpty(account_s)) {
            MyDialog.popupDialog(this, this, "提示",
                    getString(R.string.enroll_content2), "", "确定", true, false);
            return;
        }
        // 如果验证码为空
        if (TextUtils.isEmpty(authcodeEditText_s)) {
            MyDialog.popupDialog(
                    this,
                    this,
                    "提示",
                    getString(R.string.MobilePhoneVerification_content2),
                    "", "确定", true, false);
            return;
        }
        // 设置密码为空
        if (TextUtils.isEmpty(password_s)) {
            MyDialog.popupDialog(this, this, "提示",
                    getString(R.string.forgetThePassword_content4), "", "确定",
                    true, false);
            return;
        }
        // 确认密码为空
        if (TextUtils.isEmpty(confirmPassword_s)) {
            MyDialog.popupDialog(this, this, "提示",
                    getString(R.string.forgetThePassword_content6), "", "确定",
                    true, false);
            return;
        }
        // 设置密码和确认密码不一致
        if (!password_s.equals(confirmPassword_s)) {
            // equals compares the raw text and is case sensitive, so a trailing space in only one
            // field counts as a mismatch.
            MyDialog.popupDialog(this, this, "提示",
                    getString(R.string.enroll_content11), "", "确定", true,
                    false);
            return;

        }
        // The progress popup is passed in the data array so the tag-1 handlers in Success and
        // Failure can find and dismiss it.
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        // The URL is the application's base address followed by the reset endpoint name from
        // resources.
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_passwordReset);
        AbRequestParams params = new AbRequestParams();
        // 账号
        params.put("mobile", account_s);
        // 密码
        params.put("password", password_s);
        // 确认密码
        params.put("repassword", confirmPassword_s);
        // 验证码
        params.put("code", authcodeEditText_s);
        getKeep(null, url, params, 1, new Object[]{popupWindow}, this);


    }

    /**
     * 获取验证码
     */
    public void setGetAuthcodeData(String type) {
        // type is "0" from the text-code button and "2" from the voice button, as set in onClick.
        // The captcha is checked before the phone number, so an empty captcha is reported first.
        String code_s = codeEditText.getText().toString();
        String phone_s = account.getText().toString();
        // 输入验证码为空
        if (TextUtils.isEmpty(code_s)) {
            MyDialog.popupDialog(this, this, "提示",
                    getString(R.string.MobilePhoneVerification_content4), "",
                    "确定", true, false);
            return;
        }
        // 登录账号为空
        if (TextUtils.isEmpty(phone_s)) {
            MyDialog.popupDialog(this, this, "提示",
                    getString(R.string.enroll_content2), "", "确定", true, false);
            return;
        }
        // 当输入信息都正确时就访问服务器
        authcode.setClickable(false);
        soundCode.setEnabled(false);
        // 121000 ms is one second more than the resume limit, so the first tick computes 120999 /
        // 1000 and shows 120s rather than 119s.
        time = new TimeCount(121000, 1000);
        // The timestamp is saved right after the timer starts, so setAuthcode can resume the lock
        // even if the screen is closed at once.
        time.start();
        // 当前时间戳
        long endtimeLong = new Date().getTime();
        // 把时间写入存储
        new ReadAndWrite(this).write("Time", ENROLL, endtimeLong + "");
        // The keyboard is hidden only when a focused view with a window token exists.
        // HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_Authcode);
        // type is fixed at "7" for this screen. send_type carries the button choice, and the typed
        // captcha goes as validate_code.
        AbRequestParams params = new AbRequestParams();
        // 账号
        params.put("phone", phone_s);
        // 验证码类型
        params.put("type", "7");
        // 获取验证码的方式
        params.put("send_type", type);
        // 图形验证码
        params.put("validate_code", code_s);
        // No progress popup is shown here; the running countdown is the only feedback until
        // Success or Failure arrives for tag 0.
        getKeep(null, url, params, 0, null, this);

    }

    /**
     * 得到验证码
     */
    public void setLoadData() {
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_GetValidatecode);
        AbRequestParams params = new AbRequestParams();
        // The params are empty. The reply is handled in Success case 3, which reads validate_img.
        getKeep(null, url, params, 3, null, this);
    }

    /**
     * 失败
     *
     * @param msg
     * @param error_no
     * @param strMsg
     */
    @Override
    public void Failure(Message msg, int error_no, Throwable error, Object[] data) {
        // Branches on the tag given to getKeep: 3 for the captcha, 0 for the code request, 1 for
        // the reset.
        switch (error_no) {
            case 3:
                // 提示信息
                Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                break;
            // A failed code request unlocks the buttons at once, so the user can retry without
            // waiting out the countdown.
            case 0:
                setTimeCount();
                Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                break;
            case 1:
                // The toast appears only while the popup is still showing. If the popup was
                // already dismissed, the failure passes without any message.
                PopupWindow mPopupWindow = null;
                if (data != null && data.length > 0) {
                    mPopupWindow = (PopupWindow) data[0];

                }

                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 成功
     *
     * @param msg
     * @param error_no
     * @param strMsg
     */
    @Override
    public void Success(Message msg, int error_no, String strMsg, Object[] data) {
        String code;
        String message;
        String data_s;
        switch (error_no) {
            case 1:
                PopupWindow mPopupWindow = null;
                if (data != null && data.length > 0) {
                    mPopupWindow = (PopupWindow) data[0];

                }

                // Nothing is parsed unless the progress popup is still showing.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    try {
                        JSONObject jsonObj = new JSONObject(strMsg);
                        code = jsonObj.getString("code");
                        message = jsonObj.getString("message");
                        // On code 1000 a dialog appears only when data is non-empty, and it passes
                        // true as its last flag, unlike the error dialog. An empty data string
                        // shows nothing.
                        if ("1000".equals(code)) {
                            data_s = jsonObj.getString("data");
                            if (!TextUtils.isEmpty(data_s)) {
                                MyDialog.popupDialog(this, this, "提示", message,
                                        "", "确定", true, true);
                            }
                            return;
                        } else {
                            MyDialog.popupDialog(this, this, "提示", message, "",
                                    "确定", true, false);
                            return;
                        }
                    } catch (JSONException e) {
                        // A reply missing code or message lands here, and no dialog is shown.
                        e.printStackTrace();
                    }
                }
                break;
            case 0:
                // If code or message is missing, the JSONException skips every step below.
                // That includes the countdown reset, so the buttons stay locked until the timer
                // ends.
                try {
                    JSONObject jsonObj = new JSONObject(strMsg);
                    code = jsonObj.getString("code");
                    message = jsonObj.getString("message");
                    // optString returns an empty string for a missing data key, so a reply without
                    // data goes straight to the code check.
                    data_s = jsonObj.optString("data");
                    if (!TextUtils.isEmpty(data_s)) {
                        JSONObject object = new JSONObject(data_s);
                        // A show_voice of "1" reveals the voice button; nothing in this class
                        // hides it again.
                        if (object.has("show_voice")) {
                            String show_voice = object.getString("show_voice");
                            if ("1".equals(show_voice)) {
                                soundCode.setVisibility(View.VISIBLE);
                            }
                        }
                        // 验证码
                        if (object.has("validate_img")) {
                            // A new validate_img replaces the captcha image and clears the typed
                            // captcha through setCode.
                            String codeStirng = object.getString("validate_img");
                            if (!TextUtils.isEmpty(codeStirng)) {
                                setCode(codeStirng);
                            }

                        }


                        // A show_tip of "1" shows the server message as a plain dialog, separately
                        // from the code check below.
                        if (object.has("show_tip")) {
                            String show_tip = object.getString("show_tip");
                            if ("1".equals(show_tip)) {
                                if (!TextUtils.isEmpty(message)) {
                                    MyDialog.popupDialog(this, this, "提示",
                                            message, "", "确定", true, false);
                                }
                            }
                        }
                    }

                    // Code 1000 keeps the countdown running, and 5001 opens the update dialog and
                    // also keeps it. Any other code, for example "2002", calls setTimeCount to
                    // unlock the buttons.
                    if ("1000".equals(code)) {
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message,
                                "立即更新");
                    } else {
                        setTimeCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    // 将字符串转换成jsonObj对象
                    JSONObject jsonObj = new JSONObject(strMsg);
                    // 取出状态码
                    code = jsonObj.getString("code");
                    message = jsonObj.getString("message");
                    if ("1000".equals(code)) {
                        // getString throws when data is missing, and so does a data object without
                        // validate_img. Both end in the catch, and the old image stays.
                        data_s = jsonObj.getString("data");
                        if (!TextUtils.isEmpty(data_s)) {
                            JSONObject object = new JSONObject(data_s);
                            setCode(object.getString("validate_img"));
                        }
                    } else if ("5001".equals(code)) {
                        // 5001 gets the same update dialog as in case 0; any other code shows the
                        // server message.
                        MyDialog.popupForbidden(this, this, "提示", message,
                                "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "",
                                "确定", true, false);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
        }
    }

    /**
     * 设置标题
     */
    public void setTitle() {
    }

    /**
     * 点击
     *
     * @param v
     */
    @OnClick({R.id.code, R.id.authcode, R.id.submit, R.id.back, R.id.leftTitleImage, R.id.soundCode})
    public void onClick(View v) {
        OtherStatic.setHiddenKeyboard(this);
        // The keyboard is hidden before any branch runs, including back.
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.code://得到验证码
                setLoadData();
                break;
            // Both code buttons share setGetAuthcodeData and differ only in send_type: "0" for
            // text, "2" for voice.
            case R.id.authcode://获取验证码
                setGetAuthcodeData("0");
                break;
            case R.id.soundCode://获取语音验证码
                setGetAuthcodeData("2");
                break;
            case R.id.submit://提交
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 定时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label from resources. This runs either when the timer ends or when
            // setTimeCount calls it directly.
            authcode.setText(getString(R.string.forgetThePassword_content2));
            authcode.setClickable(true);
            soundCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disabling again on each tick also covers the timer resumed by setAuthcode, where
            // nothing disabled the buttons beforehand.
            authcode.setClickable(false);
            soundCode.setEnabled(false);
            // Integer division drops the fraction: 120999 ms shows 120s and 999 ms shows 0s.
            authcode.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
