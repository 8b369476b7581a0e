/*
 * Settings screen that loads the account's status flags from the server each time it resumes and
 * shows them as bound, certified or authorized labels. It keeps the parsed result in mInfo, and
 * the row click handlers use it to choose which screen to open. The hotline, exit and
 * cancel-authorization popups all use this activity as their click listener. onClick tells them
 * apart by checking which popup is currently showing. Network replies arrive in Success and
 * Failure keyed by tag: 0 is the settings load and 1 is the unauthorize call, and a tag 1 reply
 * triggers a fresh tag 0 load.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForLogin;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.bean.personalcenter.SettingInfo;
import com.sysaro.xianmai.essential.DownloadService;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.personalcenter.poster.RecommendPosterActivityV495;
import com.sysaro.xianmai.register.AlreadyCertificationActivity;
import com.sysaro.xianmai.shoppingmall.AddressAdminActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.TaobaoKeTool;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseOfActivity implements View.OnClickListener {
    @BindView(R.id.rl_personal_information)
    RelativeLayout rlPersonalInformation;
    @BindView(R.id.rl_shipping_address)
    RelativeLayout rlShippingAddress;
    @BindView(R.id.rl_real_name_authentication)
    RelativeLayout rlRealNameAuthentication;
    @BindView(R.id.rl_privacy_collection)
    RelativeLayout rlPrivacyCollection;
    @BindView(R.id.rl_privacy_sharing)
    RelativeLayout rlPrivacySharing;
    @BindView(R.id.rl_task_protection)
    RelativeLayout rlTaskProtection;
    @BindView(R.id.rl_bank_card)
    RelativeLayout rlBankCard;
    @BindView(R.id.rl_taobao_authorization)
    RelativeLayout rlTaobaoAuthorization;
    @BindView(R.id.rl_current_version)
    RelativeLayout rlCurrentVersion;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_is_certification)
    TextView tv_is_certification;
    @BindView(R.id.tv_is_bind_card)
    TextView tv_is_bind_card;
    @BindView(R.id.is_taobao_authorize)
    TextView is_taobao_authorize;
    @BindView(R.id.rl_security_system)
    RelativeLayout rlSecuritySystem;
    @BindView(R.id.tv_service_tel)
    TextView tvServiceTel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_is_aliPay)
    TextView tv_is_aliPay;
    @BindView(R.id.rl_aliPay)
    RelativeLayout rl_aliPay;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.hint)
    ImageView hint;
    //对话框
    PopupWindow popupWindow1;
    /**
     * Each popup field holds the last dialog created for that purpose. The shared onClick handler
     * acts on whichever of them is non-null and showing, so the reference must stay set while its
     * dialog is open.
     */
    PopupWindow popupWindow_TheCall;
    PopupWindow popupWindow_version;
    PopupWindow popupWindow_exit;
    /**
     * Update details read by upVersion for the version code and download URL.
     */
    NativeDialogInfo info = new NativeDialogInfo(0, "", "","", "");
    /**
     * Stays null until the first successful tag 0 response. Until then the personal-information,
     * Taobao and Alipay rows return early, and gotoCertification does nothing.
     */
    SettingInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only static content is set up here; the server data is loaded in onResume, so it also
        // refreshes after returning from any sub-screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        ButterKnife.bind(this);
        isReceiveTaobaoSchemeMessage=true;

        OtherStatic.setNavigationBarLucency(this,linearLayoutRootTitle);
        linearLayoutRootTitle.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(),true);

        initView();
    }

    private void initData(){
        // Builds the settings endpoint from the application base URL and sends the login token.
        // The reply comes back to Success or Failure with tag 0, because this activity is passed
        // as the callback.
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.App_SettingHome);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void Success(Message message, int tag, String content, Object[] objects) {
        if (tag == 0) {
            // Parses the body into SettingInfo and checks the response code. onSuceed runs only
            // when parsing and the code check pass. Parse or status failures are ignored here, so
            // the labels keep their previous text.
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, SettingInfo.class, new GsonStatic.SimpleSucceedCallBack<SettingInfo>() {
                @Override
                public void onSuceed(SettingInfo mInfo) {
                    if (mInfo == null) return;
                    // Caches the result so later clicks decide on the latest server state.
                    SettingActivity.this.mInfo=mInfo;
                    // Every status flag follows one rule: empty or "0" shows the negative label
                    // and any other value shows the positive one. For example, "1" or "2" both
                    // give 已绑定.
                    if (TextUtils.isEmpty(mInfo.getIs_bind_bank_card())) {
                        tv_is_bind_card.setText("未绑定");
                    }else {
                        tv_is_bind_card.setText(mInfo.getIs_bind_bank_card().equals("0")?"未绑定":"已绑定");
                    }

                    if (TextUtils.isEmpty(mInfo.getIs_certification())) {
                        tv_is_certification.setText("未实名");
                    }else {
                        tv_is_certification.setText(mInfo.getIs_certification().equals("0")?"未实名":"已实名");
                    }

                    if (TextUtils.isEmpty(mInfo.getIs_taobao_authorize())) {
                        is_taobao_authorize.setText("未授权");
                    }else {
                        is_taobao_authorize.setText(mInfo.getIs_taobao_authorize().equals("0")?"未授权":"已授权");
                    }

                    if(TextUtils.isEmpty(mInfo.getIs_bind_alipay_account())){
                        tv_is_aliPay.setText("未绑定");
                    }else {
                        tv_is_aliPay.setText(mInfo.getIs_bind_alipay_account().equals("0")?"未绑定":"已绑定");
                    }
                }

                @Override
                public void onFail(int codeStatus) {

                }

                @Override
                public void onJsonParserFail() {

                }
            });

        } else if (tag == 1) {
            // Reply to the unauthorize call. The server message is shown for 3000 ms, and the
            // settings are reloaded so the Taobao label reflects the change. If the body is not
            // JSON, or lacks "message", the exception is only printed and no reload happens.
            try {
                JSONObject obj = new JSONObject(content);
                MyDialog.popupToast2(this ,obj.getString("message"),3000);
                initData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void Failure(Message message, int tag, Throwable error, Object[] objects) {
        // Used for network failures of both tags; only the error message is shown and nothing is
        // retried.
        Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
    }

    private void initView() {
        title.setText("设置");
        // The version label is "V" followed by the package versionName, or "1.0" when the package
        // lookup fails.
        tvVersionName.setText("V"+getVersionName());
        // The red dot follows a static flag read once at creation, so it is not refreshed on
        // resume.
        if(NativeDialogInfo.isShowRedPoint){
            hint.setVisibility(View.VISIBLE);
        }else {
            hint.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back, R.id.rl_personal_information, R.id.rl_shipping_address, R.id.rl_real_name_authentication, R.id.rl_bank_card, R.id.rl_taobao_authorization, R.id.rl_current_version, R.id.logout, R.id.rl_security_system,R.id.module_recommend_download,R.id.rl_aliPay,
            R.id.rl_privacy_collection,R.id.rl_privacy_sharing,R.id.rl_task_protection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.rl_personal_information://基本资料
                Intent intent;
                Bundle bundle;
                // The intent and bundle declared in this case are reused by later cases, which is
                // legal because they share one switch scope.
                if (mInfo == null) return;
                // Uncertified users go to the real-name flow with request code 10, whose result
                // reloads the settings. Certified users open the profile screen with request code
                // 17, which onActivityResult does not act on.
                if (TextUtils.isEmpty(mInfo.getIs_certification()) || mInfo.getIs_certification().equals("0")) {//未实名认证
                    intent = new Intent();
                    bundle = new Bundle();
                    intent.setClass(getActivity(), PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", true);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", false);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10);
                } else {//已实名认证
                    startActivityForResult(new Intent(getActivity(), MyProfileActivity.class), 17);
                }
                break;
            case R.id.rl_shipping_address://收货地址
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(this, AddressAdminActivity.class);
                // Passes an empty "con" extra to the address list.
                bundle.putString("con", "");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_real_name_authentication://实名认证
                // The two arguments are passed through, but the target chosen depends only on
                // mInfo's certification flag.
                gotoCertification("1", "1");
                break;
            case R.id.rl_privacy_collection://个人信息收集清单
                intent = new Intent();
                bundle = new Bundle();
                // Both privacy rows open the same agreement screen and differ only in code_name
                // and title. dismissButton is true in both, and each click also logs an analytics
                // event under its own name.
                intent.setClass(this, MyFundsManagementActivityForLogin.class);
                bundle.putString("code_name","13");
                bundle.putString("title","个人信息收集清单");
                bundle.putBoolean("dismissButton", true);
                intent.putExtras(bundle);
                startActivity(intent);
                BaiDuManager.onEvent(this,"privacy_collection","privacy_collection");
                break;
            case R.id.rl_privacy_sharing://个人信息共享清单
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(this, MyFundsManagementActivityForLogin.class);
                bundle.putString("code_name","14");
                bundle.putString("title","个人信息共享清单");
                bundle.putBoolean("dismissButton", true);
                intent.putExtras(bundle);
                startActivity(intent);
                BaiDuManager.onEvent(this,"privacy_sharing","privacy_sharing");

                break;
            case R.id.rl_task_protection://任务保护
                // This row opens the customer-service hotline dialog rather than a separate
                // screen.
                setServiceData();
                break;
            case R.id.rl_bank_card://绑定银行卡
                intent = new Intent();
                bundle = new Bundle();
                // Same screen as the real-name flow, but with only the BankCard flag set. It is
                // started without a result code, so only onResume refreshes the label afterwards.
                intent.setClass(this, PerfectPersonalDataActivity.class);
                bundle.putBoolean("RealName", false);
                bundle.putBoolean("Personal", false);
                bundle.putBoolean("BankCard", true);
                bundle.putBoolean("State", false);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_taobao_authorization://淘宝授权
                if (mInfo == null) return;
                // An unauthorized account goes through the login and auth check first; once that
                // calls goPage, the same cancel-authorization dialog is shown. In this branch the
                // last argument is always false, since the value is empty or "0".
                if (TextUtils.isEmpty(mInfo.getIs_taobao_authorize()) || mInfo.getIs_taobao_authorize().equals("0")) {
                    // checkIsLogin runs first with request code 100; the authorization check
                    // starts only when it reports a logged-in user.
                    if (Account.checkIsLogin(getActivity(), 100, true))
                        TaobaoKeTool.checkXmAuth(getActivity(), "", new TaobaoKeTool.Callback() {
                                    @Override
                                    public void goPage() {
                                        popupWindow1 = MyDialog.popupDialog(SettingActivity.this, SettingActivity.this, "提示", "确认取消授权吗?", "确认", "取消", false, false);
                                    }
                                }
                                , "1".equals(mInfo.getIs_taobao_authorize()));
                } else {
                    popupWindow1 = MyDialog.popupDialog(SettingActivity.this, SettingActivity.this, "提示", "确认取消授权吗?", "确认", "取消", false, false);
                }
                break;
            case R.id.rl_current_version://检查系统更新
                // A progress popup covers the version request. Every callback except onComplete
                // dismisses it, so it closes on update, failure and newest-version outcomes.
                PopupWindow popupWindow = new MyDialog().popupProgressDialog(getActivity());
                NativeDialogInfo.requestApi(getActivity(), new NativeDialogInfo.SimpleCallback() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onShowUpdateDialog(NativeDialogInfo info) {
                        popupWindow.dismiss();
                        if (info == null) return;
                        // is_pass of 1 becomes true. A popup_frequency of 0 is replaced by 3, so a
                        // server value of 0 gives 3, while 5 stays 5.
                        MyDialog.versionPopupDialog(getActivity(), info.getApp_addroid_code(), info.getApp_android_message(), info.getUpdate(), info.getIs_pass() == 1, info.getPopup_frequency() == 0 ? 3 : info.getPopup_frequency(), false, info.getUpdate_url());
                    }

                    @Override
                    public void Failure() {
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onNewestVersion() {
                        popupWindow.dismiss();
                        MyDialog.popupDialog(getActivity(), getActivity(), "提示", "已经最新版本", "", "确定", true, false);

                    }
                }, gson, true, true);
                break;
            case R.id.logout://退出登录
                setExit();
                break;
            case R.id.rl_security_system://安全中心
                startActivity(new Intent(getActivity(), SecurityCenterActivity.class));
                break;
            case R.id.module_recommend_download:
                startActivity(new Intent(getActivity(), RecommendPosterActivityV495.class));
                BaiDuManager.onEvent(this,"invitation","invitation");
                break;
            case R.id.rl_aliPay:
                //绑定支付宝
                if(mInfo==null||TextUtils.isEmpty(mInfo.getIs_bind_alipay_url())){return;}
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(getActivity(), WebActivity.class);
                bundle.putBoolean("state",true);
                bundle.putString("value", mInfo.getIs_bind_alipay_url());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    public void gotoCertification(String tag, String current) {//到实名认证页面
        // With no data loaded, the click is silently ignored. Uncertified users get the same
        // real-name flow and request code 10 as the personal-information row, while certified
        // users see the certification status screen.
        if (mInfo != null) {
            Intent intent;
            Bundle bundle;
            if (TextUtils.isEmpty(mInfo.getIs_certification()) || mInfo.getIs_certification().equals("0")) {//未实名认证
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(this, PerfectPersonalDataActivity.class);
                bundle.putBoolean("RealName", true);
                bundle.putBoolean("Personal", false);
                bundle.putBoolean("BankCard", false);
                bundle.putBoolean("State", false);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            } else {//已实名认证
                startActivity(new Intent(getActivity(), AlreadyCertificationActivity.class));
            }
        }
    }

    public void setServiceData() {//客服
        Boolean flag1 = false;
        Boolean flag = false;
        // Both flags are false. The dialog's two buttons reach onClick, where confirm opens the
        // dialer and cancel only closes it.
        popupWindow_TheCall = MyDialog.popupDialog(this, this, "客服热线", "400-000-0000(工作日09:00~18:00)", "取消", "拨打", flag1, flag);
    }

    //点击事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel://取消
                //关闭对话框
                if (popupWindow_TheCall != null && popupWindow_TheCall.isShowing()) {
                    popupWindow_TheCall.dismiss();
                }
                if (popupWindow_version != null && popupWindow_version.isShowing()) {
                    popupWindow_version.dismiss();
                }
                if (popupWindow_exit != null && popupWindow_exit.isShowing()) {
                    popupWindow_exit.dismiss();
                }
                if (popupWindow1 != null && popupWindow1.isShowing()) {
                    popupWindow1.dismiss();
                    cancelUnauthorize();
                }
                break;
            case R.id.confirm://确认
                // For popupWindow1, confirm only closes the dialog without contacting the server.
                if (popupWindow1 != null && popupWindow1.isShowing()) {
                    popupWindow1.dismiss();
                }
                if (popupWindow_TheCall != null && popupWindow_TheCall.isShowing()) {
                    popupWindow_TheCall.dismiss();
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + "4000000000");
                    intent.setData(data);
                    startActivity(intent);
                }
                if (popupWindow_version != null && popupWindow_version.isShowing()) {
                    popupWindow_version.dismiss();
                    upVersion();
                }
                if (popupWindow_exit != null && popupWindow_exit.isShowing()) {
                    // Logs out and updates the cached account before closing the dialog and
                    // leaving this screen.
                    MainActivity.logout(this, true);
                    Account.cacheAccount(this);
                    //关闭对话框
                    popupWindow_exit.dismiss();
                    finish();
                }
                break;
            case R.id.confirm1://立即更新
                // The update button only starts the download while the version popup is still
                // showing; it leaves the popup open.
                if (popupWindow_version != null && popupWindow_version.isShowing()) {
                    upVersion();
                }
                break;
        }
    }

    private void cancelUnauthorize() {
        // Sends the token to the unauthorize endpoint with tag 1, so the reply is handled by the
        // tag 1 branch of Success.
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.App_Unauthorize);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 1, null, this);
    }

    public void setExit() {
        Boolean flag = false;
        // A new exit dialog is created only when none is showing, so repeated taps do not stack
        // dialogs.
        if (popupWindow_exit == null || !popupWindow_exit.isShowing()) {
            popupWindow_exit = MyDialog.popupDialog(this, this, "提示", "安全退出", "取消", "确定", flag, flag);
        }
    }

    public void upVersion() {
        setInstallPermission(new Runnable() {
            @Override
            public void run() {
                //设置versionCode和URL
                DownloadService.versionCode = info.getApp_addroid_code();
                String url = info.getUpdate_url();
                if (!TextUtils.isEmpty(url)) {
                    DownloadService.url = url;
                    ((MyApplication) getActivity().getApplicationContext()).OpenDownloadService(getActivity());
                }
            }
        });
    }

    public void setInstallPermission(Runnable runnable) {
        // Runs the task at once on the calling thread without checking any install permission; a
        // null task is skipped.
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    public void startInstallPermissionSettingActivity() {
        // Opens the system screen for allowing installs from unknown sources. The result comes
        // back with request code 10086, which onActivityResult does not handle.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, 10086);
    }

    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        String version = "1.0";
        try {
            // Flag 0 requests the basic package info, which is enough to read versionName.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 comes from both real-name entry points. The settings are reloaded so the
        // certification label updates, on top of the load that onResume also runs.
        if (requestCode == 10) {
          initData();
        }
    }
}
