/*
 * Lists the user's shopping orders, requested with the account token, filtered by status tabs, and
 * runs each order action from the row buttons: cancel, confirm receipt, refund with a reason,
 * after-sales, logistics and payment. Every request to the app's server URL goes through getKeep
 * with a whichAPI number that selects the matching branch in Success or Failure: 0 full load, 1
 * load more, 2 cancel, 3 payment-method check, 4 pay, 5 confirm receipt, 6 refund. A row button
 * click first stores the order's popId, popOrder_id, needMoney, num and value in fields, and the
 * later dialog clicks and requests read those fields. Payment runs in order: setCheckPaySwitch
 * fills cpsInfo and paySwitchInfos, popWindow lets the user pick a method, and pay posts a type
 * code. The pay response either finishes in place or starts another screen, whose result comes
 * back to onActivityResult, which closes the popup and refreshes the list.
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
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.talrirel.mobilepaybygopay_wap.GopayByWap;
import com.lianlian.base.OnResultListener;
import com.lianlian.securepay.token.SecurePayService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.ConfirmAnOrderGVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.MyOrderGoodsAdapter;
import com.sysaro.xianmai.bean.TypeselectInfo;
import com.sysaro.xianmai.bean.pay.GopayInfo;
import com.sysaro.xianmai.bean.pay.LLPayInfo;
import com.sysaro.xianmai.bean.shoppingmall.CheckPaySwitchInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderListGoodInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderListInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderListSpecNameInfo;
import com.sysaro.xianmai.bean.shoppingmall.PaySwitchInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.refresh.RefreshTwoListViewActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.RefreshTwoListView;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.AddBankCardTwoActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.FuiouActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.FuiouPayActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.ShortcutPayActivity;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.Refresh;
import com.sysaro.xianmai.tool.pay.PayResult;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for tab changes, for clicks from the back button, the popups
 * and the adapter's row buttons, and for list row clicks. That is why onClick switches on many
 * view ids that belong to different layouts.
 */
