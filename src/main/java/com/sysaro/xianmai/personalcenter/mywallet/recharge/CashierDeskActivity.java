/*
 * Runs a checkout screen for one order, identified by the intent's type and order_sn. It loads the
 * payment options and remaining pay time from the server and lets the user pick a method. It then
 * asks the server whether payment may proceed, and either collects a payment password for balance
 * pay or hands off to a mini program for the "fuyouthr" and "allinpay" methods. Every network
 * reply arrives in Success or Failure, keyed by request code 0 (load), 1 (password payment) or 2
 * (can-pay check); the fields info, order_sn, pay_name, canPayInfo and the popup windows carry
 * state between those steps. After a hand-off, regaining focus shows a result tool panel, while an
 * EventBus pay callback instead checks the status and routes to the in-progress, success or
 * failure screen.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.EventBusBean.MessageEventPayCallback;
import com.sysaro.xianmai.EventBusBean.MessageEventTaskHallRefresh;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.mywallet.CashierDeskAdapter;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.bean.mywallet.AwaitPayResultInfo;
import com.sysaro.xianmai.bean.mywallet.CanPayInfo;
import com.sysaro.xianmai.bean.mywallet.CashierDeskInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.GetKeepListener;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.OtherStatic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pay.FuyouCreatOrderUtil;

/**
 * 收银台
 */

public class CashierDeskActivity extends BaseOfActivity implements View.OnClickListener, CashierDeskAdapter.CashierDeskItemOnclick {


    //参数接收
    String type = "0";//0：服务费订单，其他：商城订单
    /**
     * Set true only by submitPayType when it hands off to a mini program. onWindowFocusChanged
     * consumes it once to show the result panel, and onMessageEvent clears it so the panel does
     * not also appear after the callback has already checked the status.
     */
    Boolean thirdpartyState = false;//标记是否跳转了第三方支付
    /**
     * 浮动加载层
     */
    @ViewInject(R.id.localWindow)
    private LinearLayout localWindow;
    /**
     * Its background must be an AnimationDrawable, because canPay casts it and starts it.
     */
    @ViewInject(R.id.progressBar)
    private ImageView progressBar;
    /**
     * Container handed to ReloadLayer, which is shown over it when the cashier load fails.
     */
    @ViewInject(R.id.module)
    private LinearLayout module;
    /**
     * Shown when request 0 fails or its reply cannot be parsed; its listener's onCreate re-runs
     * setLoadData.
     */
    ReloadLayer reloadLayer;
    /**
     * Static, so it is shared by every instance of this screen. initialize resets it, and
     * onWindowFocusChanged runs canPay and clears it when it is found true.
     */
    public static Boolean payState = false;//默认是没有的

    /**
     * Driven by setPaySurplusTime; it is kept hidden, but its callbacks feed the time array used
     * in the leave prompt. onDestroy stops it.
     */
    @ViewInject(R.id.countdownView)
    private CountdownView countdownView;

    /**
     * Filled by initListView each time the cashier data loads.
     */
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * Result tool panel toggled by showTool and hideTool; only popModule is animated, and popRoot
     * carries the visibility.
     */
    @ViewInject(R.id.popRoot)
    private LinearLayout popRoot;
    @ViewInject(R.id.popModule)
    private LinearLayout popModule;

