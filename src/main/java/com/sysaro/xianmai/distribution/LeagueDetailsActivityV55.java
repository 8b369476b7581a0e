/*
 * Shows one franchise ("league") record and lets the user act on it: copy its code, share it,
 * switch to another league or leave early. Startup reads the Intent extras, configures the WebView
 * and sets the title, then sends request 0; its success callback stores the parsed
 * LeagueDetailsInfoV55 in leagueDetailsInfo and calls setLayout, which fills the views, the task
 * grid and the tab strip. Every network call goes through getKeep with a numeric id (0 details, 1
 * sign-in, 2 share, 3 fix, 4 quit). Success and Failure switch on that same id, and any progress
 * popup travels in the Object array. Tab changes rebuild the WebView and load the HTML field that
 * matches the tab tag, so tabs only work after a successful load.
 */
package com.sysaro.xianmai.distribution;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.EventBusBean.MessageEventWXShareCallback;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.LeaguedDetailGVAdapter;
import com.sysaro.xianmai.bean.AllShopData;
import com.sysaro.xianmai.bean.TypeselectInfo;
import com.sysaro.xianmai.bean.distribution.IDKeyValueStateInfo;
import com.sysaro.xianmai.bean.distribution.LeagueDetailsInfoV55;
import com.sysaro.xianmai.bean.distribution.LeagueDetailsPlansDataInfo;
import com.sysaro.xianmai.bean.distribution.LeagueNewNote;
import com.sysaro.xianmai.bean.distribution.New_note;
import com.sysaro.xianmai.bean.distribution.SaleLeagueInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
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
 * 加盟详情
 */
