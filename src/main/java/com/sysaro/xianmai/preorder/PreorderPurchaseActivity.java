/*
 * Runs the screen where a user buys preorder goods under a chosen plan. setLoadData and
 * requestFingerprintData send requests 0 and 2. Success stores the replies in info and authInfo,
 * then renderGoodsCard and setLayout draw the goods card, detail tabs and plan grid. The chosen
 * plan, the goods quantity and the signed contract id sign_id are shared state: changing the plan
 * or quantity clears a signed contract whenever the contract carries a signature image, so the
 * user has to sign again. submit checks plan, agreement and real-name status before popWindow
 * shows the pay sheet. submitPay then either posts a password order as request 1 or opens a mini
 * program, and onResume continues from there with a web page.
 */
package com.sysaro.xianmai.preorder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.preorder.PreorderPlanGVAdapter;
import com.sysaro.xianmai.bean.FingerprintAuthInfo;
import com.sysaro.xianmai.bean.distribution.LeaguePlansDataInfo;
import com.sysaro.xianmai.bean.preorder.PreorderGoodsInfo;
import com.sysaro.xianmai.bean.preorder.PreorderPlansDataInfo;
import com.sysaro.xianmai.bean.preorder.PreorderPurchaseInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.event.PreorderRefreshEvent;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.html.ClickableSpanNoUnderline;
import com.sysaro.xianmai.html.SpanClickableSpan;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.MiniProgramUtil;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.CheckDoubleRequestHelper;
import net.zalvovan.util.XmImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 众采详情
 * **/