    /**
     * Rebuilt from info on every successful load; it reports a recharge tap back through
     * onRecharge.
     */
    CashierDeskAdapter adapter;
    /**
     * Reply of request code 2; submitPayType reads the prepay app id and path from it, so it must
     * be stored before submitPayType runs.
     */
    CanPayInfo canPayInfo;
    /**
     * Null until request 0 succeeds; initListView, setPaySurplusTime, payPassword, canPay and
     * submit return early while it is null.
     */
    CashierDeskInfo info;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.line)
    private View line;
    /**
     * Optional; a null value is left out of the load and submit requests.
     */
    String user_coupon_id;
    /**
     * Starts as the intent extra and is replaced by a non-empty pay_sn from the load and can-pay
     * replies; every later request and result screen uses the current value.
     */
    String order_sn = "";
    /**
     * Filled by payType from the checked option; it is sent to the can-pay endpoint and chooses
     * the branch in submitPayType.
     */
    String pay_name = "";//付款方式
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashierdesk);
        // Must run after setContentView and before initialize and setLayout, which both use the
        // injected views.
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);


        initialize();

        // Needed for onMessageEvent to receive pay callbacks; paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 需要初始化的数据
     */
    public void initialize() {
        // Cleared so that a true value left by an earlier instance does not trigger canPay on the
        // first focus, while info is still null.
        payState = false;
        setData();
        // Within this class, setLoadData is reached only through this listener and the recharge
        // return (request 10).
        reloadLayer = new ReloadLayer(this, module, new ReloadLayer.ReloadLayerListener() {

            @Override
            public void onCreate() {
                setLoadData();
            }
        });
        setLayout();
    }

    /**
     * 外界传参
     */
    public void setData() {
        // Requires the launching intent to carry extras. A missing type becomes null, which
        // "0".equals treats as a shop order.
        Bundle bundle = this.getIntent().getExtras();
        type = bundle.getString("type");
        order_sn = bundle.getString("order_sn");
        user_coupon_id = bundle.getString("user_coupon_id");

    }


    /**
     * 界面需要设置的布局文件
     */
    public void setLayout() {
        title.setText("先迈收银台");
        line.setVisibility(View.GONE);
    }


    /**
     * Builds a listener that keeps the password popup above the soft keyboard. It measures the gap
     * between the screen height and the bottom of the visible window frame, and uses that gap as
     * bottom padding. For example, heightPixels 2340 with r.bottom 1500 gives diff 840, so the
     * popup content gets 840 px of bottom padding; when diff returns to 0 the padding is cleared.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                int diff = height - r.bottom;
                //如果不为0，说明软键盘是弹出状态
                if (diff != 0) {

                    // Padding is set only when it changes: setPadding requests a new layout, which
                    // fires this listener again, so setting it every time would keep the layout
                    // busy.
                    if (contentView.getPaddingBottom() != diff) {
                        //重新布局
                        contentView.setPadding(0, 0, 0, diff);
                    }

                } else {
                    //软键盘没有弹出来的时候
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    /**
     * Uses a vertical linear list, and a new adapter replaces the old one on each reload.
     */
    private void initListView() {
        if (info == null) return;

        adapter = new CashierDeskAdapter(getActivity(), info, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }


    /**
     * pay_surplus_time is in seconds and is turned into an absolute end time in milliseconds. For
     * example, 3720 s gives endTime = now + 3,720,000 ms. A value of zero or less stops the view
     * and shows zeros; time then keeps its previous value, which is null if no countdown ever ran.
     */
    private void setPaySurplusTime() {
        if (info == null) return;

        long pay_surplus_time = info.getPay_surplus_time();
        final long endTime = pay_surplus_time * 1000 + System.currentTimeMillis();

        countdownView.setVisibility(View.GONE);
        if (0 < pay_surplus_time) {
            // 每次回调时刷新剩余时间，并同步到返回提示窗
            countdownView.start(endTime - System.currentTimeMillis()); // Millisecond
            countdownView.setMax99Listener(new CountdownView.OnCountdownMax99Listener() {
                @Override
                public void onMax99() {
                    // Remaining seconds are recomputed from endTime on each callback. The returned
                    // array is kept in the time field so setBack can reuse the latest value;
                    // indexes 1 and 2 are used as hours and minutes.
                    time = countdownView.setCountDown((endTime - System.currentTimeMillis()) / 1000, null, null, null, null);

                    //说明剩余时间可以显示出来了
                    if (null != backDialogContent && time != null && time.length >= 4) {
                        String content = "您的订单在" + time[1] + "小时" + time[2] + "分钟内未支付将被取消，请尽快完成支付。";
                        backDialogContent.setText(content);
                    }

                }
            });
        } else {

            countdownView.stop();

            countdownView.allShowZero();
        }

    }

    /**
     * Null until the countdown callback first runs; setBack falls back to zeros while it is null
     * or shorter than four entries.
     */
    String[] time;

    /**
     * 显示支付结果工具菜单
     */
    public void showTool() {
        // The panel becomes visible before the show animation starts on its inner module.
        popRoot.setVisibility(View.VISIBLE);
        popModule.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_show));
    }

    /**
     * Shared by the back dialog and the password dialog. Each call replaces the reference, and
     * onClick dismisses whichever one is current.
     */
    PopupWindow popupWindow;
    TextView backDialogContent;

    /**
     * 弹出返回提示窗
     */
    public void backDialog(String content) {
        // Opens a full-screen focusable popup with a translucent background. Its leave button
        // finishes the activity through onClick, and its continue button only dismisses it.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_cashierdesk_back, null);
        popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);


        view.findViewById(R.id.leave).setOnClickListener(this);
        view.findViewById(R.id.oncontinue).setOnClickListener(this);

        backDialogContent = view.findViewById(R.id.content);
        backDialogContent.setText(content);

    }

    TextView password;

    /**
     * 输入支付密码
     */
    public void payPassword() {
        // Shows the amount and the available balance, and keeps the password field for submit. The
        // keyboard layout listener is added to the decor view and removed when the popup is
        // dismissed, so it stops padding a view that is no longer shown.
        if (info == null) return;

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_cashierdesk_paypassword, null);
        popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);


        // Both buttons route into onClick; pay calls submit and then falls through to the dismiss
        // code.
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.pay).setOnClickListener(this);
        TextView money = view.findViewById(R.id.money);
        money.setText(info.getMoney());
        money.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView user_money = view.findViewById(R.id.user_money);
        user_money.setText("（可用余额￥" + info.getUser_money() + "）");
        TextView passwordHint = view.findViewById(R.id.passwordHint);
        passwordHint.setText(Html.fromHtml("<u>忘记支付密码?</u>"));
        passwordHint.setOnClickListener(this);

        final View decorView = getWindow().getDecorView();
        // Read by submit; it keeps pointing at the last inflated field after the popup closes.
        password = view.findViewById(R.id.password);
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = getGlobalLayoutListener(decorView, view);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });

    }

    /**
     * 提示弹窗
     */
    public static void hint(Activity activity, String title, String content, Boolean showTitle) {
        // Static so that checkPayStatus can show it for any activity. If the window token is no
        // longer valid, showAtLocation throws BadTokenException; the catch then skips all
        // remaining setup, so nothing is shown.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_cashierdesk, null);
        final PopupWindow popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));

        try {

            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    popupWindow.dismiss();
                }
            });

            TextView tv_title = view.findViewById(R.id.title);
            tv_title.setText(title);
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            TextView tv_content = view.findViewById(R.id.content);
            tv_content.setText(content);
        } catch (WindowManager.BadTokenException ex) {

        }

    }


    /**
     * 前往检测支付状态
     *
     * @param activity
     * @param type
     * @param order_sn
     * @param Listener
     */
    public static void checkPayStatus(Activity activity, String type, String order_sn, final CheckPayListener Listener) {

        // Shows a progress popup and posts token, type and order_sn to the check-pay-status
        // endpoint through getKeep with request code 0. The popup is dismissed on success, on the
        // two-argument failure, on a parse failure and on a network failure.
        final PopupWindow loadingWindow = new MyDialog().popupProgressDialog(activity);

        MyApplication MyApp = (MyApplication) activity.getApplicationContext();
        String url = MyApp.getURL() + activity.getString(R.string.Port_CheckPayStatus);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", type);
        params.put("order_sn", order_sn);

        getKeep(null, url, params, 0, null, activity, new GetKeepListener() {
            @Override
            public void Success(Message msg, int requestCode, final String content, Object[] attachedObjects) {

                GsonStatic.parserObjectAndCheckCode(activity, new Gson(), content, AwaitPayResultInfo.class, new GsonStatic.SimpleSucceedCallBack<AwaitPayResultInfo>() {

                    @Override
                    public void onSuceed(AwaitPayResultInfo awaitPayResultInfo, String message) {
                        if (loadingWindow != null && loadingWindow.isShowing()) {
                            loadingWindow.dismiss();
                        }

                        try {
                            JSONObject contentObject = new JSONObject(content);
                            // The raw reply is parsed again here, so Listener.onBack fires only
                            // when code is exactly "1000".
                            String code = contentObject.getString("code");
                            if ("1000".equals(code)) {

                                if (null != Listener) {

                                    Listener.onBack();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(int code, final String message) {
                        if (loadingWindow != null && loadingWindow.isShowing()) {
                            loadingWindow.dismiss();
                        }
                        CashierDeskActivity.hint(activity, "温馨提示", message, true);
                    }

                    @Override
                    public void onFail(int code) {

                    }

                    @Override
                    public void onJsonParserFail() {
                        if (loadingWindow != null && loadingWindow.isShowing()) {
                            loadingWindow.dismiss();
                        }
                    }

                    // Returns false; errors for this request are shown by the two-argument onFail
                    // through hint.
                    @Override
                    public boolean isAutoShowError() {
                        return false;
                    }
                });

            }

            @Override
            public void Failure(Message msg, int requestCode, Throwable error, Object[] attachedObjects) {
                // The network error toast appears only when a listener was supplied, but the
                // loading popup is closed either way.
                if (null != Listener) {

                    MyDialog.popupToast2(activity, error.getMessage(), 1500);

                }
                if (loadingWindow != null) {
                    if (loadingWindow.isShowing()) {
                        loadingWindow.dismiss();
                    }

                }
            }

            @Override
            public void finishLoading(Message msg, int requestCode, String content, Object[] attachedObjects) {

            }
        });

    }

    /**
     * 加载收银台数据
     */
    public void setLoadData() {
        //接口请求
        MyApplication MyApp = (MyApplication) getApplicationContext();
        // Request code 0, handled by case 0 of Success; a failure shows reloadLayer.
        String url = MyApp.getURL() + getString(R.string.Port_CashierDesk);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", type);
        params.put("order_sn", order_sn);
        // Only null is skipped here, whereas canPay also skips an empty coupon id.
        if (null != user_coupon_id) {

            params.put("user_coupon_id", user_coupon_id);
        }
        //发送请求
        getKeep(null, url, params, 0, null, this);
    }


    /**
     * 是否可以支付
     */
    public void canPay() {
        // Requires info and a checked pay option. It shows the inline loader, then posts to the
        // service or shop can-pay endpoint as request code 2, whose success leads to
        // submitPayType.
        if (info == null) return;

        // payType returns true when no option is checked; it also fills pay_name as a side effect.
        if (payType()) {

            MyDialog.popupDialog(getActivity(), getActivity(), "提示", "请选择支付类型！",
                    "", "确定", true, false);
            return;
        }

        //显示进度效果
        localWindow.setVisibility(View.VISIBLE);
        ((AnimationDrawable) progressBar.getBackground()).start();

        //接口请求
        MyApplication MyApp = (MyApplication) getApplicationContext();
        String url = null;
        AbRequestParams params = new AbRequestParams();
        // Type "0" (service order) uses its own endpoint and is the only branch that sends the
        // coupon.
        if ("0".equals(type)) {
            url = MyApp.getURL() + getString(R.string.Port_CheckServiceOrderCanPay);
            if (!TextUtils.isEmpty(user_coupon_id)) {

                params.put("user_coupon_id", user_coupon_id);
            }
        } else {

            url = MyApp.getURL() + getString(R.string.Port_CheckShopOrderCanPay);
        }
        params.put("token", Account.getToken());
        // The current order_sn is sent under the key pay_sn.
        params.put("pay_sn", order_sn);
        params.put("pay_name", pay_name);
        //发送请求
        getKeep(null, url, params, 2, null, this);
    }


    /**
     * 请求提交
     */
    public void submit() {
        // Requires info and the password field created by payPassword. It posts as request code 1:
        // service orders pay info's money from the balance with an optional coupon, and shop
        // orders send order_num with a fixed type "0".
        if (info == null) return;
        if (password == null) return;

        loadingWindow = new MyDialog().popupProgressDialog(this);

        MyApplication MyApp = (MyApplication) getApplicationContext();
        String url = null;
        AbRequestParams params = new AbRequestParams();
        if ("0".equals(type)) {
            url = MyApp.getURL() + getString(R.string.Port_PayBalance);
            params.put("token", Account.getToken());
            params.put("money", info.getMoney());
            params.put("pay_passwd", password.getText().toString());
            if (null != user_coupon_id) {

                params.put("user_coupon_id", user_coupon_id);
            }
        } else {

            url = MyApp.getURL() + getString(R.string.Port_OrderPay);
            params.put("token", Account.getToken());
            params.put("order_num", order_sn);
            params.put("type", "0");
            params.put("pay_passwd", password.getText().toString());
        }
        //发送请求
        getKeep(null, url, params, 1, null, this);
    }


    /**
     * 请求错误回调
     */
    @Override
    public void Failure(Message msg, int requestCode, Throwable error,
                        final Object[] attachedObjects) {
        //关闭对话
        if (null != loadingWindow) {
            // Both loaders are cleared whichever request failed: loadingWindow from submit or the
            // recharge reload, and localWindow from canPay.
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
        }
        if (localWindow.getVisibility() == View.VISIBLE) {
            localWindow.setVisibility(View.GONE);
        }

        MyDialog.popupToast2(this, error.getMessage(), 1500);

        // Only the cashier load (code 0) gets the retry layer; a failed payment or can-pay check
        // just leaves the toast.
        if (requestCode == 0) {

            reloadLayer.show();
        }

    }


    /**
     * 服务器数据返回
     */
    @Override
    public void Success(Message msg, int requestCode, final String content,
                        Object[] attachedObjects) {
        if (null != loadingWindow) {
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
        }
        if (localWindow.getVisibility() == View.VISIBLE) {
            localWindow.setVisibility(View.GONE);
        }

        // Request codes: 0 is setLoadData, 1 is submit and 2 is canPay.
        switch (requestCode) {
            case 0:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, CashierDeskInfo.class, new GsonStatic.SimpleSucceedCallBack<CashierDeskInfo>() {
                    @Override
                    public void onSuceed(CashierDeskInfo CashierDeskInfo, String message) {

                        info = CashierDeskInfo;
                        // A non-empty pay_sn from the server replaces order_sn for all later
                        // requests.
                        String v = info.getPay_sn();
                        if (!TextUtils.isEmpty(v)) {
                            order_sn = v;
                        }
                        // The list and countdown are built from the new info before the retry
                        // layer is hidden.
                        initListView();
                        setPaySurplusTime();
                        reloadLayer.hide();

                    }

                    @Override
                    public void onFail(int code) {
                        reloadLayer.show();
                    }

                    @Override
                    public void onJsonParserFail() {
                        reloadLayer.show();
                    }
                });

                break;
            case 1: {
                // Reads the raw JSON. A reply without "code" or "message" throws JSONException,
                // which is only printed, so no toast appears.
                try {
                    JSONObject contentObject = new JSONObject(content);
                    String code = contentObject.getString("code");
                    String message = contentObject.getString("message");

                    if ("1000".equals(code)) {

                        // For service orders, has_done_new_try_play defaults to "0" when data is
                        // missing, empty or lacks the key. For example, data
                        // {"has_done_new_try_play":"1"} passes "1" on.
                        if ("0".equals(type)) {

                            //修改支付状态
                            Account.setIs_payed("1");
                            Account.setIsOpenService(1);
                            Account.cacheAccount(getActivity());//缓存信息
                            String has_done_new_try_play = "0";
                            if (contentObject.has("data")) {
                                // getString returns a nested object as its JSON text, which is
                                // parsed again on the next lines.
                                String data = contentObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {

                                    JSONObject jObject = new JSONObject(data);
                                    if (jObject.has("has_done_new_try_play")) {
                                        has_done_new_try_play = jObject.getString("has_done_new_try_play");
                                    }
                                }
                            }
                            jumpDredgeEquitiesSucceedActivity(has_done_new_try_play);

                        } else {
                            //支付跳转
                            Intent intent = new Intent(getActivity(), ShoppingPaySucceedActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("order_sn", order_sn);
                            intent.putExtras(bundle);

                            startActivity(intent);
                            finish();
                        }


                    } else {
                        //代表支付失败
                        MyDialog.popupToast2(getActivity(), message, 1500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            break;
            case 2: {

                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, CanPayInfo.class, new GsonStatic.SimpleSucceedCallBack<CanPayInfo>() {
                    @Override
                    public void onSuceed(CanPayInfo canPayInfo, String message) {
                        // Stored before submitPayType because the third-party branch reads the
                        // prepay app id and path from it.
                        CashierDeskActivity.this.canPayInfo = canPayInfo;
                        String v = canPayInfo.getPrepay_data().getPay_sn();
                        if (!TextUtils.isEmpty(v)) {

                            order_sn = v;
                        }
                        submitPayType();

                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Code 1002 on a service order opens a two-button dialog kept in
                        // popupWindowSM; onClick's confirm case acts only while that dialog is
                        // showing. Every other failure is a toast.
                        if (1002 == code) {
                            if ("0".equals(type)) {
                                //特殊处理
                                popupWindowSM = MyDialog.popupDialog(getActivity(), getActivity(), "提示", message,
                                        "取消", "确定", false, false);
                            } else {
                                MyDialog.popupToast2(getActivity(), message, 1500);
                            }
                        } else {
                            MyDialog.popupToast2(getActivity(), message, 1500);
                        }
                    }

                    @Override
                    public void onFail(int code) {

                    }

                    @Override
                    public void onJsonParserFail() {

                    }

                    @Override
                    public boolean isAutoShowError() {
                        return false;
                    }
                });

            }
            break;
        }
    }

    PopupWindow popupWindowSM;


    /**
     * Stopping the countdown ends its callbacks into this screen's views; the unregister call
     * matches the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != countdownView) {

            countdownView.stop();
        }

        EventBus.getDefault().unregister(this);

    }

    /**
     * Created by submit, by the recharge return and by the event's detection start; dismissed in
     * Success, Failure and the detection callbacks.
     */
    PopupWindow loadingWindow;

    /**
     * 点击事件回调
     */
    @Override
    @OnClick({2131296416, 2131297809, 2131297975, 2131297832, 2131297994, 2131296516, 2131297975, 2131297467, 2131297723, 2131297296})
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled.
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {

            case R.id.back:
                setBack();
                break;
            // submit runs before the fall-through dismisses the popup, so it can still read the
            // password text.
            case R.id.pay:

                submit();
                //提交后继续关闭弹窗
            case R.id.cancel:
            // Dismisses both popupWindow and popupWindowSM, whichever is showing.
            case R.id.oncontinue:

                if (null != popupWindow) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                if (null != popupWindowSM) {
                    if (popupWindowSM.isShowing()) {
                        popupWindowSM.dismiss();
                    }
                }

                break;
            case R.id.submit:

                // Starts the chain canPay, then request 2, then submitPayType.
                canPay();
                break;
            case R.id.leave:

                finish();
                break;
            case R.id.toolCancel:

                hideTool();
                break;
            // Re-runs canPay, which fetches fresh prepay data and hands off again.
            case R.id.tryAgain:

                canPay();
                hideTool();
                break;
            case R.id.change:

                hideTool();
                break;
            case R.id.passwordHint:

                startActivity(new Intent(getActivity(), ModificationPayPasswordActivity.class));
                break;
            case R.id.service:

                Live800Manager.checkGoToChat(this, Live800Manager.getInstance().taskDetailId);
                hideTool();
                break;
            // Request code 11: onActivityResult goes to the home action only when the result
            // screen returns result code 11.
            case R.id.succeed:
                Intent intent = new Intent(getActivity(), AwaitPayResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                bundle.putString("pay_sn", order_sn);
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
                hideTool();
                break;
            case R.id.confirm:

                // Opens the personal data page with only RealName set true, and only while the
                // popupWindowSM dialog is showing.
                if (null != popupWindowSM) {
                    if (popupWindowSM.isShowing()) {
                        popupWindowSM.dismiss();
                        Intent intent1 = new Intent();
                        Bundle bundle1 = new Bundle();
                        intent1.setClass(this, PerfectPersonalDataActivity.class);
                        bundle1.putBoolean("RealName", true);
                        bundle1.putBoolean("Personal", false);
                        bundle1.putBoolean("BankCard", false);
                        bundle1.putBoolean("State", false);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                    }
                }


                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当启动强制更新弹出窗后，返回键不可用
        if (NativeDialogInfo.isShowForceUpdate && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Back first hides the inline loader, which does not cancel its request; then it
                // closes the tool panel; only after that does it show the leave prompt.
                if (localWindow.getVisibility() == View.VISIBLE) {
                    localWindow.setVisibility(View.GONE);
                    return true;
                }
                //当处于任务工具条状态时，默认退出
                if (hideTool()) {

                    return true;
                } else {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        setBack();
                        return true;

                    }
                }

                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MENU:

                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_HOME:

                return super.onKeyDown(keyCode, event);
        }

        // Keys other than back, menu and home are passed to the superclass.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 设置返回提示
     */
    public void setBack() {
        // Service orders get a fixed message. Shop orders use the last countdown hours and
        // minutes, or zeros when no countdown value exists, for example when pay_surplus_time was
        // 0.
        String backHint = "";
        if ("0".equals(type)) {
            backHint = "您当前支付还未完成，离开后，权益未能正常开通。";
        } else {
            if (null != time && time.length >= 4) {
                backHint = "您的订单在" + time[1] + "小时" + time[2] + "分钟内未支付将被取消，请尽快完成支付。";
            } else {
                backHint = "您的订单在00小时00分钟内未支付将被取消，请尽快完成支付。";
            }
        }

        backDialog(backHint);
    }

    /**
     * 点击提交
     */
    public void submitPayType() {
        // Cleared first so that a balance payment does not show the tool panel on the next focus.
        // The two third-party names make identical calls, and any other name does nothing.
        thirdpartyState = false;
        if ("balance".equals(pay_name)) {
            payPassword();
        } else {

            //不是余额支付，是第三方支付
            if ("fuyouthr".equals(pay_name)) {
                //说明是福友微信支付，跳入福友小程序
                thirdpartyState = true;//允许调入弹窗
                FuyouCreatOrderUtil.goMiniProgream(this, canPayInfo.getPrepay_data().getMin_app_pay_id(), canPayInfo.getPrepay_data().getPath());
            } else {
                //通联支付也是走这里
                if ("allinpay".equals(pay_name)) {
                    //说明是通联，跳入小程序
                    thirdpartyState = true;//允许调入弹窗
                    FuyouCreatOrderUtil.goMiniProgream(this, canPayInfo.getPrepay_data().getMin_app_pay_id(), canPayInfo.getPrepay_data().getPath());
                }
            }
        }
    }

    /**
     * Requires info and its pay type list. It returns true when nothing is checked, and otherwise
     * stores the first checked name. For example, [balance 0, allinpay 1] sets pay_name to
     * "allinpay" and returns false.
     */
    public boolean payType() {

        for (CashierDeskInfo.PayType pay_type : info.getPay_type()) {

            if (1 == pay_type.getIs_checked()) {

                pay_name = pay_type.getName();

                return false;
            }
        }

        return true;
    }

    /**
     * 点击充值
     */
    @Override
    public void onRecharge() {
        // Request code 10; on return, whatever the result code, the cashier data is reloaded so
        // balance and options refresh.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, RechargeActivity.class);
        bundle.putString("value", "");
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 10:
                // The progress popup is dismissed by Success or Failure of the reload.
                loadingWindow = new MyDialog().popupProgressDialog(this);
                setLoadData();
                break;
            case 11:
                //从支付结果页返回后跳转主页
                if (11 == resultCode)
                    OtherStatic.jumpAction("xm://xianmai?action=home", this);

                break;
            case 12:
                finish();
                break;

        }

    }


    /**
     * 隐藏任务工具箱
     */
    public boolean hideTool() {

        // Returns whether the panel was visible, which lets onKeyDown consume the back key. The
        // visibility turns GONE only at the animation's end, so the hide animation stays visible.
        if (popRoot.getVisibility() == View.VISIBLE) {

            Animation hiden = AnimationUtils.loadAnimation(this, R.anim.pop_hiden);
            hiden.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    popRoot.setVisibility(View.GONE);
                }
            });
            popModule.startAnimation(hiden);

            return true;
        }

        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus after a mini program hand-off shows the result panel once; a true
        // payState re-runs the can-pay check and is then cleared.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            if (thirdpartyState) {
                thirdpartyState = false;
                showTool();
            }

            if (payState) {

                canPay();
                payState = false;
            }
        }
    }

    /**
     * EventBus 支付回调事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPayCallback event) {
        // Runs on the main thread. Whatever the outcome, it asks AwaitPayResultActivity to check
        // order_sn. Result type 0 opens the in-progress screen, 1 opens the success route for the
        // order type, and 2 opens the failure screen while this screen stays open.
        thirdpartyState = false;//切断支付页面转入显示
        AwaitPayResultActivity.getApiName(this, order_sn, new AwaitPayResultActivity.DetectionCallback() {
            @Override
            public void onDetectionStart() {
                loadingWindow = new MyDialog().popupProgressDialog(CashierDeskActivity.this);
            }

            @Override
            public void onDetectionFailure(Throwable error) {
                //关闭对话
                if (loadingWindow != null && loadingWindow.isShowing()) {
                    loadingWindow.dismiss();
                }
                MyDialog.popupToast2(CashierDeskActivity.this, error.getMessage(), 1500);
            }

            @Override
            public void onPaySuccess(final AwaitPayResultInfo awaitPayResultInfo, String detail) {

                if (loadingWindow != null && loadingWindow.isShowing()) {
                    loadingWindow.dismiss();
                }
                // Result types other than 0, 1 and 2 cause no navigation.
                int awaitPayResultInfoType = awaitPayResultInfo.getType();

                if (awaitPayResultInfoType == 0) {
                    //支付处理中，进入处理中页面
                    Intent intent = new Intent(getActivity(), InProgressActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("pay_sn", order_sn);
                    bundle.putSerializable("AwaitPayResultInfo", awaitPayResultInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else if (1 == awaitPayResultInfoType) {

                    //代表支付成功
                    if ("0".equals(type)) {

                        //修改支付状态
                        Account.setIs_payed("1");
                        Account.setIsOpenService(1);
                        Account.cacheAccount(getActivity());//缓存信息

                        jumpDredgeEquitiesSucceedActivity(awaitPayResultInfo.getHas_done_new_try_play());

                    } else {
                        //支付跳转
                        Intent intent = new Intent(getActivity(), ShoppingPaySucceedActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putString("order_sn", order_sn);
                        intent.putExtras(bundle);

                        startActivity(intent);
                        finish();
                    }

                } else if (2 == awaitPayResultInfoType) {
                    //支付失败

                    Intent intent = new Intent(getActivity(), PayFailureActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 跳转开通权益成功页面
     *
     * @param achieve
     */
    public void jumpDredgeEquitiesSucceedActivity(String achieve) {
        //修改支付状态
        Account.setIs_payed("1");
        Account.setIsOpenService(1);
        Account.cacheAccount(getActivity());//缓存信息

        // setResult(2) is set before finish, so the launching screen receives result code 2;
        // achieve is handed to the success page.
        EventBus.getDefault().post(new MessageEventTaskHallRefresh());
        setResult(2);

        //跳入支付成功页面的结果
        Intent intent = new Intent(getActivity(), DredgeEquitiesSucceedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("achieve", achieve);
        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();

    }

    /**
     * Called by checkPayStatus only when the reply's code is "1000".
     */
    public interface CheckPayListener {
        void onBack();
    }

}
