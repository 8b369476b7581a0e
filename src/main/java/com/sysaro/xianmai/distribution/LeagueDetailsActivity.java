/*
 * Shows the details of one league membership and lets the user work through its tasks. setLoadData
 * fetches the record by the intent's id, and Success case 0 turns the JSON into a
 * LeagueDetailsInfo. setLayout then fills the header, the task rows, the sale-league list and a
 * tab strip whose selection loads a chosen HTML section into a WebView. Each server call goes
 * through getKeep with a request code from 0 to 4 (load, sign-in, share, fix, exit), and Success
 * and Failure dispatch on that code. The shared fields info, keyValueInfos and popupWindow tie
 * these steps together, so nothing that reads info may run before the first successful load.
 */
package com.sysaro.xianmai.distribution;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.EventBusBean.MessageEventWXShareCallback;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.LeagueDetailsLVAdapter;
import com.sysaro.xianmai.adapter.distribution.LeagueDetailsSaleLeagueLVAdapter;
import com.sysaro.xianmai.bean.TypeselectInfo;
import com.sysaro.xianmai.bean.distribution.IDKeyValueStateInfo;
import com.sysaro.xianmai.bean.distribution.LeagueDetailsInfo;
import com.sysaro.xianmai.bean.distribution.LeagueDetailsPlansDataInfo;
import com.sysaro.xianmai.bean.distribution.SaleLeagueInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.shoppingmall.DetailsOfGoodsActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingMallCategoryFragentActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.zalvovan.util.CheckDoubleRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联盟详情
 */
