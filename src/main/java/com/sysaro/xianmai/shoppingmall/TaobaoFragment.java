/*
 * Shows a paged, filterable list of orders and runs the pay, cancel, confirm-receipt and refund
 * requests tied to them. Every server call goes through getKeep with a case code, and Success or
 * Failure switches on that same code: 0 reloads from page one, 1 appends the next page, and 2 to 6
 * handle order actions whose progress dialog travels in args[0]. Paying is a chain: the case 3
 * response rebuilds paySwitchInfos and cpsInfo and then opens the full-screen pay popup. That
 * popup's submit button calls pay, and the case 4 response hands off to a payment SDK or screen
 * chosen by the type code echoed in args[1]. State such as limit, keyword, id, needMoney and the
 * open popups lives in fields that these callbacks read across calls.
 */
package com.sysaro.xianmai.shoppingmall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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

import androidx.fragment.app.FragmentTransaction;

import com.ab.http.AbRequestParams;
import com.talrirel.mobilepaybygopay_wap.GopayByWap;
import com.lianlian.base.OnResultListener;
import com.lianlian.securepay.token.SecurePayService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.ConfirmAnOrderGVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.TaobaoAdapter;
import com.sysaro.xianmai.bean.pay.GopayInfo;
import com.sysaro.xianmai.bean.pay.LLPayInfo;
import com.sysaro.xianmai.bean.shoppingmall.CheckPaySwitchInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderListGoodInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderListSpecNameInfo;
import com.sysaro.xianmai.bean.shoppingmall.PaySwitchInfo;
import com.sysaro.xianmai.bean.shoppingmall.TaobaoListInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.TaskHallParentListView;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.AddBankCardTwoActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.FuiouActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.FuiouPayActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.ShortcutPayActivity;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.OtherStatic;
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
 * One onCheckedChanged serves both radio groups, and one onClick serves the fragment's views, its
 * popups and the MyDialog prompts built with this fragment as listener, so ids from several
 * layouts meet in the same switches.
 */
