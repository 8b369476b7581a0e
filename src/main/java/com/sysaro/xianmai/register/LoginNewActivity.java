/*
 * Drives a login screen that signs a user in with either a password or an SMS code, switching
 * between the two through a radio group that sets the type field. Text watchers keep three boolean
 * flags in step with the inputs, and isCan or isCanCode turns those flags into the submit button's
 * enabled state. Each network call goes through getKeep with a numeric what code (0 password
 * login, 1 SMS code, 2 SMS login, 10 mini program name), and Success and Failure switch on that
 * same code. A successful login stores the returned profile in Account, saves the account text,
 * and then picks the next screen from the response and from a cached scheme handler. A 60-second
 * TimeCount locks the code button after a code is sent, and the mini program name is fetched once
 * at creation and again on demand.
 */
package com.sysaro.xianmai.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.sysaro.xianmai.EventBusBean.RefreshHomePage;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForLogin;
import com.sysaro.xianmai.bean.user.CplConfig;
import com.sysaro.xianmai.busineseDialog.BusinessDialogManager;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.SchemeHandler;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.CloseAnAccountRejectActivity;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.UploadIdCardActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.MiniProgramUtil;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.tool.SmsApiUtil;
import com.sysaro.xianmai.tool.TaskTagManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the radio group's listener in initView, so onCheckedChanged is the only
 * place the login mode changes.
 */
