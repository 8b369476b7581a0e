/*
 * Shows the details of one shop order, offers the actions that the order's status allows, and runs
 * the payment flow for unpaid orders. onCreate reads the order id from the intent, and setLoadData
 * requests the detail. Each reply comes back in Success or Failure, where the int passed to
 * getKeep picks the branch: 0 detail, 1 apply reason, 2 cancel, 3 payment options, 4 pay, 5
 * confirm receipt, 6 refund. Action buttons carry their label as a view tag, and onClick branches
 * on that exact text. The shared PopupWindow fields, the last tapped label in value, and cpsInfo
 * tie each dialog to the request that follows it, and most completed flows report 1 through
 * setResult.
 */
package com.sysaro.xianmai.shoppingmall;

import android.Manifest;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.sysaro.xianmai.adapter.shoppingmall.LineItemCauseLVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.LineItemLVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.LineItemProgressLVAdapter;
import com.sysaro.xianmai.bean.pay.GopayInfo;
import com.sysaro.xianmai.bean.pay.LLPayInfo;
import com.sysaro.xianmai.bean.shoppingmall.CheckPaySwitchInfo;
import com.sysaro.xianmai.bean.shoppingmall.LineItemCauseInfo;
import com.sysaro.xianmai.bean.shoppingmall.LineItemGoodsListInfo;
import com.sysaro.xianmai.bean.shoppingmall.LineItemInfo;
import com.sysaro.xianmai.bean.shoppingmall.PaySwitchInfo;
import com.sysaro.xianmai.bean.shoppingmall.ProgressOrderMsgInfo;
import com.sysaro.xianmai.bean.shoppingmall.SpecNameInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.myview.ImageShower;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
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

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineItemActivity extends BaseOfActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.linearLayout_state)
    private LinearLayout linearLayout_state;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.state)
    private TextView state;
    @ViewInject(R.id.linearLayout_hint)
    private LinearLayout linearLayout_hint;
    @ViewInject(R.id.hint)
    private TextView hint;
    @ViewInject(R.id.linearLayout_hint1)
    private LinearLayout linearLayout_hint1;
    @ViewInject(R.id.hint1)
    private TextView hint1;
    @ViewInject(R.id.linearLayout_hint2)
    private LinearLayout linearLayout_hint2;
    @ViewInject(R.id.hint2)
    private TextView hint2;
    @ViewInject(R.id.consignee)
    private TextView consignee;
    @ViewInject(R.id.mobile)
    private TextView mobile;
    @ViewInject(R.id.supp_address)
    private TextView supp_address;
    @ViewInject(R.id.total_commission_price)
    private TextView total_commission_price;
    @ViewInject(R.id.num)
    private TextView num;
    @ViewInject(R.id.shipping_fee)
    private TextView shipping_fee;
    @ViewInject(R.id.allMoney)
    private TextView allMoney;
    @ViewInject(R.id.pay_amount)
    private TextView pay_amount;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.listView_progress)
    private ListView listView_progress;
    @ViewInject(R.id.couponValue)
    private TextView couponValue;
    @ViewInject(R.id.coupon)
    private LinearLayout coupon;
    @ViewInject(R.id.goods_weight)
    private TextView goods_weight;

    @ViewInject(R.id.seller_note)
    private TextView seller_note;
    @ViewInject(R.id.seller_note_updatetime)
    private TextView seller_note_updatetime;
    //佣金布局
    @ViewInject(R.id.commissionPrice)
    public LinearLayout commissionPrice;
    @ViewInject(R.id.linearLayout_sellerNote)
    private LinearLayout linearLayout_sellerNote;
    //倒计时
    @ViewInject(R.id.countdownView)
    private CountdownView countdownView;
    @ViewInject(R.id.seckill)
    private LinearLayout seckill;

    /**
     * Goods-row adapter, rebuilt each time setLayout runs with the current goods list and the
     * order's sid.
     */
    LineItemLVAdapter adapter;
    LineItemProgressLVAdapter proAdapter;
    /**
     * Order parsed by Success type 0. It is null until the first detail reply arrives. setLayout,
     * setYJ, setOrderRefund and the hint-button branches of onClick all read it, so they depend on
     * that reply having been handled.
     */
    LineItemInfo info;
    /**
     * Order id from the launching intent. The detail, cancel, confirm-receipt and refund requests
     * send it as order_id, and the logistics and after-sale screens receive it under the key id.
     */
    String id;

    /**
     * Refund popup from PoPCooperation. Its cancel view, its root view and a refund that is
     * actually sent all close it.
     */
    PopupWindow cooperationPopWindow;
    /**
     * Reason field of the most recent refund popup. It stays null until PoPCooperation first runs,
     * and the ktfw_ok branch of onClick reads it.
     */
    EditText other;
    /**
     * Shared by two kinds of popup: the payment popup built in popWindow, and the confirm dialogs
     * opened from the hint buttons. Whichever was assigned last is the one that isShowing checks
     * and dismiss calls act on. While either is showing, popWindow does nothing.
     */
    PopupWindow pop;
    /**
     * Label of the last tapped action button. The cancel-id branch of onClick reads it to decide
     * between cancelling the order and confirming receipt.
     */
    String value;
    /**
     * Payment switches and account flags from Success type 3. The submit handler reads them for
     * the real-name and bank-card checks, and the recharge link reads the real-name flag.
     * onActivityResult for request 14 changes its real-name flag to Y.
     */
    CheckPaySwitchInfo cpsInfo;
    ConfirmAnOrderGVAdapter payAdapter;
    /**
     * Payment choices shown in the popup grid. Success type 3 rebuilds the list, and each entry's
     * state flag marks whether it is the current choice.
     */
    List<PaySwitchInfo> paySwitchInfos = new ArrayList<>();
    /**
     * Set from pay_amount in setLayout. popWindow later parses it as a double when the balance
     * method is selected.
     */
    String needMoney = "";                                  //需要支付金额
    /**
     * Prompts from the submit handler for bank-card info, real-name and adding a card. onClick
     * checks these three before it falls back to pop, so an open prompt receives its own cancel or
     * confirm click.
     */
    PopupWindow popupWindowBC;
    PopupWindow popupWindowSM;
    PopupWindow popupWindowAddBC;

    /**
     * what value that mHandler handles; messages with any other value fall through to the default
     * branch and are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Turns a payment-result message into a State for FuiouActivity, started under request 13.
     * onActivityResult finishes this screen for 13 whatever result code comes back.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map of strings; any other object fails this cast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    int type;
                    // Only resultStatus 9000 gives State 1. Every other status, including a null
                    // one, gives 2 because TextUtils.equals returns false.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        type = 1;
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        type = 2;
                    }
                    // Both this handler and mResultListener send only an int State to
                    // FuiouActivity; the request code is the only thing that tells them apart.
                    Intent intent = new Intent(LineItemActivity.this, FuiouActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("State", type);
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
     * Shortfall between the order total and the balance, formatted to two decimals. It is set only
     * when the balance method is chosen without enough balance, is empty until then, and is passed
     * to RechargeActivity by the recharge link.
     */
    String rechargeMoney = "";                              //需要充值金额
    /**
     * Order total parsed when the balance method is selected in popWindow. Success type 4 compares
     * it with 238. If the balance method was never selected it stays at 0, or at the value from an
     * earlier selection.
     */
    double douMoney = 0;

    /**
     * Receives the SecurePayService callback started by setPay(LLPayInfo). It forwards a State of
     * 0, 1 or 2 to FuiouActivity under request 12, which onActivityResult turns into finishing
     * this screen.
     */
    OnResultListener mResultListener = new OnResultListener() {
        @Override
        public void onResult(JSONObject result) {
            try {
                // A result without a ret_code key starts nothing, so the user stays on this
                // screen.
                if (result.has("ret_code")) {
                    String code = result.getString("ret_code");
                    int type = 0;
                    // LE1006 maps to 0. The codes 0000, LE0000, LE0002 and LE0003 map to 1. Any
                    // other code, for example LE9999, maps to 2.
                    if (TextUtils.equals(code, "LE1006")) {//取消支付
                        type = 0;
                    } else if (TextUtils.equals(code, "0000") || TextUtils.equals(code, "LE0000") || TextUtils.equals(code, "LE0002") || TextUtils.equals(code, "LE0003")) {
                        type = 1;
                    } else {
                        type = 2;
                    }

                    Intent intent = new Intent(LineItemActivity.this, FuiouActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("State", type);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 12);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lineitem);
        // Must come right after setContentView. Injection fills the @ViewInject fields and binds
        // the @OnClick and @OnItemClick handlers, and every later step uses those views.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    private void initialize() {
        // setData must run before setLoadData so that id is already set when the detail request is
        // built.
        setData();
        setTitle();
        setLoadData();
    }

    public void setData() {
        // The launching intent must carry extras. getExtras returns null when there are none, and
        // the next line then throws a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
    }

    public void setTitle() {
        title.setText("订单详情");
    }

    public void setLayout() {
        // Fills every section from info, so it runs only after Success type 0 has built info; each
        // successful reload calls it again.
        name.setText(info.getSupplier_name());
        state.setText(info.getStatus_name());

        // Sums the num field of every goods row and skips empty values: "2", "" and "3" give 5. A
        // non-numeric num throws NumberFormatException, which is not caught in this method.
        int count = 0;
        List<LineItemGoodsListInfo> listGoods = info.getGoods_list();
        for (LineItemGoodsListInfo lgli : listGoods) {
            String nummm = lgli.getNum();
            if (!TextUtils.isEmpty(nummm)) {
                count += Integer.parseInt(nummm);
            }
        }
        num.setText("" + count);

        // An empty shipping fee, or one that fails to parse, stays 0.00. Otherwise the fee is
        // formatted with two decimals, so "12.5" shows as ￥12.50 and "8" as ￥8.00.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        double Shipping_fee = 0.00;
        String shipping_fee_str = info.getShipping_fee();
        if (!TextUtils.isEmpty(shipping_fee_str)) {
            try {
                Shipping_fee = Double.parseDouble(shipping_fee_str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The pay amount string is kept as received. popWindow gets it as money and parses it with
        // Double.parseDouble once the balance method is chosen.
        needMoney = info.getPay_amount();
        String shipping_fee = decimalFormat.format(Shipping_fee);
        this.shipping_fee.setText("￥" + shipping_fee);
        allMoney.setText("￥" + info.getOrder_price());
        // Each list gets its full content height right after setAdapter, because
        // setContetOneHeight measures rows through the adapter it finds on the list.
        adapter = new LineItemLVAdapter(listGoods, LineItemActivity.this, info.getSid());
        listView.setAdapter(adapter);
        setContetOneHeight(listView);
        proAdapter = new LineItemProgressLVAdapter(info.getProgress_order_msg(), this);
        listView_progress.setAdapter(proAdapter);
        setContetOneHeight(listView_progress);


        // Maps status to up to three action labels. hintStr1 goes to linearLayout_hint, hintStr3
        // to linearLayout_hint1 and hintStr2 to linearLayout_hint2. Each label also becomes its
        // view's tag, and onClick compares against that exact text, so a label changed here needs
        // the same change in onClick.
        String hintStr1 = "";
        String hintStr2 = "";
        String hintStr3 = "";
        String status = info.getStatus();
        if ("0".equals(status)) {//待付款
            hintStr1 = "取消订单";
            hintStr2 = "";
            hintStr3 = "付款";
        } else if ("2".equals(status)) {//申请退款
            hintStr1 = "申请退款";
            hintStr2 = "";
            hintStr3 = "";
        } else if ("5".equals(status)) {//已经发货
            hintStr1 = "查看物流";
            hintStr2 = "申请售后";
            hintStr3 = "确认收货";
        } else if ("6".equals(status)) {//已收货
            hintStr1 = "查看物流";
            // After receipt, the after-sale action is offered only while is_service_over is "0".
            if ("0".equals(info.getIs_service_over())) {
                hintStr2 = "申请售后";
                hintStr3 = "";
            } else {
                hintStr2 = "";
                hintStr3 = "";
            }
        } else if ("7".equals(status)) {
            hintStr1 = "查看物流";
            hintStr2 = "";
            if ("1".equals(info.getCan_order_back())) {
                hintStr3 = "填写退货物流信息";
            } else {
                hintStr3 = "";
            }
        } else if ("8".equals(status)) {
            hintStr1 = "查看物流";
            hintStr2 = "";
            if ("1".equals(info.getCan_order_back())) {
                hintStr3 = "填写退货物流信息";
            } else {
                hintStr3 = "";
            }
        } else if ("9".equals(status)) {
            hintStr1 = "查看物流";
            hintStr2 = "";
            if ("1".equals(info.getCan_order_back())) {
                hintStr3 = "填写退货物流信息";
            } else {
                hintStr3 = "";
            }
        } else if ("10".equals(status)) {
            hintStr1 = "查看物流";
            hintStr2 = "";
            if ("1".equals(info.getCan_order_back())) {
                hintStr3 = "填写退货物流信息";
            } else {
                hintStr3 = "";
            }
        } else if ("11".equals(status)) {
            hintStr1 = "查看物流";
            hintStr2 = "";
            if ("1".equals(info.getCan_order_back())) {
                hintStr3 = "填写退货物流信息";
            } else {
                hintStr3 = "";
            }
        } else if ("12".equals(status)) {
            hintStr1 = "查看物流";
            hintStr2 = "";
            if ("1".equals(info.getCan_order_back())) {
                hintStr3 = "填写退货物流信息";
            } else {
                hintStr3 = "";
            }
        } else {
            hintStr1 = "";
            hintStr2 = "";
            hintStr3 = "";
        }

        // An empty label hides its button. The tag is written only when the button is shown, so a
        // hidden button keeps its earlier tag.
        if (TextUtils.isEmpty(hintStr1)) {
            linearLayout_hint.setVisibility(View.GONE);
        } else {
            hint.setText(hintStr1);
            linearLayout_hint.setTag(hintStr1);
            linearLayout_hint.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(hintStr3)) {
            linearLayout_hint1.setVisibility(View.GONE);
        } else {
            hint1.setText(hintStr3);
            linearLayout_hint1.setTag(hintStr3);
            linearLayout_hint1.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(hintStr2)) {
            linearLayout_hint2.setVisibility(View.GONE);
        } else {
            hint2.setText(hintStr2);
            linearLayout_hint2.setTag(hintStr2);
            linearLayout_hint2.setVisibility(View.VISIBLE);
        }

        // The bar containing the three buttons is hidden only when all three labels are empty.
        if (TextUtils.isEmpty(hintStr1) && TextUtils.isEmpty(hintStr2) && TextUtils.isEmpty(hintStr3)) {
            linearLayout_state.setVisibility(View.GONE);
        } else {
            linearLayout_state.setVisibility(View.VISIBLE);
        }

        consignee.setText(info.getConsignee());
        mobile.setText(info.getMobile());
        supp_address.setText(info.getSupp_address());

        // The commission total is shown with a minus sign; setYJ below decides whether that row is
        // visible at all.
        total_commission_price.setText("-￥" + info.getTotal_commission_price());
        pay_amount.setText("￥" + info.getPay_amount());
        goods_weight.setText(info.getGoods_weight());

        // 卖家备注更新时间  如果为空隐藏备注备注内容
        if (!TextUtils.isEmpty(info.getSeller_note_updatetime()) && !TextUtils.isEmpty(info.getSeller_note())) {
            linearLayout_sellerNote.setVisibility(View.VISIBLE);
            seller_note_updatetime.setText(info.getSeller_note_updatetime());
            seller_note.setText(info.getSeller_note());
        } else {
            linearLayout_sellerNote.setVisibility(View.GONE);
        }
        // Only an empty value, "0.00" or "0" hides the coupon row. Any other value, for example
        // "5", shows as -￥5.
        String coupon_discount = info.getCoupon_discount();
        if (TextUtils.isEmpty(coupon_discount) || "0.00".equals(coupon_discount) || "0".equals(coupon_discount)) {
            coupon.setVisibility(View.GONE);
        } else {
            coupon.setVisibility(View.VISIBLE);
            couponValue.setText("-￥" + coupon_discount);
        }
        // The commission row's visibility follows the commission state flag in info.
        setYJ();

        // A positive remaining time shows the countdown. When the countdown ends, setLoadData
        // reloads so that the status and buttons come from the server again. Zero or less stops
        // any running countdown and shows zeros.
        long surplus_time = info.getPay_surplus_time();
        if (surplus_time > 0) {
            seckill.setVisibility(View.VISIBLE);
            long endTime = info.getEndTime();
            // endTime was fixed when the reply was parsed, so the time left here is that span
            // minus the time spent since then. For example, 600 seconds parsed a moment ago gives
            // about 600000 ms.
            long remainingTime = endTime - System.currentTimeMillis();
            countdownView.start(remainingTime);
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    setLoadData();
                }
            });
        } else {
            countdownView.stop();
            countdownView.allShowZero();
            seckill.setVisibility(View.GONE);
        }
        countdownView.setShowBg(false);
    }

    /**
     * 重新计算ListView的宽高
     *
     * @param listView
     */
    public void setContetOneHeight(ListView listView) {
        // Requires an adapter on the list. Each row is built with a null convertView and measured
        // with measure(0, 0), which leaves width and height unspecified. The sum of the measured
        // heights becomes the list height, so three rows of 120 px give 360 px.
        ListAdapter adapter = listView.getAdapter();

        int count = adapter.getCount();
        int totalHeight = 0;
        for (int index = 0; index < count; index++) {
            View listViewItem = adapter.getView(index, null, listView);
            // 计算子项的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度
            totalHeight += listViewItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        // 设置listView属性
        listView.setLayoutParams(params);
    }

    /**
     * 设置重新加载状态
     *
     * @param value 0：加载失败重新加载   1：加载中   2:成功
     */
    public void setReloadState(int value) {
        // 0 shows the reload view in place of the loading view, and any unknown value only reveals
        // the reload view. 1 shows loading, and 2 hides both views.
        if (value == 0) {
            loading.setVisibility(View.GONE);
            reload.setVisibility(View.VISIBLE);
        } else if (value == 1) {
            reload.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
        } else if (value == 2) {
            loading.setVisibility(View.GONE);
            reload.setVisibility(View.GONE);
        } else {
            reload.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 确认付款
     */
    public void popWindow(final String order_id, final String money, final String user_money) {
        // Does nothing while pop is showing. That covers an earlier payment popup and also a
        // confirm dialog held in pop.
        if (pop != null && pop.isShowing()) {

        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_confirmanorder_pay, null);
            // 获取屏幕和密度
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            // Sized to the full screen metrics, so the translucent background covers the whole
            // page behind the payment sheet.
            pop = new PopupWindow(view, metric.widthPixels, metric.heightPixels);
            // 设置显示的View
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new ColorDrawable(0x68000000));
            //作为整个窗口的父布局
            pop.showAtLocation(view, Gravity.TOP, 0, 0);

            GridView gridView = (GridView) view.findViewById(R.id.gridView);
            // The grid reads paySwitchInfos itself, so state changes made in the listener appear
            // after notifyDataSetChanged.
            payAdapter = new ConfirmAnOrderGVAdapter(paySwitchInfos, this, "LineItemActivity", null);
            gridView.setAdapter(payAdapter);
            // The height is set from the adapter count so that every payment option shows at once.
            setGridViewHeight(gridView, payAdapter);
            //立即付款
            final Button submit_pay = (Button) view.findViewById(R.id.submit_pay);

            final LinearLayout linearLayout_rechargeHint = (LinearLayout) view.findViewById(R.id.linearLayout_rechargeHint);
            final LinearLayout linearLayout_password = (LinearLayout) view.findViewById(R.id.linearLayout_password);
            // The listener is only stored in payListener, and this class does not call it. The
            // selection logic below runs when whatever holds payListener reports a chosen tag.
            setOnPayListener(new PayListener() {
                @Override
                public void onCreate(final String tag) {
                    // Marks the entry with the chosen tag and clears every other one. isChange
                    // becomes true only when the chosen entry was not already selected, so picking
                    // the current method again changes nothing visible.
                    if (!TextUtils.isEmpty(tag)) {
                        submit_pay.setTag(tag);
                        boolean isChange = false;
                        for (PaySwitchInfo psi : paySwitchInfos) {
                            if (tag.equals(psi.getId())) {
                                if (!psi.getState()) {
                                    isChange = true;
                                    psi.setState(true);
                                }
                            } else {
                                psi.setState(false);
                            }
                        }


                        if (isChange) {
                            //刷新list中的数据
                            payAdapter.notifyDataSetChanged();
                            // For balance payment, the balance decides which row shows. With money
                            // "100.00" and user_money "30.50", the password row hides, the
                            // recharge hint shows and rechargeMoney becomes "69.50". With
                            // user_money "120", the password row shows instead. Both strings must
                            // parse as doubles, or Double.parseDouble throws.
                            if ("yezf".equals(tag)) {   //余额不足 隐藏输入密码的文本框    显示充值文本框  反之相反
                                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                                douMoney = Double.parseDouble(money);  // 订单总额
                                double douUserMonney = Double.parseDouble(user_money);
                                if (douUserMonney >= douMoney) {
                                    linearLayout_password.setVisibility(View.VISIBLE);
                                    linearLayout_rechargeHint.setVisibility(View.GONE);
                                } else {
                                    linearLayout_password.setVisibility(View.GONE);
                                    linearLayout_rechargeHint.setVisibility(View.VISIBLE);
                                    double money = douMoney - douUserMonney;        //计算需要充值的金额
                                    if (money > 0) {
                                        String rechargeMoney = decimalFormat.format(money);
                                        LineItemActivity.this.rechargeMoney = rechargeMoney;
                                    }
                                }
                            } else {
                                // Any other method needs neither a password nor a recharge, so
                                // both rows hide.
                                linearLayout_password.setVisibility(View.GONE);
                                linearLayout_rechargeHint.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

            // Both amounts are shown exactly as passed in, with only the currency sign added.
            TextView money_text = (TextView) view.findViewById(R.id.money);
            money_text.setText("￥" + money);
            TextView user_money_text = (TextView) view.findViewById(R.id.user_money);
            user_money_text.setText("￥" + user_money);


            // The recharge link, the forgot-password link and the close icon all route to this
            // activity's onClick by their ids.
            TextView rechargeHint = (TextView) view.findViewById(R.id.rechargeHint);
            rechargeHint.setText(Html.fromHtml("<u>点击前往充值</u>"));
            rechargeHint.setOnClickListener(this);
            TextView passwordHint = (TextView) view.findViewById(R.id.passwordHint);
            passwordHint.setText(Html.fromHtml("<u>忘记支付密码？</u>"));
            passwordHint.setOnClickListener(this);
            ImageView imageView_x = (ImageView) view.findViewById(R.id.imageView_x);
            imageView_x.setOnClickListener(this);

            final EditText password = (EditText) view.findViewById(R.id.password);

            // The tag comes from the listener above; an empty tag means no method has been chosen
            // yet.
            submit_pay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    if (TextUtils.isEmpty(tag)) {
                        MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请选择支付方式", "", "确定", true, false);
                    } else {
                        // The balance is checked again at submit, because the listener only
                        // toggles rows. With enough balance, an empty password is still refused
                        // before pay sends method "0" together with the password.
                        if ("yezf".equals(tag)) {//密码支付
                            double money_str = Double.parseDouble(money);
                            double user_money_str = Double.parseDouble(user_money);
                            if (user_money_str < money_str) {
                                MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "余额不足请充值", "", "确定", true, false);
                                return;
                            }
                            String str = password.getText().toString();
                            if (TextUtils.isEmpty(str)) {
                                MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请输入支付密码", "", "确定", true, false);
                                return;
                            }
                            pay(order_id, "0", str, submit_pay);
                        } else if ("zfb".equals(tag)) {//支付宝
                            // Each tag maps to the method code that pay sends as type: zfb "1",
                            // gfb "6", fy "9", cjkj "7" and llp "10". The Success type 4 branches
                            // use the same codes.
                            pay(order_id, "1", "", submit_pay);
                        } else if ("gfb".equals(tag)) {//国付
                            pay(order_id, "6", "", submit_pay);
                        } else if ("fy".equals(tag)) {//富友
                            // fy, cjkj and llp share the same gate. RealName "N" opens the
                            // real-name prompt. Otherwise, is_bank_mobile "0" opens the add-card
                            // prompt when BankCard is empty or "N", and the bank-info prompt in
                            // all other cases. pay runs only when neither check applies. This
                            // reads cpsInfo, which Success type 3 sets before opening this popup.
                            if ("N".equals(cpsInfo.getRealName())) { // 没有实名认证请求实名认证
                                popupWindowSM = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请前往实名认证", "取消", "确定", false, false);
                            } else if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (TextUtils.isEmpty(cpsInfo.getBankCard()) || "N".equals(cpsInfo.getBankCard())) {
                                    popupWindowAddBC = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请前往添加银行卡", "取消", "确定", false, false);
                                } else {
                                    popupWindowBC = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请完善银行卡信息", "取消", "确定", false, false);
                                }
                            } else {
                                pay(order_id, "9", "", submit_pay);
                            }
                        } else if ("cjkj".equals(tag)) {//畅捷快捷
                            if ("N".equals(cpsInfo.getRealName())) { // 没有实名认证请求实名认证
                                popupWindowSM = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请前往实名认证", "取消", "确定", false, false);
                            } else if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (TextUtils.isEmpty(cpsInfo.getBankCard()) || "N".equals(cpsInfo.getBankCard())) {
                                    popupWindowAddBC = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请前往添加银行卡", "取消", "确定", false, false);
                                } else {
                                    popupWindowBC = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请完善银行卡信息", "取消", "确定", false, false);
                                }
                            } else {
                                pay(order_id, "7", "", submit_pay);
                            }
                        } else if ("llp".equals(tag)) { // 连连支付
                            if ("N".equals(cpsInfo.getRealName())) { // 没有实名认证请求实名认证
                                popupWindowSM = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请前往实名认证", "取消", "确定", false, false);
                            } else if ("0".equals(cpsInfo.getIs_bank_mobile())) {
                                if (TextUtils.isEmpty(cpsInfo.getBankCard()) || "N".equals(cpsInfo.getBankCard())) {
                                    popupWindowAddBC = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请前往添加银行卡", "取消", "确定", false, false);
                                } else {
                                    popupWindowBC = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请完善银行卡信息", "取消", "确定", false, false);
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

    /**
     * 重新计算GridView的宽高
     *
     * @param gridView
     */
    public void setGridViewHeight(GridView gridView, ConfirmAnOrderGVAdapter adapter) {
        // Measures only the first item and assumes three columns with rows of equal height. Seven
        // items of 150 px give rowCount 2 and remainder 1, so 3 rows and 450 px. Zero items give a
        // height of 0.
        int count = adapter.getCount();
        int totalHeight = 0;
        if (count > 0) {
            View listViewItem = adapter.getView(0, null, gridView);
            // 计算子项的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度
            int measuredHeight = listViewItem.getMeasuredHeight();
            // 每行显示3个
            int rowCount = count / 3;
            int remainder = count % 3;
            totalHeight = rowCount * measuredHeight;

            if (remainder > 0) {
                totalHeight = totalHeight + measuredHeight;
            }
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        // 设置gridView属性
        gridView.setLayoutParams(params);
    }

    /**
     * 支付宝支付业务
     * @param value
     */
    public void setPay(final String value) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 连连支付
     * @param info
     */
    public void setPay(final LLPayInfo info) {
        // READ_PHONE_STATE must be granted before the secure-pay call. Once it is granted, the
        // call opens the gateway URL from info and reports to mResultListener.
        AndPermission.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        SecurePayService.securePay(LineItemActivity.this, info.getGateway_url(), 1, mResultListener, false);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A permanently denied permission gets a dialog whose second button opens
                        // the app's system settings. An ordinary denial only shows a message
                        // asking the user to try again.
                        if (AndPermission.hasAlwaysDeniedPermission(LineItemActivity.this, permissions)) {
                            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "没有访问手机识别码权限", "取消", "去设置", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AndPermission.permissionSetting(LineItemActivity.this)
                                            .execute();
                                }
                            });
                        } else {
                            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "没有访问手机识别码权限，请重新操作", "", "确定", true, false);
                        }
                    }
                }).start();
    }

    public void setPay(GopayInfo info) {
        // Copies every GopayInfo field into a HashMap under the key names written here, including
        // sign_value and mobileSighValue exactly as spelled.
        Map<String, String> map = new HashMap<>();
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
        Intent mGopayByWapIntent = new Intent(this, GopayByWap.class);
        Bundle bundle = new Bundle();
        // HashMap implements Serializable, so this cast holds. The map travels as the AuthInfo
        // extra, and its request 12 makes onActivityResult finish this screen.
        bundle.putSerializable("AuthInfo", (Serializable) map);
        mGopayByWapIntent.putExtras(bundle);
        startActivityForResult(mGopayByWapIntent, 12);
    }


    /**
     * 申请退款弹窗
     */
    public void PoPCooperation() {
        // Only one refund popup opens at a time; a second call while it shows does nothing.
        if (cooperationPopWindow != null && cooperationPopWindow.isShowing()) {

        } else {

            // 获取屏幕和密度
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);

            View view = LayoutInflater.from(this).inflate(R.layout.pop_drawback, null);
            cooperationPopWindow = new PopupWindow(view, metric.widthPixels, metric.heightPixels);
            // 设置显示的View
            cooperationPopWindow.setFocusable(true);
            cooperationPopWindow.setOutsideTouchable(true);
            cooperationPopWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
            //作为整个窗口的父布局
            cooperationPopWindow.showAtLocation(view, Gravity.TOP, 0, 0);
            //取消
            LinearLayout ok = (LinearLayout) view.findViewById(R.id.ktfw_cancel);
            // Both the cancel view and the root view close the popup through onClick; tapping the
            // area around the content hits root.
            ok.setOnClickListener(this);
            //点击空白区域关闭
            LinearLayout active_rule_popLayout = (LinearLayout) view.findViewById(R.id.root);
            active_rule_popLayout.setOnClickListener(this);
            ImageView otherX = (ImageView) view.findViewById(R.id.otherX);

            LinearLayout confirm = (LinearLayout) view.findViewById(R.id.ktfw_ok);
            // Kept in a field because the confirm click is handled later in onClick, which reads
            // this text and passes it to setOrderRefund.
            other = (EditText) view.findViewById(R.id.other);
            confirm.setOnClickListener(this);
        }
    }

    /**
     * 订单详情
     */
    public void setLoadData() {
        // Shows the loading view before the request is sent. Success or Failure for type 0 then
        // replaces it with the content or with the reload view. Called from initialize, from the
        // reload views and when the countdown ends.
        setReloadState(1);

        // Each request URL is the application's base URL followed by a port path from string
        // resources.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_OrderGoodsInfo);

        AbRequestParams params = new AbRequestParams();
        params.put("order_id", id);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, this);
    }

    /**
     * 查看申请原因
     */
    public void applyReason(String apply_id) {

        // The progress popup goes into objects[0]. The reply handlers act only while that popup is
        // still showing, so a reply that arrives after it was closed is dropped without any
        // message.
        Object[] objects = new Object[1];
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        objects[0] = popupWindow;

        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_ApplyReason);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("apply_id", apply_id);
        getKeep(null, url, params, 1, objects, this);
    }

    /**
     * 设置佣金是否显示
     */
    public void setYJ() {
        // Only commission state "1" shows the commission row; null or any other value hides it.
        if ("1".equals(info.getCommissionPriceState())) {
            commissionPrice.setVisibility(View.VISIBLE);
        } else {
            commissionPrice.setVisibility(View.GONE);
        }
    }

    /**
     * 取消订单
     */
    public void qxdd() {
        // Cancel-order request, type 2. It is started from the cancel-id branch of onClick after
        // the cancel label opened the confirm dialog.
        Object[] objects = new Object[1];
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        objects[0] = popupWindow;

        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CancelOrderGoods);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_id", id);
        getKeep(null, url, params, 2, objects, LineItemActivity.this);
    }

    /**
     * 确认收货
     */
    public void qrsh() {
        // Confirm-receipt request, type 5, started the same way as qxdd but with the receipt label
        // held in value.
        Object[] objects = new Object[1];
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        objects[0] = popupWindow;

        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_ConfirmOrderGoods);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_id", id);
        getKeep(null, url, params, 5, objects, LineItemActivity.this);
    }

    public void setCheckPaySwitch() {

        // Fetches the payment switches and the balance with type 3. Its success handler builds
        // paySwitchInfos and opens popWindow using info's order number, so info must already be
        // loaded.
        Object[] objects = new Object[1];
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        objects[0] = popupWindow;

        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CheckPaySwitch);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 3, objects, LineItemActivity.this);
    }

    /**
     * @param str    订单号
     * @param method 支付方式
     */
    public void pay(String str, final String method, String payPwd, final Button submit_pay) {
        // The submit button is disabled to block repeated taps. It is enabled again only when the
        // progress popup is dismissed, which Success and Failure do while it is still showing.
        if (submit_pay != null) {
            submit_pay.setEnabled(false);
        }
        Object[] objects = new Object[2];
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);

        // 启动时设置 popupWindow消失监听 再次唤醒支付按钮权限
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            /**
             * 当PopupWindow消失时，被调用
             */
            @Override
            public void onDismiss() {
                if (submit_pay != null) {
                    submit_pay.setEnabled(true);
                }
            }
        });

        // objects[1] carries the method code so that Success type 4 knows which payment flow to
        // start.
        objects[0] = popupWindow;
        objects[1] = method;

        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_OrderPay);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_num", str);
        params.put("type", method);
        // pay_passwd is empty for every method except balance payment.
        params.put("pay_passwd", payPwd);
        getKeep(null, url, params, 4, objects, LineItemActivity.this);
    }

    public void setOrderRefund(final String reason) {

        // An empty reason leaves the refund popup open and shows a prompt; no request is sent.
        if (TextUtils.isEmpty(reason)) {
            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请填写退款理由！", "", "确定", true, false);
            return;
        }

        // The popup closes before the request, so the progress popup is the only one on screen
        // while the refund is pending.
        if (cooperationPopWindow != null && cooperationPopWindow.isShowing()) {
            cooperationPopWindow.dismiss();
        }

        Object[] objects = new Object[1];
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        objects[0] = popupWindow;

        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_OrderRefund);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_id", id);
        params.put("type", "1");
        params.put("reason", reason);
        // The refund covers the order's goods_num, sent as num with type "1".
        params.put("num", info.getGoods_num());
        getKeep(null, url, params, 6, objects, LineItemActivity.this);
    }

    @Override
    public void Failure(Message message, int type, Throwable error, Object[] objects) {
        // For the detail request, a failure swaps loading for the reload view. For every other
        // type, the progress popup is closed and the error message is shown, but only if that
        // popup was still showing.
        switch (type) {
            case 0://订单详情
                Hint.showToast(LineItemActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
            case 1://申请原因
                PopupWindow popupWindow = null;
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(LineItemActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 2://取消订单
                PopupWindow popupWindow2 = null;
                if (objects != null && objects.length > 0) {
                    popupWindow2 = (PopupWindow) objects[0];
                }
                if (popupWindow2 != null && popupWindow2.isShowing()) {
                    popupWindow2.dismiss();
                    Hint.showToast(LineItemActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 3:
                // 获取用户余额
                PopupWindow popupWindow3 = null;
                if (objects != null && objects.length > 0) {
                    popupWindow3 = (PopupWindow) objects[0];
                }
                if (popupWindow3 != null && popupWindow3.isShowing()) {
                    popupWindow3.dismiss();
                    Hint.showToast(LineItemActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 4://支付
                PopupWindow popupWindow4 = null;
                if (objects != null && objects.length > 0) {
                    popupWindow4 = (PopupWindow) objects[0];
                }
                if (popupWindow4 != null && popupWindow4.isShowing()) {
                    popupWindow4.dismiss();
                    Hint.showToast(LineItemActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 5://确认收货
                PopupWindow popupWindow5 = null;
                if (objects != null && objects.length > 0) {
                    popupWindow5 = (PopupWindow) objects[0];
                }
                if (popupWindow5 != null && popupWindow5.isShowing()) {
                    popupWindow5.dismiss();
                    Hint.showToast(LineItemActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 6://申请退款
                PopupWindow popupWindow6 = null;
                if (objects != null && objects.length > 0) {
                    popupWindow6 = (PopupWindow) objects[0];
                }
                if (popupWindow6 != null && popupWindow6.isShowing()) {
                    popupWindow6.dismiss();
                    Hint.showToast(LineItemActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void Success(Message message, int type, String content, Object[] objects) {
        switch (type) {
            case 0://订单详情
                // net decides the final view state. It starts true, meaning the reload view. It
                // stays true on any non-1000 code, on a JSON error, and when data or
                // order_goods_info is empty. It becomes false only after setLayout has run.
                boolean hintS = false;
                boolean net = true;
                try {
                    JSONObject jo = new JSONObject(content);
                    String c = jo.getString("code");
                    String d = jo.getString("message");
                    // Replies share one shape: code and message. 1000 is handled per type, 5001
                    // opens popupForbidden with the message, and any other code shows the message
                    // in a dialog. A missing key throws JSONException, which is only printed.
                    if ("1000".equals(c)) {
                        String data = jo.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject data_jsonObject = new JSONObject(data);
                            String order_goods_info = data_jsonObject.getString("order_goods_info");
                            if (!TextUtils.isEmpty(order_goods_info)) {
                                JSONObject info_jo = new JSONObject(order_goods_info);
                                List<LineItemGoodsListInfo> goods_list = analysisGoodsList(info_jo.getJSONArray("goods_list"));
                                List<ProgressOrderMsgInfo> progress = analysisProgres(info_jo.getJSONArray("progress_order_msg"));
                                // pay_surplus_time is optional and defaults to 0, which hides the
                                // countdown in setLayout.
                                int pay_surplus_time = 0;
                                if (info_jo.has("pay_surplus_time")) {
                                    pay_surplus_time = info_jo.getInt("pay_surplus_time");
                                }
                                info = new LineItemInfo(
                                        info_jo.getString("order_id"),
                                        info_jo.getString("status"),
                                        info_jo.getString("order_sn"),
                                        goods_list,
                                        info_jo.getString("goods_num"),
                                        info_jo.getString("order_price"),
                                        info_jo.getString("shipping_fee"),
                                        info_jo.getString("pay_amount"),
                                        info_jo.getString("consignee"),
                                        info_jo.getString("supp_address"),
                                        info_jo.getString("mobile"),
                                        null,
                                        info_jo.getString("status_name"),
                                        info_jo.getString("logistic_company"),
                                        null,
                                        progress,
                                        info_jo.getString("sid"),
                                        info_jo.getString("supplier_name"),
                                        info_jo.getString("total_commission_price"),
                                        info_jo.getString("price_status"),
                                        info_jo.getString("seller_note"),
                                        info_jo.getString("seller_note_updatetime"),
                                        info_jo.getString("goods_weight"),
                                        info_jo.getString("is_service_over"),
                                        info_jo.getString("can_order_back"),
                                        info_jo.getString("coupon_discount"),
                                        pay_surplus_time
                                );
                                //倒计时设置
                                long l1 = System.currentTimeMillis();
                                // Seconds become an absolute end time in ms: 900 seconds left
                                // gives now plus 900000. setLayout then counts down to that
                                // moment.
                                long l2 = l1 + info.getPay_surplus_time() * 1000;
                                info.setEndTime(l2);
                                setLayout();
                            } else {
                                hintS = true;
                            }
                        } else {
                            hintS = true;
                        }
                        // A 1000 reply shows the content only when hintS stayed false, that is
                        // when order_goods_info was present and parsed.
                        net = hintS;
                    } else if ("5001".equals(c)) {
                        MyDialog.popupForbidden(LineItemActivity.this, LineItemActivity.this, "提示", d, "立即更新");
                    } else {
                        MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", d, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any path that did not reach setLayout ends on the reload view, so the user can
                // retry through onClick.
                if (net) {
                    setReloadState(0);
                } else {
                    setReloadState(2);
                }
                break;
            case 1://申请原因
                PopupWindow popupWindow = null;
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                // The apply reason is handled only while its progress popup is still showing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jo = new JSONObject(content);
                        String c = jo.getString("code");
                        String d = jo.getString("message");
                        if ("1000".equals(c)) {
                            String data = jo.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject data_job = new JSONObject(data);
                                String apply_reason = data_job.getString("apply_reason");
                                // apply_reason arrives as a string holding a JSON object with
                                // reason and imgs. The reason dialog appears only for a non-empty
                                // reason.
                                JSONObject apply_reason_job = new JSONObject(apply_reason);
                                String reason = apply_reason_job.getString("reason");
                                if (!TextUtils.isEmpty(reason)) {
                                    JSONArray cause_imgs = apply_reason_job.getJSONArray("imgs");
                                    List<LineItemCauseInfo> cause_imgs_info = new ArrayList<>();
                                    // A malformed image entry stops the loop but keeps the images
                                    // collected before it; the reason dialog still opens.
                                    try {
                                        for (int i = 0; i < cause_imgs.length(); i++) {
                                            JSONObject job = cause_imgs.getJSONObject(i);
                                            String imgs = job.getString("img_url");
                                            cause_imgs_info.add(new LineItemCauseInfo(imgs, null));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    MyDialog.popupCause(LineItemActivity.this, LineItemActivity.this, "提示", reason, "", "确定", true, false, cause_imgs_info);
                                }
                            }
                        } else if ("5001".equals(c)) {
                            MyDialog.popupForbidden(LineItemActivity.this, LineItemActivity.this, "提示", d, "立即更新");
                        } else {
                            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", d, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2://取消订单
                PopupWindow popupWindow2 = null;
                if (objects != null && objects.length > 0) {
                    popupWindow2 = (PopupWindow) objects[0];
                }
                if (popupWindow2 != null && popupWindow2.isShowing()) {
                    popupWindow2.dismiss();
                    try {
                        JSONObject jo = new JSONObject(content);
                        String c = jo.getString("code");
                        String d = jo.getString("message");
                        if ("1000".equals(c)) {
                            // The result is set before the dialog, so the caller sees 1 however
                            // this screen is later closed.
                            setResult(1);
                            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", d, "", "确定", true, true);
                        } else if ("5001".equals(c)) {
                            MyDialog.popupForbidden(LineItemActivity.this, LineItemActivity.this, "提示", d, "立即更新");
                        } else {
                            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", d, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                //获取余额
                PopupWindow popupWindow3 = null;
                if (objects != null && objects.length > 0) {
                    popupWindow3 = (PopupWindow) objects[0];
                }
                if (popupWindow3 != null && popupWindow3.isShowing()) {
                    popupWindow3.dismiss();
                    try {
                        JSONObject jo = new JSONObject(content);
                        String c = jo.getString("code");
                        String d = jo.getString("message");
                        if ("1000".equals(c)) {
                            String data = jo.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject data_job = new JSONObject(data);

                                // Every listed key must be present, or getString throws and the
                                // payment popup never opens.
                                cpsInfo = new CheckPaySwitchInfo(data_job.getString("appalipay"),
                                        data_job.getString("appalipay_img"),
                                        data_job.getString("appalipay_operation"),
                                        data_job.getString("appguofubaoalipay"),
                                        data_job.getString("appguofubaoalipay_img"),
                                        data_job.getString("appguofubaoalipay_operation"),
                                        data_job.getString("appchangpay"),
                                        data_job.getString("appchangpay_img"),
                                        data_job.getString("appchangpay_operation"),
                                        data_job.getString("appyinfubaowechatpay"),
                                        data_job.getString("appyinfubaowechatpay_img"),
                                        data_job.getString("appyinfubaowechatpay_operation"),
                                        data_job.getString("is_bank_mobile"),
                                        data_job.getString("RealName"),
                                        data_job.getString("Personal"),
                                        data_job.getString("BankCard"),
                                        data_job.getString("user_money"),
                                        data_job.getString("appfuiou"),
                                        data_job.getString("appfuiou_img"),
                                        data_job.getString("appfuiou_operation"),
                                        data_job.getString("repeatpay"),
                                        data_job.getString("repeatpay_img"),
                                        data_job.getString("repeatpay_operation"));

                                // Clearing first keeps repeated openings from stacking duplicate
                                // entries.
                                paySwitchInfos.clear();

                                // Balance payment is always the first option. Each other method is
                                // added only when its switch is exactly "1".
                                paySwitchInfos.add(new PaySwitchInfo("yezf", "余额支付", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_yezf), false));


                                String appalipay = cpsInfo.getAppalipay();
                                String appguofubaoalipay = cpsInfo.getAppguofubaoalipay();
                                if ("1".equals(appguofubaoalipay)) {
                                    paySwitchInfos.add(new PaySwitchInfo("gfb", "国付宝", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_gopay), false));
                                }
                                String appfuiou = cpsInfo.getAppfuiou();
                                if ("1".equals(appfuiou)) {
                                    paySwitchInfos.add(new PaySwitchInfo("fy", "富友", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_fuiou), false));
                                }
                                String appchangpay = cpsInfo.getAppchangpay();
                                if ("1".equals(appchangpay)) {
                                    paySwitchInfos.add(new PaySwitchInfo("cjkj", "畅捷快捷", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_cj), false));
                                }
                                String appyinfubaowechatpay = cpsInfo.getAppyinfubaowechatpay();
                                if ("1".equals(appyinfubaowechatpay)) {
                                    paySwitchInfos.add(new PaySwitchInfo("yfbwx", "银付宝微信", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_weix), false));
                                }
                                String repeatpay = cpsInfo.getRepeatpay();
                                if ("1".equals(repeatpay)) {
                                    paySwitchInfos.add(new PaySwitchInfo("llp", "", BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_llp1), false));
                                }

                                String order_sn = info.getOrder_sn();
                                String user_money = cpsInfo.getUser_money();

                                // The popup receives the order number, the pay amount kept by
                                // setLayout and the balance from this reply.
                                popWindow(order_sn, needMoney, user_money);
                            }
                        } else if ("5001".equals(c)) {
                            MyDialog.popupForbidden(LineItemActivity.this, LineItemActivity.this, "提示", d, "立即更新");
                        } else {
                            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", d, "", "确定", true, false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 4: //支付
                PopupWindow popupWindow4 = null;
                if (objects != null && objects.length > 0) {
                    popupWindow4 = (PopupWindow) objects[0];
                }
                if (popupWindow4 != null && popupWindow4.isShowing()) {
                    popupWindow4.dismiss();
                    try {
                        JSONObject jo = new JSONObject(content);
                        String c = jo.getString("code");
                        String d = jo.getString("message");
                        if ("1000".equals(c)) {
                            // On success the payment popup closes before the chosen method's own
                            // flow starts.
                            if (pop != null && pop.isShowing()) {
                                pop.dismiss();
                            }
                            String type1 = null;
                            if (objects != null && objects.length > 1) {
                                type1 = (String) objects[1];
                            }
                            Intent intent = new Intent();
                            // isShowBonusDialog is true only for balance payment with douMoney of
                            // at least 238. For example, 238.00 gives true and 237.99 gives false;
                            // any non-balance method gives false.
                            intent.putExtra("isShowBonusDialog", "0".equals(type1) && 238f <= douMoney);
                            setResult(1, intent);
                            // Balance payment completes with this reply, so only its message is
                            // shown. The other methods start an external flow with data from the
                            // reply.
                            if ("0".equals(type1)) {  //密码支付
                                MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", d, "", "确定", true, true);
                            } else if ("1".equals(type1)) { //支付宝
                                String data = jo.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject dataJson = new JSONObject(data);
                                    String trim = dataJson.getString("alipay");
                                    setPay(trim);
                                }
                            } else if ("6".equals(type1)) { //国付宝
                                String data = jo.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject dataJson = new JSONObject(data);
                                    // This local info shadows the order field until the block
                                    // ends.
                                    GopayInfo info = new GopayInfo(
                                            dataJson.getString("backgroundMerUrl"),
                                            dataJson.getString("buyerContact"),
                                            dataJson.getString("buyerName"),
                                            dataJson.getString("charset"),
                                            dataJson.getString("currencyType"),
                                            dataJson.getString("feeAmt"),
                                            dataJson.getString("frontMerUrl"),
                                            dataJson.getString("goodsDetail"),
                                            dataJson.getString("goodsName"),
                                            dataJson.getString("isRepeatSubmit"),
                                            dataJson.getString("language"),
                                            dataJson.getString("merOrderNum"),
                                            dataJson.getString("merRemark"),
                                            dataJson.getString("merchantID"),
                                            dataJson.getString("mobileSighValue"),
                                            dataJson.getString("signType"),
                                            dataJson.getString("signValue"),
                                            dataJson.getString("tranAmt"),
                                            dataJson.getString("tranCode"),
                                            dataJson.getString("tranDateTime"),
                                            dataJson.getString("tranIP"),
                                            dataJson.getString("version"),
                                            dataJson.getString("virCardNoIn")
                                    );
                                    setPay(info);
                                }
                            } else if ("9".equals(type1)) { //富友
                                // Codes "9", "7" and "10" read an url or gateway_url from data.
                                // Their request codes 30 and 15, and 12 for mResultListener, make
                                // onActivityResult finish this screen.
                                String data = jo.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject dataJson = new JSONObject(data);
                                    String url = dataJson.getString("url");

                                    Intent intent1 = new Intent(LineItemActivity.this, FuiouPayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("url", url);
                                    intent1.putExtras(bundle);
                                    startActivityForResult(intent1, 30);
                                }
                            } else if ("7".equals(type1)) { //畅捷
                                String data = jo.getString("data");
                                JSONObject dataJson = new JSONObject(data);
                                String url = dataJson.getString("url");
                                Intent intent2 = new Intent(LineItemActivity.this, ShortcutPayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("url", url);
                                intent2.putExtras(bundle);
                                startActivityForResult(intent2, 15);
                            } else if ("10".equals(type1)) { // 连连支付
                                String data = jo.getString("data");
                                JSONObject dataJson = new JSONObject(data);
                                LLPayInfo llPayInfo = new LLPayInfo(dataJson.getString("gateway_url"));
                                setPay(llPayInfo);
                            }

                        } else if ("5001".equals(c)) {
                            MyDialog.popupForbidden(LineItemActivity.this, LineItemActivity.this, "提示", d, "立即更新");
                        } else {
                            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", d, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                break;
            case 5://确认收货
                PopupWindow popupWindow5 = null;
                if (objects != null && objects.length > 0) {
                    popupWindow5 = (PopupWindow) objects[0];
                }
                if (popupWindow5 != null && popupWindow5.isShowing()) {
                    popupWindow5.dismiss();
                    try {
                        JSONObject jo = new JSONObject(content);
                        String c = jo.getString("code");
                        String d = jo.getString("message");
                        if ("1000".equals(c)) {
                            // As with cancelling, the result is set before the dialog opens.
                            setResult(1);
                            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", d, "", "确定", true, true);
                        } else if ("5001".equals(c)) {
                            MyDialog.popupForbidden(LineItemActivity.this, LineItemActivity.this, "提示", d, "立即更新");
                        } else {
                            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", d, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 6://申请退款
                PopupWindow popupWindow6 = null;
                if (objects != null && objects.length > 0) {
                    popupWindow6 = (PopupWindow) objects[0];
                }
                if (popupWindow6 != null && popupWindow6.isShowing()) {
                    popupWindow6.dismiss();
                    try {
                        JSONObject jo = new JSONObject(content);
                        String c = jo.getString("code");
                        String d = jo.getString("message");
                        if ("1000".equals(c)) {
                            // A refund that succeeds reports 1 just as cancel and receipt do.
                            setResult(1);
                            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", d, "", "确定", true, true);
                        } else if ("5001".equals(c)) {
                            MyDialog.popupForbidden(LineItemActivity.this, LineItemActivity.this, "提示", d, "立即更新");
                        } else {
                            MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", d, "", "确定", true, false);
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
     * 解析goods_list
     *
     * @param goods_list
     * @return
     */
    public List<LineItemGoodsListInfo> analysisGoodsList(JSONArray goods_list) {
        // A JSONException stops parsing at the bad item but keeps the earlier ones. If the third
        // of five items lacks img_url, two items are returned.
        List<LineItemGoodsListInfo> list = new ArrayList<LineItemGoodsListInfo>();
        try {
            for (int i = 0; i < goods_list.length(); i++) {
                JSONObject job = goods_list.getJSONObject(i);
                String goods_id = job.getString("goods_id");
                String name = job.getString("name");
                String price = job.getString("price");
                String total_price = job.getString("total_price");
                String num = job.getString("num");
                String url = job.getString("img_url");

                JSONArray jspecName = job.getJSONArray("spec_name");
                List<SpecNameInfo> listspecName = analysisSpecName(jspecName);
                list.add(new LineItemGoodsListInfo(goods_id, name, price, total_price, num, url, listspecName, null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 解析progress_order_msg
     *
     * @param progress_order_msg
     * @return
     */
    public List<ProgressOrderMsgInfo> analysisProgres(JSONArray progress_order_msg) {
        // Same rule as the goods list: parsing stops at the first bad entry, and the entries
        // before it are returned.
        List<ProgressOrderMsgInfo> list = new ArrayList<ProgressOrderMsgInfo>();
        try {
            for (int i = 0; i < progress_order_msg.length(); i++) {
                JSONObject job = progress_order_msg.getJSONObject(i);
                String key = job.getString("key");
                String value = job.getString("value");
                String according = job.getString("according");
                String type = job.getString("type");
                String message = job.getString("message");
                list.add(new ProgressOrderMsgInfo(key, value, according, type, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 解析spec_name
     *
     * @param jspecName
     * @return
     */
    public List<SpecNameInfo> analysisSpecName(JSONArray jspecName) {
        // Each element must be a string. Another type fails the cast with ClassCastException,
        // which the JSONException catch does not handle.
        List<SpecNameInfo> list = new ArrayList<SpecNameInfo>();
        try {
            for (int i = 0; i < jspecName.length(); i++) {
                String name = (String) jspecName.get(i);
                list.add(new SpecNameInfo(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 点击事件处理
     *
     * @param v
     */
    @Override
    @OnClick({R.id.back, R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload, R.id.linearLayout_hint, R.id.linearLayout_hint1, R.id.linearLayout_hint2})
    public void onClick(View v) {
        // This local id shadows the order id field, so the branches below use this.id for the
        // order.
        int id = v.getId();

        // All three reload views send the detail request again.
        if (id == R.id.imageview_wifi || id == R.id.textview_failure || id == R.id.textview_reload) {
            setLoadData();
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.ktfw_cancel) {
            if (cooperationPopWindow != null && cooperationPopWindow.isShowing()) {
                cooperationPopWindow.dismiss();
            }
        } else if (id == R.id.root) {
            if (cooperationPopWindow != null && cooperationPopWindow.isShowing()) {
                cooperationPopWindow.dismiss();
            }
        } else if (id == R.id.ktfw_ok) {
            // other is null until PoPCooperation has run once, in which case the click does
            // nothing.
            if (other != null) {
                String contronEdit = other.getText().toString();
                setOrderRefund(contronEdit);
            }
        } else if (id == R.id.linearLayout_hint) {
            // value keeps the tapped label so that the later click in the confirm dialog knows
            // which request to send.
            value = (String) v.getTag();
            if ("取消订单".equals(value)) {//取消订单
                // The confirm dialog is stored in pop. The cancel-id branch below calls qxdd while
                // pop shows and value still holds this label.
                pop = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "您确定要取消订单？", "确定", "取消", false, false);
            } else if ("查看物流".equals(value)) {//查看物流
                // The logistics screen gets the order id under the key id, and its result is not
                // waited for.
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                intent2.setClass(this, ViewLogisticsActivity.class);
                bundle2.putString("id", this.id);
                intent2.putExtras(bundle2);
                startActivity(intent2);
            } else if ("申请退款".equals(value)) {//申请退款   //填写确认信息
                PoPCooperation();
            }

        } else if (id == R.id.linearLayout_hint1) {
            value = (String) v.getTag();
            // Payment first goes through CashierDeskActivity.checkPayStatus with type "1" and the
            // order number. The cashier screen opens only from the onBack callback.
            if ("付款".equals(value)) {
                String order_id = info.getOrder_sn();
                CashierDeskActivity.checkPayStatus(getActivity(), "1", order_id, new CashierDeskActivity.CheckPayListener() {
                    @Override
                    public void onBack() {
                        Intent intent1 = new Intent(getActivity(), CashierDeskActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", "1");
                        bundle1.putString("order_sn", order_id);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                    }
                });

            } else if ("确认收货".equals(value)) {
                // Same pattern as cancelling: the dialog goes into pop, and the cancel-id branch
                // calls qrsh while value holds this label.
                pop = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "确认收货", "确定", "取消", false, false);
            } else if ("填写退货物流信息".equals(value)) {
                // Opened under request 811; a result code of 1 reports 1 and finishes this screen.
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                intent2.setClass(this, MyLogisticsActivity.class);
                bundle2.putString("id", this.id);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 811);
            }
        } else if (id == R.id.linearLayout_hint2) {
            value = (String) v.getTag();
            if ("申请售后".equals(value)) {
                // For status "5", a notice dialog takes the place of the after-sale screen. For
                // other statuses with this label, ChangingOrRefundingActivity opens under request
                // 810.
                if ("5".equals(info.getStatus())) {
                    pop = MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", "请确认收货后再申请售后，如未收到货请拒签后申请售后。", "", "确定", true, false);
                } else {
                    Intent intent2 = new Intent();
                    Bundle bundle2 = new Bundle();
                    intent2.setClass(this, ChangingOrRefundingActivity.class);
                    bundle2.putString("id", this.id);
                    intent2.putExtras(bundle2);
                    startActivityForResult(intent2, 810);
                }
            }
        } else if (id == R.id.message) {
            // 进度消息：type为0直接显示内容，否则查询申请原因
            LineItemProgressLVAdapter.Holder holder = (LineItemProgressLVAdapter.Holder) v.getTag();
            // The row's holder decides the outcome. Type "0" shows hint as plain text; any other
            // type sends hint to applyReason as the apply id.
            if ("0".equals(holder.type)) {
                MyDialog.popupDialog(LineItemActivity.this, LineItemActivity.this, "提示", holder.hint, "", "确定", true, false);
            } else {
                applyReason(holder.hint);
            }
        } else if (id == R.id.imageView_x) {
            // The close icon of the payment popup only dismisses pop.
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
        } else if (id == R.id.cancel) {
            // The three prompts are checked in a fixed order, and the first one showing is just
            // closed. Only when none is open does the click act on pop: it sends cancel or
            // confirm-receipt according to value, then closes pop.
            if (popupWindowBC != null && popupWindowBC.isShowing()) {
                popupWindowBC.dismiss();
            } else if (popupWindowSM != null && popupWindowSM.isShowing()) {
                popupWindowSM.dismiss();
            } else if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                popupWindowAddBC.dismiss();
            } else {
                if (pop != null && pop.isShowing()) {
                    if ("取消订单".equals(value)) {
                        qxdd();
                    } else if ("确认收货".equals(value)) {
                        qrsh();
                    }
                    pop.dismiss();
                }
            }
        } else if (id == R.id.confirm) {
            // The bank-info prompt leads to AddBankCardTwoActivity under request 16.
            if (popupWindowBC != null && popupWindowBC.isShowing()) {
                popupWindowBC.dismiss();
                // 请完善银行卡信息
                Intent intent1 = new Intent();
                intent1.setClass(this, AddBankCardTwoActivity.class);
                startActivityForResult(intent1, 16);
            } else if (popupWindowSM != null && popupWindowSM.isShowing()) {
                popupWindowSM.dismiss();
                // The real-name prompt opens PerfectPersonalDataActivity with only RealName true,
                // under request 14.
                Intent intent1 = new Intent();
                Bundle bundle = new Bundle();
                intent1.setClass(this, PerfectPersonalDataActivity.class);//实名认证，添加银行卡，个人信息
                bundle.putBoolean("RealName", true);
                bundle.putBoolean("Personal", false);
                bundle.putBoolean("BankCard", false);
                bundle.putBoolean("State", false);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, 14);
            } else if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                // 请前往添加银行卡
                popupWindowAddBC.dismiss();
                // The add-card prompt opens the same screen with only BankCard true, under request
                // 17.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this, PerfectPersonalDataActivity.class);//实名认证，添加银行卡，个人信息
                bundle.putBoolean("RealName", false);
                bundle.putBoolean("Personal", false);
                bundle.putBoolean("BankCard", true);
                bundle.putBoolean("State", false);

                intent.putExtras(bundle);
                startActivityForResult(intent, 17);
            } else {
                // With no prompt open, confirm just closes whatever pop holds.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }
        } else if (id == R.id.rechargeHint) {
            // Passes the real-name flag and the shortfall computed in popWindow. Request 300
            // returning 1 closes the payment popup.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(LineItemActivity.this, RechargeActivity.class);
            bundle.putString("realName", cpsInfo.getRealName());
            bundle.putString("value", rechargeMoney);
            intent.putExtras(bundle);
            startActivityForResult(intent, 300);
        } else if (id == R.id.passwordHint) {
            // The forgot-password link opens the pay-password screen without waiting for a result.
            startActivity(new Intent(this, ModificationPayPasswordActivity.class));
        }
    }

    /**
     * 查看原因图片
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    @OnItemClick(R.id.listView_cause)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the cause list is handled. Each row's tag must be a LineItemCauseLVAdapter.Holder,
        // and a non-empty image URL opens ImageShower.
        int i = parent.getId();

        if (i == R.id.listView_cause) {
            LineItemCauseLVAdapter.Holder holder = (LineItemCauseLVAdapter.Holder) view.getTag();
            LineItemCauseInfo info1 = holder.info;
            if (info1 != null) {
                String imgs = info1.getImgs();
                if (!TextUtils.isEmpty(imgs)) {
                    Intent intent = new Intent(getActivity(), ImageShower.class);
                    intent.putExtra("url", imgs);
                    startActivity(intent);
                }
            }

        }
    }

    public interface PayListener {
        /**
         * Receives the tag of the chosen payment method. popWindow's implementation updates the
         * selection and the balance rows.
         */
        void onCreate(String tag);
    }

    /**
     * Public, so code outside this class can reach the listener that popWindow registers.
     */
    public PayListener payListener;

    /**
     * Replaces any earlier listener; only the listener from the latest popWindow call is kept.
     */
    public void setOnPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The if chain and the switch both run, but their request codes do not overlap, so at most
        // one branch acts. Codes 20 and 30, and 12, 13 and 15 in the switch, close the payment
        // popup, report 1 and finish whatever the result code. The others act only when the result
        // code is 1.
        if (requestCode == 20 || requestCode == 30) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            setResult(1);
            finish();
        } else if (requestCode == 300) { //充值
            // A finished recharge closes the payment popup; the balance shown in it is then out of
            // date, and a new popup fetches a fresh one.
            if (1 == resultCode) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }
        } else if (requestCode == 810) {
            // After-sale (810) and return logistics (811) both report 1 and close this screen when
            // they return 1.
            if (1 == resultCode) {
                setResult(1);
                finish();
            }
        } else if (requestCode == 811) {
            if (1 == resultCode) {
                setResult(1);
                finish();
            }
        }
        switch (requestCode) {
            case 12:
            case 13:
            case 15:
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                setResult(1);
                finish();
                break;
            case 14:
                // Marks real-name as done locally, so the next submit skips that prompt without
                // reloading cpsInfo.
                if (1 == resultCode) {
                    cpsInfo.setRealName("Y");
                }
                break;
            case 16:
            case 17:
                // Requests 16 and 17 report 1 and close the payment popup, but this screen stays
                // open.
                if (1 == resultCode) {
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                    }
                    setResult(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in setLayout once the screen is destroyed.
        if (countdownView != null) {
            countdownView.stop();
        }
    }
}
