/*
 * Shows the user's bound bank card and lets only the reserved phone number be changed and
 * submitted. On start, setLoadData posts the token with type "1" to Port_UpdateBank under request
 * code 1. Success then builds info and setLayout fills the read-only fields. submit posts type "2"
 * with the phone number to the same endpoint under request code 0, passing a progress popup in the
 * args so the callbacks can dismiss it. When the server marks the phone as locked, the phone field
 * and the submit button are disabled. A successful submit sets result code 1 for the caller.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mywallet.RechargeInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */

public class AddBankCardTwoActivity extends BaseOfActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.reload)
    private LinearLayout reload;

    @ViewInject(R.id.bank_type)
    private TextView bank_type;
    @ViewInject(R.id.province_name)
    private TextView province_name;
    @ViewInject(R.id.city_name)
    private TextView city_name;
    @ViewInject(R.id.bankzone)
    private TextView bankzone;
    @ViewInject(R.id.bankcard)
    private TextView bankcard;
    @ViewInject(R.id.bankcard_1)
    private TextView bankcard_1;
    @ViewInject(R.id.bank_type_no)
    private TextView bank_type_no;
    @ViewInject(R.id.realname)
    private TextView realname;
    @ViewInject(R.id.idno)
    private TextView idno;
    @ViewInject(R.id.bank_mobile)
    private TextView bank_mobile;
    @ViewInject(R.id.submit)
    private TextView submit;

    /**
     * Set only by a successful request-code-1 response; setLayout reads it without a null check,
     * so setLayout must only run after it is assigned.
     */
    RechargeInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcardtwo);
        ViewUtils.inject(this);
        // 设置导航栏透明
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        // 设置头部文字颜色(黑色)
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        setTitle();
        setLoadData();
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText("添加银行卡");
    }

    /**
     * 设置加载状态
     */
    public void setReloadState(int state) {
        // 0 shows the reload layer, 1 the loading view and 2 hides both; any other value only
        // reveals the reload layer and leaves the loading view as it was.
        switch (state) {
            case 0: // 异常
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1: // 加载中
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2: // 加载完成
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default: // 异常
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setLayout() {
        bank_type.setText(info.getBank_type());
        province_name.setText(info.getProvince_name());
        city_name.setText(info.getCity_name());
        bankzone.setText(info.getBankzone());
        // The same card number is written to two views.
        bankcard.setText(info.getBankcard());
        bankcard_1.setText(info.getBankcard());
        bank_type_no.setText(info.getBank_type_no());
        realname.setText(info.getRealname());
        idno.setText(info.getIdno());
        bank_mobile.setText(info.getBank_mobile());
        // A lock flag of "1" greys out and disables the phone field and the submit button, so
        // submit cannot be triggered from the button.
        if ("1".equals(info.getIs_lock_bank_mobile())){
            bank_mobile.setEnabled(false);
            ColorStateList colorStateList=getBaseContext().getResources().getColorStateList(R.color.other_cfcfcf);
            bank_mobile.setTextColor(colorStateList);
            submit.setBackgroundResource(R.drawable.default_submit_false);
            submit.setEnabled(false);
        }
    }

    public void setLoadData() {
        String postUrl = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_UpdateBank);
        AbRequestParams abRequestParams=new AbRequestParams();
        abRequestParams.put("token", Account.getToken());
        // The loading view is shown before the request is sent, so a retry from the reload layer
        // also shows progress.
        setReloadState(1);
        // Type "1" asks the shared endpoint for the current card data; submit uses type "2" on the
        // same URL to save changes.
        abRequestParams.put("type", "1");

        // Request code 1 routes the response to the fetch branches of Success and Failure.
        getKeep(null, postUrl, abRequestParams, 1, null, this);
    }

    public void submit() {
        String bank_mobileString=bank_mobile.getText().toString();
        // An empty phone number stops here with a dialog, and no request or progress popup is
        // created.
        if (TextUtils.isEmpty(bank_mobileString)){
            MyDialog.popupDialog(this, this, "提示", "请输入银行预留手机号码", "", "确定", true, false);
            return;
        }

        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);

        String postUrl = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_UpdateBank);
        AbRequestParams abRequestParams=new AbRequestParams();
        abRequestParams.put("token", Account.getToken());
        abRequestParams.put("type", "2");
        abRequestParams.put("bank_mobile", bank_mobileString);

        // The progress popup travels as args[0] so whichever callback answers can dismiss it.
        getKeep(null, postUrl, abRequestParams, 0, new Object[]{popupWindow}, this);
    }

    @Override
    public void Failure(Message msg, int requestCode, Throwable error, Object[] data) {
        PopupWindow myPopupWindow1;
        switch (requestCode) {
            case 0:
                myPopupWindow1 = null;
                // The popup is read from the args array; if it is absent or already closed, the
                // error is not toasted at all.
                if (data != null && data.length > 0) {
                    myPopupWindow1 = (PopupWindow) data[0];
                }
                if (myPopupWindow1 == null || !myPopupWindow1.isShowing()) {
                    break;
                }
                myPopupWindow1.dismiss();
                Hint.showToast(this,error.getMessage(),Toast.LENGTH_SHORT);
                break;
            // A failed fetch shows the reload layer and the error message.
            case 1:
                setReloadState(0);
                Hint.showToast(this,error.getMessage(),Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void Success(Message msg, int requestCode, String data, Object[] args) {
        PopupWindow myPopupWindow2;
        Boolean state = true;
        switch (requestCode) {
            case 0: // 提交银行卡信息
                myPopupWindow2 = null;
                // If the progress popup is missing or no longer showing, the whole response is
                // skipped, including the result dialog.
                if (args != null && args.length > 0) {
                    myPopupWindow2 = (PopupWindow) args[0];
                }
                if (myPopupWindow2 == null || !myPopupWindow2.isShowing()) {
                    break;
                }
                myPopupWindow2.dismiss();


                try {
                    JSONObject all = new JSONObject(data);
                    String code = all.getString("code");
                    String message = all.getString("message");
                    if ("1000".equals(code)) {
                        // The result is set before the dialog so the caller sees code 1 once this
                        // screen closes. The two dialogs differ only in their final flag.
                        setResult(1);
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, true);
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Same parse-and-state pattern as the submit branch. state stays true, showing the
            // reload layer, unless a card object is parsed and displayed.
            case 1:
                try {
                    JSONObject all = new JSONObject(data);
                    String code = all.getString("code");
                    String message = all.getString("message");
                    if ("1000".equals(code)) {
                        String dataNew = all.getString("data");
                        if (!TextUtils.isEmpty(dataNew)) {
                            JSONObject item = new JSONObject(dataNew);
                            info=new RechargeInfo(
                                    item.getString("uid"),
                            item.getString("bank_type"),
                            item.getString("bankcard"),
                            item.getString("country_name"),
                            item.getString("bankzone"),
                            item.getString("province_name"),
                            item.getString("city_name"),
                            item.getString("district_name"),
                            item.getString("address"),
                            item.getString("bank_mobile"),
                            item.getString("realname"),
                            item.getString("idno"),
                            item.getString("bank_type_no"),
                            item.getString("is_lock_bank_mobile"));
                            setLayout();
                            state = false;
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this,this,"提示",message,"立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached after a JSONException, so malformed data leaves the reload layer
                // visible.
                if (state) {
                    setReloadState(0);
                } else {
                    setReloadState(2);
                }
                break;
        }
    }

    @OnClick({R.id.back, R.id.textview_reload, R.id.imageview_wifi, R.id.textview_failure, R.id.submit, 2131296381, 2131296643})
    public void onClick(View v) {
        // Back finishes, submit sends the phone number, and the three reload views refetch. Other
        // registered ids match no case and do nothing.
        switch (v.getId()) {
            case R.id.back: // 返回
                finish();
                break;
            case R.id.submit: // 提交银行卡信息
                submit();
                break;
            case R.id.textview_reload: // 重新加载
            case R.id.textview_failure: // 加载失败
            case R.id.imageview_wifi: // 加载失败
                setLoadData();
                break;
        }
    }
}
