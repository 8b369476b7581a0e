/*
 * Shows the user's shop orders as a list that can be filtered by status and paged, and runs the
 * actions on each order: cancel, refund, confirm receipt, after-sales, logistics, and payment
 * through a popup for picking a payment method. Every server call goes through getKeep with a
 * numeric flag (0 first page, 1 next page, 2 cancel, 3 payment switches, 4 pay, 5 confirm receipt,
 * 6 refund), and Success and Failure switch on that flag. Both of them dismiss the progress popup
 * passed in objs[0]. Clicks from the list adapter reach onClick with an OrderFormAdapter.Holder
 * tag, whose order id, order number, label and amount are copied into fields (popId, popOrder_id,
 * value, needMoney, num) that the later request and its response read. The payment popup is built
 * only in the flag-3 response, after cpsInfo and paySwitchInfos are filled. Its submit button
 * calls pay, and the flag-4 response hands off to a payment screen or SDK according to the type
 * code kept in objs[1].
 */
package com.sysaro.xianmai.shoppingmall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ab.http.AbRequestParams;
import com.talrirel.mobilepaybygopay_wap.GopayByWap;
import com.lianlian.base.OnResultListener;
import com.lianlian.securepay.token.SecurePayService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.ConfirmAnOrderGVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.OrderFormAdapter;
import com.sysaro.xianmai.bean.pay.GopayInfo;
import com.sysaro.xianmai.bean.pay.LLPayInfo;
import com.sysaro.xianmai.bean.shoppingmall.CheckPaySwitchInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderListGoodInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderListInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderListSpecNameInfo;
import com.sysaro.xianmai.bean.shoppingmall.PaySwitchInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.TaskHallParentListView;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.AddBankCardTwoActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.CashierDeskActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.FuiouActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.FuiouPayActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.ShortcutPayActivity;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.pay.PayResult;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单Fragment
 */