public class LoginNewActivity extends BaseOfActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Created only when the server confirms an SMS code was sent; once non-null it stays set, and
     * from then on the account watcher leaves the code button to this timer.
     */
    private TimeCount time;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.phone_msg)
    EditText phoneMsg;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.agree)
    CheckBox agree;
    @BindView(R.id.agreement0)
    TextView agreement0;
    @BindView(R.id.agreement1)
    TextView agreement1;
    @BindView(R.id.agreement2)
    TextView agreement2;
    @BindView(R.id.enroll)
    TextView enroll;
    @BindView(R.id.forgetThePassword)
    TextView forgetThePassword;
    @BindView(R.id.accountX)
    ImageView accountX;
    @BindView(R.id.passwordX)
    ImageView passwordX;
    @BindView(R.id.eye)
    CheckBox eye;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.radioButton_1)
    RadioButton radioButton1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.message_code)
    TextView messageCode;
    @BindView(R.id.ll_mini_program_tip)
    LinearLayout llMiniProgramTip;
    @BindView(R.id.tv_mini_program_login)
    TextView tvMiniProgramLogin;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    /**
     * "1" means password login and "2" means SMS login; text watchers, the IME handlers and the
     * submit click read it to choose between isCan/submit and isCanCode/submitCode.
     */
    String type = "1";
    @BindView(R.id.ll_message_code)
    LinearLayout llMessageCode;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fl_text)
    FrameLayout flText;

    @BindView(R.id.linearLayout_root)
    LinearLayout linearLayoutRoot;
    @BindView(R.id.linearLayout_typeselect)
    LinearLayout linearLayoutTypeselect;
    @BindView(R.id.linearLayout_line)
    LinearLayout linearLayoutLine;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayout_root_title;
    @BindView(R.id.animationLine)
    LinearLayout animationLine;
    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.setIP)
    FrameLayout setIP;

    /**
     * Refreshed from the account field by each request method, then reused by signInSucceed to
     * save the account and by the register click to prefill the next screen; it stays null until
     * one of those requests runs.
     */
    private String mob;
    private String pas;
    /**
     * Each flag is true while its field is non-empty; the account flag is also set by initView,
     * buttonStyle and the clear button, so it is not tied only to the watcher.
     */
    Boolean accountState = false;
    Boolean passwordState = false;
    Boolean messageState = false;
    private String mgsCode;

    /**
     * Read from the launching intent; when true, every exit path (back, login, result 1 from the
     * register screen) also starts MainActivity with startConfig.
     */
    boolean isFinishGoToMain = true;
    /**
     * When true, the back and register controls are hidden, back needs a double press to close,
     * and signInSucceed skips all navigation after storing the account.
     */
    boolean unBack  = false;

    String maintain_title = "";
    String maintain_info = "";
    String maintain_time = "";

    /**
     * Static so other screens can open the same agreement page; dismissButton true is passed along
     * with the title and code_name extras.
     */
    public static void goToPrivacy(Activity activity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(activity, MyFundsManagementActivityForLogin.class);
        bundle.putString("code_name", "10");
        bundle.putString("title", "隐私政策");
        bundle.putBoolean("dismissButton", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        // Missing extra defaults to true, so a plain launch returns to MainActivity on exit.
        isFinishGoToMain = getIntent().getBooleanExtra("isFinishGoToMain", true);
        OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initView();


        // Read after initView; initView does not depend on these extras, so the order is harmless.
        unBack = getIntent().getBooleanExtra("unBack", false);
        maintain_title = getIntent().getStringExtra("maintain_title");
        maintain_info= getIntent().getStringExtra("maintain_info");
        maintain_time = getIntent().getStringExtra("maintain_time");
        if (unBack) {
            back.setVisibility(View.GONE);
            flText.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
            flText.setVisibility(View.VISIBLE);
        }

        // 初始化小程序跳转相关功能
        tvMiniProgramLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMiniProgram();
            }
        });

        // 获取小程序ID
        getMiniProgramID();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        StatService.onPageStart(this, getString(R.string.bd_page_login));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getString(R.string.bd_page_login));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish do not keep updating views after the activity
        // is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down half of back is intercepted; key-up and all other keys fall
                // through to the superclass.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (unBack) {
                        // Double-press exit: a press at time t shows the toast and records t; a
                        // second press at t+1500 finishes, while one at t+2500 is over 2000 ms and
                        // shows the toast again.
                        if ((System.currentTimeMillis() - exitTime) > 2000) {
                            MyDialog.popupToast2(getActivity(), "再按一次退出程序", 500);
                            exitTime = System.currentTimeMillis();
                        } else {
                            finish();
                        }
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_HOME:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MENU:
                return super.onKeyDown(keyCode, event);
            // Any other key that reaches the activity is passed to the superclass.
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Sets texts, restores the saved account, then wires listeners; watchers are attached after
     * the account text is set, so that setText fires no watcher and the flag is set by hand below.
     */
    private void initView() {
        radioButton.setText("密码登录");
        radioButton1.setText("短信登录");
        // VERSIONS_STATE 为 false 时显示地址设置
        if(!MyApplication.VERSIONS_STATE){
            setIP.setVisibility(View.VISIBLE);
            textViewSetIP.setText("设置");
            textViewSetIP.setVisibility(View.VISIBLE);
        }
        setAgreement();
        ReadAndWrite readAndWrite = new ReadAndWrite(this);
        // Uses the same "Never"/"account" key that signInSucceed writes, so the last account that
        // logged in is prefilled.
        String account = readAndWrite.read("Never", "account");
        this.account.setText(account);
        if(!TextUtils.isEmpty(this.account.getText().toString())) {
            accountState = true;
        }
        // Must run after the account flag is set so the code button reflects the prefilled
        // account.
        isCheckCodeState();
        setEditText();
        buttonStyle();
        radioGroup.setOnCheckedChangeListener(this);
    }
    public void setAgreement() {
        agreement1.setText("《先迈网用户协议》");
        agreement2.setText("《隐私政策》");
    }
    /**
     * Each watcher recomputes its flag and clear icon on every edit and refreshes the submit
     * button for the current mode.
     */
    public void setEditText() {
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    accountX.setVisibility(View.VISIBLE);
                    accountState = true;
                } else {
                    accountX.setVisibility(View.INVISIBLE);
                    accountState = false;
                }
                // Before any code has been sent the code button follows the account text; after
                // that the TimeCount owns its look.
                if(time ==null){
                    isCheckCodeState();
                }
                // Account changes affect both modes, so the check matching the current type is
                // used.
                if (type.equals("1")) {
                    isCan();
                } else {
                    isCanCode();
                }
            }
        });
        account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field is focused and non-empty; an empty
                // field or lost focus hides it.
                if (hasFocus && account.length() > 0) {
                    accountX.setVisibility(View.VISIBLE);
                } else {
                    accountX.setVisibility(View.INVISIBLE);
                }
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    passwordX.setVisibility(View.VISIBLE);
                    passwordState = true;
                } else {
                    passwordX.setVisibility(View.INVISIBLE);
                    passwordState = false;
                }
                // Password changes only matter in password mode, so only isCan is called.
                isCan();
            }
        });
        phoneMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    messageState = true;
                } else {
                    messageState = false;
                }
                // Code changes only matter in SMS mode, so only isCanCode is called.
                isCanCode();
            }
        });
    }
    /**
     * Syncs flags and clear icons with the current field contents, installs the keyboard Done
     * handlers, then sets the initial submit state.
     */
    private void buttonStyle() {
        if (!TextUtils.isEmpty(account.getText().toString())) {
            accountX.setVisibility(View.VISIBLE);
            accountState = true;
        } else {
            accountX.setVisibility(View.INVISIBLE);
            accountState = false;
        }

        if (!TextUtils.isEmpty(password.getText())) {
            passwordX.setVisibility(View.VISIBLE);
            passwordState = true;
        } else {
            passwordX.setVisibility(View.INVISIBLE);
            passwordState = false;
        }

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits directly when both required flags hold; it does not look at the
                // agreement checkbox, unlike the submit click.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (accountState && passwordState) {
                        submit();
                    }
                }
                // Returning false lets the editor's default Done handling run as well.
                return false;
            }
        });

        phoneMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (accountState && messageState) {
                        submitCode();
                    }
                }
                return false;
            }
        });

        if (type.equals("1")) {
            isCan();
        } else {
            isCanCode();
        }
    }

    /**
     * Password mode needs both account and password non-empty; otherwise the button shows the
     * disabled drawable and ignores clicks.
     */
    public void isCan() {
        if (accountState && passwordState) {
            submit.setBackgroundResource(R.drawable.default_submit_true_login2);
            submit.setEnabled(true);
        } else {
            submit.setBackgroundResource(R.drawable.default_submit_false_login);
            submit.setEnabled(false);
        }
    }
    /**
     * SMS mode needs both account and code non-empty; same styling rules as isCan.
     */
    public void isCanCode() {
        if (accountState && messageState) {
            submit.setBackgroundResource(R.drawable.default_submit_true_login2);
            submit.setEnabled(true);
        } else {
            submit.setBackgroundResource(R.drawable.default_submit_false_login);
            submit.setEnabled(false);
        }
    }

    /**
     * The code button is enabled only when the account has more than 10 characters: a 10-character
     * entry stays gray and unclickable, an 11-character one turns clickable with red text.
     */
    private void isCheckCodeState() {
        if(accountState){
            if(account.getText().toString().length()>10){
                messageCode.setBackgroundResource(R.drawable.bg_message_blue_code);
                messageCode.setClickable(true);
                messageCode.setTextColor(Color.parseColor("#F84346"));
            }else{
                messageCode.setBackgroundResource(R.drawable.bg_message_gray_code);
                messageCode.setClickable(false);
                messageCode.setTextColor(Color.parseColor("#999999"));
            }
        }else{
            messageCode.setBackgroundResource(R.drawable.bg_message_gray_code);
            messageCode.setClickable(false);
            messageCode.setTextColor(Color.parseColor("#999999"));
        }

    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioButton:
                type = "1";
                forgetThePassword.setVisibility(View.VISIBLE);
                llMessageCode.setVisibility(View.GONE);
                llPassword.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                llMiniProgramTip.setVisibility(View.GONE);
                isCan();
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
                radioButton.setTextColor(Color.parseColor("#333333"));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                radioButton1.setTextColor(Color.parseColor("#999999"));
                radioButton.getX();
                break;
            case R.id.radioButton_1:
                type = "2";
                forgetThePassword.setVisibility(View.GONE);
                llMessageCode.setVisibility(View.VISIBLE);
                llPassword.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
                llMiniProgramTip.setVisibility(View.VISIBLE);
                isCanCode();
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                radioButton.setTextColor(Color.parseColor("#999999"));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
                radioButton1.setTextColor(Color.parseColor("#333333"));
                radioButton1.getX();
                break;
            default:
                break;
        }
    }
    /**
     * The progress popup is passed in the objects array so Success and Failure for what 0 can
     * dismiss it.
     */
    public void submit() {
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Login);
        mob = account.getText().toString();
        pas = password.getText().toString();
        AbRequestParams ap = new AbRequestParams();
        ap.put("mobile", mob);
        ap.put("password", pas);
        // The what value 0 here is the one Success and Failure switch on to route the
        // password-login reply.
        getKeep(null, URL, ap, 0, new Object[]{popupWindow}, this);
    }

    /**
     * Resolves the SMS endpoint name first; only on success is the code request sent, and a
     * failure does nothing visible.
     */
    public void getSmsCode() {
        SmsApiUtil.getApiName(this, new SmsApiUtil.SmsApiCallback() {
            @Override
            public void onSuccess(String apiName) {
                getSmsCode2(apiName);
            }
            @Override
            public void onFailure() {
                
            }

            @Override
            public void onStart() {
                
            }
        });
    }

    /**
     * Builds the endpoint from the base URL plus "user/sms/" and the resolved name, and replies
     * arrive as what 1.
     */
    private void getSmsCode2(String apiName) {
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        String URL = ((MyApplication) getApplicationContext()).getURL() + "user/sms/" + apiName;
        mob = account.getText().toString();
        mgsCode = phoneMsg.getText().toString();
        AbRequestParams ap = new AbRequestParams();
        ap.put("mobile", mob);
        ap.put("type", "9");
        ap.put("send_type", "0");
        getKeep(null, URL, ap, 1, new Object[]{popupWindow}, this);
    }

    /**
     * Sends no progress popup, so its reply (what 2) is handled without any isShowing check.
     */
    public void submitCode() {
        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Sms_Login);
        mob = account.getText().toString();
        mgsCode = phoneMsg.getText().toString();
        AbRequestParams ap = new AbRequestParams();
        ap.put("mobile", mob);
        ap.put("code", mgsCode);
        getKeep(null, URL, ap, 2, null, this);
    }

    @Override
    public void Failure(Message msg, int what, Throwable arg0, Object[] objects) {
        switch (what) {
            case 0:
            case 1:
                // 登录或获取验证码失败
                PopupWindow popupWindow = null;
                // Failures for what 0 and 1 toast the error only if their popup was still showing.
                // The SMS login (what 2) has no popup and always toasts the error.
                if(objects != null && objects.length >0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(this, arg0.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 2:
                // 验证码登录失败
                Hint.showToast(this, arg0.getMessage(), Toast.LENGTH_SHORT);
                break;
        }
        if (what==10) {
            isRequestingMiniProgram = false;
        }
    }

    @Override
    public void Success(Message msg, int what, String str, Object[] objects) {
        PopupWindow popupWindow = null;
        switch (what) {
            case 0:
                // 登陆
                if(objects != null && objects.length >0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    signInSucceed(str);
                }
                break;
            case 1:
                // 获取验证码
                if(objects != null && objects.length >0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.getString("code");
                        String msg1 = jsonObject.getString("message");
                        // 1000 starts the resend countdown, 1025 sends the user to the register
                        // screen with the account prefilled, and any other code shows the server
                        // message.
                        if ("1000".equals(code)) {
                            MyDialog.popupToast2(this, "短信验证码已发送", 1000);
                            // 60000 ms total with 1000 ms ticks gives a 60-second lock on the code
                            // button.
                            time = new TimeCount(60000, 1000);  ///设置60秒倒数计时间隔
                            time.start();//开始计时
                        }else if ("1025".equals(code)) {
                            // Request code 10 is handled in onActivityResult, which closes this
                            // screen when the register screen returns result 1.
                            startActivityForResult(new Intent(this, LogonPhoneActivity.class).putExtra("mob", mob), 10);
                        } else {
                            MyDialog.popupToast2(this, msg1, 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                // 验证码登录
                signInSucceed(str);
                break;
            case 10:
                // 小程序ID获取
                isRequestingMiniProgram = false;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String code = jsonObject.getString("code");
                    // Any other code leaves minaUsername empty, so the next jumpToMiniProgram call
                    // asks again.
                    if ("1000".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        minaUsername = data.getString("mina_username");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }


    }
    /**
     * Shared by both login modes: parses the reply, stores the profile and decides where to go
     * next, with code 5001 and other codes shown as dialogs or toasts.
     */
    private void signInSucceed(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("message");
            if ("1000".equals(code)) {
                // The data value is read as a string and parsed again, and an empty one skips all
                // storing and navigation.
                String test = jsonObject.getString("data");
                if (!TextUtils.isEmpty(test)) {
                    JSONObject object = new JSONObject(test);
                    String id = object.getString("id");
                    MyApplication.shareImgUrl = object.getString("img_url");
                    String token = object.getString("token");
                    String realname_start = object.getString("realname_start");
                    String certification = object.getString("certification");
                    // When realname_start is "1" and certification is "0", only the certification
                    // screen is opened; nothing is stored in Account and this screen stays open.
                    if ("1".equals(realname_start) && "0".equals(certification)) {
                        gotoCertification(id, token);
                    }else {
                        // Required keys are read with getString, so a missing one throws
                        // JSONException and lands in the error dialog below, after the fields
                        // already set.
                        Account.setDefaulttShareImgUrl(MyApplication.shareImgUrl);
                        Account.setId(id);
                        Account.setToken( token);
                        Account.setAvatar(object.getString("avatar"));
                        Account.setInvite_code(object.getString("invite_code"));
                        Account.setCertification(certification);
                        Account.setCash_sum(object.getString("cash_sum"));
                        Account.setMessage_count(object.getString("message_count"));
                        Account.setInvite_img(object.getString("invite_img"));
                        Account.setMobile(object.getString("mobile"));
                        Account.setNickname(object.getString("nickname"));
                        Account.setRealname_start(realname_start);
                        Account.setIs_tasted(object.getString("is_tasted"));
                        Account.setIs_payed(object.getString("is_payed"));
                        Account.setIs_newer(object.getString("is_newer"));
                        Account.setIs_group_member(object.getString("is_group_member"));
                        Account.setSign_agreement_status(object.getString("sign_agreement_status"));
                        Account.setWx_account(object.getString("wx_account"));
                        // These keys are optional; when absent, the matching Account value is left
                        // as it was.
                        if(object.has("is_task_publisher")) {
                            Account.setIs_task_publisher(object.getString("is_task_publisher"));
                        }
                        if(object.has("is_open_service")) {
                            Account.setIsOpenService(object.getInt("is_open_service"));
                        }
                        // Stays null when the reply has no cpl_config, so setCpl_config always
                        // overwrites any earlier config.
                        CplConfig config = null;
                        if (object.has("cpl_config")){
                            JSONObject cpl_config = object.getJSONObject("cpl_config");
                            if (cpl_config!=null&&!TextUtils.isEmpty(cpl_config.toString())){
                                Gson gson = new Gson();
                                config = gson.fromJson(cpl_config.toString(), CplConfig.class);
                            }
                        }
                        Account.setCpl_config(config);
                        if (object.has("is_popup")){
                            Account.setIs_popup(object.getInt("is_popup"));
                        }
                        // Clears cached task selection and rebuilds the dialog map so they are
                        // reloaded for the newly logged-in user.
                        TaskTagManager.taskSelectInfo = null;
                        BusinessDialogManager.getInstance().initMap(getActivity());

                        if(object.has("is_bind_tb")){
                            Account.setTbkBind(object.getInt("is_bind_tb"));
                            Log.e("taobao_isXmLogin","login taobao_isXmLogin = "+object.getInt("is_bind_tb"));
                        }
                        if(object.has("auth_url")){
                            Account.setAuth_url(object.getString("auth_url"));
                        }

                        if(object.has("realname")){
                            Account.setRealname(object.getString("realname"));
                        }
                        if(object.has("true_mobile")){
                            Account.setTrue_mobile(object.getString("true_mobile"));
                        }
                        // Sent on the application's local broadcast manager so receivers of this
                        // action refresh after login.
                        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(new Intent("Action_shoppingMall_refresh"));


                        ReadAndWrite rw = new ReadAndWrite(this);
                        UploadIdCardActivity.delTempFile();
                        // This is the value initView reads back to prefill the account next time.
                        rw.write("Never", "account", mob);
                        if (type.equals(1)) {
                            rw.write("Never", "password", "");
                        }
                        // Result 1 tells a caller that started this screen for a result that login
                        // succeeded.
                        setResult(1);
                        Account.cacheAccount(this);
                        // With unBack set the method ends here, leaving the screen open after
                        // storing the account.
                        if  (!unBack) {
                            // When the reply asks for it, the rejection tips screen is opened with
                            // request code 11, and onActivityResult finishes this screen when it
                            // returns.
                            if ("1".equals(object.getString("is_cancel_reject_tips"))) {
                                String cancel_reject_tips = object.getString("cancel_reject_tips");
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(this, CloseAnAccountRejectActivity.class);
                                bundle.putString("cancel_reject_tips", cancel_reject_tips);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 11);
                            }else {
                                // 处理schemeHandler 缓存数据
                                String schemeHandlerStr = OtherStatic.getCacheJson(getActivity(), "schemeHandler");
                                // A cached, not yet handled scheme of type 1 only returns to
                                // MainActivity (if requested) and finishes; any other unhandled
                                // scheme is opened by jumpAction and its cache cleared.
                                SchemeHandler schemeHandler = gson.fromJson(schemeHandlerStr, SchemeHandler.class);
                                if (schemeHandler != null && !schemeHandler.isHandle && schemeHandler.type == 1) {

                                    if (isFinishGoToMain) {
                                        Intent i = new Intent(getActivity(), MainActivity.class);
                                        i.putExtra("startConfig", true);
                                        startActivity(i);
                                    }
                                    finish();
                                    return;
                                }else if (schemeHandler != null && !schemeHandler.isHandle) {
                                    OtherStatic.jumpAction(schemeHandler.scheme, getActivity());
                                    OtherStatic.cacheJson(getActivity(), "schemeHandler", null);
                                } else {
                                    // With no pending scheme, the screen either goes to
                                    // MainActivity or finishes and posts RefreshHomePage so an
                                    // existing home page reloads.
                                    if (isFinishGoToMain) {
                                        Intent i = new Intent(getActivity(), MainActivity.class);
                                        i.putExtra("startConfig", true);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        finish();
                                        RefreshHomePage refreshHomePage = new RefreshHomePage();
                                        EventBus.getDefault().post(refreshHomePage);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // 5001 shows the blocking dialog with an update button; every other non-1000 code
                // just toasts the server message.
                if ("5001".equals(code)) {
                    MyDialog.popupForbidden(this, this, "提示", msg, "立即更新");
                } else {
                    MyDialog.popupToast2(this, msg, 1000);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure, including a missing required key, is shown as a dialog carrying
            // the exception message.
            MyDialog.popupDialog(
                    this,
                    this,
                    "提示",
                    e.getMessage().toString(),
                    "",
                    "确定",
                    true, false);
        }

    }

    /**
     * Passes the id and token from the login reply as extras, since Account is not filled in on
     * this path.
     */
    public void gotoCertification(String id,String token) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, CertificationActivity.class);
        bundle.putString("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The superclass finishes first, then MainActivity is started when isFinishGoToMain is true;
     * the back button view calls this too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFinishGoToMain) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("startConfig", true);
            startActivity(intent);
        }
    }

    @OnClick({2131296416, 2131297725, 2131296729, 2131296707, 2131296738, 2131297809, 2131296384, 2131296385,
            2131296327, 2131297438, 2131297326, 2131297196, 2131298134})
    public void onViewClicked(View view) {
        // Clear and eye actions set this false so the keyboard stays up while the user keeps
        // typing.
        Boolean hiddenKeyboard = true;
        Boolean flag;
        switch (view.getId()) {
            // No break: clearing the account falls into the next case and also clears the password
            // and refreshes isCan.
            case R.id.accountX://清空账号
                flag = false;
                account.setText("");
                accountX.setVisibility(View.INVISIBLE);
                accountState = flag;
                if (type.equals("1")) {
                    isCan();
                } else {
                    isCanCode();
                }
                // 继续清空密码
            case R.id.passwordX://清空密码
                flag = false;
                password.setText("");
                passwordX.setVisibility(View.INVISIBLE);
                passwordState = flag;
                isCan();
                hiddenKeyboard = false;
                break;
            case R.id.eye://是否显示密码
                // The caret position is read before the input type changes and restored after, so
                // the cursor stays where it was.
                int positionS = password.getSelectionEnd();
                if (eye.isChecked()) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                Selection.setSelection(password.getText(), positionS);
                if (password.length() > 0) {
                    passwordX.setVisibility(View.VISIBLE);
                } else {
                    passwordX.setVisibility(View.INVISIBLE);
                }
                hiddenKeyboard = false;
                break;
            case R.id.fl_text://注册
                Intent register = new Intent(this, LogonPhoneActivity.class);
                // mob is only set after a login or code request, so before any request the
                // register screen gets no prefilled number.
                if (!TextUtils.isEmpty(mob)) {
                    register.putExtra("mob", mob);
                }
                startActivity(register);
                BaiDuManager.onEvent(this, "register", "register");
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.forgetThePassword://忘记密码
                Intent f = new Intent(this, ForgetThePasswordActivity.class);
                startActivity(f);
                break;
            case R.id.message_code:
                // The account must pass matcherMobile before a code is requested; otherwise only a
                // toast is shown.
                if (OtherStatic.matcherMobile(account.getText().toString())) {
                    getSmsCode();
                }else {
                    MyDialog.popupToast2(this, "请输入正确的手机号码", 1000);
                }
                break;
            case R.id.submit://登录点击
                // The agreement checkbox gates the click path; the current type picks password or
                // SMS login.
                if (agree.isChecked()) {
                    if (type.equals("1")) {
                        submit();
                    } else {
                        submitCode();
                    }
                } else {
                    MyDialog.popupToast2(this, "请先勾选同意用户协议和隐私政策", 3000);
                }
                break;
            case R.id.agreement1://用户协议
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                intent1.setClass(this, MyFundsManagementActivityForLogin.class);
                bundle1.putString("code_name", "1");
                bundle1.putString("title", "先迈网注册协议");
                bundle1.putBoolean("dismissButton", true);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.agreement2://隐私政策
                goToPrivacy(getActivity());
                break;
            case R.id.tv_mini_program_login://登录遇到问题 小程序登录
                jumpToMiniProgram();
                break;
            // Opens the environment address dialog; initView only shows this control when
            // VERSIONS_STATE is false.
            case R.id.setIP://设置环境
                MyDialog dialog = new MyDialog();
                dialog.setDialogURL(this);
                break;
            default:
                break;
        }
        if (hiddenKeyboard) {
            //隐藏软键盘
            OtherStatic.setHiddenKeyboard(this);
        }
    }

    /**
     * Stops the countdown and runs onFinish at once to restore the code button; time must already
     * be non-null.
     */
    public void setTimeCount() {
        time.cancel();//cancel()：取消
        time.onFinish();
    }

    /**
     * Inner class so its callbacks can restyle messageCode directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            messageCode.setText("获取验证码");
            messageCode.setBackgroundResource(R.drawable.bg_message_blue_code);
            messageCode.setClickable(true);
            messageCode.setTextColor(Color.parseColor("#F84346"));
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            messageCode.setBackgroundResource(R.drawable.bg_message_gray_code);
            messageCode.setClickable(false);
            messageCode.setTextColor(Color.parseColor("#999999"));
            messageCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (1 == resultCode) {
                    setResult(1);
                    if (isFinishGoToMain) {
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        i.putExtra("startConfig", true);
                        startActivity(i);
                    }
                    finish();
                }
                break;
            case 11:
                finish();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void checkShowClipDialog() {
        
    }

    // 小程序相关功能
    private static final String XIANMAI_MINI_PROGRAM_PATH = "/otherpages/member/app_sms_verification/app_sms_verification"; // 小程序路径
    /**
     * Empty until a what 10 reply with code 1000 fills it; jumpToMiniProgram treats empty as not
     * ready.
     */
    private String minaUsername = "";
    /**
     * Prevents a second request while one is pending; reset by both Success and Failure for what
     * 10.
     */
    private boolean isRequestingMiniProgram = false;

    /**
     * 获取小程序ID
     */
    private void getMiniProgramID() {
        // A call made while a request is pending is silently ignored rather than queued.
        if (isRequestingMiniProgram) {
            return;
        }
        isRequestingMiniProgram = true;
        String URL = ((MyApplication) getApplicationContext()).getURL() + "user/getMinaName";
        AbRequestParams ap = new AbRequestParams();
        getKeep(null, URL, ap, 10, null, this);
    }

    /**
     * Time of the last back press that showed the exit toast; zero means none yet, so the first
     * press always shows the toast.
     */
    private long exitTime = 0;

    /**
     * 跳转到小程序
     */
    private void jumpToMiniProgram() {
        // 检查是否有小程序ID
        if (TextUtils.isEmpty(minaUsername)) {
            // The user is told to wait and a new fetch starts; the user must tap again once the
            // name has arrived.
            MyDialog.popupToast2(this, "正在初始化，请稍后...", 1500);
            getMiniProgramID(); // 重新获取小程序ID
        } else {
            // Opens the fixed page path inside the mini program identified by the fetched name.
            MiniProgramUtil.gotoMiniProgram(this, minaUsername, XIANMAI_MINI_PROGRAM_PATH);
        }
    }
}