public class LeagueDetailsActivityV55 extends BaseOfFragmentActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Starts as an empty object and is replaced by each successful request-0 parse; every later
     * button, tab and callback reads from whatever instance is current.
     */
    LeagueDetailsInfoV55 leagueDetailsInfo = new LeagueDetailsInfoV55();
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.league_name)
    private TextView league_name;
    @ViewInject(R.id.code)
    private TextView code;
    @ViewInject(R.id.initial_fee)
    private TextView initial_fee;
    @ViewInject(R.id.period)
    private TextView period;
    @ViewInject(R.id.created_at)
    private TextView created_at;
    @ViewInject(R.id.ended_at)
    private TextView ended_at;
    @ViewInject(R.id.penal_sum)
    private TextView penal_sum;
    @ViewInject(R.id.tv_one_text1)
    private TextView tv_one_text1;
    @ViewInject(R.id.tv_two_text1)
    private TextView tv_two_text1;
    @ViewInject(R.id.tv_three_text1)
    private TextView tv_three_text1;
    @ViewInject(R.id.webView)
    private WebView webView;

    @ViewInject(R.id.typeselect)
    private RadioGroup typeselect;

    @ViewInject(R.id.animationLine)
    private View animationLine;

    @ViewInject(R.id.linearLayout_add)
    private LinearLayout linearLayout_add;


    @ViewInject(R.id.linearLayout_note)
    private LinearLayout linearLayout_note;

    @ViewInject(R.id.sc_scrollView)
    private ScrollView sc_scrollView;
    @ViewInject(R.id.loading)
    private LinearLayout loading;

    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.toolText)
    private TextView toolText;
    @ViewInject(R.id.tool)
    private LinearLayout tool;

    @ViewInject(R.id.status_msg)
    private TextView status_msg;

    @ViewInject(R.id.copy)
    private TextView copy;

    /**
     * Cleared by setLayout and, after a successful sign-in, has index 0 replaced; that replacement
     * is skipped when the list is empty.
     */
    List<IDKeyValueStateInfo> keyValueInfos = new ArrayList<>();

    @ViewInject(R.id.gridView_task)
    private GridView gridView_task;


    /**
     * Overwritten from the "shop" extra in setData before setTitle reads it; true gives the
     * category title prefix, false the single-item prefix.
     */
    Boolean shop = true;

    /**
     * Shared by the join-success popup and the quit-confirmation popup; each checks it first and
     * returns if one is already showing, so at most one of the two is on screen.
     */
    PopupWindow popupWindow;


    int cd = 0;


    @ViewInject(R.id.ll_share)
    private LinearLayout ll_share;

    @ViewInject(R.id.tv_change)
    private TextView tv_change;

    /**
     * Set in setData to a lambda that reacts to a task name; it uses leaguedDetailGVAdapter, which
     * setLayout creates.
     */
    public Listener listener;


    public void setOnListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback contract for the task grid: the String passed is matched against New_note names,
     * such as the task labels setLayout assigns.
     */
    public interface Listener {
        void onclickGrid(String state);

    }

    /**
     * Tab definitions rebuilt by setLayout; each entry's cid becomes the RadioButton tag that
     * onCheckedChanged maps to an HTML field.
     */
    LinkedList<TypeselectInfo> cateListInfos = new LinkedList<>();

    /**
     * Order matters: the layout must be set and ViewUtils.inject must run before initialize,
     * because setData and setTitle touch injected views such as webView and title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaguedetails_v55);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
        EventBus.getDefault().register(this);
    }


    /**
     * Handles the share-callback event; it returns early when CheckDoubleRequestHelper flags the
     * Port_MyShare key as a repeat, and otherwise only logs.
     */
    @Subscribe
    public void onEvent(MessageEventWXShareCallback callback) {
        Log.e("showShareDialog", "MessageEventWXShareCallback");
        if (CheckDoubleRequestHelper.getInstance().isRequestDouble(getString(R.string.Port_MyShare))) {
            return;
        }
        Log.e("showShareDialog", "MessageEventWXShareCallback 请求");
    }


    /**
     * Holds the quit-warning dialog so the confirm and cancel branches of onClick can check that
     * it is showing before acting.
     */
    PopupWindow popupWindowTip;

    /**
     * Builds the early-quit warning through MyDialog, passing this activity as context and
     * listener; confirming it leads onClick to setJoinOut("2").
     */
    private void showPop() {
        String getTitle = "提示";
        String getContent = "退出加盟将获得不了加盟补贴，本期已发加盟补贴将按照本期剩余天数进行扣除\n确定要提前退出？\n";
        String cancel = "取消";
        String confirm = "确定";
        Boolean inCancel = false;
        Boolean inconfirm = false;
        popupWindowTip = MyDialog.popupDialog(this, this, getTitle, getContent, cancel, confirm,
                inCancel, inconfirm);
    }


    /**
     * Unregisters from EventBus to balance the register call in onCreate, then tears down the
     * current WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyWebView();
        // The static WebViewTool.activity is cleared only if it still points at this instance, so
        // a newer activity that registered itself keeps its reference.
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
    }

    /**
     * setData must run first: setTitle reads the shop flag it loads, and setLoadData sends the id
     * it stores.
     */
    public void initialize() {
        setData();
        setTitle();
        setLoadData();
    }

    /**
     * Also hides the quit bar and the share row; setLayout turns them back on later based on the
     * loaded data.
     */
    public void setTitle() {
        if (shop) {
            title.setText("类目"+getString(R.string.Distribution_LeagueDetails1));
        } else {
            title.setText("单品"+getString(R.string.Distribution_LeagueDetails1));
        }
        tool.setVisibility(View.GONE);
        ll_share.setVisibility(View.GONE);
    }

    /**
     * 设置Title选择
     */
    @SuppressLint("InflateParams")
    public void setTypeSelect() {
        // Called on every successful load, so old tabs are removed before rebuilding from
        // cateListInfos.
        typeselect.removeAllViews();
        animationLine.setVisibility(View.VISIBLE);
        for (int i = 0; i < cateListInfos.size(); i++) {
            TypeselectInfo typeselectInfo = cateListInfos.get(i);
            View viewLine = LayoutInflater.from(LeagueDetailsActivityV55.this).inflate(
                    R.layout.item_typeselect_league_details, null);
            RadioButton radioButton = (RadioButton) viewLine.findViewById(R.id.title);
            radioButton.setText(typeselectInfo.getTitle());
            radioButton.setTag(typeselectInfo.getCid());
            // Only the first tab gets a one-shot layout listener, because the underline can be
            // sized only after the buttons have been measured.
            if (i == 0) {
                // 监听视图树变化获取RadioButton的位置和尺寸
                ViewTreeObserver viewTreeObserver = radioButton.getViewTreeObserver();
                // Runs after layout and reads the checked button, which is tab 0 because it was
                // checked before being added; the underline then takes that button's width and a
                // 2dip height.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RadioButton checkedRadioButton = (RadioButton) findViewById(typeselect.getCheckedRadioButtonId());
                        LayoutParams animationLineParams = animationLine.getLayoutParams();
                        animationLineParams.width = checkedRadioButton.getWidth();
                        animationLineParams.height = getResources().getDimensionPixelSize(R.dimen.dip_2);
                        animationLine.setLayoutParams(animationLineParams);
                        // slideview is given a delta: for example, a checked button at x=0 with
                        // the line at x=0 gives a slide of 0.
                        int position = (int) checkedRadioButton.getX();
                        new OtherStatic().slideview(
                                animationLine,
                                (float) 0,
                                position - animationLine.getX());
                        // Removing the listener right away keeps later layout passes from resizing
                        // and moving the underline again.
                        checkedRadioButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

                // Checking before addView lets RadioGroup record this child as checked when it is
                // added; this happens before the change listener is attached, so onCheckedChanged
                // does not fire for the initial tab.
                radioButton.setChecked(true);
            }
            // Each button's id equals its index in the group; onCheckedChanged relies on this to
            // find the selected button with getChildAt(checkedId).
            radioButton.setId(i);
            typeselect.addView(viewLine, i);
        }
        // Attached after the loop so that building the tabs does not trigger a tab switch and a
        // WebView rebuild.
        typeselect.setOnCheckedChangeListener(this);
    }

    /**
     * League id from the Intent; sent as the "id" parameter by every request method below.
     */
    String id;
    /**
     * When true, onWindowFocusChanged shows the join-success popup once and then sets this to
     * false.
     */
    Boolean hintState;

    /**
     * Expects the launching Intent to carry extras; boolean keys that are missing read as false
     * through Bundle.getBoolean.
     */
    public void setData() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        hintState = bundle.getBoolean("hintState");
        shop = bundle.getBoolean("shop");
        isShowBonusDialog = bundle.getBoolean("isShowBonusDialog");

        // The WebView is configured once here for the layout-provided instance; onCheckedChanged
        // repeats the same setup on every WebView it creates.
        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setWebViewData(webView, LeagueDetailsActivityV55.this, 300);
        WebViewTool.activity = LeagueDetailsActivityV55.this;
        webView.setWebViewClient(webViewTool);
        // 设置字体自适应屏幕
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        // From KitKat onward, wide viewport plus overview mode scale the HTML to the screen width;
        // older versions only keep the single-column layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        } else {
            webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        }
        // Tapping a task selects the note whose name matches and deselects all others, then shows
        // that note's content, desc and tips; content is written only when non-empty, so the
        // previous text stays otherwise.
        setOnListener(name -> {
            List<New_note> itemInfos = leagueDetailsInfo.getNew_note();
            for (int j = 0; j < itemInfos.size(); j++) {
                New_note itemInfo = itemInfos.get(j);
                if (name.equals(itemInfo.getName())) {
                    itemInfo.setState(true);
                    if (!TextUtils.isEmpty(itemInfo.getContent())) {
                        tv_one_text1.setText(Html.fromHtml(itemInfo.getContent()));
                    }
                    tv_two_text1.setText(itemInfo.getDesc());
                    tv_three_text1.setText(itemInfo.getTips());
                } else {
                    itemInfo.setState(false);
                }
            }
            // Refreshes the grid so the selection states just set are drawn; this requires
            // setLayout to have created the adapter.
            leaguedDetailGVAdapter.notifyDataSetChanged();
        });

    }


    /**
     * The annotation binds the screen's own views. imageView_x and submit are wired by the popups
     * below, and confirm and cancel belong to the warning dialog from showPop.
     */
    @Override
    @OnClick({R.id.back, R.id.copy, R.id.imageview_wifi, R.id.textview_failure,
            R.id.textview_reload, R.id.ll_share, R.id.tv_change, R.id.tool})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Confirm acts only while the warning is showing; it closes the warning and sends the
            // quit request with type "2".
            case R.id.confirm:
                if (popupWindowTip != null && popupWindowTip.isShowing()) {
                    popupWindowTip.dismiss();
                    setJoinOut("2");
                }
                break;
            case R.id.cancel:
                if (popupWindowTip != null && popupWindowTip.isShowing()) {
                    popupWindowTip.dismiss();
                }
                break;
            // Tapping the quit bar (visible only when league_status is 3) opens the warning rather
            // than quitting at once.
            case R.id.tool:
                showPop();
                break;
            case R.id.ll_share:
                goShare(leagueDetailsInfo);
                break;
            case R.id.tv_change:
                // Switching is allowed only when can_turn_league is 1; this screen finishes after
                // starting DistributeLeagueActivity with the league id as a String.
                if (leagueDetailsInfo != null && leagueDetailsInfo.getCan_turn_league() == 1) {
                    Intent intent = new Intent(this, DistributeLeagueActivity.class).putExtra("league_id", String.valueOf(leagueDetailsInfo.getId()));
                    startActivity(intent);
                    finish();

                }
                break;
            case R.id.copy:
                if (leagueDetailsInfo == null) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The code is passed to MyDialog.setClipLastText and also written to the system
                // clipboard, then a toast is shown for 3000 ms.
                MyDialog.setClipLastText(LeagueDetailsActivityV55.this, leagueDetailsInfo.getCode());
                clipboard.setText(leagueDetailsInfo.getCode());
                MyDialog.popupToast2(this, "复制成功", 3000);
                break;
            // Closing the success popup goes through the same popupWindow field as the quit popup.
            case R.id.imageView_x:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (isShowBonusDialog) {

                    }
                }
                break;
            // submit exists only in the quit popup; it sends the quit request with type "2" after
            // closing the popup.
            case R.id.submit:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    setJoinOut("2");
                }
                break;
            // All three retry views reload the details, and setLoadData first switches the page to
            // the loading state.
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                setLoadData();
                break;
            default:
                break;
        }

    }


    /**
     * Chooses the share route from is_goods: "0" means a category league and uses the share_info
     * block, and any other value shares the goods through an API call with goods_id.
     */
    public void goShare(LeagueDetailsInfoV55 bean) {
        if (bean == null) {
            return;
        }
        // A missing share_info stops here before setShare, so no share request is sent.
        if ("0".equals(bean.getIs_goods())) {//类目
            AllShopData.ShareInfo info = bean.getShare_info();
            if (info == null) {
                return;
            }
            // Request 2 is sent before the share sheet opens; its success marks share_iscomplete
            // and may set result 1.
            setShare();
            ((MyApplication) getActivity().getApplication()).xcx_img = info.getXcx_img();
            ((MyApplication) getActivity().getApplication()).xcx_path = info.getXcx_path();
            ((MyApplication) getActivity().getApplication()).xcx_userName = info.getXcx_userName();
            OtherStatic.showShare(LeagueDetailsActivityV55.this, null, false, info.getXcx_title(),
                    info.getShare_content(), info.getShare_link(), info.getShare_icon(), null, false, null, true);
        } else {
            // Goods sharing needs a goods_id; an empty one stops the action with no feedback.
            if (TextUtils.isEmpty(bean.getGoods_id())) {
                return;
            }
            OtherStatic.shareWithApi(this, bean.getGoods_id());
        }
    }

    /**
     * With isResult true the shop screen is started for request code 601, which onActivityResult
     * uses to show the saved fix message on return.
     */
    public void goFix(Boolean isResult) {
        Intent intent = new Intent();
        intent.setClass(LeagueDetailsActivityV55.this, MyShopActivity.class);
        if (isResult) {
            startActivityForResult(intent, 601);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 初始化tab
     */
    public void setLayout() {
        // Fills every view from leagueDetailsInfo; the request-0 success path calls this after
        // replacing the bean.
        toolText.setText(leagueDetailsInfo.getOut_msg());
        // league_status is compared as a string, so both a numeric 3 and the text "3" show the
        // quit bar.
        if (("3").equals("" + leagueDetailsInfo.getLeague_status())) {
            tool.setVisibility(View.VISIBLE);
        } else {
            tool.setVisibility(View.GONE);
        }
        // This only makes the share row visible; setTitle hid it at startup, and a later load
        // without share permission does not hide it again.
        if (leagueDetailsInfo.getShare_info() != null && leagueDetailsInfo.getShare_info().getIs_show_share() == 1) {
            ll_share.setVisibility(View.VISIBLE);
        }
        if (leagueDetailsInfo.getCan_turn_league() == 1) {
            tv_change.setVisibility(View.VISIBLE);
        } else {
            tv_change.setVisibility(View.GONE);
        }

        status_msg.setText(leagueDetailsInfo.getStatus_msg());
        league_name.setText(leagueDetailsInfo.getLeague_name());
        code.setText(leagueDetailsInfo.getCode());
        initial_fee.setText(leagueDetailsInfo.getInitial_fee());
        period.setText(leagueDetailsInfo.getPeriod());
        created_at.setText(leagueDetailsInfo.getCreated_at());
        ended_at.setText(leagueDetailsInfo.getEnded_at());

        penal_sum.setText(leagueDetailsInfo.getPenal_sum());
        // Loads the progress HTML into the current WebView directly, because selecting tab 0 in
        // setTypeSelect does not fire onCheckedChanged.
        webView.loadDataWithBaseURL("", leagueDetailsInfo.getNew_progress(), "text/html",
                "utf-8", null);
        webView.requestFocus();
        keyValueInfos.clear();

        // leagueDetailsInfo cannot be null here, since it was already dereferenced above; the real
        // guard is on the note list.
        if (leagueDetailsInfo != null && leagueDetailsInfo.getNew_note() != null) {
            for (int i = 0; i < leagueDetailsInfo.getNew_note().size(); i++) {
                New_note itemInfo = leagueDetailsInfo.getNew_note().get(i);
                // The first three notes are renamed to fixed task labels, so the grid listener's
                // name matching works against these labels; notes beyond index 2 keep their own
                // names.
                if (i == 0) {
                    itemInfo.setName("任务一");
                    itemInfo.setState(true);
                }
                if (i == 1) {
                    itemInfo.setName("任务二");
                }
                if (i == 2) {
                    itemInfo.setName("任务三");
                }
            }
            // A new adapter is created on every load, replacing the one the grid listener refers
            // to.
            leaguedDetailGVAdapter = new LeaguedDetailGVAdapter(leagueDetailsInfo.getNew_note(), this);
            gridView_task.setAdapter(leaguedDetailGVAdapter);
            //动态显示高度
            setGridViewHeight(leaguedDetailGVAdapter, gridView_task);
            // The first note starts selected, so its text fills the three detail fields.
            if (leagueDetailsInfo.getNew_note().size() > 0) {
                if (!TextUtils.isEmpty(leagueDetailsInfo.getNew_note().get(0).getContent())) {
                    tv_one_text1.setText(Html.fromHtml(leagueDetailsInfo.getNew_note().get(0).getContent()));
                }

                tv_two_text1.setText(leagueDetailsInfo.getNew_note().get(0).getDesc());
                tv_three_text1.setText(leagueDetailsInfo.getNew_note().get(0).getTips());
            }

        }

        cateListInfos.clear();
        // Category leagues use tab tags "0"–"5"; goods leagues use "10"–"17", and onCheckedChanged
        // maps each tag to an HTML field.
        if ("0".equals("" + leagueDetailsInfo.getIs_goods())) {

            cateListInfos.add(new TypeselectInfo("0", "奖励发放记录"));
            cateListInfos.add(new TypeselectInfo("1", "加盟详情"));
            cateListInfos.add(new TypeselectInfo("2", "加盟说明"));
            cateListInfos.add(new TypeselectInfo("3", "销售说明"));
            cateListInfos.add(new TypeselectInfo("4", "加盟合同"));
            cateListInfos.add(new TypeselectInfo("5", "保障承诺"));
        } else {
            cateListInfos.add(new TypeselectInfo("10", "奖励发放记录"));
            cateListInfos.add(new TypeselectInfo("11", "商品详情"));
            cateListInfos.add(new TypeselectInfo("12", "商品规格"));
            // The sales-reward tab (tag "13") is added only when league_rule_status is "1", so
            // goods leagues get seven or eight tabs.
            if("1".equals(leagueDetailsInfo.getLeague_rule_status() + "")){
                cateListInfos.add(new TypeselectInfo("13", "销售奖励"));
            }
            cateListInfos.add(new TypeselectInfo("14", "加盟说明"));
            cateListInfos.add(new TypeselectInfo("15", "销售说明"));
            cateListInfos.add(new TypeselectInfo("16", "加盟合同"));
            cateListInfos.add(new TypeselectInfo("17", "保障承诺"));
        }
        // Rebuilds the tab strip last, after cateListInfos is final.
        setTypeSelect();
    }

    LeaguedDetailGVAdapter leaguedDetailGVAdapter;

    /**
     * Computes the height from a three-column layout using the first item's measured height; for
     * example, 7 items give 7/3=2 full rows plus 1 for the remainder, so 3 rows.
     */
    public void setGridViewHeight(LeaguedDetailGVAdapter gridViewAdapter, GridView gridView) {
        int totalHeight = 0;
        int count = gridViewAdapter.getCount();
        if (count > 0) {
            // Only item 0 is measured, so every row is assumed to be as tall as the first item.
            View viewItem = gridViewAdapter.getView(0, null, gridView);
            viewItem.measure(0, 0);
            int height = viewItem.getMeasuredHeight();
            // mod is the number of full rows and yu the number of leftover items; any leftover
            // adds one more row.
            int mod = count / 3;
            int yu = count % 3;
            totalHeight = mod * height;
            if (yu > 0) {
                totalHeight += height;
            }
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }
        // With zero items the grid is hidden and its height set to 0.
        LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * 设置文件加载状态0 失败  1加载中  2完成
     */
    public void setReloadState(int id) {
        // 0 shows the retry view, 1 shows the spinner and 2 hides both; any other value only shows
        // the retry view and leaves the spinner as it was.
        switch (id) {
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
     * Read from the "isShowBonusDialog" extra; checked when the success popup is closed or
     * dismissed.
     */
    private boolean isShowBonusDialog;

    /**
     * 加盟成功的弹窗
     */
    public void popLeagueSucceedWindow() {
        // Does nothing while the success or quit popup is already showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(LeagueDetailsActivityV55.this).inflate(
                R.layout.pop_distribution_leaguesucceed, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The popup is sized to the full display metrics and anchored at the top, so it covers the
        // whole screen behind its card.
        popupWindow = new PopupWindow(view, screenWidth, screenHeight);
        // 设置按钮可触
        popupWindow.setFocusable(true);
        // 点击其他地方可消失
        popupWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0x68000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        // The close icon routes to onClick, where imageView_x dismisses through the same
        // popupWindow field.
        ImageView imageView_x = (ImageView) view.findViewById(R.id.imageView_x);
        imageView_x.setOnClickListener(this);
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (isShowBonusDialog) {

                }
            }
        });
    }

    /**
     * 退出加盟的弹窗
     */
    public void popWindow(String money, String penal_sum, String penal_sum_ratio) {
        // Shows the amounts from a quit response, in the same full-screen style and behind the
        // same one-at-a-time guard.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(LeagueDetailsActivityV55.this).inflate(
                R.layout.pop_distribution_leaguedetails, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        popupWindow = new PopupWindow(view, screenWidth, screenHeight);
        // 设置按钮可触
        popupWindow.setFocusable(true);
        // 点击其他地方可消失
        popupWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0x68000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        // The three text values are shown exactly as the server sent them in the data object.
        TextView tv_money = (TextView) view.findViewById(R.id.money);
        TextView penal_sum_tv = (TextView) view.findViewById(R.id.penal_sum);
        TextView tv_penalSumRatio = (TextView) view.findViewById(R.id.penalSumRatio);
        tv_money.setText(money);
        penal_sum_tv.setText(penal_sum);
        tv_penalSumRatio.setText(penal_sum_ratio);
        ImageView imageView_x = (ImageView) view.findViewById(R.id.imageView_x);
        imageView_x.setOnClickListener(this);
        // Submitting from this popup sends setJoinOut("2") through onClick.
        Button submit_Button = (Button) view.findViewById(R.id.submit);
        submit_Button.setOnClickListener(this);

    }

    /**
     * Shows the spinner first; the result arrives in Success or Failure under id 0, which set
     * state 2 or 0.
     */
    public void setLoadData() {
        setReloadState(1);
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_MyLeagueDeail);
        AbRequestParams params = new AbRequestParams();// 参数
        params.put("id", id);
        params.put("token", Account.getToken());

        // Unlike the action requests, no progress popup is passed, because the page's own loading
        // view serves that role.
        getKeep(null, url, params, 0, null, this);
    }

    /**
     * Sends the sign-in request as id 1; its callback handles the response only while the progress
     * popup is still showing.
     */
    public void setSignIn() {
        Object object[] = new Object[1];
        // The progress popup is passed in object[0] so that Success or Failure can dismiss it.
        object[0] = new MyDialog().popupProgressDialog(LeagueDetailsActivityV55.this);
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_MySignIn);
        AbRequestParams params = new AbRequestParams();// 参数
        params.put("id", id);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 1, object, this);
    }

    /**
     * Sends the share-completion request as id 2 with no progress popup; Failure ignores id 2, so
     * an error here shows nothing.
     */
    public void setShare() {
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_MyShare);
        AbRequestParams params = new AbRequestParams();// 参数
        params.put("id", id);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 2, null, getActivity(), 5000);
    }

    /**
     * Sends request 3; on success the shop screen opens for result and the server message is saved
     * for onActivityResult.
     */
    public void setFix() {
        Object object[] = new Object[1];
        object[0] = new MyDialog().popupProgressDialog(LeagueDetailsActivityV55.this);
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_MyFix);
        AbRequestParams params = new AbRequestParams();// 参数
        params.put("id", id);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 3, object, this);

    }


    /**
     * The type is sent as "type" and also stored in object[1], so the callback knows which quit
     * step it answered.
     */
    public void setJoinOut(String joinOut_state) {
        Object object[] = new Object[2];
        object[0] = new MyDialog().popupProgressDialog(LeagueDetailsActivityV55.this);
        object[1] = joinOut_state;
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_MyJoinOut);
        AbRequestParams params = new AbRequestParams();// 参数
        params.put("id", id);
        params.put("token", Account.getToken());
        params.put("type", joinOut_state);
        getKeep(null, url, params, 4, object, this);

    }

    // 接口请求回调
    @Override
    public void Success(Message msg, int id, String resultString, Object object[]) {
        // Dispatches on the request id given to getKeep; id 3 is handled after 4, since case order
        // in a switch does not matter.
        switch (id) {

            case 0:
                // The typed parse fills the screen on success; the raw JSON read below then shows
                // a dialog when the code is not "1000".
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, resultString, LeagueDetailsInfoV55.class,
                        new GsonStatic.SimpleSucceedCallBack<LeagueDetailsInfoV55>() {
                            @Override
                            public void onSuceed(LeagueDetailsInfoV55 bean) {
                                if (bean == null) return;
                                leagueDetailsInfo = bean;
                                setLayout();
                                setReloadState(2);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

                // The body is parsed a second time to read code and message; a missing key throws
                // JSONException, which is only printed.
                try {
                    // 返回String数据，根据业务逻辑处理
                    JSONObject jsonObject = new JSONObject(resultString);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if ("1000".equals(code)) {

                    } else {
                        // Code "5001" uses MyDialog.popupForbidden with an update button; any
                        // other non-"1000" code shows a plain dialog.
                        if ("5001".equals(code)) {
                            MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // All of the response handling for sign-in is inside the showing check, so a
                // response that arrives after the progress popup is gone is ignored.
                PopupWindow popupWindowWei = null;
                if (object != null && object.length > 0) {
                    popupWindowWei = (PopupWindow) object[0];
                }
                if (popupWindowWei != null && popupWindowWei.isShowing()) {
                    popupWindowWei.dismiss();

                    try {
                        // 返回String数据，根据业务逻辑处理
                        JSONObject jsonObject = new JSONObject(resultString);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            // After marking signed in, the completion checks below set result 1
                            // once every required task is done.
                            leagueDetailsInfo.setSign(1);
                            if (!keyValueInfos.isEmpty()) {
                                keyValueInfos.set(0, new IDKeyValueStateInfo("0", "签到一次", "立即签到",
                                        ("1").equals(leagueDetailsInfo.getSign())));
                            }
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                            // For shop_type "1", sign, share and fix must all be "1"; for other
                            // shop types sign and share are enough.
                            if ("1".equals(leagueDetailsInfo.getShop_type())) {
                                if (("1").equals(leagueDetailsInfo.getSign())
                                        && ("1").equals(leagueDetailsInfo.getShare_iscomplete()) && "1".equals(leagueDetailsInfo.getFix())) {
                                    setResult(1);
                                }
                            } else if (("1").equals(leagueDetailsInfo.getSign())
                                    && ("1").equals(leagueDetailsInfo.getShare_iscomplete())) {

                                setResult(1);
                            }

                        } else {
                            if ("5001".equals(code)) {
                                MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                            } else {
                                MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Only a "1000" response updates state; other codes are ignored without a dialog.
            case 2:
                try {
                    // 返回String数据，根据业务逻辑处理
                    JSONObject jsonObject = new JSONObject(resultString);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        leagueDetailsInfo.setShare_iscomplete(1);
                        // When is_according_task is "0" the same task checks as sign-in apply; any
                        // other value sets result 1 after the share alone.
                        if ("0".equals(leagueDetailsInfo.getIs_according_task())) {
                            if ("1".equals(leagueDetailsInfo.getShop_type())) {
                                if (("1").equals(leagueDetailsInfo.getSign())
                                        && "1".equals(leagueDetailsInfo.getShare_iscomplete()) && "1".equals(leagueDetailsInfo.getFix())) {
                                    setResult(1);
                                }
                            } else if (("1").equals(leagueDetailsInfo.getSign()) && "1".equals(leagueDetailsInfo.getShare_iscomplete())) {
                                setResult(1);
                            }

                        } else {
                            setResult(1);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 4:
                PopupWindow popupWindow = null;
                if (object != null && object.length > 0) {
                    popupWindow = (PopupWindow) object[0];
                }
                // Defaults to "1" when the Object array does not hold a type.
                String joinOut_state = "1";
                if (object != null && object.length > 1) {
                    joinOut_state = (String) object[1];
                }
                // Like the other actions, the response is acted on only while its progress popup
                // is still showing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        // 返回String数据，根据业务逻辑处理
                        JSONObject jsonObject = new JSONObject(resultString);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            // Type "2" is the final quit: after the confirmation dialog is
                            // dismissed, result 1 is set and the activity finishes.
                            if ("2".equals(joinOut_state)) {
                                MyDialog.popupDialog(this, this, "提示", message, "",
                                        "确定", true, false).setOnDismissListener(
                                        new OnDismissListener() {

                                            @Override
                                            public void onDismiss() {
                                                setResult(1);
                                                LeagueDetailsActivityV55.this.finish();
                                            }
                                        });
                            } else {
                                // Any other type reads the data object and opens popWindow with
                                // money, penal_sum and penal_sum_ratio; an empty data string shows
                                // nothing.
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject object_data = new JSONObject(data);
                                    popWindow(object_data.getString("money"),
                                            object_data.getString("penal_sum"),
                                            object_data.getString("penal_sum_ratio"));
                                }
                            }
                        } else {
                            if ("5001".equals(code)) {
                                MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                            } else {
                                MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Fix response for request 3; it uses the same progress-popup guard as sign-in.
            case 3:
                PopupWindow popupWindowFix = null;
                if (object != null && object.length > 0) {
                    popupWindowFix = (PopupWindow) object[0];
                }
                if (popupWindowFix != null && popupWindowFix.isShowing()) {
                    popupWindowFix.dismiss();
                    try {
                        // 返回String数据，根据业务逻辑处理
                        JSONObject jsonObject = new JSONObject(resultString);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            // The shop screen is started before the message is saved, which works
                            // because the result only comes back after the user returns.
                            goFix(true);
                            leagueDetailsInfo.setFix(1);
                            // Kept for onActivityResult, which shows it when request 601 returns.
                            myShopMessage = message;
                            if (("1").equals(leagueDetailsInfo.getSign())
                                    && ("1").equals(leagueDetailsInfo.getShare_iscomplete()) && "1".equals(leagueDetailsInfo.getFix())) {
                                setResult(1);
                            }

                        } else {
                            if ("5001".equals(code)) {
                                MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                            } else {
                                MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                            }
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

    String myShopMessage;

    @Override
    public void Failure(Message msg, int id, Throwable error, Object content[]) {
        // Failures use the same ids as the requests; id 2 (share) and any unknown id fall through
        // without feedback.
        switch (id) {
            // A failed detail load shows the error text and switches to the retry view.
            case 0:
                Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
            // For the action requests the toast appears only while the progress popup is still
            // showing, so a late failure goes silent.
            case 1:
            case 3:
            case 4:
                PopupWindow popupWindowWei = null;
                if (content != null && content.length > 0) {
                    popupWindowWei = (PopupWindow) content[0];
                }
                if (popupWindowWei != null && popupWindowWei.isShowing()) {
                    popupWindowWei.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds one SaleLeagueInfo per array element; the loop is inside the try, so a missing key
     * stops parsing and returns the items read so far. For example, a failure at element 3 returns
     * 2 items.
     */
    public List<SaleLeagueInfo> analysisThreeLevel(JSONArray jsonArray) {
        List<SaleLeagueInfo> levelList = new ArrayList<SaleLeagueInfo>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SaleLeagueInfo itemValue = new SaleLeagueInfo(jsonObject.getString("level"),
                        jsonObject.getString("requirements"), jsonObject.getString("radditional"),
                        jsonObject.getString("realtime"), jsonObject.getString("status"));
                levelList.add(itemValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return levelList;
    }

    /**
     * Same pattern for plans: the first JSONException ends the loop and the partial list is
     * returned.
     */
    public List<LeagueDetailsPlansDataInfo> analysisLeagueDetailsPlansData(JSONArray jsonArray) {
        List<LeagueDetailsPlansDataInfo> planList = new ArrayList<LeagueDetailsPlansDataInfo>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LeagueDetailsPlansDataInfo itemValue = new LeagueDetailsPlansDataInfo(
                        jsonObject.getString("id"), jsonObject.getString("name"),
                        jsonObject.getString("total_ratio"), jsonObject.getString("period"),
                        jsonObject.getString("num"), jsonObject.getString("penal_ratio"));
                planList.add(itemValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return planList;
    }

    /**
     * Same pattern for notes, reading content, desc and tips from each element.
     */
    public List<LeagueNewNote> analysisLegueNewNoteData(JSONArray jsonArray) {
        List<LeagueNewNote> leagueNewNotes = new ArrayList<LeagueNewNote>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LeagueNewNote itemValue = new LeagueNewNote(
                        jsonObject.getString("content"), jsonObject.getString("desc"),
                        jsonObject.getString("tips"));
                leagueNewNotes.add(itemValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return leagueNewNotes;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every tab is reset to 14sp normal before the selected one is set to 15sp bold, so
        // exactly one tab looks active.
        int num = group.getChildCount();
        for (int i = 0; i < num; i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        }
        // This works because setTypeSelect gave each button an id equal to its index, so the
        // checked id is also its child position.
        View view = group.getChildAt(group.getCheckedRadioButtonId());
        RadioButton selectedButton = (RadioButton) view;
        selectedButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        selectedButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The WebView currently in the container is removed and destroyed before a new one is
        // made, so only one lives there at a time.
        if (webView != null && webView.getParent() == linearLayout_add) {
            linearLayout_add.removeView(webView);
            webView.destroy();
        }
        linearLayout_add.removeAllViews();
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A fresh WebView is created with the application context and given the same settings as
        // in setData, then registered with WebViewTool again.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(webViewParams);
        webView.setBackgroundColor(0xFFFFFFFF);
        linearLayout_add.addView(webView);
        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setWebViewData(webView, LeagueDetailsActivityV55.this, 300);
        WebViewTool.activity = LeagueDetailsActivityV55.this;
        webView.setWebViewClient(webViewTool);
        // 设置字体自适应屏幕
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        RadioButton radioButton = findViewById(checkedId);
        // If no button matches checkedId, cid stays "0" and the progress HTML is shown.
        String cid = "0";
        if (radioButton != null) {
            int slideTo = (int) radioButton.getX();
            LayoutParams animationLineParams = animationLine.getLayoutParams();
            animationLineParams.width = radioButton.getWidth();
            animationLine.setLayoutParams(animationLineParams);
            new OtherStatic().slideview(
                    animationLine,
                    (float) 0,
                    slideTo - animationLine.getX());
            // The tag holds the cid string set in setTypeSelect from cateListInfos.
            cid = (String) radioButton.getTag();
        }
        // Category and goods tags map to shared fields where they overlap: for example, both "2"
        // and "14" show getNotice.
        String webViewString = "";
        if ("0".equals(cid)) {
            webViewString = leagueDetailsInfo.getNew_progress();
        } else if ("1".equals(cid)) {
            webViewString = leagueDetailsInfo.getDetail();
        } else if ("2".equals(cid)) {
            webViewString = leagueDetailsInfo.getNotice();
        } else if ("3".equals(cid)) {
            //销售说明
            webViewString = leagueDetailsInfo.getMobile_sale_detail();
        } else if ("4".equals(cid)) {
            webViewString = leagueDetailsInfo.getJoin_contract();
        } else if ("5".equals(cid)) {
            webViewString = leagueDetailsInfo.getMobile_bz_notice();
        } else if ("10".equals(cid)) {
            webViewString = leagueDetailsInfo.getNew_progress();
        } else if ("11".equals(cid)) {
            webViewString = leagueDetailsInfo.getDetail();
        } else if ("12".equals(cid)) {
            webViewString = leagueDetailsInfo.getGoods_spec_item_msg();
        }else if ("13".equals(cid)) {
            webViewString = leagueDetailsInfo.getExtra_subsidy_rule_html();
        } else if ("14".equals(cid)) {
            webViewString = leagueDetailsInfo.getNotice();
        } else if ("15".equals(cid)) {
            webViewString = leagueDetailsInfo.getMobile_sale_detail();
        } else if ("16".equals(cid)) {
            webViewString = leagueDetailsInfo.getJoin_contract();
        } else if ("17".equals(cid)) {
            webViewString = leagueDetailsInfo.getMobile_bz_notice();
        }

        // An empty or null HTML field hides the container instead of showing a blank WebView.
        if (!TextUtils.isEmpty(webViewString)) {
            linearLayout_add.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL("", webViewString, "text/html", "utf-8", null);
        } else {
            linearLayout_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 601 is the request code that goFix(true) uses; the saved fix message is shown whatever
        // result code comes back.
        if (requestCode == 601) {
            if (!TextUtils.isEmpty(myShopMessage)) {
                MyDialog.popupDialog(this, this, "提示", myShopMessage, "", "确定", true, false);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus is used so the full-screen popup is shown only after the window is
        // attached; clearing hintState keeps it from showing again on later focus changes.
        if (hasFocus && hintState) {
            popLeagueSucceedWindow();
            hintState = false;
        }

    }

    /**
     * 结束webView加载
     */
    public void destroyWebView() {
        // Works on whichever WebView is current, which after any tab switch is the one created in
        // onCheckedChanged; the field is set to null afterward.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // Empties the tab content container after the WebView has been destroyed.
        if (linearLayout_add != null) {
            linearLayout_add.removeAllViews();
        }
    }


}