public class MyOrderGoodsFragment extends BaseOfFragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Drives both pull-to-refresh (setLoadData, flag 0) and load-more (setLoadUpData, flag 1).
     * Success and Failure call finishRefresh and finishLoadMore for both flags, so whichever
     * spinner is running stops whether the request works or fails.
     */
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout refresh_view;
    FragmentTransaction transaction;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;
    @ViewInject(R.id.radioButton_2)
    private RadioButton radioButton_2;
    @ViewInject(R.id.radioButton_3)
    private RadioButton radioButton_3;
    @ViewInject(R.id.radioButton_4)
    private RadioButton radioButton_4;
    @ViewInject(R.id.radioButton_5)
    private RadioButton radioButton_5;
    @ViewInject(R.id.radioButton_6)
    private RadioButton radioButton_6;
    @ViewInject(R.id.animationLine)
    private View animationLine;
    /**
     * Shows goodsListInfos through the OrderFormAdapter installed in setListView; changes to that
     * list only appear after adapter.notifyDataSetChanged.
     */
    @ViewInject(R.id.listView)
    private TaskHallParentListView listView;

    /**
     * Status filter sent as the "type" parameter of both list requests. "0" matches the 全部 button
     * checked at start, and onCheckedChanged replaces it with the code for the tab that was
     * tapped.
     */
    String id = "0";
    /**
     * Copied from the clicked holder's num in the linearLayout_hint branch of onClick and sent as
     * "num" by setOrderRefund, so the refund popup must be opened from that branch first.
     */
    String num;
    OrderFormAdapter adapter;
    /**
     * Holds the amount to pay, copied from the holder on a hint1/hint2 click and passed to
     * popWindow as its value. When the balance is short, the popup's selection listener overwrites
     * it with the shortfall, and that shortfall is what the recharge link forwards to
     * RechargeActivity.
     */
    String needMoney = "";

    /**
     * The list the adapter renders. analysisContent clears it on a refresh and appends to it on
     * load-more, and the flag-2 response removes the cancelled order from it.
     */
    List<OrderListInfo> goodsListInfos = new ArrayList<>();

    /**
     * Page counter sent as "limit". setLoadData resets it to 0, and analysisContent adds 1 for
     * each non-empty page. Example: a refresh returns 10 orders, so limit becomes 1 and the next
     * load-more sends limit=1; an empty load-more page leaves it unchanged.
     */
    int limit = 0;
    /**
     * Label of the action the user tapped (hintValue, hint1Value or hint2Value). The R.id.cancel
     * branch of onClick checks it for "取消订单" to decide whether closing pop also cancels the order.
     * popWindow's parameter of the same name shadows this field inside that method.
     */
    String value;
    /**
     * Order id from the clicked holder. qxdd, confirmReceipt and setOrderRefund send it as
     * "order_id", and the flag-2 response matches list entries against it to remove the cancelled
     * one.
     */
    String popId;
    /**
     * Order number from the clicked holder, used for the payment status check and handed to
     * popWindow as the order_num for pay.
     */
    String popOrder_id;

    /**
     * Shared by the payment popup and by the cancel-order and after-sales hint dialogs. The
     * R.id.cancel, R.id.confirm and R.id.imageView_x branches dismiss whichever of these it
     * currently holds, and the flag-4 success closes it.
     */
    PopupWindow pop;

    /**
     * Adapter of the payment-method grid, created per popup over paySwitchInfos; the selection
     * listener calls notifyDataSetChanged on it after changing the selected flags.
     */
    ConfirmAnOrderGVAdapter payAdapter;
    //支付方式
    List<PaySwitchInfo> paySwitchInfos = new ArrayList<>();
    //支付状态检测，判断是否已实名认证等
    CheckPaySwitchInfo cpsInfo;

    /**
     * These four dialogs are kept in fields because MyDialog dialogs share the R.id.cancel and
     * R.id.confirm button ids. onClick tells them apart by checking which one is showing.
     */
    PopupWindow popupWindowSM;
    PopupWindow popupWindowBC;
    PopupWindow popupWindowAddBC;
    PopupWindow popConfirmReceipt;

    /**
     * Installed by popWindow. Its onCreate takes a payment method id such as "yezf" and updates
     * the selection, the submit button's tag and the balance hints.
     */
    public PayListener payListener;
    /**
     * Installed by initialize; calling its onCreate reloads the first page through autoRefresh.
     */
    public RefreshListener refreshListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderform, container, false);
        // Injection must come before initialize, because every @ViewInject field used there stays
        // null until ViewUtils.inject binds it to this view tree.
        ViewUtils.inject(this, view);
        initialize();
        return view;
    }

    /**
     * The adapter is attached before initRefresh, because initRefresh starts a load at once, and
     * the flag-0 response calls adapter.notifyDataSetChanged on this adapter.
     */
    public void initialize() {
        setListView();
        setTypeselect();
        initRefresh();
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void onCreate() {
                refresh_view.autoRefresh();
            }
        });
    }

    public void setTypeselect() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Tab changes go to onCheckedChanged, which maps each button to a status code and reloads.
        radioGroup.setOnCheckedChangeListener(this);
        radioButton.setText("全部");
        radioButton_1.setText("待付款");
        radioButton_2.setText("待发货");
        radioButton_3.setText("已发货");
        radioButton_4.setText("已完成");
        radioButton_5.setText("已关闭");
        radioButton_6.setText("退换货");
    }

    /**
     * Load-more is enabled, so the list can fetch further pages. The closing autoRefresh fires
     * onRefresh, which makes the first page load as soon as the fragment is created.
     */
    private void initRefresh() {
        refresh_view.setEnableLoadMore(true);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setLoadData();
            }
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                setLoadUpData();
            }
        });

        refresh_view.autoRefresh();
    }

    public void setListView() {
        // The adapter gets this fragment. onClick and onItemClick below expect its action views to
        // carry an OrderFormAdapter.Holder tag with the order's id, order_id, labels and amount.
        adapter = new OrderFormAdapter(goodsListInfos, getActivity(), this);
        listView.setAdapter(adapter);
    }

    /**
     * Value of Message.what that mHandler treats as a payment result carrying a Map in msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    int state = 2;
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        state = 1;
                    }
                    Intent intent = new Intent(getActivity(), FuiouActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("State", state);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 13);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Result callback handed to SecurePayService.securePay in setPay(LLPayInfo). A response
     * without "ret_code" is ignored. Otherwise the code becomes a state for FuiouActivity, started
     * with request code 12.
     */
    OnResultListener mResultListener = new OnResultListener() {
        @Override
        public void onResult(JSONObject obj) {
            try {
                if (obj.has("ret_code")) {
                    String ret_code = obj.getString("ret_code");
                    int state = 2;
                    // "LE1006" gives state 0; "0000", "LE0000", "LE0002" and "LE0003" give 1; any
                    // other code keeps 2. Example: ret_code "LE0002" opens FuiouActivity with
                    // State=1.
                    if (TextUtils.equals(ret_code, "LE1006")) {
                        state = 0;
                    } else if (TextUtils.equals(ret_code, "0000") || TextUtils.equals(ret_code, "LE0000")
                            || TextUtils.equals(ret_code, "LE0002") || TextUtils.equals(ret_code, "LE0003")) {
                        state = 1;
                    }
                    Intent intent = new Intent(getActivity(), FuiouActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("State", state);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 12);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    //设置 GridView 高度
    public void setGridViewHeight(GridView gridView, ConfirmAnOrderGVAdapter adapter) {
        // 创建视图
        int totalHeight = 0;
        View listItem = null;
        // 获取列数
        int column = 3;
        // The grid always lays out three columns, so the height is one measured item height times
        // the number of rows, rounded up. With no items the height is 0.
        int count = adapter.getCount();

        if (count > 0) {
            // 获取每一项视图
            listItem = adapter.getView(0, null, gridView);
            // 计算视图的宽高
            listItem.measure(0, 0);
            // 获取每一项的高度
            int height = listItem.getMeasuredHeight();
            // 获取行数
            int lineNumber = count / column;
            // 获取总高度
            totalHeight = height * lineNumber;
            // Adds one row for a partial last row. Example: 7 methods with items 120 px high give
            // 7 / 3 = 2 rows = 240 px, and 7 % 3 = 1 adds 120, for 360 px.
            if (count % 3 > 0) {
                totalHeight = totalHeight + height;
            }
        }
        // 设置视图高度
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        // The height is set explicitly so that every payment method is shown at full height inside
        // the popup.
        gridView.setLayoutParams(params);
    }

    public void popWindow(String order_id, String value, String user_money) {
        // A new popup is built only when pop is null or not showing, so a second tap while it is
        // open does nothing. Every build creates a fresh adapter and a fresh selection listener
        // bound to this call's order_id, value and user_money.
        if (pop == null || !pop.isShowing()) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.pop_confirmanorder_pay, null);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The popup covers the whole screen, and its translucent dark background dims the page
            // behind it.
            pop = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new ColorDrawable(0x68000000));
            pop.showAtLocation(view, Gravity.TOP, 0, 0);

            GridView gridView = view.findViewById(R.id.gridView);
            // The grid reads paySwitchInfos as the flag-3 response filled it just before this
            // call, so the methods shown are the ones the server enabled.
            payAdapter = new ConfirmAnOrderGVAdapter(paySwitchInfos,
                    getActivity(), "MyOrderGoodsFragment", this);
            gridView.setAdapter(payAdapter);
            setGridViewHeight(gridView, payAdapter);

            ImageView imageView_x = view.findViewById(R.id.imageView_x);
            Button submit_pay = view.findViewById(R.id.submit_pay);
            LinearLayout linearLayout_rechargeHint = view
                    .findViewById(R.id.linearLayout_rechargeHint);
            LinearLayout linearLayout_password = view
                    .findViewById(R.id.linearLayout_password);

            // Reacts to a tapped method. It stores the id as the submit button's tag, selects only
            // the matching entry and clears the rest. b is true only when the tapped entry was not
            // already selected, so tapping the selected method again changes nothing.
            setOnPayListener(new PayListener() {
                @Override
                public void onCreate(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        submit_pay.setTag(s);
                        Boolean b = false;

                        for (PaySwitchInfo psi : paySwitchInfos) {
                            if (s.equals(psi.getId())) {
                                if (!psi.getState()) {
                                    b = true;
                                    psi.setState(true);
                                }
                            } else {
                                psi.setState(false);
                            }
                        }

                        if (b) {
                            payAdapter.notifyDataSetChanged();

                            // For balance payment both strings must parse as numbers, since
                            // Double.parseDouble throws NumberFormatException otherwise. With
                            // enough balance the password row is shown; otherwise the recharge
                            // hint appears and the shortfall is stored.
                            if ("yezf".equals(s)) {
                                double value1 = Double.parseDouble(value);
                                double user_money1 = Double.parseDouble(user_money);

                                if (user_money1 >= value1) {
                                    linearLayout_password.setVisibility(View.VISIBLE);
                                    linearLayout_rechargeHint.setVisibility(View.GONE);
                                } else {
                                    linearLayout_password.setVisibility(View.GONE);
                                    linearLayout_rechargeHint.setVisibility(View.VISIBLE);
                                    // Example: value "100" and user_money "30.5" give 69.5,
                                    // formatted by "#0.00" as "69.50" and kept in needMoney for
                                    // the recharge link.
                                    double value2 = value1 - user_money1;
                                    if (value2 > 0.0) {
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        String needMoney1 = df.format(value2);
                                        needMoney = needMoney1;
                                    }
                                }
                            } else {
                                // Any other method hides both the password row and the recharge
                                // hint, because only balance payment uses them.
                                linearLayout_password.setVisibility(View.GONE);
                                linearLayout_rechargeHint.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            });

            TextView money = view.findViewById(R.id.money);
            // Amounts are shown exactly as the strings arrived, prefixed with the yuan sign.
            money.setText("￥" + value);

            TextView money1 = view.findViewById(R.id.user_money);
            money1.setText("￥" + user_money);

            TextView rechargeHint = view.findViewById(R.id.rechargeHint);
            // Html.fromHtml underlines the link text. Clicks on it reach the R.id.rechargeHint
            // branch of onClick, and the password hint reaches the R.id.passwordHint branch.
            rechargeHint.setText(Html.fromHtml("<u>点击前往充值</u>"));
            rechargeHint.setOnClickListener(this);

            TextView passwordHint = view.findViewById(R.id.passwordHint);
            passwordHint.setText(Html.fromHtml("<u>忘记支付密码？</u>"));
            passwordHint.setOnClickListener(this);

            imageView_x.setOnClickListener(this);

            EditText password = view.findViewById(R.id.password);
            // Turns the selected method, kept as this button's tag, into a pay type code: yezf "0"
            // with the password, zfb "1", gfb "6", fy "9", cjkj "7" and llp "10". With nothing
            // selected the tag is null, and only a prompt is shown.
            submit_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = (String) view.getTag();
                    if (TextUtils.isEmpty(tag)) {
                        MyDialog.popupDialog(getActivity(), MyOrderGoodsFragment.this, "提示", "请选择支付方式", "", "确定", true, false);
                        return;
                    }

                    if ("yezf".equals(tag)) {
                        double value1 = Double.parseDouble(value);
                        double user_money1 = Double.parseDouble(user_money);

                        // The balance is checked again at submit time, so an insufficient balance
                        // only shows a recharge prompt and sends no request.
                        if (user_money1 >= value1) {
                            String pass = password.getText().toString();
                            if (TextUtils.isEmpty(pass)) {
                                MyDialog.popupDialog(getActivity(),
                                        MyOrderGoodsFragment.this, "提示",
                                        "请输入支付密码", "", "确定", true,
                                        false);
                            } else {
                                pay(order_id, "0", pass, submit_pay);
                            }
                        } else {
                            MyDialog.popupDialog(getActivity(),
                                    MyOrderGoodsFragment.this, "提示",
                                    "余额不够请充值", "", "确定", true,
                                    false);
                        }

                    } else if ("zfb".equals(tag)) {
                        pay(order_id, "1", "", submit_pay);
                    } else if ("gfb".equals(tag)) {
                        pay(order_id, "6", "", submit_pay);
                    } else if ("fy".equals(tag)) {
                        // fy, cjkj and llp pass the same checks on cpsInfo, which the flag-3
                        // response set before the popup opened. RealName "N" asks for real-name
                        // verification. When is_bank_mobile is "0", an empty or "N" BankCard asks
                        // to add a card, and any other BankCard asks to complete the card. Only
                        // when none of these apply is pay called.
                        if ("N".equals(cpsInfo.getRealName())) {
                            popupWindowSM = MyDialog.popupDialog(getActivity(),
                                    MyOrderGoodsFragment.this, "提示",
                                    "请前往实名认证", "取消", "确定", false,
                                    false);
                        } else {
                            // Each prompt is stored in its own field so that the shared
                            // R.id.confirm handler knows which screen to open.
                            if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (TextUtils.isEmpty(cpsInfo
                                        .getBankCard())
                                        || "N".equals(cpsInfo
                                        .getBankCard())) {
                                    popupWindowAddBC = MyDialog.popupDialog(
                                            getActivity(),
                                            MyOrderGoodsFragment.this, "提示",
                                            "请前往添加银行卡", "取消", "确定",
                                            false, false);
                                } else {
                                    popupWindowBC = MyDialog.popupDialog(
                                            getActivity(),
                                            MyOrderGoodsFragment.this, "提示",
                                            "请完善银行卡信息", "取消", "确定",
                                            false, false);
                                }
                            } else {
                                pay(order_id, "9", "", submit_pay);
                            }
                        }
                    } else if ("cjkj".equals(tag)) {
                        if ("N".equals(cpsInfo.getRealName())) {
                            popupWindowSM = MyDialog.popupDialog(getActivity(),
                                    MyOrderGoodsFragment.this, "提示",
                                    "请前往实名认证", "取消", "确定", false,
                                    false);
                        } else {
                            if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (TextUtils.isEmpty(cpsInfo
                                        .getBankCard())
                                        || "N".equals(cpsInfo
                                        .getBankCard())) {
                                    popupWindowAddBC = MyDialog.popupDialog(
                                            getActivity(),
                                            MyOrderGoodsFragment.this, "提示",
                                            "请前往添加银行卡", "取消", "确定",
                                            false, false);
                                } else {
                                    popupWindowBC = MyDialog.popupDialog(
                                            getActivity(),
                                            MyOrderGoodsFragment.this, "提示",
                                            "请完善银行卡信息", "取消", "确定",
                                            false, false);
                                }
                            } else {
                                pay(order_id, "7", "", submit_pay);
                            }
                        }
                    } else if ("llp".equals(tag)) {
                        if ("N".equals(cpsInfo.getRealName())) {
                            popupWindowSM = MyDialog.popupDialog(getActivity(),
                                    MyOrderGoodsFragment.this, "提示",
                                    "请前往实名认证", "取消", "确定", false,
                                    false);
                        } else {
                            if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (TextUtils.isEmpty(cpsInfo
                                        .getBankCard())
                                        || "N".equals(cpsInfo
                                        .getBankCard())) {
                                    popupWindowAddBC = MyDialog.popupDialog(
                                            getActivity(),
                                            MyOrderGoodsFragment.this, "提示",
                                            "请前往添加银行卡", "取消", "确定",
                                            false, false);
                                } else {
                                    popupWindowBC = MyDialog.popupDialog(
                                            getActivity(),
                                            MyOrderGoodsFragment.this, "提示",
                                            "请完善银行卡信息", "取消", "确定",
                                            false, false);
                                }
                            } else {
                                pay(order_id, "10", "", submit_pay);
                            }
                        }
                    }
                }
            });
        }
    }

    public void setPay(String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void setPay(final LLPayInfo info) {
        // READ_PHONE_STATE must be granted before SecurePayService.securePay runs with the
        // server's gateway URL, and the result goes to mResultListener. When it is denied, a
        // permanent denial offers the system settings page, and any other denial asks the user to
        // retry.
        AndPermission.with(this)
                .permission("android.permission.READ_PHONE_STATE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        SecurePayService.securePay(getActivity(), info.getGateway_url(), 1, mResultListener, false);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 判断用户是否 点击了不再提醒
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                            MyDialog.popupDialog(getActivity(), MyOrderGoodsFragment.this, "提示", "没有访问手机识别码权限", "取消", "去设置", null, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // 打开权限 设置页
                                    AndPermission.permissionSetting(MyOrderGoodsFragment.this)
                                            .execute();
                                }
                            });
                        } else {
                            MyDialog.popupDialog(getActivity(), MyOrderGoodsFragment.this, "提示", "没有访问手机识别码权限，请重新操作", "", "确定", true, false);
                        }
                    }
                }).start();
    }

    public void setPay(GopayInfo info) {
        // Copies every GopayInfo field into a HashMap, which is Serializable and can therefore
        // travel under "AuthInfo" to GopayByWap. The signature goes under "sign_value", while the
        // response JSON that built info used "signValue".
        HashMap<String, String> map = new HashMap<>();
        map.put("backgroundMerUrl", info.getBackgroundMerUrl());
        map.put("buyerContact", info.getBuyerContact());
        map.put("buyerName", info.getBuyerName());
        map.put("charset", info.getCharset());
        map.put("currencyType", info.getCurrencyType());
        map.put("feeAmt", info.getFeeAmt());
        map.put("frontMerUrl", info.getFrontMerUrl());
        map.put("goodsDetail", info.getGoodsDetail());
        map.put("goodsName", info.getGoodsName());
        map.put("isRepeatSubmit", info.getIsRepeatSubmit());
        map.put("language", info.getLanguage());
        map.put("merOrderNum", info.getMerOrderNum());
        map.put("merRemark", info.getMerRemark());
        map.put("merchantID", info.getMerchantID());
        map.put("mobileSighValue", info.getMobileSighValue());
        map.put("signType", info.getSignType());
        map.put("sign_value", info.getSignValue());
        map.put("tranAmt", info.getTranAmt());
        map.put("tranCode", info.getTranCode());
        map.put("tranDateTime", info.getTranDateTime());
        map.put("tranIP", info.getTranIP());
        map.put("version", info.getVersion());
        map.put("virCardNoIn", info.getVirCardNoIn());

        Intent intent = new Intent(getActivity(), GopayByWap.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AuthInfo", map);
        intent.putExtras(bundle);
        // Uses request code 12, the same code used by the mResultListener result screen.
        startActivityForResult(intent, 12);
    }

    /**
     * Loads the first page for the current status filter. Resetting limit to 0 here is what makes
     * a refresh start from page 0 whatever load-more had reached.
     */
    public void setLoadData() {
        limit = 0;

        // 获取MyApplication
        MyApplication mApplication = (MyApplication) getActivity().getApplicationContext();
        // Every endpoint in this fragment is the application's base URL plus a path kept in string
        // resources.
        String url = mApplication.getURL() + getString(R.string.Port_OrderGoodsList);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", id);
        params.put("limit", limit + "");
        // action "2" marks the first-page request and "1" the load-more request. Flag 0 makes the
        // response replace the list, and flag 1 makes it append.
        params.put("action", "2");

        this.getKeep(null, url, params, 0, null, getActivity());
    }

    /**
     * Requests the page after the last one received. limit is left unchanged here, and
     * analysisContent moves it forward only when the page it parses is not empty.
     */
    public void setLoadUpData() {

        // 获取MyApplication
        MyApplication mApplication = (MyApplication) getActivity().getApplicationContext();
        String url = mApplication.getURL() + getString(R.string.Port_OrderGoodsList);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", id);
        params.put("limit", limit + "");
        params.put("action", "1");

        this.getKeep(null, url, params, 1, null, getActivity());
    }

    /**
     * Cancels the order in popId. The progress popup travels in objs[0], so that Success or
     * Failure can dismiss it.
     */
    public void qxdd() {
        Object[] objs = new Object[1];
        MyDialog dialog = new MyDialog();
        PopupWindow popupWindow = dialog.popupProgressDialog(getActivity());
        objs[0] = popupWindow;

        // 获取MyApplication
        MyApplication mApplication = (MyApplication) getActivity().getApplicationContext();
        String url = mApplication.getURL() + getString(R.string.Port_CancelOrderGoods);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_id", popId);

        // Flag 2: on success, Success removes the order from the list in place instead of
        // reloading.
        this.getKeep(null, url, params, 2, objs, getActivity());
    }

    /**
     * Fetches which payment methods are enabled, along with the user's verification status and
     * balance. Its flag-3 response opens popWindow with popOrder_id and needMoney as they stand at
     * that moment, so both must be set before this is called.
     */
    public void setCheckPaySwitch() {
        Object[] objs = new Object[1];
        MyDialog dialog = new MyDialog();
        PopupWindow popupWindow = dialog.popupProgressDialog(getActivity());
        objs[0] = popupWindow;

        MyApplication mApplication = (MyApplication) getActivity().getApplicationContext();
        String url = mApplication.getURL() + getString(R.string.Port_CheckPaySwitch);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());

        this.getKeep(null, url, params, 3, objs, getActivity());
    }

    /**
     * Sends the payment request. The submit button stays disabled until the progress popup is
     * dismissed, which blocks a second submission while one is in flight. A null button is
     * allowed.
     */
    public void pay(String order_num, String type, String pay_passwd, final Button submit_pay) {
        if (submit_pay != null) {
            submit_pay.setEnabled(false);
        }

        MyDialog dialog = new MyDialog();
        PopupWindow popupWindow = dialog.popupProgressDialog(getActivity());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (submit_pay != null) {
                    submit_pay.setEnabled(true);
                }
            }
        });

        // objs[1] carries the pay type so that the flag-4 response knows which payment flow to
        // start; Failure reads only objs[0].
        Object[] objs = new Object[2];
        objs[0] = popupWindow;
        objs[1] = type;

        MyApplication mApplication = (MyApplication) getActivity().getApplicationContext();
        String url = mApplication.getURL() + getString(R.string.Port_OrderPay);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_num", order_num);
        params.put("type", type);
        params.put("pay_passwd", pay_passwd);

        this.getKeep(null, url, params, 4, objs, getActivity());
    }

    /**
     * Confirms receipt of the order in popId, with flag 4's neighbour flag 5; on success Success
     * reloads the first page.
     */
    public void confirmReceipt() {
        Object[] objs = new Object[1];
        MyDialog dialog = new MyDialog();
        PopupWindow popupWindow = dialog.popupProgressDialog(getActivity());
        objs[0] = popupWindow;

        MyApplication mApplication = (MyApplication) getActivity().getApplicationContext();
        String url = mApplication.getURL() + getString(R.string.Port_ConfirmOrderGoods);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_id", popId);

        this.getKeep(null, url, params, 5, objs, getActivity());
    }

    PopupWindow cooperationPopWindow;

    /**
     * Builds the refund-reason popup only when none is showing. It keeps the reason box in the
     * field other, where ktfw_ok reads it, and sends button clicks to onClick. Clicks on root
     * reach the default branch there and do nothing.
     */
    public void PoPCooperation() {
        if (cooperationPopWindow == null || !cooperationPopWindow.isShowing()) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_drawback, null);
            cooperationPopWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
            cooperationPopWindow.setFocusable(true);
            cooperationPopWindow.setOutsideTouchable(true);
            cooperationPopWindow
                    .setBackgroundDrawable(new ColorDrawable(0x55000000));
            cooperationPopWindow.showAtLocation(view, Gravity.TOP, 0, 0);
            LinearLayout root = view.findViewById(R.id.root);
            LinearLayout ktfw_cancel = view.findViewById(R.id.ktfw_cancel);
            ImageView Other_x = view.findViewById(R.id.otherX);
            LinearLayout ktfw_ok = view.findViewById(R.id.ktfw_ok);
            other = view.findViewById(R.id.other);

            ktfw_ok.setOnClickListener(this);
            ktfw_cancel.setOnClickListener(this);
            root.setOnClickListener(this);
        }
    }

    /**
     * An empty reason shows a prompt and leaves the refund popup open for editing. Otherwise the
     * popup closes and flag 6 sends the request with type "1", the reason and num.
     */
    public void setOrderRefund(String reason) {
        if (TextUtils.isEmpty(reason)) {
            MyDialog.popupDialog(getActivity(), this, "提示","请填写退款理由！","","确定",true,false);
            return;
        }

        if (cooperationPopWindow != null && cooperationPopWindow.isShowing()) {
            cooperationPopWindow.dismiss();
        }

        Object[] objs = new Object[1];
        MyDialog dialog = new MyDialog();
        PopupWindow popupWindow = dialog.popupProgressDialog(getActivity());
        objs[0] = popupWindow;

        MyApplication mApplication = (MyApplication) getActivity().getApplicationContext();
        String url = mApplication.getURL() + getString(R.string.Port_OrderRefund);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_id", popId);
        params.put("type", "1");
        params.put("reason", reason);
        params.put("num", num);

        this.getKeep(null, url, params, 6, objs, getActivity());
    }

    @Override
    public void Failure(Message msg, int flag, Throwable error, Object[] objs) {
        // Flags 0 and 1 carry no progress popup, so for them only the refresh spinners are stopped
        // here.
        if (flag == 0 || flag == 1) {
            refresh_view.finishRefresh();
            refresh_view.finishLoadMore();
        }

        PopupWindow popupWindow = null;
        // For the other flags objs[0] is the progress popup that the request opened, and it is
        // closed whatever the error.
        if (objs != null && objs.length > 0) {
            popupWindow = (PopupWindow) objs[0];
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // The error dialog is shown only when the exception carries a non-empty message.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
        }
    }

    @Override
    public void Success(Message msg, int flag, String content, Object[] objs) {
        PopupWindow popupWindow = null;
        switch (flag) {
            case 0:
                refresh_view.finishRefresh();
                refresh_view.finishLoadMore();

                // On "1000" with a non-empty data, the order_list array replaces the list (true)
                // and the adapter is refreshed.
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if ("1000".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject object1 = new JSONObject(data);
                            JSONArray jsonArray = object1.getJSONArray("order_list");
                            analysisContent(jsonArray, true);
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(getActivity(), this, "提示", message, "立即更新");

                    } else {
                        MyDialog.popupDialog(getActivity(), this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                refresh_view.finishRefresh();
                refresh_view.finishLoadMore();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if ("1000".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject object1 = new JSONObject(data);
                            JSONArray jsonArray = object1.getJSONArray("order_list");
                            // false makes analysisContent append this page instead of clearing the
                            // list.
                            analysisContent(jsonArray, false);
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(getActivity(), this, "提示", message, "立即更新");

                    } else {
                        MyDialog.popupDialog(getActivity(), this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                if (objs != null && objs.length > 0) {
                    popupWindow = (PopupWindow) objs[0];
                }

                // For flags 2 to 6 the response is handled only while its progress popup is still
                // showing. A response whose popup has already been closed is dropped without
                // parsing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");

                        if ("1000".equals(code)) {

                            // Removes only the first order whose id equals popId and then stops;
                            // the list is not reloaded.
                            for (int i = 0; i < goodsListInfos.size(); i++) {
                                OrderListInfo orderListInfo = goodsListInfos.get(i);
                                String id = orderListInfo.getId();
                                if (popId.equals(id)) {
                                    goodsListInfos.remove(i);
                                    break;
                                }
                            }

                            adapter.notifyDataSetChanged();
                            MyDialog.popupDialog(getActivity(), this, "提示", message, "", "确定", true, false);
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), this, "提示", message, "立即更新");

                        } else {
                            MyDialog.popupDialog(getActivity(), this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 3:
                if (objs != null && objs.length > 0) {
                    popupWindow = (PopupWindow) objs[0];
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");

                        if ("1000".equals(code)) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject jsonObject2 = new JSONObject(data);
                                // Every one of these keys must be in data. getString throws
                                // JSONException for a missing key, and the popup is then never
                                // opened.
                                cpsInfo = new CheckPaySwitchInfo(
                                        jsonObject2.getString("appalipay"),
                                        jsonObject2.getString("appalipay_img"),
                                        jsonObject2.getString("appalipay_operation"),
                                        jsonObject2.getString("appguofubaoalipay"),
                                        jsonObject2.getString("appguofubaoalipay_img"),
                                        jsonObject2.getString("appguofubaoalipay_operation"),
                                        jsonObject2.getString("appchangpay"),
                                        jsonObject2.getString("appchangpay_img"),
                                        jsonObject2.getString("appchangpay_operation"),
                                        jsonObject2.getString("appyinfubaowechatpay"),
                                        jsonObject2.getString("appyinfubaowechatpay_img"),
                                        jsonObject2.getString("appyinfubaowechatpay_operation"),
                                        jsonObject2.getString("is_bank_mobile"),
                                        jsonObject2.getString("RealName"),
                                        jsonObject2.getString("Personal"),
                                        jsonObject2.getString("BankCard"),
                                        jsonObject2.getString("user_money"),
                                        jsonObject2.getString("appfuiou"),
                                        jsonObject2.getString("appfuiou_img"),
                                        jsonObject2.getString("appfuiou_operation"),
                                        jsonObject2.getString("repeatpay"),
                                        jsonObject2.getString("repeatpay_img"),
                                        jsonObject2.getString("repeatpay_operation"));
                                // Cleared first so that opening the popup again does not repeat
                                // methods. Balance payment is always listed first, followed by
                                // each method whose switch is "1", in the order shown.
                                paySwitchInfos.clear();
                                paySwitchInfos.add(new PaySwitchInfo("yezf", "余额支付", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_yezf), false));
                                "1".equals(cpsInfo.getAppalipay());
                                if ("1".equals(cpsInfo.getAppguofubaoalipay())) {
                                    paySwitchInfos.add(new PaySwitchInfo("gfb", "国付宝", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_gopay), false));
                                }
                                if ("1".equals(cpsInfo.getAppfuiou())) {
                                    paySwitchInfos.add(new PaySwitchInfo("fy", "富友", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_fuiou), false));
                                }
                                if ("1".equals(cpsInfo.getAppchangpay())) {
                                    paySwitchInfos.add(new PaySwitchInfo("cjkj", "畅捷快捷", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_cj), false));
                                }
                                if ("1".equals(cpsInfo.getAppyinfubaowechatpay())) {
                                    paySwitchInfos.add(new PaySwitchInfo("yfbwx", "银付宝微信", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_weix), false));
                                }
                                if ("1".equals(cpsInfo.getRepeatpay())) {
                                    paySwitchInfos.add(new PaySwitchInfo("llp", "", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_llp1), false));
                                }

                                // The balance comes from the same response, so the popup compares
                                // the current amount against a fresh balance.
                                String user_money = cpsInfo.getUser_money();
                                popWindow(popOrder_id, needMoney, user_money);
                            }
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), this, "提示", message, "立即更新");

                        } else {
                            MyDialog.popupDialog(getActivity(), this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 4:
                if (objs != null && objs.length > 0) {
                    popupWindow = (PopupWindow) objs[0];
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");

                        if ("1000".equals(code)) {
                            // A successful payment request closes the payment popup before any
                            // follow-up screen is opened.
                            if (pop != null) {
                                if (pop.isShowing()) {
                                    pop.dismiss();
                                }
                            }

                            String payType = "";
                            if (objs != null && objs.length > 1) {
                                payType = (String) objs[1];
                            }

                            // Balance payment ("0") completes on the server. The list reloads only
                            // after the success dialog is dismissed, so the paid order's new
                            // status is shown.
                            if ("0".equals(payType)) {
                                PopupWindow dialog = MyDialog.popupDialog(getActivity(), this, "提示", message, "", "确定", true, false);
                                dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        refresh_view.autoRefresh();
                                    }
                                });
                            } else if ("1".equals(payType)) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject jsonObject2 = new JSONObject(data);
                                    data = jsonObject2.getString("alipay");
                                    setPay(data);
                                }
                            } else if ("6".equals(payType)) {
                                // For "6" the data object must contain every GopayInfo key,
                                // including "signValue". The values are passed to
                                // setPay(GopayInfo), which forwards them to GopayByWap.
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject jsonObject2 = new JSONObject(data);
                                    GopayInfo gopayInfo = new GopayInfo(
                                            jsonObject2.getString("backgroundMerUrl"),
                                            jsonObject2.getString("buyerContact"),
                                            jsonObject2.getString("buyerName"),
                                            jsonObject2.getString("charset"),
                                            jsonObject2.getString("currencyType"),
                                            jsonObject2.getString("feeAmt"),
                                            jsonObject2.getString("frontMerUrl"),
                                            jsonObject2.getString("goodsDetail"),
                                            jsonObject2.getString("goodsName"),
                                            jsonObject2.getString("isRepeatSubmit"),
                                            jsonObject2.getString("language"),
                                            jsonObject2.getString("merOrderNum"),
                                            jsonObject2.getString("merRemark"),
                                            jsonObject2.getString("merchantID"),
                                            jsonObject2.getString("mobileSighValue"),
                                            jsonObject2.getString("signType"),
                                            jsonObject2.getString("signValue"),
                                            jsonObject2.getString("tranAmt"),
                                            jsonObject2.getString("tranCode"),
                                            jsonObject2.getString("tranDateTime"),
                                            jsonObject2.getString("tranIP"),
                                            jsonObject2.getString("version"),
                                            jsonObject2.getString("virCardNoIn"));
                                    setPay(gopayInfo);
                                }
                            } else if ("9".equals(payType)) {
                                // For "9" the server's URL opens in FuiouPayActivity with request
                                // code 30; an empty data skips it.
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject jsonObject2 = new JSONObject(data);
                                    data = jsonObject2.getString("url");
                                    Intent intent = new Intent(getActivity(), FuiouPayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("url", data);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 30);
                                }
                            } else if ("7".equals(payType)) {
                                // Unlike "9", "7" and "10" parse data without checking it is
                                // empty. An empty string makes the JSONObject constructor throw,
                                // and the catch below logs it.
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject2 = new JSONObject(data);
                                data = jsonObject2.getString("url");

                                Intent intent = new Intent(getActivity(), ShortcutPayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("url", data);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 15);
                            } else if ("10".equals(payType)) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject2 = new JSONObject(data);
                                // Only gateway_url is read for "10"; setPay(LLPayInfo) then asks
                                // for the phone-state permission before starting SecurePayService.
                                LLPayInfo llpInfo = new LLPayInfo(
                                        jsonObject2.getString("gateway_url"));
                                setPay(llpInfo);
                            }
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), this, "提示", message, "立即更新");

                        } else {
                            MyDialog.popupDialog(getActivity(), this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 5:
                if (objs != null && objs.length > 0) {
                    popupWindow = (PopupWindow) objs[0];
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");

                        if ("1000".equals(code)) {

                            // After confirming receipt the first page is reloaded, so the order
                            // shows its new status.
                            refresh_view.autoRefresh();
                            MyDialog.popupDialog(getActivity(), this, "提示", message, "", "确定", true, false);
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), this, "提示", message, "立即更新");

                        } else {
                            MyDialog.popupDialog(getActivity(), this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 6:
                if (objs != null && objs.length > 0) {
                    popupWindow = (PopupWindow) objs[0];
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");

                        if ("1000".equals(code)) {
                            // A refund request also reloads the first page, so the order shows its
                            // new status.
                            refresh_view.autoRefresh();
                            MyDialog.popupDialog(getActivity(), this, "提示", message, "", "确定", true, false);
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), this, "提示", message, "立即更新");

                        } else {
                            MyDialog.popupDialog(getActivity(), this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Parses one page into goodsListInfos. true (a refresh) clears the list first; limit advances
     * only for a non-empty page. The result is false only for an empty load-more page. A
     * JSONException stops at the failing order, and the orders already added stay in the list.
     */
    public Boolean analysisContent(JSONArray jsonArray, Boolean type) {
        Boolean isHave = true;
        JSONObject jsonObject;
        if (type) {
            goodsListInfos.clear();
            if (jsonArray.length() > 0) {
                limit = limit + 1;
            }
        } else {
            if (jsonArray.length() > 0) {
                limit = limit + 1;
            } else {
                isHave = false;
            }
        }

        try {
            long nowTime = System.currentTimeMillis();

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                JSONArray jsonArray2 = jsonObject.getJSONArray("goods");
                List<OrderListGoodInfo> orderListGoodInfos = analysisGoodsLevel(jsonArray2);
                // pay_surplus_time is optional and defaults to 0 seconds when absent.
                int pay_surplus_time = 0;
                if (jsonObject.has("pay_surplus_time")) {
                    pay_surplus_time = jsonObject.getInt("pay_surplus_time");
                }

                OrderListInfo olInfo = new OrderListInfo(jsonObject.getString("id"),
                        jsonObject.getString("order_id"), jsonObject.getString("amount"),
                        jsonObject.getString("shipping_fee"),
                        jsonObject.getString("order_status"), orderListGoodInfos,
                        jsonObject.getString("sid"), jsonObject.getString("supplier_name"),
                        jsonObject.getString("goods_num"), jsonObject.getString("order_name"),
                        jsonObject.getString("total_commission_price"),
                        jsonObject.getString("status"),
                        jsonObject.getString("is_service_over"),
                        jsonObject.getString("can_order_back"),
                        jsonObject.getString("pay_amount"),
                        pay_surplus_time);
                // Turns the remaining seconds into an absolute deadline in milliseconds from one
                // timestamp shared by the whole page. Example: 900 seconds left gives nowTime +
                // 900000.
                long endTime = nowTime + olInfo.getPay_surplus_time() * 1000;
                olInfo.setEndTime(endTime);
                goodsListInfos.add(olInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isHave;
    }

    /**
     * Builds the goods of one order, each with its spec list. activity_name is optional and
     * defaults to "", and null is passed for one constructor argument. A JSONException returns the
     * goods parsed so far.
     */
    public List<OrderListGoodInfo> analysisGoodsLevel(JSONArray jsonArray) {
        List<OrderListGoodInfo> orderListGoodInfos = new ArrayList<>();
        try {
            JSONObject obj;
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = jsonArray.getJSONObject(i);
                JSONArray jsonArray2 = obj.getJSONArray("spec_name");
                List<OrderListSpecNameInfo> orderListSpecNameInfos = analysisSpecName(jsonArray2);
                String activity_name = "";
                if (obj.has("activity_name")) {
                    activity_name = obj.getString("activity_name");
                }

                OrderListGoodInfo olgInfo = new OrderListGoodInfo(
                        obj.getString("goods_id"), obj.getString("name"),
                        obj.getString("price"), obj.getString("total_price"),
                        obj.getString("num"), obj.getString("img_url"),
                        orderListSpecNameInfos, null, activity_name);
                orderListGoodInfos.add(olgInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return orderListGoodInfos;
    }

    /**
     * Reads id, spec_name and item for each spec entry. A JSONException returns the entries parsed
     * so far.
     */
    public List<OrderListSpecNameInfo> analysisSpecName(JSONArray jsonArray) {
        List<OrderListSpecNameInfo> orderListSpecNameInfos = new ArrayList<>();
        try {
            JSONObject obj;
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = jsonArray.getJSONObject(i);
                OrderListSpecNameInfo olsnInfo = new OrderListSpecNameInfo(
                        obj.getString("id"), obj.getString("spec_name"),
                        obj.getString("item"));
                orderListSpecNameInfos.add(olsnInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return orderListSpecNameInfos;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int id) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // Maps each tab to the status code sent as "type": 全部 "0", 待付款 "1", 待发货 "3", 已发货 "6", 已完成
        // "7", 已关闭 "2", 退换货 "-1".
        switch (id) {
            case R.id.radioButton:
                this.id = "0";
                float x = radioButton.getX();
                break;
            case R.id.radioButton_1:
                this.id = "1";
                x = radioButton_1.getX();
                break;
            case R.id.radioButton_2:
                this.id = "3";
                x = radioButton_2.getX();
                break;
            case R.id.radioButton_3:
                this.id = "6";
                x = radioButton_3.getX();
                break;
            case R.id.radioButton_4:
                this.id = "7";
                x = radioButton_4.getX();
                break;
            case R.id.radioButton_5:
                this.id = "2";
                x = radioButton_5.getX();
                break;
            case R.id.radioButton_6:
                this.id = "-1";
                x = radioButton_6.getX();
                break;
            default:
                break;
        }
        // The reload goes through autoRefresh to setLoadData, which resets limit, so each tab
        // starts from its first page.
        refresh_view.autoRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long arg3) {
        // The order id comes from an OrderFormAdapter.Holder tag on the list or on the row, and
        // the row's tag wins when both exist. Class names are compared exactly, so only Holder
        // itself is accepted. An empty id opens nothing.
        Object tag0 = adapterView.getTag();
        String id = "";
        if (tag0 != null) {
            String tagName0 = tag0.getClass().getName();
            if (OrderFormAdapter.Holder.class.getName().equals(tagName0)) {
                id = ((OrderFormAdapter.Holder) adapterView.getTag()).id;
            }
        }

        Object tag = view.getTag();
        if (tag != null) {
            String tagName = tag.getClass().getName();
            if (OrderFormAdapter.Holder.class.getName().equals(tagName)) {
                id = ((OrderFormAdapter.Holder) view.getTag()).id;
            }
        }

        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), LineItemActivity.class);
            bundle.putString("id", id);
            intent.putExtras(bundle);
            // Opens the order detail with request code 710.
            startActivityForResult(intent, 710);
        }
    }

    /**
     * Set by PoPCooperation; it stays null until the refund popup has been opened once, which is
     * why ktfw_ok checks for null.
     */
    EditText other;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rechargeHint: {
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                intent1.setClass(getActivity(), RechargeActivity.class);
                // cpsInfo is set by the flag-3 response that opened the payment popup, and
                // needMoney holds the shortfall computed when balance payment was chosen.
                bundle1.putString("realName", cpsInfo.getRealName());
                bundle1.putString("value", needMoney);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, 300);
                break;
            }
            case R.id.view_right:
                // confirmReceipt reads popId, which was set when the receipt dialog was opened
                // from linearLayout_hint1.
                confirmReceipt();
                // 确认收货后继续关闭弹窗
            case R.id.view_left:
                if (popConfirmReceipt != null && popConfirmReceipt.isShowing()) {
                    popConfirmReceipt.dismiss();
                }
                break;
            case R.id.linearLayout_hint:
                // Each action view's Holder tag supplies the order's fields. Storing them before
                // branching lets the dialog callbacks and responses act on this order.
                OrderFormAdapter.Holder holder1 = (OrderFormAdapter.Holder) view.getTag();
                value = holder1.hintValue;
                popId = holder1.id;
                num = holder1.num.toString();

                if ("取消订单".equals(holder1.hintValue)) {
                    // The R.id.cancel branch calls qxdd only while value still equals "取消订单", so
                    // this label ties the dialog to the cancel request.
                    pop = MyDialog.popupDialog(getActivity(), this, "提示", "您确定要取消订单？", "确定", "取消", false, false);
                } else if ("查看物流".equals(value)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getActivity(), ViewLogisticsActivity.class);
                    bundle.putString("id", popId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("申请退款".equals(holder1.hintValue)) {
                    PoPCooperation();
                }
                break;
            case R.id.linearLayout_hint1:

                // Records the amount and order number that the later payment check and popWindow
                // use.
                OrderFormAdapter.Holder holder2 = (OrderFormAdapter.Holder) view.getTag();
                this.value = holder2.hint1Value;
                popOrder_id = holder2.order_id;
                popId = holder2.id;
                needMoney = holder2.needMoney;

                if ("付款".equals(holder2.hint1Value)) {

                    // Before opening the cashier desk, the payment status is checked with type "1"
                    // and this order number. Only its onBack callback starts CashierDeskActivity.
                    CashierDeskActivity.checkPayStatus(getActivity(), "1", popOrder_id, new CashierDeskActivity.CheckPayListener() {
                        @Override
                        public void onBack() {
                            Intent intent = new Intent(getActivity(), CashierDeskActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "1");
                            bundle.putString("order_sn", popOrder_id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else if ("确认收货".equals(holder2.hint1Value)) {
                    // The receipt dialog sends its buttons back to this handler, where view_right
                    // confirms receipt and view_left only closes it.
                    popConfirmReceipt = MyDialog.defaultPopup(getActivity(), "提示", "你已经收到货物了吗？", "取消", "是的", this);
                } else if ("填写退货物流信息".equals(holder2.hint1Value)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getActivity(), MyLogisticsActivity.class);
                    bundle.putString("id", popId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 811);
                }

                break;
            case R.id.linearLayout_hint2:
                OrderFormAdapter.Holder holder3 = (OrderFormAdapter.Holder) view.getTag();
                this.value = holder3.hint2Value;
                popOrder_id = holder3.order_id;
                popId = holder3.id;
                needMoney = holder3.needMoney;

                if ("申请售后".equals(value)) {
                    // Status "5" blocks after-sales with a hint dialog, which is stored in pop so
                    // that confirm can close it; any other status opens
                    // ChangingOrRefundingActivity with request code 810.
                    if ("5".equals(holder3.order_status)) {
                        pop = MyDialog.popupDialog(getActivity(), this, "提示", "请确认收货后再申请售后，如未收到货请拒签后申请售后。", "", "确定", true, false);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ChangingOrRefundingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", popId);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 810);
                    }
                }

                break;
            case R.id.cancel:
                // Each dialog is dismissed with an early return, so one tap closes only the first
                // showing dialog in this order.
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();
                    return;
                }

                if (popupWindowSM != null && popupWindowSM.isShowing()) {
                    popupWindowSM.dismiss();
                    return;
                }

                if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                    popupWindowAddBC.dismiss();
                    return;
                }

                if (pop != null && pop.isShowing()) {
                    // When pop is the cancel-order dialog, the cancel request is sent before the
                    // dialog closes; for any other dialog in pop this only closes it.
                    if ("取消订单".equals(value)) {
                        qxdd();
                    }

                    pop.dismiss();
                    return;
                }
                break;
            case R.id.confirm:
                // Add-card prompt opens AddBankCardTwoActivity (16). The real-name prompt opens
                // PerfectPersonalDataActivity with only RealName true (14), the add-card prompt
                // with only BankCard true (17). pop just closes.
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();

                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), AddBankCardTwoActivity.class);
                    startActivityForResult(intent1, 16);

                    return;
                }

                if (popupWindowSM != null && popupWindowSM.isShowing()) {
                    popupWindowSM.dismiss();

                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    intent1.setClass(getActivity(),
                            PerfectPersonalDataActivity.class);
                    bundle1.putBoolean("RealName", true);
                    bundle1.putBoolean("Personal", false);
                    bundle1.putBoolean("BankCard", false);
                    bundle1.putBoolean("State", false);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 14);

                    return;
                }

                if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                    popupWindowAddBC.dismiss();

                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    intent1.setClass(getActivity(),
                            PerfectPersonalDataActivity.class);
                    bundle1.putBoolean("RealName", false);
                    bundle1.putBoolean("Personal", false);
                    bundle1.putBoolean("BankCard", true);
                    bundle1.putBoolean("State", false);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 17);

                    return;
                }

                if (pop != null && pop.isShowing()) {
                    pop.dismiss();

                    return;
                }
                break;
            case R.id.ktfw_cancel:
                // Closes the refund popup without sending anything.
                if (cooperationPopWindow != null && cooperationPopWindow.isShowing()) {
                    cooperationPopWindow.dismiss();
                }
                break;
            case R.id.ktfw_ok:
                // 申请退款
                if (other != null) {
                    String reason = other.getText().toString();
                    setOrderRefund(reason);
                }
                break;
            case R.id.imageView_x:
                // The close icon of the payment popup; closing it drops the current method
                // selection, since the next popup is rebuilt from scratch.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                break;
            case R.id.passwordHint:
                // Opens the pay-password screen without a result code, so the payment popup stays
                // as it was.
                Intent intent = new Intent(getActivity(), ModificationPayPasswordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of the activities started here go straight to the base class; nothing in this
        // fragment reads their request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces any earlier listener; only the last popup built receives selections.
     */
    public void setOnPayListener(PayListener l) {
        payListener = l;
    }

    public void setOnRefreshListener(RefreshListener l) {
        refreshListener = l;
    }


    /**
     * Callback for a picked payment method; s is the method id stored in PaySwitchInfo, such as
     * "yezf" or "fy".
     */
    public interface PayListener {
        void onCreate(String s);
    }

    /**
     * Callback for a full reload; the instance set in initialize calls autoRefresh.
     */
    public interface RefreshListener {
        void onCreate();
    }
}
