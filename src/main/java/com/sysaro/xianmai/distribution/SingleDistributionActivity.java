/*
 * Shows one franchise product, lets the user pick a plan, agree to the contract and pay to join it
 * or to switch an existing franchise to it. initialize starts two requests, the product details
 * and the fingerprint-payment setting, and both results arrive in Success or Failure under the
 * request code given to getKeep. setLayout fills the page from the parsed info, builds the plan
 * grid, selects the first plan through StandardListener and builds the detail tabs. submit checks
 * the plan choice, the agreement and real-name status in that order, then opens the payment popup
 * or the switch confirmation. onActivityResult refreshes state after the fingerprint setup,
 * agreement, recharge and real-name screens return.
 */
package com.sysaro.xianmai.distribution;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.SingleDistriGVAdapter;
import com.sysaro.xianmai.agreement.MyFundsManagementActivity;
import com.sysaro.xianmai.bean.FingerprintAuthInfo;
import com.sysaro.xianmai.bean.TypeselectInfo;
import com.sysaro.xianmai.bean.distribution.LeaguePlansDataInfo;
import com.sysaro.xianmai.bean.distribution.SingleDistributionInfo;
import com.sysaro.xianmai.essential.MyApplication;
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
import java.util.LinkedList;
import java.util.List;

import net.zalvovan.util.CheckDoubleRequestHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单品加盟
 */

public class SingleDistributionActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {
    @ViewInject(R.id.title)
    private TextView title;///标题
    @ViewInject(R.id.loading)
    private LinearLayout loading;/////加载中
    @ViewInject(R.id.reload)
    private LinearLayout reload;/////加载失败
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;////scrollView
    @ViewInject(R.id.imageView)
    private ImageView imageView;//////商品图片
    @ViewInject(R.id.name)
    private TextView name;/////商品名字
    @ViewInject(R.id.shop_price)
    private TextView shop_price;/////加盟费用
    @ViewInject(R.id.user_fee)
    private TextView user_fee;///赚钱金额
    @ViewInject(R.id.sales_volume)
    private TextView sales_volume;////销量
    @ViewInject(R.id.gridView)
    private GridView gridView;///
    @ViewInject(R.id.submit)
    private Button submit;///立即发起
    @ViewInject(R.id.checkBox)
    private CheckBox checkBox;///
    @ViewInject(R.id.agreement)
    private TextView agreement;///同意《合同》
    @ViewInject(R.id.agreement1)
    private TextView agreement1;///《合同》
    @ViewInject(R.id.typeselect)
    private RadioGroup typeselect;//详情标签
    @ViewInject(R.id.linearLayout_add)
    private LinearLayout linearLayout_add;//添加webView Linearlayout
    @ViewInject(R.id.animationLine)
    private View animationLine;///动画线
    @ViewInject(R.id.hasjoined)
    private ImageView hasjoined;////已经加盟了
    @ViewInject(R.id.linearLayout_Hint)
    private LinearLayout linearLayout_Hint;////底部提示信息
    @ViewInject(R.id.period)
    private TextView period;///周期
    @ViewInject(R.id.view_scheme)
    private LinearLayout view_scheme;///方案
    @ViewInject(R.id.view_scheme1)
    private LinearLayout view_scheme1;///方案
    @ViewInject(R.id.view_schemebg)
    private View view_schemebg;///

    @ViewInject(R.id.view_userfee)
    private TextView view_userfee;
    @ViewInject(R.id.view_cancelprice)
    private TextView view_cancelprice;
    @ViewInject(R.id.initial_fee)
    private TextView initial_fee;//


    @ViewInject(R.id.look_zhongcao)
    private View look_zhongcao;//查看种草官标签

    @ViewInject(R.id.module_reward)
    private View module_reward;///奖励信息

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    /**
     * Grid adapter over info's plan list; it is rebuilt on every setLayout so it always wraps the
     * current list.
     */
    SingleDistriGVAdapter ada;///方案adapter
    SingleTabAdapter tabAdapter;
    /**
     * Payment sheet built by popWindow; onClick's imageView_x case and onActivityResult's 100 and
     * 300 cases dismiss it when it is showing.
     */
    PopupWindow popupWindow;////支付弹框
    /**
     * Progress popup shown while a switch request runs; Success and Failure dismiss it under code
     * 2.
     */
    PopupWindow keepPopupWindow;////加载
    PopupWindow popupWindowSM;//实名认证
    /**
     * Switch confirmation dialog; it is set back to null when either button is tapped, so the next
     * submit builds a fresh one.
     */
    PopupWindow ImMessageEventPop;/// 转加盟
    /**
     * Parsed product details; null until request code 0 succeeds, and most handlers read it
     * without further loading.
     */
    SingleDistributionInfo info;////商品详情
    String id,league_id;// 商品id，接口传递下来的
    @ViewInject(R.id.webView)
    private WebView webView;/// 属性webView
    private boolean isShowBonusDialog;
    /**
     * Read from the launching intent; when true, submit shows the switch confirmation instead of
     * the payment sheet, and the button reads 转加盟.
     */
    boolean turn=false;// 确定转加盟还是加盟的true话，是转加盟
    /**
     * Mirrors the checkbox, which only becomes true through the agreement flow; submit refuses to
     * continue while it is false.
     */
    Boolean state = false;///是否选择
    /**
     * Set when the payment sheet opens in fingerprint mode and cleared when the user switches to
     * password entry; submitPay takes the fingerprint route only while it is true.
     */
    Boolean isUseFingerprintAuth=false;//是否使用指纹验证
    /**
     * Set just before leaving for the mini program, so onResume knows the next resume is a return
     * from it.
     */
    Boolean isMiniProgramReturn=false;//是否从小程序回来的
    int cd = 0;
    /**
     * Id of the selected plan, found by scanning for the plan whose state is true; submitPay and
     * turn send it, so submit must run first to fill it.
     */
    String plans_id = "";//plans_id
    /**
     * Formatted expected return for the selected plan; for example, a fee of 1000 with a ratio of
     * 12 and a subsidy of 5 gives 1000 × 0.12 + 5 = "125.00".
     */
    String addressMoneys = "";//计算返回金额
    /**
     * Tab descriptors for the detail RadioGroup; each tag ("0" to "5") picks which HTML field
     * onCheckedChanged loads.
     */
    LinkedList<TypeselectInfo> cateListInfos = new LinkedList<>();
    /**
     * Shared match-parent layout params, used both for the video view inside the fullscreen holder
     * and for the holder inside the decor view.
     */
    protected final static android.widget.FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    ArrayList<LeaguePlansDataInfo> tabInfoArrayList = new ArrayList<LeaguePlansDataInfo>();
    /**
     * Fingerprint setting returned by request code 3; while it is null, payment falls back to
     * password entry.
     */
    FingerprintAuthInfo authInfo;//指纹验证数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singledistribution);
        // Binds the @ViewInject fields and @OnClick handler; this must come after setContentView
        // and before initialize, which reads those views.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    /**
     * 初始化所有
     */
    public void initialize() {
        // setData must run before setLoadData because it reads the product id from the intent, and
        // that id is the request's only product parameter.
        setTitle();
        initTab();
        setData();
        setAgreement();
        setLoadData();
        // Both requests start with setReloadState(1); the details result always ends loading,
        // while the fingerprint result ends it only once info exists, so either may finish first.
        requestFingerprintData();
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText(getString(R.string.Distribution_SingleDistribution));
    }