public class TaobaoFragment extends BaseOfFragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout refresh_view;
    @ViewInject(R.id.listView)
    private TaskHallParentListView listView;
    TaobaoAdapter adapter;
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
    @ViewInject(R.id.animationLine)
    private View animationLine;
    /**
     * Sent as order_status. onCheckedChanged sets it to "0" through "3" to match the four status
     * tabs, and "0" is also the starting value before any tab is checked.
     */
    String id = "0";
    FragmentTransaction transaction;

    @ViewInject(R.id.sharer_radioGroup)
    private RadioGroup sharer_radioGroup;
    @ViewInject(R.id.sharer_radioButton)
    private RadioButton sharer_radioButton;
    @ViewInject(R.id.sharer_radioButton1)
    private RadioButton sharer_radioButton1;
    /**
     * Refund popup built by PoPCooperation. setOrderRefund and the ktfw_cancel click close it, and
     * PoPCooperation will not build a second one while it is showing.
     */
    PopupWindow cooperationPopWindow;
    /**
     * Reason field of the refund popup, read when ktfw_ok is clicked.
     */
    EditText other;
    /**
     * Sent as the num parameter of the refund request.
     */
    String num;
    /**
     * Shortfall between the amount and the balance, formatted with two decimals by the pay popup.
     * The rechargeHint click passes it to RechargeActivity as value, and Success case 3 passes it
     * to popWindow as the amount.
     */
    String needMoney = "";
    /**
     * Backing list shared with TaobaoAdapter. analysisContent clears and fills this same instance,
     * so after each change the adapter must be notified rather than given a new list.
     */
    List<TaobaoListInfo> goodsListInfos = new ArrayList<>();
    @ViewInject(R.id.linearLayout_hint)
    private LinearLayout linearLayout_hint;
    private LinearLayout linearLayout_hint1;
    /**
     * Next page number to request. setLoadData resets it to 1, and analysisContent adds one for
     * each non-empty page. For example, a refresh that returns rows leaves it at 2, and the next
     * load-more asks for page 2; a refresh that returns nothing leaves it at 1, so load-more asks
     * for page 1 again.
     */
    int limit = 0;

    PopupWindow pop;
    ConfirmAnOrderGVAdapter payAdapter;
    /**
     * Payment options shown in the pay popup grid, rebuilt from the case 3 response. The state of
     * each entry marks the single selected option.
     */
    List<PaySwitchInfo> paySwitchInfos = new ArrayList<>();

    /**
     * Result of the last pay-switch check. The pay submit handler and the rechargeHint click read
     * it, so Success case 3 must have set it before either runs.
     */
    CheckPaySwitchInfo cpsInfo;

    /**
     * Order id sent by the cancel, confirm-receipt and refund requests.
     */
    String popId;
    /**
     * Order number given to popWindow, which the submit handler then passes to pay as order_num.
     */
    String popOrder_id;
    /**
     * Picks what the shared cancel button does while the pay popup is showing: a cancel-order
     * request, a confirm-receipt request, or only closing the popup.
     */
    String value;

    /**
     * The three prompt dialogs raised by the card-based pay types. Which of these fields holds the
     * showing dialog decides where the shared confirm and cancel buttons lead in onClick.
     */
    PopupWindow popupWindowSM, popupWindowBC, popupWindowAddBC;

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Handles messages whose what is SDK_PAY_FLAG by opening the result screen. The no-argument
     * Handler constructor binds it to the looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map<String, String>, because the cast is unchecked and
                    // PayResult reads the result fields from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // State ends as 1 only when resultStatus equals "9000", and as 2 for anything
                    // else, including a null status. FuiouActivity receives it under the key State
                    // and is started with request code 13.
                    int State = 2;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        State = 1;
                    } else {
                        State = 2;
                    }
                    Intent intent = new Intent(getActivity(), FuiouActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("State", State);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 13);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @ViewInject(R.id.rootSearch)
    private LinearLayout rootSearch;
    @ViewInject(R.id.search)
    private EditText search;
    @ViewInject(R.id.tobuy)
    private TextView tobuy;

    String keyword = "";

    /**
     * ViewUtils.inject must run before initialize, because initialize uses the injected refresh
     * layout, list, radio groups, indicator line and search box.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taobao, container, false);
        ViewUtils.inject(this, view);
        initialize();

        // tobuy is looked up again and wired to onClick directly. The null check keeps a layout
        // without that view from failing here.
        tobuy = view.findViewById(R.id.tobuy);
        if (tobuy != null) {
            tobuy.setOnClickListener(this);
        }

        return view;
    }

    /**
     * The adapter is set before initRefresh, because its autoRefresh can bring back data that
     * Success hands to the adapter. setTypeselect registers the tab listener before initData
     * checks a tab, so that check reaches onCheckedChanged and starts one more refresh with the
     * chosen filter.
     */
    public void initialize() {
        setListView();
        setTypeselect();
        initRefresh();
        setOnRefreshListener(new MyOrderGoodsActivity.RefreshListener() {
            @Override
            public void onCreate() {
                refresh_view.autoRefresh();
            }
        });

        // Only the keyboard search action is consumed: it hides the search bar, starts a refresh
        // and closes the keyboard. setLoadData then reads the typed text as the keyword. Any other
        // action returns false, so the default handling still runs.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    rootSearch.setVisibility(View.GONE);
                    refresh_view.autoRefresh();
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        initData();
    }

    /**
     * Checking the tab from the tag argument waits for the first global layout, so the radio
     * buttons already have positions when onCheckedChanged reads getX to move the indicator. The
     * listener removes itself, so the tab is chosen only once. With no arguments no tab is checked
     * here, and a tag other than 1, 2 or 3, including a missing one that reads as 0, checks the
     * first tab.
     */
    public void initData() {
        ViewTreeObserver vto3 = animationLine.getViewTreeObserver();
        vto3.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    int tag = bundle.getInt("tag");
                    if (1 == tag) {
                        radioButton_1.setChecked(true);
                    } else if (2 == tag) {
                        radioButton_2.setChecked(true);
                    } else if (3 == tag) {
                        radioButton_3.setChecked(true);
                    } else {
                        radioButton.setChecked(true);
                    }
                }
                animationLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Both groups share this fragment as listener, and onCheckedChanged tells them apart by group
     * id. The four labels are set in code, so the layout text for these buttons is replaced.
     */
    public void setTypeselect() {
        radioGroup.setOnCheckedChangeListener(this);
        radioButton.setText("全部");
        radioButton_1.setText("已付款");
        radioButton_2.setText("已结算");
        radioButton_3.setText("已失败");

        sharer_radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Pull-down calls setLoadData and pull-up calls setLoadUpData. The autoRefresh at the end
     * starts the first page load as soon as the view is built.
     */
    private void initRefresh() {
        refresh_view.setEnableLoadMore(true);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                setLoadUpData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setLoadData();
            }
        });
        refresh_view.autoRefresh();
    }

    /**
     * The adapter keeps goodsListInfos itself, so later clears and adds in analysisContent appear
     * after notifyDataSetChanged.
     */
    public void setListView() {
        adapter = new TaobaoAdapter(goodsListInfos, getActivity(), this);
        listView.setAdapter(adapter);
    }

    /**
     * Fixes the grid height so every row shows without scrolling, assuming three columns and rows
     * as tall as the first item. With seven options rowSize is 2 and left is 1, so the height is
     * three item heights; with six it is two; with no options it is 0.
     */
    public void setGridViewHeight(GridView gvBrand, ConfirmAnOrderGVAdapter adapter) {
        int totalHeight = 0;
        int itemCount = adapter.getCount();
        if (itemCount > 0) {
            View listItem = adapter.getView(0, null, gvBrand);
            listItem.measure(0, 0); // 计算子项View 的宽高
            int itemHeight = listItem.getMeasuredHeight(); // 获取子项的高度
            int rowSize = itemCount / 3;
            int left = itemCount % 3;
            totalHeight = rowSize * itemHeight;
            if (left > 0) {
                totalHeight = totalHeight + itemHeight;
            }
        }
        ViewGroup.LayoutParams params = gvBrand.getLayoutParams(); // 获取GridView 布局参数
        params.height = totalHeight; // 赋值GridView 的高度,替代wrap_content 属性
        gvBrand.setLayoutParams(params); // 重设GridView 布局参数
    }

    /**
     * Builds and shows the full-screen pay popup only when none is showing, so repeated taps do
     * not stack popups. money and user_money must parse as doubles once the balance option is
     * picked or submitted, because both paths pass them to Double.parseDouble.
     */
    public void popWindow(String order_id, String money, String user_money) {
        if (pop == null || !pop.isShowing()) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_confirmanorder_pay, null);
            pop = new PopupWindow(view, outMetrics.widthPixels, outMetrics.heightPixels);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new ColorDrawable(0x68000000));
            pop.showAtLocation(view, Gravity.TOP, 0, 0);

            GridView gvBrand = (GridView) view.findViewById(R.id.gridView);

            // The grid adapter receives this fragment, and the choice it reports comes back
            // through the PayListener set just below.
            payAdapter = new ConfirmAnOrderGVAdapter(paySwitchInfos, getActivity(), "MyOrderGoodsActivity", this);
            gvBrand.setAdapter(payAdapter);

            setGridViewHeight(gvBrand, payAdapter);

            Button submit_pay = (Button) view.findViewById(R.id.submit_pay);
            LinearLayout linearLayout_rechargeHint = (LinearLayout) view.findViewById(R.id.linearLayout_rechargeHint);
            LinearLayout linearLayout_password = (LinearLayout) view.findViewById(R.id.linearLayout_password);

            // This replaces the fragment's payListener each time the popup is built, so the
            // selection callback always works on the views of the popup now showing.
            setOnPayListener(new MyOrderGoodsActivity.PayListener() {
                @Override
                public void onCreate(String payTpe) {
                    if (!TextUtils.isEmpty(payTpe)) {
                        // The chosen id is stored on the submit button's tag, which the submit
                        // click reads back.
                        submit_pay.setTag(payTpe);

                        // Only the entry whose id matches is marked selected, and all others are
                        // cleared. Repaint stays false when that entry was already selected or
                        // when no entry matches, and then the grid and hint rows are left as they
                        // are.
                        Boolean Repaint = false;
                        for (PaySwitchInfo psInfo : paySwitchInfos) {
                            if (payTpe.equals(psInfo.getId())) {
                                if (!psInfo.getState()) {
                                    Repaint = true;
                                    psInfo.setState(true);
                                }
                            } else {
                                psInfo.setState(false);
                            }
                        }

                        if (Repaint) {
                            payAdapter.notifyDataSetChanged();

                            // For the balance option, the password row shows when user_money
                            // covers money; otherwise the recharge hint shows and the shortfall is
                            // stored. For example, money 30.00 and user_money 12.50 give 17.5,
                            // which is formatted as "17.50" in needMoney. Any other option hides
                            // both rows.
                            if ("yezf".equals(payTpe)) {
                                double nM = Double.parseDouble(money);
                                double uM = Double.parseDouble(user_money);
                                if (uM >= nM) {
                                    linearLayout_password.setVisibility(View.VISIBLE);
                                    linearLayout_rechargeHint.setVisibility(View.GONE);
                                } else {
                                    linearLayout_password.setVisibility(View.GONE);
                                    linearLayout_rechargeHint.setVisibility(View.VISIBLE);
                                    double double1 = nM - uM;
                                    if (double1 > 0) {
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        needMoney = df.format(double1);
                                    }
                                }
                            } else {
                                linearLayout_password.setVisibility(View.GONE);
                                linearLayout_rechargeHint.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

            TextView tv_money = (TextView) view.findViewById(R.id.money);
            tv_money.setText("￥" + money);

            TextView tv_user_money = (TextView) view.findViewById(R.id.user_money);
            tv_user_money.setText("￥" + user_money);

            TextView rechargeHint = (TextView) view.findViewById(R.id.rechargeHint);
            // Html.fromHtml renders the underline tag. Clicks on this hint and on passwordHint
            // below go to onClick, which opens the recharge and pay-password screens.
            rechargeHint.setText(Html.fromHtml("<u>点击前往充值</u>"));
            rechargeHint.setOnClickListener(this);

            TextView passwordHint = (TextView) view.findViewById(R.id.passwordHint);
            passwordHint.setText(Html.fromHtml("<u>忘记支付密码？</u>"));
            passwordHint.setOnClickListener(this);

            ImageView cancel = (ImageView) view.findViewById(R.id.imageView_x);
            cancel.setOnClickListener(this);

            // Submit reads the selection from the button tag. An empty tag only prompts the user
            // to pick a method, and nothing is sent.
            EditText password = (EditText) view.findViewById(R.id.password);
            submit_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String pay_payTpe = (String) view.getTag();
                    if (TextUtils.isEmpty(pay_payTpe)) {
                        MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请选择支付方式", "", "确定", true, false);
                        return;
                    }
                    // The balance path checks funds again at submit time, and it calls pay only
                    // when the password field is non-empty. Too little balance gives a prompt
                    // instead.
                    if ("yezf".equals(pay_payTpe)) {
                        double nM = Double.parseDouble(money);
                        double uM = Double.parseDouble(user_money);
                        if (uM >= nM) {
                            String pay_passwd = password.getText().toString();
                            if (TextUtils.isEmpty(pay_passwd)) {
                                MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请输入支付密码", "", "确定", true, false);
                            } else {
                                // The second argument is the type code the server receives. pay
                                // also keeps it in args, so Success case 4 can branch on it.
                                pay(order_id, "0", pay_passwd, submit_pay);
                            }
                        } else {
                            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "余额不够请充值", "", "确定", true, false);
                        }
                    } else if ("zfb".equals(pay_payTpe)) {
                        pay(order_id, "1", "", submit_pay);
                    } else if ("gfb".equals(pay_payTpe)) {
                        pay(order_id, "6", "", submit_pay);
                    } else if ("fy".equals(pay_payTpe)) {
                        // The three card-based options run the same checks. A RealName of "N"
                        // opens popupWindowSM. When is_bank_mobile is "0", a BankCard that is
                        // empty or "N" opens popupWindowAddBC, and any other BankCard opens
                        // popupWindowBC. Otherwise pay runs with the option's type code.
                        if ("N".equals(cpsInfo.getRealName())) {
                            popupWindowSM = MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请前往实名认证", "取消", "确定", false, false);
                        } else {
                            if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (TextUtils.isEmpty(cpsInfo.getBankCard()) || "N".equals(cpsInfo.getBankCard())) {
                                    popupWindowAddBC = MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请前往添加银行卡", "取消", "确定", false, false);
                                } else {
                                    popupWindowBC = MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请完善银行卡信息", "取消", "确定", false, false);
                                }
                            } else {
                                pay(order_id, "9", "", submit_pay);
                            }
                        }
                    } else if ("cjkj".equals(pay_payTpe)) {
                        if ("N".equals(cpsInfo.getRealName())) {
                            popupWindowSM = MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请前往实名认证", "取消", "确定", false, false);
                        } else {
                            if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (TextUtils.isEmpty(cpsInfo.getBankCard()) || "N".equals(cpsInfo.getBankCard())) {
                                    popupWindowAddBC = MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请前往添加银行卡", "取消", "确定", false, false);
                                } else {
                                    popupWindowBC = MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请完善银行卡信息", "取消", "确定", false, false);
                                }
                            } else {
                                pay(order_id, "7", "", submit_pay);
                            }
                        }
                    } else if ("llp".equals(pay_payTpe)) {
                        if ("N".equals(cpsInfo.getRealName())) {
                            popupWindowSM = MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请前往实名认证", "取消", "确定", false, false);
                        } else {
                            if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (TextUtils.isEmpty(cpsInfo.getBankCard()) || "N".equals(cpsInfo.getBankCard())) {
                                    popupWindowAddBC = MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请前往添加银行卡", "取消", "确定", false, false);
                                } else {
                                    popupWindowBC = MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请完善银行卡信息", "取消", "确定", false, false);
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

    public void setPay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks for READ_PHONE_STATE before starting SecurePayService with the gateway URL from the
     * server, and the SDK result arrives in mResultListener. When the user has permanently denied
     * the permission, the dialog offers the settings screen; otherwise it only asks them to try
     * again.
     */
    public void setPay(LLPayInfo llPayInfo) {
        final LLPayInfo lIInfo = llPayInfo;
        AndPermission.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        String gateway_url = lIInfo.getGateway_url();
                        SecurePayService.securePay(getActivity(), gateway_url, 1, mResultListener, false);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "没有访问手机识别码权限", "取消", "去设置", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AndPermission.permissionSetting(TaobaoFragment.this).execute();
                                }
                            });
                        } else {
                            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "没有访问手机识别码权限，请重新操作", "", "确定", true, false);
                        }
                    }
                }).start();
    }

    /**
     * Copies each field of the server's pay data into a HashMap and passes it to GopayByWap as the
     * serializable extra AuthInfo, started with request code 12. The signature goes under the key
     * sign_value, while every other key matches its getter name, so renaming a key changes what
     * the receiving activity gets.
     */
    public void setPay(GopayInfo gopayInfo) {
        GopayInfo gInfo = gopayInfo;
        HashMap map = new HashMap();
        map.put("backgroundMerUrl", gInfo.getBackgroundMerUrl());
        map.put("buyerContact", gInfo.getBuyerContact());
        map.put("buyerName", gInfo.getBuyerName());
        map.put("charset", gInfo.getCharset());
        map.put("currencyType", gInfo.getCurrencyType());
        map.put("feeAmt", gInfo.getFeeAmt());
        map.put("frontMerUrl", gInfo.getFrontMerUrl());
        map.put("goodsDetail", gInfo.getGoodsDetail());
        map.put("goodsName", gInfo.getGoodsName());
        map.put("isRepeatSubmit", gInfo.getIsRepeatSubmit());
        map.put("language", gInfo.getLanguage());
        map.put("merOrderNum", gInfo.getMerOrderNum());
        map.put("merRemark", gInfo.getMerRemark());
        map.put("merchantID", gInfo.getMerchantID());
        map.put("mobileSighValue", gInfo.getMobileSighValue());
        map.put("signType", gInfo.getSignType());
        map.put("sign_value", gInfo.getSignValue());
        map.put("tranAmt", gInfo.getTranAmt());
        map.put("tranCode", gInfo.getTranCode());
        map.put("tranDateTime", gInfo.getTranDateTime());
        map.put("tranIP", gInfo.getTranIP());
        map.put("version", gInfo.getVersion());
        map.put("virCardNoIn", gInfo.getVirCardNoIn());
        Intent intent = new Intent(getActivity(), GopayByWap.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AuthInfo", map);
        intent.putExtras(bundle);
        startActivityForResult(intent, 12);
    }

    /**
     * Turns the SDK's ret_code into the State extra. "LE1006" gives 0; "0000", "LE0000", "LE0002"
     * and "LE0003" give 1; any other code gives 2. FuiouActivity then starts with request code 12.
     * A result without ret_code starts nothing, and a failed read is only logged.
     */
    OnResultListener mResultListener = new OnResultListener() {
        @Override
        public void onResult(JSONObject jsonObject) {

            try {
                int State;
                if (jsonObject.has("ret_code")) {
                    String ret_code = jsonObject.getString("ret_code");
                    // 按返回码决定结果页状态
                    if (TextUtils.equals(ret_code, "LE1006")) {
                        State = 0;
                    } else if (TextUtils.equals(ret_code, "0000")
                            || TextUtils.equals(ret_code, "LE0000")
                            || TextUtils.equals(ret_code, "LE0002")
                            || TextUtils.equals(ret_code, "LE0003")) {
                        State = 1;
                    } else {
                        State = 2;
                    }
                    Intent intent = new Intent(getActivity(), FuiouActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("State", State);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 12);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts a fresh list load. It saves the search text in keyword and resets limit to 1 before
     * the request. Success case 0 later clears the search box, so load-more relies on the keyword
     * field rather than the box. is_sharer is "1" when sharer_radioButton1 is checked and "0"
     * otherwise.
     */
    public void setLoadData() {
        keyword = search.getText().toString();
        limit = 1;

        String str_getVerification = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_ThrOrderList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_status", id);
        params.put("page", "" + limit);
        params.put("keyword", keyword);
        params.put("is_sharer", sharer_radioButton1.isChecked() ? "1" : "0");

        // Case code 0 with no args, so Failure has no dialog to dismiss for this request and only
        // stops the refresh animation.
        getKeep(null, str_getVerification, params, 0, null, getActivity());
    }

    /**
     * Same request as setLoadData but keeps limit and the keyword read by the last refresh. The
     * page sent is the one after the last non-empty page.
     */
    public void setLoadUpData() {
        String str_getVerification = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_ThrOrderList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_status", id);
        params.put("page", "" + limit);
        params.put("keyword", keyword);
        params.put("is_sharer", sharer_radioButton1.isChecked() ? "1" : "0");

        // Case code 1 makes Success append the page instead of replacing the list.
        getKeep(null, str_getVerification, params, 1, null, getActivity());
    }

    /**
     * Shows a progress dialog, passes it as args[0], and sends popId under case code 2. Success
     * drops the response if that dialog is no longer showing when it arrives.
     */
    public void qxdd() {
        Object[] args;
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(getActivity());
        args = new Object[]{popupWindow};
        String str_getVerification = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_CancelOrderGoods);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_id", popId);
        getKeep(null, str_getVerification, params, 2, args, getActivity());
    }

    /**
     * Fetches which payment options are on, together with the user's verification flags and
     * balance. Success case 3 then builds the option list and opens the pay popup.
     */
    public void setCheckPaySwitch() {
        Object[] args;
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(getActivity());
        args = new Object[]{popupWindow};
        String str_getVerification = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_CheckPaySwitch);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, str_getVerification, params, 3, args, getActivity());
    }

    /**
     * The submit button stays disabled until the progress dialog is dismissed, which Success case
     * 4 or Failure does. This stops a second tap from sending a second payment while one is
     * pending. type is sent to the server and also kept in args[1] for Success case 4.
     */
    public void pay(String order_num, String type, String paypassword, Button submit_pay) {
        Object[] args;
        if (submit_pay != null) {
            submit_pay.setEnabled(false);
        }
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(getActivity());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (submit_pay != null) {
                    submit_pay.setEnabled(true);
                }
            }
        });
        args = new Object[]{popupWindow, type};
        String str_getVerification = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_OrderPay);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_num", order_num);
        params.put("type", type);
        params.put("pay_passwd", paypassword);
        getKeep(null, str_getVerification, params, 4, args, getActivity());
    }

    /**
     * Same steps as qxdd, but under case code 5; after a successful reply Success reloads the
     * list.
     */
    public void qrsh() {
        Object[] args;
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(getActivity());
        args = new Object[]{popupWindow};
        String str_getVerification = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_ConfirmOrderGoods);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_id", popId);
        getKeep(null, str_getVerification, params, 5, args, getActivity());
    }

    /**
     * An empty reason only shows a prompt and sends nothing. Otherwise the refund popup closes
     * first, and the request goes out with type "1", popId and num under case code 6.
     */
    public void setOrderRefund(String reason) {
        if (TextUtils.isEmpty(reason)) {
            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", "请填写退款理由！", "", "确定", true, false);
        } else {
            if (cooperationPopWindow != null && cooperationPopWindow.isShowing()) {
                cooperationPopWindow.dismiss();
            }
            Object[] args;
            PopupWindow popupWindow = new MyDialog().popupProgressDialog(getActivity());
            args = new Object[]{popupWindow};
            String str_getVerification = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_OrderRefund);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("order_id", popId);
            params.put("type", "1");
            params.put("reason", reason);
            params.put("num", num);
            getKeep(null, str_getVerification, params, 6, args, getActivity());
        }
    }

    /**
     * Case codes 0 and 1 stop both the refresh and load-more animations, so the list can be pulled
     * again. Any progress dialog in args[0] is dismissed, and the error text is shown only when
     * the throwable has a non-empty message.
     */
    @Override
    public void Failure(Message message, int caseCode, Throwable throwable, Object[] objects) {
        switch (caseCode) {
            case 0:
            case 1: {
                refresh_view.finishRefresh();
                refresh_view.finishLoadMore();
            }
        }

        PopupWindow dialog = null;
        if (objects != null && objects.length > 0) {
            dialog = (PopupWindow) objects[0];
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", throwable.getMessage(), "", "确定", true, false);
        }
    }

    /**
     * Each case parses content as JSON with code and message. "1000" takes the normal path, "5001"
     * shows the forced-update dialog, and any other code shows message. A JSONException, including
     * one from a missing key, is only logged.
     */
    @Override
    public void Success(Message msg, int caseCode, String content, Object[] object) {
        JSONObject jsonObject;
        JSONObject j;
        String code, message, data;
        Boolean isShow = false;
        PopupWindow dialog = null;
        switch (caseCode) {
            case 0: //加载列表数据
                // The search box is cleared once the list returns. The keyword used for the
                // request stays in the keyword field, so later pages use the same keyword.
                search.setText("");
                refresh_view.finishRefresh();
                refresh_view.finishLoadMore();
                try {
                    jsonObject = new JSONObject(content);
                    code = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            j = new JSONObject(data);

                            // true makes analysisContent replace the list rather than append to
                            // it.
                            analysisContent(j.getJSONArray("orders"), true);

                            adapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(getActivity(), TaobaoFragment.this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1: //加载更多列表数据
                refresh_view.finishRefresh();
                refresh_view.finishLoadMore();
                try {
                    jsonObject = new JSONObject(content);
                    code = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            j = new JSONObject(data);

                            // false appends the page, and limit moves on only when the page has
                            // rows.
                            analysisContent(j.getJSONArray("orders"), false);

                            adapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(getActivity(), TaobaoFragment.this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2: //取消订单
                if (object != null && object.length > 0) {
                    dialog = (PopupWindow) object[0];
                }
                // Cases 2 to 6 handle the reply only while their progress dialog is still showing.
                // If the dialog closed before the reply arrived, the body is ignored.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    try {
                        jsonObject = new JSONObject(content);
                        code = jsonObject.getString("code");
                        message = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            for (int i = 0; i < goodsListInfos.size(); i++) {
                                TaobaoListInfo taobaoListInfo = goodsListInfos.get(i);
                            }
                            adapter.notifyDataSetChanged();
                            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", message, "", "确定", true, false);
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), TaobaoFragment.this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3: //检测支付方式
                if (object != null && object.length > 0) {
                    dialog = (PopupWindow) object[0];
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    try {
                        jsonObject = new JSONObject(content);
                        code = jsonObject.getString("code");
                        message = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                j = new JSONObject(data);

                                String appalipay = j.getString("appalipay");
                                String appalipay_img = j.getString("appalipay_img");
                                String appalipay_operation = j.getString("appalipay_operation");
                                String appguofubaoalipay = j.getString("appguofubaoalipay");
                                String appguofubaoalipay_img = j.getString("appguofubaoalipay_img");
                                String appguofubaoalipay_operation = j.getString("appguofubaoalipay_operation");
                                String appchangpay = j.getString("appchangpay");
                                String appchangpay_img = j.getString("appchangpay_img");
                                String appchangpay_operation = j.getString("appchangpay_operation");
                                String appyinfubaowechatpay = j.getString("appyinfubaowechatpay");
                                String appyinfubaowechatpay_img = j.getString("appyinfubaowechatpay_img");
                                String appyinfubaowechatpay_operation = j.getString("appyinfubaowechatpay_operation");
                                String is_bank_mobile = j.getString("is_bank_mobile");
                                String RealName = j.getString("RealName");
                                String Personal = j.getString("Personal");
                                String BankCard = j.getString("BankCard");
                                String user_money = j.getString("user_money");
                                String appfuiou = j.getString("appfuiou");
                                String appfuiou_img = j.getString("appfuiou_img");
                                String appfuiou_operation = j.getString("appfuiou_operation");
                                String repeatpay = j.getString("repeatpay");
                                String repeatpay_img = j.getString("repeatpay_img");
                                String repeatpay_operation = j.getString("repeatpay_operation");

                                cpsInfo = new CheckPaySwitchInfo(appalipay, appalipay_img, appalipay_operation, appguofubaoalipay, appguofubaoalipay_img, appguofubaoalipay_operation, appchangpay, appchangpay_img, appchangpay_operation, appyinfubaowechatpay, appyinfubaowechatpay_img, appyinfubaowechatpay_operation, is_bank_mobile, RealName, Personal, BankCard, user_money, appfuiou, appfuiou_img, appfuiou_operation, repeatpay, repeatpay_img, repeatpay_operation);

                                // The list is rebuilt on each check. It always starts with the
                                // yezf entry, followed by each optional one whose flag is "1", in
                                // a fixed order. Every entry starts unselected because isShow is
                                // false.
                                paySwitchInfos.clear();

                                PaySwitchInfo psInfo;

                                psInfo = new PaySwitchInfo("yezf", "余额支付", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_yezf), isShow);
                                paySwitchInfos.add(psInfo);

                                if ("1".equals(cpsInfo.getAppalipay())) {
                                }
                                if ("1".equals(cpsInfo.getAppguofubaoalipay())) {
                                    psInfo = new PaySwitchInfo("gfb", "国付宝", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_gopay), isShow);
                                    paySwitchInfos.add(psInfo);
                                }
                                if ("1".equals(cpsInfo.getAppfuiou())) {
                                    psInfo = new PaySwitchInfo("fy", "富友", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_fuiou), isShow);
                                    paySwitchInfos.add(psInfo);
                                }
                                if ("1".equals(cpsInfo.getAppchangpay())) {
                                    psInfo = new PaySwitchInfo("cjkj", "畅捷快捷", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_cj), isShow);
                                    paySwitchInfos.add(psInfo);
                                }
                                if ("1".equals(cpsInfo.getAppyinfubaowechatpay())) {
                                    psInfo = new PaySwitchInfo("yfbwx", "银付宝微信", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_weix), isShow);
                                    paySwitchInfos.add(psInfo);
                                }
                                if ("1".equals(cpsInfo.getRepeatpay())) {
                                    psInfo = new PaySwitchInfo("llp", "", BitmapFactory.decodeResource(getResources(), R.drawable.colourful_llp1), isShow);
                                    paySwitchInfos.add(psInfo);
                                }

                                user_money = cpsInfo.getUser_money();

                                // popWindow receives popOrder_id, needMoney as the amount, and the
                                // balance string from cpsInfo. needMoney must therefore hold a
                                // number when the balance option is chosen, because popWindow
                                // parses it.
                                popWindow(popOrder_id, needMoney, user_money);
                            }
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), TaobaoFragment.this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4: //订单支付
                if (object != null && object.length > 0) {
                    dialog = (PopupWindow) object[0];
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    try {
                        jsonObject = new JSONObject(content);
                        code = jsonObject.getString("code");
                        message = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            // On success the pay popup closes before the follow-up for the chosen
                            // type runs.
                            if (pop != null && pop.isShowing()) {
                                pop.dismiss();
                            }
                            String type = "";
                            // args[1] is the type code that pay stored. If it is missing, type
                            // stays empty and no branch below runs.
                            if (object != null && object.length > 1) {
                                type = (String) object[1];
                            }
                            // For type "0" the server settles the payment itself, so the list
                            // reloads once the user closes the message dialog.
                            if ("0".equals(type)) {
                                PopupWindow ts = MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", message, "", "确定", true, false);
                                ts.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        refresh_view.autoRefresh();
                                    }
                                });
                            } else if ("1".equals(type)) {  //支付宝
                                data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    j = new JSONObject(data);

                                    String alipay = j.getString("alipay");

                                    setPay(alipay);
                                }
                            } else if ("6".equals(type)) {   //国付宝
                                data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    j = new JSONObject(data);

                                    // Each pay field is read by name and copied into GopayInfo,
                                    // and setPay then opens the payment activity. Any missing key
                                    // aborts the whole step through the JSONException catch.
                                    String backgroundMerUrl = j.getString("backgroundMerUrl");
                                    String buyerContact = j.getString("buyerContact");
                                    String buyerName = j.getString("buyerName");
                                    String charset = j.getString("charset");
                                    String currencyType = j.getString("currencyType");
                                    String feeAmt = j.getString("feeAmt");
                                    String frontMerUrl = j.getString("frontMerUrl");
                                    String goodsDetail = j.getString("goodsDetail");
                                    String goodsName = j.getString("goodsName");
                                    String isRepeatSubmit = j.getString("isRepeatSubmit");
                                    String language = j.getString("language");
                                    String merOrderNum = j.getString("merOrderNum");
                                    String merRemark = j.getString("merRemark");
                                    String merchantID = j.getString("merchantID");
                                    String mobileSighValue = j.getString("mobileSighValue");
                                    String signType = j.getString("signType");
                                    String signValue = j.getString("signValue");
                                    String tranAmt = j.getString("tranAmt");
                                    String tranCode = j.getString("tranCode");
                                    String tranDateTime = j.getString("tranDateTime");
                                    String tranIP = j.getString("tranIP");
                                    String version = j.getString("version");
                                    String virCardNoIn = j.getString("virCardNoIn");

                                    GopayInfo gInfo = new GopayInfo(backgroundMerUrl, buyerContact, buyerName, charset, currencyType, feeAmt, frontMerUrl, goodsDetail, goodsName, isRepeatSubmit, language, merOrderNum, merRemark, merchantID, mobileSighValue, signType, signValue, tranAmt, tranCode, tranDateTime, tranIP, version, virCardNoIn);

                                    setPay(gInfo);
                                }
                            } else if ("9".equals(type)) {
                                data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    j = new JSONObject(data);

                                    String url = j.getString("url");

                                    // The url goes to FuiouPayActivity, started with request code
                                    // 30.
                                    Intent intent = new Intent(getActivity(), FuiouPayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("url", url);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 30);
                                }
                            } else if ("7".equals(type)) {
                                // An empty data string makes the JSONObject constructor throw, and
                                // the catch below logs it.
                                data = jsonObject.getString("data");
                                j = new JSONObject(data);

                                String url = j.getString("url");

                                Intent intent = new Intent(getActivity(), ShortcutPayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("url", url);
                                intent.putExtras(bundle);
                                // ShortcutPayActivity is started with request code 15 and the url
                                // from the reply.
                                startActivityForResult(intent, 15);
                            } else if ("10".equals(type)) {
                                data = jsonObject.getString("data");
                                j = new JSONObject(data);
                                // Only gateway_url is read here. setPay then asks for the
                                // phone-state permission before it starts the SDK.
                                LLPayInfo llPayInfo = new LLPayInfo(j.getString("gateway_url"));
                                setPay(llPayInfo);
                            }
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), TaobaoFragment.this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5: //确认收货
                if (object != null && object.length > 0) {
                    dialog = (PopupWindow) object[0];
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    try {
                        jsonObject = new JSONObject(content);
                        code = jsonObject.getString("code");
                        message = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            // After a confirmed receipt the list reloads, so the order shows its
                            // new status.
                            refresh_view.autoRefresh();
                            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", message, "", "确定", true, false);
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), TaobaoFragment.this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 6: //提交退款申请
                if (object != null && object.length > 0) {
                    dialog = (PopupWindow) object[0];
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    try {
                        jsonObject = new JSONObject(content);
                        code = jsonObject.getString("code");
                        message = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            // After a refund request is accepted the list reloads, then the server
                            // message is shown.
                            refresh_view.autoRefresh();
                            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", message, "", "确定", true, false);
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), TaobaoFragment.this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(getActivity(), TaobaoFragment.this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Turns one page of orders into TaobaoListInfo rows. On refresh the list is cleared first. On
     * either path limit grows by one only when the page has rows, and the return value is false
     * only for an empty load-more page. Rows are added in server order, and a parse error stops
     * the loop but keeps the rows added before it.
     */
    public Boolean analysisContent(JSONArray jsonArray, Boolean refresh) {
        Boolean isHas = true;
        if (refresh) {
            goodsListInfos.clear();
            if (jsonArray.length() > 0) {
                limit++;
            }
        } else {
            if (jsonArray.length() > 0) {
                limit++;
            } else {
                isHas = false;
            }
        }
        JSONObject jsonObject;
        try {
            long startTime = System.currentTimeMillis();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                // Six fields are read as strings and is_sharer as an int. A missing key or a
                // non-numeric is_sharer throws and ends the loop at that element.
                TaobaoListInfo gListInfo = new TaobaoListInfo(
                        jsonObject.getString("title"),
                        jsonObject.getString("img"),
                        jsonObject.getString("create_time"),
                        jsonObject.getString("thr_order_sn"),
                        jsonObject.getString("pay_amount"),
                        jsonObject.getString("brokerage"),
                        jsonObject.getInt("is_sharer")
                );
                goodsListInfos.add(gListInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty-state hint follows the whole list, not just this page. An empty load-more page
        // after earlier rows keeps the hint hidden, while an empty refresh shows it.
        if (goodsListInfos.size() > 0) {
            linearLayout_hint.setVisibility(View.GONE);
            if (linearLayout_hint1 != null) {
                linearLayout_hint1.setVisibility(View.GONE);
            }
        } else {
            linearLayout_hint.setVisibility(View.VISIBLE);
            if (linearLayout_hint1 != null) {
                linearLayout_hint1.setVisibility(View.VISIBLE);
            }
        }
        return isHas;
    }

    /**
     * Builds one OrderListGoodInfo per item, with the item's spec_name array parsed by
     * analysisSpecName. The last two constructor arguments are always null and an empty string. A
     * parse error returns the items collected so far.
     */
    public List<OrderListGoodInfo> analysisGoodsLevel(JSONArray jsonArray) {
        List<OrderListGoodInfo> goodsLevels = new ArrayList<>();
        JSONArray jsonArray1;
        JSONObject jsonObject;
        OrderListGoodInfo mallOrderListLevel;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                jsonArray1 = jsonObject.getJSONArray("spec_name");
                List<OrderListSpecNameInfo> specNameInfos = analysisSpecName(jsonArray1);
                mallOrderListLevel = new OrderListGoodInfo(
                        jsonObject.getString("goods_id"),
                        jsonObject.getString("name"),
                        jsonObject.getString("price"),
                        jsonObject.getString("total_price"),
                        jsonObject.getString("num"),
                        jsonObject.getString("img_url"),
                        specNameInfos,
                        null,
                        "");
                goodsLevels.add(mallOrderListLevel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsLevels;
    }

    /**
     * Reads id, spec_name and item from each element. An empty array gives an empty list, and a
     * bad element ends parsing, keeping the rows before it.
     */
    public List<OrderListSpecNameInfo> analysisSpecName(JSONArray jsonArray) {
        List<OrderListSpecNameInfo> specNames = new ArrayList<>();
        JSONObject jsonObject;
        OrderListSpecNameInfo mallOrderListSpecName;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                mallOrderListSpecName = new OrderListSpecNameInfo(
                        jsonObject.getString("id"),
                        jsonObject.getString("spec_name"),
                        jsonObject.getString("item"));
                specNames.add(mallOrderListSpecName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return specNames;
    }

    /**
     * For the status tabs it sets id to that tab's order_status and slides the indicator by the
     * distance from its current x to the checked button's x. For example, a button at x 270 with
     * the line at 90 gives 180. A change in either group, tab or sharer, ends in autoRefresh, so
     * the list reloads with the new filter.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // i stays 0 for a checked id that no case matches, so the offset then points the line back
        // toward x 0.
        int i = 0;
        if (group.getId() == R.id.radioGroup) {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();

            switch (checkedId) {
                case R.id.radioButton:
                    id = "0";
                    i = (int) radioButton.getX();
                    break;
                case R.id.radioButton_1:
                    id = "1";
                    i = (int) radioButton_1.getX();
                    break;
                case R.id.radioButton_2:
                    id = "2";
                    i = (int) radioButton_2.getX();
                    break;
                case R.id.radioButton_3:
                    id = "3";
                    i = (int) radioButton_3.getX();
                    break;
            }
            OtherStatic os = new OtherStatic();
            os.slideview(animationLine, 0, i - animationLine.getX());
        }
        refresh_view.autoRefresh();
    }

    /**
     * Row clicks on the list are received here but lead to no action.
     */
    @OnItemClick({R.id.listView})
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listView:
                break;
        }
    }

    /**
     * A package that is not installed returns false
     * instead of throwing.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            // GET_ACTIVITIES only decides what the returned PackageInfo contains. The result
            // depends just on whether the lookup succeeds.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Opens the full-screen refund popup unless one is already showing. The reason EditText is
     * kept in other, so the ktfw_ok click can pass its text to setOrderRefund, and ktfw_cancel
     * closes the popup through onClick.
     */
    public void PoPCooperation() {
        if (cooperationPopWindow != null && cooperationPopWindow.isShowing()) {
        } else {

            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_drawback, null);
            cooperationPopWindow = new PopupWindow(view, outMetrics.widthPixels,
                    outMetrics.heightPixels);
            cooperationPopWindow.setFocusable(true);
            cooperationPopWindow.setOutsideTouchable(true);
            cooperationPopWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
            cooperationPopWindow.showAtLocation(view, Gravity.TOP, 0, 0);


            LinearLayout ktfw_cancel = (LinearLayout) view.findViewById(R.id.ktfw_cancel);
            ktfw_cancel.setOnClickListener(this);

            LinearLayout cooperation_cancel = (LinearLayout) view.findViewById(R.id.root);
            cooperation_cancel.setOnClickListener(this);

            ImageView otherX = (ImageView) view.findViewById(R.id.otherX);
            LinearLayout ktfw_ok = (LinearLayout) view.findViewById(R.id.ktfw_ok);
            other = (EditText) view.findViewById(R.id.other);
            ktfw_ok.setOnClickListener(this);
        }

    }

    /**
     * The annotation binds the search-cancel, tobuy and the MyDialog confirm and cancel ids. Popup
     * views registered with setOnClickListener(this) arrive here as well.
     */
    @OnClick({R.id.searchCancel, R.id.confirm, R.id.cancel, R.id.tobuy})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tobuy:
                OtherStatic.jumpAction("xm://xianmai?action=shoppingMall", getActivity());
                break;
            case R.id.passwordHint:
                startActivity(new Intent(getActivity(), ModificationPayPasswordActivity.class));
                break;
            case R.id.rechargeHint:
                // intent and bundle are declared in this case, but their scope is the whole switch
                // block, so the confirm case below assigns and reuses them.
                Intent intent;
                Bundle bundle;
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(getActivity(), RechargeActivity.class);
                // cpsInfo must already be set by Success case 3. The shortfall in needMoney is
                // passed as value, and the screen is started with request code 300.
                bundle.putString("realName", cpsInfo.getRealName());
                bundle.putString("value", needMoney);
                intent.putExtras(bundle);
                startActivityForResult(intent, 300);
                break;
            case R.id.imageView_x:
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                break;
            case R.id.ktfw_cancel:  //取消退款
                if (cooperationPopWindow != null && cooperationPopWindow.isShowing()) {
                    cooperationPopWindow.dismiss();
                }
                break;
            case R.id.ktfw_ok:  //提交退款申请
                if (other != null) {
                    setOrderRefund(other.getText().toString());
                }
                break;
            case R.id.toSearch:
                rootSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.searchCancel:
                rootSearch.setVisibility(View.GONE);
                break;
            case R.id.confirm:
                // The shared confirm id is resolved by which dialog is showing, checked in a fixed
                // order, and only the first one found is handled. Each prompt leads to its own
                // screen and request code: 16 for AddBankCardTwoActivity, 14 with RealName true,
                // and 17 with BankCard true. If none is showing, an open pay popup is simply
                // closed.
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();
                    intent = new Intent();
                    intent.setClass(getActivity(), AddBankCardTwoActivity.class);
                    startActivityForResult(intent, 16);
                } else if (popupWindowSM != null && popupWindowSM.isShowing()) {
                    popupWindowSM.dismiss();
                    intent = new Intent();
                    bundle = new Bundle();
                    intent.setClass(getActivity(), PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", true);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", false);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 14);
                } else if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                    popupWindowAddBC.dismiss();
                    intent = new Intent();
                    bundle = new Bundle();
                    intent.setClass(getActivity(), PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", false);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", true);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 17);
                } else if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                break;
            case R.id.cancel:
                // Cancel closes the first showing prompt in the same order. When only the pay
                // popup is showing, value selects a cancel-order or confirm-receipt request before
                // the popup closes.
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();
                } else if (popupWindowSM != null && popupWindowSM.isShowing()) {
                    popupWindowSM.dismiss();
                } else if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                    popupWindowAddBC.dismiss();
                } else if (pop != null && pop.isShowing()) {
                    if ("取消订单".equals(value)) {
                        qxdd();
                    } else if ("确认收货".equals(value)) {
                        qrsh();
                    }
                    pop.dismiss();
                }
                break;
        }
    }

    //订单支付
    public MyOrderGoodsActivity.PayListener payListener;

    /**
     * Declared here, but the payListener field and its setter use MyOrderGoodsActivity.PayListener
     * instead.
     */
    public interface PayListener {
        void onCreate(String payType);
    }

    /**
     * Each popWindow call replaces the stored listener with one bound to that popup's views.
     */
    public void setOnPayListener(MyOrderGoodsActivity.PayListener payListener) {
        this.payListener = payListener;
    }

    //刷新列表
    public MyOrderGoodsActivity.RefreshListener refreshListener;

    /**
     * Declared here, but the refreshListener field and its setter use
     * MyOrderGoodsActivity.RefreshListener instead.
     */
    public interface RefreshListener {
        void onCreate();
    }

    /**
     * initialize stores a listener here whose onCreate triggers autoRefresh on the list.
     */
    public void setOnRefreshListener(MyOrderGoodsActivity.RefreshListener listener) {
        refreshListener = listener;
    }

}
