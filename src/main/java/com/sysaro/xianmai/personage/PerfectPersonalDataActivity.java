/*
 * Walks the user through up to three profile steps (real-name check, personal details, bank card),
 * shown as fragments in R.id.content under a row of checkboxes and step labels. Which steps take
 * part comes from boolean intent extras. Whether each step is done comes from those same extras
 * when State is false, or from a check-user-state request sent with flag 0. setLayout combines the
 * two to label the row and open the first unfinished step, and jumpTwo and jumpThree replace the
 * page with a later step. On the bank-card page a pay-password check sent with flag 2 from a
 * dialog can unlock editing on the fragment held in mThree.
 */
package com.sysaro.xianmai.personage;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.threesteps.PerfectPersonalDataOneFragment;
import com.sysaro.xianmai.fragment.threesteps.PerfectPersonalDataThreeFragment;
import com.sysaro.xianmai.fragment.threesteps.PerfectPersonalDataTwoFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:  完善个人资料界面
 */
public class PerfectPersonalDataActivity extends BaseOfFragmentActivity {
    /**
     * Whether each step is part of this flow, read from the intent extras; this is separate from
     * the done flags that setLayout keeps in step.
     */
    Boolean realNameState;
    Boolean personalState;
    Boolean bankCardState;
    /**
     * Cleared only when back is pressed; setLayout opens a step page only while it is true, so a
     * state reply that arrives after back opens no fragment.
     */
    Boolean thisState = true;
    /**
     * Starts as true, but setData overwrites it with the "State" extra, which reads false when
     * absent; setLoadData uses it to decide whether to ask the server.
     */
    Boolean State = thisState;
    /**
     * Done flags keyed "RealName", "Personal" and "BankCard", written by setLayout and read again
     * by jumpTwo, so setLayout must run before jumpTwo or the lookups return null.
     */
    HashMap<String, Boolean> step = new HashMap<String, Boolean>();
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.setIP)
    FrameLayout setIP;
    @ViewInject(R.id.textView_setIP)
    TextView textView_setIP;
    @ViewInject(R.id.checkBox_RealName)
    private CheckBox checkBox_RealName;
    @ViewInject(R.id.textView_RealName)
    private TextView textView_RealName;
    @ViewInject(R.id.imageView_RealName)
    private ImageView imageView_RealName;
    @ViewInject(R.id.imageView_RealName1)
    private ImageView imageView_RealName1;
    @ViewInject(R.id.checkBox_Personal)
    private CheckBox checkBox_Personal;
    @ViewInject(R.id.textView_Personal)
    private TextView textView_Personal;
    @ViewInject(R.id.imageView_Personal)
    private ImageView imageView_Personal;
    @ViewInject(R.id.imageView_Personal1)
    private ImageView imageView_Personal1;
    @ViewInject(R.id.checkBox_BankCard)
    private CheckBox checkBox_BankCard;
    @ViewInject(R.id.textView_BankCard)
    private TextView textView_BankCard;
    @ViewInject(R.id.linearLayout_head)
    private LinearLayout linearLayout_head;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.linearLayout_root_reload)
    private LinearLayout linearLayout_root_reload;

    @ViewInject(R.id.reload)
    private LinearLayout reload;
    /** 支付密码提示框 */
    private AlertDialog mPopupWindowPayment;

    /** 支付密码错误提示 */
    TextView tv_error_tip;

    /**
     * Reassigned on every page change; each transaction is committed once and not reused.
     */
    FragmentTransaction transaction;

    /**
     * The bank-card page that the pay-password reply unlocks; setLayout sets it on every call, and
     * jumpTwo and jumpThree set it when they show that page.
     */
    private PerfectPersonalDataThreeFragment mThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectpersonaldata);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    public void initialize() {
        setTitle();
        setData();
        // setData must run before setLoadData, which reads State and the three selection flags
        // that setData fills.
        setLoadData();
    }

    /***
     *描述： 设置标题
     */
    public void setTitle() {
        title.setText("");
    }

    /***
     *描述： 获取数据
     */
    public void setData() {
        Bundle b = getIntent().getExtras();
        // A missing extra reads as false, which leaves that step out of the flow.
        realNameState = b.getBoolean("RealName");
        personalState = b.getBoolean("Personal");
        bankCardState = b.getBoolean("BankCard");
        State = b.getBoolean("State");
    }

    /**
     * 根据各步骤的完成情况设置界面并显示当前步骤
     */
    public void setLayout(Boolean realName, Boolean perSonal, Boolean bankCard) {
        // New fragment instances are built on each call, so a retry after a failed load opens a
        // fresh page.
        PerfectPersonalDataOneFragment mOne = new PerfectPersonalDataOneFragment();
        final PerfectPersonalDataTwoFragment mTow = new PerfectPersonalDataTwoFragment();
        mThree = new PerfectPersonalDataThreeFragment();
        step.put("RealName", realName);
        step.put("Personal", perSonal);
        step.put("BankCard", bankCard);
        // These are the parameter values read back from the map; jumpTwo reads the same map later.
        Boolean realNameData = step.get("RealName");
        Boolean personalData = step.get("Personal");
        Boolean bankCardData = step.get("BankCard");

        // 选择是否执行改步骤
        if (realNameState) {
            // 选择实名认证
            if (!realNameData) {
                // 步骤未完成
                checkBox_RealName.setChecked(false);
                // The plain label without a number is used only when real-name is the only
                // selected step.
                if (!personalState && !bankCardState) {
                    textView_RealName.setText("实名认证");
                }
            } else {
                // 步骤完成，勾选该步骤
                checkBox_RealName.setChecked(true);
            }
        } else {
            checkBox_RealName.setVisibility(View.GONE);
            textView_RealName.setVisibility(View.GONE);
            imageView_RealName.setVisibility(View.GONE);
            imageView_RealName1.setVisibility(View.GONE);
        }

        // 选择个人资料
        if (personalState) {
            // 选择个人资料
            if (!personalData) {
                // 步骤未完成
                checkBox_Personal.setBackgroundResource(R.drawable.boolean_data_null);
                // When real-name is not selected, personal details is the first step: its arrows
                // are hidden, and it is numbered 1 when a bank-card step follows.
                if (!realNameState) {
                    imageView_RealName.setVisibility(View.GONE);
                    imageView_RealName1.setVisibility(View.GONE);
                    if (bankCardState) {
                        textView_Personal.setText("1.填写个人资料");
                        textView_BankCard.setText("2.添加银行卡号");
                    } else {
                        textView_Personal.setText("填写个人资料");
                    }
                }
            } else {
                // 步骤完成
                checkBox_Personal.setBackgroundResource(R.drawable.picture_perfectpersonaldata_checkbox1);
                checkBox_Personal.setChecked(true);
            }
        } else {
            checkBox_Personal.setVisibility(View.GONE);
            textView_Personal.setVisibility(View.GONE);
            imageView_RealName.setVisibility(View.GONE);
            imageView_RealName1.setVisibility(View.GONE);
        }

        // 选择绑定银行卡
        if (bankCardState) {
            // 选择绑定银行卡
            if (!bankCardData) {
                // 步骤未完成
                checkBox_BankCard.setBackgroundResource(R.drawable.boolean_bankcard_null);
                // Bank card is the only step: no arrows, no number and no header row.
                if (!realNameState && !personalState) {
                    imageView_Personal.setVisibility(View.GONE);
                    imageView_Personal1.setVisibility(View.GONE);
                    textView_BankCard.setText("添加银行卡号");
                    linearLayout_head.setVisibility(View.GONE);
                }
                // Exactly one of the two earlier steps is selected, so bank card is step 2 (e.g.
                // real-name true and personal false). Both flags are autoboxed from getBoolean,
                // and boxing reuses the cached Boolean objects, so != compares values here.
                if (realNameState != personalState) {
                    textView_BankCard.setText("2.添加银行卡号");
                }
            } else {
                // 步骤完成
                checkBox_BankCard.setBackgroundResource(R.drawable.picture_perfectpersonaldata_checkbox2);
                checkBox_BankCard.setChecked(true);
            }
        } else {
            checkBox_BankCard.setVisibility(View.GONE);
            textView_BankCard.setVisibility(View.GONE);
            imageView_Personal.setVisibility(View.GONE);
            imageView_Personal1.setVisibility(View.GONE);
        }

        // This check runs after the labels are set, so once back is pressed the row still updates
        // but no page is opened.
        if (thisState) {
            transaction = getSupportFragmentManager().beginTransaction();
            // 选择实名认证
            if (!realNameData && realNameState) {
                // 个人资料或银行卡步骤未完成时还有下一步
                Boolean wherestep = true;
                if (personalState && !personalData) {
                    wherestep = true;
                } else if (bankCardState && !bankCardData) {
                    wherestep = true;
                } else {
                    wherestep = false;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("nextState", wherestep);
                mOne.setArguments(bundle);
                // The step header row is hidden while the real-name page is shown.
                linearLayout_head.setVisibility(View.GONE);
                transaction.replace(R.id.content, mOne);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
            } else if (!personalData && personalState) {
                // 银行卡步骤未完成时还有下一步
                checkBox_RealName.setChecked(true);
                checkBox_Personal.setBackgroundResource(R.drawable.picture_perfectpersonaldata_checkbox1);
                checkBox_Personal.setChecked(false);
                Boolean wherestep = false;
                if (bankCardState && !bankCardData) {
                    wherestep = true;
                } else {
                    wherestep = false;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("nextState", wherestep);
                mTow.setArguments(bundle);
                transaction.replace(R.id.content, mTow);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
            } else if (!bankCardData && bankCardState) {
                checkBox_RealName.setChecked(true);
                checkBox_Personal.setBackgroundResource(R.drawable.picture_perfectpersonaldata_checkbox1);
                checkBox_Personal.setChecked(true);
                checkBox_BankCard.setBackgroundResource(R.drawable.picture_perfectpersonaldata_checkbox2);
                checkBox_BankCard.setChecked(false);
                transaction.replace(R.id.content, mThree);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
            }
        }
    }

    /**
     * Moves past the real-name page using the done flags that setLayout stored. It opens personal
     * details when that step is selected and unfinished, otherwise bank card when that step is
     * selected and unfinished, and otherwise changes nothing. Unlike setLayout, it does not check
     * thisState.
     */
    public void jumpTwo() {
        final PerfectPersonalDataTwoFragment mTow = new PerfectPersonalDataTwoFragment();
        // This local page is stored in the field mThree when shown, so the pay-password success
        // reply updates it.
        PerfectPersonalDataThreeFragment mThree = new PerfectPersonalDataThreeFragment();
        Boolean personalData = step.get("Personal");
        Boolean bankCardData = step.get("BankCard");

        transaction = getSupportFragmentManager().beginTransaction();
        if (!personalData && personalState) {
            // 银行卡步骤未完成时还有下一步
            checkBox_RealName.setChecked(true);
            checkBox_Personal.setBackgroundResource(R.drawable.picture_perfectpersonaldata_checkbox1);
            checkBox_Personal.setChecked(false);
            Boolean wherestep = false;
            if (bankCardState && !bankCardData) {
                wherestep = true;
            } else {
                wherestep = false;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("nextState", wherestep);
            mTow.setArguments(bundle);
            transaction.replace(R.id.content, mTow);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        } else if (!bankCardData && bankCardState) {
            checkBox_RealName.setChecked(true);
            checkBox_Personal.setBackgroundResource(R.drawable.picture_perfectpersonaldata_checkbox1);
            checkBox_Personal.setChecked(true);
            checkBox_BankCard.setBackgroundResource(R.drawable.picture_perfectpersonaldata_checkbox2);
            checkBox_BankCard.setChecked(false);
            this.mThree = mThree;
            transaction.replace(R.id.content, mThree);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        }
    }

    /**
     * Opens the bank-card page and ticks the first two steps without checking any selection or
     * done flags.
     */
    public void jumpThree() {
        checkBox_RealName.setChecked(true);
        checkBox_Personal.setBackgroundResource(R.drawable.picture_perfectpersonaldata_checkbox1);
        checkBox_Personal.setChecked(true);
        checkBox_BankCard.setBackgroundResource(R.drawable.picture_perfectpersonaldata_checkbox2);
        checkBox_BankCard.setChecked(false);
        transaction = getSupportFragmentManager().beginTransaction();
        // This local page is stored in the field mThree used after a correct pay
        // password.
        PerfectPersonalDataThreeFragment mThree = new PerfectPersonalDataThreeFragment();
        this.mThree = mThree;
        transaction.replace(R.id.content, mThree);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }


    public void setTitle(String string) {
        title.setText(string);
    }


    /**
     * Shows or hides the 编辑 button together with its frame; the pay-password success reply passes
     * false to hide them once editing is unlocked.
     */
    public void setEdited(Boolean Statue) {
        textView_setIP.setText("编辑");
        if (Statue) {
            textView_setIP.setVisibility(View.VISIBLE);
            setIP.setVisibility(View.VISIBLE);
        } else {
            textView_setIP.setVisibility(View.GONE);
            setIP.setVisibility(View.GONE);
        }
    }

    /**
     * 设置页面加载状态
     */
    public void setReloadState(int index) {
        // Index 0 hides loading and shows reload; any unknown index shows the reload view and
        // leaves loading as it is. Index 1 hides reload and shows loading. Index 2 hides both.
        switch (index) {
            case 0:
                // 加载失败
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 加载中
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 加载成功
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 封装联网请求
     */
    public void setLoadData() {
        // State 为 false 时不请求，直接按传入的状态显示
        if (!State) {
            // Turns the selection flags into done flags: each selected step counts as unfinished
            // and each unselected one as done. Example: only BankCard selected gives
            // setLayout(true, true, false), which hides the other two steps and opens the
            // bank-card page.
            setLayout(!realNameState, !personalState, !bankCardState);
            setReloadState(2);
        } else {
            // Shows the loading view; the flag 0 Success then switches to state 2 or 0.
            setReloadState(1);
            // 网络请求
            String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CheckUserState);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            // Flag 0 marks the state request. No popup is passed, so its callbacks report through
            // the loading and reload views instead.
            getKeep(null, url, params, 0, null, this);
        }
    }

    @Override
    public void checkShowClipDialog() {

    }

    /***
     *描述： 网络请求Failure响应处理
     */
    @Override
    public void Failure(Message msg, int flag, Throwable t, Object[] object) {
        // Any failure closes the pay-password dialog if one was ever created, including failures
        // of the flag 0 state request.
        if (mPopupWindowPayment != null) {
            mPopupWindowPayment.dismiss();
        }
        if (flag == 0) {
            // 首次请求数据
            Hint.showToast(this, t.getMessage(), Toast.LENGTH_SHORT);
            // Shows the reload view, whose click cases call setLoadData again.
            setReloadState(0);
        } else if (flag == 2) {
            PopupWindow window = null;
            if (object != null && object.length > 0) {
                window = (PopupWindow) object[0];
            }
            if (window != null && window.isShowing()) {
                window.dismiss();
                Hint.showToast(this, t.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    /***
     *描述：  网络请求Success响应
     */
    @Override
    public void Success(Message msg, int flag, String content, Object[] object) {
        Boolean state = true;
        // data stays true unless a "1000" reply with non-empty data reached setLayout, so an error
        // code, empty data or malformed JSON all end on the reload view.
        Boolean data = true;
        if (flag == 0) {
            // 解析数据
            try {
                JSONObject obj = new JSONObject(content);
                String code = obj.getString("code");
                String message = obj.getString("message");
                if ("1000".equals(code)) {
                    String dat = obj.getString("data");
                    if (!TextUtils.isEmpty(dat)) {
                        JSONObject j = new JSONObject(dat);
                        String RealName = j.getString("RealName");
                        String Personal = j.getString("Personal");
                        String BankCard = j.getString("BankCard");
                        // Only the exact string "Y" counts as done; any other value, lowercase
                        // included, counts as unfinished.
                        setLayout("Y".equals(RealName), "Y".equals(Personal), "Y".equals(BankCard));
                        data = false;
                    }
                } else if ("5001".equals(code)) {
                    // 强制更新
                    MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                } else {
                    MyDialog.popupDialog(this, this, "提示", message, "", "确定", state, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data) {
                setReloadState(0);
            } else {
                setReloadState(2);
            }
        } else if (flag == 2) {
            // 验证交易密码
            PopupWindow window = null;
            if (object != null && object.length > 0) {
                window = (PopupWindow) object[0];
            }
            // 解析数据
            if (window != null && window.isShowing()) {
                window.dismiss();
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    if ("1000".equals(code)) {
                        String dat = obj.getString("data");
                        if (!TextUtils.isEmpty(dat)) {
                            JSONObject j = new JSONObject(dat);
                            // Works on the page last stored in mThree, then hides the edit button
                            // and closes the password dialog.
                            mThree.enableEditState(true);
                            mThree.setVisiableOrGoneSubmit(true);
                            setEdited(false);
                            mPopupWindowPayment.dismiss();
                        }
                    } else if ("5001".equals(code)) {// 强制更新
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else if ("1001".equals(code)) {
                        tv_error_tip.setVisibility(View.VISIBLE);
                    } else if ("1008".equals(code)) {
                        tv_error_tip.setVisibility(View.VISIBLE);
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @OnClick({2131297082, 2131296416, 2131296877, 2131297924, 2131297927, 2131297809, 2131297915})
    public void onClick(View view) {
        OtherStatic.setHiddenKeyboard(this);
        switch (view.getId()) {
            case R.id.back:
                // Cleared before finishing so that a late state reply builds no step page.
                thisState = false;
                finish();
                break;
            case R.id.textView_setIP:
                // 支付密码对话框
                payMentCodeDialog();
                break;

            // All three retry controls run the load again, which once more depends on State.
            case R.id.textview_failure:
            case R.id.textview_reload:
            case R.id.imageview_wifi:
                // 请求界面数据
                setLoadData();
                break;
        }
    }


    /**
     * Builds a new pay-password dialog on each call and stores it in mPopupWindowPayment, with its
     * error label in tv_error_tip; the flag 2 reply and Failure use both, and the confirm button
     * passes the typed password to submitPay.
     */
    private void payMentCodeDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        final View payMentQrCode = LayoutInflater.from(this)
                .inflate(R.layout.pop_payment_code,
                        null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(payMentQrCode);
        mPopupWindowPayment = builder.create();
        mPopupWindowPayment.show();

        // tv_error_tip is replaced for each new dialog, so replies always update the latest one.
        tv_error_tip = (TextView) payMentQrCode.findViewById(R.id.tv_error_tip);
        final ImageView dismiss = (ImageView) payMentQrCode.findViewById(R.id.dismiss);
        TextView forget = (TextView) payMentQrCode.findViewById(R.id.forget_the_password);
        // 跳转到修改支付密码界面
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password dialog is not dismissed here, so it is still shown after returning
                // from the password-change screen.
                startActivity(new Intent(PerfectPersonalDataActivity.this, ModificationPayPasswordActivity.class));
            }
        });
        // 取消支付密码对话框
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowPayment.dismiss();
            }
        });

        try {
            final EditText password = (EditText) payMentQrCode.findViewById(R.id.ed_password);
            // 监听输入控制
            password.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit hides the error label shown for codes 1001 and 1008.
                    tv_error_tip.setVisibility(View.GONE);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // 提交支付密码
            payMentQrCode.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 确定
                    submitPay(password);
                }
            });
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /***
     *描述： 校验支付密码
     */
    public void submitPay(EditText password) {
        String payPassword = password.getText().toString();

        // Empty input stops with a prompt and sends nothing.
        if (TextUtils.isEmpty(payPassword)) {
            MyDialog.popupDialog(this, this, "提示", getString(R.string.Recharge_content14), "", "确定", true, false);
        } else {
            // 显示弹出框
            PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);

            // 网络请求
            String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CheckPayPassword);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("pay_passwd", payPassword);
            // The progress popup travels as object[0] so the flag 2 callbacks can close it; a
            // reply that arrives after it has closed is not parsed.
            Object[] obj = {popupWindow};
            getKeep(null, url, params, 2, obj, this);
        }
    }
}
