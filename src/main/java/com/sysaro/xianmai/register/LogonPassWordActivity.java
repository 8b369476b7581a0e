/*
 * Runs the last registration step: it takes the phone, SMS code and recommend value from
 * LogonCheckCodeActivity's extras, collects a password twice and posts everything to the
 * registration endpoint. Two text watchers keep passWord and rePassWord in step with the fields
 * and enable Submit once both are non-empty. The tap then checks length and equality before
 * sending. The reply is parsed as RegisterSmsInfo: accounts flagged as group numbers go to
 * CertificationActivity with their id and token, while the others are stored in Account and sent
 * to MainActivity, and both paths post a LogonEvent and finish after 3000 ms.
 */
package com.sysaro.xianmai.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.busineseDialog.BusinessDialogManager;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.UploadIdCardActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.tool.TaskTagManager;

import net.zalvovan.util.CheckDoubleRequestHelper;

import org.greenrobot.eventbus.EventBus;

public class LogonPassWordActivity extends BaseOfActivity {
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
    @BindView(R.id.ed_phone_pass)
    EditText edPhonePass;
    @BindView(R.id.ed_phone_pass_word)
    EditText edPhonePassWord;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_check_phone)
    TextView tvCheckPhone;
    @BindView(R.id.iv_close1)
    ImageView ivClose1;
    @BindView(R.id.iv_close2)
    ImageView ivClose2;

    /**
     * The registration endpoint, built once in onCreate. It is also the key
     * CheckDoubleRequestHelper checks when a submit is repeated.
     */
    private String mUrl;
    /**
     * recommend, phone and mgsCode are overwritten in onCreate from the extras set by
     * LogonCheckCodeActivity.
     */
    String recommend = "";
    String phone = "";
    String mgsCode = "";
    String passWord = "";
    String rePassWord = "";
    /**
     * Each flag is true while its field is non-empty, and isCan needs both.
     */
    boolean phonePassSate = false;
    boolean phonePassWordSate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon_pass_word);
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        mUrl = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_newRegister);
        recommend = getIntent().getStringExtra("recommend");
        phone = getIntent().getStringExtra("mobile");
        mgsCode = getIntent().getStringExtra("code");
        initView();

    }

    private void initView() {
        title.setText("设置密码");
        edPhonePass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Toggles the clear button and mirrors the text into passWord, which is only ever
                // "" or the field's text. The length checks in onViewClicked therefore never see
                // null.
                if (!TextUtils.isEmpty(editable.toString())) {
                    ivClose1.setVisibility(View.VISIBLE);
                    phonePassSate = true;
                } else {
                    ivClose1.setVisibility(View.INVISIBLE);
                    phonePassSate = false;
                }
                if (TextUtils.isEmpty(editable.toString())) {
                    passWord = "";
                } else {
                    passWord = editable.toString();
                }
                isCan();
            }
        });

        edPhonePassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Works like the first watcher, but for the repeat field and rePassWord.
                if (!TextUtils.isEmpty(editable.toString())) {
                    ivClose2.setVisibility(View.VISIBLE);
                    phonePassWordSate = true;
                } else {
                    ivClose2.setVisibility(View.INVISIBLE);
                    phonePassWordSate = false;
                }
                if (TextUtils.isEmpty(editable.toString())) {
                    rePassWord = "";
                } else {
                    rePassWord = editable.toString();
                }
                isCan();
            }
        });
    }

    //判断按钮的颜色
    public void isCan() {
        // Only checks that both fields are non-empty; the 6-character minimum and the equality
        // check happen on tap.
        if (phonePassSate && phonePassWordSate) {
            tvCommit.setBackgroundResource(R.drawable.next_bule_bg);
            tvCommit.setTextColor(Color.parseColor("#ffffff"));
            tvCommit.setEnabled(true);
        } else {
            tvCommit.setBackgroundResource(R.drawable.next_gray_bg);
            tvCommit.setEnabled(false);
            tvCommit.setTextColor(Color.parseColor("#222222"));
        }
    }

    @OnClick({R.id.back, R.id.tv_commit, R.id.iv_close1, R.id.iv_close2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_commit:
                // Returns silently when the helper flags this tap as a repeat request to mUrl.
                if (CheckDoubleRequestHelper.getInstance().isRequestDouble(mUrl)) {
                    return;
                }
                // Both at least 6 characters and equal means submit. Otherwise the message depends
                // on length: 123456 against 123457 gives the mismatch message, while 1234567
                // against 12345 gives the length message because one is too short.
                if (passWord != null && passWord.length() >= 6 && rePassWord != null && rePassWord.length() >= 6 && passWord.equals(rePassWord)) {
                    checkInForSmsCode();
                } else {
                    if (rePassWord.length() >= 6 && passWord.length() >= 6) {
                        MyDialog.popupToast2(getActivity(), "两次输入的密码不一样", 3000);
                    } else {
                        MyDialog.popupToast2(getActivity(), "密码长度不少于6位", 3000);
                    }
                }
                break;
            case R.id.iv_close1:
                // Clearing the text fires the watcher, which hides the button, resets the stored
                // password and disables Submit.
                edPhonePass.setText("");
                break;
            case R.id.iv_close2:
                edPhonePassWord.setText("");
                break;
        }
    }

    /**
     * 注册
     */
    private void checkInForSmsCode() {
        AbRequestParams params = new AbRequestParams();
        params.put("mobile", phone);
        // The SMS code already checked on the previous screen is sent again together with both
        // passwords.
        params.put("code", mgsCode);
        params.put("recommend", recommend);
        params.put("passwd", passWord);
        params.put("repasswd", rePassWord);
        // Request code 0 routes the reply to Success case 0 or to Failure.
        getKeep(null, mUrl, params, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int what, Throwable arg1, Object[] objs) {
        /**如果出现提醒则提示*/
        if (null != arg1 && !TextUtils.isEmpty(arg1.getMessage())) {
            if (what == 0 || what == 1) {
                MyDialog.popupToast2(getActivity(), arg1.getMessage(), 3000);
            }
        }
    }

    @Override
    public void Success(Message msg, int what, String arg1, Object[] objs) {
        switch (what) {
            case 0://注册
                signInSucceed(arg1);
                break;
        }
    }

    /**
     * 注册成功回调
     */
    private void signInSucceed(String result) {
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, RegisterSmsInfo.class, new GsonStatic.SimpleSucceedCallBack<RegisterSmsInfo>() {
            @Override
            public void onJsonParserFail() {

            }

            @Override
            public void onSuceed(final RegisterSmsInfo data) {
                // A null result is ignored and shows no message.
                if (data == null) {
                    return;
                }
                MyDialog.popupToast2(getActivity(), "注册成功", 3000);
                // MainActivity.logout is called with false before either branch; only the else
                // branch then writes the new account.
                MainActivity.logout(getActivity(), false);
                // A value of 1 leads to real-name verification without storing the account here.
                // The id and token travel only in the CertificationActivity extras.
                if (String.valueOf(data.getIs_group_number()).equals("1")) {
                    // The 3000 ms delay matches the length of the success toast before the next
                    // screen opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyDialog.popupToast2(getActivity(), "请先实名认证", 3000);
                            gotoCertification(String.valueOf(data.getId()), data.getToken());
                            EventBus.getDefault().post(new LogonEvent());
                            finish();
                        }
                    }, 3000);
                } else {
                    // Stores the new session before MainActivity starts. The phone is also written
                    // under "Never"/"account" through ReadAndWrite, and the account is cached.
                    Account.setId(String.valueOf(data.getId()));
                    Account.setToken(data.getToken());
                    Account.setMobile(data.getMobile());
                    Account.setIs_group_member(data.getIs_group_member() + "");
                    TaskTagManager.taskSelectInfo = null;
                    BusinessDialogManager.getInstance().initMap(getActivity());

                    ReadAndWrite read = new ReadAndWrite(LogonPassWordActivity.this);
                    UploadIdCardActivity.delTempFile();
                    read.write("Never", "account", phone);
                    Account.cacheAccount(getActivity());
                    // After 3000 ms, opens MainActivity with startConfig set to true, posts
                    // LogonEvent and closes this screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MainActivity.class);
                            intent.putExtra("startConfig", true);
                            startActivity(intent);
                            EventBus.getDefault().post(new LogonEvent());
                            finish();
                        }
                    }, 3000);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Shows the server's error text for 3000 ms; isAutoShowError below returns false.
                MyDialog.popupToast2(getActivity(), errMsg, 3000);
            }

            @Override
            public boolean isAutoShowError() {
                return false;
            }
        });

    }

    /**
     * 认证
     */
    public void gotoCertification(String id, String token) {
        // Passes id and token as Bundle extras with those keys. The caller posts LogonEvent and
        // finishes this screen right after.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, CertificationActivity.class);
        bundle.putString("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
