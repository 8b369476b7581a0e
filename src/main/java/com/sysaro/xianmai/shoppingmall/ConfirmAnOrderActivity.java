/*
 * Runs the checkout screen: it reads goods ids, spec ids and quantities from the starting intent,
 * asks the confirm-order port for a preview (mode 0), and fills the address labels, the per-shop
 * goods list and the money totals from the reply. Changing a shop's shipping way, a shop's coupon
 * or the address sends the preview again (mode 1), with per-shop delivery and coupon ids joined by
 * "_". Placing the order (mode 3) opens CashierDeskActivity, and screens that return with code 1
 * trigger a pay-switch query (mode 2) that builds paySwitchInfos and opens the payment popup.
 * Submitting in that popup calls pay (mode 4), which starts the flow for the chosen type. Every
 * request goes through getKeep with a mode number that Success and Failure switch on, and the
 * objects array carries the progress popup plus any extra values those handlers need.
 */
package com.sysaro.xianmai.shoppingmall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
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
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.talrirel.mobilepaybygopay_wap.GopayByWap;
import com.lianlian.base.OnResultListener;
import com.lianlian.securepay.token.SecurePayService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.AddressInfo;
import com.sysaro.xianmai.adapter.shoppingmall.ConfirmAnOrderGVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.ConfirmAnOrderLVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.ConfirmAnOrderPopLVAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.pay.GopayInfo;
import com.sysaro.xianmai.bean.pay.LLPayInfo;
import com.sysaro.xianmai.bean.shoppingmall.CheckPaySwitchInfo;
import com.sysaro.xianmai.bean.shoppingmall.CouponInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderGoodsIsGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.PaySwitchInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShippingWayInfo;
import com.sysaro.xianmai.bean.shoppingmall.SpecNameListInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.myview.CouponSelectPopwindow;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.MyScrollView;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personalcenter.OrderFormActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.AddBankCardTwoActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.CashierDeskActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.FuiouActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.FuiouPayActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.ShortcutPayActivity;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.pay.PayResult;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class ConfirmAnOrderActivity extends BaseOfActivity implements View.OnClickListener {
    /**
     * The first entry serves as the shipping address in setLoadDataTwo, setAddOrder and the 704
     * result. It is refilled by analysisAddressContent from each preview, or replaced by a single
     * entry when AddSiteActivity returns.
     */
    List<AddressInfo> addressInfos = new ArrayList<AddressInfo>();//地址数据源
    /**
     * Payment choices shown in the popup grid. Each mode 2 success clears and rebuilds the list.
     * The PayListener in popWindow selects one entry and sets the state of every other entry to
     * false.
     */
    List<PaySwitchInfo> paySwitchInfos = new ArrayList<PaySwitchInfo>();
    /**
     * One entry per shop from the "order_goods" array. The order of this list sets the position of
     * each shop in the "_"-joined delivery and coupon id strings, so the server must read those
     * strings in the same shop order.
     */
    List<OrderGoodsInfo> orderGoodsInfos = new ArrayList<OrderGoodsInfo>();//数据源
    @ViewInject(R.id.commission_num_price)
    public TextView commission_num_price;
    /**
     * Holds one shipping-way id per shop, joined by "_" in orderGoodsInfos order, with "0" where a
     * shop has none. setShoppingMoney rebuilds it, and both preview requests send it. It starts as
     * "", so the first preview has no shipping choice.
     */
    String delivery_id = "";//配送方式ID
    /**
     * setLoadDataTwo resets this and takes the first address id. setLoadData sends whatever value
     * it already holds, which is "" on the first load.
     */
    String shipp_id = "";//地址ID
    /**
     * Set from the mode 3 reply and reused when the 16, 17 or 300 results query the pay switches
     * again for the same order.
     */
    String order_id = "";
    /**
     * goods_ids, goods_spec_ids and goods_num are read once in setData and forwarded unchanged to
     * both preview requests.
     */
    private String goods_ids;
    private String goods_spec_ids;
    private String goods_num;

    /**
     * Holds "actual_pay_money" from the mode 3 reply. It reaches popWindow as the money argument
     * through setCheckPaySwitch and the mode 2 objects array.
     */
    String popMoney = "";
    /**
     * all_num_price, all_coupon_price and all_pay_amount are kept as the server's text and shown
     * by setMoney with a "￥" prefix. Both preview modes overwrite them.
     */
    String all_num_price = "";
    String all_coupon_price = "";
    String all_pay_amount = "";
    /**
     * Seconds left to pay. Only the mode 0 reply sets this, and only when the key is present. A
     * value above 0 makes popWindow show the countdown row. When the countdown ends, this is reset
     * to 0 so later popups skip the row.
     */
    int pay_surplus_time = 0;
    @ViewInject(R.id.linearLayout_root)
    private LinearLayout linearLayout_root;
    @ViewInject(R.id.linearLayout_root_pop)
    private LinearLayout linearLayout_root_pop;//popWindow
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;//标题栏

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.consigne)
    private TextView consigne;//收件人
    @ViewInject(R.id.mobile)
    private TextView mobile;//电话
    @ViewInject(R.id.province_city_area)
    private TextView province_city_area;//收件地址

    @ViewInject(R.id.listView)
    private ListView listView;//商品列表

    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.scrollview)
    private MyScrollView scrollview;
    @ViewInject(R.id.linearLayout_allCommission)
    public LinearLayout linearLayout_allCommission;
    @ViewInject(R.id.popListView)
    private ListView popListView;


    @ViewInject(R.id.HJ)
    public TextView HJ;
    @ViewInject(R.id.money)
    public TextView money;
    @ViewInject(R.id.qzf)
    public LinearLayout qzf;
    @ViewInject(R.id.view)
    public View view;
    @ViewInject(R.id.popupWindow)
    public LinearLayout popupWindow;
    /**
     * setListViewData creates this adapter over the orderGoodsInfos list itself. analysisContent
     * then clears and refills that same list, and notifyDataSetChanged redraws the rows.
     */
    ConfirmAnOrderLVAdapter adapter;//适配器
    /**
     * popWindow rebuilds this adapter over paySwitchInfos each time it builds the popup. The
     * PayListener calls notifyDataSetChanged on it after changing the selection.
     */
    ConfirmAnOrderGVAdapter payAdapter;
    /**
     * popWindow sets this through setOnPayListener. Its onCreate takes a payment type id and
     * updates the selection, the submit button's tag and the password and recharge rows.
     */
    public PayListener payListener;
    /**
     * The payment popup. popWindow builds a new one only when this is null or not showing. Its
     * dismiss listener opens the order list and finishes the screen unless isPaySusses is true.
     */
    PopupWindow pop;
    /**
     * onActivityResult sets this to true only around pop.dismiss() for results 16, 17 and 300.
     * That makes the dismiss listener return early, so the screen stays open and can reopen the
     * popup.
     */
    private boolean isPaySusses;
    /**
     * Becomes true once a preview reply has been parsed. Until then, setAddOrder returns without
     * any message, so tapping qzf before the data arrives does nothing.
     */
    private boolean isGoodsDataLoadSusses;
    private boolean isShowBonusDialog;
    /**
     * Set by the mode 2 reply. The submit checks for fy, cjkj and llp read it, as do the
     * rechargeHint click and the 14 result. It stays null until the first mode 2 success.
     */
    CheckPaySwitchInfo info;
    CountdownView countdownView;
    /**
     * MyDialog.popupDialog returns these prompts. The confirm and cancel cases in onClick check
     * which one is showing, in the order BC, SM, AddBC, to decide which screen to open.
     */
    PopupWindow popupWindowAddBC;//添加银行卡弹出窗口信息
    PopupWindow popupWindowBC;//完善银行卡信息
    PopupWindow popupWindowSM;
    @ViewInject(R.id.add)
    public LinearLayout add;
    /**
     * Static, so it is shared by every instance of this activity. Each analysisContent call
     * replaces it, and onDestroy sets it to null.
     */
    public static SHListener shListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmanorder);
        // Views must be injected before the next two calls, because both use
        // linearlayout_root_title. initialize then reads the injected views.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(ConfirmAnOrderActivity.this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();//初始化
    }

    /**
     * Returns a listener that measures the part of the display below the window's visible frame,
     * as heightPixels minus r.bottom. When that part is not zero, it moves contentView's top
     * margin up by half of it, from the stored top field. Example: heightPixels 1920 and r.bottom
     * 1120 give 800 hidden pixels, so the margin becomes top - 400. When the part is zero, the
     * margin is simply top. The left, top, right and bottom fields come from popWindow.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int mainInvisibleHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if(mainInvisibleHeight !=0 )
                {
                    // 放在View可视区域垂直居中的位置
                    layoutParams.setMargins(left, top - mainInvisibleHeight/2, right, bottom);
                }
                else
                {
                    layoutParams.setMargins(left, top + mainInvisibleHeight/2, right, bottom);
                }
                contentView.setLayoutParams(layoutParams);
            }
        };
    }

    /**
     * popWindow copies these from the popup root's position right after inflation, before the root
     * has been laid out. The layout listener then uses them as base margins.
     */
    int left = 0;
    int right = 0;
    int top = 0;
    int bottom = 0;
    /**
     * setData must run before setLoadData, because the request sends the goods fields that setData
     * reads. Success mode 0 calls adapter.notifyDataSetChanged, and setListViewData creates that
     * adapter. typeSelect is created last, anchored to linearLayout_root, for the coupon picker.
     */
    private void initialize() {
        setData();//接受数据
        setLoadData();//配载数据
        setTitle();//设置标题
        setListViewData();
        setGridView();
        typeSelect = new CouponSelectPopwindow(ConfirmAnOrderActivity.this, linearLayout_root);
    }

    public void setTitle() {
        title.setText("确认订单");
    }

    /**
     * 接受数据
     */
    public void setData() {
        // Expects the starting intent to carry extras. Without extras, getExtras returns null and
        // the next line throws. Any missing key is read as null and is sent as such.
        Bundle extras = getIntent().getExtras();
        goods_ids = extras.getString("goods_ids");
        goods_spec_ids = extras.getString("goods_spec_ids");
        goods_num = extras.getString("goods_num");
    }

    /**
     * Callers: setLoadData passes 1 while the preview loads, mode 0 failures and empty or error
     * replies pass 0, and a parsed preview passes 2.
     */
    public void setReloadState(int a) {
        // 1 shows loading, 2 hides both panels, and 0 or any other value shows reload. 0 also
        // hides the loading panel.
        switch (a) {
            case 0:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 为ListView配置数据
     */
    public void setListViewData() {
        // The list is cleared in place rather than replaced, because the adapter keeps this list
        // object and analysisContent fills the same one later.
        orderGoodsInfos.clear();
        adapter = new ConfirmAnOrderLVAdapter(orderGoodsInfos, this);
        listView.setAdapter(adapter);
    }

    /**
     * 为GridView配置数据
     */
    public void setGridView() {
        // Only empties the list here. The grid and its adapter are built in popWindow after a mode
        // 2 reply has filled the list.
        paySwitchInfos.clear();
    }

    /**
     * 设置ListView 内容部分高度
     */
    public void setContetOneHeight() {
        // Adds up the measured height of every row and fixes the ListView's height to that total,
        // so the list inside MyScrollView is as tall as all its rows. Example: three shop rows of
        // 200 px each give a height of 600. Success calls this after each parsed preview, once the
        // adapter has been notified. It ends by refreshing the totals through setMoney.
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height.
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
        scrollview.setFocusable(true);
        scrollview.setFocusableInTouchMode(true);
        scrollview.requestFocus();
        setMoney();
    }

    public void setAll() {}

    /**
     * 支付弹出窗口
     */
    public void popWindow(final String order_id,final String money, final String user_money) {
        // The guard prevents a second popup while one is showing. In that case the call does
        // nothing and the new order_id and amounts are not shown.
        if(pop==null||!pop.isShowing()){
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View pop_view = layoutInflater.inflate(R.layout.pop_confirmanorder_pay, null);
            LinearLayout linearLayout_root = (LinearLayout) pop_view.findViewById(R.id.linearLayout_root_pop);
            left = linearLayout_root.getLeft();
            right = linearLayout_root.getRight();
            top = linearLayout_root.getTop();
            bottom = linearLayout_root.getBottom();
            // Adds a global layout listener to the decor view each time a popup is built. The
            // listener then repositions the popup root whenever the visible frame changes, such as
            // when the keyboard opens for the password field.
            View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, linearLayout_root));
            DisplayMetrics display = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(display);
            // The popup is sized to the full display in pixels, so the translucent background
            // drawable covers the whole screen behind the dialog content.
            pop = new PopupWindow(pop_view, display.widthPixels, display.heightPixels);
            //先决条件，不然不会响应点击事件
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new ColorDrawable(0x68000000));
            pop.showAtLocation(pop_view, Gravity.TOP, 0, 0);
            // The grid shows the paySwitchInfos that mode 2 filled before calling this method.
            // setGridViewHeight then fixes the grid's height so every row is visible.
            GridView gridView = (GridView) pop_view.findViewById(R.id.gridView);
            payAdapter = new ConfirmAnOrderGVAdapter(paySwitchInfos, this, "ConfirmAnOrderActivity", null);
            gridView.setAdapter(payAdapter);
            setGridViewHeight(gridView, payAdapter);
            final LinearLayout seckill = (LinearLayout) pop_view.findViewById(R.id.seckill);
            countdownView = (CountdownView) pop_view.findViewById(R.id.countdownView);
            // 支付剩余时间倒计时
            if (0 < pay_surplus_time) {
                // Turns the remaining seconds into an absolute deadline in milliseconds. Example:
                // 90 seconds gives the current time + 90000.
                final long time = System.currentTimeMillis() + pay_surplus_time * 1000;
                seckill.setVisibility(View.VISIBLE);
                countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (0 < time) {
                            // The remaining time is computed again when the view attaches, so the
                            // delay between building the popup and showing it comes off the
                            // countdown.
                            countdownView.start(time - System.currentTimeMillis());
                        } else {
                            countdownView.stop();
                            countdownView.allShowZero();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Stops the timer when the view leaves the window, and onDestroy stops it
                        // too.
                        countdownView.stop();
                    }
                });
                // When time runs out, the row is hidden, pay_surplus_time is zeroed so later
                // popups skip the countdown, and the popup is dismissed. Dismissing runs the
                // dismiss listener below.
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        seckill.setVisibility(View.GONE);
                        pay_surplus_time = 0;
                        if (pop != null && pop.isShowing()) {
                            pop.dismiss();
                        }
                    }
                });
                countdownView.setShowBg(false);
            } else {
                seckill.setVisibility(View.GONE);
            }
            final Button submit_pay = (Button) pop_view.findViewById(R.id.submit_pay);
            final LinearLayout linearLayout_rechargeHint = (LinearLayout) pop_view.findViewById(R.id.linearLayout_rechargeHint);
            final LinearLayout linearLayout_password = (LinearLayout) pop_view.findViewById(R.id.linearLayout_password);
            final EditText password = (EditText) pop_view.findViewById(R.id.password);
            // Unless isPaySusses is set, every dismissal opens OrderFormActivity with index 1
            // (request 711) and finishes this screen. Dismissals come from the close icon, an
            // outside tap, the end of the countdown, the LianLian result or a finished payment.
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(isPaySusses){ return;}
                    try {
                        double realMoney = 238;
                        double buyMoney = Double.parseDouble(money);
                        if(realMoney>buyMoney){
                            isShowBonusDialog = false;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    /**
                     * 跳转到待付款订单页面
                     */
                    Intent intent = new Intent(ConfirmAnOrderActivity.this, OrderFormActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 711);
                    ConfirmAnOrderActivity.this.finish();
                }
            });
            /**
             * 本类接口监听
             */
            this.setOnPayListener(new ConfirmAnOrderActivity.PayListener() {
                @Override
                public void onCreate(String type) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        inputManager.hideSoftInputFromWindow(password.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        password.clearFocus();
                    }
                    // An empty type id is ignored, and the tag and selection stay as they were.
                    if(!TextUtils.isEmpty(type)){
                        submit_pay.setTag(type);
                        Boolean isRe = false;
                        for (PaySwitchInfo item : paySwitchInfos) {
                            if(type.equals(item.getId())){
                                if(!item.getState()){
                                    item.setState(true);
                                    isRe = true;
                                }
                            }else {
                                item.setState(false);
                            }
                        }
                        if(isRe){
                            payAdapter.notifyDataSetChanged();
                            // For balance payment, the amount due is compared with the balance.
                            // Example: money "120.50" and user_money "100" hide the password row,
                            // show the recharge hint and set needMoney to "20.50". A balance of
                            // "150" shows the password row instead. Both values go through
                            // Double.parseDouble, which throws on text that is not a number.
                            if("yezf".equals(type)){
                                /*验证用户支付密码*/
                                double realMoney = Double.parseDouble(money);
                                double buyMoney = Double.parseDouble(user_money);
                                if(buyMoney >= realMoney){
                                    linearLayout_password.setVisibility(View.VISIBLE);
                                    linearLayout_rechargeHint.setVisibility(View.GONE);
                                }else {
                                    linearLayout_password.setVisibility(View.GONE);
                                    linearLayout_rechargeHint.setVisibility(View.VISIBLE);

                                    // The shortfall is formatted with two decimals, so 20.5
                                    // becomes "20.50". When the rechargeHint is clicked, this
                                    // value is passed to RechargeActivity as "value".
                                    double a = realMoney - buyMoney;
                                    if(a>0){
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        String thisKeyMon = df.format(a);
                                        needMoney = thisKeyMon;
                                    }
                                }
                            }else {
                                // Any type other than "yezf" hides both the password row and the
                                // recharge hint.
                                linearLayout_password.setVisibility(View.GONE);
                                linearLayout_rechargeHint.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            ((TextView) pop_view.findViewById(R.id.money)).setText("￥" + money);
            ((TextView) pop_view.findViewById(R.id.user_money)).setText("￥" + user_money);
            TextView rechargeHint = (TextView) pop_view.findViewById(R.id.rechargeHint);
            String content_one = "<u>点击前往充值</u>";
            rechargeHint.setText(Html.fromHtml(content_one));
            // These three views belong to the popup and are wired here with
            // setOnClickListener(this), so their clicks reach the activity's onClick switch.
            rechargeHint.setOnClickListener(this);
            TextView passwordHint = (TextView) pop_view.findViewById(R.id.passwordHint);
            String content_two = "<u>忘记支付密码？</u>";
            passwordHint.setText(Html.fromHtml(content_two));
            passwordHint.setOnClickListener(this);
            ImageView imageView_x = (ImageView) pop_view.findViewById(R.id.imageView_x);
            imageView_x.setOnClickListener(this);
            // Tapping the popup background only hides the keyboard and clears focus from the
            // password field. It does not dismiss the popup.
            pop_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        inputManager.hideSoftInputFromWindow(password.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        password.clearFocus();
                    }
                }
            });
            // Sends the tagged type to pay with the server type code: yezf gives "0" (with the
            // password), zfb gives "1", gfb gives "6", fy gives "9", cjkj gives "7" and llp gives
            // "10". A tag matching none of these, such as yfbwx, sends nothing. Without a tag, a
            // prompt asks for a payment method.
            submit_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String payType = (String)view.getTag();
                    if(TextUtils.isEmpty(payType)){
                        MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","请选择支付方式","","确定",true,false);
                        return;
                    }
                    // Set to true only for balance payment, false for every other type.
                    isShowBonusDialog = "yezf".equals(payType);
                    if("yezf".equals(payType)){
                        /*验证用户支付密码*/
                        double realMoney = Double.parseDouble(money);
                        double buyMoney = Double.parseDouble(user_money);
                        if(buyMoney >= realMoney){
                            String pay_psw = password.getText().toString();
                            if(TextUtils.isEmpty(pay_psw)) {
                                MyDialog.popupDialog(ConfirmAnOrderActivity.this, ConfirmAnOrderActivity.this, "提示", "请输入支付密码", "", "确定",true,false);
                            }else {
                                pay(order_id,"0",pay_psw,submit_pay);
                            }
                        }else {
                            MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","余额不够请充值","","确定",true,false);
                        }
                    }else if("zfb".equals(payType)){
                        pay(order_id,"1","",submit_pay);
                    }else if("gfb".equals(payType)){
                        pay(order_id,"6","",submit_pay);
                    }else if("fy".equals(payType)){
                        // Before paying, the fy, cjkj and llp types each check info in order.
                        // RealName "N" keeps a real-name prompt in popupWindowSM. is_bank_mobile
                        // "0" shows an add-card prompt when BankCard is empty or "N", and a
                        // complete-card prompt otherwise. pay runs only when both checks pass.
                        if("N".equals(info.getRealName())){//没有实名认证
                            popupWindowSM = MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","请前往实名认证","取消","确定",false,false);
                            return;
                        }
                        if("0".equals(info.getIs_bank_mobile())){//未添加银行卡
                            if(TextUtils.isEmpty(info.getBankCard())||("N".equals(info.getBankCard()))){//是否已有银行卡
                                popupWindowAddBC = MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","请前往添加银行卡","取消","确定",false,false);
                            }else {
                                popupWindowBC = MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","请完善银行卡信息","取消","确定",false,false);
                            }
                            return;
                        }
                        pay(order_id,"9","",submit_pay);
                    }else if("cjkj".equals(payType)){
                        if("N".equals(info.getRealName())){//没有实名认证
                            popupWindowSM = MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","请前往实名认证","取消","确定",false,false);
                            return;
                        }
                        if("0".equals(info.getIs_bank_mobile())){//未添加银行卡
                            if(TextUtils.isEmpty(info.getBankCard())||("N".equals(info.getBankCard()))){//是否已有银行卡
                                popupWindowAddBC = MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","请前往添加银行卡","取消","确定",false,false);
                            }else {
                                popupWindowBC = MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","请完善银行卡信息","取消","确定",false,false);
                            }
                            return;
                        }
                        pay(order_id,"7","",submit_pay);
                    }else if("llp".equals(payType)){// 连连支付
                        if("N".equals(info.getRealName())){//没有实名认证
                            popupWindowSM = MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","请前往实名认证","取消","确定",false,false);
                            return;
                        }
                        if("0".equals(info.getIs_bank_mobile())){//未添加银行卡
                            if(TextUtils.isEmpty(info.getBankCard())||("N".equals(info.getBankCard()))){//是否已有银行卡
                                popupWindowAddBC = MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","请前往添加银行卡","取消","确定",false,false);
                            }else {
                                popupWindowBC = MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","请完善银行卡信息","取消","确定",false,false);
                            }
                            return;
                        }
                        pay(order_id,"10","",submit_pay);
                    }
                }
            });
        }

    }

    /**
     * Sets the grid height to the number of rows times the first cell's measured height, with a
     * fixed 3 columns. Example: 5 items with 150 px cells give a = 1 and b = 2, so two rows and
     * 300 px. 3 items give exactly one row, 150 px. With 0 items the height is 0. The variable
     * named width holds the measured height, and every cell is taken to be as tall as the first.
     */
    public void setGridViewHeight(GridView gridView_two, ConfirmAnOrderGVAdapter adapter) {
        int totalHeight = 0;
        final int dc = 3;
        int size = adapter.getCount();
        int a = 0;
        int b = 0;
        if (size > 0) {
            View view = adapter.getView(0, null, gridView_two);
            view.measure(0, 0);
            int width = view.getMeasuredHeight();
            a = size / dc;
            b = size % dc;
            totalHeight = width * a;
            if (b > 0) {
                totalHeight += width;
            }
        }
        ViewGroup.LayoutParams params = gridView_two.getLayoutParams();
        params.height = totalHeight;
        gridView_two.setLayoutParams(params);
    }

    public void popSuccess(){}

    /**
     * 显示二维码界面
     */
    public void showQRCode() {
        // Shows the popupWindow panel with its animation and the dimming view behind it. The psfs
        // click fills popListView with a shop's shipping ways before calling this.
        linearLayout_root_pop.setBackgroundColor(Color.argb(85, 0, 0, 0));
        popupWindow.setVisibility(View.VISIBLE);
        popupWindow.startAnimation(AnimationUtils.loadAnimation(this,R.anim.pop_show));
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popwindow_show_null));
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop,OtherStatic.COLORA,OtherStatic.COLORB);
    }

    /**
     * 隐藏二维码界面
     */
    public void hideQRCode() {
        // The visibility check means the hide animations run only when the panel is showing. The
        // check matters because the view, popCancel and item-pick paths can each call this.
        if(View.GONE!=popupWindow.getVisibility()){
            linearLayout_root_pop.setBackgroundColor(Color.argb(0, 0, 0, 0));
            popupWindow.setVisibility(View.GONE);
            popupWindow.startAnimation(AnimationUtils.loadAnimation(this,R.anim.pop_hiden));
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popwindow_hiden_null));
            OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop,OtherStatic.COLORB,OtherStatic.COLORA);
        }
    }

    /**
     * 设置总金额
     */
    public void setMoney() {
        // Shows the three total strings from the last preview reply. An empty reply field shows as
        // just "￥".
        HJ.setText("￥" + all_num_price);
        money.setText("￥" + all_pay_amount);
        commission_num_price.setText("￥"+all_coupon_price);
    }

    /**
     * Matches the literal case 1 that mHandler handles.
     */
    private static final int SDK_PAY_FLAG = 1;
    String id;
    String sidding;
    /**
     * For a message with what 1, wraps the map in msg.obj in PayResult. A resultStatus of "9000"
     * becomes State 1, and any other status becomes 2. It then opens FuiouActivity for request 13,
     * which onActivityResult treats like the other finished-payment codes.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付结果码
                    int consume = 1;
                    String resultInfo = payResult.getResult();
                    String result = payResult.getResultStatus();
                    if (TextUtils.equals(result, "9000")) {
                        // 支付成功
                        consume = 1;
                    } else {
                        // 支付失败
                        consume = 2;
                    }
                    Intent intent = new Intent(ConfirmAnOrderActivity.this, FuiouActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("State", consume);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 13);
                    break;
            }
        }
    };



    /**
     * 支付宝支付，暂未实现
     */
    public void setPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // 处理返回参数
    OnResultListener mResultListener = new OnResultListener() {
        @Override
        public void onResult(JSONObject retObject) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            try {
                if (retObject.has("ret_code")) {// 支付成功-失败
                    String ret = retObject.getString("ret_code");
                    int consume = 3;
                    if (TextUtils.equals(ret, "0000")) { //支付成功
                        consume = 1;
                    } else if (TextUtils.equals(ret, "LE0000")) { //支付成功
                        consume = 1;
                    } else if (TextUtils.equals(ret, "LE0002")) { //处理中
                        consume = 1;
                    }else if (TextUtils.equals(ret, "LE0003")) {//处理中
                        consume = 1;
                    } else if (TextUtils.equals(ret, "LE1006")) { //交易取消
                        consume = 0;
                    } else {//失败
                        consume = 2;
                    }
                    Intent intent = new Intent(ConfirmAnOrderActivity.this, FuiouActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("State", consume);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 12);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 连连
     * @param info
     */
    public void setPay(final LLPayInfo info) {
        // Asks for READ_PHONE_STATE at run time. Once it is granted, the secure-pay SDK is started
        // with the gateway URL, and its outcome arrives at mResultListener. If the user denies it
        // and has chosen never to be asked again, a dialog offers the app settings. A plain denial
        // only asks the user to try again.
        AndPermission.with(ConfirmAnOrderActivity.this).permission(Manifest.permission.READ_PHONE_STATE).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                SecurePayService.securePay(ConfirmAnOrderActivity.this,
                        info.getGateway_url(),
                        1,
                        mResultListener,
                        false);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {

                if (AndPermission.hasAlwaysDeniedPermission(ConfirmAnOrderActivity.this, permissions)) {
                    MyDialog.popupDialog(ConfirmAnOrderActivity.this, ConfirmAnOrderActivity.this, "提示", "没有访问手机识别码权限", "取消", "去设置", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 前往设置中授权
                            AndPermission.permissionSetting(ConfirmAnOrderActivity.this).execute();
                        }
                    });
                } else {
                    MyDialog.popupDialog(ConfirmAnOrderActivity.this, ConfirmAnOrderActivity.this, "提示", "没有访问手机识别码权限，请重新操作", "", "确定", true, false);
                }
            }
        }).start();
    }

    /**
     * Copies each field of the reply into a map, under the key names the GopayByWap screen
     * receives as "AuthInfo". The sign is stored under "sign_value" and read from getSignValue.
     * The result comes back as request 12.
     */
    public void setPay(GopayInfo info) {
        HashMap<String, String> AuthInfo = new HashMap<String, String>();
        AuthInfo.put("backgroundMerUrl", info.getBackgroundMerUrl());
        AuthInfo.put("buyerContact", info.getBuyerContact());
        AuthInfo.put("buyerName", info.getBuyerName());
        AuthInfo.put("charset", info.getCharset());
        AuthInfo.put("currencyType", info.getCurrencyType());
        AuthInfo.put("feeAmt", info.getFeeAmt());
        AuthInfo.put("frontMerUrl", info.getFrontMerUrl());
        AuthInfo.put("goodsDetail", info.getGoodsDetail());
        AuthInfo.put("goodsName", info.getGoodsName());
        AuthInfo.put("isRepeatSubmit", info.getIsRepeatSubmit());
        AuthInfo.put("language", info.getLanguage());
        AuthInfo.put("merOrderNum", info.getMerOrderNum());
        AuthInfo.put("merRemark", info.getMerRemark());
        AuthInfo.put("merchantID", info.getMerchantID());
        AuthInfo.put("mobileSighValue", info.getMobileSighValue());
        AuthInfo.put("signType", info.getSignType());
        AuthInfo.put("sign_value", info.getSignValue());
        AuthInfo.put("tranAmt", info.getTranAmt());
        AuthInfo.put("tranCode", info.getTranCode());
        AuthInfo.put("tranDateTime", info.getTranDateTime());
        AuthInfo.put("tranIP", info.getTranIP());
        AuthInfo.put("version", info.getVersion());
        AuthInfo.put("virCardNoIn", info.getVirCardNoIn());
        Intent intent = new Intent(ConfirmAnOrderActivity.this, GopayByWap.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AuthInfo", AuthInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 12);
    }

    /**
     * 设置店铺配送方式
     */
    public void setShoppingMoney(String sid,String id,String weight,String shopNum,String name){
        // Stores the chosen way on the first shop whose sid matches. An empty sid skips this step
        // but still rebuilds the string and reloads.
        if(!TextUtils.isEmpty(sid)){
            for (OrderGoodsInfo info:orderGoodsInfos){
                if(sid.equals(info.getSid())){
                    info.setDefaultShippingWayInfo(new ShippingWayInfo(id,name));
                    break;
                }
            }
        }
        delivery_id = "";
        // Example: three shops, the first with way id "3", the second with no way and the third
        // with a way whose id is empty, give "3_0_0". The "_" goes only between entries, so there
        // is none at the end.
        for (int i=0;i<orderGoodsInfos.size();i++){
            OrderGoodsInfo info = orderGoodsInfos.get(i);
            ShippingWayInfo way = info.getDefaultShippingWayInfo();
            if(way!=null){
                String key = way.getId();
                if(!TextUtils.isEmpty(key)){
                    delivery_id += key;
                }else {
                    delivery_id += "0";
                }
            }else {
                delivery_id += "0";
            }
            if(i < orderGoodsInfos.size()-1){
                delivery_id = delivery_id + "_";
            }
        }

        // Reloads the preview so the server can recompute freight and totals for the new
        // delivery_id.
        setLoadDataTwo();
    }

    /**
     * 配载数据
     */
    public void setLoadData() {
        // Full load, mode 0. It shows the loading panel and sends the current delivery_id and
        // shipp_id, both "" on first entry, and no coupon_ids. It is also used by the reload views
        // and the 704 result with code 2.
        setReloadState(1);
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_ConfirmOrder);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("goods_ids", goods_ids);
        params.put("goods_spec_ids", goods_spec_ids);
        params.put("goods_num", goods_num);
        params.put("delivery_id", delivery_id);
        params.put("shipping_address_id", shipp_id);
        // Mode 0 passes no objects, so its Success and Failure branches read none.
        getKeep(null, url, params, 0, null, this);
    }

    /**
     * 拼接各店铺所选优惠券ID，以"_"分隔，未选为"0"
     */
    public String getCouponID(){
        // Joins each shop's chosen coupon id with "_", using "0" for shops without one. Example:
        // chosen ids "12", "" and "7" give "12_0_7". With no shops the loop adds nothing, and the
        // check after it returns "0".
        String key = "";
        for (int i=0;i< orderGoodsInfos.size();i++){
            OrderGoodsInfo info = orderGoodsInfos.get(i);
            String coupon_chosen_id = info.getCoupon_chosen_id();
            if(TextUtils.isEmpty(key)){
                if(TextUtils.isEmpty(coupon_chosen_id)){
                    key = "0";
                }else {
                    key = coupon_chosen_id;
                }
            }else {
                if(TextUtils.isEmpty(coupon_chosen_id)){
                    key = key + "_0";
                }else {
                    key += "_"+coupon_chosen_id;
                }
            }
        }
        if(TextUtils.isEmpty(key)){
            key = "0";
        }
        return key;
    }

    /**
     * 按当前地址、配送方式和优惠券重新加载订单数据
     */
    public void setLoadDataTwo() {
        /**
         * 以地址的第一条数据为默认地址
         */
        shipp_id = "";
        // The first address is taken as the shipping address. With an empty list shipp_id stays
        // "", and a prompt replaces the request.
        if (0 < addressInfos.size()) {
            shipp_id = addressInfos.get(0).getId();
        }
        /**
         * 如果为空，则弹出对话框
         */
        if (TextUtils.isEmpty(shipp_id)) {
            MyDialog.popupDialog(this, this, "提示", "请填写收货地址", "", "确定", true, false);
        } else {
            String coupon_ids = getCouponID();
            MyDialog myDialog = new MyDialog();
            PopupWindow popupWindow = myDialog.popupProgressDialog(ConfirmAnOrderActivity.this);
            String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_ConfirmOrder);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("goods_ids", goods_ids);
            params.put("goods_spec_ids", goods_spec_ids);
            params.put("goods_num", goods_num);
            params.put("delivery_id", delivery_id);
            params.put("shipping_address_id", shipp_id);
            params.put("coupon_ids", coupon_ids);
            // The progress popup goes in objects[0]. Success mode 1 handles the reply only while
            // that popup is still showing, so a reply that arrives after the popup was dismissed
            // is dropped.
            getKeep(null, url, params, 1, new Object[]{popupWindow}, this);
        }
    }

    /**
     * 查询当前支付开关状态
     * @param popupWindow
     */
    public void setCheckPaySwitch(PopupWindow popupWindow,String order_id,String actualPay) {
        // Mode 2. objects holds the progress popup, the order id and the amount, and Success
        // passes the last two to popWindow as order_id and money.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CheckPaySwitch);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 2, new Object[]{popupWindow,order_id,actualPay}, this);
    }

    /**
     * 提交信息，生成订单
     */
    public void setAddOrder() {
        /**
         * 信息还没有加载完成
         */
        if(!isGoodsDataLoadSusses){
            // Does nothing until a preview has been parsed.
            return;
        }
        /**
         * 以地址的第一条数据为默认地址
         */
        String default_id = "";
        if (0 < addressInfos.size()) {
            default_id = addressInfos.get(0).getId();
        }
        /**
         * 如果为空，则弹出对话框
         */
        if (TextUtils.isEmpty(default_id)) {
            MyDialog.popupDialog(this, this, "提示", "请填写收货地址", "", "确定", true, false);
        } else {
            // Builds parallel JSON arrays. coupon_ids, shipp_ids and remarks get one entry per
            // shop. goods_ids, nums and specs_ids get one entry per item, across every shop in
            // list order. Example: shop A with two items and shop B with one give three goods_ids
            // and two shipp_ids.
            JSONArray jsonArrayNums = new JSONArray();//购买num
            JSONArray jsonArrayShipp_ids = new JSONArray();//配送方式id
            JSONArray jsonArrayRemarks = new JSONArray();//备注
            JSONArray jsonArraySpecs_ids = new JSONArray();
            JSONArray jsonArrayGoods_ids = new JSONArray();
            JSONArray jsonArrayCoupon_ids = new JSONArray();
            for (OrderGoodsInfo inf:orderGoodsInfos) {
                String coupon_chosen_id = inf.getCoupon_chosen_id();
                // A shop without a chosen coupon still adds an entry, the empty string, so the
                // per-shop arrays stay the same length.
                jsonArrayCoupon_ids.put(coupon_chosen_id);
                List<OrderGoodsIsGoodsInfo> goods = inf.getGoods();
                if(0<goods.size()){
                    for (OrderGoodsIsGoodsInfo go:goods) {
                        String id =  go.getId();
                        jsonArrayGoods_ids.put(id);

                        String num = go.getNum();
                        jsonArrayNums.put(num);

                        String specs_ids = go.getSpec_goods_id();
                        // An item without a spec id is sent as "0".
                        if(TextUtils.isEmpty(specs_ids)){
                            jsonArraySpecs_ids.put("0");
                        }else {
                            jsonArraySpecs_ids.put(specs_ids);
                        }
                    }
                }
                String shipping_way_id = inf.getShipping_way_id();
                // Stops at the first shop without a shipping way, before qzf is disabled or
                // anything is sent. The arrays built so far are thrown away.
                if(TextUtils.isEmpty(shipping_way_id)){
                    MyDialog.popupDialog(ConfirmAnOrderActivity.this,ConfirmAnOrderActivity.this,"提示","请选择配送方式","","确定",true,false);
                    return;
                }
                jsonArrayShipp_ids.put(shipping_way_id);
                String message = inf.getMessage();
                jsonArrayRemarks.put(message);
            }
            // qzf stays disabled until the progress popup is dismissed, which both the success and
            // failure handlers do. This blocks a second submission while the request is running.
            qzf.setEnabled(false);
            MyDialog myDialog = new MyDialog();
            final PopupWindow popupWindow = myDialog.popupProgressDialog(ConfirmAnOrderActivity.this);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    qzf.setEnabled(true);
                }
            });
            /*添加订单*/
            String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_AddOrder);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("nums", jsonArrayNums.toString());
            params.put("shipp_ids", jsonArrayShipp_ids.toString());
            params.put("default_id", default_id);
            params.put("remarks", jsonArrayRemarks.toString());//备注数据源
            params.put("specs_ids", jsonArraySpecs_ids.toString());
            params.put("goods_ids", jsonArrayGoods_ids.toString());
            params.put("coupon_ids", jsonArrayCoupon_ids.toString());
            getKeep(null, url, params, 3, new Object[]{popupWindow}, this);
        }
    }


    /**
     * Disables the submit button until the progress popup closes. It sends the mode 4 request with
     * the server type in objects[1], and Success uses that to choose the follow-up flow. Only type
     * "0" passes a password. The other types send "".
     */
    public void pay(String order_id,String type,String pay_password, final Button submit_pay) {
        if(null!=submit_pay){submit_pay.setEnabled(false);}
        MyDialog myDialog = new MyDialog();
        final PopupWindow popupWindow = myDialog.popupProgressDialog(ConfirmAnOrderActivity.this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(null!=submit_pay){submit_pay.setEnabled(true);}
            }
        });
        /*调取支付接口*/
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_OrderPay);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_num", order_id);
        params.put("type", type);
        params.put("pay_passwd", pay_password);
        getKeep(null, url, params, 4, new Object[]{popupWindow,type}, this);
    }

    /**
     * 处理页面返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 11 comes back from CashierDeskActivity and opens the order list at index 1.
            case 11:
                Intent intent = new Intent(this, OrderFormActivity.class);
                Bundle bundle  = new Bundle();
                bundle.putInt("index",1);
                intent.putExtras(bundle);
                startActivityForResult(intent,711);
                break;
            // These codes come back from the payment screens. Dismissing pop here runs its
            // listener, since isPaySusses is false, which opens the order list and finishes this
            // screen. setResult(1) is set first.
            case 12:
            case 13:
            case 15:
            case 20:
            case 30:
                if(null!=pop&&pop.isShowing()){ pop.dismiss();}
                setResult(1);
                popSuccess();
                break;
            case 14:
                // After real-name verification succeeds, the cached info is marked "Y", so the
                // next submit passes that check without a new query.
                if(1 == resultCode){
                    info.setRealName("Y");
                }
                break;
            case 16:
                // After a card is added, the popup is closed with isPaySusses set so the screen
                // stays open. The pay switches are then queried again with the saved order_id and
                // popMoney, which reopens the popup with fresh balance and card details. Cases 17
                // and 300 do the same.
                if(1 == resultCode){
                    if(null!=pop&&pop.isShowing()){ isPaySusses = true; pop.dismiss(); isPaySusses = false;}
                    setResult(1);
                    MyDialog myDialog = new MyDialog();
                    PopupWindow popupWindow = myDialog.popupProgressDialog(ConfirmAnOrderActivity.this);
                    setCheckPaySwitch(popupWindow,order_id,popMoney);//查询当前支付开关状态
                }
                break;
            case 17:
                if(1 == resultCode){
                    if(null!=pop&&pop.isShowing()){ isPaySusses = true; pop.dismiss(); isPaySusses = false;}
                    setResult(1);
                    MyDialog myDialog = new MyDialog();
                    PopupWindow popupWindow = myDialog.popupProgressDialog(ConfirmAnOrderActivity.this);
                    setCheckPaySwitch(popupWindow,order_id,popMoney);//查询当前支付开关状态
                }
                break;
            case 300:
                if(1 == resultCode){
                    if(null!=pop&&pop.isShowing()){ isPaySusses = true; pop.dismiss(); isPaySusses = false;}
                    setResult(1);
                    MyDialog myDialog = new MyDialog();
                    PopupWindow popupWindow = myDialog.popupProgressDialog(ConfirmAnOrderActivity.this);
                    setCheckPaySwitch(popupWindow,order_id,popMoney);//查询当前支付开关状态
                }
                break;
            case 711:
                // Opens the "center" deep link through OtherStatic.jumpAction and closes this
                // screen.
                OtherStatic.jumpAction("xm://xianmai?action=center",this);
                finish();
                break;
            case 703:
                // AddSiteActivity returned a new address. The list is replaced by that one entry,
                // and the preview reloads. The constructor slots that analysisAddressContent fills
                // with province, city and district codes get the literal words "province", "city"
                // and "district" here, while the name slots get the returned text.
                if (1 == resultCode) {
                    Bundle extras = data.getExtras();
                    String id = extras.getString("id");
                    String con = extras.getString("con");
                    String mob = extras.getString("mob");
                    String province = extras.getString("province");
                    String city = extras.getString("city");
                    String area = extras.getString("area");
                    String address = extras.getString("address");
                    addressInfos.clear();
                    AddressInfo addressInfo = new AddressInfo(id, con, "province", province, "city", city, "district", area, address, mob);
                    addressInfos.add(addressInfo);
                    consigne.setText(addressInfo.getConsigne());//收件人
                    mobile.setText(addressInfo.getMobile());//电话
                    province_city_area.setText(addressInfo.getProvince_name() + addressInfo.getCity_name() +
                            addressInfo.getDistrict_name() + addressInfo.getAddress());
                    add.setVisibility(View.GONE);
                    setLoadDataTwo();
                }
                break;
            case 704:
                // AddressAdminActivity returned. With code 1 and an id that differs from the
                // current first address, the labels are set from the extras and the preview
                // reloads. An existing first entry gets only the new id, and an empty list gets a
                // new entry. The same id changes nothing. Code 2 runs a full setLoadData.
                if (1 == resultCode) {
                    Bundle extras = data.getExtras();
                    String id = extras.getString("id");
                    String sdd = "";
                    if (0 < addressInfos.size()) {
                        sdd = addressInfos.get(0).getId();
                    }
                     if (!sdd.equals(id)) {
                        String con = extras.getString("con");
                        String mob = extras.getString("mob");
                        String address = extras.getString("address");
                        consigne.setText(con);//收件人
                        mobile.setText(mob);//电话
                        province_city_area.setText(address);//收件地址
                        add.setVisibility(View.GONE);
                        if (0 < addressInfos.size()) {
                            addressInfos.get(0).setId(id);
                        } else {
                            addressInfos.add(new AddressInfo(id, con, "", "", "", "", "", "", address, mob));
                        }
                        setLoadDataTwo();
                    }
                } else if (2 == resultCode) {
                    setLoadData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void Failure(Message msg, int mode, Throwable error, Object[] objects) {
        switch (mode) {
            case 0:
                setReloadState(0);
                Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                break;
            case 1:
                PopupWindow popupWindow = null;
                if (null != objects) {
                    if (0 < objects.length) {
                        popupWindow = (PopupWindow) objects[0];
                    }
                }
                if (null != popupWindow) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 2:
                PopupWindow popupWindow_three = null;
                if (null != objects) {
                    if (0 < objects.length) {
                        popupWindow_three = (PopupWindow) objects[0];
                    }
                }
                if (null != popupWindow_three) {
                    if (popupWindow_three.isShowing()) {
                        popupWindow_three.dismiss();
                        Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 3:
                PopupWindow popupWindow_four = null;
                if (null != objects) {
                    if (0 < objects.length) {
                        popupWindow_four = (PopupWindow) objects[0];
                    }
                }
                if (null != popupWindow_four) {
                    if (popupWindow_four.isShowing()) {
                        popupWindow_four.dismiss();
                        Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 4:
                PopupWindow popupWindow_five = null;
                if (null != objects) {
                    if (0 < objects.length) {
                        popupWindow_five = (PopupWindow) objects[0];
                    }
                }
                if (null != popupWindow_five) {
                    if (popupWindow_five.isShowing()) {
                        popupWindow_five.dismiss();
                        Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The shortfall computed by the PayListener, passed to RechargeActivity. It keeps the last
     * computed value until the next shortfall replaces it.
     */
    String needMoney = "";
    @Override
    public void Success(Message msg, int mode, String result, Object[] objects) {
        Boolean state = true;
        Boolean error = true;
        switch (mode) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        String data = jsonObject.getString("data");
                        // An empty data field leaves error true, so the reload panel is shown.
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject dataObject = new JSONObject(data);
                            /*所在地*/
                            JSONArray default_address = dataObject.getJSONArray("default_address");
                            analysisAddressContent(default_address);
                            if (0 < addressInfos.size()) {
                                AddressInfo addressInfo = addressInfos.get(0);
                                consigne.setText(addressInfo.getConsigne());//收件人
                                mobile.setText(addressInfo.getMobile());//电话
                                province_city_area.setText(addressInfo.getProvince_name() + addressInfo.getCity_name() +
                                        addressInfo.getDistrict_name() + addressInfo.getAddress());
                                add.setVisibility(View.GONE);
                            } else {
                                add.setVisibility(View.VISIBLE);
                            }
                            JSONArray order_goods = dataObject.getJSONArray("order_goods");
                            analysisContent(order_goods);
                            all_num_price = dataObject.getString("all_num_price");//商品总金额
                            all_coupon_price = dataObject.getString("all_coupon_price");//优惠劵总金额
                            all_pay_amount = dataObject.getString("all_pay_amount");
                            // Only mode 0 reads the time limit, so a mode 1 reload keeps the
                            // previous value.
                            if (dataObject.has("pay_surplus_time")) {
                                pay_surplus_time = dataObject.getInt("pay_surplus_time");
                            }
                            // The order matters: the lists are refilled, then the adapter is
                            // notified, then setContetOneHeight measures rows through that adapter
                            // and refreshes the totals.
                            adapter.notifyDataSetChanged();
                            error = false;
                            setYJ();
                            setContetOneHeight();
                            isGoodsDataLoadSusses = true;
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(ConfirmAnOrderActivity.this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(ConfirmAnOrderActivity.this, this, "提示", message, "", "确定", error, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (error) {
                    setReloadState(0);
                } else {
                    setReloadState(2);
                }
                break;
            case 1:
                PopupWindow popupWindow = null;
                if (null != objects) {
                    if (0 < objects.length) {
                        popupWindow = (PopupWindow) objects[0];
                    }
                }
                // Same parsing as mode 0, but it runs only while the progress popup is showing, it
                // does not touch the loading panels and it does not read pay_surplus_time.
                if (null != popupWindow) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if ("1000".equals(code)) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject dataObject = new JSONObject(data);
                                    /*所在地*/
                                    analysisAddressContent(dataObject.getJSONArray("default_address"));
                                    if (0 < addressInfos.size()) {
                                        AddressInfo addressInfo = addressInfos.get(0);
                                        consigne.setText(addressInfo.getConsigne());//收件人
                                        mobile.setText(addressInfo.getMobile());//电话
                                        province_city_area.setText(addressInfo.getProvince_name() + addressInfo.getCity_name() +
                                                addressInfo.getDistrict_name() + addressInfo.getAddress());
                                        add.setVisibility(View.GONE);
                                    } else {
                                        add.setVisibility(View.VISIBLE);
                                    }
                                    analysisContent(dataObject.getJSONArray("order_goods"));
                                    all_num_price = dataObject.getString("all_num_price");//商品总金额
                                    all_coupon_price = dataObject.getString("all_coupon_price");//优惠劵总金额
                                    all_pay_amount = dataObject.getString("all_pay_amount");
                                    adapter.notifyDataSetChanged();
                                    error = false;
                                    setYJ();
                                    setContetOneHeight();
                                    isGoodsDataLoadSusses = true;
                                }
                            } else if ("5001".equals(code)) {
                                MyDialog.popupForbidden(ConfirmAnOrderActivity.this, this, "提示", message, "立即更新");
                            } else {
                                MyDialog.popupDialog(ConfirmAnOrderActivity.this, this, "提示", message, "", "确定", error, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 2:
                PopupWindow popupWindow_three = null;
                if (null != objects) {
                    if (0 < objects.length) {
                        popupWindow_three = (PopupWindow) objects[0];
                    }
                }
                if (null != popupWindow_three) {
                    if (popupWindow_three.isShowing()) {
                        popupWindow_three.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if ("1000".equals(code)) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject dataObject = new JSONObject(data);
                                    // Every listed key must be present, or getString throws. The
                                    // catch below then skips the popup entirely.
                                    info = new CheckPaySwitchInfo(dataObject.getString("appalipay"),
                                            dataObject.getString("appalipay_img"),
                                            dataObject.getString("appalipay_operation"),
                                            dataObject.getString("appguofubaoalipay"),
                                            dataObject.getString("appguofubaoalipay_img"),
                                            dataObject.getString("appguofubaoalipay_operation"),
                                            dataObject.getString("appchangpay"),
                                            dataObject.getString("appchangpay_img"),
                                            dataObject.getString("appchangpay_operation"),
                                            dataObject.getString("appyinfubaowechatpay"),
                                            dataObject.getString("appyinfubaowechatpay_img"),
                                            dataObject.getString("appyinfubaowechatpay_operation"),
                                            dataObject.getString("is_bank_mobile"),
                                            dataObject.getString("RealName"),
                                            dataObject.getString("Personal"),
                                            dataObject.getString("BankCard"),
                                            dataObject.getString("user_money"),
                                            dataObject.getString("appfuiou"),
                                            dataObject.getString("appfuiou_img"),
                                            dataObject.getString("appfuiou_operation"),
                                            dataObject.getString("repeatpay"),
                                            dataObject.getString("repeatpay_img"),
                                            dataObject.getString("repeatpay_operation")
                                    );
                                    // Rebuilt on every query. "yezf" is added first, then each
                                    // type whose switch is "1", in this order: gfb, fy, cjkj,
                                    // yfbwx, llp. The llp entry has an empty label and shows only
                                    // its image.
                                    paySwitchInfos.clear();
                                    paySwitchInfos.add(new PaySwitchInfo("yezf","余额支付", BitmapFactory.decodeResource(getResources(),R.drawable.colourful_yezf),false));
                                    if("1".equals(info.getAppalipay())){
                                    }
                                    if("1".equals(info.getAppguofubaoalipay())){
                                        paySwitchInfos.add(new PaySwitchInfo("gfb","国付宝", BitmapFactory.decodeResource(getResources(),R.drawable.colourful_gopay),false));
                                    }
                                    if("1".equals(info.getAppfuiou())){
                                        paySwitchInfos.add(new PaySwitchInfo("fy","富友", BitmapFactory.decodeResource(getResources(),R.drawable.colourful_fuiou),false));
                                    }
                                    if("1".equals(info.getAppchangpay())){
                                        paySwitchInfos.add(new PaySwitchInfo("cjkj","畅捷快捷", BitmapFactory.decodeResource(getResources(),R.drawable.colourful_cj),false));
                                    }
                                    if("1".equals(info.getAppyinfubaowechatpay())){
                                        paySwitchInfos.add(new PaySwitchInfo("yfbwx","银付宝微信", BitmapFactory.decodeResource(getResources(),R.drawable.colourful_weix),false));
                                    }
                                    if("1".equals(info.getRepeatpay())){
                                        paySwitchInfos.add(new PaySwitchInfo(
                                                "llp",
                                                "",
                                                BitmapFactory.decodeResource(getResources(),R.drawable.colourful_llp1),
                                                false
                                        ));
                                    }
                                    // The order id and amount come from objects[1] and objects[2],
                                    // set by setCheckPaySwitch. When those are absent, "" is
                                    // passed.
                                    popWindow(
                                            objects!=null&&objects.length>1?(String)objects[1]:"",
                                            objects!=null&&objects.length>2?(String)objects[2]:"",
                                            dataObject.getString("user_money")
                                    );
                                }
                            } else if ("5001".equals(code)) {
                                MyDialog.popupForbidden(ConfirmAnOrderActivity.this, this, "提示", message, "立即更新");
                            } else {
                                MyDialog.popupDialog(ConfirmAnOrderActivity.this, this, "提示", message, "", "确定", error, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 3:
                PopupWindow popupWindow_four = null;
                if (null != objects) {
                    if (0 < objects.length) {
                        popupWindow_four = (PopupWindow) objects[0];
                    }
                }
                if (null != popupWindow_four) {
                    if (popupWindow_four.isShowing()) {
                        popupWindow_four.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if ("1000".equals(code)) {
                                // A created order sets result 1, stores the order number and the
                                // actual pay amount for later pay-switch queries, and opens
                                // CashierDeskActivity with type "1" (request 11).
                                setResult(1);
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject dataObject = new JSONObject(data);
                                    order_id = dataObject.getString("order_id");
                                    popMoney = dataObject.getString("actual_pay_money");
                                    Intent intent = new Intent(getActivity(), CashierDeskActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "1");
                                    bundle.putString("order_sn", order_id);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 11);
                                }
                            }else if ("5001".equals(code)) {
                                popupWindow_four.dismiss();
                                MyDialog.popupForbidden(ConfirmAnOrderActivity.this, this, "提示", message, "立即更新");
                            }else {
                                popupWindow_four.dismiss();
                                MyDialog.popupDialog(ConfirmAnOrderActivity.this, this, "提示", message, "", "确定", error, false);
                            }
                        } catch (JSONException e) {
                            popupWindow_four.dismiss();
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 4:
                PopupWindow popupWindow_five = null;
                if (null != objects) {
                    if (0 < objects.length) {
                        popupWindow_five = (PopupWindow) objects[0];
                    }
                }
                if (null != popupWindow_five) {
                    if (popupWindow_five.isShowing()) {
                        popupWindow_five.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if ("1000".equals(code)) {

                                // Sets result 1 after a successful pay request, then reads the
                                // server type from objects[1]. "0" closes the popup, and its
                                // dismiss listener then opens the order list. "1", "6" and "10" go
                                // to the matching setPay overload. "9" and "7" open a URL screen
                                // for results 30 and 15.
                                setResult(1);
                                String type = "";
                                if(null!= objects && 1 < objects.length){
                                    type = (String)objects[1];
                                }
                                if("0".equals(type)){//余额支付
                                    popSuccess();
                                    if(null!=pop&&pop.isShowing()){ pop.dismiss();}
                                }else if("1".equals(type)){
                                    String data = jsonObject.getString("data");
                                    if (!TextUtils.isEmpty(data)) {
                                        JSONObject dataObject = new JSONObject(data);
                                        String payInfo = dataObject.getString("alipay");
                                        setPay(payInfo);
                                    }
                                }else if("6".equals(type)){
                                    String data = jsonObject.getString("data");
                                    if (!TextUtils.isEmpty(data)) {
                                        JSONObject dataObject = new JSONObject(data);
                                        GopayInfo info = new GopayInfo(dataObject.getString("backgroundMerUrl"),
                                                dataObject.getString("buyerContact"),
                                                dataObject.getString("buyerName"),
                                                dataObject.getString("charset"),
                                                dataObject.getString("currencyType"),
                                                dataObject.getString("feeAmt"),
                                                dataObject.getString("frontMerUrl"),
                                                dataObject.getString("goodsDetail"),
                                                dataObject.getString("goodsName"),
                                                dataObject.getString("isRepeatSubmit"),
                                                dataObject.getString("language"),
                                                dataObject.getString("merOrderNum"),
                                                dataObject.getString("merRemark"),
                                                dataObject.getString("merchantID"),
                                                dataObject.getString("mobileSighValue"),
                                                dataObject.getString("signType"),
                                                dataObject.getString("signValue"),
                                                dataObject.getString("tranAmt"),
                                                dataObject.getString("tranCode"),
                                                dataObject.getString("tranDateTime"),
                                                dataObject.getString("tranIP"),
                                                dataObject.getString("version"),
                                                dataObject.getString("virCardNoIn"));
                                        setPay(info);
                                    }
                                }else if("9".equals(type)){
                                    String data = jsonObject.getString("data");
                                    if (!TextUtils.isEmpty(data)) {
                                        JSONObject dataObject = new JSONObject(data);
                                        String url = dataObject.getString("url");
                                        //跳转到支付界面
                                        Intent intent = new Intent(this, FuiouPayActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("url", url);
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 30);
                                    }
                                }else if("7".equals(type)){
                                    // Unlike "9", the "7" and "10" branches parse data without
                                    // checking it first. Empty data throws a JSONException, and
                                    // the catch stops the flow without a message.
                                    String data = jsonObject.getString("data");
                                    JSONObject dataObject = new JSONObject(data);
                                    String url = dataObject.getString("url");
                                    //跳转到支付界面
                                    Intent intent = new Intent(this, ShortcutPayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("url", url);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 15);
                                }else if("10".equals(type)){
                                    String data = jsonObject.getString("data");
                                    JSONObject dataObject = new JSONObject(data);
                                    LLPayInfo info = new LLPayInfo(dataObject.getString("gateway_url"));
                                    setPay(info);
                                }
                            } else if ("5001".equals(code)) {
                                MyDialog.popupForbidden(ConfirmAnOrderActivity.this, this, "提示", message, "立即更新");
                            } else {
                                MyDialog.popupDialog(ConfirmAnOrderActivity.this, this, "提示", message, "", "确定", error, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分析地址数据源
     *
     * @param jsonArray
     */
    public void analysisAddressContent(JSONArray jsonArray) {
        // Clears the list, then adds one entry per element. If any element lacks a key, the
        // JSONException ends the loop and keeps only the entries parsed before it.
        addressInfos.clear();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AddressInfo addressInfo = new AddressInfo(
                        jsonObject.getString("id"),
                        jsonObject.getString("consignee"),
                        jsonObject.getString("province"),
                        jsonObject.getString("province_name"),
                        jsonObject.getString("city"),
                        jsonObject.getString("city_name"),
                        jsonObject.getString("district"),
                        jsonObject.getString("district_name"),
                        jsonObject.getString("address"),
                        jsonObject.getString("mobile")
                );
                addressInfos.add(addressInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分析商品数据源
     *
     * @param order_goods
     */
    public void analysisContent(JSONArray order_goods) {
        // Builds one OrderGoodsInfo per shop. "coupon_list", "coupon_chosen_id" and
        // "shipping_way_default" are optional, while every other key read here must be present. A
        // failure ends the loop with the shops parsed so far. The SH listener is registered again
        // afterwards either way.
        orderGoodsInfos.clear();
        try {
            for (int i = 0; i < order_goods.length(); i++) {
                JSONObject jsonObject = order_goods.getJSONObject(i);
                List<OrderGoodsIsGoodsInfo> isGoodsInfos = analysisOrderGoodsIsGoods(jsonObject.getJSONArray("goods"));
                List<ShippingWayInfo> shippingWayInfos = analysisShippingWay(jsonObject.getJSONArray("shipping_way"));
                ShippingWayInfo shippingWayInfo = null;
                if (jsonObject.has("shipping_way_default")) {
                    // If "shipping_way_default" is not a JSON object, defaultMessage is "". Gson
                    // returns null for empty input, so the shop starts with no shipping way, and
                    // delivery_id later sends "0" for it.
                    JSONObject defaultObject  = null;
                    try {
                        defaultObject= jsonObject.getJSONObject("shipping_way_default");
                    }catch (Exception e){
                    }
                    String defaultMessage = defaultObject==null?"":defaultObject.toString();
                    shippingWayInfo = new Gson().fromJson(defaultMessage, ShippingWayInfo.class);
                }
                List<CouponInfo> couponInfos = new ArrayList<CouponInfo>();
                if (jsonObject.has("coupon_list")) {
                    couponInfos = analysisCouponInfo(jsonObject.getJSONArray("coupon_list"));
                }
                String coupon_chosen_id = "";
                if (jsonObject.has("coupon_chosen_id")) {
                    coupon_chosen_id = jsonObject.getString("coupon_chosen_id");
                }
                OrderGoodsInfo orderGoodsInfo = new OrderGoodsInfo(
                        jsonObject.getString("sid"),
                        jsonObject.getString("name"),
                        isGoodsInfos,
                        jsonObject.getString("freight"),//运费
                        jsonObject.getString("goods_num_price"),
                        shippingWayInfos,
                        jsonObject.getString("goods_num_weight"),
                        "",
                        "",
                        "",
                        "",
                        jsonObject.getString("commission_num_price"),
                        shippingWayInfo,
                        jsonObject.getString("coupon_discount"),
                        jsonObject.getString("subtotal"),
                        jsonObject.getString("sub_discount_total"),
                        coupon_chosen_id,
                        couponInfos
                );
                orderGoodsInfos.add(orderGoodsInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends each shipping choice to setShoppingMoney, passing the way's id and name. An empty
        // sid is ignored.
        setOnSHListener(new SHListener() {
            @Override
            public void onCreate(String sid, String weight, String shopNum, ShippingWayInfo shippingWayInfo) {
                if(!TextUtils.isEmpty(sid)){
                    setShoppingMoney(sid,shippingWayInfo.getId(),weight,shopNum,shippingWayInfo.getName());
                }
            }
        });
    }

    /**
     * 分析商店商品
     *
     * @param goods
     * @return
     */
    public List<OrderGoodsIsGoodsInfo> analysisOrderGoodsIsGoods(JSONArray goods) {
        // An item without "spec_goods_id" keeps "", which setAddOrder sends as "0".
        // "spec_name_list" and the other keys read here are required.
        List<OrderGoodsIsGoodsInfo> goodsInfos = new ArrayList<OrderGoodsIsGoodsInfo>();
        try {
            for (int i = 0; i < goods.length(); i++) {
                JSONObject jsonObject = goods.getJSONObject(i);
                List<SpecNameListInfo> specNameLists = analysisSpecNameList(jsonObject.getJSONArray("spec_name_list"));
                String spec_goods_id = "";
                if (jsonObject.has("spec_goods_id")) {
                    spec_goods_id = jsonObject.getString("spec_goods_id");
                }
                OrderGoodsIsGoodsInfo goodsInfo = new OrderGoodsIsGoodsInfo(
                        jsonObject.getString("id"),
                        jsonObject.getString("name"),
                        jsonObject.getString("weight"),
                        jsonObject.getString("img_url"),
                        jsonObject.getString("price"),
                        jsonObject.getString("total_price"),
                        jsonObject.getString("num"),
                        null,
                        specNameLists,
                        spec_goods_id,
                        jsonObject.getString("commission_price"),
                        jsonObject.getString("status")
                );
                goodsInfos.add(goodsInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsInfos;
    }

    /**
     * 分析商品规格明细
     *
     * @param spec_name_list
     * @return
     */
    public List<SpecNameListInfo> analysisSpecNameList(JSONArray spec_name_list) {
        // Keeps only each spec's "spec_name" text.
        List<SpecNameListInfo> list = new ArrayList<SpecNameListInfo>();
        try {
            for (int i = 0; i < spec_name_list.length(); i++) {
                JSONObject jsonObject = spec_name_list.getJSONObject(i);
                SpecNameListInfo info = new SpecNameListInfo(jsonObject.getString("spec_name"));
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 分析配送方式
     *
     * @param shipping_way
     * @return
     */
    public List<ShippingWayInfo> analysisShippingWay(JSONArray shipping_way) {
        // Keeps only each way's id and name. The psfs click shows this list, and choosing an entry
        // calls setShoppingMoney.
        List<ShippingWayInfo> list = new ArrayList<ShippingWayInfo>();
        try {
            for (int i = 0; i < shipping_way.length(); i++) {
                JSONObject jsonObject = shipping_way.getJSONObject(i);
                ShippingWayInfo info = new ShippingWayInfo(jsonObject.getString("id"), jsonObject.getString("name"));
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 优惠卷
     * @param coupon_list
     * @return
     */
    public List<CouponInfo> analysisCouponInfo(JSONArray coupon_list) {
        // "condition_money" is optional and defaults to "". The other five keys are required.
        List<CouponInfo> couponInfos = new ArrayList<>();
        try {
            for (int i = 0; i < coupon_list.length(); i++) {
                JSONObject jsonObject = coupon_list.getJSONObject(i);
                String condition_money = "";
                if(jsonObject.has("condition_money")){
                    condition_money = jsonObject.getString("condition_money");
                }
                CouponInfo info = new CouponInfo(
                        jsonObject.getString("id"),//id
                        jsonObject.getString("name"),//name
                        condition_money,//condition_money
                        jsonObject.getString("value_money"),//value_money
                        jsonObject.getString("expired_time"),//expired_time
                        jsonObject.getString("brief")//brief
                );
                couponInfos.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponInfos;
    }

    /**
     * 获取虚拟按键栏高度
     */
    private int getSoftButtonsBarHeight() {
        // getMetrics gives the usable height, and getRealMetrics gives the full screen. Their
        // difference is the height of the navigation bar. Example: 2160 real and 2040 usable give
        // 120, and equal heights give 0.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Returns false when there is no navigation bar and nothing is hidden below the visible frame,
     * or when the hidden part is smaller than the navigation bar. Otherwise it returns true.
     */
    private boolean isSoftShowing() {
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        if (getSoftButtonsBarHeight() == 0) {
            if ((screenHeight - rect.bottom) == 0) {
                return false;
            }
        } else {
            if ((screenHeight - rect.bottom - getSoftButtonsBarHeight()) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置佣金显示
     */
    public void setYJ() {
        // Scans only the first shop's goods for a commission price state of "1". The panel is
        // hidden in every case.
        Boolean isShow = false;
        if (0 < orderGoodsInfos.size()) {
            for (OrderGoodsIsGoodsInfo o : orderGoodsInfos.get(0).getGoods()) {
                if ("1".equals(o.getCommissionPriceState())) {
                    isShow = true;
                }
            }
        }
        linearLayout_allCommission.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.qzf, R.id.back, R.id.popCancel, R.id.view, R.id.confirm,R.id.cancel,
            R.id.addressAdmin, R.id.add, R.id.rechargeHint, R.id.passwordHint,
            R.id.checkBox_all, R.id.imageview_wifi,R.id.textview_failure,R.id.textview_reload,
            R.id.psfs,R.id.imageView_x
    })
    public void onClick(View view) {
        // Every click first hides the keyboard and clears focus.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            getCurrentFocus().clearFocus();
        }
        Intent intent = null;
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.addressAdmin://地址管理
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(this, AddressAdminActivity.class);
                bundle.putString("con", "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 704);
                break;
            case R.id.add://新建地址
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(this, AddSiteActivity.class);
                bundle.putString("id", "");
                bundle.putString("con", "");
                bundle.putString("mob", "");
                bundle.putString("province", "");
                bundle.putString("city", "");
                bundle.putString("area", "");
                bundle.putString("address", "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 703);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.checkBox_all:
                setAll();
                break;
            case R.id.confirm:
                if(null!=popupWindowBC&& popupWindowBC.isShowing()){
                    popupWindowBC.dismiss();
                    intent= new Intent();
                    intent.setClass(this, AddBankCardTwoActivity.class);
                    startActivityForResult(intent,16);
                }else if(null!=popupWindowSM&& popupWindowSM.isShowing()){
                    popupWindowSM.dismiss();
                    intent = new Intent();
                    bundle = new Bundle();
                    intent.setClass(this, PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", true);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", false);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 14);
                }else if(null!=popupWindowAddBC&& popupWindowAddBC.isShowing()){
                    popupWindowAddBC.dismiss();
                    intent = new Intent();
                    bundle  = new Bundle();
                    intent.setClass(this,PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName",false);
                    bundle.putBoolean("Personal",false);
                    bundle.putBoolean("BankCard",true);
                    bundle.putBoolean("State",false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,17);
                }
                break;
            case R.id.cancel:
                if(null!=popupWindowBC&& popupWindowBC.isShowing()){popupWindowBC.dismiss();}
                else if(null!=popupWindowSM&& popupWindowSM.isShowing()){popupWindowSM.dismiss();}
                else if(null!=popupWindowAddBC&& popupWindowAddBC.isShowing()){popupWindowAddBC.dismiss();}
                break;
            case R.id.qzf:
                setAddOrder();//生成订单
                break;
            case R.id.view:
            case R.id.popCancel://取消
                hideQRCode();
                break;
            case R.id.psfs:
                // The row view's tag holds its ConfirmAnOrderLVAdapter.Holder. The shop's shipping
                // ways go into popListView with the sid, weight and shop count, and onItemClick
                // later reads those back.
                ConfirmAnOrderLVAdapter.Holder holder = (ConfirmAnOrderLVAdapter.Holder)view.getTag();
                String sid = holder.sid;
                if(!TextUtils.isEmpty(sid)){
                    for (OrderGoodsInfo info:this.orderGoodsInfos){
                        if(sid.equals(info.getSid())){
                            List<ShippingWayInfo> list = info.getShipping_way();
                            String weight = holder.weight;
                            String shopNum = holder.shopNum;
                            ConfirmAnOrderPopLVAdapter a = new ConfirmAnOrderPopLVAdapter(list,this,sid,weight,shopNum);
                            popListView.setAdapter(a);
                            showQRCode();//显示二维码界面
                            break;
                        }
                    }
                }
                break;
            case R.id.coupon:
                // The coupon view's tag holds the shop's sid. Each coupon becomes a KeyValueInfo,
                // flagged as chosen when its id equals the shop's current choice. typeSelect
                // reports the pick to selectListener along with the sid.
                String s = (String)view.getTag();
                OrderGoodsInfo a = null;
                if(!TextUtils.isEmpty(s)){
                    for (OrderGoodsInfo info:this.orderGoodsInfos){
                        if(s.equals(info.getSid())){
                            a  = info;
                            break;
                        }
                    }
                }
                if(null!=a){
                    List<KeyValueInfo> itemContent = new ArrayList<>();
                    for (CouponInfo couponInfo:a.getCoupon_list()){
                        itemContent.add(new KeyValueInfo(
                                couponInfo.getId(),
                                couponInfo.getName(),
                                couponInfo.getId().equals(a.getCoupon_chosen_id()),
                                couponInfo.getExpired_time(),
                                couponInfo.getBrief(),
                                couponInfo.getCondition_money(),
                                couponInfo.getValue_money())
                        );
                    }
                    typeSelect.showSelectItem(selectListener,itemContent,a.getSid());
                }

                break;
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                // The reload views repeat the full mode 0 load.
                setLoadData();
                break;
            case R.id.rechargeHint://充值
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(this, RechargeActivity.class);
                // Reads the real-name flag from info, which the mode 2 query sets before the popup
                // with this hint exists. needMoney is passed as "value".
                bundle.putString("realName",info.getRealName());
                bundle.putString("value",needMoney);
                intent.putExtras(bundle);
                startActivityForResult(intent, 300);
                break;
            case R.id.passwordHint:
                startActivity(new Intent(this, ModificationPayPasswordActivity.class));
                break;
            case R.id.imageView_x:
                if(null!=pop&&pop.isShowing()){pop.dismiss();}
                break;
            default:
                break;
        }
    }

    @OnItemClick({R.id.popListView})
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        switch (parent.getId()){
            case R.id.popListView:
                ConfirmAnOrderPopLVAdapter.Holder holder =(ConfirmAnOrderPopLVAdapter.Holder)convertView.getTag();
                ConfirmAnOrderActivity.this.setShoppingMoney(holder.sid,holder.id,holder.weight,holder.shopNum,holder.name);
                hideQRCode();
                break;
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the popup countdown, and clears the static listener so it no longer refers to this
        // destroyed screen.
        super.onDestroy();
        if(null!=countdownView){
            countdownView.stop();
        }
        shListener = null;
    }

    public void setOnPayListener(ConfirmAnOrderActivity.PayListener payListener) {
        this.payListener = payListener;
    }

    public void setOnSHListener(ConfirmAnOrderActivity.SHListener shListener) {
        ConfirmAnOrderActivity.shListener = shListener;
    }

    /**
     * Takes the id of the payment type the user picked, matched against PaySwitchInfo ids.
     */
    public interface PayListener{
        void onCreate(String type);
    }

    /**
     * Reports the shop sid, weight and count, and the shipping way chosen for that shop.
     */
    public interface SHListener{
        void onCreate(String sid,String weight,String shopNum,ShippingWayInfo wayInfo);
    }

    CouponSelectPopwindow typeSelect;//优惠券选择弹出框
    /**
     * 选择优惠券
     */
    CouponSelectPopwindow.SelectListener selectListener = new CouponSelectPopwindow.SelectListener() {
        @Override
        public void onCreate(KeyValueInfo keyValueInfo, String orderInformationID) {
            if(null==keyValueInfo||TextUtils.isEmpty(orderInformationID)){
                return;
            }
            for (int i=0;i<orderGoodsInfos.size();i++){
                OrderGoodsInfo info = orderGoodsInfos.get(i);
                String key =  info.getSid();
                if(orderInformationID.equals(key)){
                    info.setCoupon_chosen_id(keyValueInfo.getKey());
                    break;
                }
            }
            setLoadDataTwo();
        }
    };
}