public class MyOrderGoodsActivity extends RefreshTwoListViewActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Used twice: registered with MyApplication in onCreate, and passed to setRefreshData in
     * onStart, so both calls must use the same key.
     */
    public static final String ACTIVITY_NAME = "MyOrderGoods";
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.typeselect)
    private RadioGroup typeselect;
    @ViewInject(R.id.animationLine)
    private View animationLine;
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Tab definitions in display order; each cid is sent to the server as the "type" filter when
     * that tab is selected.
     */
    LinkedList<TypeselectInfo> cateListInfos = new LinkedList<>();
    /**
     * Status filter currently in use. It starts at "0", which matches the first tab, and
     * onCheckedChanged replaces it with the tapped button's tag before refreshing.
     */
    String id = "0";
    /**
     * Page counter sent as "limit". setLoadData resets it to 0, and analysisContent adds 1 for
     * each non-empty page. Example: a full load returning rows leaves 1, so the next load-more
     * asks with limit 1 and moves it to 2 only if that page has rows.
     */
    int limit = 0;
    /**
     * This same list object is handed to the adapter, so the code always changes it in place
     * (clear, add, remove) and then calls notifyDataSetChanged instead of assigning a new list.
     */
    List<OrderListInfo> goodsListInfos = new ArrayList<>();
    MyOrderGoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.setActivityName(ACTIVITY_NAME);
        setContentView(R.layout.activity_myordergoods);
        // Injection must follow setContentView, because the @ViewInject fields are looked up in
        // the inflated layout; every later call here uses those fields.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
        // Read after initialize, so the flag is already set before the first list load can finish
        // and clear it.
        isShowBonusDialog = getIntent().getBooleanExtra("isShowBonusDialog", false);
    }

    /**
     * 重新加载Activity 数据
     */
    @Override
    public void onStart() {
        // Runs on every start, including returning from the payment, detail and after-sales
        // screens, so the list data is reloaded through the base class each time the activity
        // comes back.
        super.onStart();
        // 更新数据
        setRefreshData(ACTIVITY_NAME);
    }

    public void initialize() {
        // The tab list must be filled before setTypeselect, which builds one button per entry, and
        // the adapter is attached afterwards to the shared goodsListInfos.
        setTitle();
        setData();
        cateListInfos.clear();
        // The cid values are not in tab order ("2" comes after "7"); the server filter is the tag,
        // while the button id is just the position 0 to 6.
        cateListInfos.add(new TypeselectInfo("0", "全部"));
        cateListInfos.add(new TypeselectInfo("1", "待付款"));
        cateListInfos.add(new TypeselectInfo("3", "待发货"));
        cateListInfos.add(new TypeselectInfo("6", "已发货"));
        cateListInfos.add(new TypeselectInfo("7", "已完成"));
        cateListInfos.add(new TypeselectInfo("2", "已关闭"));
        cateListInfos.add(new TypeselectInfo("-1", "退换货"));
        setTypeselect();
        adapter = new MyOrderGoodsAdapter(goodsListInfos, this);
        listView.setAdapter(adapter);
        // Stores a callback that restarts the pull-to-refresh through refresh(); this object is
        // kept in the refreshListener field.
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void onCreate() {
                refresh();
            }
        });
    }

    public void setTitle() {
        title.setText("我的订单");
    }

    /**
     * Rebuilds the tab strip from cateListInfos: one inflated item per tab, the cid kept as the
     * button tag and the position used as the button id.
     */
    public void setTypeselect() {
        // 移除布局中所有Item
        typeselect.removeAllViews();
        for (int i = 0; i < cateListInfos.size(); i++) {
            TypeselectInfo cateListInfo = cateListInfos.get(i);
            View v = LayoutInflater.from(this).inflate(R.layout.item_typeselect, null);
            final RadioButton rb = v.findViewById(R.id.title);
            rb.setText(cateListInfo.getTitle());
            rb.setTag(cateListInfo.getCid());
            // Only the first button gets a layout listener, because widths and x positions are
            // zero until the first layout pass; at that point the underline is sized to the
            // checked button and slid under it.
            if (i == 0) {
                rb.setChecked(true);
                rb.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Uses whichever button is checked when layout happens, which can be a
                        // later tab if id matched it in the loop below, not necessarily the first
                        // one.
                        RadioButton rb = findViewById(typeselect.getCheckedRadioButtonId());
                        // 异步设置宽度,否则宽度占不满。
                        ViewGroup.LayoutParams layoutParams = animationLine.getLayoutParams();
                        layoutParams.width = rb.getWidth();
                        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dip_2);
                        animationLine.setLayoutParams(layoutParams);
                        int toXDelta = (int) rb.getX();
                        OtherStatic otherStatic = new OtherStatic();
                        // The slide distance is the button x minus the line's current x. Example:
                        // button at x 240 and line at x 0 gives a 240 px move; a line already at
                        // 240 gives 0.
                        otherStatic.slideview(animationLine, 0, toXDelta - animationLine.getX());// getX获取此时的位置
                        // 删除，防止重复调用
                        rb.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }
            // Ids 0 to n-1 are what onCheckedChanged later passes to findViewById, so a tab's id
            // must stay equal to its index.
            rb.setId(i);
            // typeselect是这些RadioButton的父布局
            typeselect.addView(v, i);
            // Re-checks the tab whose cid equals the current filter, so a rebuild keeps the
            // selection instead of always falling back to the first tab.
            if (id.equals(cateListInfo.getCid())) {
                rb.setChecked(true);
            }
        }
        // Attached only after the loop, so the setChecked calls made while building do not call
        // onCheckedChanged and do not start an extra refresh.
        typeselect.setOnCheckedChangeListener(this);
    }

    @OnItemClick(R.id.listView)
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The order id comes from a MyOrderGoodsAdapter.Holder tag, checked first on the list and
        // then on the clicked row. The row's tag wins when both exist. The exact class-name
        // comparison means a subclass of Holder would not match. With no Holder tag, gid stays
        // empty and nothing opens.
        String gid = "";
        Object object = adapterView.getTag();
        if (null != object) {
            String tag = object.getClass().getName();
            if (MyOrderGoodsAdapter.Holder.class.getName().equals(tag)) {
                gid = ((MyOrderGoodsAdapter.Holder) adapterView.getTag()).id;
            }
        }
        Object object1 = view.getTag();
        if (null != object1) {
            String tag = object1.getClass().getName();
            if (MyOrderGoodsAdapter.Holder.class.getName().equals(tag)) {
                gid = ((MyOrderGoodsAdapter.Holder) view.getTag()).id;
            }
        }
        if (!TextUtils.isEmpty(gid)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this, LineItemActivity.class);
            bundle.putString("id", gid);
            intent.putExtras(bundle);
            // Request 710 is handled in onActivityResult: result 1 may carry a new
            // isShowBonusDialog value and always triggers a refresh.
            startActivityForResult(intent, 710);
        }
    }

    public void setData() {
    }

    /**
     * popupWindowSM, popupWindowBC and popupWindowAddBC hold the three account-check dialogs.
     * onClick tests which one is showing to decide what its cancel and confirm buttons do.
     */
    PopupWindow popupWindowSM;// 为弹出窗口实现监听类
    PopupWindow popupWindowBC;// 为弹出窗口实现监听类
    PopupWindow popupWindowAddBC;// 为弹出窗口实现监听类
    /**
     * Shared by the payment popup and the cancel-order and confirm-receipt dialogs. Only one of
     * them is tracked at a time, and its isShowing state gates popWindow and the onClick branches.
     */
    PopupWindow pop;// 为弹出窗口实现监听类
    PopupWindow cooperationPopWindow;// 为弹出窗口实现监听类
    EditText other;
    /**
     * Set by the row button handlers in onClick and read later by qxdd, qrsh, setOrderRefund, the
     * cancel handler and the payment check. value holds the tapped button's text.
     */
    String value, popId, num, popOrder_id;
    ConfirmAnOrderGVAdapter payAdapter;
    List<PaySwitchInfo> paySwitchInfos = new ArrayList<>();
    /**
     * Filled only by the whichAPI 3 response; the submit handler, the recharge link and
     * onActivityResult request 14 all read or change it afterwards.
     */
    CheckPaySwitchInfo cpsInfo;
    /**
     * Starts as the order's amount from the row holder. After choosing "yezf" with too little
     * balance, the shortfall replaces it, and that shortfall is what the recharge link sends.
     */
    String needMoney = "";
    public RefreshListener refreshListener;
    public PayListener payListener;
    /**
     * Must equal the message.what that mHandler's switch handles; any other value falls into the
     * default case and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set from the launch intent, from request 710's result, or by a "yezf" submit of 238 or more;
     * cleared after the next successful full load.
     */
    private boolean isShowBonusDialog;

    public void refresh() {
        // The refresh view is bound lazily, so refresh() works even when it runs before anything
        // else has set it, such as from the tab listener or a popup callback.
        if (getRefresh() == null) {
            setRefresh((RefreshTwoListView) findViewById(R.id.refreshTwoList_view));
        }
        Refresh.myOrderGoods.startRefreshing();
    }

    @SuppressLint("InflateParams")
    public void popWindow(String order_id, String needMoney, String user_money) {
        // A showing pop blocks this, and pop may also be a cancel or confirm dialog, so no second
        // payment popup opens while either is on screen.
        if (pop == null || !pop.isShowing()) {
            // 引入窗口配置文件
            View view = LayoutInflater.from(this).inflate(R.layout.pop_confirmanorder_pay, null);
            // 获取屏幕的高宽
            DisplayMetrics outMetrics = new DisplayMetrics();
            // / 取得窗口属性
            this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // 创建PopupWindow对象，其中：
            // 第一个参数是用于PopupWindow中的View，
            // 第二个参数是PopupWindow的宽度，
            // 第三个参数是PopupWindow的高度
            pop = new PopupWindow(view, outMetrics.widthPixels, outMetrics.heightPixels);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            // A background drawable is needed for setOutsideTouchable to close the popup on older
            // platform versions; the color also dims the screen behind it.
            pop.setBackgroundDrawable(new ColorDrawable(0x68000000));
            pop.showAtLocation(view, Gravity.TOP, 0, 0);
            GridView gridView = view.findViewById(R.id.gridView);
            payAdapter = new ConfirmAnOrderGVAdapter(paySwitchInfos, this, "MyOrderGoodsActivity", null);
            gridView.setAdapter(payAdapter);
            // The grid must be given its adapter before its height is set, because
            // setGridViewHeight measures the first adapter item.
            setGridViewHeight(gridView, payAdapter);
            Button submit_pay = view.findViewById(R.id.submit_pay);
            LinearLayout linearLayout_rechargeHint = view.findViewById(R.id.linearLayout_rechargeHint);
            LinearLayout linearLayout_password = view.findViewById(R.id.linearLayout_password);
            // Replaces any earlier PayListener with one bound to this popup's views. It marks only
            // the chosen method's state as true and the others as false. aBoolean is true only
            // when the choice changed, so tapping the already-selected method does not redraw the
            // grid or the hints.
            setOnPayListener(new PayListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCreate(String paySwitchInfo) {
                    if (!TextUtils.isEmpty(paySwitchInfo)) {
                        // The chosen method id is kept on the submit button's tag; the submit
                        // handler reads it back, and an untagged button means nothing was chosen.
                        submit_pay.setTag(paySwitchInfo);
                        Boolean aBoolean = false;
                        for (PaySwitchInfo paySwitchInfo1 : paySwitchInfos) {
                            if (paySwitchInfo.equals(paySwitchInfo1.getId())) {
                                if (!paySwitchInfo1.getState()) {
                                    aBoolean = true;
                                    paySwitchInfo1.setState(true);
                                }
                            } else {
                                paySwitchInfo1.setState(false);
                            }
                        }
                        if (aBoolean) {
                            payAdapter.notifyDataSetChanged();
                            if ("yezf".equals(paySwitchInfo)) {
                                // For "yezf", the balance decides which panel shows. Example:
                                // needMoney "100.00" and user_money "30.50" hide the password row,
                                // show the recharge hint and store "69.50" in the needMoney field
                                // for the recharge screen. Both strings must parse as numbers, or
                                // parseDouble throws.
                                double d_me = Double.parseDouble(needMoney);
                                double d_re = Double.parseDouble(user_money);
                                if (d_re >= d_me) {
                                    linearLayout_password.setVisibility(View.VISIBLE);
                                    linearLayout_rechargeHint.setVisibility(View.GONE);
                                } else {
                                    linearLayout_password.setVisibility(View.GONE);
                                    linearLayout_rechargeHint.setVisibility(View.VISIBLE);
                                    double d = d_me - d_re;
                                    if (d > 0) {
                                        DecimalFormat getMoney = new DecimalFormat("#0.00");
                                        String money = getMoney.format(d);
                                        MyOrderGoodsActivity.this.needMoney = money;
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
            TextView money = view.findViewById(R.id.money);
            // Shows the parameter, meaning the full order amount, even after the field has been
            // replaced by a shortfall.
            money.setText("￥" + needMoney);
            TextView useMoney = view.findViewById(R.id.user_money);
            useMoney.setText("￥" + user_money);
            TextView rechargeHint = view.findViewById(R.id.rechargeHint);
            rechargeHint.setText(Html.fromHtml("<u>点击前往充值</u>"));
            // These links and the close icon route to the activity's onClick, which handles
            // R.id.rechargeHint, R.id.passwordHint and R.id.imageView_x.
            rechargeHint.setOnClickListener(this);
            TextView passwordHint = view.findViewById(R.id.passwordHint);
            passwordHint.setText(Html.fromHtml("<u>忘记支付密码？</u>"));
            passwordHint.setOnClickListener(this);
            ImageView imageView_x = view.findViewById(R.id.imageView_x);// 获得按钮对象
            imageView_x.setOnClickListener(this);// 按钮的单击事件监听
            EditText password = view.findViewById(R.id.password);
            submit_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the chosen method id to the pay type code sent to the server: "yezf"
                    // sends "0" with the password, "zfb" "1", "gfb" "6", "fy" "9", "cjkj" "7" and
                    // "llp" "10". An id with no branch here sends nothing.
                    String paySwitchInfo = (String) v.getTag();
                    if (TextUtils.isEmpty(paySwitchInfo)) {
                        MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "请选择支付方式", "", "确定", true, false);
                    } else {
                        if ("yezf".equals(paySwitchInfo)) {
                            double d_me = Double.parseDouble(needMoney);
                            // Example: an amount of "238.00" sets the bonus flag and "237.99"
                            // leaves it unchanged. The flag is set before the balance and password
                            // checks, so it stays set even if this submit stops there.
                            if (d_me >= 238) {
                                isShowBonusDialog = true;
                            }
                            double d_re = Double.parseDouble(user_money);
                            if (d_re >= d_me) {
                                String passwordString = password.getText().toString();
                                if (TextUtils.isEmpty(passwordString)) {
                                    MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "请输入支付密码", "", "确定", true, false);
                                } else {
                                    pay(order_id, "0", passwordString, submit_pay);
                                }
                            } else {
                                MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "余额不够请充值", "", "确定", true, false);
                            }
                        } else if ("zfb".equals(paySwitchInfo)) {
                            pay(order_id, "1", "", submit_pay);
                        } else if ("gfb".equals(paySwitchInfo)) {
                            pay(order_id, "6", "", submit_pay);
                        } else if ("fy".equals(paySwitchInfo)) {
                            // Before the "fy" request, cpsInfo must show real-name status other
                            // than "N". When is_bank_mobile is "0", a dialog is shown instead: the
                            // complete-bank-info dialog if a card value is present and not "N",
                            // otherwise the add-card dialog. Only when both checks pass does pay
                            // run. The "cjkj" and "llp" branches below repeat these checks with
                            // their own type codes.
                            if ("N".equals(cpsInfo.getRealName())) {
                                // 请前往实名认证
                                popupWindowSM = MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "请前往实名认证", "取消", "确定", false, false);
                                return;
                            }
                            if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (!TextUtils.isEmpty(cpsInfo.getBankCard()) && !"N".equals(cpsInfo.getBankCard())) {
                                    // 请完善银行卡信息
                                    popupWindowBC = MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "请完善银行卡信息", "取消", "确定", false, false);
                                } else {
                                    // 请前往添加银行卡
                                    popupWindowAddBC = MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "请前往添加银行卡", "取消", "确定", false, false);
                                }
                                return;
                            }
                            pay(order_id, "9", "", submit_pay);
                        } else if ("cjkj".equals(paySwitchInfo)) {
                            // Same real-name and bank-card checks as "fy", ending with type "7".
                            if ("N".equals(cpsInfo.getRealName())) {
                                // 请前往实名认证
                                popupWindowSM = MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "请前往实名认证", "取消", "确定", false, false);
                                return;
                            }
                            if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (!TextUtils.isEmpty(cpsInfo.getBankCard()) && !"N".equals(cpsInfo.getBankCard())) {
                                    // 请完善银行卡信息
                                    popupWindowBC = MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "请完善银行卡信息", "取消", "确定", false, false);
                                } else {
                                    // 请前往添加银行卡
                                    popupWindowAddBC = MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "请前往添加银行卡", "取消", "确定", false, false);
                                }
                                return;
                            }
                            pay(order_id, "7", "", submit_pay);
                        } else if ("llp".equals(paySwitchInfo)) {
                            // Same real-name and bank-card checks as "fy", ending with type "10".
                            if ("N".equals(cpsInfo.getRealName())) {
                                // 请前往实名认证
                                popupWindowSM = MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "请前往实名认证", "取消", "确定", false, false);
                                return;
                            }
                            if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (!TextUtils.isEmpty(cpsInfo.getBankCard()) && !"N".equals(cpsInfo.getBankCard())) {
                                    // 请完善银行卡信息
                                    popupWindowBC = MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "请完善银行卡信息", "取消", "确定", false, false);
                                } else {
                                    // 请前往添加银行卡
                                    popupWindowAddBC = MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "请前往添加银行卡", "取消", "确定", false, false);
                                }
                                return;
                            }
                            pay(order_id, "10", "", submit_pay);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sizes the grid to show every row without scrolling, taking 3 columns per row and the first
     * item's height for every row. Example: 5 methods give f = 1 and s = 2, so 2 rows; 3 methods
     * give exactly 1 row; an empty adapter gives height 0.
     */
    public void setGridViewHeight(GridView gridView_template, ConfirmAnOrderGVAdapter gridViewAdapter_template) {
        int totalHeight = 0;
        int flat = 3;
        int count = gridViewAdapter_template.getCount();
        if (count > 0) {
            View item = gridViewAdapter_template.getView(0, null, gridView_template);
            // 以未指定尺寸测量单项高度
            item.measure(0, 0);
            int measuredHeight = item.getMeasuredHeight();
            int f = count / flat;
            int s = count % flat;
            totalHeight = f * measuredHeight;
            if (s > 0)
                totalHeight += measuredHeight;
        }
        ViewGroup.LayoutParams params = gridView_template.getLayoutParams();
        params.height = totalHeight;
        gridView_template.setLayoutParams(params);
    }

    /**
     * Holds one listener at a time; a later call replaces the earlier one.
     */
    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    // 设置接口
    public interface RefreshListener {
        void onCreate();
    }

    /**
     * Replaced each time popWindow builds a popup, so selection events always reach the views of
     * the newest popup.
     */
    public void setOnPayListener(PayListener listener) {
        this.payListener = listener;
    }

    // 设置接口
    public interface PayListener {
        void onCreate(String paySwitchInfo);
    }

    /**
     * 设置支付
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map<String, String>; the cast is unchecked, so anything
                    // else fails here with a ClassCastException.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
// 判断resultStatus 为9000则代表支付成功
                    int state;
                    // Only the exact status "9000" gives State 1; any other status, including
                    // null, gives State 2.
                    if (TextUtils.equals(resultStatus, "9000")) {
// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        state = 1;
                    } else {
// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        state = 2;
                    }
                    Intent intent = new Intent(MyOrderGoodsActivity.this, FuiouActivity.class);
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

    public void setPay(String url) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Maps the SecurePayService ret_code to a State for FuiouActivity, started with request 12:
     * "LE1006" gives 0, "0000", "LE0000", "LE0002" and "LE0003" give 1, and any other code gives
     * 2. A result without ret_code starts nothing.
     */
    OnResultListener mResultListener = new OnResultListener() {
        @Override
        public void onResult(JSONObject content) {
            try {
                if (content.has("ret_code")) {
                    String ret = content.getString("ret_code");
                    int state = 2;
                    if (TextUtils.equals(ret, "LE1006")) {
                        state = 0;
                    } else if (TextUtils.equals(ret, "0000") ||
                            TextUtils.equals(ret, "LE0000") ||
                            TextUtils.equals(ret, "LE0002") ||
                            TextUtils.equals(ret, "LE0003")) {
                        state = 1;
                    }
                    Intent intent = new Intent(MyOrderGoodsActivity.this, FuiouActivity.class);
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

    @SuppressWarnings("deprecation")
    public void setPay(final LLPayInfo llPayInfo) {
        // 申请读取手机识别码权限
        AndPermission.with(MyOrderGoodsActivity.this).permission("android.permission.READ_PHONE_STATE").
                onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        SecurePayService.securePay(MyOrderGoodsActivity.this, llPayInfo.getGateway_url(), 1, mResultListener, false);
                    }
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(MyOrderGoodsActivity.this, permissions)) {
                            // 这些权限被用户总是拒绝。
                            MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "没有访问手机识别码权限", "取消", "去设置", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // 引导用户到设置中去进行设置
                                    AndPermission.permissionSetting(MyOrderGoodsActivity.this).execute();
                                }
                            });
                        } else {
                            MyDialog.popupDialog(MyOrderGoodsActivity.this, MyOrderGoodsActivity.this, "提示", "没有访问手机识别码权限，请重新操作", "", "确定", true, false);
                        }
                    }
                }).start();
    }

    /**
     * Copies every GopayInfo field into a HashMap, which is Serializable and can travel in the
     * Bundle. The keys are the names GopayByWap receives, and the signature goes under
     * "sign_value". Request 12 shares the onActivityResult handling used after the
     * SecurePayService result.
     */
    public void setPay(GopayInfo gopayInfo) {
        HashMap<String, String> AuthInfo = new HashMap<>();
        AuthInfo.put("backgroundMerUrl", gopayInfo.getBackgroundMerUrl());
        AuthInfo.put("buyerContact", gopayInfo.getBuyerContact());
        AuthInfo.put("buyerName", gopayInfo.getBuyerName());
        AuthInfo.put("charset", gopayInfo.getCharset());
        AuthInfo.put("currencyType", gopayInfo.getCurrencyType());
        AuthInfo.put("feeAmt", gopayInfo.getFeeAmt());
        AuthInfo.put("frontMerUrl", gopayInfo.getFrontMerUrl());
        AuthInfo.put("goodsDetail", gopayInfo.getGoodsDetail());
        AuthInfo.put("goodsName", gopayInfo.getGoodsName());
        AuthInfo.put("isRepeatSubmit", gopayInfo.getIsRepeatSubmit());
        AuthInfo.put("language", gopayInfo.getLanguage());
        AuthInfo.put("merOrderNum", gopayInfo.getMerOrderNum());
        AuthInfo.put("merRemark", gopayInfo.getMerRemark());
        AuthInfo.put("merchantID", gopayInfo.getMerchantID());
        AuthInfo.put("mobileSighValue", gopayInfo.getMobileSighValue());
        AuthInfo.put("signType", gopayInfo.getSignType());
        AuthInfo.put("sign_value", gopayInfo.getSignValue());
        AuthInfo.put("tranAmt", gopayInfo.getTranAmt());
        AuthInfo.put("tranCode", gopayInfo.getTranCode());
        AuthInfo.put("tranDateTime", gopayInfo.getTranDateTime());
        AuthInfo.put("tranIP", gopayInfo.getTranIP());
        AuthInfo.put("version", gopayInfo.getVersion());
        AuthInfo.put("virCardNoIn", gopayInfo.getVirCardNoIn());
        Intent intent = new Intent(MyOrderGoodsActivity.this, GopayByWap.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AuthInfo", AuthInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 12);
    }

    /**
     * Used while a list load is running, so a tab change cannot start a second load; the children
     * are the inflated tab items added in setTypeselect.
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Called at the start of Success and Failure for whichAPI 0 and 1, so the tabs come back
     * whatever the load's outcome.
     */
    public void enableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(true);
        }
    }

    /**
     * Opens the refund-reason popup unless one is already showing. In this layout, ktfw_cancel
     * closes the popup and ktfw_ok submits the text in the "other" field through setOrderRefund.
     */
    public void PoPCooperation() {
        if (cooperationPopWindow == null || !cooperationPopWindow.isShowing()) {
            // 获取屏幕的高宽
            DisplayMetrics outMetrics = new DisplayMetrics();
            // / 取得窗口属性
            this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // 引入窗口配置文件
            View view = LayoutInflater.from(this).inflate(R.layout.pop_drawback, null);
            // 创建PopupWindow对象，其中：
            // 第一个参数是用于PopupWindow中的View，
            // 第二个参数是PopupWindow的宽度，
            // 第三个参数是PopupWindow的高度
            cooperationPopWindow = new PopupWindow(view, outMetrics.widthPixels,
                    outMetrics.heightPixels);
            cooperationPopWindow.setFocusable(true);
            cooperationPopWindow.setOutsideTouchable(true);
            cooperationPopWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
            cooperationPopWindow.showAtLocation(view, Gravity.TOP, 0, 0);
            LinearLayout ok = view.findViewById(R.id.ktfw_cancel);
            ok.setOnClickListener(this);
            LinearLayout root = view.findViewById(R.id.root);
            root.setOnClickListener(this);
            ImageView otherX = view.findViewById(R.id.otherX);
            LinearLayout cancel = view.findViewById(R.id.ktfw_ok);
            // Kept in a field because the ktfw_ok click is handled later in onClick, which reads
            // the reason from it.
            other = view.findViewById(R.id.other);
            cancel.setOnClickListener(this);
        }
    }

    @Override
    public void setLoadData() {
        disableRadioGroup(typeselect);
        limit = 0;
        Message message = new Message();
        message.what = 1;
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_OrderGoodsList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", id);
        params.put("limit", limit + "");
        params.put("action", "2");
        getKeep(message, url, params, 0, null, this);
    }

    @Override
    public void setLoadUpData() {
        disableRadioGroup(typeselect);
        Message message = new Message();
        message.what = 4;
        String msg = getString(R.string.Port_OrderGoodsList);
        String url = ((MyApplication) getApplicationContext()).getURL() + msg;
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", id);
        params.put("limit", limit + "");
        params.put("action", "1");
        getKeep(message, url, params, 1, null, this);
    }

    /**
     * 取消订单
     */
    public void qxdd() {
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        String msg = getString(R.string.Port_CancelOrderGoods);
        String url = ((MyApplication) getApplicationContext()).getURL() + msg;
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_id", popId);
        getKeep(null, url, params, 2, new Object[]{popupWindow}, this);
    }

    /**
     * Asks which payment methods are open, as whichAPI 3. Its success branch rebuilds
     * paySwitchInfos and opens popWindow with popOrder_id and needMoney, so the row handler must
     * have set those fields first.
     */
    public void setCheckPaySwitch() {
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        String msg = getString(R.string.Port_CheckPaySwitch);
        String url = ((MyApplication) getApplicationContext()).getURL() + msg;
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 3, new Object[]{popupWindow}, this);
    }

    /**
     * The submit button stays disabled until the progress popup is dismissed, which stops a second
     * tap from posting the same payment twice. The type goes in o[1] so Success can choose the
     * follow-up for that method.
     */
    public void pay(String order_num, String type, String pay_passwd, final Button button) {
        if (button != null) {
            button.setEnabled(false);
        }
        final PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (button != null) {
                    button.setEnabled(true);
                }
            }
        });
        String msg = getString(R.string.Port_OrderPay);
        String url = ((MyApplication) getApplicationContext()).getURL() + msg;
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_num", order_num);
        params.put("type", type);
        params.put("pay_passwd", pay_passwd);
        getKeep(null, url, params, 4, new Object[]{popupWindow, type}, this);
    }

    /**
     * 确认收货
     */
    public void qrsh() {
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        String msg = getString(R.string.Port_ConfirmOrderGoods);
        String url = ((MyApplication) getApplicationContext()).getURL() + msg;
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_id", popId);
        getKeep(null, url, params, 5, new Object[]{popupWindow}, this);
    }

    /**
     * 申请退款
     */
    public void setOrderRefund(String otherValue) {
        // An empty reason stops here with a dialog and leaves the reason popup open so the user
        // can fill it in.
        if (TextUtils.isEmpty(otherValue)) {
            MyDialog.popupDialog(this, this, "提示", "请填写退款理由！", "", "确定", true, false);
            return;
        }
        // The reason popup is closed before the request, so the progress popup is the only one
        // waiting for the response.
        if (cooperationPopWindow != null && cooperationPopWindow.isShowing()) {
            cooperationPopWindow.dismiss();
        }
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        String msg = getString(R.string.Port_OrderRefund);
        String url = ((MyApplication) getApplicationContext()).getURL() + msg;
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_id", popId);
        params.put("type", "1");
        params.put("reason", otherValue);
        params.put("num", num);
        getKeep(null, url, params, 6, new Object[]{popupWindow}, this);
    }

    @Override
    public void Failure(Message message, int whichAPI, Throwable error, Object[] o) {
        Bundle bundle = new Bundle();
        PopupWindow popupWindow;
        switch (whichAPI) {
            case 0:
                enableRadioGroup(typeselect);
                bundle.putString("Message", error.getMessage());
                message.setData(bundle);
                message.what = 2;
                handler.sendMessage(message);
                break;
            case 1:
                enableRadioGroup(typeselect);
                bundle.putString("Message", error.getMessage());
                message.setData(bundle);
                message.what = 5;
                handler.sendMessage(message);
                break;
            case 2:
                popupWindow = null;
                if (null != o && o.length > 0) {
                    popupWindow = (PopupWindow) o[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 3:
                popupWindow = null;
                if (null != o && o.length > 0) {
                    popupWindow = (PopupWindow) o[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 4:
                popupWindow = null;
                if (null != o && o.length > 0) {
                    popupWindow = (PopupWindow) o[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 5:
                popupWindow = null;
                if (null != o && o.length > 0) {
                    popupWindow = (PopupWindow) o[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 6:
                popupWindow = null;
                if (null != o && o.length > 0) {
                    popupWindow = (PopupWindow) o[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void Success(Message message, int whichAPI, String content,
                        Object[] o) {
        PopupWindow popupWindow;
        switch (whichAPI) {
            case 0:
                enableRadioGroup(typeselect);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject1 = new JSONObject(data);
                            JSONArray goodsListString = jsonObject1.getJSONArray("order_list");
                            analysisContent(goodsListString, true);
                            adapter.notifyDataSetChanged();
                            // Clears the flag on the first successful full load; nothing in this
                            // branch shows a dialog from it.
                            if (isShowBonusDialog) {
                                isShowBonusDialog = false;
                            }
                        }
                    } else if ("5001".equals(code)) {
                        //升级提醒
                        MyDialog.popupForbidden(MyOrderGoodsActivity.this, this, "提示", msg, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", msg, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent whether the code was 1000, another code or unparsable, still with what 1,
                // so the base handler hears about every completed full load.
                handler.sendMessage(message);
                break;
            case 1:
                enableRadioGroup(typeselect);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject1 = new JSONObject(data);
                            JSONArray businessInfos = jsonObject1.getJSONArray("order_list");
                            // An empty page returns false, which changes what to 6 before the
                            // message goes to the base handler.
                            if (!analysisContent(businessInfos, false)) {
                                message.what = 6;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(code)) {
                        //升级提醒
                        MyDialog.popupForbidden(MyOrderGoodsActivity.this, this, "提示", msg, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", msg, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
                break;
            case 2:
                popupWindow = null;
                if (null != o && o.length > 0) {
                    popupWindow = (PopupWindow) o[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            // Removes only the first order whose id equals popId; the break ends
                            // the loop right after, so removing from the list during iteration
                            // shifts no index that is still used.
                            for (int i = 0; i < goodsListInfos.size(); i++) {
                                OrderListInfo orderListInfo = goodsListInfos.get(i);
                                if (popId.equals(orderListInfo.getId())) {
                                    goodsListInfos.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            MyDialog.popupDialog(this, this, "提示", msg, "", "确定", true, false);
                        } else if ("5001".equals(code)) {
                            //升级提醒
                            MyDialog.popupForbidden(MyOrderGoodsActivity.this, this, "提示", msg, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", msg, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                popupWindow = null;
                if (null != o && o.length > 0) {
                    popupWindow = (PopupWindow) o[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject jsonObject1 = new JSONObject(data);
                                // getString throws if any of these keys is missing, which skips
                                // the rest of this branch, so no payment popup appears.
                                cpsInfo = new CheckPaySwitchInfo(
                                        (jsonObject1.getString("appalipay")),
                                        jsonObject1.getString("appalipay_img"),
                                        jsonObject1.getString("appalipay_operation"),

                                        (jsonObject1.getString("appguofubaoalipay")),
                                        jsonObject1.getString("appguofubaoalipay_img"),
                                        jsonObject1.getString("appguofubaoalipay_operation"),

                                        (jsonObject1.getString("appchangpay")),
                                        jsonObject1.getString("appchangpay_img"),
                                        jsonObject1.getString("appchangpay_operation"),

                                        (jsonObject1.getString("appyinfubaowechatpay")),
                                        jsonObject1.getString("appyinfubaowechatpay_img"),
                                        jsonObject1.getString("appyinfubaowechatpay_operation"),

                                        jsonObject1.getString("is_bank_mobile"),
                                        jsonObject1.getString("RealName"),
                                        jsonObject1.getString("Personal"),
                                        jsonObject1.getString("BankCard"),
                                        jsonObject1.getString("user_money"),

                                        (jsonObject1.getString("appfuiou")),
                                        jsonObject1.getString("appfuiou_img"),
                                        jsonObject1.getString("appfuiou_operation"),

                                        (jsonObject1.getString("repeatpay")),
                                        jsonObject1.getString("repeatpay_img"),
                                        jsonObject1.getString("repeatpay_operation"));
                                // Rebuilt on every check: "yezf" is always first and is offered
                                // whatever the server flags, then each other method whose flag is
                                // "1" is added in this fixed order, every one starting unselected.
                                paySwitchInfos.clear();
                                paySwitchInfos.add(new PaySwitchInfo("yezf", "余额支付", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_yezf), false));
                                if ("1".equals(cpsInfo.getAppalipay())) {
                                }
                                if ("1".equals(cpsInfo.getAppguofubaoalipay())) {
                                    paySwitchInfos.add(new PaySwitchInfo("gfb", "国付宝", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_gopay), false));
                                }
                                if ("1".equals(cpsInfo.getAppfuiou())) {
                                    paySwitchInfos.add(new PaySwitchInfo("fy", "富友", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_fuiou), false));
                                }
                                if ("1".equals(cpsInfo.getAppchangpay())) {
                                    paySwitchInfos.add(new PaySwitchInfo("cjkj", "畅捷快捷", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_cj), false));
                                }
                                if ("1".equals(cpsInfo.getAppyinfubaowechatpay())) {
                                    paySwitchInfos.add(new PaySwitchInfo("yfbwx", "银付宝微信", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_weix), false));
                                }
                                if ("1".equals(cpsInfo.getRepeatpay())) {
                                    paySwitchInfos.add(new PaySwitchInfo("llp", "", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_llp1), false));
                                }
                                String user_money = cpsInfo.getUser_money();
                                // user_money from this response is the balance shown in the popup
                                // and compared with the amount when "yezf" is chosen.
                                popWindow(popOrder_id, needMoney, user_money);
                            }
                        } else if ("5001".equals(code)) {
                            //升级提醒
                            MyDialog.popupForbidden(MyOrderGoodsActivity.this, this, "提示", msg, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", msg, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4:
                popupWindow = null;
                if (null != o && o.length > 0) {
                    popupWindow = (PopupWindow) o[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            // On code 1000 the payment popup closes first, then the type passed
                            // through o[1] decides the next step; an o without a second entry
                            // gives "", which matches no branch.
                            if (pop != null && pop.isShowing()) {
                                pop.dismiss();
                            }
                            String type = "";
                            if (null != o && o.length > 1) {
                                type = (String) o[1];
                            }
                            if ("0".equals(type)) {
                                // Type "0" finishes without another screen; the list refreshes
                                // only when the result dialog is dismissed.
                                MyDialog.popupDialog(this, this, "提示", msg, "", "确定", true, false).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        //刷新数据
                                        refresh();
                                    }
                                });
                            } else if ("1".equals(type)) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    String alipay = jsonObject1.getString("alipay");
                                    setPay(alipay);
                                }
                            } else if ("6".equals(type)) {
                                // 国付宝
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    // Type "6": every listed key must be present in data, or
                                    // getString throws and the payment screen does not start.
                                    setPay(new GopayInfo(
                                            jsonObject1.getString("backgroundMerUrl"),
                                            jsonObject1.getString("buyerContact"),
                                            jsonObject1.getString("buyerName"),
                                            jsonObject1.getString("charset"),
                                            jsonObject1.getString("currencyType"),
                                            jsonObject1.getString("feeAmt"),
                                            jsonObject1.getString("frontMerUrl"),
                                            jsonObject1.getString("goodsDetail"),
                                            jsonObject1.getString("goodsName"),
                                            jsonObject1.getString("isRepeatSubmit"),
                                            jsonObject1.getString("language"),
                                            jsonObject1.getString("merOrderNum"),
                                            jsonObject1.getString("merRemark"),
                                            jsonObject1.getString("merchantID"),
                                            jsonObject1.getString("mobileSighValue"),
                                            jsonObject1.getString("signType"),
                                            jsonObject1.getString("signValue"),
                                            jsonObject1.getString("tranAmt"),
                                            jsonObject1.getString("tranCode"),
                                            jsonObject1.getString("tranDateTime"),
                                            jsonObject1.getString("tranIP"),
                                            jsonObject1.getString("version"),
                                            jsonObject1.getString("virCardNoIn")));
                                }
                            } else if ("9".equals(type)) {
                                // Type "9" opens FuiouPayActivity on the returned url. Request 30
                                // is handled in onActivityResult by closing the popup and
                                // refreshing.
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    String url = jsonObject1.getString("url");
                                    Intent intent = new Intent(MyOrderGoodsActivity.this, FuiouPayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("url", url);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 30);
                                }
                            } else if ("7".equals(type)) {
                                // Type "7" opens ShortcutPayActivity with the returned url.
                                // Request 15 is handled in onActivityResult by closing the popup
                                // and refreshing.
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                String url = jsonObject1.getString("url");
                                Intent intent = new Intent(MyOrderGoodsActivity.this, ShortcutPayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("url", url);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 15);
                            } else if ("10".equals(type)) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                // Type "10" hands gateway_url to setPay(LLPayInfo), which asks for
                                // the phone-state permission before starting the SecurePayService
                                // payment.
                                setPay(new LLPayInfo(jsonObject1.getString("gateway_url")));
                            }
                        } else if ("5001".equals(code)) {
                            //升级提醒
                            MyDialog.popupForbidden(MyOrderGoodsActivity.this, this, "提示", msg, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", msg, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                popupWindow = null;
                if (null != o && o.length > 0) {
                    popupWindow = (PopupWindow) o[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        // Confirm-receipt success reloads the list, because the order's status
                        // changes rather than the row leaving the list.
                        if ("1000".equals(code)) {
                            //刷新数据
                            refresh();
                            MyDialog.popupDialog(this, this, "提示", msg, "", "确定", true, false);
                        } else if ("5001".equals(code)) {
                            //升级提醒
                            MyDialog.popupForbidden(MyOrderGoodsActivity.this, this, "提示", msg, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", msg, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 6:
                popupWindow = null;
                if (null != o && o.length > 0) {
                    popupWindow = (PopupWindow) o[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        // Refund success also reloads the list, so the order shows its new status.
                        if ("1000".equals(code)) {
                            //刷新数据
                            refresh();
                            MyDialog.popupDialog(this, this, "提示", msg, "", "确定", true, false);
                        } else if ("5001".equals(code)) {
                            //升级提醒
                            MyDialog.popupForbidden(MyOrderGoodsActivity.this, this, "提示", msg, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", msg, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Parses one page of orders into goodsListInfos. A full load (refresh true) clears the list
     * first and never reports failure. A load-more with 0 orders returns false and leaves limit
     * unchanged. A JSONException part-way keeps the orders already added and still returns the
     * current success value.
     */
    public Boolean analysisContent(JSONArray goodsListString,
                                   Boolean refresh) {
        Boolean success = true;
        try {
            if (refresh) {
                goodsListInfos.clear();
                // An empty full load leaves limit at 0, so the next load-more asks for the first
                // page again.
                if (goodsListString.length() > 0) {
                    limit++;
                }
            } else {
                if (goodsListString.length() > 0) {
                    limit++;
                } else {
                    success = false;
                }
            }
            // Read once per page, so every order in the page counts its deadline from the same
            // moment.
            long systemCurrentTime = System.currentTimeMillis();
            for (int i = 0; i < goodsListString.length(); i++) {
                JSONObject jsonObject = goodsListString.getJSONObject(i);
                List<OrderListGoodInfo> orderListGoodInfos = analysisGoodsLevel(jsonObject.getJSONArray("goods"));
                int pay_surplus_time = 0;
                // The remaining payment time is optional and defaults to 0, which puts the
                // deadline at the current time.
                if (jsonObject.has("pay_surplus_time")) {
                    pay_surplus_time = jsonObject.getInt("pay_surplus_time");
                }
                OrderListInfo orderListInfo = new OrderListInfo(
                        jsonObject.getString("id"),
                        jsonObject.getString("order_id"),
                        jsonObject.getString("amount"),
                        jsonObject.getString("shipping_fee"),
                        jsonObject.getString("order_status"),
                        orderListGoodInfos,
                        jsonObject.getString("sid"),
                        jsonObject.getString("supplier_name"),
                        jsonObject.getString("goods_num"),
                        jsonObject.getString("order_name"),
                        jsonObject.getString("total_commission_price"),
                        jsonObject.getString("status"),
                        jsonObject.getString("is_service_over"),
                        jsonObject.getString("can_order_back"),
                        jsonObject.getString("pay_amount"),
                        pay_surplus_time);
                // Seconds are turned into an absolute deadline in milliseconds. Example: 900 s
                // left with the clock at 1,000,000 ms gives an end time of 1,900,000 ms.
                orderListInfo.setEndTime(orderListInfo.getPay_surplus_time() * 1000 + systemCurrentTime);
                goodsListInfos.add(orderListInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Builds one OrderListGoodInfo per element of an order's "goods" array, passing null and ""
     * for the last two constructor values. A missing key stops parsing and returns the goods
     * already read.
     */
    public List<OrderListGoodInfo> analysisGoodsLevel(JSONArray businessString) {
        List<OrderListGoodInfo> businesses = new ArrayList<>();
        try {
            for (int i = 0; i < businessString.length(); i++) {
                JSONObject jsonObject = businessString.getJSONObject(i);
                List<OrderListSpecNameInfo> specNameInfos = analysisSpecName(jsonObject.getJSONArray("spec_name"));
                OrderListGoodInfo orderListInfo = new OrderListGoodInfo(
                        jsonObject.getString("goods_id"),
                        jsonObject.getString("name"),
                        jsonObject.getString("price"),
                        jsonObject.getString("total_price"),
                        jsonObject.getString("num"),
                        jsonObject.getString("img_url"),
                        specNameInfos,
                        null,
                        "");
                businesses.add(orderListInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return businesses;
    }

    /**
     * Builds one spec entry per element of a goods item's "spec_name" array, reading id, spec_name
     * and item. A missing key returns the entries already read.
     */
    public List<OrderListSpecNameInfo> analysisSpecName(JSONArray businessString) {
        List<OrderListSpecNameInfo> businesses = new ArrayList<OrderListSpecNameInfo>();
        try {
            for (int i = 0; i < businessString.length(); i++) {
                JSONObject jsonObject = businessString.getJSONObject(i);
                OrderListSpecNameInfo businessInfo = new OrderListSpecNameInfo(
                        jsonObject.getString("id"),
                        jsonObject.getString("spec_name"),
                        jsonObject.getString("item"));
                businesses.add(businessInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return businesses;
    }

    @Override
    @OnClick(R.id.back)
    public void onClick(View v) {
        // One handler serves the back button, the popup buttons and the adapter's row buttons. The
        // row buttons carry a MyOrderGoodsAdapter.Holder tag, which the row cases read.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.imageView_x: {
                // 关闭窗口
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                break;
            }
            // Checks the open dialogs in a fixed order, so only the first one found showing is
            // acted on. For the pop confirmation dialog, this button runs qxdd or qrsh according
            // to value, then closes it.
            case R.id.cancel:
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();
                } else if (popupWindowSM != null && popupWindowSM.isShowing()) {
                    popupWindowSM.dismiss();
                } else if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                    popupWindowAddBC.dismiss();
                } else if (pop != null && pop.isShowing()) {
                    // 关闭窗口
                    if ("取消订单".equals(value)) {
                        qxdd();
                    } else if ("确认收货".equals(value)) {
                        qrsh();
                    }
                    pop.dismiss();
                }
                break;
            // The account-check dialogs lead to the screens that fix the problem: request 16 to
            // add bank card details, 14 for real-name data and 17 for a bank card.
            // onActivityResult uses these codes to update cpsInfo or close the popup.
            case R.id.confirm:
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();
                    // 前进到完善银行卡
                    Intent intent = new Intent();
                    intent.setClass(this,
                            AddBankCardTwoActivity.class);
                    startActivityForResult(intent, 16);
                } else if (popupWindowSM != null && popupWindowSM.isShowing()) {
                    popupWindowSM.dismiss();
                    // 前进到完善资料
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(this, PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", true);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", false);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 14);
                } else if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                    popupWindowAddBC.dismiss();
                    // 前进到完善资料
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(this, PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", false);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", true);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 17);
                } else if (pop != null && pop.isShowing()) {
                    // 确定
                    pop.dismiss();
                }
                break;
            case R.id.rechargeHint:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this, RechargeActivity.class);
                // Sends needMoney, which after a "yezf" choice with too little balance is the
                // shortfall, not the full amount. Request 300 with result 1 closes the payment
                // popup.
                bundle.putString("realName", cpsInfo.getRealName());
                bundle.putString("value", needMoney);
                intent.putExtras(bundle);
                startActivityForResult(intent, 300);
                break;
            case R.id.passwordHint:
                startActivity(new Intent(this, ModificationPayPasswordActivity.class));
                break;
            case R.id.linearLayout_hint: {
                // Stores the row's button text, id and num before acting, because the cancel
                // dialog and the refund popup read them only after a later click.
                MyOrderGoodsAdapter.Holder holder = (MyOrderGoodsAdapter.Holder) v.getTag();
                value = holder.hintValue;
                popId = holder.id;
                num = holder.num.toString();
                // "取消订单" only opens a confirmation here; the order is cancelled when the dialog's
                // cancel-id button is tapped and value still holds this text.
                if ("取消订单".equals(holder.hintValue)) {
                    pop = MyDialog.popupDialog(this, this, "提示", "您确定要取消订单？", "确定", "取消", false, false);
                } else if ("查看物流".equals(value)) {
                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    intent1.setClass(this, ViewLogisticsActivity.class);
                    bundle1.putString("id", popId);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                } else if ("申请退款".equals(holder.hintValue)) {
                    PoPCooperation();
                }
                break;
            }
            case R.id.linearLayout_hint1: {
                // The "付款" path needs popOrder_id and needMoney, which are set here before
                // setCheckPaySwitch starts the payment check.
                MyOrderGoodsAdapter.Holder holder = (MyOrderGoodsAdapter.Holder) v.getTag();
                value = holder.hint1Value;
                popOrder_id = holder.order_id;
                popId = holder.id;
                needMoney = holder.needMoney;
                if ("付款".equals(holder.hint1Value)) {
                    setCheckPaySwitch();
                } else if ("确认收货".equals(holder.hint1Value)) {
                    pop = MyDialog.popupDialog(this, this, "提示", "确认收货", "确定", "取消", false, false);
                } else if ("填写退货物流信息".equals(holder.hint1Value)) {
                    // 前进到退货物流详情界面
                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    intent1.setClass(this, MyLogisticsActivity.class);
                    bundle1.putString("id", popId);
                    intent1.putExtras(bundle1);
                    // Request 811 refreshes the list when the logistics screen returns result 1.
                    startActivityForResult(intent1, 811);
                }
                break;
            }
            case R.id.linearLayout_hint2: {
                // 前进到退换货界面
                MyOrderGoodsAdapter.Holder holder = (MyOrderGoodsAdapter.Holder) v.getTag();
                value = holder.hint2Value;
                popOrder_id = holder.order_id;
                popId = holder.id;
                needMoney = holder.needMoney;
                if ("申请售后".equals(value)) {
                    // An order with status "5" cannot go to after-sales yet; it gets an
                    // explanation dialog instead of ChangingOrRefundingActivity, whose request 810
                    // refreshes on result 1.
                    if ("5".equals(holder.order_status)) {
                        pop = MyDialog.popupDialog(this, this, "提示", "请确认收货后再申请售后，如未收到货请拒签后申请售后。", "", "确定", true, false);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setClass(this, ChangingOrRefundingActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", popId);
                        intent1.putExtras(bundle1);
                        startActivityForResult(intent1, 810);
                    }
                }
                break;
            }
            case R.id.ktfw_cancel:
                // 关闭窗口
                if (cooperationPopWindow != null
                        && cooperationPopWindow.isShowing()) {
                    cooperationPopWindow.dismiss();
                }
                break;
            case R.id.ktfw_ok:
                // Only submits once PoPCooperation has created the reason field.
                if (other != null) {
                    setOrderRefund(other.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // 1.根据ID获取当前RadioButton X坐标
        RadioButton rb = (RadioButton) findViewById(arg1);
        int toXDelta = (int) rb.getX();// getX必须要在RadioButton上
        ViewGroup.LayoutParams layoutParams = animationLine.getLayoutParams();
        // 异步设置宽度，否则宽度占不满。
        layoutParams.width = rb.getWidth();
        // 移动的长度 应该是 (int) rb.getX()-animationLine.getX() 因为移动线组件已经有左边距，如果不减
        // 去向右边移动会距离更多。
        animationLine.setLayoutParams(layoutParams);
        OtherStatic otherStatic = new OtherStatic();
        otherStatic.slideview(animationLine, 0, toXDelta
                - animationLine.getX());// getX获取此时的位置
        id = (String) rb.getTag();// 获取当前分类ID
        refresh();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 其他网关支付成功之后返回
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 || requestCode == 30) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            refresh();
        } else if (requestCode == 300) {
            if (1 == resultCode) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }
        } else if (requestCode == 710) {
            if (1 == resultCode) {
                if (null != data) {
                    //显示奖金对话框
                    isShowBonusDialog = data.getBooleanExtra("isShowBonusDialog", false);
                }
                refresh();
            }
        } else if (requestCode == 810) {
            if (1 == resultCode) {
                refresh();
            }
        } else if (requestCode == 811) {
            if (1 == resultCode) {
                refresh();
            }
        } else if (requestCode == 14) {
            if (1 == resultCode) {
                cpsInfo.setRealName("Y");
            }
        } else if (requestCode == 16 || requestCode == 17) {
            if (1 == resultCode) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }
        } else {
            // Requests 12, 13 and 15 come from the payment result screens and the shortcut payment
            // screen; they close the popup and refresh whatever the result code.
            switch (requestCode) {
                case 12:
                case 13:
                case 15: {
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                    }
                    refresh();
                    break;
                }
            }
        }
    }
}