public class LeagueDetailsActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Progress panel shown while the detail request is running; setReloadState switches between it
     * and the reload panel.
     */
    @ViewInject(R.id.loading)
    private LinearLayout loading;

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.listView_1)
    private ListView listView_1;

    /**
     * Failure panel; its wifi image and its two text views are bound in onClick and each one calls
     * setLoadData again.
     */
    @ViewInject(R.id.reload)
    private LinearLayout reload;

    @ViewInject(R.id.title)
    private TextView title;

    /**
     * Container for the sale-league list; setLayout shows it only when info has at least one sale
     * league.
     */
    @ViewInject(R.id.saleleague)
    private LinearLayout saleleague;

    /**
     * Tab strip rebuilt by setTypeselect; each button's id is its index in cateListInfos and its
     * tag is the section key that onCheckedChanged maps to an HTML field.
     */
    @ViewInject(R.id.typeselect)
    private RadioGroup typeselect;
    /**
     * Underline under the checked tab, resized to the button's width and slid to its x position.
     */
    @ViewInject(R.id.animationLine)
    private View animationLine;

    /**
     * onCheckedChanged swaps in a new WebView on each tab change, so after the first change this
     * field no longer points at the view inflated from the layout.
     */
    @ViewInject(R.id.webView)
    private WebView webView;

    @ViewInject(R.id.linearLayout_add)
    private LinearLayout linearLayout_add;


    /**
     * Exit-league bar. setTitle hides it, and setLayout shows it only when league_status is "3"; a
     * tap calls setJoinOut("1").
     */
    @ViewInject(R.id.tool)
    private LinearLayout tool;
    @ViewInject(R.id.toolText)
    private TextView toolText;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    /**
     * League id from the intent extras, sent as the "id" parameter with every request.
     */
    String id;


    /**
     * Read from the intent extras in setData.
     */
    private boolean isShowBonusDialog;


    @ViewInject(R.id.league_name) private TextView league_name;
    @ViewInject(R.id.code) private TextView code;
    @ViewInject(R.id.initial_fee) private TextView initial_fee;
    @ViewInject(R.id.profit_payed) private TextView profit_payed;
    @ViewInject(R.id.period) private TextView period;
    @ViewInject(R.id.created_at) private TextView created_at;
    @ViewInject(R.id.ended_at) private TextView ended_at;
    @ViewInject(R.id.penal_sum) private TextView penal_sum;
    @ViewInject(R.id.status_msg) private TextView status_msg;
    @ViewInject(R.id.copy) private TextView copy;
    @ViewInject(R.id.linearLayout_note) private LinearLayout linearLayout_note;
    @ViewInject(R.id.note) private TextView note;


    /**
     * Task rows shown in listView. Success updates them by position: in task mode
     * (is_according_task "0") index 0 is sign-in, 1 is share and 2 is fix; otherwise share sits at
     * index 0.
     */
    List<IDKeyValueStateInfo> keyValueInfos = new ArrayList<IDKeyValueStateInfo>();
    LeagueDetailsLVAdapter adapter;

    LeagueDetailsSaleLeagueLVAdapter adapter1;

    /**
     * Null until the first successful load. The Listener, the tab handler and the
     * share/fix/sign-in success branches all dereference it.
     */
    LeagueDetailsInfo info;
    /**
     * One field shared by the join-success popup and the exit-confirm popup; both check isShowing
     * first, so a second popup never opens over one already showing.
     */
    PopupWindow popupWindow;
    /**
     * When the extras carry true, the first window focus shows the join-success popup; the field
     * is then set to false so it shows only once.
     */
    Boolean hintState;

    /**
     * Overwritten from the extras in setData; it picks the title prefix and the share text.
     */
    Boolean shop = true;


    int cd = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaguedetails);
        // Fills the @ViewInject fields and binds the @OnClick handler, so it must follow
        // setContentView and come before any use of those fields.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
        // Paired with the unregister in onDestroy; without it the activity would stay registered
        // after it is gone.
        EventBus.getDefault().register(this);
    }


    /**
     * Handles the share-callback event posted on the EventBus. A repeat within the guard keyed on
     * the share port string returns early; otherwise the method only logs.
     */
    @Subscribe
    public void onEvent(MessageEventWXShareCallback messageEvent) {
        Log.e("showShareDialog", "MessageEventWXShareCallback");
        if (CheckDoubleRequestHelper.getInstance().isRequestDouble(getString(R.string.Port_MyShare))) {
            return;
        }
        Log.e("showShareDialog", "MessageEventWXShareCallback 请求");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static WebViewTool.activity is cleared only if it still refers to this instance, so
        // a newer activity that set it is not affected.
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
    }


    /**
     * setData has to run first, because setTitle reads shop and setLoadData sends id, and setData
     * sets both from the extras.
     */
    public void initialize() {
        setData();
        setTitle();
        setLoadData();
    }

    /**
     * The suffix comes from a string resource and the prefix is chosen by shop. The exit bar stays
     * hidden until setLayout sees the league status.
     */
    public void setTitle() {
        if (shop) {
            title.setText("类目" + getString(R.string.Distribution_LeagueDetails1));
        } else {
            title.setText("单品" + getString(R.string.Distribution_LeagueDetails1));
        }
        tool.setVisibility(View.GONE);
    }

    /**
     * Tab definitions as (key, title) pairs; setLayout refills them after each load and
     * setTypeselect turns them into buttons.
     */
    LinkedList<TypeselectInfo> cateListInfos = new LinkedList<TypeselectInfo>();

    /**
     * Clears the strip and inflates one item_typeselect per entry. The first button is checked
     * before it is added, and the checked-change listener is attached only after the loop, so on
     * the first build the initial tab does not go through onCheckedChanged; its HTML comes from
     * setLayout instead.
     */
    public void setTypeselect() {
        typeselect.removeAllViews();

        for (int i = 0; i < cateListInfos.size(); i++) {
            TypeselectInfo info = cateListInfos.get(i);
            View v = LayoutInflater.from(this).inflate(R.layout.item_typeselect, null);
            RadioButton btn = (RadioButton) v.findViewById(R.id.title);
            btn.setText(info.getTitle());
            btn.setTag(info.getCid());
            if (i == 0) {
                btn.setChecked(true);
                // Button widths are 0 until layout has run, so the underline is sized inside a
                // global layout callback that removes itself after the first run.
                btn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RadioButton r = (RadioButton) findViewById(typeselect.getCheckedRadioButtonId());
                        ViewGroup.LayoutParams linearParams = animationLine.getLayoutParams();
                        linearParams.width = r.getWidth();
                        linearParams.height = getResources().getDimensionPixelSize(R.dimen.dip_2);
                        animationLine.setLayoutParams(linearParams);
                        final int xOption = (int) r.getX();
                        // Animates the underline by the distance from its current x to the checked
                        // button's x.
                        OtherStatic.slideview(animationLine, 0, xOption - animationLine.getX());
                        r.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }
            // The id is the loop index, and onCheckedChanged and the layout callback pass it to
            // findViewById.
            btn.setId(i);
            typeselect.addView(v, i);
        }
        typeselect.setOnCheckedChangeListener(this);
    }

    /**
     * The launching intent must carry extras, since getExtras is dereferenced at once; a missing
     * boolean extra reads as false.
     */
    @SuppressLint("InlinedApi")
    public void setData() {
        Bundle extras = getIntent().getExtras();
        id = extras.getString("id");
        hintState = extras.getBoolean("hintState");
        shop = extras.getBoolean("shop");
        isShowBonusDialog = extras.getBoolean("isShowBonusDialog");

        WebViewTool wb = new WebViewTool();
        // Attaches a WebViewTool as the client and records this activity in it, as
        // onCheckedChanged does again for each new WebView.
        wb.setWebViewData(webView, this, 300);
        wb.activity = this;
        webView.setWebViewClient(wb);

        WebSettings wSet = webView.getSettings();
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wSet.setUseWideViewPort(true);
            wSet.setLoadWithOverviewMode(true);
        } else {
            wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }


        // Maps a task payload to an action. "0" signs in, "1" shares, and "2" opens the shop page
        // directly if fix is already "1", otherwise it first calls setFix. "3" opens the category
        // screen and "4" opens the goods page for tid. The payloads match the ids given to the
        // rows in setLayout.
        LeagueDetailsActivity.this.setOnListener(new Listener() {
            @Override
            public void onCreate(String payload) {
                if ("0".equals(payload)) {
                    setSignIn();
                } else if ("1".equals(payload)) {
                    if ("1".equals(info.getShare_iscomplete())) {
                        goShare(false);
                    } else {
                        goShare(true);
                    }
                } else if ("2".equals(payload)) {
                    if ("1".equals(info.getFix())) {
                        goFix(false);
                    } else {
                        setFix();
                    }
                } else if ("3".equals(payload)) {
                    startActivity(new Intent(LeagueDetailsActivity.this, ShoppingMallCategoryFragentActivity.class));
                } else if ("4".equals(payload)) {//单品分销详情
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(LeagueDetailsActivity.this, DetailsOfGoodsActivity.class);
                    bundle.putString("id", info.getTid());
                    bundle.putBoolean("have", true);
                    intent.putExtras(bundle);
                    LeagueDetailsActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Chooses title and body by shop, passes share_link and MyApplication.image_url to
     * OtherStatic.showShare, then calls setShare right after showing the share UI.
     */
    public void goShare(Boolean bo) {
        String title = "";
        String content = "";
        if (shop) {
            title = "「火爆」";
            content = "「火爆」亲，我开店啦！这是我在先迈网的店铺，快进来逛逛我家的宝贝，正品货源，超低价格！";
        } else {
            title = "「热卖」";
            content = "「热卖」这个产品超级便宜哦，快来看看！！";
        }
        if (MyApplication.shareImgUrl == null) {
            MyApplication.shareImgUrl = "";
        }
        OtherStatic.showShare(this, null, false, title, content, info.getShare_link(), MyApplication.image_url, null, false);
        setShare();
    }

    /**
     * With isResult true the shop page starts with request code 601, so onActivityResult can show
     * myShopMessage when the user comes back.
     */
    public void goFix(Boolean isResult) {
        Intent go = new Intent();
        go.setClass(LeagueDetailsActivity.this, MyShopActivity.class);
        if (isResult) {
            startActivityForResult(go, 601);
        } else {
            LeagueDetailsActivity.this.startActivity(go);
        }
    }


    /**
     * Rebuilds the whole screen from info: header texts, exit bar, status colour, the first HTML
     * section, the task rows, both adapters and the tab strip. It is called only after info is
     * assigned in Success case 0.
     */
    public void setLayout() {
        toolText.setText(info.getOut_msg());
        if ("3".equals(info.getLeague_status())) {
            tool.setVisibility(View.VISIBLE);
        } else {
            tool.setVisibility(View.GONE);
        }
        status_msg.setText(info.getStatus_msg());
        league_name.setText(info.getLeague_name());
        code.setText(info.getCode());
        initial_fee.setText(info.getInitial_fee());
        profit_payed.setText(info.getProfit_payed());
        period.setText(info.getPeriod());
        created_at.setText(info.getCreated_at());
        ended_at.setText(info.getEnded_at());
        penal_sum.setText(info.getPenal_sum());


        // Status colour: "2" and "1" each pick their own colour, and every other value falls
        // through to the third.
        Resources resource = getBaseContext().getResources();
        ColorStateList csl = null;
        if ("2".equals(info.getStatus())) {
            csl = resource.getColorStateList(R.color.other_fa7f1c);
        } else if ("1".equals(info.getStatus())) {
            csl = resource.getColorStateList(R.color.other_fd3f3f);
        } else {
            csl = resource.getColorStateList(R.color.other_3e8628);
        }
        status_msg.setTextColor(csl);

        // Shows the progress HTML in whatever WebView the field holds; it is the content for the
        // first tab, which starts checked.
        webView.loadDataWithBaseURL("", info.getProgress(), "text/html", "utf-8", null);
        webView.requestFocus();
        keyValueInfos.clear();
        // Task mode adds sign-in and share rows, and a fix row only when shop_type is "1". The
        // other mode adds the share row plus at most one sales row.
        if ("0".equals(info.getIs_according_task())) {
            keyValueInfos.add(new IDKeyValueStateInfo("0", "签到一次", "立即签到", "1".equals(info.getSign())));
            keyValueInfos.add(new IDKeyValueStateInfo("1", "1".equals(info.getShare_status()) ? "分享一次您的店铺" : "分享一次您的商品", "立即分享", "1".equals(info.getShare_iscomplete())));
            if ("1".equals(info.getShop_type())) {
                keyValueInfos.add(new IDKeyValueStateInfo("2", "装修一次您的店铺", "立即前往", "1".equals(info.getFix())));
            }
        } else {

            keyValueInfos.add(new IDKeyValueStateInfo("1", "1".equals(info.getShare_status()) ? "分享一次您的店铺" : "分享一次您的商品", "立即分享", "1".equals(info.getShare_iscomplete())));
            Boolean num_boo = false;
            List<LeagueDetailsPlansDataInfo> data = info.getLeague_plans_data();
            // Only the first plan is read. If its num is "5", a row reading 5 items is added, with
            // id "3" when share_status is "1" and id "4" otherwise. A num of "0" or a non-numeric
            // value adds no row and leaves num_boo false.
            if (data.size() > 0) {
                LeagueDetailsPlansDataInfo one = data.get(0);
                try {
                    int num = Integer.parseInt(one.getNum());
                    if (num > 0) {
                        num_boo = true;
                        if ("1".equals(info.getShare_status())) {
                            keyValueInfos.add(new IDKeyValueStateInfo("3", "成功销售" + num + "件您加盟的商品\n（试用装除外）", "立即前往", "1".equals(info.getIs_sale_category_goods())));
                        } else {
                            keyValueInfos.add(new IDKeyValueStateInfo("4", "成功销售" + num + "件您加盟的商品\n（试用装除外）", "立即前往", "1".equals(info.getIs_sale_goods())));//单品分销
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            String noteString = info.getNote();
            // The note panel needs both a non-empty note and a sales row; with either missing it
            // is hidden.
            if (TextUtils.isEmpty(noteString) || !num_boo) {//备注为空或没有销售任务时不显示
                linearLayout_note.setVisibility(View.GONE);
            } else {
                linearLayout_note.setVisibility(View.VISIBLE);
                note.setText(noteString);
            }


        }
        // New adapters are built on every load instead of updating the old ones, so a reload fully
        // replaces both lists.
        adapter = new LeagueDetailsLVAdapter(keyValueInfos, this);
        listView.setAdapter(adapter);
        adapter1 = new LeagueDetailsSaleLeagueLVAdapter(info.getSale_leagues(), this);
        listView_1.setAdapter(adapter1);

        if (info.getSale_leagues().size() > 0) {
            saleleague.setVisibility(View.VISIBLE);
        } else {
            saleleague.setVisibility(View.GONE);
        }
        // Keys 0 to 5 give six tabs when share_status is "1". Otherwise keys 10 to 17 are used,
        // and 13 is added only when league_rule_status is "1", giving seven or eight tabs.
        cateListInfos.clear();
        if ("1".equals(info.getShare_status())) {
            cateListInfos.add(new TypeselectInfo("0", "发放开店补贴进度"));
            cateListInfos.add(new TypeselectInfo("1", "加盟详情"));
            cateListInfos.add(new TypeselectInfo("2", "加盟说明"));
            cateListInfos.add(new TypeselectInfo("3", "销售说明"));
            cateListInfos.add(new TypeselectInfo("4", "加盟合同"));
            cateListInfos.add(new TypeselectInfo("5", "保障承诺"));
        } else {
            cateListInfos.add(new TypeselectInfo("10", "发放开店补贴进度"));
            cateListInfos.add(new TypeselectInfo("11", "商品详情"));
            cateListInfos.add(new TypeselectInfo("12", "商品规格"));

            if ("1".equals(info.getLeague_rule_status())) {
                cateListInfos.add(new TypeselectInfo("13", "销售奖励"));
            }

            cateListInfos.add(new TypeselectInfo("14", "加盟说明"));
            cateListInfos.add(new TypeselectInfo("15", "销售说明"));
            cateListInfos.add(new TypeselectInfo("16", "加盟合同"));
            cateListInfos.add(new TypeselectInfo("17", "保障承诺"));
        }
        setTypeselect();
    }

    /**
     * 设置页面加载状态
     *
     * @param i =0:加载失败
     *          =1:正在加载
     *          =2:加载完成
     */
    public void setReloadState(int i) {
        // Any value other than 1 or 2 shows the reload panel, just as 0 does.
        switch (i) {
            case 0:// =0:加载失败
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:// =1:正在加载
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:// 加载完成
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * The annotation binds only the ids it lists. The submit and imageView_x buttons are popup
     * views wired by hand in popWindow and popLeagueSucceedWindow.
     */
    @OnClick({R.id.back, R.id.tool, R.id.copy, R.id.imageview_wifi, R.id.textview_reload, R.id.textview_failure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.textview_reload:
                setLoadData();
                break;
            case R.id.imageview_wifi:
                setLoadData();
                break;
            case R.id.textview_failure:
                setLoadData();
                break;
            case R.id.submit:// 确认按钮
                // Submit on the exit-confirm popup sends the second exit step, type "2", but only
                // while that popup is still showing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    setJoinOut("2");
                }
                break;
            case R.id.imageView_x:// 关闭按钮
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            // Exit starts with type "1", whose response fills the confirm popup with money and
            // penalty figures.
            case R.id.tool://退出联盟
                setJoinOut("1");
                break;
            case R.id.copy://复制编号
                // Before the first load info is null, so the copy tap does nothing.
                if (info == null) {
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                MyDialog.setClipLastText(this, info.getCode());
                cm.setText(info.getCode());
                MyDialog.popupToast2(this, "复制成功", 3000);
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only a WebView that is currently inside linearLayout_add is destroyed; removeAllViews
        // alone would detach it without releasing it.
        WebView oldWebView = webView != null && webView.getParent() == linearLayout_add ? webView : null;
        linearLayout_add.removeAllViews();
        if (oldWebView != null) {
            oldWebView.destroy();
        }
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A fresh WebView on the application context is set up the same way as in setData, then
        // placed in the container.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(linearParams);
        linearLayout_add.addView(webView);
        WebViewTool wb = new WebViewTool();
        wb.setWebViewData(webView, this, 300);
        wb.activity = this;
        webView.setWebViewClient(wb);
        WebSettings wSet = webView.getSettings();
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wSet.setUseWideViewPort(true);
            wSet.setLoadWithOverviewMode(true);
        }
        RadioButton r = (RadioButton) findViewById(checkedId);
        final int xOption = (int) r.getX();
        // Only the underline's width changes here; its height was set once in the layout callback.
        ViewGroup.LayoutParams lineParams = animationLine.getLayoutParams();
        lineParams.width = r.getWidth();
        animationLine.setLayoutParams(lineParams);
        OtherStatic.slideview(animationLine, 0, xOption - animationLine.getX());

        // Tag to field: for example tag "13" loads extra_subsidy_rule_html and tag "12" loads
        // goods_spec_item_msg. Keys 0 to 5 and 10 to 17 share getters except 12 and 13.
        String tag = (String) r.getTag();
        String progress = "";
        if ("0".equals(tag)) {
            progress = info.getProgress();
        } else if ("1".equals(tag)) {
            progress = info.getDetail();
        } else if ("2".equals(tag)) {
            progress = info.getNotice();
        } else if ("3".equals(tag)) {
            progress = info.getMobile_sale_detail();
        } else if ("4".equals(tag)) {
            progress = info.getJoin_contract();
        } else if ("5".equals(tag)) {
            progress = info.getMobile_bz_notice();
        } else if ("10".equals(tag)) {
            progress = info.getProgress();
        } else if ("11".equals(tag)) {
            progress = info.getDetail();
        } else if ("12".equals(tag)) {
            progress = info.getGoods_spec_item_msg();
        } else if ("13".equals(tag)) {
            progress = info.getExtra_subsidy_rule_html();
        } else if ("14".equals(tag)) {
            progress = info.getNotice();
        } else if ("15".equals(tag)) {
            progress = info.getMobile_sale_detail();
        } else if ("16".equals(tag)) {
            progress = info.getJoin_contract();
        } else if ("17".equals(tag)) {
            progress = info.getMobile_bz_notice();
        }
        // An empty section hides the container instead of showing a blank WebView.
        if (!TextUtils.isEmpty(progress)) {
            linearLayout_add.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL("", progress, "text/html", "utf-8", null);
        } else {
            linearLayout_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 601 is the request code from goFix(true); myShopMessage was stored by the successful fix
        // response before the shop page returned.
        if (requestCode == 601) {
            if (!TextUtils.isEmpty(myShopMessage)) {
                MyDialog.popupDialog(this, this, "提示", myShopMessage, "", "确定", true, false);
            }
        }
    }

    /**
     * Message from the fix response, shown when the activity opened by goFix(true) returns.
     */
    String myShopMessage;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup waits for window focus because showAtLocation needs an attached window;
        // clearing hintState keeps it from reappearing on later focus changes.
        if (hasFocus && hintState) {
            popLeagueSucceedWindow();
            hintState = false;
        }
    }


    /**
     * 加入联盟成功
     */
    public void popLeagueSucceedWindow() {
        // A full-screen popup over a translucent dark background. Its only wired control is
        // imageView_x, whose onClick branch dismisses it.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_distribution_leaguesucceed, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        popupWindow = new PopupWindow(popView, dm.widthPixels, dm.heightPixels);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));
        popupWindow.showAtLocation(popView, Gravity.TOP, 0, 0);
        ImageView imageView1 = (ImageView) popView.findViewById(R.id.imageView_x);
        imageView1.setOnClickListener(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 提示
     */
    public void popWindow(String profit, String penalSum, String ratio) {
        // Exit-confirm popup showing profit, penalty sum and ratio from the type "1" response;
        // submit leads to setJoinOut("2").
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_distribution_leaguedetails, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        popupWindow = new PopupWindow(popView, dm.widthPixels, dm.heightPixels);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));
        popupWindow.showAtLocation(popView, Gravity.TOP, 0, 0);

        TextView money = (TextView) popView.findViewById(R.id.money);
        money.setText(profit);

        TextView penalSumTv = (TextView) popView.findViewById(R.id.penal_sum);
        penalSumTv.setText(penalSum);

        TextView penalSumRatio = (TextView) popView.findViewById(R.id.penalSumRatio);
        penalSumRatio.setText(ratio);

        Button submit = (Button) popView.findViewById(R.id.submit);
        ImageView imageView_x = (ImageView) popView.findViewById(R.id.imageView_x);
        imageView_x.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * 获取
     */
    public void setLoadData() {
        // Request code 0 with no progress dialog; the loading panel acts as the indicator, and
        // Success or Failure swaps it out.
        this.setReloadState(1);
        String url = ((MyApplication) this.getApplicationContext()).getURL() + LeagueDetailsActivity.this.getString(R.string.Port_MyLeagueDeail);
        AbRequestParams params = new AbRequestParams();
        params.put("id", id);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, this);
    }

    /**
     * 签到
     */
    public void setSignIn() {
        // The progress dialog goes into loadProgressD[0], so the response handler can dismiss it
        // and can tell whether it is still open.
        Object[] loadProgressD = new Object[]{new MyDialog().popupProgressDialog(LeagueDetailsActivity.this)};
        String url = ((MyApplication) this.getApplicationContext()).getURL() + LeagueDetailsActivity.this.getString(R.string.Port_MySignIn);
        AbRequestParams params = new AbRequestParams();
        params.put("id", this.id);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 1, loadProgressD, this);
    }

    /**
     * 分享回调
     */
    public void setShare() {
        String url = ((MyApplication) this.getApplicationContext()).getURL() + LeagueDetailsActivity.this.getString(R.string.Port_MyShare);
        AbRequestParams params = new AbRequestParams();
        params.put("id", this.id);
        params.put("token", Account.getToken());
        // Request code 2 reports a share to the server. No dialog is passed, and this is the only
        // call here that gives getKeep an extra 5000 argument.
        getKeep(null, url, params, 2, null, this.getActivity(), 5000);
    }

    /**
     * 装修完成
     */
    public void setFix() {
        // Request code 3; on success the response handler opens the shop page for result.
        Object[] loadProgressD = new Object[]{new MyDialog().popupProgressDialog(LeagueDetailsActivity.this)};
        String url = ((MyApplication) this.getApplicationContext()).getURL() + LeagueDetailsActivity.this.getString(R.string.Port_MyFix);
        AbRequestParams params = new AbRequestParams();
        params.put("id", this.id);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 3, loadProgressD, this);
    }

    /**
     * 退出联盟
     */
    public void setJoinOut(String type) {
        // loadProgressD[1] carries the type, so Success case 4 knows which exit step replied.
        Object[] loadProgressD = new Object[]{new MyDialog().popupProgressDialog(LeagueDetailsActivity.this), type};
        String url = ((MyApplication) this.getApplicationContext()).getURL() + LeagueDetailsActivity.this.getString(R.string.Port_MyJoinOut);
        AbRequestParams params = new AbRequestParams();
        params.put("id", this.id);
        params.put("token", Account.getToken());
        params.put("type", type);
        getKeep(null, url, params, 4, loadProgressD, this);
    }


    /**
     * Case 0 shows the error and the reload panel. Cases 1, 3 and 4 dismiss the dialog and show a
     * toast only if it is still showing; a dialog already closed makes them return silently.
     * Request code 2 has no branch.
     */
    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] loadProgressD) {
        PopupWindow dialog;
        switch (what) {
            case 0:
                Hint.showToast(LeagueDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                this.setReloadState(0);
                break;
            case 1:
                dialog = null;
                if (loadProgressD != null && loadProgressD.length > 0) {
                    dialog = (PopupWindow) loadProgressD[0];
                }
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                Hint.showToast(LeagueDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                break;
            case 3:
                dialog = null;
                if (loadProgressD != null && loadProgressD.length > 0) {
                    dialog = (PopupWindow) loadProgressD[0];
                }
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                Hint.showToast(LeagueDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                break;
            case 4:
                dialog = null;
                if (loadProgressD != null && loadProgressD.length > 0) {
                    dialog = (PopupWindow) loadProgressD[0];
                }
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                Hint.showToast(LeagueDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                break;
        }
    }


    /**
     * Each case reads code and message from the JSON reply. "1000" is success, "5001" opens the
     * forced-update dialog, and any other code shows the message. A JSONException, including a
     * missing key in getString, is only logged.
     */
    @Override
    public void Success(Message msg, int what, String content, Object[] loadProgressD) {
        JSONObject json;
        String codeString;
        PopupWindow dialog;
        Boolean setstate = true;
        String msgString;
        switch (what) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    codeString = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String data;
                    if ("1000".equals(codeString)) {
                        data = jsonObject.getString("data");

                        // Only a "1000" reply with non-empty data clears setstate; any other path,
                        // including a parse error, ends in the reload panel.
                        if (!TextUtils.isEmpty(data)) {

                            json = new JSONObject(data);
                            List<SaleLeagueInfo> sale_leagues = analysisThreeLevel(json.getJSONArray("sale_league"));
                            List<LeagueDetailsPlansDataInfo> league_plans_data = analysisLeagueDetailsPlansData(json.getJSONArray("league_plans_data"));


                            // The arguments are positional, so their order must match the
                            // LeagueDetailsInfo constructor exactly.
                            info = new LeagueDetailsInfo(json.getString("id"), json.getString("league_name"), json.getString("code"), json.getString("initial_fee"), json.getString("profit_payed")
                                    , json.getString("period"), json.getString("created_at"), json.getString("ended_at"), json.getString("penal_sum"), json.getString("status")
                                    , json.getString("share_link"), json.getString("status_msg"), json.getString("out_msg"), json.getString("period_blocked"), json.getString("sign")
                                    , json.getString("shop_type"), json.getString("fix"), json.getString("share_status"), json.getString("share_iscomplete"), json.getString("progress"), json.getString("detail")
                                    , json.getString("notice"), json.getString("league_status"), json.getString("league_rule_status"), json.getString("league_rule_status_msg"), json.getString("extra_subsidy_rule_html"), sale_leagues, json.getString("is_according_task")
                                    , json.getString("is_sale_goods"), json.getString("is_sale_category_goods"), json.getString("note"), json.getString("mobile_sale_detail"), json.getString("mobile_bz_notice"), json.getString("join_contract")
                                    , league_plans_data, json.getString("goods_spec_item_msg"), json.getString("tid"));
                            setLayout();
                            setstate = false;
                        }
                    } else if ("5001".equals(codeString)) {
                        MyDialog.popupForbidden(LeagueDetailsActivity.this, LeagueDetailsActivity.this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(LeagueDetailsActivity.this, LeagueDetailsActivity.this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (setstate) {
                    setReloadState(0);
                } else {
                    setReloadState(2);
                }
                break;
            case 2:
                try {
                    json = new JSONObject(content);
                    codeString = json.getString("code");
                    msgString = json.getString("message");
                    if ("1000".equals(codeString)) {
                        info.setShare_iscomplete("1");
                        // The share row is at index 1 in task mode (after sign-in) and at index 0
                        // otherwise.
                        int i = 0;
                        if ("0".equals(info.getIs_according_task())) {
                            i = 1;
                        }
                        keyValueInfos.set(i, new IDKeyValueStateInfo("1", "1".equals(info.getShare_status()) ? "分享一次您的店铺" : "分享一次您的商品", "立即分享", "1".equals(info.getShare_iscomplete())));
                        adapter.notifyDataSetChanged();
                        // Result 1 tells the caller every required task is done. With shop_type
                        // "1" that means sign, share and fix are all "1"; otherwise sign and share
                        // are enough, and outside task mode a share alone is enough.
                        if ("0".equals(info.getIs_according_task())) {
                            if ("1".equals(info.getShop_type())) {
                                if ("1".equals(info.getSign()) && "1".equals(info.getShare_iscomplete()) && "1".equals(info.getFix())) {
                                    LeagueDetailsActivity.this.setResult(1);
                                }
                            } else {
                                if ("1".equals(info.getSign()) && "1".equals(info.getShare_iscomplete())) {
                                    LeagueDetailsActivity.this.setResult(1);
                                }
                            }
                        } else {
                            LeagueDetailsActivity.this.setResult(1);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            case 3:
                dialog = null;
                if (loadProgressD != null && loadProgressD.length > 0) {
                    dialog = (PopupWindow) loadProgressD[0];
                }
                // If the progress dialog was already closed, the whole fix reply is ignored,
                // including the state update below.
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                try {
                    json = new JSONObject(content);
                    codeString = json.getString("code");
                    msgString = json.getString("message");
                    if ("1000".equals(codeString)) {
                        // The shop page opens before myShopMessage is set, which still works
                        // because onActivityResult runs only after the user returns.
                        LeagueDetailsActivity.this.goFix(true);
                        info.setFix("1");
                        // Index 2 is the fix row, which setLayout adds only in task mode with
                        // shop_type "1", the only layout that offers the fix payload.
                        keyValueInfos.set(2, new IDKeyValueStateInfo("2", "装修一次您的店铺", "立即前往", "1".equals(info.getFix())));
                        adapter.notifyDataSetChanged();
                        myShopMessage = msgString;
                        if ("1".equals(info.getSign()) && "1".equals(info.getShare_iscomplete()) && "1".equals(info.getFix())) {
                            LeagueDetailsActivity.this.setResult(1);
                        }
                    } else if ("5001".equals(codeString)) {
                        MyDialog.popupForbidden(LeagueDetailsActivity.this, LeagueDetailsActivity.this, "提示", msgString, "立即更新");
                    } else {
                        MyDialog.popupDialog(LeagueDetailsActivity.this, LeagueDetailsActivity.this, "提示", msgString, "", "确定", true, false);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            case 1:
                dialog = null;
                if (loadProgressD != null && loadProgressD.length > 0) {
                    dialog = (PopupWindow) loadProgressD[0];
                }
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                try {
                    json = new JSONObject(content);
                    codeString = json.getString("code");
                    msgString = json.getString("message");
                    if ("1000".equals(codeString)) {
                        info.setSign("1");
                        // Sign-in is always row 0, because its row exists only in task mode, where
                        // it is added first.
                        keyValueInfos.set(0, new IDKeyValueStateInfo("0", "签到一次", "立即签到", "1".equals(info.getSign())));
                        adapter.notifyDataSetChanged();
                        MyDialog.popupDialog(LeagueDetailsActivity.this, LeagueDetailsActivity.this, "提示", msgString, "", "确定", true, false);

                        if ("1".equals(info.getShop_type())) {
                            if ("1".equals(info.getSign()) && "1".equals(info.getShare_iscomplete()) && "1".equals(info.getFix())) {
                                LeagueDetailsActivity.this.setResult(1);
                            }
                        } else {
                            if ("1".equals(info.getSign()) && "1".equals(info.getShare_iscomplete())) {
                                LeagueDetailsActivity.this.setResult(1);
                            }
                        }


                    } else if ("5001".equals(codeString)) {
                        MyDialog.popupForbidden(LeagueDetailsActivity.this, LeagueDetailsActivity.this, "提示", msgString, "立即更新");
                    } else {
                        MyDialog.popupDialog(LeagueDetailsActivity.this, LeagueDetailsActivity.this, "提示", msgString, "", "确定", true, false);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            case 4:
                dialog = null;
                if (loadProgressD != null && loadProgressD.length > 0) {
                    dialog = (PopupWindow) loadProgressD[0];
                }
                // Falls back to type "1" if the dialog array carries no type.
                String type = "1";
                if (loadProgressD != null && loadProgressD.length > 1) {
                    type = (String) loadProgressD[1];
                }
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    codeString = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1000".equals(codeString)) {
                        // Type "2" is the confirmed exit: once the message dialog is dismissed,
                        // result 1 is set and the activity closes. Type "1" opens the confirm
                        // popup with the figures from data.
                        if ("2".equals(type)) {
                            MyDialog.popupDialog(LeagueDetailsActivity.this, LeagueDetailsActivity.this, "提示", message, "", "确定", true, false).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    LeagueDetailsActivity.this.setResult(1);
                                    LeagueDetailsActivity.this.finish();
                                }
                            });
                        } else {
                            String data = jsonObject.getString("data");

                            if (!TextUtils.isEmpty(data)) {
                                json = new JSONObject(data);
                                this.popWindow(json.getString("money"), json.getString("penal_sum"), json.getString("penal_sum_ratio"));
                            }
                        }
                    } else if ("5001".equals(codeString)) {
                        MyDialog.popupForbidden(LeagueDetailsActivity.this, LeagueDetailsActivity.this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(LeagueDetailsActivity.this, LeagueDetailsActivity.this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
        }
    }


    /**
     * Builds one SaleLeagueInfo per element. A JSONException on any element stops the loop but
     * keeps the rows already parsed, and a null array would throw before the try.
     */
    public List<SaleLeagueInfo> analysisThreeLevel(JSONArray array) {
        List<SaleLeagueInfo> result = new ArrayList<SaleLeagueInfo>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                SaleLeagueInfo sli = new SaleLeagueInfo(jsonObject.getString("level"), jsonObject.getString("requirements"), jsonObject.getString("radditional"),
                        jsonObject.getString("realtime"), jsonObject.getString("status"));
                result.add(sli);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same pattern for the plan entries; setLayout reads only the num of the first entry.
     */
    public List<LeagueDetailsPlansDataInfo> analysisLeagueDetailsPlansData(JSONArray array) {
        List<LeagueDetailsPlansDataInfo> result = new ArrayList<LeagueDetailsPlansDataInfo>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                LeagueDetailsPlansDataInfo sli = new LeagueDetailsPlansDataInfo(jsonObject.getString("id"), jsonObject.getString("name"), jsonObject.getString("total_ratio"),
                        jsonObject.getString("period"), jsonObject.getString("num"), jsonObject.getString("penal_ratio"));
                result.add(sli);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Set in setData; it receives the task payload strings that the Listener branches on.
     */
    public Listener listener;

    /**
     * Callback type for task actions; the payload is the id string of a row in keyValueInfos.
     */
    public static interface Listener {
        public abstract void onCreate(String payload);
    }

    public void setOnListener(Listener listener) {
        this.listener = listener;
    }

}
