/*
 * Hosts the app's main screen: five bottom tabs, the pages behind them, and the overlays drawn on
 * top of them. A checked tab reaches onCheckedChanged, which calls showFragment. showFragment
 * hides the last fragment and adds or shows the chosen one in R.id.content. Static flags
 * (index/value, jumpHome, jumpCenter, jumpLogin, jumpEnroll) are set elsewhere and consumed here
 * in onStart and onWindowFocusChanged. Network calls go through getKeep with an action number 0 to
 * 4, and each reply is dispatched on that number in Success or Failure. EventBus events, activity
 * results and a JPush alias handler that retries drive the remaining dialogs and tab changes.
 */
package com.sysaro.xianmai;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mob.MobSDK;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sysaro.xianmai.EventBusBean.AgreementEvent;
import com.sysaro.xianmai.EventBusBean.MessageEventConfiguration;
import com.sysaro.xianmai.EventBusBean.MessageEventXiaoNengRobotData;
import com.sysaro.xianmai.EventBusBean.RefreshHomePage;
import com.sysaro.xianmai.Fragment.HomePageFragmentV6;
import com.sysaro.xianmai.activity.personalCenter.MyFansActivityV560;
import com.sysaro.xianmai.bean.BannerDialogBean;
import com.sysaro.xianmai.bean.BusinessDialogData;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.bean.RewardRulesInfo;
import com.sysaro.xianmai.bean.personage.PersonalCenterInfo;
import com.sysaro.xianmai.bean.user.LoginMessageBox;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.busineseDialog.BusinessDialog;
import com.sysaro.xianmai.busineseDialog.BusinessDialogBanner;
import com.sysaro.xianmai.busineseDialog.BusinessDialogManager;
import com.sysaro.xianmai.busineseDialog.SimpleBusinessDialogEventSubscriber;
import com.sysaro.xianmai.essential.ConfigurationService;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.even.AppCheckStatusEvent;
import com.sysaro.xianmai.even.ReloadMsgEven;
import com.sysaro.xianmai.even.TabClickEven;
import com.sysaro.xianmai.example.jpushdemo.ExampleUtil;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.extend.base.SchemeHandler;
import com.sysaro.xianmai.fragment.guide.LeagueFragment;
import com.sysaro.xianmai.fragment.guide.PersonalCenterFragmentNew;
import com.sysaro.xianmai.fragment.guide.ShoppingMallFragmentV41;
import com.sysaro.xianmai.huawei.CheckAppAuditState;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.MyProfileActivity;
import com.sysaro.xianmai.personalcenter.message.MyMessageActivityV54;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.register.LogonPhoneActivity;
import com.sysaro.xianmai.shoppingmall.DetailsOfGoodsActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingMallCategoryFragmentForH5;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.ChinaFestivalManager;
import com.sysaro.xianmai.tool.CommonUI;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.tool.TaobaoKeTool;
import com.sysaro.xianmai.tool.WebViewTool;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.yanzhenjie.permission.AndPermission;

