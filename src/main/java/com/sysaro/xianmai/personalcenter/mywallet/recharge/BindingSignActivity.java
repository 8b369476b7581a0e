/*
 * Binds a bank card for signing: it loads the user's card details, sends an SMS verification code,
 * and submits that code to confirm the signing. onCreate leads into setLoadData, which fetches the
 * card data (actionType 0) and fills the form through setLayout. Tapping the code button calls
 * setGetAuthcodeData, which starts a two-minute countdown and requests the SMS (actionType 1); the
 * reply stores signContractData. submit sends the code together with signContractData (actionType
 * 2), so an SMS reply must arrive before signing can go through. Each request's actionType routes
 * its reply to the matching case in Success or Failure.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

/**
 * 绑卡签约
 */

public class BindingSignActivity extends BaseOfActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.authcode)
    private TextView authcode;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;

    @ViewInject(R.id.loading)
    private LinearLayout loading;//加载
    @ViewInject(R.id.reload)
    private LinearLayout reload;//重新加载

    @ViewInject(R.id.bankcard)
    private EditText bankcard;

    @ViewInject(R.id.bank_name)
    private EditText bank_name;

    @ViewInject(R.id.idno)
    private EditText idno;

    @ViewInject(R.id.phone)
    private EditText phone;

    @ViewInject(R.id.name)
    private EditText name;

    @ViewInject(R.id.authCode)
    private EditText authCode;

    /**
     * Card values from the load reply; only setLayout copies them into the form.
     */
    String bankcardValue;
    String bank_nameValue;
    String idnoValue;

    /**
     * Token returned by the SMS reply. It stays null until that reply succeeds with data, and
     * submit refuses to send while it is empty.
     */
    String signContractData;
    final String ENROLL = "BindingSign";

    /**
     * Created fresh on each SMS request, so it is null until the first request.
     */
    private TimeCount time;

    /**
     * Stays "" when the load reply has no bank_mobile, so the phone field is left blank for the
     * user to fill.
     */
    String phoneString = "";//银行预留手机号
    String realnameString = "";//姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindingsign);
        // Injection must run before anything below touches the annotated views, or they would
        // still be null.
        ViewUtils.inject(this);
        //设置沉浸式状态栏
        OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
        linearLayout_root_title.setBackgroundColor(getResources().getColor(R.color.white));
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    private void initialize() {
        setData();
        setTitle();
        // Starts a network request; the form is filled later in Success case 0, not here.
        setLoadData();
    }

    /**
     * 设置数据
     */
    public void setData() {
        Other other = new Other();
        other.setEditTextBanChinese(authCode);//禁止输入中文
    }

    public void setTitle() {
        title.setText("绑卡签约");
    }

    /**
     * Called only from Success case 0 once all required fields have parsed; the bank name field
     * gets a fixed savings-card suffix after five spaces.
     */
    public void setLayout() {
        bankcard.setText(bankcardValue);    //银行卡
        bank_name.setText(bank_nameValue + "     储蓄卡");
        idno.setText(idnoValue);    //身份证号

        phone.setText(phoneString);    //手机号
        name.setText(realnameString);    //姓名
    }

    /**
     * 设置重新加载状态
     *
     * @param state 0：重新加载的界面，1：加载中（loading），2：加载成功，其他：重新加载的界面
     */
    public void setReloadState(int state) {

        // Cases 0 and default give the same result; only 1 shows the spinner, and 2 hides both
        // panels so the loaded form shows.
        switch (state) {
            case 0:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置计时
     */
    public void setTimeCount() {
        // Clears the stored start time that setGetAuthcodeData wrote under the same keys.
        new ReadAndWrite(this).write("Time", "BindingSign", "");
        time.cancel();
        // cancel() does not run onFinish, so it is called directly to restore the button text and
        // make it clickable again at once.
        time.onFinish();
    }

    /**
     * 获取数据
     */
    public void setLoadData() {
        // Shows the spinner first; Success case 0 later switches to 2 or 0, and Failure case 0
        // switches to 0.
        setReloadState(1);
        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_GetSinContractData);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // actionType 0 sends the reply to case 0 of Success or Failure.
        getKeep(null, URL, params, 0, null, this);
    }

    /**
     * 获取短信验证码
     */
    public void setGetAuthcodeData() {
        // Disabled before the countdown starts; onTick keeps it disabled and onFinish or
        // setTimeCount enables it again.
        authcode.setClickable(false);
        // 120000 ms total with 1000 ms ticks; for example, 119400 ms left shows as 119秒 in onTick.
        time = new TimeCount(120000, 1000);   //设置2分钟倒计时
        time.start();
        long times = new Date().getTime();
        // Saves the start time in milliseconds under "Time"/"BindingSign"; setTimeCount resets it
        // to "".
        new ReadAndWrite(this).write("Time", "BindingSign", times + "");
        //与服务器连接

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a focused view has a window token; otherwise there is
        // nothing to hide.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Uses the phone field as it stands now, which setLayout filled from bank_mobile but the
        // user may have edited.
        String phone_content = phone.getText().toString();

        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_SendSignContractSmsCode);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("mobile", phone_content);
        params.put("pay_way", "1");
        // actionType 1 routes the reply to case 1, where signContractData is saved or the
        // countdown is reset.
        getKeep(null, URL, params, 1, null, this);
    }

    /**
     * 提交数据
     */
    public void submit() {
        // Checks run in order (phone, code, then signContractData), and only the first failing one
        // shows its dialog.
        String phone_content = phone.getText().toString();
        String authCode_content = authCode.getText().toString();
        if (TextUtils.isEmpty(phone_content)) {//手机号码为空
            MyDialog.popupDialog(this, this, "提示", getString(R.string.BindingSign_content6), "", "确定", true, false);
            return;
        }
        if (TextUtils.isEmpty(authCode_content)) {//验证码为空
            MyDialog.popupDialog(this, this, "提示", getString(R.string.BindingSign_content7), "", "确定", true, false);
            return;
        }
        if (TextUtils.isEmpty(signContractData)) {//尚未获取验证码
            MyDialog.popupDialog(this, this, "提示", "请获取验证码", "", "确定", true, false);
            return;
        }

        // The progress popup travels in obj so that Success and Failure case 2 can dismiss it.
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        Object[] obj = {popupWindow};

        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_ConfirmSignContract);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("sms_code", authCode_content);
        params.put("pay_way", "1");
        params.put("signContractData", signContractData);
        // actionType 2 is the signing confirmation handled in case 2 of the callbacks.
        getKeep(null, URL, params, 2, obj, this);
    }

    @Override
    public void Failure(Message msg, int actionType, Throwable error, Object[] object) {
        switch (actionType) {
            case 0:
                // A failed card load shows the error text and then the reload panel, so the user
                // can retry through the reload views.
                Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
            case 1:
                // A failed SMS request ends the countdown at once, so the user can ask for a code
                // again.
                setTimeCount();
                Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                break;
            case 2:
                PopupWindow popupWindow = null;
                if (object != null && object.length > 0) {
                    popupWindow = (PopupWindow) object[0];
                }
                // The toast appears only if the progress popup was still showing; otherwise the
                // failure passes silently.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void Success(Message msg, int actionType, String content, Object[] object) {
        // Stays true unless case 0 parses non-empty data; it then chooses between the reload panel
        // and the loaded form.
        boolean errorToast = true;
        switch (actionType) {
            case 0:
                try {
                    JSONObject json = new JSONObject(content);
                    // Every case reads code and message first; a missing key throws JSONException
                    // and skips the rest of that branch.
                    String code = json.getString("code");
                    String message = json.getString("message");
                    if ("1000".equals(code)) {//成功
                        String data = json.getString("data");
                        if(!TextUtils.isEmpty(data)){
                            JSONObject jsonObject = new JSONObject(data);
                            bank_nameValue = jsonObject.getString("bank_name");
                            // bank_name, bankcard and idno are required, and a missing one throws,
                            // which leaves the reload panel showing; bank_mobile and realname
                            // below are optional.
                            bankcardValue = jsonObject.getString("bankcard");
                            idnoValue = jsonObject.getString("idno");
                            if(jsonObject.has("bank_mobile")){
                                phoneString = jsonObject.getString("bank_mobile");
                            }
                            if(jsonObject.has("realname")){
                                realnameString = jsonObject.getString("realname");
                            }
                            setLayout();
                            errorToast = false;
                        }
                    } else if ("5001".equals(code)) {
                        // Code "5001" opens the forbidden popup with an update button instead of
                        // the plain message dialog, and this path also ends on the reload panel.
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //未加载到数据时显示重新加载页面
                if (errorToast) {
                    setReloadState(0);
                } else {

                    setReloadState(2);
                }
                break;
            case 1:
                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.getString("code");
                    String message = json.getString("message");
                    if ("1000".equals(code)) {//成功
                        String data = json.getString("data");
                        if(!TextUtils.isEmpty(data)){
                            JSONObject jsonObject = new JSONObject(data);
                            // Saved for submit; if data is empty, the previous value (or null) is
                            // kept.
                            signContractData = jsonObject.getString("signContractData");
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        // Any code other than "1000" and "5001" resets the countdown so a new code
                        // can be requested; "5001" leaves the countdown running.
                        setTimeCount();
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                PopupWindow popupWindow = null;
                if (object != null && object.length > 0) {
                    popupWindow = (PopupWindow) object[0];
                }
                // If the popup was already dismissed, the reply is ignored entirely, including a
                // success.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject json = new JSONObject(content);
                        String code = json.getString("code");
                        String message = json.getString("message");
                        if ("1000".equals(code)) {//成功
                            // Result 1 tells the calling screen that signing succeeded.
                            setResult(1);
                            MyDialog.popupDialog(this, this, "提示", "签约成功", "", "确定", true, true);
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply shows the parse error text in a dialog rather than
                        // failing silently.
                        MyDialog.popupDialog(this, this, "提示", e.getMessage().toString(), "", "确定", true, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * An inner class so it can reach the authcode view of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            authcode.setText(getString(R.string.BindingSign_content8));
            authcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            authcode.setClickable(false);
            // Integer division drops the remainder, so 45300 ms remaining displays as 45秒.
            authcode.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        // time is null if no SMS was ever requested; cancelling stops ticks that would otherwise
        // update a destroyed screen.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.authcode, R.id.imageview_wifi, R.id.textview_failure,R.id.textview_reload, R.id.submit})
    public void onClick(View view) {
        // The keyboard is hidden for every click before the handler runs; the three reload views
        // all restart the card load.
        OtherStatic.setHiddenKeyboard(this);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.authcode:
                setGetAuthcodeData();
                break;
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                setLoadData();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }
}