    /**
     * 初始化详情标签
     */
    public void setTypeselect() {
        // Rebuilds the tabs from scratch, so calling it again after a reload leaves no duplicate
        // buttons.
        typeselect.removeAllViews();
        for(int i=0;i<cateListInfos.size();i++){
            final TypeselectInfo info = cateListInfos.get(i);
            // onCheckedChanged casts each group child to RadioButton, so the root of this item
            // layout must be the same RadioButton found next.
            final View viewTab = LayoutInflater.from(this).inflate(R.layout.item_typeselect_distribution, null);
            final RadioButton title = (RadioButton)viewTab.findViewById(R.id.title);
            title.setText(info.getTitle());
            title.setTag(info.getCid());
            // The first tab is checked before the change listener is attached, so onCheckedChanged
            // does not run for it; its content comes from the webView load in setLayout.
            if(i==0){
                title.setChecked(true);
                // Width and X of the button are only known after layout, so the underline is sized
                // and slid in this callback, which then removes itself to run once.
                title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RadioButton radioButton = findViewById(typeselect.getCheckedRadioButtonId());
                        ViewGroup.LayoutParams layoutParams = animationLine.getLayoutParams();
                        layoutParams.width = radioButton.getWidth();
                        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dip_2);
                        animationLine.setLayoutParams(layoutParams);
                        int x = (int)radioButton.getX();
                        OtherStatic otherStatic = new OtherStatic();
                        otherStatic.slideview(animationLine, 0, x - animationLine.getX());
                        radioButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }
            // Ids equal the child index, which lets onCheckedChanged use the checked id directly
            // as an index; the tag, not the id, selects the content, because tab "2" may be
            // missing.
            title.setId(i);
            typeselect.addView(viewTab,i);
        }
        typeselect.setOnCheckedChangeListener(this);
    }

    /**
     * 设置传递参数
     */
    float scale;///缩放比例
    public void setData() {
        // Needs "id" in the extras; "league_id" is only used by turn, and "turn" defaults to
        // false.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        league_id = bundle.getString("league_id");
        turn = bundle.getBoolean("turn", false);
        WebViewTool webViewTool = new WebViewTool();
        // The XML webView gets the same client and settings that onCheckedChanged later gives each
        // replacement WebView.
        webViewTool.setWebViewData(webView,this,250);
        webViewTool.activity = this;
        webView.setWebViewClient(webViewTool);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        scale = webView.getScale();
    }

    /**
     * 协议
     */
    public void setAgreement() {
        state = checkBox.isChecked();
        agreement.setText("我已阅读并同意");
        agreement1.setText("《示例平台加盟授权合同》");
    }

    /**
     * 加载状态切换
     *
     *         0====加载失败
     *         1====加载中
     *         2====加载完成
     */
    public void setReloadState(int state) {
        // Any value other than 1 or 2, not only 0, shows the failure view.
        switch (state) {
            case 1:
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            case 0:
            default:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置商品详情样式
     */
    public void setLayout() {
        // Runs only after info is parsed; returning early leaves the page as it was.
        if (info == null) {
            return;
        }
        name.setText(info.getName());
        name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        initial_fee.setText(info.getInitial_fee());
        shop_price.setText(info.getSale_price());

        view_cancelprice.setText("￥"+info.getShop_price());
        // ORing in the strike-through flag keeps the paint's existing flags and marks the original
        // price as crossed out.
        view_cancelprice.getPaint().setFlags(view_cancelprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        view_userfee.setText(info.getUser_fee()+"元");
        user_fee.setText(info.getSelf_price());
        sales_volume.setText(info.getSales_volume());

        // The callback shows the bitmap only when the loaded uri still equals the product url, so
        // a late image from an older load does not replace the current one.
        DefaultBitmapLoadCallBack defaultBitmapLoadCallBack = new DefaultBitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                if(info.getUrl().equals(uri)){
                    Drawable drawable = new BitmapDrawable(bitmap);
                    imageView.setImageDrawable(drawable);
                }
            }
        };
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.display(imageView,info.getUrl(),defaultBitmapLoadCallBack);

        // Loads the detail HTML into the XML webView, which matches the first tab that
        // setTypeselect checks without firing the listener.
        webView.loadDataWithBaseURL("", info.getDetail(), "text/html", "utf-8", null);
        webView.requestFocus();
        // is_join "1" means the account has already joined, so the button is disabled and greyed;
        // otherwise its label depends on turn.
        if("1".equals(info.getIs_join())) {//info.getIs_join()  (是否加盟账号 0 否 1 是)
            hasjoined.setVisibility(View.VISIBLE);
            submit.setText("已加盟");
            submit.setEnabled(false);
            submit.setBackgroundResource(R.drawable.shape_r20_c7c7c9);
        } else {
            hasjoined.setVisibility(View.GONE);
            submit.setEnabled(true);
            submit.setBackgroundResource(R.drawable.shape_r20_f84346);
            if (turn) {
                submit.setText("转加盟");
            } else {
                submit.setText("立即加盟");
            }
        }
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        // The background behind the plan grid is shown only for three or more plans, which is one
        // full row at three columns.
        if(info.getLeague_plans_data().size()>=3){
            view_schemebg.setVisibility(View.VISIBLE);
        }else{
            view_schemebg.setVisibility(View.GONE);
        }
        ada = new SingleDistriGVAdapter(info.getLeague_plans_data(), SingleDistributionActivity.this);
        gridView.setAdapter(ada);
        // Must follow setAdapter because the height is measured from the adapter's first item
        // view.
        setGridViewHeight(ada, gridView);
        linearLayout_Hint.setVisibility(View.GONE);

        // The listener turns plan selection into single choice: the plan whose id matches gets
        // state true and every other plan gets false, and submit later reads the first true plan.
        setOnStandardListener(new StandardListener() {
            @Override
            public void onCreate(String id) {
                if(null!=info&&null!=info.getLeague_plans_data()) {
                    List<LeaguePlansDataInfo> league_plans_data = info.getLeague_plans_data();
                    for (int i = 0; i < league_plans_data.size(); i++) {
                        LeaguePlansDataInfo dataInfo = league_plans_data.get(i);
                        if (id.equals(dataInfo.getId())) {
                            dataInfo.setState(true);
                            double initial_feeDouble = 0.0;
                            String initial_fee = info.getInitial_fee();
                            String total = dataInfo.getTotal_ratio();
                            double ratio = 0.0;
                            String subsidy = info.getExt_subsidy();
                            double subsidyDouble  = 0.0;
                            // One try wraps all three parses, so a bad field stops the rest; with
                            // a bad initial_fee, ratio and subsidy also stay 0.0 and the result is
                            // "0.00".
                            try{
                                initial_feeDouble = Double.parseDouble(initial_fee);
                                ratio = Double.parseDouble(total);
                                subsidyDouble = Double.parseDouble(subsidy);
                            }catch(NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // total_ratio is a percentage, hence the 0.01 factor; for example,
                            // 2000 at ratio 8.5 with subsidy 0 gives 170.00.
                            double addressMoneysDouble = (initial_feeDouble * (ratio * 0.01))+subsidyDouble;
                            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                            addressMoneys = decimalFormat.format(addressMoneysDouble);
                            period.setText(dataInfo.getPeriod());
                            period.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            linearLayout_Hint.setVisibility(View.VISIBLE);/// 加盟说明显示
                            // Fills the plan notes and the reward notes for the selected plan
                            // only; other plans take the else branch and just lose their state.
                            POPNotes(dataInfo.getNote());
                            POPNotes1(dataInfo.getReward_note());
                        } else {
                            dataInfo.setState(false);
                        }
                    }
                    // Refreshes the grid so the changed state flags show which plan is selected.
                    ada.notifyDataSetChanged();
                }else{
                    MyDialog.popupDialog(getActivity(),getActivity(), "提示",  "信息获取失败，请退出重试", "", "确定", true, false);
                }
            }
        });
        // Selects the first plan automatically, so a plan is chosen and its notes and period are
        // shown as soon as the details load.
        if(info.getLeague_plans_data().size()>0) {
            if (null != listener) {
                if (null != listener) {
                    listener.onCreate(info.getLeague_plans_data().get(0).getId());
                }
            }
        }

        // 设置typeselect
        cateListInfos.clear();
        // Each tag is the key onCheckedChanged uses to choose one HTML field of info; the comments
        // name that field.
        cateListInfos.add(new TypeselectInfo("0", "商品详情"));// info.getDetail() 商品详情
        cateListInfos.add(new TypeselectInfo("1", "商品规格"));// info.getGoods_spec_item_msg() 商品规格
        // The sales-reward tab exists only when league_rule_status is "1"; without it, tab indexes
        // after "1" shift down by one while the tags stay fixed.
        if("1".equals(info.getLeague_rule_status())) {// 销售奖励能否显示
            cateListInfos.add(new TypeselectInfo("2", "销售奖励"));// info.getExtra_subsidy_rule_html() 销售奖励
        }
        cateListInfos.add(new TypeselectInfo("3", "加盟说明"));// info.getNotice() 加盟说明
        cateListInfos.add(new TypeselectInfo("4", "销售说明"));// info.getMobile_sale_detail() 销售说明
        cateListInfos.add(new TypeselectInfo("5", "保障承诺"));// info.getMobile_bz_notice() 保障承诺
        setTypeselect();
    }

    /**
     * 开通方案说明
     */
    public void POPNotes(LeaguePlansDataInfo.Note note) {
        // Unlike POPNotes1, an empty or null note returns before clearing, so view_scheme keeps
        // whatever rows it already holds.
        if(null==note||note.getList().size()<=0){
            return;
        }
        view_scheme.removeAllViews();
        List<LeaguePlansDataInfo.Note.MyList> list = note.getList();
        for(int i=0;i<list.size();i++){
            LeaguePlansDataInfo.Note.MyList myList = list.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_singledistributionhint, null);
            TextView view_title = (TextView)view.findViewById(R.id.view_title);
            view_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view_title.setText(myList.getTip());
            TextView view_content = (TextView)view.findViewById(R.id.view_content);
            // Content and description are HTML fragments; the explanation row is hidden when the
            // description is empty or null.
            view_content.setText(Html.fromHtml(myList.getContent()));
            TextView view_explain = (TextView)view.findViewById(R.id.view_explain);
            String desc = myList.getDesc();
            if(!TextUtils.isEmpty(desc)){
                view_explain.setText(Html.fromHtml(desc));
                view_explain.setVisibility(View.VISIBLE);
                view_explain.requestLayout();
            }else{
                view_explain.setVisibility(View.GONE);
            }
            view_scheme.addView(view);
        }
    }

    /**
     * 奖励方案
     */
    public void POPNotes1(LeaguePlansDataInfo.RewardNote note) {
        // With no reward entries the whole reward module is hidden, and it is shown again only
        // after rows are added below.
        if(null==note||note.getList().size()<=0){
            module_reward.setVisibility(View.GONE);
            return;
        }
        view_scheme1.removeAllViews();
        List<LeaguePlansDataInfo.RewardNote.MyList> list = note.getList();
        for(int i=0;i<list.size();i++){
            LeaguePlansDataInfo.RewardNote.MyList myList = list.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_singledistributionhint, null);
            TextView view_title = (TextView)view.findViewById(R.id.view_title);
            view_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view_title.setText(myList.getTip());
            TextView view_content = (TextView)view.findViewById(R.id.view_content);
            view_content.setText(Html.fromHtml(myList.getContent()));
            TextView view_explain = (TextView)view.findViewById(R.id.view_explain);
            String desc = myList.getDesc();
            if(!TextUtils.isEmpty(desc)){
                view_explain.setText(Html.fromHtml(desc));
                view_explain.setVisibility(View.VISIBLE);
                view_explain.requestLayout();
            }else{
                view_explain.setVisibility(View.GONE);
            }
            view_scheme1.addView(view);
        }
        module_reward.setVisibility(View.VISIBLE);
    }

    /**
     * 设置GridView的高度
     */
    public void setGridViewHeight(SingleDistriGVAdapter adapter, GridView gridView) {
        // Sizes the grid to fit all rows so it does not scroll inside the ScrollView; for example,
        // 5 plans at 3 per row give 1 full row plus a remainder, so the height is 2 × the item
        // height.
        int totalHeight = 0;
        int lineCount = 0;
        int divisor = 3;
        int count = adapter.getCount();
        if (count > 0) {
            View view = adapter.getView(0, null, gridView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so the first item's natural
            // height is used and every row is assumed to be that tall.
            view.measure(0, 0);
            int itemHeight = view.getMeasuredHeight();
            lineCount = count / divisor;
            int remainder = count % divisor;
            totalHeight = lineCount * itemHeight;
            if (remainder > 0) {
                totalHeight += itemHeight;
            }
            gridView.setVisibility(View.VISIBLE);
        } else {
            // With no plans the height stays 0 and the grid is hidden.
            gridView.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = totalHeight;
        gridView.setLayoutParams(layoutParams);
    }

    /**
     * 支付弹框
     */
    public void popWindow(final String title, final Boolean realAuth) {
        // A new sheet is built only when none is showing, so repeated taps do not stack sheets.
        if(popupWindow == null || !popupWindow.isShowing()) {
            final View layout = LayoutInflater.from(this).inflate(R.layout.pop_distribution_pay,null);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The popup covers the whole screen, and the translucent background dims the page
            // behind the sheet.
            popupWindow = new PopupWindow(layout, dm.widthPixels, dm.heightPixels);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));
            popupWindow.showAtLocation(layout, Gravity.TOP, 0, 0);
            ((TextView)layout.findViewById(R.id.textView_type)).setText(title);
            ((TextView)layout.findViewById(R.id.name)).setText(info.getName());
            ((TextView)layout.findViewById(R.id.initial_fee)).setText(info.getInitial_fee());
            ((TextView)layout.findViewById(R.id.needPay)).setText(info.getInitial_fee());
            ((TextView)layout.findViewById(R.id.period)).setText(period.getText().toString() + "天");
            ((TextView)layout.findViewById(R.id.balance)).setText(info.getBalance());
            TextView passwordHint = layout.findViewById(R.id.passwordHint);
            passwordHint.setText(Html.fromHtml("<u>忘记支付密码？</u>"));
            passwordHint.setOnClickListener(this);
            layout.findViewById(R.id.imageView_x).setOnClickListener(this);
            // soter_set "1" means fingerprint payment is turned on, so the sheet opens in
            // fingerprint mode; otherwise, or while authInfo is still null, it asks for the
            // password.
            if(authInfo != null && "1".equals(authInfo.getSoter_set())) {//soter_set 1=已开启指纹验证 其他=未设置指纹验证
                isUseFingerprintAuth=true;
                fingerprintPayAuth(layout);
            } else {
                passwordPayAuth(layout);
            }
            // realAuth comes from info's status being "1"; when it is false, the pay section is
            // hidden and a recharge link is shown instead.
            if(!realAuth) {
                ((LinearLayout)layout.findViewById(R.id.linearLayout_pay)).setVisibility(View.GONE);
                TextView jumpRecharge = layout.findViewById(R.id.jumpRecharge);
                jumpRecharge.setText(Html.fromHtml("<u>点此前往充值</u>"));
                jumpRecharge.setOnClickListener(this);
            } else {
                ((LinearLayout)layout.findViewById(R.id.linearLayout_recharge)).setVisibility(View.GONE);
            }
            final EditText password = (EditText)layout.findViewById(R.id.password);
            Button submit_pay = (Button)layout.findViewById(R.id.submit_pay);
            submit_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitPay(password.getText().toString(),view);
                }
            });
            // 计算余额不足时需要充值的金额
            double initial_fee = Double.parseDouble(info.getInitial_fee());
            double balance = Double.parseDouble(info.getBalance());
            double a = initial_fee - balance;// 应该充值的金额
            if(a>0) {
                DecimalFormat decimalFormat=new DecimalFormat("#0.00");
                value = decimalFormat.format(a);
            } else {
                value = "";
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the mini program, the activity opens the soter_url page in WebActivity and
        // clears the flag; with an empty url it returns before clearing, so the check repeats on
        // the next resume.
        if(isMiniProgramReturn){
            String soter_url = info.getSoter_url();
            if(TextUtils.isEmpty(soter_url)){
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(getActivity(), WebActivity.class);
            bundle.putBoolean("state",true);
            bundle.putString("value",soter_url);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            isMiniProgramReturn = false;
        }
    }

    /**
     * Password mode: shows the password row and offers a link that opens the fingerprint setup
     * page; its result returns as request 100.
     */
    public void passwordPayAuth(final View layout){
        LinearLayout passwordLine = (LinearLayout)layout.findViewById(R.id.passwordLine);
        final TextView fingerprintText1 = (TextView)layout.findViewById(R.id.fingerprintText1);
        ImageView auth_img = (ImageView)layout.findViewById(R.id.auth_img);
        SpanClickableSpan clickableSpan = new SpanClickableSpan(layout, 0xFF2DA8FE, new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
            @Override
            public void onClick(View widget, View view, SpanClickableSpan span) {
                // The link does nothing until the fingerprint request has succeeded, because the
                // setup url comes from authInfo.
                if(authInfo == null) return;
                String soter_url = authInfo.getSoter_url();//soter_set 设置指纹验证的跳转跳转
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), WebActivity.class);
                bundle.putBoolean("state",true);
                bundle.putString("value",soter_url);
                intent.putExtras(bundle);
                startActivityForResult(intent,100);
            }
        });
        passwordLine.setVisibility(View.VISIBLE);
        auth_img.setVisibility(View.GONE);

        SpannableStringBuilder builder = new SpannableStringBuilder("您还可以 开启指纹验证 功能，交易更便捷。");
        clickableSpan.setString("您还可以 开启指纹验证 功能，交易更便捷。");
        // The span covers characters 5 to 10, where index 4 is the first space; with the end
        // exclusive at 11, that is exactly the words 开启指纹验证.
        builder.setSpan(clickableSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fingerprintText1.setText(builder);
        fingerprintText1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fingerprint mode: hides the password row and the forgotten-password link and shows the
     * fingerprint image; the span switches the sheet back to password entry.
     */
    public void fingerprintPayAuth(final View layout) {
        LinearLayout passwordLine = (LinearLayout)layout.findViewById(R.id.passwordLine);
        LinearLayout passwordHintLine = (LinearLayout)layout.findViewById(R.id.passwordHintLine);
        final TextView fingerprintText1 = (TextView)layout.findViewById(R.id.fingerprintText1);
        ImageView auth_img = (ImageView)layout.findViewById(R.id.auth_img);
        SpanClickableSpan clickableSpan = new SpanClickableSpan(layout, 0xFF2DA8FE, new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
            @Override
            public void onClick(View widget, View view, SpanClickableSpan span) {
                LinearLayout passwordLine = (LinearLayout)layout.findViewById(R.id.passwordLine);
                LinearLayout passwordHintLine = (LinearLayout)layout.findViewById(R.id.passwordHintLine);
                ImageView auth_img = (ImageView)layout.findViewById(R.id.auth_img);
                passwordLine.setVisibility(View.VISIBLE);
                passwordHintLine.setVisibility(View.VISIBLE);
                fingerprintText1.setVisibility(View.GONE);
                auth_img.setVisibility(View.GONE);
                // Cleared here so that a later tap on pay in this sheet goes through the password
                // request instead of the mini program.
                isUseFingerprintAuth = false;
            }
        });
        passwordLine.setVisibility(View.GONE);
        passwordHintLine.setVisibility(View.GONE);
        auth_img.setVisibility(View.VISIBLE);

        SpannableStringBuilder builder = new SpannableStringBuilder("当前正在启用指纹密码保护，点击“立即支付”，然后验证指纹成功方可完成支付。如指纹失效可切换为 支付密码验证 。");
        clickableSpan.setString("当前正在启用指纹密码保护，点击“立即支付”，然后验证指纹成功方可完成支付。如指纹失效可切换为 支付密码验证 。");
        // Counting from 0, index 46 is the space before 支付密码验证, so 47 to 53 (end exclusive) covers
        // just those six characters.
        builder.setSpan(clickableSpan, 47, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fingerprintText1.setText(builder);
        fingerprintText1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 加盟方案点击事件
     */
    public void setOnStandardListener(StandardListener standardListener) {
        // Stores the single plan-selection callback; setLayout installs it, and it is then called
        // with a plan id whenever a plan is selected.
        this.listener = standardListener;
    }

    public StandardListener listener;

    public interface StandardListener {
        public void onCreate(String id);
    }


    /**
     * 提交
     */
    public void submit() {
        // plans_id is reset and found again on every submit, so a stale choice never carries over.
        plans_id = "";// 方案id
        if(null==info||null==info.getLeague_plans_data()){
            MyDialog.popupDialog(this,this, "提示",  "信息获取失败，请退出重试", "", "确定", true, false);
            return;
        }
        List<LeaguePlansDataInfo> league_plans_data = info.getLeague_plans_data();
        for(LeaguePlansDataInfo dataInfo : league_plans_data) {
            if(dataInfo.getState()) {
                plans_id = dataInfo.getId();
                break;
            }
        }
        if(TextUtils.isEmpty(plans_id)){
            MyDialog.popupDialog(this,this, "提示",  "请选择加盟方案", "", "确定", true, false);
            return;
        }
        // The behaviour record is sent once a plan is chosen, before the agreement and real-name
        // checks, so it also counts attempts that stop there.
        setBehavior("league", id, 1, null, null, plans_id);
        if (!state) {// 判断是否同意合同
            MyDialog.popupDialog(this,this, "提示",  "请先同意加盟授权合同", "", "确定", true, false);
        } else {
            // is_real_name "0" opens a prompt kept in popupWindowSM; onClick's confirm case then
            // opens the real-name screen as request 400.
            if("0".equals(info.getIs_real_name())){// (是否实名验证 0 否 1 是)
                popupWindowSM =  MyDialog.popupDialog(this,this, "提示",  "请前往实名", "取消", "确定", false, false);
            } else {
                if (!turn) {// turn(判断是否是转加盟)
                    // The sheet's pay section shows only when info's status is "1"; otherwise the
                    // recharge link is shown.
                    popWindow("加盟单品名称：", "1".equals(info.getStatus()));
                } else {
                    // The dialog is built only when none exists; both buttons dismiss it and set
                    // the field back to null.
                    if (ImMessageEventPop == null) {
                        ImMessageEventPop = MyDialog.defaultPopup(getActivity(), "提示", "确定要加盟该单品？确定转加盟该单品后系统将在8天内完成转加盟。", "取消", "好的", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.view_left) {
                                    ImMessageEventPop.dismiss();
                                    ImMessageEventPop = null;
                                } else if (view.getId() == R.id.view_right) {
                                    ImMessageEventPop.dismiss();
                                    ImMessageEventPop = null;
                                    // turn reads plans_id, which submit has just filled.
                                    turn();// 转加盟
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 加载详情
     */
    public void setLoadData() {
        // Shows loading and requests the product details under code 0; Success stores info and
        // calls setLayout.
        setReloadState(1);
        MyApplication application = (MyApplication) getApplicationContext();
        String url = application.getURL() + getString(R.string.Port_LeagueProductInfo);
        AbRequestParams params = new AbRequestParams();
        params.put("id", id);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, this);//0
    }

    /**
     * Requests the fingerprint setting under code 3; a failure shows the reload view even if the
     * details loaded.
     */
    public void requestFingerprintData() {
        // 查询当前是否开启了指纹验证
        // 参数：token
        setReloadState(1);
        MyApplication application = (MyApplication) getApplicationContext();
        String url = application.getURL() + getString(R.string.Get_fingerprint_auth);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 3, null, this);//3
    }

    /**
     * 提交支付
     */
    public void submitPay(String password,View view) {
        // Fingerprint payment leaves the app: the selected plan is put into the mini-program path,
        // and the return is handled in onResume.
        if(authInfo != null && "1".equals(authInfo.getSoter_set()) && isUseFingerprintAuth) {
            String mina_url = info.getMina_url();
            // Replaces a "plans_id=0" placeholder, or else appends the parameter; for example,
            // "pay?id=7" becomes "pay?id=7&plans_id=12", and "pay" becomes "pay?plans_id=12".
            int addressValue = mina_url.indexOf("plans_id=0");
            if(addressValue > 0) {
                mina_url = mina_url.replace("plans_id=0", "plans_id="+plans_id);
            } else {
                mina_url += (mina_url.indexOf('?') < 0 ? "?" : "&") + "plans_id="+plans_id;
            }
            isMiniProgramReturn = true;
            MiniProgramUtil.gotoMiniProgram(getActivity(),info.getMina_id(),mina_url);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            MyDialog.popupDialog(this,this, "提示",  "请输入支付密码", "", "确定", true, false);
        } else {
            MyApplication myApplication = (MyApplication) getApplicationContext();
            String url = myApplication.getURL() + getString(R.string.Port_LeaguePost);
            // Returns with no feedback when the helper reports this url as a repeated request.
            if(CheckDoubleRequestHelper.getInstance().isRequestDouble(url)){//防止重复提交
                return;
            }
            view.setEnabled(false);
            // The progress popup and the pay button travel with the request, so Success and
            // Failure under code 1 can dismiss the one and re-enable the other.
            Object[] objects = new Object[2];
            objects[0] = new MyDialog().popupProgressDialog(this);
            objects[1] = view;
            AbRequestParams params = new AbRequestParams();
            params.put("id", id);
            params.put("token", Account.getToken());
            params.put("passwd", password);
            params.put("type", "2");//type=2加盟
            params.put("plans_id", plans_id);
            getKeep(null, url, params, 1, objects, this);// 1==提交
        }
    }

    /**
     * 转加盟
     */
    public void turn() {
        // The progress popup is kept in a field, not passed with the request, so the handlers for
        // code 2 look it up there.
        keepPopupWindow = new MyDialog().popupProgressDialog(this);
        MyApplication myApplication = (MyApplication) getApplicationContext();
        String url = myApplication.getURL() + getString(R.string.Port_UserLeagueChange);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Moves the franchise held under league_id to this product with the plan chosen in submit.
        params.put("old_user_league_id", league_id);
        params.put("new_league_id", id);
        params.put("plan_id", plans_id);
        getKeep(null, url, params, 2, null, this);// 2==转加盟
    }

    /**
     * 网络请求
     * i
     * 0===商品详情
     * 1===提交
     * 2===转加盟
     * 3===指纹数据
     */

    @Override
    public void Failure(Message msg, int i, Throwable arg2, Object[] objects) {
        switch (i) {
            case 0:
                Hint.showToast(this, arg2.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
            case 1:
                PopupWindow popupWindow = null;
                // The error toast is shown only while the progress popup is still up, and the pay
                // button is re-enabled in every case.
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(SingleDistributionActivity.this, arg2.getMessage(), Toast.LENGTH_SHORT);
                }
                if(objects != null && objects.length > 1) {
                    View view = (View)objects[1];
                    if(view != null) {
                        view.setEnabled(true);
                    }
                }
                break;
            case 2:
                Hint.showToast(this, arg2.getMessage(), Toast.LENGTH_SHORT);
                if (keepPopupWindow != null && keepPopupWindow.isShowing()) {
                    keepPopupWindow.dismiss();
                }
                break;
            case 3:
                Hint.showToast(this, arg2.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
        }
    }

    /**
     * Recharge shortfall set by popWindow and passed to RechargeActivity by the jumpRecharge
     * click.
     */
    String value="";
    @Override
    public void Success(Message msg, int i, String content, Object[] objects) {
        switch (i) {
            case 0:
                // Parses and checks the response code; only success fills info and builds the
                // page, and both failure paths show the reload view.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, SingleDistributionInfo.class, new GsonStatic.SimpleSucceedCallBack<SingleDistributionInfo>() {
                    @Override
                    public void onSuceed(SingleDistributionInfo object) {
                        info = object;
                        setLayout();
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
            case 1:
                PopupWindow popupWindow = null;
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                if(objects != null && objects.length > 1) {
                    View view = (View)objects[1];
                    if(view != null) {
                        view.setEnabled(true);
                    }
                }
                // The response is handled only while the progress popup is still showing; if it
                // was already closed, the result is dropped after the button is re-enabled.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        // Code "1000" is success: the result is set to 1 and, when data holds the
                        // new franchise record, its id opens the detail screen and this activity
                        // finishes.
                        if ("1000".equals(code)) {
                            setResult(1);
                            String data = jsonObject.getString("data");// 用户加盟信息
                            if(!TextUtils.isEmpty(data)) {
                                JSONObject dataObject = new JSONObject(data);
                                String id = dataObject.getString("id");
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                isShowBonusDialog = true;
                                intent.setClass(SingleDistributionActivity.this,LeagueDetailsActivityV6.class);
                                bundle.putString("id",id);//加盟内容详情ID
                                bundle.putBoolean("hintState",true);
                                bundle.putBoolean("shop",false);
                                bundle.putBoolean("isShowBonusDialog",isShowBonusDialog);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Code "5001" shows the blocking prompt with an update button; any
                            // other code shows the server message in a plain dialog.
                            if("5001".equals(code)){
                                MyDialog.popupForbidden(this,this, "提示",  message, "立即更新");
                            }else{
                                MyDialog.popupDialog(SingleDistributionActivity.this,SingleDistributionActivity.this, "提示",  message, "", "确定", true, false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if (keepPopupWindow != null && keepPopupWindow.isShowing()) {
                    keepPopupWindow.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // A successful switch sets result 2 and shows the server message; the two
                    // dialog calls differ only in their last argument, true here and false for
                    // errors.
                    if ("1000".equals(code)) {
                        setResult(2);
                        MyDialog.popupDialog(this,this, "提示", message, "", "确定", true, true);
                    } else {
                        if("5001".equals(code)){
                            MyDialog.popupForbidden(this,this, "提示",  message, "立即更新");
                        }else{
                            MyDialog.popupDialog(this,this, "提示", message, "", "确定", true, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, FingerprintAuthInfo.class, new GsonStatic.SimpleSucceedCallBack<FingerprintAuthInfo>() {
                    @Override
                    public void onSuceed(FingerprintAuthInfo object) {
                        authInfo = object;// 设置指纹验证数据
                        // Loading ends here only when the details have already arrived; otherwise
                        // the details handler ends it.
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
    }

    /**
     * item分析
     */
    public List<LeaguePlansDataInfo> analysisGoodsImg(JSONArray array) {
        // Builds plans from a JSON array with state false; on a JSON error, the plans parsed
        // before it are still returned.
        List<LeaguePlansDataInfo> list = new ArrayList<LeaguePlansDataInfo>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                list.add(new LeaguePlansDataInfo(object.getString("id"),object.getString("name"),object.getString("total_ratio"),object.getString("period"),object.getString("num"),object.getString("penal_ratio"),false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    @OnClick({R.id.back,//返回
            R.id.textview_failure,//加载失败
            R.id.textview_reload,//加载失败
            R.id.submit,//立即发起
            R.id.agreement,//查看协议
            R.id.agreement1,//查看协议
            R.id.checkBox,//勾选
            R.id.imageview_wifi,//无网点击刷新
            R.id.look_zhongcao})///查看种草官标签
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.textview_reload:// 加载失败
            case R.id.textview_failure:// 加载失败
            case R.id.imageview_wifi:// 无网点击刷新
                setLoadData();
                break;
            case R.id.submit:// 立即发起
                submit();
                break;
            // Clicking the box toggles it, so the old state is put back, then control falls
            // through to the agreement flow; only the agreement screen's result can change state.
            case R.id.checkBox:// 勾选，之后同样进入查看协议流程
                checkBox.setChecked(state);
            case R.id.agreement:// 查看协议
            case R.id.agreement1:// 查看协议
                // Viewing the contract needs a chosen plan, the same check as in submit, because
                // the contract screen is given the plan's period.
                plans_id = "";// 方案id
                if(null==info||null==info.getLeague_plans_data()){
                    MyDialog.popupDialog(this,this, "提示",  "信息获取失败，请退出重试", "", "确定", true, false);
                    return;
                }
                List<LeaguePlansDataInfo> league_plans_data = info.getLeague_plans_data();
                for(LeaguePlansDataInfo dataInfo : league_plans_data) {
                    if(dataInfo.getState()) {
                        plans_id = dataInfo.getId();
                        break;
                    }
                }
                if(TextUtils.isEmpty(plans_id)){
                    MyDialog.popupDialog(this,this, "提示",  "请选择加盟方案", "", "确定", true, false);
                    break;
                }
                // Checked as soon as the contract opens; onActivityResult for 200 then keeps it
                // checked only if resultCode is 1.
                checkBox.setChecked(true);
                state = checkBox.isChecked();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this, MyFundsManagementActivity.class);
                bundle.putString("code_name","4");
                bundle.putString("type","2");
                bundle.putString("id",id);
                bundle.putString("period",period.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent,200);
                break;
            // imageView_x, passwordHint and jumpRecharge belong to the payment sheet and reach
            // this method through setOnClickListener(this) in popWindow, not through @OnClick.
            case R.id.imageView_x:// 关闭
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.cancel:// 取消实名认证

                if (popupWindowSM != null) {
                    if (popupWindowSM.isShowing()) {
                        popupWindowSM.dismiss();
                    }
                }
                break;
            case R.id.confirm:// 确定实名认证
                if (popupWindowSM != null) {
                    if (popupWindowSM.isShowing()) {
                        popupWindowSM.dismiss();
                        Intent intent1 = new Intent();
                        Bundle bundle1 = new Bundle();
                        intent1.setClass(this, PerfectPersonalDataActivity.class);
                        bundle1.putBoolean("RealName",true);
                        bundle1.putBoolean("Personal",false);
                        bundle1.putBoolean("BankCard",false);
                        bundle1.putBoolean("State",false);
                        intent1.putExtras(bundle1);
                        startActivityForResult(intent1,400);
                    }
                }
                break;
            case R.id.passwordHint:
                startActivity(new Intent(this, ModificationPayPasswordActivity.class));
                break;
            case R.id.jumpRecharge:
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                intent2.setClass(this, RechargeActivity.class);
                // The recharge screen gets "Y" or "N" for real-name status and the shortfall
                // computed in popWindow.
                bundle2.putString("realName","1".equals(info.getIs_real_name())?"Y":"N");
                bundle2.putString("value",value);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2,300);
                break;
            case R.id.look_zhongcao:// 查看种草官标签
                MainActivity.gotoWeb(getActivity(), info.getZhongcao_url());// zhongcao_url string 标签链接地址
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Resets every tab to 14sp normal text before enlarging and bolding the checked one.
        int childCount = radioGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Works only because setTypeselect gave each button its child index as its id.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(radioGroup.getCheckedRadioButtonId());
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        linearLayout_add.removeAllViews();
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every tab switch puts a new WebView in the container and in the webView field, so
        // hideCustomView and later switches act on the newest one.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(webViewParams);
        linearLayout_add.addView(webView);
        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setWebViewData(webView,this,250);
        webViewTool.activity = this;
        webView.setWebViewClient(webViewTool);
        webView.setWebChromeClient(new WebChromeClient(){
            ///输出网页控制台日志
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Sends page console output to logcat and returns true to mark the message as
                // handled.
                if (consoleMessage != null){
                    Log.d("XmWebConsole", consoleMessage.message());
                }
                return true;
            }

            private View mMoiveView = null;

            private CustomViewCallback mCallback;

            //播放网络视频时全屏会被调用的方法
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                showCustomView(view,callback);
            }

            //视频播放退出全屏会被调用的
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        RadioButton radioButton1 = (RadioButton) findViewById(checkId);
        String chickId = "0";
        if (radioButton1 != null) {
            int a = (int) radioButton1.getX();
            ViewGroup.LayoutParams b = animationLine.getLayoutParams();
            b.width = radioButton1.getWidth();
            animationLine.setLayoutParams(b);
            OtherStatic otherStatic = new OtherStatic();
            otherStatic.slideview(animationLine, 0, a - animationLine.getX());
            // The tag, not the index, chooses the HTML; it stays "0" (detail) if the checked
            // button cannot be found.
            chickId = (String)radioButton1.getTag();
        }

        if("0".equals(chickId)) {
            webView.loadDataWithBaseURL("", info.getDetail(), "text/html", "utf-8", null);// 详情
        } else if("1".equals(chickId)) {
            webView.loadDataWithBaseURL("", info.getGoods_spec_item_msg(), "text/html", "utf-8", null);// 规格
        } else if("2".equals(chickId)) {
            webView.loadDataWithBaseURL("", info.getExtra_subsidy_rule_html(), "text/html", "utf-8", null);//销售奖励
        } else if("3".equals(chickId)) {
            webView.loadDataWithBaseURL("", info.getNotice(), "text/html", "utf-8", null);// 加盟说明
        } else if("4".equals(chickId)) {
            webView.loadDataWithBaseURL("", info.getMobile_sale_detail(), "text/html", "utf-8", null);// 销售说明
        } else if("5".equals(chickId)) {
            webView.loadDataWithBaseURL("", info.getMobile_bz_notice(), "text/html", "utf-8", null);// 保障承诺
        }
    }

    private View customView;
    private FullscreenHolder fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Black fullscreen container for web video; onTouchEvent returns true so touches stop here and
     * do not reach the page underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }


    /*
     * 显示自定义View
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Ignores a second fullscreen request while one view is already shown.
        if (customView != null) {
            return;
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
    }

    /**
     * 隐藏自定义View
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Tells the WebView the custom view is gone, after the holder has been removed and the
        // fields cleared for the next fullscreen request.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void initTab() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from fingerprint setup: the sheet is closed and the setting is fetched again, so
        // the next sheet opens in the right mode.
        if(requestCode == 100) {//指纹设置返回，刷新指纹数据
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            requestFingerprintData();
        } else if(requestCode == 200) {//资金管理
            // Only a resultCode of 1 from the agreement screen keeps the box checked; any other
            // result unchecks it and clears state.
            if(1==resultCode){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
            state = checkBox.isChecked();
        } else if(requestCode == 300) {//充值返回
            if(1==resultCode){
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                setLoadData();
            }
        } else if(requestCode == 400) {//实名验证返回
            // After real-name verification with result 1, the agreement is reset and the details
            // reloaded, so is_real_name is read fresh.
            if(1==resultCode){
                checkBox.setChecked(false);
                state = checkBox.isChecked();
                setLoadData();
            }
        }
    }
}