public class MainActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    //登录状态
    public static boolean loginState = false;
    //刷新主页面用
    public static boolean isRefreshMenuBack = false;

    //是否已检查过版本更新
    public static Boolean state = false;

    /**
     * One-shot navigation requests that other screens set. onWindowFocusChanged reads each one
     * when the window gains focus and clears it before acting, so a request runs once.
     */
    public static boolean jumpHome = false;
    public static boolean jumpCenter = false;
    public static boolean jumpLogin = false;
    public static boolean jumpEnroll = false;


    /**
     * Set to null in both onDestroy and logout, so a value written here does not outlive the
     * session.
     */
    public static String activityJson;
    public static String tasted_task_id;

    /**
     * Static view fields are filled by ViewUtils.inject in onCreate and stay null until then.
     * showHideTab checks for null before each use.
     */
    @ViewInject(R.id.fl_root)
    public static FrameLayout fl_root;//根布局
    @ViewInject(R.id.radioButton_3)
    public static RadioButton radioButton_3;
    @ViewInject(R.id.radioButton_4)
    public static RadioButton radioButton_4;

    /**
     * Mirrors the selected tab as a number from 0 to 4. It is set together with selectTabIndex in
     * each case of onCheckedChanged.
     */
    public static int currentId;

    //跳转标识，onStart时按其切换页面
    public static int index = -1;

    /**
     * Argument for the index-driven jump. setData passes it to jumpEnroll when index is 5, and
     * onStart resets it to an empty string after setData runs.
     */
    public static String value = "";

    /**
     * The only message code handled by mHandler; it carries the alias string in msg.obj.
     */
    private static final int MSG_SET_ALIAS = 1001;


    /**
     * Defaults to 0, so the business-dialog check that runs inside initialize treats the home tab
     * as current before any tab has been checked. onCheckedChanged updates it to 0 to 4.
     */
    int selectTabIndex;

	/*
     * 布局开始
	 */
    @ViewInject(R.id.linearlayout_root_navigationbar)
    public LinearLayout linearlayout_root_navigationbar;

    private PopupWindow couponDialog;

    //底部tab
    @ViewInject(R.id.radioGroup)
    public RadioGroup radioGroup;
    @ViewInject(R.id.radioButton)
    public RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    public RadioButton radioButton_1;
    @ViewInject(R.id.radioButton_2)
    public RadioButton radioButton_2;

    /* popupWindow开始 */
    @ViewInject(R.id.linearLayout_root_pop)
    private LinearLayout linearLayout_root_pop;
    @ViewInject(R.id.popupWindow)
    private LinearLayout popupWindow;

    @ViewInject(R.id.linearLayout_taskdetail)
    private LinearLayout linearLayout_taskdetail;

    @ViewInject(R.id.linearLayout_root_pop_dredge)
    private LinearLayout linearLayout_root_pop_dredge;//开启特权PopupWindow根布局
    @ViewInject(R.id.popupWindow_dredge)
    private LinearLayout popupWindow_dredge;//开启特权PopupWindow
    @ViewInject(R.id.popSubmit1)
    private LinearLayout popSubmit1;//开启特权按钮
    /* popupWindow结束 */

	/*
	 * 公用弹窗开始
	 */
    PopupWindow permisionAlert;
    PopupWindow checkNickDonePop;
    //画布
    WebView webView;
    //加载动画
    LinearLayout loading;
    //重新加载
    LinearLayout reload;
	/*
	 * 公用弹窗结束
	 */

    RewardRulesInfo info;
    String url;

    final int COLORA = Color.parseColor("#00000000");
    final int COLORB = Color.parseColor("#55000000");

    /**
     * The five tab fragments are created once in initialize and reused for every switch, so each
     * keeps its state while hidden.
     */
    public HomePageFragmentV6 homePage;
    ShoppingMallFragmentV41 shoppingMall;
    public ShoppingMallCategoryFragmentForH5 taskHall;
    LeagueFragment league;
    PersonalCenterFragmentNew myCenter;

    /**
     * Always the fragment hidden by the next showFragment call. It starts as a separate
     * LeagueFragment instance that is never added, which gives the first hide call a non-null
     * target.
     */
    Fragment oldFragment;

    /**
     * showFragment begins a fresh transaction on every call, so a transaction begun here just
     * before a showFragment call is replaced by it.
     */
    FragmentTransaction transaction;

    /**
     * Time of the last back press that showed the exit toast. onKeyDown compares against it to
     * require a second press within 2000 ms.
     */
    private long exitTime = 0;
    //是否缓冲完毕
    Boolean canLoad = true;
    //当前及上一次选中的tab按钮id
    int saveID = -1;
    /**
     * saveID holds the id of the most recently checked tab button and oldID the one before it.
     * They start at -1, and findViewById(-1) gives null, so the restore logic falls back to the
     * home tab.
     */
    int oldID = -1;

    boolean isNewIntent = false;

    //onResume时是否检查剪贴板并注册推送
    public static boolean runRusume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReceiveTaobaoSchemeMessage = true;
        setSwipeBackEnable(false);

        // Starts ConfigurationService on every creation. onNewIntent starts it again when an
        // intent carries startConfig.
        startService(new Intent(getActivity(), ConfigurationService.class));

        //初始化
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        initialize();
        EventBus.getDefault().register(this);
        handleSchemeAction(getIntent());
        // Posted 200 ms later, after the first layout pass, to switch the status bar icons to
        // dark.
        radioGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置状态栏字体颜色
                OtherStatic.changStatusIconCollor(getActivity(), true);
            }
        }, 200);

        // A scheme saved under "schemeHandler" is replayed only when it is not yet handled and its
        // type is 1. Both branches then write null to the cache, so it is acted on at most once.
        String json = OtherStatic.getCacheJson(getActivity(), "schemeHandler");
        SchemeHandler schemeHandler = gson.fromJson(json, SchemeHandler.class);
        if (schemeHandler != null && !schemeHandler.isHandle && schemeHandler.type == 1) {
            // When Account.isOpenService() is true, the saved scheme is opened directly. Otherwise
            // the privilege popup is shown through listener instead.
            if (Account.isOpenService()) {
                OtherStatic.jumpAction(schemeHandler.scheme, getActivity());
                OtherStatic.cacheJson(getActivity(), "schemeHandler", null);
            } else {
                if (Account.isOpenService() == false) {
                    // initialize has already run setOnPOPListener, so listener is non-null here
                    // and onCreate(true) calls showDredge.
                    MainActivity.POPListener listener = ((MainActivity) getActivity()).listener;
                    if (listener != null) {
                        listener.onCreate(true);
                    }
                }
                OtherStatic.cacheJson(getActivity(), "schemeHandler", null);
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }



    /**
     * On API 30 and above without all-files access, opens the system settings page with request
     * code 1024 and returns; onActivityResult has no case for 1024. On lower levels, RxPermissions
     * asks for WRITE_EXTERNAL_STORAGE. Any denial sets isShowPopAlert so onResume checks the
     * permission again when the user comes back.
     */
    public void requestImagePermissions() {

        //Android 11及以上需要单独申请所有文件访问权限
        if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivityForResult(intent, 1024);
            return;
        }
        //请求存储权限
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    // The home list is refreshed only if an earlier denial had raised
                    // isShowPopAlert; a first-time grant does not trigger a refresh here.
                    if (permission.granted) {
                        if (isShowPopAlert) {
                            isShowPopAlert = false;
                            homePage.refreshListView();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        isShowPopAlert = true;
                        // Denied permission without ask never again
                        permisionAlert = MyDialog.popupDialogAlert(getActivity(), "使用聊天工具需允许"+ "\"示例应用\"" +"访问您的设备上的照片、媒体内容和文件权限", "", "去开启", null, new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                AndPermission.permissionSetting(getActivity()).execute();
                                permisionAlert = null;
                            }
                        });


                    } else {
                        // Reached when the user denied with "don't ask again". The same alert is
                        // shown as in the rationale branch, and it also leads to the app settings
                        // page.
                        isShowPopAlert = true;
                        // Denied permission with ask never again
                        // Need to go to the settings
                        permisionAlert = MyDialog.popupDialogAlert(getActivity(), "使用聊天工具需允许"+ "\"示例应用\"" +"访问您的设备上的照片、媒体内容和文件权限", "", "去开启", null, new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                AndPermission.permissionSetting(getActivity()).execute();
                                permisionAlert = null;
                            }
                        });
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Refreshes the home list for every permission result, whatever the request code or
        // outcome. It relies on homePage having been created in initialize.
        homePage.refreshListView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // setData consumes index and value, which other screens set before this activity becomes
        // visible again. They are reset to -1 and an empty string afterwards, so the same jump is
        // not repeated on the next onStart.
        setData();
        index = -1;
        value = "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppCheckStatusEvent event) {
        if (event != null) {
            // Type 0 carries the visibility flag directly. Any other type resolves it through
            // checkAppAuditState, which uses the cached audit result or fetches it.
            if (event.getType() == 0) {
                showMakeMoney(event.isShow());
            } else {
                checkAppAuditState();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChinaFestivalManager.ChinaFestivalManagerEvent event) {
        // Reapplies the festival styling to all five tab buttons whenever ChinaFestivalManager
        // posts its event.
        ChinaFestivalManager.setNavigationbarStyle(MainActivity.this, radioButton, radioButton_1, radioButton_2, radioButton_3, radioButton_4);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventXiaoNengRobotData data) {

        // A missing siteid skips the SDK initialisation, so NSdkInit is never called with an empty
        // id.
        if (data == null || TextUtils.isEmpty(data.getSiteid())) {
            return;
        }
        ((MyApplication) getApplication()).NSdkInit(getActivity(), data.getSiteid());

    }

    /**
     * 根据后台返回的消息，弹出版本更新dialog
     * @param nativeDialogInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NativeDialogInfo nativeDialogInfo) {

        // Builds the version dialog from the server payload. is_pass equal to 1 becomes true. A
        // popup_frequency of 0 is replaced by 3, so a payload with frequency 0 passes 3 and one
        // with 2 passes 2.
        if (nativeDialogInfo == null) {
            return;
        }

        MyDialog.versionPopupDialog(getActivity(),
                nativeDialogInfo.getApp_addroid_code(),
                nativeDialogInfo.getApp_android_message(),
                nativeDialogInfo.getUpdate(),
                nativeDialogInfo.getIs_pass() == 1,
                nativeDialogInfo.getPopup_frequency() == 0 ? 3 : nativeDialogInfo.getPopup_frequency(),
                true,
                nativeDialogInfo.getUpdate_url());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AgreementEvent agreementEvent) {
        // Hands the whole event to MyDialog.contractPopupDialog, which shows the agreement dialog.
        if (agreementEvent == null) {
            return;
        }
        MyDialog.contractPopupDialog(getActivity(), agreementEvent);
    }

    /**
     * 监听点击tab事件
     * @param tabClickEven
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabClickEven tabClickEven) {

        // Positions 0 to 4 check the matching radio button, which fires onCheckedChanged only if
        // that button was not already checked. -1 hides the tabs and -2 shows them; any other
        // value is ignored. This local index hides the static index field inside this method.
        if (tabClickEven != null) {
            int index = tabClickEven.getPosition();

            if (index == 1) {
                radioButton_1.setChecked(true);
            } else if (index == 2) {
                radioButton_2.setChecked(true);
            } else if (index == 3) {
                radioButton_3.setChecked(true);
            } else if (index == 4) {
                radioButton_4.setChecked(true);
            } else if (index == 0) {
                radioButton.setChecked(true);
            } else if (index == -1) { //隐藏全部tab
                showHideTab(-1);
            } else if (index == -2) {
                showHideTab(-2);
            }
        }

    }

    //初始化
    public void initialize() {
        // Called once from onCreate after view injection. It styles the tabs and creates the five
        // fragments, then shows homePage directly without checking a radio button, so
        // onCheckedChanged does not run at startup. It ends by hiding every tab; the tabs appear
        // only when a TabClickEven with -2 arrives.
        MobSDK.submitPolicyGrantResult(true);

        ChinaFestivalManager.setNavigationbarStyle(MainActivity.this, radioButton, radioButton_1, radioButton_2, radioButton_3, radioButton_4);


        radioGroup.setOnCheckedChangeListener(this);
        /*
         * 开始初始化
         */
        transaction = getSupportFragmentManager().beginTransaction();
        homePage = new HomePageFragmentV6();
        shoppingMall = new ShoppingMallFragmentV41();
        //百宝箱
        taskHall = new ShoppingMallCategoryFragmentForH5();
        league = new LeagueFragment();
        myCenter = new PersonalCenterFragmentNew();
        oldFragment = new LeagueFragment();
        // This runs before selectTabIndex is ever set, so the business-dialog check that follows
        // uses tab 0, the home page.
        showFragment(homePage);
        BusinessDialogManager.getInstance().setCurrentTabIndex(selectTabIndex);
        checkBusinesDialogShow();

        // FLAG_TRANSLUCENT_STATUS is cleared on LOLLIPOP and later, so content is laid out below
        // the status bar rather than under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        // The listener routes show requests (true) to showDredge and close requests (false) to
        // hideDredge. onCreate and handleSchemeAction reach this listener when the service is not
        // open.
        setOnPOPListener(new POPListener() {

            @Override
            public void onCreate(Boolean pos) {
                if (pos) {// 弹出
                    showDredge();
                } else {// 关闭
                    hideDredge();
                }
            }
        });

        showHideTab(-1);
    }

    /**
     * -1 hides all five buttons. -2 makes radioButton, radioButton_2, radioButton_3 and
     * radioButton_4 visible but still sets radioButton_1 to GONE, so "show" leaves four tabs
     * visible. Any other mode changes nothing.
     */
    private void showHideTab(int typeMode) {//-1全部隐藏   -2全部启用

        if (typeMode == -1) {
            if (null != radioButton) {
                radioButton.setVisibility(View.GONE);
            }
            if (null != radioButton_2) {
                radioButton_2.setVisibility(View.GONE);
            }
            if (null != radioButton_3) {
                radioButton_3.setVisibility(View.GONE);
            }
            if (null != radioButton_4) {
                radioButton_4.setVisibility(View.GONE);
            }
            if (null != radioButton_1) {
                radioButton_1.setVisibility(View.GONE);
            }

        } else if (typeMode == -2) {

            if (null != radioButton) {
                radioButton.setVisibility(View.VISIBLE);
            }
            if (null != radioButton_2) {
                radioButton_2.setVisibility(View.VISIBLE);
            }
            if (null != radioButton_3) {
                radioButton_3.setVisibility(View.VISIBLE);
            }
            if (null != radioButton_4) {
                radioButton_4.setVisibility(View.VISIBLE);
            }
            if (null != radioButton_1) {
                radioButton_1.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Acts on the static index that other screens set. 2 checks the personal-center tab, or the
     * home tab while HomePageFragmentV6.isTabHide is true. 5 starts enrolment with value. Checking
     * a button runs onCheckedChanged, which switches the fragment.
     */
    public void setData() {
        //当标识不为空时跳转到对应界面
        switch (index) {
            case 2:
                if (HomePageFragmentV6.isTabHide) {
                    //停订状态下选中home页面
                    radioButton.setChecked(true);
                } else {
                    radioButton_4.setChecked(true);//个人中心
                }
                break;

            case 5:
                jumpEnroll(value);
                break;

            default:
                break;
        }
        // index is set to 0 here, and onStart overwrites it with -1 right after this returns.
        index = 0;
    }

    /**
     * Starts LogonPhoneActivity with request code 20. onActivityResult answers 20 by checking the
     * personal-center or home tab, whatever the result code.
     */
    public void jumpEnroll(String id) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        intent.setClass(this, LogonPhoneActivity.class);
        b.putString("id", id);
        intent.putExtras(b);
        startActivityForResult(intent, 20);
    }

    public void showDredge() {
        // Dims the root with black at alpha 85, which is 0x55 (about one third opacity), behind
        // the privilege popup.
        linearLayout_root_pop_dredge.setBackgroundColor(Color.argb(85, 0, 0, 0));

        popupWindow_dredge.setVisibility(View.VISIBLE);
        // canLoad is set false on the first show only; later calls leave it false.
        if (canLoad) {
            canLoad = false;

        }
    }

    /**
     * 隐藏开启特权弹窗
     */
    public void hideDredge() {

        // This only acts while the dredge popup is visible or invisible. The
        // personal center is shown again only when that tab is checked and both
        // PersonalCenterFragmentNew flags are still true.
        if (View.GONE != popupWindow_dredge.getVisibility()) {
            // The personal center is re-shown here because the popup covered it. showFragment
            // starts its own transaction, so the one begun on the line below is replaced.
            if (radioButton_4.isChecked() && PersonalCenterFragmentNew.taskdetailState2 &&
                    PersonalCenterFragmentNew.taskdetailXState) {
                transaction = getSupportFragmentManager().beginTransaction();
                showFragment(myCenter);
            }
            // 255 * 0 evaluates to 0, so the dim layer becomes fully transparent.
            linearLayout_root_pop_dredge.setBackgroundColor(Color.argb(255 * 0, 0, 0, 0));
            popupWindow_dredge.setVisibility(View.GONE);
        }
    }



    /**
     * 隐藏弹窗
     */
    public void setRadioButtonAndHideQRCode() {
        // Re-checks the last tab that onCheckedChanged recorded in saveID. When no tab has been
        // checked yet, saveID is -1, the lookup gives null and nothing happens.
        RadioButton radio = (RadioButton) findViewById(saveID);
        if (radio != null) {
            radio.setChecked(true);
            hideQRCode();
        }
    }

    /**
     * 隐藏弹窗
     */
    public void setRadioButtonAndHideDredge() {
        // Same pattern as the QR variant, but closes the privilege popup; hideDredge runs only
        // when the saved tab button is found.
        RadioButton radio = (RadioButton) findViewById(saveID);
        if (radio != null) {
            radio.setChecked(true);
            hideDredge();
        }
    }

    //设置规则
    public void setPopupWindowData() {
        // A placeholder with empty fields is stored before the fetch (action 0), so calls made
        // while the request is in flight do not start a second one. Success replaces the
        // placeholder on a good reply. Failure or a bad reply resets it to null, so the next call
        // fetches again.
        if (info == null) {
            info = new RewardRulesInfo("", "", "", "");
            setLoadData();
        } else {
            setRewardRulesData();
        }
    }

    //加载数据
    public void setRewardRulesData() {
    }

    /**
     * Called from Success action 1 once the agreement HTML arrives. It needs webView and agree,
     * which SignAgreement sets, so it must follow that method. The content loads with an empty
     * base URL, and the agree button is enabled only now, so the user cannot submit before the
     * text is shown.
     */
    public void setLayout(String content) {
        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setWebViewData(webView, this);
        WebViewTool.activity = this;
        webView.setWebViewClient(webViewTool);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //加载数据
        webView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);

        // On API 19 and above, the wide viewport plus overview mode scales the page to the screen
        // width. Older versions keep the single-column layout set above.
        if (Build.VERSION.SDK_INT >= 19) {
            //设置自适应屏幕，两者合用
            webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
            webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webView.requestFocus();

        agree.setEnabled(true);
        agree.setBackgroundResource(R.drawable.default_submitfull_true2);
    }

    /**
     * The agree button of the current agreement popup. It is reassigned each time SignAgreement
     * runs, disabled there, and enabled by setLayout after the content loads.
     */
    TextView agree;

    /**
     * Builds a full-screen, non-focusable agreement popup sized from the display metrics and shows
     * it at the top. The retry views and the agree button are wired to this activity's onClick.
     * loading, reload, agree and webView are stored in fields, and then the agreement content
     * fetch starts. onActivityResult keeps the returned window in signagPopWindow.
     */
    public PopupWindow SignAgreement() {
        DisplayMetrics metrics = new DisplayMetrics();//显示器属性对象
        //getWindowManager获取窗口组件
        //默认显示器
        getWindowManager().getDefaultDisplay().getMetrics(metrics);//获取metrics(度量) 放入中的参数
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_signagreement, null);
        //宽带，高带
        PopupWindow popupWindow = new PopupWindow(contentView,
                metrics.widthPixels, metrics.heightPixels);
        //设置不可获得焦点
        popupWindow.setFocusable(false);
        //设置触摸外面时消失
        popupWindow.setOutsideTouchable(true);
        //设置背景显示
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));

        //指定位置：parent 当前Activity中的任意View  相对于屏幕定位 Gravity 确定位置 x,y坐标
        popupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);

        loading = (LinearLayout) contentView.findViewById(R.id.loading);
        reload = (LinearLayout) contentView.findViewById(R.id.reload);
        ImageView imageview_wifi = (ImageView) contentView.findViewById(R.id.imageview_wifi);
        TextView textview_failure = (TextView) contentView.findViewById(R.id.textview_failure);
        TextView textview_reload = (TextView) contentView.findViewById(R.id.textview_reload);
        imageview_wifi.setOnClickListener(this);
        textview_failure.setOnClickListener(this);
        textview_reload.setOnClickListener(this);

        agree = (TextView) contentView.findViewById(R.id.agree);
        agree.setOnClickListener(this);
        agree.setEnabled(false);
        agree.setBackgroundResource(R.drawable.default_submitfull_false2);

        webView = (WebView) contentView.findViewById(R.id.webView);

        //加载数据
        setLoadSignagreementData();

        // The negative top padding equals the status bar height, pulling the popup content up
        // under the status bar.
        contentView.setPadding(0, -OtherStatic.getStatusHeight(this), 0, 0);

        return popupWindow;
    }


    /**
     * @Description: 版本更新
     */
    public PopupWindow PoPUpgradeToRemind(String title, String info, String time) {
        //获取屏幕宽高
        DisplayMetrics metrics = new DisplayMetrics();
        //WindowManager管理窗体
        //getDefaultDisplay:获取系统默认的窗口
        //获取metrics属性放入
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //解析指定的一个layout布局成view
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_uptore, null);

        // The upgrade reminder covers the whole display and is left non-focusable. It closes
        // through the uptore_ok button or the back key; both dismiss MyDialog.popupUpdating.
        PopupWindow popupWindow = new PopupWindow(contentView, metrics.widthPixels, metrics.heightPixels);
        //是否可以获取焦点
        popupWindow.setFocusable(false);
        //设置在popupwindow外面(旁边)是否可以点击
        popupWindow.setOutsideTouchable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.imageView);
        //添加测量事件
        imageView.measure(0, 0);
        int width = imageView.getMeasuredWidth();
        LinearLayout root = (LinearLayout) contentView.findViewById(R.id.root);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.width = width;
        root.setLayoutParams(params);
        ((TextView) contentView.findViewById(R.id.upgrade_title)).setText(title);
        ((TextView) contentView.findViewById(R.id.upgrade_info)).setText(info);
        ((TextView) contentView.findViewById(R.id.upgrade_time)).setText(time);
        // uptore_ok leads to onClick, which dismisses MyDialog.popupUpdating and sets it to null.
        // Success stores this window in that field.
        contentView.findViewById(R.id.uptore_ok).setOnClickListener(this);
        return popupWindow;
    }

    /**
     * Time of the last version check. setUpgradeToRemind reads it to skip checks that come less
     * than a minute apart.
     */
    long loadTime = 0;


    /**
     * Throttles version checks to one per 60 * 1000 = 60000 ms. With loadTime 0, the first call
     * always passes. A call 30 s after that is skipped, and one 61 s after it runs and moves
     * loadTime forward.
     */
    public void setUpgradeToRemind() {


        //一分钟内不重复检查
        if (System.currentTimeMillis() - loadTime > 60 * 1000) {
            loadTime = System.currentTimeMillis();
            UpgradeToRemind();
        }
    }

    /**
     * 显示Fragment
     */
    private void showFragment(Fragment fragment) {
        // Each call commits its own transaction. It hides oldFragment, then either adds the
        // fragment to R.id.content (first time) or shows it (later). oldFragment is updated before
        // the commit, so the next switch hides the right one. commitAllowingStateLoss lets a
        // switch run after the state was saved, for example from onActivityResult. Any exception
        // is swallowed, which leaves the current page on screen.
        try {
            transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                // 如果Fragment还没有添加，则进行添加操作
                transaction.hide(oldFragment)
                        .add(R.id.content, fragment);
            } else {
                // Fragment已经添加过了。只要显示出来就可以
                transaction.hide(oldFragment).show(fragment);
            }
            oldFragment = fragment;
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    //加载邀请规则
    public void setLoadData() {
        // Fetches the invitation rules with action 0 and no parameters; the reply is handled in
        // Success or Failure case 0.
        MyApplication myApp = (MyApplication) getApplicationContext();
        String APP_URL = myApp.getURL() + getString(R.string.Port_FriendRules);
        getKeep(null, APP_URL, null, 0, null, this);// 请求异步数据
    }

    /**
     * Shows the spinner and hides the retry view first, so a retry tap gives instant feedback. The
     * null checks allow a call before SignAgreement has set these views. Action 1 sends the token
     * along with fixed code_name, type and id parameters.
     */
    public void setLoadSignagreementData() {
        //隐藏重新加载
        if (null != reload) {
            reload.setVisibility(View.GONE);
        }
        //显示加载
        if (null != loading) {
            loading.setVisibility(View.VISIBLE);
        }
        MyApplication myApp = (MyApplication) getApplicationContext();
        String APP_URL = myApp.getURL() + getString(R.string.Port_AgreementDetail);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("code_name", "5");
        params.put("type", "");
        params.put("id", "");
        getKeep(null, APP_URL, params, 1, null, this);// 请求异步数据
    }

    /**
     * 提交
     */
    public void submit() {
        // A progress popup is created first and passed as param[0]. Success and Failure for action
        // 2 act only while it is still showing, and they dismiss it.
        PopupWindow popupDialog = new MyDialog().popupProgressDialog(this);

        MyApplication myApp = (MyApplication) getApplicationContext();
        String APP_URL = myApp.getURL() + getString(R.string.Port_SignAgreement);
        //提交参数
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, APP_URL, params, 2, new Object[]{popupDialog}, this);// 请求异步数据
    }

    //检查版本更新
    public void UpgradeToRemind() {
        // Version check with action 3. Unlike setUpgradeToRemind, this call is not throttled, so
        // callers such as the configuration event always reach the server.
        MyApplication myApp = (MyApplication) getApplicationContext();
        String APP_URL = myApp.getURL() + getString(R.string.Port_UpgradeInfo);
        AbRequestParams params = new AbRequestParams();
        getKeep(null, APP_URL, params, 3, null, this);// 请求异步数据
    }

    public void getBannerDialog() {
        // Banner request with action 4. Success case 4 passes the raw body to setBannerDialog.
        MyApplication myApp = (MyApplication) getApplicationContext();
        String api = myApp.getURL() + getString(R.string.Port_appHome_banner_v6);
        AbRequestParams params = new AbRequestParams();
        Log.d("log", "getBannerDialog");
        getKeep(null, api, params, 4, null, this);

    }

    private void setBannerDialog(String string) {
        // GsonStatic parses the body and checks its code. The banner dialog opens only when
        // is_open equals 1, and it is given only the banner URL. Failure and completion are both
        // ignored.
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, string, BannerDialogBean.class, new GsonStatic.SimpleSucceedCallBack<BannerDialogBean>() {
            @Override
            public void onSuceed(BannerDialogBean bannerDialogBean) {
                if (bannerDialogBean == null) {
                    return;
                }

                if (bannerDialogBean.getIs_open() == 1) {
                    BusinessDialogData data = new BusinessDialogData();
                    data.setUrl(bannerDialogBean.getUrl());
                    BusinessDialogBanner.showDialog((BaseOfFragmentActivity) getActivity(), data);
                }

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFail(int code) {

            }
        });
    }

    //请求失败后调用的方法,当前类中的变量值不进行保存
    @Override
    public void Failure(Message msg, int action, Throwable e, Object[] param) {
        // Dispatches on the same action numbers that the request methods passed to getKeep.
        // Actions 3 and 4 have no failure handling.
        switch (action) {
            case 0:// 邀请规则
                // Clearing the placeholder lets the next setPopupWindowData call fetch the rules
                // again.
                info = null;
                break;
            case 1:// 协议内容
                // Shows the error text, then swaps the spinner for the retry view so the user can
                // tap to reload.
                Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
                if (null != loading) {
                    loading.setVisibility(View.GONE);
                }
                //显示重新加载
                if (null != reload) {
                    reload.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                PopupWindow dialog = null;
                if (null != param && param.length > 0) {
                    dialog = (PopupWindow) param[0];
                }

                // The error toast appears only if the progress popup was still open. When the user
                // had already dismissed it, the failure passes silently.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    //请求成功后调用的方法,当前类中的变量值不进行保存
    @Override
    public void Success(Message msg, int action, String string, Object[] param) {
        // Each case parses the reply as JSON, where code "1000" means success. Most cases show a
        // forbidden popup for "5001" and a plain message popup for any other code. A JSONException
        // is printed and leaves the error path in force.
        switch (action) {
            case 0:// 邀请规则
            {
                // isException starts true and becomes false only after the rules are fully parsed.
                // A reply with code "1000" but empty data therefore still sets info to null.
                Boolean isException = true;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String code = jsonObject.getString("code");
                    if ("1000".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject object = new JSONObject(data);
                            info = new RewardRulesInfo(
                                    object.getString("novice_one"),
                                    object.getString("novice_two"),
                                    object.getString("friends_rules_one"),
                                    object.getString("friends_rules_two"));
                            setRewardRulesData();
                            isException = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //保存数据
                if (isException) {
                    info = null;
                }
            }
            break;
            case 1:// 协议内容
            {
                // Here any failure, including codes other than "1000", an empty content field or
                // bad JSON, leaves isException true, so the retry view appears.
                Boolean isException = true;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject object = new JSONObject(data);
                            String content = object.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                setLayout(content);
                                isException = false;
                            }
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isException) {
                    if (null != loading) {
                        loading.setVisibility(View.GONE);
                    }
                    //显示重新加载
                    if (null != reload) {
                        reload.setVisibility(View.VISIBLE);
                    }
                } else {
                    //隐藏加载
                    if (null != loading) {
                        loading.setVisibility(View.GONE);
                    }
                    //隐藏重新加载
                    if (null != reload) {
                        reload.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case 2:// 提交同意结果
            {
                // The reply is processed only while the progress popup from submit is still
                // showing. If the user closed it, the whole result is ignored.
                PopupWindow dialog = null;
                if (null != param && param.length > 0) {
                    dialog = (PopupWindow) param[0];
                }

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            //关闭对话框
                            if (signagPopWindow != null) {
                                if (signagPopWindow.isShowing()) {
                                    signagPopWindow.dismiss();
                                }
                            }
                            Account.setSign_agreement_status("0");
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 3:// 版本更新
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject object = new JSONObject(data);
                            // Each upgrade field defaults to an empty string when the key is
                            // absent, so a missing upgrade_title is treated like an empty one.
                            String upgrade_title = "";
                            String upgrade_info = "";
                            String upgrade_time = "";
                            if (object.has("upgrade_title")) {
                                upgrade_title = object.getString("upgrade_title");
                            }
                            if (object.has("upgrade_info")) {
                                upgrade_info = object.getString("upgrade_info");
                            }
                            if (object.has("upgrade_time")) {
                                upgrade_time = object.getString("upgrade_time");
                            }
                            //有升级标题时弹出升级提醒
                            if (!TextUtils.isEmpty(upgrade_title)) {

                                // The return leaves Success entirely, so no reminder is shown and
                                // checkNickDone is skipped while a version dialog exists.
                                if (MyDialog.versionDialog != null) {
                                    return;
                                }

                                // The clipboard popup is dismissed first so the upgrade reminder
                                // is not stacked with it. Any exception from that dismiss is
                                // ignored.
                                if (MyDialog.clipPopWindow != null) {
                                    try {
                                        MyDialog.clipPopWindow.dismiss();

                                    } catch (Exception e) {

                                    }
                                }

                                // An open business dialog is closed before the reminder appears.
                                // Its tab entry is reset under key whichTab + 1, so whichTab 0
                                // (home) resets key 1, up to whichTab 3 resetting key 4. The key
                                // follows the index that checkBusinesDialogShow passes to
                                // showDialog.
                                if (BusinessDialog.dialogFragment != null) {
                                    if (BusinessDialog.dialogFragment.whichTab >= 0) {
                                        if (BusinessDialogManager.getInstance().tabRequestBeanHashMap != null)
                                            BusinessDialogManager.getInstance().tabRequestBeanHashMap.put(BusinessDialog.dialogFragment.whichTab + 1, new BusinessDialogManager.TabRequestBean());

                                    }
                                    BusinessDialog.dialogFragment.dismiss();
                                    BusinessDialog.dialogFragment = null;
                                }

                                MyDialog.popupUpdating = PoPUpgradeToRemind(upgrade_title, upgrade_info, upgrade_time);
                            } else {
                                // With no upgrade to announce, the flow continues to the nickname
                                // check. That check also runs when data is empty.
                                checkNickDone();
                            }
                        } else {
                            checkNickDone();
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 4:
                setBannerDialog(string);
                break;

            default:
                break;
        }
    }

    /**
     * Runs only when Account.judgeRegister(getActivity(), 0, false) returns true. An empty
     * nickname sets isPopNick, so onResume calls this method again until a nickname exists. The
     * popup is posted 800 ms later and skipped if the activity is finishing. The checkNickDonePop
     * guard allows only one popup at a time, and the field is set back to null on dismiss.
     */
    private void checkNickDone() {
        if (!Account.judgeRegister(getActivity(), 0, false)) {
            return;
        }
        Log.e("checkNickDone", "checkNickDone");
        if (TextUtils.isEmpty(Account.getNickname())) {
            isPopNick = true;
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (checkNickDonePop == null) {

                            checkNickDonePop = MyDialog.popupDialog(getActivity(), getActivity(), "提示", "检测您还未设置昵称，请去设置昵称", "", "去设置", null, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), MyProfileActivity.class);
                                    startActivity(intent);
                                }
                            });

                            checkNickDonePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                                @Override
                                public void onDismiss() {
                                    checkNickDonePop = null;
                                }
                            });
                        }
                    }
                }
            }, 800);

        } else {
            isPopNick = false;
        }

    }

    //重新加载（版本更新）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventConfiguration showPOP) {
        //加载版本数据
        UpgradeToRemind();
    }

    /**
     * The ids cover views in the activity layout and views inside popups that call
     * setOnClickListener(this) at runtime, so one switch handles both.
     */
    @OnClick({R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload, //加载失败
            R.id.agree, //提交
            R.id.x, //退出互动联盟
            R.id.popSubmit1, R.id.uptore_ok, R.id.imageView_x, //退出开启特权二维码
            R.id.ll_mes, R.id.ll_customer,
            R.id.copy,
    })
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.x:
                setRadioButtonAndHideQRCode();
                break;
            case R.id.imageView_x:
                // Clearing taskdetailXState while the personal-center tab is checked makes the
                // hideDredge call below skip re-showing myCenter, because that needs both flags
                // true.
                if (radioButton_4.isChecked()) {
                    PersonalCenterFragmentNew.taskdetailXState = false;
                }

                setRadioButtonAndHideDredge();
                break;
            // Closes the upgrade reminder and clears the shared reference, so the back key and
            // Success no longer treat it as open.
            case R.id.uptore_ok:
                //隐藏版本更新
                if (MyDialog.popupUpdating != null && MyDialog.popupUpdating.isShowing()) {
                    MyDialog.popupUpdating.dismiss();

                    MyDialog.popupUpdating = null;
                }
                break;
            // The three views of the failure state all retry the agreement content fetch.
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                //加载数据
                setLoadSignagreementData();
                break;
            case R.id.agree:
                //提交
                submit();
                break;
            case R.id.ll_mes:
                // Request code 80 makes onActivityResult post ReloadMsgEven when the message
                // screen closes. Account.judgeRegister is called with 100 and true here.
                if (Account.judgeRegister(getActivity(), 100, true)) {
                    startActivityForResult(new Intent(getActivity(), MyMessageActivityV54.class), 80);

                    BaiDuManager.onEvent(getActivity(), "messages", "messages");
                }
                break;
            case R.id.ll_customer:
                // Opens customer chat with CommonUI.homePageId and records the tap through
                // BaiDuManager.
                Live800Manager.checkGoToChat(getActivity(), CommonUI.homePageId);
                BaiDuManager.onEvent(getActivity(), "home_service", "home_service");
                break;
            // Both PersonalCenterFragmentNew flags are cleared before TheMemberActivity starts
            // with request code 16. onActivityResult case 16 sets taskdetailState2 back to true.
            case R.id.popSubmit1:
                //关闭开启特权二维码
                PersonalCenterFragmentNew.taskdetailXState = false;
                intent = new Intent(this, TheMemberActivity.class);
                startActivityForResult(intent, 16);

                PersonalCenterFragmentNew.taskdetailState2 = false;

                setRadioButtonAndHideDredge();
                break;
            case R.id.copy: {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The invite code is recorded with MyDialog.setClipLastText before it is placed on
                // the clipboard. A confirmation popup with the invitefriends_content15 text
                // follows.
                MyDialog.setClipLastText(getActivity(), Account.getInvite_code());
                cmb.setText(Account.getInvite_code());
                MyDialog.popupDialog(this, this, "提示", getString(R.string.invitefriends_content15), "", "确定", true, false);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While NativeDialogInfo.isShowForceUpdate is set, every back press is consumed, so the
        // app cannot be left past a forced update.
        if (NativeDialogInfo.isShowForceUpdate && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//过滤按键
        }


        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU://menu键可以在此处理

                //执行父类默认的事件处理（由父类处理）
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK://拦截返回键

                // Back-down handling runs in priority order. An open permission alert finishes the
                // activity. An open upgrade reminder is only dismissed. Otherwise the double-press
                // exit applies. Key-up events go to the superclass.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //权限提示弹窗存在时直接退出
                    if (permisionAlert != null) {
                        finish();
                        return true;
                    }
                    //隐藏版本更新
                    if (MyDialog.popupUpdating != null && MyDialog.popupUpdating.isShowing()) {
                        MyDialog.popupUpdating.dismiss();

                        MyDialog.popupUpdating = null;
                        return true;

                    }

                    // A gap above 2000 ms shows the toast and restarts the timer. For example,
                    // with exitTime 10000, a press at 11500 (gap 1500) exits and one at 12500 (gap
                    // 2500) shows the toast again. On exit, notifications are cleared and the
                    // account is cached before finish.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Hint.showToast(getApplicationContext(), "再按一次退出程序",
                                Toast.LENGTH_SHORT);
                        exitTime = System.currentTimeMillis();
                    } else {
                        try {
                            JPushInterface.clearAllNotifications(this);
                        } catch (Exception e) {
                        }
                        Account.cacheAccount(this);
                        finish();
                    }
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }

            case KeyEvent.KEYCODE_HOME://表示按得HOME键(系统没有拦截),程序可以处理
                return super.onKeyDown(keyCode, event);
            default:
                break;
        }
        // Keys other than menu, back and home are passed to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Work runs only when focus is gained, after the window is fully shown. Because state is
        // static, the version check runs once per process, not once per focus change.
        if (hasFocus) {
            if (state == false) {
                state = true;
                //检查版本更新
                setUpgradeToRemind();
            }

            //跳转到首页
            if (jumpHome) {
                jumpHome = false;
                radioButton.setChecked(true);
            }

            //跳转到个人中心
            if (jumpCenter) {
                jumpCenter = false;
                //判断是否跳转登录页
                if (Account.judgeRegister(this, 100, false)) {
                    ((MyApplication) getApplicationContext()).getJSON().remove(
                            "PersonalCenter");
                    // Shows myCenter directly as well as checking its tab. The radio button may
                    // already be checked, and then no change callback would run.
                    transaction = getSupportFragmentManager().beginTransaction();
                    showFragment(myCenter);
                    // When HomePageFragmentV6.isTabHide is true, the home tab is chosen in place
                    // of the personal-center tab. The same choice appears in setData,
                    // onActivityResult and goToPersonalCenter.
                    if (HomePageFragmentV6.isTabHide) {
                        radioButton.setChecked(true);
                    } else {
                        radioButton_4.setChecked(true);
                    }
                }
            }

            //跳转到登录页
            if (jumpLogin) {
                jumpLogin = false;
                //请求码为100，登录成功后在onActivityResult中处理
                Intent intent = new Intent(this, LoginNewActivity.class);
                // Request code 100 is handled by goToHomePage in onActivityResult. Enrolment below
                // uses 101, which reopens the personal center on result 1.
                startActivityForResult(intent, 100);
            }

            //跳转到注册页面
            if (jumpEnroll) {
                jumpEnroll = false;
                Intent intent = new Intent(this, LogonPhoneActivity.class);
                startActivityForResult(intent, 101);
            }
        }
    }

    /**
     * All five tab buttons are disabled for 500 ms so rapid taps cannot queue fragment
     * transactions. checkedId is greater than 0 only for a real check; RadioGroup reports -1 when
     * the selection is cleared. Each case records the tab index, shows its fragment and logs the
     * tab through BaiDuManager. saveID and oldID then move forward, and the business dialog for
     * the new tab is checked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        //防止连续快速点击tab
        radioButton.setEnabled(false);
        radioButton_1.setEnabled(false);
        radioButton_2.setEnabled(false);
        radioButton_3.setEnabled(false);
        radioButton_4.setEnabled(false);
        radioGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                radioButton.setEnabled(true);
                radioButton_1.setEnabled(true);
                radioButton_2.setEnabled(true);
                radioButton_3.setEnabled(true);
                radioButton_4.setEnabled(true);
            }
        }, 500);
        if (checkedId > 0) {
            //隐藏状态栏二维码
            hideQRCode();
            // The privilege popup is closed before the switch. If the personal-center tab and both
            // flags allow it, this can re-show myCenter before the switch below runs.
            hideDredge();
            transaction = getSupportFragmentManager().beginTransaction();
            switch (checkedId) {
                //首页
                case R.id.radioButton:
                    selectTabIndex = 0;
                    currentId = 0;
                    showFragment(homePage);
                    setUpgradeToRemind();

                    OtherStatic.changStatusIconCollor(getActivity(), true);

                    BaiDuManager.onEvent(this, "home", "home");
                    break;
                // 商圈
                case R.id.radioButton_1:
                    selectTabIndex = 1;
                    currentId = 1;
                    showFragment(shoppingMall);

                    OtherStatic.changStatusIconCollor(getActivity(), true);

                    BaiDuManager.onEvent(this, "mall", "mall");
                    break;

                // 百宝箱
                case R.id.radioButton_2:
                    selectTabIndex = 2;
                    currentId = 2;
                    showFragment(taskHall);
                    // For this tab only, the status bar icon color is applied 100 ms later, after
                    // the fragment has been shown.
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //状态栏字体设置
                            OtherStatic.changStatusIconCollor(getActivity(), true);
                        }
                    }, 100);
                    BaiDuManager.onEvent(this, "task", "task");
                    break;

                //联盟
                case R.id.radioButton_3:
                    currentId = 3;
                    selectTabIndex = 3;
                    showFragment(league);

                    // saveID is set early in this case. The shared lines below then copy it into
                    // oldID, so choosing tab 3 leaves oldID and saveID both holding
                    // radioButton_3's id.
                    saveID = checkedId;

                    BaiDuManager.onEvent(this, "join", "join");
                    break;

                //个人中心
                case R.id.radioButton_4:
                    selectTabIndex = 4;
                    currentId = 4;
                    OtherStatic.changStatusIconCollor(getActivity(), true);
                    // myCenter is shown only when Account.judgeRegister returns true; it is called
                    // with 100, the code onActivityResult passes to goToHomePage. Otherwise the
                    // previous fragment stays visible even though this tab is now checked and
                    // saveID records it.
                    if (Account.judgeRegister(this, 100, true)) {
                        showFragment(myCenter);
                        if (myCenter.listener != null) {
                            myCenter.listener.onCreate();
                        }

                    }
                    BaiDuManager.onEvent(this, "Personal", "Personal");
                    break;
            }
            oldID = saveID;
            saveID = checkedId;
            // The manager learns the current tab before the check, so it evaluates popups for that
            // tab. Tab 4 has no case in checkBusinesDialogShow.
            BusinessDialogManager.getInstance().setCurrentTabIndex(selectTabIndex);
            checkBusinesDialogShow();
        }
    }


    private void checkTab1BussinessDialogShow() {//第一页业务弹窗显示
        // Popup types 1 and 3 through 8 with a non-empty URL open the business dialog with tab
        // index 0. Type 2, any other type, an empty URL, or no popup at all fall through to the
        // login message-box task dialog, so the home tab shows at most one of the two.
        BusinessDialogManager.getInstance().checkIsPopup(getActivity(), BusinessDialogManager.Page.Tab1, new SimpleBusinessDialogEventSubscriber() {

            @Override
            public void onPopUp(BusinessDialogData businessDialogData) {
                if (businessDialogData != null && !TextUtils.isEmpty(businessDialogData.getUrl())) {
                    switch (businessDialogData.getNew_popup_type()) {
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            BusinessDialog.showDialog((BaseOfFragmentActivity) getActivity(), businessDialogData, 0);
                            break;
                        default:
                            checkPopupTaskDialog();
                            break;
                    }
                } else {
                    checkPopupTaskDialog();
                }

            }

            @Override
            public void onNotPopUp() {
                checkPopupTaskDialog();
            }
        });
    }

    //IM消息弹窗
    public POPListener listener;
    /**
     * Created lazily and reused: a second call only replaces the title text. Both buttons dismiss
     * it and set the field to null, so the next call builds a new one.
     */
    private PopupWindow ImMessageEventPop;

    private void showImMessagePop(String title) {
        if (ImMessageEventPop == null) {
            ImMessageEventPop = MyDialog.defaultPopup(getActivity(), title, "", "取消", "去聊天", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.view_left) {//取消，隐藏弹窗
                        ImMessageEventPop.dismiss();
                        ImMessageEventPop = null;
                    } else if (v.getId() == R.id.view_right) {
                        ImMessageEventPop.dismiss();
                        ImMessageEventPop = null;
                    }
                }
            });
        } else {
            ((TextView) (ImMessageEventPop.getContentView().findViewById(R.id.view_title))).setText(title);
        }
    }

    private void checkPopupTaskDialog() {
        // The task dialog needs a stored message box with a non-empty related id that is not yet
        // marked as popped up. Logout sets the message box to null, so nothing is shown after
        // logout.
        LoginMessageBox messageBox = Account.getMessage_box();
        if (messageBox != null && !TextUtils.isEmpty(messageBox.getRelated_id()) && !messageBox.isPopUpDone()) {
            MyDialog.popTaskDialog(getActivity(), messageBox.getContent(), messageBox.getRelated_id());
        }
    }

    /**
     * onNewIntent replaces the launching intent. The branches are exclusive and checked in order:
     * logout, then scheme URL, then config restart. The imConflict extra only clears the IM login
     * flag and combines with any of them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("XmScheme", "onNewIntent");
        isNewIntent = true;
        if (intent.getBooleanExtra("imConflict", false)) {
            MyApplication.isImLogin = false;
        }

        //注销
        if (intent != null && intent.getBooleanExtra("isLogout", false)) {
            // state is forwarded to logout, which then restarts this activity with startConfig.
            // isGoToLogin opens the login screen with request code 100.
            boolean b = intent.getBooleanExtra("state", false);
            boolean isGoToLogin = intent.getBooleanExtra("isGoToLogin", false);
            logout(getActivity(), b);
            if (isGoToLogin) {
                startActivityForResult(new Intent(this, LoginNewActivity.class), 100);
            }
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("schemeUrl"))) {
            handleSchemeAction(intent);
        } else if (intent != null && intent.getBooleanExtra("startConfig", false)) { //需要重启配置更新
            // Restarts ConfigurationService, refreshes the home list and selects the home tab, so
            // the app shows fresh data after logout.
            startService(new Intent(getActivity(), ConfigurationService.class));
            homePage.refreshListView();
            radioButton.setChecked(true);
        }


    }


    private void handleSchemeAction(Intent intent) {
        if (intent == null) {
            return;
        }

        // The schemeUrl extra may be absent. The resulting null value is still passed to
        // GuidanceActivity.checkUrlSchemeAction.
        String scheme = intent.getStringExtra("schemeUrl");
        Log.i("XmScheme", "Main " + scheme);

        GuidanceActivity.checkUrlSchemeAction(getActivity(), scheme, new GuidanceActivity.CheckSchemeActionCallback() {
            @Override
            public void onNotLogin() {
                // Request code 1001 comes back through onActivityResult, which may open the login
                // screen and then the personal center or fans page.
                Account.judgeRegister(getActivity(), 1001, true);
            }

            @Override
            public void onNotOpenService() {
                // When the service is not open, the same listener as in onCreate opens the
                // privilege popup.
                if (listener != null) {
                    listener.onCreate(true);
                }
            }
        }, false);
    }

    public static void gotoWeb(Context context, String value) {

        // An empty value returns without starting anything. Otherwise WebActivity receives the
        // state flag set to true and the value string.
        if (TextUtils.isEmpty(value))
            return;
        Intent intent = new Intent();
        Bundle b = new Bundle();
        intent.setClass(context, WebActivity.class);
        b.putBoolean("state", true);
        b.putString("value", value);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void gotoTaobaoWeb(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }


        // The goods page opens only when Account.judgeRegister(activity, 0, true) returns true.
        // Account.isTbkBind() is passed along.
        if (Account.judgeRegister(activity, 0, true)) {
            TaobaoKeTool.goTaoBaoGoodsDetail(activity, url, Account.isTbkBind());
        }
    }

    public static void jumpTaskDetail(Activity activity, String id) {
        // Opens the task detail with the given id and an empty user_task_id.
        Intent intent = new Intent(activity, TaskDetailActivityV44.class);
        intent.putExtra("id", id);
        intent.putExtra("user_task_id", "");
        activity.startActivity(intent);
    }

    public void hideQRCode() {
    }

    public void showQRCode() {
    }


    public static void jumpShoppingMallDetailsPage(Context context, String id) {
        // Opens the goods detail with the id and the have flag set to true.
        Intent intent = new Intent();
        Bundle b = new Bundle();
        intent.setClass(context, DetailsOfGoodsActivity.class);
        b.putString("id", id);
        b.putBoolean("have", true);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check runs first, for every request code. While the sign-agreement status is "1",
        // any previous agreement popup is dismissed and a new one is shown, so returning from any
        // screen brings the agreement back until it is signed.
        if ("1".equals(Account.getSign_agreement_status())) {
            //签约规则
            if (signagPopWindow != null && signagPopWindow.isShowing()) {
                signagPopWindow.dismiss();
            }
            signagPopWindow = this.SignAgreement();
        }

        switch (requestCode) {
            case 14:
                // Result 1 opens the personal center (or home while tabs are hidden). Any other
                // result restores the tab that was active before, except that a previous league or
                // personal-center tab falls back to home.
                if (1 == resultCode) {
                    if (HomePageFragmentV6.isTabHide) {
                        radioButton.setChecked(true);
                    } else {
                        radioButton_4.setChecked(true);
                    }

                } else {
                    //恢复之前选中的tab
                    RadioButton radio = (RadioButton) findViewById(saveID);
                    if (radio != null) {
                        if (R.id.radioButton_3 == oldID || R.id.radioButton_4 == oldID) {
                            radioButton.setChecked(true);
                        } else {
                            radio.setChecked(true);
                        }
                    } else {
                        radioButton.setChecked(true);
                    }
                }
                break;
            case 20:
                if (HomePageFragmentV6.isTabHide) {
                    radioButton.setChecked(true);
                } else {
                    radioButton_4.setChecked(true);
                }
                break;
            case 80:
                // Posts ReloadMsgEven when the message screen opened with request code 80 closes,
                // so listeners can reload messages.
                EventBus.getDefault().post(new ReloadMsgEven());
                break;
            case 100:
                goToHomePage(resultCode);
                // After goToHomePage has switched to home, result 1 also asks the personal-center
                // fragment's listener to move its pager.
                if (1 == resultCode) {
                    if (myCenter.listener != null) {
                        myCenter.listener.onViewpagerCurrentItem();
                    }
                }
                break;
            case 101:
                if (1 == resultCode) {
                    if (Account.judgeRegister(this, 100, false)) {
                        ((MyApplication) getApplicationContext()).getJSON().remove(
                                "PersonalCenter");
                        if (HomePageFragmentV6.isTabHide) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton_4.setChecked(true);
                        }
                    }
                }
                break;
            case 1001:
                // isGotoLogin：是否去登录页
                if (RESULT_OK == resultCode && data != null && data.getBooleanExtra("isGoToLogin", false)) {
                    Account.judgeRegister(getActivity(), 1, true);
                }
                //个人中心
                goToPersonalCenter(resultCode);

                //跳我的粉丝页面
                if (1 == resultCode) {
                    Intent intent = new Intent(getActivity(), MyFansActivityV560.class);
                    startActivity(intent);
                }
                break;
            case 16:
                // Sets back the flag that popSubmit1 cleared. myCenter is re-shown only if its tab
                // is still checked; otherwise a non-empty PersonalCenterFragmentNew.group_img
                // selects that tab.
                PersonalCenterFragmentNew.taskdetailState2 = true;
                if (radioButton_4.isChecked()) {
                    ((MyApplication) getApplicationContext()).getJSON().remove(
                            "PersonalCenter");
                    transaction = getSupportFragmentManager().beginTransaction();
                    showFragment(myCenter);
                } else if (!TextUtils.isEmpty(PersonalCenterFragmentNew.group_img)) {
                    if (HomePageFragmentV6.isTabHide) {
                        radioButton.setChecked(true);
                    } else {
                        radioButton_4.setChecked(true);
                    }
                }
                break;
            case 111:
                goToHomePage(resultCode);

                //设置目前画面
                RadioButton radio111 = (RadioButton) findViewById(saveID);
                if (1 == resultCode) {
                    if (myCenter.listener != null) {
                        myCenter.listener.onViewpagerCurrentItem();
                    }

                } else {
                    if (radio111 != null) {
                        if (R.id.radioButton_3 == oldID || R.id.radioButton_4 == oldID) {
                            radioButton.setChecked(true);
                        } else {
                            radio111.setChecked(true);
                        }
                    } else {
                        radioButton.setChecked(true);
                    }
                }
                break;
            case 155:
                // RefreshHomePage is posted only when another screen has set the static
                // isRefreshMenuBack.
                if (isRefreshMenuBack) {
                    EventBus.getDefault().post(new RefreshHomePage());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Result 1 drops the cached "PersonalCenter" entry and shows myCenter, then checks its tab (or
     * home while tabs are hidden). Any other result restores oldID. When oldID was the
     * personal-center tab or its button is not found (for example -1), home is checked instead.
     */
    private void goToPersonalCenter(int resultCode) {
        if (1 == resultCode) {
            ((MyApplication) getApplicationContext()).getJSON().remove(
                    "PersonalCenter");
            transaction = getSupportFragmentManager().beginTransaction();
            showFragment(myCenter);
            if (HomePageFragmentV6.isTabHide) {
                radioButton.setChecked(true);
            } else {
                radioButton_4.setChecked(true);
            }
        } else {
            //恢复之前选中的tab
            RadioButton radio111 = (RadioButton) findViewById(oldID);
            if (radio111 != null) {
                if (R.id.radioButton_4 == oldID) {
                    radioButton.setChecked(true);
                } else {
                    radio111.setChecked(true);
                }
            } else {
                radioButton.setChecked(true);
            }
        }
    }


    /**
     * Checking an already checked RadioButton does not fire onCheckedChanged. For result 1 the
     * home fragment is therefore refreshed and shown directly, re-created first if it is null.
     * Every result ends with the home tab checked.
     */
    private void goToHomePage(int resultCode) {
        if (1 == resultCode) {
            //切换首页
            ((MyApplication) getApplicationContext()).getJSON().remove("PersonalCenter");
            transaction = getSupportFragmentManager().beginTransaction();
            if (homePage == null) {
                homePage = new HomePageFragmentV6();
            }
            homePage.refreshListView();
            showFragment(homePage);
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        // The clipboard check, push receiver, JPush resume and alias run before super.onResume,
        // and only while the static runRusume is true. The clipboard dialog is considered only for
        // non-empty text that MyDialog.isMatch accepts.
        if (runRusume) {
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(CLIPBOARD_SERVICE);
            if (cmb.getText() != null && !TextUtils.isEmpty(cmb.getText().toString())) {
                if (MyDialog.isMatch(cmb.getText().toString())) {
                    mainCheckShowClipDialog();
                }
            }

            // The receiver is registered once, on the first such onResume.
            registerMessageReceiver();
            JPushInterface.onResume(this);


            String id = Account.getId();
            if (!TextUtils.isEmpty(id)) {
                // The push alias is set only for a logged-in user, which means a non-empty Account
                // id.
                setAlias(id);
            }

        }
        Log.e("clip", "onResume MainActivity.runRusume = " + runRusume);

        super.onResume();

        // String.valueOf(0) gives "0", so the IM count reads zero again on each resume.
        imMsgCount = String.valueOf(0);

        //拒绝权限返回操作
        if (isShowPopAlert) {
            // The flag is cleared before the check, so the home list refreshes only once, and only
            // when storage permission was granted while the user was away.
            isShowPopAlert = false;

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                homePage.refreshListView();
            }
        }

        // isPopNick stays true while the nickname is empty, so the prompt returns each time the
        // user comes back from the profile screen without setting one.
        if (isPopNick) {
            checkNickDone();
        }
    }

    private void mainCheckShowClipDialog() {
    }

    @Override
    public void checkShowClipDialog() {
    }

    /**
     * 是否显示过权限提示弹窗
     */
    boolean isShowPopAlert = false;

    private void checkBusinesDialogShow() {
        // Tab 0 uses the combined check with its task-dialog fallback. Tabs 1 to 3 map to
        // Page.Tab2 to Page.Tab4 and pass their own index as whichTab. Tab 4 and any other value
        // show no business dialog.
        switch (selectTabIndex) {
            case 0:
                checkTab1BussinessDialogShow();
                break;
            case 1:
                BusinessDialogManager.getInstance().checkIsPopup(getActivity(), BusinessDialogManager.Page.Tab2, new SimpleBusinessDialogEventSubscriber() {


                    @Override
                    public void onPopUp(BusinessDialogData businessDialogData) {
                        BusinessDialog.showDialog((BaseOfFragmentActivity) getActivity(), businessDialogData, 1);
                    }
                });
                break;
            case 2:
                BusinessDialogManager.getInstance().checkIsPopup(getActivity(), BusinessDialogManager.Page.Tab3, new SimpleBusinessDialogEventSubscriber() {


                    @Override
                    public void onPopUp(BusinessDialogData businessDialogData) {
                        BusinessDialog.showDialog((BaseOfFragmentActivity) getActivity(), businessDialogData, 2);
                    }
                });
                break;

            case 3:
                BusinessDialogManager.getInstance().checkIsPopup(getActivity(), BusinessDialogManager.Page.Tab4, new SimpleBusinessDialogEventSubscriber() {

                    @Override
                    public void onPopUp(BusinessDialogData businessDialogData) {
                        BusinessDialog.showDialog((BaseOfFragmentActivity) getActivity(), businessDialogData, 3);
                    }
                });
                break;
        }
    }

    /**
     * show true asks for the privilege popup and false asks to close it. initialize registers the
     * only implementation.
     */
    public interface POPListener {
        public void onCreate(Boolean show);
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setOnPOPListener(POPListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDestroy() {
        // The download service is closed with exceptions printed, pending alias retries are
        // removed from mHandler, and notification id 18 is cancelled. System.exit(0) then ends the
        // whole process, so all static fields of this class start fresh on the next launch.
        super.onDestroy();
        try {
            ((MyApplication) getApplicationContext()).ColseDownloadSerivce(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean versionsState = MyApplication.VERSIONS_STATE;
        activityJson = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(18);
        System.exit(0);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static so any screen can call it. Business-dialog records are cached before the account is
     * cleared. Every Account field shown is reset to an empty string, the open-service flag to 0
     * and the message box to null. The cached personal-center and league data is blanked, the
     * account is persisted with cacheAccount, and the shopping mall is told to refresh through a
     * local broadcast.
     */
    public static void logout(Context context, Boolean state) {
        MyApplication.isImLogin = false;

        //保存BusinessDialogManager的弹窗记录
        BusinessDialogManager.getInstance().cacheModel(context);


        Account.setId("");
        Account.setToken("");
        Account.setAvatar("");
        Account.setInvite_code("");
        Account.setCertification("");
        Account.setCash_sum("");
        Account.setMessage_count("");
        Account.setInvite_img("");
        Account.setMobile("");
        Account.setNickname("");
        Account.setRealname_start("");
        Account.setIs_tasted("");
        Account.setIs_payed("");
        Account.setIs_newer("");
        Account.setIs_group_member("");

        Account.setIsOpenService(0);
        Account.setMessage_box(null);

        ((MyApplication) context.getApplicationContext()).getJSON().remove("PersonalCenter");

        // The personal-center static state is reset so a new user sees the default view: no dredge
        // record, an empty info object and taskdetailXState true.
        PersonalCenterFragmentNew.dredgeEquitiesRecord = false;

        MyApplication.headPortrait = null;
        ReadAndWrite readAndWrite = new ReadAndWrite(context);
        readAndWrite.clear("Bitmap");
        PersonalCenterFragmentNew.info = new PersonalCenterInfo();
        readAndWrite.write("JSON", "PersonalCenter", "");
        readAndWrite.write("JSON", "League", "");

        PersonalCenterFragmentNew.taskdetailXState = true;
        activityJson = null;

        Account.cacheAccount(context);

        // With state true, MainActivity is started again carrying startConfig. onNewIntent then
        // restarts the configuration service and selects the home tab.
        if (state) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("startConfig", true);
            context.startActivity(intent);
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Action_shoppingMall_refresh"));
    }

    /**
     * Built on the looper of the thread that creates the activity, so alias calls and their
     * delayed retries run there. onDestroy removes any pending messages.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * Only code 6002 is retried, and only when ExampleUtil reports a connection: the alias is
     * re-sent after 1000 * 60 = 60000 ms. Any other code, including success, is ignored.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            //设置超时，有网络时60秒后重试
            if (code == 6002) {
                if (ExampleUtil.isConnected(getApplicationContext())) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                }
            }
        }

    };

    // 设置别名
    protected void setAlias(String alias) {
        // An alias that ExampleUtil rejects shows a toast and is not sent. A valid one goes
        // through mHandler, which calls JPush.
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            Hint.showToast(this, "推送别名格式不对", Toast.LENGTH_SHORT);
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
        }
    }

    // for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    /**
     * The action string and extra keys must match what the sender puts on the broadcast;
     * MessageReceiver filters on this action.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public void registerMessageReceiver() {
        // JPush init runs on every call. The early return below only prevents registering the
        // receiver twice.
        JPushInterface.init(getApplicationContext()); // 初始化 JPush
        if (mMessageReceiver != null) {
            return;
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 is set on the filter before it is registered for the single custom action.
        filter.setPriority(1000);//设置优先级
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    // for receive customer msg from jpush server
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with MESSAGE_RECEIVED_ACTION are read; the message and extras extras
            // are taken from them.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    /**
     * The open agreement popup. onActivityResult creates and replaces it, and Success case 2
     * dismisses it after a successful signing.
     */
    PopupWindow signagPopWindow;

    public void setNavigationBarColor(String color) {
        // Posted to the UI thread so a caller on any thread can change the title color. homePage
        // must already exist, which holds once initialize has run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                homePage.setTopTitleBackgroundColor(color);
            }
        });
    }

    private void checkAppAuditState() {
        // A cached result is used when available, and audit_state 0 means the money page is shown.
        // Otherwise the platform status is fetched, and a success is stored in the static fields
        // for later events. Failure leaves isLoadSuc false, so the next event fetches again.
        if (CheckAppAuditState.isLoadSuc) {
            showMakeMoney(CheckAppAuditState.audit_state == 0);
            return;
        }
        CheckAppAuditState.checkAppPlatformStatus(getActivity().getApplicationContext(), new CheckAppAuditState.Callback() {
            @Override
            public void Success(int audit_state) {
                CheckAppAuditState.audit_state = audit_state;
                CheckAppAuditState.isLoadSuc = true;
                showMakeMoney(CheckAppAuditState.audit_state == 0);
            }

            @Override
            public void Failure() {
                CheckAppAuditState.isLoadSuc = false;
            }

            @Override
            public void onComplete() {
            }
        }, new Gson());
    }


    //设置赚钱宝分页
    private void showMakeMoney(boolean show) {
    }

    /**
     * Reset to "0" in every onResume.
     */
    public String imMsgCount;
    /**
     * Set by checkNickDone while the nickname is empty. onResume reads it to show the prompt
     * again.
     */
    private boolean isPopNick;
}