public class PreorderPurchaseActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener
{
    @ViewInject(R.id.title)
    private TextView title;					//标题栏名字
    @ViewInject(R.id.view_scheme)
    private LinearLayout view_scheme;		//计划搭建提示
    @ViewInject(R.id.view_scheme1)
    private LinearLayout view_scheme1;		//计划奖励提示
    @ViewInject(R.id.module_reward)
    private View module_reward;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.linearLayout_add)
    private LinearLayout linearLayout_add;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_0)
    private RadioButton radioButton_0;
    @ViewInject(R.id.radioButton_2)
    private RadioButton radioButton_2;
    @ViewInject(R.id.radioButton_3)
    private RadioButton radioButton_3;
    @ViewInject(R.id.animationLine)
    private View animationLine;
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.gridView)
    private GridView gridView;
    @ViewInject(R.id.name)
    private TextView name; //名称
    @ViewInject(R.id.period)
    private TextView period; //周期
    @ViewInject(R.id.ll_purchase_goods_card)
    private LinearLayout ll_purchase_goods_card;
    @ViewInject(R.id.ll_goods_header)
    private LinearLayout ll_goods_header;
    @ViewInject(R.id.ll_goods_quantity_row)
    private LinearLayout ll_goods_quantity_row;
    @ViewInject(R.id.ll_goods_total_bar)
    private LinearLayout ll_goods_total_bar;
    @ViewInject(R.id.iv_goods_image)
    private ImageView iv_goods_image;
    @ViewInject(R.id.tv_goods_name)
    private TextView tv_goods_name;
    @ViewInject(R.id.tv_goods_spec)
    private TextView tv_goods_spec;
    @ViewInject(R.id.tv_goods_sku)
    private TextView tv_goods_sku;
    @ViewInject(R.id.tv_goods_market_price)
    private TextView tv_goods_market_price;
    @ViewInject(R.id.tv_goods_price)
    private TextView tv_goods_price;
    @ViewInject(R.id.tv_goods_num)
    private TextView tv_goods_num;
    @ViewInject(R.id.tv_goods_total)
    private TextView tv_goods_total;
    @ViewInject(R.id.tv_change_goods)
    private TextView tv_change_goods;
    @ViewInject(R.id.tv_pickup_date)
    private TextView tv_pickup_date;

    @ViewInject(R.id.agreement)
    private TextView agreement;//协议文字
    @ViewInject(R.id.agreement1)
    private TextView agreement1;//协议文字
    @ViewInject(R.id.checkBox)
    private CheckBox checkBox;
    @ViewInject(R.id.submit)
    private Button submit;

    @ViewInject(R.id.loading)
    private LinearLayout loading;//加载布局
    @ViewInject(R.id.reload)
    private LinearLayout reload;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.linearLayout_line)
    private LinearLayout linearLayout_line;     //线

    @ViewInject(R.id.linearLayout_typeselect)
    private LinearLayout linearLayout_typeselect;
    @ViewInject(R.id.view_schemebg)
    private View view_schemebg;


    /**
     * The pay sheet built by popWindow. It is kept so that imageView_x, the recharge result and
     * the request 100 result can dismiss it, and so that popWindow does not stack a second sheet
     * while one is showing.
     */
    PopupWindow popupWindow;   //支付框
    /**
     * Returned by MyDialog.popupDialog when the user is not real-name verified. The cancel and
     * confirm branches of onClick check it is showing before acting on it.
     */
    PopupWindow popupWindowSM;   //实名提示框
    /**
     * The plan detail popup from showPlanPopup. While it is showing, another tap on the entry does
     * nothing.
     */
    PopupWindow planPopup;

    /**
     * Rebuilt in setLayout each time page data arrives. selectPlanById checks it for null because
     * it can run before any layout exists.
     */
    PreorderPlanGVAdapter planAdapter; //计划列表
    /**
     * The last page reply from request 0. Most handlers read it without a null check, so they
     * assume the first load has succeeded.
     */
    PreorderPurchaseInfo info; //计划列表数据
    /**
     * The first entry of the reply's yp_goods. When null, totals fall back to the plan's
     * initial_fee and no goods or sku ids are sent.
     */
    PreorderGoodsInfo selectedGoods;
    /**
     * goodsId and skuId come from the intent extras and are only sent with the page load. Order
     * and contract calls use the ids from selectedGoods instead.
     */
    int goodsId;
    int skuId;
    /**
     * The purchase id from the intent. If it is empty, Success fills it from the reply's cid.
     */
    String id;

    /**
     * Stays 0 until renderGoodsCard raises it to the goods' minimum quantity. It is sent as
     * goods_num even when no goods are selected.
     */
    int currentQuantity = 0;
    /**
     * Copied from the checkbox only after a contract result or a forced change. The checkbox click
     * handler uses it to undo the checkbox's own toggle.
     */
    Boolean state = false;           //本地选择框状态（True：选中）
    /**
     * Filled from the plan whose state is true, by onClick, submit and selectPlanById. submitPay
     * and fingerprintPayUrl read it without searching again.
     */
    String plans_id = "";
    /**
     * Holds the contract id returned from PreorderContractActivity. It is cleared when the plan or
     * quantity changes and is only sent when it is non-empty.
     */
    String sign_id = "";                   //合同id
    /**
     * Set true when the pay sheet opens in fingerprint mode. Set false when the user switches to
     * password entry, which decides the branch taken in submitPay.
     */
    Boolean isUseFingerprintAuth = false;
    FingerprintAuthInfo authInfo; //指纹验证
    Boolean isMiniProgramReturn = false; //返回当前页面是否从打开小程序返回
    /**
     * Passed to PreorderDetailsActivity after a successful order. It is false when the purchase id
     * is "1" or "2".
     */
    private boolean isShowBonusDialog;

    /**
     * Subtracted from a tab's x position to place the underline. It stays 0 in the shown code.
     */
    int tabInset = 0;
    /**
     * Written by the plan listener in setLayout as initial_fee times total_ratio percent, with two
     * decimals.
     */
    String addressMoneys = "";

    /**
     * The shortfall between the purchase total and the balance, worked out in popWindow. It is
     * forwarded to RechargeActivity as "value" and is empty when the balance covers the total.
     */
    String value = "";  //客户差额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("testTag", "come in");
        setContentView(R.layout.activity_preorder_purchase);
        // Injection must follow setContentView so every @ViewInject field and @OnClick binding
        // resolves against the inflated layout before initialize touches the views.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(this.getActivity(), true);

        initialize();
    }

    /** 初始化 */
    public void initialize()
    {
        // setData has to run before setLoadData, because it reads id, goods_id and sku_id from the
        // intent that the load request sends. setAgreement seeds state from the checkbox.
        setTitle();
        // Both requests show the loading layout. Only the page reply (request 0) clears it
        // unconditionally, while the fingerprint reply clears it only if info is already loaded.
        setData();
        setAgreement();
        setLoadData();
        requestFingerprintData();

        // Starts all four tabs at 14sp. setRadioButton later enlarges and bolds the checked tab to
        // 16sp.
        radioButton_0.setTextSize(14);
        radioButton.setTextSize(14);
        radioButton_2.setTextSize(14);
        radioButton_3.setTextSize(14);

        OtherStatic os = new OtherStatic();
        // With tabInset 0 the target is the first tab's x position. slideview is given the
        // distance from the line's current x to that target, which moves the underline under the
        // product-detail tab.
        int animationLineWidth = (int) radioButton_0.getX() - tabInset;
        os.slideview(animationLine, 0, animationLineWidth - animationLine.getX());
    }

    /**
     * Toggles between the goods header (no goods) and the full goods card with its total bar. It
     * fills in image, name, spec, SKU and prices, clamps currentQuantity up to the minimum, and
     * wires the quantity row to the adjust dialog. tv_change_goods is hidden in both branches.
     */
    private void renderGoodsCard() {
        if (selectedGoods == null) {
            ll_goods_header.setVisibility(View.VISIBLE);
            ll_purchase_goods_card.setVisibility(View.GONE);
            ll_goods_total_bar.setVisibility(View.GONE);
            tv_change_goods.setVisibility(View.GONE);
            return;
        }
        ll_goods_header.setVisibility(View.GONE);
        ll_purchase_goods_card.setVisibility(View.VISIBLE);
        ll_goods_total_bar.setVisibility(View.VISIBLE);
        tv_change_goods.setVisibility(View.GONE);
        // The click re-reads selectedGoods when it fires rather than capturing it here. It only
        // opens a page when the SKU has a non-empty sku_url.
        ll_purchase_goods_card.setOnClickListener(v -> {
            if (selectedGoods != null && !TextUtils.isEmpty(selectedGoods.getSku_url())) {
                MainActivity.gotoWeb(getActivity(), selectedGoods.getSku_url());
            }
        });
        XmImageLoader.loadImage(this, iv_goods_image, selectedGoods.getSku_image());
        tv_goods_name.setText(selectedGoods.getGoods_name());
        String sku_spec = selectedGoods.getSku_spec();
        // Spec and SKU rows are hidden when their value is empty. The text is still set, so it
        // never shows as a bare label.
        tv_goods_spec.setVisibility(TextUtils.isEmpty(sku_spec) ? View.GONE : View.VISIBLE);
        tv_goods_spec.setText("商品规格：" + sku_spec);
        String sku_no = selectedGoods.getSku_no();
        tv_goods_sku.setVisibility(TextUtils.isEmpty(sku_no) ? View.GONE : View.VISIBLE);
        tv_goods_sku.setText("SKU：" + sku_no);
        tv_goods_price.setText("采购价：￥" + selectedGoods.getSku_price());
        tv_goods_market_price.setText("原价￥" + selectedGoods.getSku_market_price());
        // Replaces the paint flags to strike through the market price while keeping anti-aliasing.
        tv_goods_market_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // A positive sku_pre_num is the minimum order, otherwise 1. For example, with sku_pre_num
        // 5 and currentQuantity 0, the quantity becomes 5. A larger quantity chosen earlier is
        // kept.
        int minQuantity = selectedGoods.getSku_pre_num() > 0 ? selectedGoods.getSku_pre_num() : 1;
        if (currentQuantity < minQuantity) {
            currentQuantity = minQuantity;
        }
        tv_goods_num.setText(getString(R.string.Preorder_Purchase_quantity_value, currentQuantity));
        updateTotalAmountText();
        ll_goods_quantity_row.setOnClickListener(v -> showQuantityDialog());
    }

    /**
     * With goods, the total is unit price times quantity: "12.50" and 4 give 50.0. Without goods
     * it is the plan's initial_fee, and 0 when info is null or the text does not parse.
     */
    private double purchaseTotal() {
        if (selectedGoods == null) {
            return parseDoubleOrZero(info != null ? info.getInitial_fee() : "");
        }
        return parseDoubleOrZero(selectedGoods.getSku_price()) * currentQuantity;
    }

    private String purchaseTotalText() {
        // Always two decimals: 50.0 prints as "50.00" and 0.5 as "0.50". The goods card and the
        // pay sheet therefore show the same string.
        return new DecimalFormat("0.00").format(purchaseTotal());
    }

    private void updateTotalAmountText() {
        tv_goods_total.setText("￥" + purchaseTotalText());
    }

    /**
     * Opens a full-screen quantity picker. It needs both goods and page data, because the unit
     * price and the pay limit come from them. Tapping the backdrop root closes it without applying
     * changes.
     */
    private void showQuantityDialog() {
        if (selectedGoods == null || info == null) {
            return;
        }
        View popContainer = LayoutInflater.from(this).inflate(R.layout.dialog_quantity_adjust, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        PopupWindow qtyWindow = new PopupWindow(popContainer, dm.widthPixels, dm.heightPixels);
        qtyWindow.setFocusable(true);
        qtyWindow.setOutsideTouchable(true);
        qtyWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));
        popContainer.findViewById(R.id.fl_qty_root).setOnClickListener(v -> qtyWindow.dismiss());

        final TextView tv_quantity = popContainer.findViewById(R.id.tv_quantity);
        final TextView tv_quantity_limit = popContainer.findViewById(R.id.tv_quantity_limit);
        final ImageView iv_decrease = popContainer.findViewById(R.id.iv_decrease);
        final ImageView iv_increase = popContainer.findViewById(R.id.iv_increase);
        TextView btn_confirm = popContainer.findViewById(R.id.btn_confirm);

        final double unitPrice = parseDoubleOrZero(selectedGoods.getSku_price());
        // initial_fee_limit caps the order total. QuantityAdjuster receives it with the unit price
        // and minimum, and refuses increases past it.
        final double payLimit = parseDoubleOrZero(info.getInitial_fee_limit());
        final int minQuantity = selectedGoods.getSku_pre_num() > 0 ? selectedGoods.getSku_pre_num() : 1;
        final QuantityAdjuster adjuster = new QuantityAdjuster(minQuantity, unitPrice, payLimit);
        // Steps the adjuster from the minimum up to the current quantity. It stops early if an
        // increase is refused, so a quantity over the limit opens at the highest allowed count.
        // With minimum 5 and currentQuantity 8, it makes three increases.
        while (adjuster.getQuantity() < currentQuantity && adjuster.increase()) {
        }

        // Redraws the count, dims and disables the minus button at the minimum, and shows the hint
        // that PreorderGoodsDisplay builds from the running total. It runs once before showing and
        // after every accepted change.
        final Runnable refreshDialog = () -> {
            tv_quantity.setText(String.valueOf(adjuster.getQuantity()));
            iv_decrease.setEnabled(!adjuster.isAtMin());
            iv_decrease.setAlpha(adjuster.isAtMin() ? 0.3f : 1f);
            tv_quantity_limit.setText(PreorderGoodsDisplay.quantityDialogHint(adjuster.getTotalAmount()));
            tv_quantity_limit.setVisibility(View.VISIBLE);
        };

        iv_decrease.setOnClickListener(v -> {
            adjuster.decrease();
            refreshDialog.run();
        });
        iv_increase.setOnClickListener(v -> {
            // A false result from increase means the limit was reached. The toast explains this,
            // and the view is not redrawn because nothing changed.
            if (!adjuster.increase()) {
                Hint.showToast(this, getString(R.string.Preorder_Purchase_qty_limit_toast), Toast.LENGTH_SHORT);
                return;
            }
            refreshDialog.run();
        });
        btn_confirm.setOnClickListener(v -> {
            int newQuantity = adjuster.getQuantity();
            // The quantity is only written back when it actually changed. The signature is
            // invalidated only then too, so confirming an unchanged count keeps a signed contract.
            if (newQuantity != currentQuantity) {
                currentQuantity = newQuantity;
                tv_goods_num.setText(getString(R.string.Preorder_Purchase_quantity_value, currentQuantity));
                updateTotalAmountText();
                // The contract was signed for the old goods_num, so a new quantity needs a new
                // signature.
                invalidateSignatureOnQuantityChange();
            }
            qtyWindow.dismiss();
        });

        refreshDialog.run();
        qtyWindow.showAtLocation(tv_goods_num, Gravity.TOP, 0, 0);
    }

    private void invalidateSignatureOnQuantityChange() {
        // Only acts when the contract carries a signature_url. In that case sign_id is emptied and
        // the checkbox unchecked, and submit then asks for agreement again.
        if (info != null && !TextUtils.isEmpty(info.getSignature_url())) {
            sign_id = "";
            checkBox.setChecked(false);
            state = checkBox.isChecked();
        }
    }

    private static double parseDoubleOrZero(String value) {
        // null, empty and unparseable text all give 0.0. For example "abc" becomes 0.0 instead of
        // throwing, so totals quietly fall to 0.
        if (TextUtils.isEmpty(value)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** 设置标题栏 */
    public void setTitle()
    {

        title.setText("采购商品");
    }
    /** 参数添加 */
    public void setData()
    {
        // Reads the launch extras. goods_id and sku_id default to 0 when absent and are sent as
        // "0" in the load request.
        Bundle bundle = this.getIntent().getExtras();
        id = bundle.getString("id");
        goodsId = bundle.getInt("goods_id", 0);
        skuId = bundle.getInt("sku_id", 0);

        linearLayout_typeselect.setBackgroundColor(Color.argb(255, 235, 236, 247));

        radioButton_0.setText("商品详情");
        radioButton.setText("采购说明");
        radioButton_2.setText("销售说明");
        radioButton_3.setText("保障承诺");
        // The activity itself handles tab changes in onCheckedChanged. That handler returns early
        // until info is loaded.
        radioGroup.setOnCheckedChangeListener(this);    //radioGroup按钮监听事件


        // Configures the XML webView. onCheckedChanged repeats the same setup each time it swaps
        // in a new WebView, so the two blocks must change together.
        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setWebViewData(webView, this, 250);
        webViewTool.activity = this;
        webView.setWebViewClient(webViewTool);
        WebSettings settings_webView = webView.getSettings();
        settings_webView.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            settings_webView.setUseWideViewPort(true);
            settings_webView.setLoadWithOverviewMode(true);
        }

    }

    /** 协议 */
    public void setAgreement()
    {
        // Seeds state from the checkbox's initial checked value in the layout.
        state = checkBox.isChecked();
        agreement.setText("我已阅读并同意");
        agreement1.setText("《先迈网采购合同》");

    }

    /** 加载状态 0加载失败 1加载 2加载成功*/
    public void setReloadState(int state)
    {
        // 0 shows the reload view, 1 the loading view, 2 hides both, and any other value shows
        // reload without hiding loading. The parameter shadows the field state, which this method
        // does not touch.
        switch (state) {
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


    /** 界面设置 */
    public void setLayout()
    {
        // Returns without drawing if info is null.
        if (info == null) {
            return;
        }

        name.setText(info.getName());
        name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Loads the goods detail into webView first. Focus then moves to the scroll view,
        // following the existing note about the web view opening at the bottom.
        loadGoodsDetail();
        webView.requestFocus(); //解决webView页面刚开始显示在最下方的问题
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        // is_join "1" greys out and disables the submit button. Any other value, including null,
        // enables it.
        if("1".equals(info.getIs_join()))
        {//不可众采
            submit.setBackgroundResource(R.drawable.shape_r20_c7c7c9);
            submit.setEnabled(false);
        }
        else
        {
            submit.setBackgroundResource(R.drawable.shape_r20_ffdc27);
            submit.setEnabled(true);
        }


        // 计划不少于3个时，显示灰色区块，否则不显示
        if(info.getLeague_plans_data().size()>=3)
        {
            view_schemebg.setVisibility(View.VISIBLE);
        }
        else
        {
            view_schemebg.setVisibility(View.GONE);
        }

        // A new adapter is built on every load. The grid height is then fixed by hand from the row
        // count, so all rows show inside the scroll view.
        planAdapter = new PreorderPlanGVAdapter(info.getLeague_plans_data(), this);
        gridView.setAdapter(planAdapter);
        setGridViewHeight(planAdapter,gridView);

        // Installs the plan-change callback, keyed by plan id. It marks only the matching plan as
        // selected, refreshes the grid, and updates period, pickup date and addressMoneys. The
        // signature is invalidated against the previously selected id before the states change.
        setOnStandardListener(new StandardListener()
        {
            @Override
            public void onCreate(String string)
            {
                List<PreorderPlansDataInfo> list = info.getLeague_plans_data();
                String beforeId = selectedPlanId();
                invalidateSignatureOnPlanChange(beforeId, string);

                for (int a = 0; a < list.size(); a++) {
                    PreorderPlansDataInfo item = list.get(a);

                    if (string.equals(item.getId())) {
                        item.setState(true);

                        String initialStr = info.getInitial_fee();
                        String ratioStr = item.getTotal_ratio(); // 总比例
                        double initial_fee = 0;
                        double total_ratio = 0;
                        try {
                            initial_fee = Double.parseDouble(initialStr);
                            total_ratio = Double.parseDouble(ratioStr);
                        } catch(NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // total_ratio is a percentage. For example, initial_fee "1000" and ratio
                        // "15" give 1000 × 0.15 = 150, formatted as "150.00". If initial_fee fails
                        // to parse, total_ratio is never parsed, so the value is "0.00".
                        double value = initial_fee * (0.01 * total_ratio);

                        DecimalFormat df = new DecimalFormat("#0.00");
                        addressMoneys = df.format(value);

                        period.setText(item.getPeriod());
                        tv_pickup_date.setText(item.getPick_end());

                    } else {
                        item.setState(false);
                    }
                }

                planAdapter.notifyDataSetChanged();
            }
        });

        // Selects the first plan by default. The listener was installed just above, so the null
        // check always passes here.
        if(info.getLeague_plans_data().size()>0)
        {
            if(listener!=null) //判断有没有接口回调
            {
                if (listener != null)
                    listener.onCreate(info.getLeague_plans_data().get(0).getId());
            }
        }
    }

    /** 解析方案列表 */
    public List<LeaguePlansDataInfo> analysisGoodsImg(JSONArray array)
    {


        // Builds plan entries from a JSON array, each starting unselected. A JSONException ends
        // the loop, and the entries parsed before it are still returned.
        List<LeaguePlansDataInfo> list=new ArrayList<LeaguePlansDataInfo>();
        try {
            for(int a=0;a<array.length();a++)
            {
                JSONObject jsonObject = array.getJSONObject(a);
                LeaguePlansDataInfo data = new LeaguePlansDataInfo(jsonObject.getString("id"), jsonObject.getString("name"), jsonObject.getString("total_ratio"),
                        jsonObject.getString("period"), jsonObject.getString("num"), jsonObject.getString("penal_ratio"), false);
                list.add(data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** 点击事件 */
    @Override
    @OnClick({R.id.back,R.id.textview_failure,R.id.textview_reload,R.id.imageview_wifi, R.id.checkBox, R.id.agreement, R.id.agreement1, R.id.submit, R.id.tv_plan_detail_entry})
    public void onClick(View v)
    {
        // Besides the @OnClick ids, the pay sheet routes imageView_x, jumpRecharge and
        // passwordHint here through setOnClickListener(this) in popWindow.
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.textview_failure:
            case R.id.textview_reload:
            case R.id.imageview_wifi:
                setLoadData();
                break;
            case R.id.checkBox:
                // The checkbox has already toggled itself. Setting it back to state undoes that,
                // and control falls through to the agreement branch, so only a completed contract
                // can check it.
                checkBox.setChecked(state);
            case R.id.agreement:
            case R.id.agreement1:
                // Looks up the selected plan again here, because opening the contract needs
                // plans_id even when submit has never run.
                plans_id = "";
                for (LeaguePlansDataInfo item : info.getLeague_plans_data())
                {
                    if (item.getState())
                    {
                        plans_id = item.getId();
                        break;
                    }
                }
                if (TextUtils.isEmpty(plans_id))
                {
                    //检查是否选择了商品及采购方案，如果没有则提示选择
                    MyDialog.popupDialog(this, this, "提示", "请选择采购方案", "", "确定", true, false);
                    return;
                }

                // is_real_name "0" redirects to verification instead of the contract. The confirm
                // branch below handles the dialog's positive button.
                if("0".equals(info.getIs_real_name()))
                {//没实名
                    popupWindowSM = MyDialog.popupDialog(this, this, "提示", "请前往实名", "取消", "确定", false, false);
                }
                else
                {//已实名
                    // Marks the box checked before leaving for the contract. The request 200
                    // result then keeps it or clears it depending on the outcome.
                    checkBox.setChecked(true);
                    state = checkBox.isChecked();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(this, PreorderContractActivity.class);
                    bundle.putString("code_name", "15");
                    bundle.putString("type", "1"); //签署合同
                    bundle.putString("id",id);
                    bundle.putString("period", period.getText().toString() + "");
                    if (selectedGoods != null) {
                        bundle.putString("goods_id", String.valueOf(selectedGoods.getGoods_id()));
                        bundle.putString("sku_id", String.valueOf(selectedGoods.getSku_id()));
                    }
                    // The contract screen receives the current quantity, period and goods ids. A
                    // later change to any of these clears sign_id through the invalidate helpers.
                    bundle.putString("goods_num", String.valueOf(currentQuantity));
                    bundle.putString("signature_url",info.getSignature_url());  //合同图片
                    bundle.putString("sign_id", sign_id);  //合同id

                    intent.putExtras(bundle);
                    // Request 200 is handled in onActivityResult. A result of 1 stores the
                    // returned sign_id.
                    startActivityForResult(intent, 200);
                }
                break;

            case R.id.imageView_x:

                // The pay sheet's close icon only dismisses the sheet. The entered password and
                // the computed shortfall are left as they are.
                if(popupWindow!=null)
                {
                    if(popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.submit:
                submit();   //提交订单
                break;

            case R.id.jumpRecharge: //跳转充值
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this, RechargeActivity.class);
                // Passes Y or N for real-name status and the shortfall in value. Request 300
                // reloads the page after a successful recharge.
                bundle.putString("realName", "1".equals(info.getIs_real_name()) ? "Y" : "N");
                bundle.putString("value", value);
                intent.putExtras(bundle);
                startActivityForResult(intent, 300);
                break;

            case R.id.passwordHint:         //用户忘记支付密码
                Intent it = new Intent(PreorderPurchaseActivity.this, ModificationPayPasswordActivity.class);
                startActivity(it);
                break;
            case R.id.tv_plan_detail_entry:
                showPlanPopup();
                break;
            case R.id.cancel:
                // Cancel and confirm belong to the real-name dialog. Both do nothing unless that
                // dialog is currently showing.
                if(popupWindowSM!=null)
                {
                    if(popupWindowSM.isShowing())
                    {
                        popupWindowSM.dismiss();
                    }
                }
                break;
            case R.id.confirm:
                if(popupWindowSM!=null)
                {
                    if(popupWindowSM.isShowing())
                    {
                        popupWindowSM.dismiss();
                        Intent it1 = new Intent();
                        Bundle bundle1=new Bundle();
                        it1.setClass(PreorderPurchaseActivity.this, PerfectPersonalDataActivity.class);
                        bundle1.putBoolean("RealName", true);
                        bundle1.putBoolean("Personal", false);
                        bundle1.putBoolean("BankCard", false);
                        bundle1.putBoolean("State", false);
                        it1.putExtras(bundle1);
                        // Opens the verification page with only the RealName step enabled. Request
                        // 400 reloads the page when it returns 1.
                        startActivityForResult(it1, 400);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the tab padding and feeds PreorderGoodsDetailHtml.build the goods detail HTML, or
     * null when there are no goods. It runs on the current webView field, which may be a view
     * created in onCheckedChanged.
     */
    private void loadGoodsDetail() {
        linearLayout_add.setPadding(0, 0, 0, 0);
        webView.getSettings().setTextZoom(100);
        String detailHtml = selectedGoods != null ? selectedGoods.getGoods_detail() : null;
        webView.loadDataWithBaseURL("", PreorderGoodsDetailHtml.build(detailHtml), "text/html", "utf-8", null);
    }

    /** RadioButton选择监听 */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Ignores tab changes until page data exists, because every tab reads from info.
        if (info == null) {
            return;
        }
        int animaRight = 0;

        int setPadding = getResources().getDimensionPixelSize(R.dimen.dip_7);
        linearLayout_add.setPadding(setPadding , 0, setPadding , 0);

        // Each tab switch discards the previous WebView and adds a new one built on the
        // application context. The webView field is reassigned, so loadGoodsDetail and setLayout
        // use the new view from then on.
        linearLayout_add.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView=new WebView(getApplicationContext());
        webView.setLayoutParams(lp);
        linearLayout_add.addView(webView);

        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setWebViewData(webView, this, 250);
        webViewTool.activity = this;
        webView.setWebViewClient(webViewTool);
        WebSettings settings_webView = webView.getSettings();
        settings_webView.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            settings_webView.setUseWideViewPort(true);
            settings_webView.setLoadWithOverviewMode(true);
        }

        // The product tab builds its HTML from the goods, while the other three load HTML strings
        // from info. Tabs 2 and 3 do not subtract tabInset, which makes no difference while it is
        // 0.
        switch (checkedId)
        {
            case R.id.radioButton:
                // 采购说明
                animaRight = (int) radioButton.getX() - tabInset;
                webView.loadDataWithBaseURL("", info.getNotice(), "text/html", "utf-8",null);
                setRadioButton(radioButton);
                break;
            case R.id.radioButton_0:
                // 商品详情
                animaRight = (int) radioButton_0.getX() - tabInset;
                loadGoodsDetail();
                setRadioButton(radioButton_0);
                break;
            case R.id.radioButton_2:
                // 销售说明
                animaRight = (int) (radioButton_2.getX());
                webView.loadDataWithBaseURL("", info.getMobile_sale_detail(), "text/html", "utf-8",null);
                setRadioButton(radioButton_2);
                break;
            case R.id.radioButton_3:
                // 保障承诺
                animaRight = (int) (radioButton_3.getX());
                webView.loadDataWithBaseURL("", info.getMobile_bz_notice(), "text/html", "utf-8",null);
                setRadioButton(radioButton_3);
                break;
        }

        webView.requestFocus();
        //线滑动
        OtherStatic os = new OtherStatic();
        // Slides the underline by the distance from its current x to the checked tab's x.
        os.slideview(animationLine, 0, animaRight - animationLine.getX());
    }

    /** 设置RadioButton选中文字颜色
     * @param button （被选中的）*/
    public void setRadioButton(RadioButton button)
    {
        // Resets all four tabs to 14sp normal before enlarging the chosen one, so exactly one tab
        // is bold at 16sp.
        radioButton_0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioButton_0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        radioButton_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioButton_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        radioButton_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioButton_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The request codes used are 100 (re-check fingerprint), 200 (contract), 300 (recharge)
        // and 400 (real-name). Only 200 reads extras from data, and it handles a null intent.
        super.onActivityResult(requestCode, resultCode, data);
        String signId;
        switch (requestCode)
        {
        case 100: //指纹验证页返回再次进入指纹验证
            if(popupWindow!=null)
            {
                if(popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                }
            }
            requestFingerprintData();
            break;
        case 200: //协议回调
            // Only result code 1 counts as signed. Cancelling or any other code unchecks the box
            // and drops sign_id, and state follows the box either way.
            if (1 == resultCode) {
                checkBox.setChecked(true);
                signId = data != null ? data.getStringExtra("sign_id") : null;
                sign_id = signId != null ? signId : "";
            } else {
                checkBox.setChecked(false);
                sign_id = "";
            }
            state = checkBox.isChecked();
            break;
        case 300: //充值回调
            // After a successful recharge the pay sheet closes and the page reloads, so the
            // balance and the enough check are fresh on the next submit.
            if(1 == resultCode)
            {
                if(popupWindow!=null)
                {
                    if(popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                    }
                }
                setLoadData();
            }
            break;
        case 400: //实名认证页
            if(1 == resultCode)
            {
                setLoadData();
            }
            break;
        default:
            break;
        }
    }

    /** 加载数据 */
    public void setLoadData()
    {
        // Shows the loading view and requests the page data. id, goods_id, sku_id and the account
        // token are sent, and the reply returns as request 0.
        setReloadState(1);

        String userToken = Account.getToken();

        String URL=((MyApplication) getApplicationContext()).getURL()+getString(R.string.Port_LeagueCatagoryInfoSupply);

        AbRequestParams params = new AbRequestParams();
        params.put("id",id);
        params.put("goods_id", String.valueOf(goodsId));
        params.put("sku_id", String.valueOf(skuId));
        params.put("token", userToken);

        getKeep(null, URL, params, 0, null, this);
    }

    /** 获取用户指纹验证信息 */
    public void requestFingerprintData()
    {
        // Requests the user's fingerprint settings as request 2. Success stores them in authInfo,
        // which popWindow and submitPay read.
        setReloadState(1);
        String userToken = Account.getToken();

        String URL=((MyApplication) getApplicationContext()).getURL()+getString(R.string.Get_fingerprint_auth);

        AbRequestParams params = new AbRequestParams();
        params.put("token", userToken);

        getKeep(null, URL, params, 2, null, this);
    }

    /** 获取微信URL */
    public void requestFingerprintWxUrl()
    {
        // Sends the same endpoint and request code as requestFingerprintData, so its reply is
        // handled in exactly the same way.
        setReloadState(1);
        String userToken = Account.getToken();

        String URL=((MyApplication) getApplicationContext()).getURL()+getString(R.string.Get_fingerprint_auth);

        AbRequestParams params = new AbRequestParams();
        params.put("token", userToken);

        getKeep(null, URL, params, 2, null, this);
    }

    /** 弹出框 */
    public void popWindow(String title,Boolean enough)
    {
        // Builds a new sheet only when none is showing. Every value is read once here, so the
        // sheet shows the total and balance as of when it opened.
        if(popupWindow== null||!popupWindow.isShowing())
        {
            //存放控件的View 上下文是这个Activity  因为不是在Activity中 所有不能直接findViewById来引用
            View popContainer = LayoutInflater.from(this).inflate(R.layout.pop_preorder_pay, null);
            DisplayMetrics dm=new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Sized to the full display, with a tinted backdrop and focus enabled so the password
            // field can take input.
            popupWindow = new PopupWindow(popContainer, dm.widthPixels, dm.heightPixels);
            //使其聚集
            popupWindow.setFocusable(true);
            //设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));
            //弹出
            popupWindow.showAtLocation(popContainer, Gravity.TOP, 0, 0);

            //获取控件
            TextView textView_type= (TextView) popContainer.findViewById(R.id.textView_type);
            textView_type.setText(title);

            TextView tvProductName = (TextView) popContainer.findViewById(R.id.name);
            // Shows the goods name and its spec or SKU line when goods are selected. Otherwise it
            // shows the plan name and hides the spec row.
            String payGoodsName = selectedGoods != null ? selectedGoods.getGoods_name() : info.getName();
            tvProductName.setText(payGoodsName);
            String payGoodsSpec = selectedGoods != null
                ? PreorderGoodsDisplay.specText(selectedGoods.getSku_spec(), selectedGoods.getSku_no()) : "";
            View ll_pay_spec = popContainer.findViewById(R.id.ll_pay_spec);
            ll_pay_spec.setVisibility(TextUtils.isEmpty(payGoodsSpec) ? View.GONE : View.VISIBLE);
            ((TextView) popContainer.findViewById(R.id.tv_pay_spec)).setText(payGoodsSpec);

            TextView initial_fee= (TextView) popContainer.findViewById(R.id.initial_fee);
            // The purchase total and the amount to pay are the same figure, both from
            // purchaseTotal.
            String purchaseTotalText = purchaseTotalText();
            initial_fee.setText("￥" + purchaseTotalText);

            TextView needPay= (TextView) popContainer.findViewById(R.id.needPay);
            needPay.setText("￥" + purchaseTotalText);

            TextView period= (TextView) popContainer.findViewById(R.id.period);
            // Copies the period chosen on the page and appends the day unit.
            period.setText(this.period.getText().toString() + "天");

            View llPayNum = popContainer.findViewById(R.id.ll_pay_num);
            TextView tvPayNum = (TextView) popContainer.findViewById(R.id.tv_pay_num);
            if (selectedGoods != null) {
                llPayNum.setVisibility(View.VISIBLE);
                tvPayNum.setText(currentQuantity + "件");
            } else {
                llPayNum.setVisibility(View.GONE);
            }

            TextView balance= (TextView) popContainer.findViewById(R.id.balance);
            balance.setText("￥" + info.getBalance());

            //用户忘记支付密码
            TextView passwordHint=(TextView)popContainer.findViewById(R.id.passwordHint);

            String passwordHintStr = "<u>忘记支付密码？</u>";
            passwordHint.setText(Html.fromHtml(passwordHintStr));
            passwordHint.setOnClickListener(this);

            //u_x
            ImageView imageView_x = (ImageView) popContainer.findViewById(R.id.imageView_x);
            imageView_x.setOnClickListener(this);

            // Only soter_set "1" opens the sheet in fingerprint mode. With no authInfo, or any
            // other value, it falls back to the password field.
            if (authInfo != null && "1".equals(authInfo.getSoter_set())) { //指纹验证
                isUseFingerprintAuth = true;
                fingerprintPayAuth(popContainer);
            } else {
                passwordPayAuth(popContainer);
            }

            //线下链接判断
            if(!enough)//金额不足
            {
                // When the balance is short, the pay section is hidden and the recharge link
                // shown. With enough balance, the recharge block is hidden instead.
                LinearLayout linearLayout_pay = (LinearLayout)popContainer.findViewById(R.id.linearLayout_pay);
                linearLayout_pay.setVisibility(View.GONE);

                TextView jumpRecharge= (TextView) popContainer.findViewById(R.id.jumpRecharge);
                String jumpRechargeStr = "<u>点此前往充值</u>";
                jumpRecharge.setText(Html.fromHtml(jumpRechargeStr));
                jumpRecharge.setOnClickListener(this);
            }
            else
            {
                LinearLayout linearLayout_recharge = (LinearLayout) popContainer.findViewById(R.id.linearLayout_recharge);
                linearLayout_recharge.setVisibility(View.GONE);
            }



            //输入密码
            final EditText password = (EditText) popContainer.findViewById(R.id.password);
            Button submit_pay=(Button) popContainer.findViewById(R.id.submit_pay);
            submit_pay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    // Reads the password at click time. The button view is passed so submitPay can
                    // disable it during the request.
                    submitPay(password.getText().toString(), arg0); //提交支付
                }
            });
            LinearLayout linearlayout_root_pop = (LinearLayout) popContainer.findViewById(R.id.linearLayout_root_pop);
            // Tapping the sheet's root hides the keyboard and clears focus from the password
            // field.
            linearlayout_root_pop.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    if (password.getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(password.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        password.clearFocus();
                    }
                }
            });

            // 计算充值的提示
            // 充值的钱数
            double needRecharge = purchaseTotal() - parseDoubleOrZero(info.getBalance());

            // For example, a total of 50.00 with balance "20" gives 30.0, stored as "30.00" for
            // the recharge screen. A balance equal to or above the total leaves value empty.
            if (needRecharge > 0) {
                DecimalFormat df = new DecimalFormat("#0.00");
                value = df.format(needRecharge);
            }
            else {
                value = "";
            }
        }
    }

    /** 使用使用输入密码 */
    public void passwordPayAuth(View view){
        // Shows the password row and hides the fingerprint image. Its blue link span opens the
        // soter_url page, where fingerprint payment can be turned on, and does nothing if authInfo
        // is missing.
        LinearLayout passwordLine = (LinearLayout) view.findViewById(R.id.passwordLine);
        TextView fingerprintText = (TextView) view.findViewById(R.id.fingerprintText1);
        ImageView authImg = (ImageView) view.findViewById(R.id.auth_img);
        SpanClickableSpan spanClickableSpan = new SpanClickableSpan(view, 0xFF2DA8FE, new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
            @Override
            public void onClick(View widget, View root, SpanClickableSpan text) {
                if (authInfo == null) return;
                String soter_url = authInfo.getSoter_url();
                MainActivity.gotoWeb(getActivity(), soter_url);
            }
        });
        passwordLine.setVisibility(View.VISIBLE);
        authImg.setVisibility(View.GONE);
        String str = "您还可以 开启指纹验证 功能，交易更便捷。";
        SpannableStringBuilder spanHelper= new SpannableStringBuilder(str);
        spanClickableSpan.setString("您还可以 开启指纹验证 功能，交易更便捷。");
        // Offsets 5 to 11 select the link phrase inside str. Changing the sentence means moving
        // these offsets to match.
        spanHelper.setSpan(spanClickableSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fingerprintText.setText(spanHelper);
        fingerprintText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** 使用指纹支付 */
    public void fingerprintPayAuth(View view){
        // Hides the password rows and shows the fingerprint image. A link in the notice switches
        // the sheet to password entry.
        LinearLayout passwordLine = (LinearLayout) view.findViewById(R.id.passwordLine);
        LinearLayout passwordHintLine = (LinearLayout) view.findViewById(R.id.passwordHintLine);
        TextView fingerprintText = (TextView) view.findViewById(R.id.fingerprintText1);
        ImageView authImg = (ImageView) view.findViewById(R.id.auth_img);
        SpanClickableSpan spanClickableSpan = new SpanClickableSpan(view, 0xFF2DA8FE, new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
            @Override
            public void onClick(View root, View widget, SpanClickableSpan text) {
                LinearLayout passwordLine = (LinearLayout) root.findViewById(R.id.passwordLine);
                LinearLayout passwordHintLine = (LinearLayout) root.findViewById(R.id.passwordHintLine);
                ImageView authImg = (ImageView) root.findViewById(R.id.auth_img);
                passwordLine.setVisibility(View.VISIBLE);
                passwordHintLine.setVisibility(View.VISIBLE);
                widget.setVisibility(View.GONE);
                authImg.setVisibility(View.GONE);
                // Clearing this makes the next tap on the pay button post the password order
                // instead of opening the mini program.
                isUseFingerprintAuth = false;
            }
        });
        passwordLine.setVisibility(View.GONE);
        passwordHintLine.setVisibility(View.GONE);
        authImg.setVisibility(View.VISIBLE);
        String str = "当前正在启用指纹密码保护，点击“立即支付”，然后验证指纹成功方可完成支付。如指纹失效可切换为 支付密码验证 。";
        SpannableStringBuilder spanHelper= new SpannableStringBuilder(str);
        spanClickableSpan.setString("当前正在启用指纹密码保护，点击“立即支付”，然后验证指纹成功方可完成支付。如指纹失效可切换为 支付密码验证 。");
        // Offsets 47 to 53 mark the link phrase near the end of the notice and have to track any
        // edit to str.
        spanHelper.setSpan(spanClickableSpan, 47, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fingerprintText.setText(spanHelper);
        fingerprintText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** 提交条件 */
    public void submit()
    {
        // Checks, in order, a chosen plan, the agreement checkbox state, real-name status, and
        // whether the balance covers the total. Only then does it open the pay sheet.
        plans_id="";

        for(LeaguePlansDataInfo item : info.getLeague_plans_data())
        {//方案id获取
            if(item.getState())
            {
                plans_id=item.getId();
                break;
            }
        }

        if(TextUtils.isEmpty(plans_id))
        {//检查是否选择了商品及采购方案，如果没有则提示选择
            MyDialog.popupDialog(this, this, "提示", "请选择采购方案", "", "确定", true, false);
        }
        else
        {
            // Reported for every submit that has a plan, including ones stopped by the agreement
            // or real-name checks.
            setBehavior("league", id, 1, null, null, plans_id);//上报用户行为数据
            if(!state)
            {//检查是否勾选协议
                MyDialog.popupDialog(this, this, "提示", "请先同意采购合同", "", "确定", true, false);
            }
            else
            {//判断余额是否足够
                if("0".equals(info.getIs_real_name()))
                {//没实名
                    popupWindowSM = MyDialog.popupDialog(this, this, "提示", "请前往实名", "取消", "确定", false, false);
                }
                else
                {
                    // Compares the parsed balance with the same total shown in the sheet. An
                    // unparseable balance counts as 0, which makes the order short.
                    boolean enough = parseDoubleOrZero(info.getBalance()) >= purchaseTotal();
                    popWindow("采购商品：", enough);
                }
            }
        }
    }

    /** 提交支付 */
    public void submitPay(String password, View view)
    {
        // Fingerprint payment needs soter_set "1" and must still be enabled in the sheet. It then
        // opens the mini program with the order in its path and flags onResume to continue.
        if (authInfo != null && "1".equals(authInfo.getSoter_set()) && isUseFingerprintAuth) {
            String url =fingerprintPayUrl(info.getMina_url());
            isMiniProgramReturn=true;
            MiniProgramUtil.gotoMiniProgram(getActivity(), info.getMina_id(), url);
        } else {
            if(TextUtils.isEmpty(password))
            {//判断支付密码是否有值
                MyDialog.popupDialog(this, this, "提示", "请输入支付密码", "", "确定", true, false);
            }
            else
            {
                String userToken = Account.getToken();

                String url=((MyApplication) getApplicationContext()).getURL()+getString(R.string.Port_LeaguePostSupply);

                // A repeated request for the same endpoint is dropped here while the first is in
                // flight, which guards against double orders.
                if(CheckDoubleRequestHelper.getInstance().isRequestDouble(url))
                {
                    return;
                }

                // The pay button stays disabled until request 1 returns. Success and Failure
                // re-enable the view passed at index 1.
                view.setEnabled(false);
                AbRequestParams params = new AbRequestParams();
                params.put("token", userToken);
                params.put("passwd", password);
                params.put("plans_id", plans_id);
                // goods_num is always sent. goods and sku ids are sent only with selected goods,
                // and sign_id only once a contract was signed.
                params.put("goods_num", String.valueOf(currentQuantity));
                if (selectedGoods != null) {
                    params.put("goods_id", String.valueOf(selectedGoods.getGoods_id()));
                    params.put("sku_id", String.valueOf(selectedGoods.getSku_id()));
                }
                if (!TextUtils.isEmpty(sign_id)) {
                    params.put("sign_id", sign_id);
                }

                // The progress dialog at index 0 and the button at index 1 come back in objects.
                // Success and Failure read them by those positions.
                getKeep(null, url, params, 1, new Object[] {new MyDialog().popupProgressDialog(this), view}, this);
            }
        }
    }

    /** 生成指纹支付链接
     * @param url url*/
    private String fingerprintPayUrl(String url) {
        // An empty url is returned unchanged, so callers can tell there is nothing to open.
        // Otherwise PreorderMinaPath.build adds the plan, goods, sku, quantity and contract id.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String goodsId = selectedGoods != null ? String.valueOf(selectedGoods.getGoods_id()) : "";
        String skuId = selectedGoods != null ? String.valueOf(selectedGoods.getSku_id()) : "";
        return PreorderMinaPath.build(url, plans_id, goodsId, skuId, String.valueOf(currentQuantity), sign_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only acts after submitPay has opened the mini program. It then opens WebActivity with
        // the soter_url page built for this order, and clears the flag after launching.
        if(isMiniProgramReturn) {
            String url =fingerprintPayUrl(info.getSoter_url());
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing WebActivity in the task and closes any
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(getActivity(), WebActivity.class);
            bundle.putBoolean("state", true);
            bundle.putString("value", url);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            isMiniProgramReturn = false;
        }
    }

    @Override
    public void Failure(Message msg, int request, Throwable tb, Object[] objects)
    {

        // Request 0 shows the reload view. Request 1 restores the pay sheet's state. Request 2
        // also shows the reload view, even though the page itself may have loaded.
        switch (request)
        {
        case 0:
            Hint.showToast(this, tb.getMessage(), Toast.LENGTH_SHORT);
            setReloadState(0);
            break;
        case 1: //提交支付反馈

            // The error toast only appears if the progress dialog was still showing. The button is
            // re-enabled in either case.
            PopupWindow pop = null;
            if (objects != null && objects.length > 0) {
                pop = (PopupWindow) objects[0];
            }
            if (pop != null && pop.isShowing()) {
                pop.dismiss();

                Hint.showToast(this, tb.getMessage(), Toast.LENGTH_SHORT);
            }

            if (objects != null && objects.length > 1) {
                View view = (View) objects[1];
                if (view != null) {
                    view.setEnabled(true);
                }
            }

            break;
        case 2: //指纹验证
            Hint.showToast(this, tb.getMessage(), Toast.LENGTH_SHORT);
            setReloadState(0);
        default:
            break;
        }
    }

    @Override
    public void Success(Message msg, int request, String data, Object[] objects)
    {
        switch (request)
        {
        case 0: //加载反馈
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, data, PreorderPurchaseInfo.class, new GsonStatic.SimpleSucceedCallBack<PreorderPurchaseInfo>() {
                @Override
                public void onSuceed(PreorderPurchaseInfo result) {
                    // Remembers which plan was selected before replacing info, so a reload after
                    // recharge or verification keeps the user's plan choice.
                    String restoredPlanId = "";
                    if (info != null && info.getLeague_plans_data() != null) {
                        for (PreorderPlansDataInfo plan : info.getLeague_plans_data()) {
                            if (plan.getState()) {
                                restoredPlanId = plan.getId();
                                break;
                            }
                        }
                    }
                    info = result;
                    // A launch without an id takes cid from the reply, so the contract, behavior
                    // report and bonus check have an id to use.
                    if (TextUtils.isEmpty(id) && !TextUtils.isEmpty(result.getCid())) {
                        id = result.getCid();
                    }
                    // Only replaces selectedGoods when the reply has goods. An empty list keeps
                    // the earlier choice, and the first entry is always the one taken.
                    if (result.getYp_goods() != null && !result.getYp_goods().isEmpty()) {
                        selectedGoods = result.getYp_goods().get(0);
                    }
                    // The goods card must be drawn before setLayout, which loads the goods detail.
                    // The default first-plan selection happens inside setLayout, before the
                    // restore below.
                    renderGoodsCard();
                    setLayout();
                    if (!TextUtils.isEmpty(restoredPlanId) && result.getLeague_plans_data() != null) {
                        for (PreorderPlansDataInfo plan : result.getLeague_plans_data()) {
                            if (restoredPlanId.equals(plan.getId())) {
                                // The first plan chosen by setLayout() is cleared first, so the
                                // restore does not count as a plan change.
                                for (PreorderPlansDataInfo other : result.getLeague_plans_data()) {
                                    other.setState(false);
                                }
                                selectPlanById(restoredPlanId);
                                break;
                            }
                        }
                    }
                    // Hides loading once the page is drawn, whether or not the fingerprint reply
                    // has arrived.
                    setReloadState(2);
                }

                @Override
                public void onFail(int code) {
                    setReloadState(0);
                }

                @Override
                public void onJsonParserFail() {
                    setReloadState(0);
                }
            });
            break;
        case 1: //提交支付反馈成功

            PopupWindow pop1 = null;
            if (objects != null && objects.length > 0) {
                pop1 = (PopupWindow) objects[0];
            }

            // The button is re-enabled before the dialog check, so it comes back even when the
            // dialog was already dismissed.
            if (objects != null && objects.length > 1) {
                View view1 = (View) objects[1];
                if (view1 != null) {
                    view1.setEnabled(true);
                }
            }

            // The reply is only parsed while the progress dialog is still showing. If it was
            // closed first, the result is ignored apart from re-enabling the button.
            if (pop1 != null && pop1.isShowing()) {
                pop1.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // "1000" means the order was placed. The page posts PreorderRefreshEvent, sets
                    // result 1, and with a data object opens the order details by its id, then
                    // finishes.
                    if("1000".equals(code))
                    {//成功
                        EventBus.getDefault().post(new PreorderRefreshEvent());
                        setResult(1);
                        String maData = jsonObject.getString("data");
                        if(!TextUtils.isEmpty(maData))
                        {
                            JSONObject jsonArray = new JSONObject(maData);
                            String id = jsonArray.getString("id");

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();

                            isShowBonusDialog = true;
                            // A local id shadows the field, so this.id is the purchase id here.
                            // The values "1" and "2" turn the bonus dialog off.
                            if(info!=null && ("1".equals(this.id) || "2".equals(this.id)))
                            {
                                isShowBonusDialog = false;
                            }

                            intent.setClass(this, PreorderDetailsActivity.class);
                            bundle.putString("id", id);
                            bundle.putBoolean("hintState", true);
                            bundle.putBoolean("shop", true);
                            bundle.putBoolean("isShowBonusDialog", isShowBonusDialog);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                    else if("5001".equals(code)){
                       // Code "5001" shows the blocking dialog with its update button. Any other
                       // code shows the server message in a plain dialog.
                       MyDialog.popupForbidden(this,this,"提示",message,"立即更新");
                    }
                    else
                    {//失败
                        MyDialog.popupDialog(PreorderPurchaseActivity.this, PreorderPurchaseActivity.this, "提示", message, "", "确定",true, false);
                    }

                } catch (JSONException e) {
                    // A malformed reply only prints the stack trace. The sheet is already
                    // dismissed and the user sees no message.
                    e.printStackTrace();
                }
            }

            break;
        case 2: {//指纹验证
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, data, FingerprintAuthInfo.class, new GsonStatic.SimpleSucceedCallBack<FingerprintAuthInfo>() {
                @Override
                public void onSuceed(FingerprintAuthInfo result) {
                    // Stores the fingerprint settings for the next pay sheet. It only clears the
                    // loading view when the page data is already present.
                    authInfo = result;
                    if (info != null) {
                        setReloadState(2);
                    }
                }

                @Override
                public void onFail(int code) {
                    setReloadState(0);
                }

                @Override
                public void onJsonParserFail() {
                    setReloadState(0);
                }
            });
            break;
        }
        default:
            break;
        }
    }


    /** gridview高度增长
     * @param adapter 适配器
     * @param gridView 控件*/
    public void setGridViewHeight(PreorderPlanGVAdapter adapter, GridView gridView)
    {
        // Sets the grid height to rows times the first item's measured height, assuming three
        // columns and equal item heights. With no items the grid is hidden and the height set to
        // 0.
        int allCount;
        int rowsCount;
        int totalHeight = 0;
        int rowsRemainder;
        if ((allCount = adapter.getCount()) > 0)
        {
            // 行数
            View item = adapter.getView(0, null, gridView);
            item.measure(0, 0); // 计算子项View的宽高
            int itemHeight = item.getMeasuredHeight(); // 计算子项的高度
            // The row count is rounded up. For 7 plans the remainder is 1, so (7−1)/3+1 gives 3
            // rows. For 6 plans it is 6/3 = 2 rows.
            if ((rowsRemainder = (allCount % 3)) > 0)
            {
                rowsCount = ((allCount - rowsRemainder) / 3) + 1;
                totalHeight = (rowsCount * itemHeight);
            }
            else
            {
                rowsCount = (allCount / 3);
                totalHeight = (rowsCount * itemHeight);
            }
            gridView.setVisibility(View.VISIBLE);
        }
        else
        {
            gridView.setVisibility(GridView.GONE);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * A single callback slot. setLayout replaces it on every load, and setLayout's default
     * selection calls it.
     */
    public StandardListener listener;

    public void setOnStandardListener(StandardListener listener)
    {//接口回调
        this.listener = listener;
    }

    /**
     * onCreate receives the id of the plan to select.
     */
    public interface StandardListener
    {
        void onCreate(String standard);

    }

    /**
     * Rebuilds the reward notes from scratch, showing module_reward when there is at least one
     * note and hiding it otherwise. Entries without desc hide the explain line.
     */
    public void POPNotes1(LeaguePlansDataInfo.RewardNote note)
    {
        if(note!=null&&note.getList().size()>0)
        {
            view_scheme1.removeAllViews();
            List<LeaguePlansDataInfo.RewardNote.MyList> list = note.getList();
            for(int a=0;a<list.size();a++)
            {
                LeaguePlansDataInfo.RewardNote.MyList notes =list.get(a);
                View  contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.item_preorder_hint, null);
                TextView view_title=(TextView)contentView.findViewById(R.id.view_title);
                view_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_title.setText(notes.getTip());
                TextView view_content=(TextView)contentView.findViewById(R.id.view_content);
                view_content.setText(Html.fromHtml(notes.getContent()));
                TextView view_explain=(TextView)contentView.findViewById(R.id.view_explain);
                String desc = notes.getDesc();
                if (!TextUtils.isEmpty(desc)) {
                    view_explain.setText(Html.fromHtml(desc));
                    view_explain.setVisibility(View.VISIBLE);
                    view_explain.requestLayout();
                } else {
                    view_explain.setVisibility(View.GONE);
                }
                view_scheme1.addView(contentView);
            }
            module_reward.setVisibility(View.VISIBLE);
        } else {
            module_reward.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the plan notes the same way, with no reward module to toggle. A null or empty note
     * leaves view_scheme showing its previous entries.
     */
    public void POPNotes(LeaguePlansDataInfo.Note note)
    {
        if(note!=null&&note.getList().size()>0)
        {
            view_scheme.removeAllViews();
            List<LeaguePlansDataInfo.Note.MyList> list = note.getList();
            for(int a=0;a<list.size();a++)
            {
                LeaguePlansDataInfo.Note.MyList notes =list.get(a);

                View  contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.item_preorder_hint, null);
                TextView view_title=(TextView)contentView.findViewById(R.id.view_title);
                view_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_title.setText(notes.getTip());
                TextView view_content=(TextView)contentView.findViewById(R.id.view_content);
                view_content.setText(Html.fromHtml(notes.getContent()));
                TextView view_explain=(TextView)contentView.findViewById(R.id.view_explain);
                String desc = notes.getDesc();
                if (!TextUtils.isEmpty(desc)) {
                    view_explain.setText(Html.fromHtml(desc));
                    view_explain.setVisibility(View.VISIBLE);
                    view_explain.requestLayout();
                } else {
                    view_explain.setVisibility(View.GONE);
                }

                view_scheme.addView(contentView);
            }
        }
    }

    /**
     * Opens a bottom sheet with one tab per plan. Each tab's tag holds its list index, and
     * choosing a tab shows that plan's period and tasks and selects the plan on the page as well.
     */
    private void showPlanPopup() {
        if (info == null || info.getLeague_plans_data() == null || info.getLeague_plans_data().isEmpty()) {
            return;
        }
        // Another tap while the sheet is open does nothing, so tabs are never added twice.
        if (planPopup != null && planPopup.isShowing()) {
            return;
        }
        View popContainer = LayoutInflater.from(this).inflate(R.layout.pop_preorder_plan, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        planPopup = new PopupWindow(popContainer, dm.widthPixels, dm.heightPixels);
        planPopup.setFocusable(true);
        planPopup.setOutsideTouchable(true);
        planPopup.setBackgroundDrawable(new ColorDrawable(0x68000000));
        popContainer.findViewById(R.id.v_plan_dismiss).setOnClickListener(v -> planPopup.dismiss());

        final RadioGroup rgPlanTabs = popContainer.findViewById(R.id.rg_plan_tabs);
        final LinearLayout llPlanTasks = popContainer.findViewById(R.id.ll_plan_tasks);
        final TextView tvPlanPeriod = popContainer.findViewById(R.id.tv_plan_period);
        final ScrollView svPlanTasks = popContainer.findViewById(R.id.sv_plan_tasks);

        // Styles the checked tab bold at 15 with dark text and the rest at 13. It then reads the
        // plan through the tab's index tag and resets the task scroll to the top.
        rgPlanTabs.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton checked = group.findViewById(checkedId);
            if (checked == null) {
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton child = (RadioButton) group.getChildAt(i);
                boolean active = child.getId() == checkedId;
                child.setTextColor(active ? 0xFF333333 : 0xFF875F61);
                child.setTextSize(active ? 15 : 13);
                child.setTypeface(Typeface.defaultFromStyle(active ? Typeface.BOLD : Typeface.NORMAL));
            }
            // The tag is the index set below in the tab loop, so it always matches a position in
            // league_plans_data.
            LeaguePlansDataInfo plan = info.getLeague_plans_data().get((Integer) checked.getTag());
            tvPlanPeriod.setText(plan.getPeriod() + "天");
            renderPlanTasks(llPlanTasks, plan);
            svPlanTasks.scrollTo(0, 0);
            // Selecting in the sheet goes through selectPlanById, so a different plan clears a
            // signed contract just as a grid choice does.
            selectPlanById(plan.getId());
        });

        int checkedIndex = 0;
        for (int i = 0; i < info.getLeague_plans_data().size(); i++) {
            LeaguePlansDataInfo plan = info.getLeague_plans_data().get(i);
            RadioButton tab = new RadioButton(this);
            tab.setId(View.generateViewId());
            tab.setTag(i);
            tab.setText(plan.getName());
            tab.setTextSize(13);
            tab.setButtonDrawable(null);
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(1);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setBackgroundResource(R.drawable.selector_preorder_plan_tab);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            rgPlanTabs.addView(tab, params);
            // The loop does not stop at a match, so the last selected plan decides the default
            // tab, and index 0 is used when none is selected.
            if (plan.getState()) {
                checkedIndex = i;
            }
        }

        ((RadioButton) rgPlanTabs.getChildAt(checkedIndex)).setChecked(true);
        // The default tab is checked before showing. That fires the listener above, which fills
        // the sheet and reselects the current plan, a no-op for the signature.
        planPopup.showAtLocation(popContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Clears the container and adds one item per task from the plan's note. A missing note or list
     * leaves the container empty.
     */
    private void renderPlanTasks(LinearLayout taskContainer, LeaguePlansDataInfo plan) {
        taskContainer.removeAllViews();
        if (plan.getNote() == null || plan.getNote().getList() == null) {
            return;
        }
        for (LeaguePlansDataInfo.Note.MyList task : plan.getNote().getList()) {
            // Inflating with the container as parent but not attached keeps the item's layout
            // params, which addView then applies.
            View item = LayoutInflater.from(this).inflate(R.layout.item_preorder_hint, taskContainer, false);
            TextView viewTitle = item.findViewById(R.id.view_title);
            viewTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewTitle.setText(task.getTip());
            TextView viewContent = item.findViewById(R.id.view_content);
            viewContent.setText(Html.fromHtml(task.getContent()));
            TextView viewExplain = item.findViewById(R.id.view_explain);
            String desc = task.getDesc();
            if (!TextUtils.isEmpty(desc)) {
                viewExplain.setText(Html.fromHtml(desc));
                viewExplain.setVisibility(View.VISIBLE);
            } else {
                viewExplain.setVisibility(View.GONE);
            }
            taskContainer.addView(item);
        }
    }

    /**
     * Returns the id of the first plan marked selected. Returns "" when nothing is selected or no
     * data is loaded.
     */
    private String selectedPlanId() {
        if (info == null || info.getLeague_plans_data() == null) {
            return "";
        }
        for (PreorderPlansDataInfo plan : info.getLeague_plans_data()) {
            if (plan.getState()) {
                return plan.getId();
            }
        }
        return "";
    }

    /** 方案变化时失效已生成的合同签名（包含方案ID） */
    private void invalidateSignatureOnPlanChange(String beforePlanId, String afterPlanId) {
        // Nothing is cleared when no plan was selected before or the id is unchanged. For example,
        // the first default selection, or reselecting plan "5" while on "5", keeps sign_id.
        if (TextUtils.isEmpty(beforePlanId) || beforePlanId.equals(afterPlanId)) {
            return;
        }
        // A change only matters when the contract has a signature_url. In that case sign_id and
        // the checkbox are cleared so submit asks for a new signature.
        if (info != null && !TextUtils.isEmpty(info.getSignature_url())) {
            sign_id = "";
            checkBox.setChecked(false);
            state = checkBox.isChecked();
        }
    }

    /**
     * Ignores calls without data or with an empty id, so an unknown id never clears the current
     * choice through this path.
     */
    private void selectPlanById(String planId) {
        if (info == null || info.getLeague_plans_data() == null || TextUtils.isEmpty(planId)) {
            return;
        }
        // The previous id must be read before the loop below changes states. Afterwards it would
        // equal planId, and no change would be detected.
        String beforeId = selectedPlanId();
        invalidateSignatureOnPlanChange(beforeId, planId);
        // Marks only the matching plan as selected. From it, plans_id, the period and the pickup
        // date are copied, and an id not in the list leaves every plan unselected.
        for (PreorderPlansDataInfo plan : info.getLeague_plans_data()) {
            boolean selected = planId.equals(plan.getId());
            plan.setState(selected);
            if (selected) {
                plans_id = plan.getId();
                period.setText(plan.getPeriod());
                tv_pickup_date.setText(plan.getPick_end());
            }
        }
        if (planAdapter != null) {
            planAdapter.notifyDataSetChanged();
        }
    }
}
