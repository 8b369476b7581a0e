/*
 * Shows one franchise category loaded from the server and takes the user from choosing a plan to
 * paying for it. Request code 0 loads the category details into info, and setLayout fills the
 * header, the plan grid and the notes from it. Request code 2 loads the fingerprint settings into
 * authInfo. Tapping submit checks the plan choice, the contract agreement and real-name status,
 * then opens a payment popup. There the user either pays by password (request code 1) or, when
 * fingerprint mode is on, is sent to a mini program. onResume and onActivityResult then pick up
 * the flow when the user comes back.
 */
package com.sysaro.xianmai.distribution;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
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
import com.sysaro.xianmai.adapter.distribution.CategoryDistriGVAdapter;
import com.sysaro.xianmai.agreement.MyFundsManagementActivity;
import com.sysaro.xianmai.bean.FingerprintAuthInfo;
import com.sysaro.xianmai.bean.distribution.CategoryDistributionInfo;
import com.sysaro.xianmai.bean.distribution.LeaguePlansDataInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.event.LeagueRefreshEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks and tab changes. The xUtils-injected views, the views inside the popups and
 * dialogs, and the radio group all report to this one activity.
 */
public class CategoryDistributionActivity extends BaseOfFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.animationLine)
    private View animationLine;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;

    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.initial_fee)
    private TextView initial_fee;
    @ViewInject(R.id.period)
    private TextView period;
    @ViewInject(R.id.goods_num)
    private TextView goods_num;
    @ViewInject(R.id.submit)
    private Button submit;
    @ViewInject(R.id.gridView)
    private GridView gridView;
    /**
     * Rebuilt in setLayout each time the category details load, over the plan list held in info.
     */
    CategoryDistriGVAdapter adapter;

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
    @ViewInject(R.id.linearLayout_typeselect)
    private LinearLayout linearLayout_typeselect;
    @ViewInject(R.id.linearLayout_line)
    private LinearLayout linearLayout_line;
    @ViewInject(R.id.linearLayout_add)
    private LinearLayout linearLayout_add;
    @ViewInject(R.id.checkBox)
    private CheckBox checkBox;
    @ViewInject(R.id.agreement)
    private TextView agreement;
    @ViewInject(R.id.agreement1)
    private TextView agreement1;
    @ViewInject(R.id.webView)
    private WebView webView;
    /**
     * Category id taken from the launch intent's "id" extra. It is sent with the details and
     * payment requests and passed to the contract page.
     */
    String id;
    /**
     * Null until request 0 succeeds. setLayout returns without doing anything while it is null.
     */
    CategoryDistributionInfo info;
    /**
     * Mirrors the agreement checkbox. submit refuses to go on while this is false.
     */
    Boolean state = false;
    /**
     * Id of the first plan whose state is true. It is recomputed in submit and in the agreement
     * click, and an empty string means no plan is selected.
     */
    String plans_id ="";
    @ViewInject(R.id.view_scheme)
    private LinearLayout view_scheme;
    @ViewInject(R.id.view_scheme1)
    private LinearLayout view_scheme1;
    @ViewInject(R.id.view_schemebg)
    private View view_schemebg;
    @ViewInject(R.id.look)
    private View look;
    @ViewInject(R.id.module_reward)
    private View module_reward;

    /**
     * Payment popup. popWindow builds a new one only when none is currently showing.
     */
    PopupWindow popupWindow;
    /**
     * Real-name prompt dialog. Its cancel and confirm buttons land in onClick, which dismiss it
     * only while it is showing.
     */
    PopupWindow popupWindowSM;

    /**
     * Result of request code 2. Its soter_set and soter_url decide the pay mode and the
     * fingerprint setup link.
     */
    FingerprintAuthInfo authInfo;
    /**
     * True while the payment popup is in fingerprint mode. The switch span in the popup sets it
     * back to false, and submitPay reads it to choose the branch.
     */
    Boolean isUseFingerprintAuth = false;
    /**
     * Set just before leaving for the mini program. onResume reads it and clears it.
     */
    Boolean isMiniProgramReturn = false;
    private boolean isShowBonusDialog;//是否显示回团队奖金弹窗
    // offset subtracted from the first tab's x position when moving the indicator line
    int cd = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("testTag", "come in");
        setContentView(R.layout.activity_categorydistribution);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static only when it still points to this instance, so an activity that
        // registered itself later stays registered.
        if (WebViewTool.activity == this) {
            WebViewTool.activity = null;
        }
        super.onDestroy();
    }

    /**
     * setData must run before setLoadData, because it reads the id that the details request sends.
     * Both server requests start here, and the tabs are reset to 14 units before the indicator
     * line is slid under the first tab.
     */
    public void initialize() {
        setTitle();
        setData();
        setAgreement();
        setLoadData();
        requestFingerprintData();
        radioButton.setTextSize(14.0f);
        radioButton_1.setTextSize(14.0f);
        radioButton_2.setTextSize(14.0f);
        radioButton_3.setTextSize(14.0f);
        int offset = (int) radioButton.getX() - cd;
        OtherStatic.slideview(this.animationLine, 0.0f, offset - this.animationLine.getX());
    }

    public void setTitle() {
        title.setText(getString(R.string.Distribution_CategoryDistribution));
    }

    public void setData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires the launching intent to carry extras with an "id" string.
        id = bundle.getString("id");
        linearLayout_typeselect.setBackgroundColor(Color.argb(255, 235, 236, 247));
        radioButton.setText("加盟详情");
        radioButton_1.setText("加盟说明");
        radioButton_2.setText("销售说明");
        radioButton_3.setText("保障承诺");
        radioGroup.setOnCheckedChangeListener(this);
        // The WebViewTool is both configured for and set as client of the WebView, and its static
        // activity points here until onDestroy clears it.
        WebViewTool weibViewTool = new WebViewTool();
        weibViewTool.setWebViewData(this.webView, this, 250);
        WebViewTool.activity = this;
        this.webView.setWebViewClient(weibViewTool);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport and overview mode are only switched on for API 19 and above. Older
        // versions keep the single-column layout alone.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
    }

    public void setAgreement() {
        // Starts from the checkbox's current checked state rather than a fixed value.
        this.state = this.checkBox.isChecked();
        this.agreement.setText("我已阅读并同意");
        this.agreement1.setText("《星橙加盟授权合同》");
    }

    /**
     * 0 = show reload, 1 = loading, 2 = done, and any other value shows reload. Case 0 also
     * hides loading. Requests 0 and 2 both call this; request 2 ends the loading only once the
     * details are in.
     */
    public void setReloadState(int type) {
        switch (type) {
            case 0:
                this.loading.setVisibility(View.GONE);
                this.reload.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.reload.setVisibility(View.GONE);
                this.loading.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.loading.setVisibility(View.GONE);
                this.reload.setVisibility(View.GONE);
                return;
            default:
                this.reload.setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * Fills the screen from info: the header texts, the detail HTML, the submit button state and
     * the plan grid. It then registers the plan-selection listener and selects the first plan so
     * the period and notes are never blank.
     */
    public void setLayout() {
        if (this.info == null) {
            return;
        }
        this.name.setText(this.info.getName());
        this.name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.initial_fee.setText(this.info.getInitial_fee());
        this.goods_num.setText(this.info.getGoods_num());
        // The detail HTML is loaded with an empty base URL and UTF-8 encoding.
        this.webView.loadDataWithBaseURL("", this.info.getDetail(), "text/html", "utf-8", null);
        this.webView.requestFocus();
        this.scrollView.setFocusable(true);
        this.scrollView.setFocusableInTouchMode(true);
        this.scrollView.requestFocus();
        // An is_join value of "1" greys out and disables submit. Any other value, including null,
        // enables it with the yellow background.
        if ("1".equals(this.info.getIs_join())) {
            this.submit.setBackgroundResource(R.drawable.shape_r20_c7c7c9);
            this.submit.setEnabled(false);
        } else {
            this.submit.setBackgroundResource(R.drawable.shape_r20_ffdc27);
            this.submit.setEnabled(true);
        }
        // The background view is shown only when there are 3 or more plans, that is, at least one
        // full row of the 3-column grid.
        if (this.info.getLeague_plans_data().size() >= 3) {
            this.view_schemebg.setVisibility(View.VISIBLE);
        } else {
            this.view_schemebg.setVisibility(View.GONE);
        }
        this.adapter = new CategoryDistriGVAdapter(this.info.getLeague_plans_data(), this);
        this.gridView.setAdapter(this.adapter);
        setGridViewHeight(this.adapter, this.gridView);
        // Given a plan id, marks that plan selected and every other plan unselected. For the match
        // it derives the amount, the period and both note sections, then redraws the grid.
        setOnStandardListener(new StandardListener() {
            @Override
            public void onCreate(String para) {
                List<LeaguePlansDataInfo> list = CategoryDistributionActivity.this.info.getLeague_plans_data();
                for (int i = 0; i < list.size(); i++) {
                    LeaguePlansDataInfo leaguePlansDataInfo = list.get(i);
                    // If several plans share the id, all of them are marked selected, and the
                    // values of the last one in the list are the ones left on screen.
                    if (para.equals(leaguePlansDataInfo.getId())) {
                        leaguePlansDataInfo.setState(true);
                        String l = CategoryDistributionActivity.this.info.getInitial_fee();
                        String r = leaguePlansDataInfo.getTotal_ratio();
                        double l1 = 0;
                        double r1 = 0;
                        // Both values start at 0. If parsing initial_fee fails, total_ratio is not
                        // parsed, and the amount comes out as 0.00.
                        try {
                            l1 = Double.parseDouble(l);
                            r1 = Double.parseDouble(r);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // total_ratio is a percentage. For an initial_fee of "1000" and a
                        // total_ratio of "15", the amount is 1000 × 0.15 = 150, formatted as
                        // "150.00".
                        double moneys = l1 * (r1 * 0.01);
                        DecimalFormat df = new DecimalFormat("#0.00");
                        CategoryDistributionActivity.this.addressMoneys = df.format(moneys);
                        CategoryDistributionActivity.this.period.setText(leaguePlansDataInfo.getPeriod());
                        CategoryDistributionActivity.this.POPNotes(leaguePlansDataInfo.getNote());
                        CategoryDistributionActivity.this.POPNotes1(leaguePlansDataInfo.getReward_note());
                    } else {
                        leaguePlansDataInfo.setState(false);
                    }
                }
                CategoryDistributionActivity.this.adapter.notifyDataSetChanged();
            }
        });
        // Selects the first plan straight away. With an empty plan list, nothing is selected and
        // the period and notes keep their earlier values.
        if (this.info.getLeague_plans_data().size() > 0 && this.listener != null) {
            this.listener.onCreate(this.info.getLeague_plans_data().get(0).getId());
        }
    }

    /**
     * Rebuilds view_scheme with one inflated row per note item. A null or empty note leaves the
     * previous rows in place, because removeAllViews runs only when there are items.
     */
    public void POPNotes(LeaguePlansDataInfo.Note note) {
        if (note != null && note.getList().size() > 0) {
            this.view_scheme.removeAllViews();
            List<LeaguePlansDataInfo.Note.MyList> myList = note.getList();
            for (int i = 0; i < myList.size(); i++) {
                LeaguePlansDataInfo.Note.MyList myList1 = myList.get(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_singledistributionhint, null);
                TextView view_title = view.findViewById(R.id.view_title);
                view_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_title.setText(myList1.getTip());
                TextView view_content = view.findViewById(R.id.view_content);
                // Content is always parsed as HTML. The explanation line is shown only when desc
                // is non-empty, and hidden otherwise so it takes no space.
                view_content.setText(Html.fromHtml(myList1.getContent()));
                TextView view_explain = view.findViewById(R.id.view_explain);
                String explainStr = myList1.getDesc();
                if (!TextUtils.isEmpty(explainStr)) {
                    view_explain.setText(Html.fromHtml(explainStr));
                    view_explain.setVisibility(View.VISIBLE);
                    view_explain.requestLayout();
                } else {
                    view_explain.setVisibility(View.GONE);
                }
                view_scheme.addView(view);
            }
        }
    }

    /**
     * Same row building as POPNotes, but into view_scheme1. A null or empty reward note hides the
     * whole reward module instead of keeping the old rows.
     */
    public void POPNotes1(LeaguePlansDataInfo.RewardNote note) {
        if (note == null || note.getList().size() <= 0) {
            this.module_reward.setVisibility(View.GONE);
        } else {
            this.view_scheme1.removeAllViews();
            List<LeaguePlansDataInfo.RewardNote.MyList> myList = note.getList();
            for (int i = 0; i < myList.size(); i++) {
                LeaguePlansDataInfo.RewardNote.MyList myList1 = myList.get(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_singledistributionhint, null);
                TextView view_title = view.findViewById(R.id.view_title);
                view_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_title.setText(myList1.getTip());
                TextView view_content = view.findViewById(R.id.view_content);
                view_content.setText(Html.fromHtml(myList1.getContent()));
                TextView view_explain = view.findViewById(R.id.view_explain);
                String explainStr = myList1.getDesc();
                if (!TextUtils.isEmpty(explainStr)) {
                    view_explain.setText(Html.fromHtml(explainStr));
                    view_explain.setVisibility(View.VISIBLE);
                    view_explain.requestLayout();
                } else {
                    view_explain.setVisibility(View.GONE);
                }
                view_scheme1.addView(view);
            }
            this.module_reward.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets the grid's height by hand from the row count so every row gets room. It measures only
     * the first item and assumes all items have that height and that there are 3 columns.
     */
    public void setGridViewHeight(CategoryDistriGVAdapter ctgVA, GridView gridView2) {
        int totalHeight = 0;
        int gvCount = ctgVA.getCount();
        int numColumns = 3;
        if (gvCount > 0) {
            View listItem = ctgVA.getView(0, null, gridView2);
            listItem.measure(0, 0);
            int itemHeight = listItem.getMeasuredHeight();
            // Rows are rounded up. With 7 plans there are 2 full rows and a remainder of 1, so the
            // height is 3 × itemHeight. With 6 plans it is exactly 2 rows.
            int lines = gvCount / numColumns;
            int space = gvCount % numColumns;
            totalHeight = lines * itemHeight;
            if (space > 0) {
                totalHeight += itemHeight;
            }
            gridView2.setVisibility(View.VISIBLE);
        } else {
            // With no items the grid is hidden and its height is set to 0.
            gridView2.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams params = gridView2.getLayoutParams();
        params.height = totalHeight;
        gridView2.setLayoutParams(params);
    }

    /**
     * Builds the full-screen payment popup unless one is already showing. value1 is the label
     * text. istrue shows the pay section when true and the recharge link when false. The method
     * also stores the balance shortfall in value for the recharge page.
     */
    public void popWindow(String value1, Boolean istrue) {
        if (this.popupWindow == null || !this.popupWindow.isShowing()) {
            View vPopWindow = LayoutInflater.from(this).inflate(R.layout.pop_distribution_pay, null);
            int color = Color.argb(104, 0, 0, 0);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Sized to the display's full pixel width and height, with a translucent black
            // background that dims the screen behind it.
            this.popupWindow = new PopupWindow(vPopWindow, dm.widthPixels, dm.heightPixels);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(true);
            Drawable colorDrawable = new ColorDrawable(color);
            this.popupWindow.setBackgroundDrawable(colorDrawable);
            this.popupWindow.showAtLocation(vPopWindow, Gravity.TOP, 0, 0);
            TextView textView_type = (TextView) vPopWindow.findViewById(R.id.textView_type);
            textView_type.setText(value1);
            TextView name = (TextView) vPopWindow.findViewById(R.id.name);
            name.setText(info.getName());
            TextView initial_fee = (TextView) vPopWindow.findViewById(R.id.initial_fee);
            initial_fee.setText(info.getInitial_fee());
            TextView needPay = (TextView) vPopWindow.findViewById(R.id.needPay);
            needPay.setText(info.getInitial_fee());
            TextView period = (TextView) vPopWindow.findViewById(R.id.period);
            // The period comes from the main screen's period text, which the selected plan set,
            // with "天" appended.
            period.setText(CategoryDistributionActivity.this.period.getText().toString() + "天");
            TextView balance = (TextView) vPopWindow.findViewById(R.id.balance);
            balance.setText(info.getBalance());
            TextView passwordHint = (TextView) vPopWindow.findViewById(R.id.passwordHint);
            passwordHint.setText(Html.fromHtml("<u>忘记支付密码？</u>"));
            // The forgot-password link and the close icon route to this activity's onClick through
            // their view ids.
            passwordHint.setOnClickListener(this);

            ImageView imageView_x = (ImageView) vPopWindow.findViewById(R.id.imageView_x);
            imageView_x.setOnClickListener(this);

            // authInfo holds the request-code-2 response, or is null until it arrives, which means
            // password mode. soter_set "1" starts in
            // fingerprint mode, and the span inside that mode can switch to password mode.
            if (authInfo != null && "1".equals(authInfo.getSoter_set())) {
                isUseFingerprintAuth = true;
                fingerprintPayAuth(vPopWindow);
            } else {
                passwordPayAuth(vPopWindow);
            }

            if (!istrue) {
                LinearLayout linearLayout_pay = (LinearLayout) vPopWindow.findViewById(R.id.linearLayout_pay);
                linearLayout_pay.setVisibility(View.GONE);
                TextView jumpRecharge = (TextView) vPopWindow.findViewById(R.id.jumpRecharge);
                jumpRecharge.setText(Html.fromHtml("<u>点此前往充值</u>"));
                jumpRecharge.setOnClickListener(this);
            } else {
                LinearLayout linearLayout_recharge = (LinearLayout) vPopWindow.findViewById(R.id.linearLayout_recharge);
                linearLayout_recharge.setVisibility(View.GONE);
            }

            // The password field is captured by the submit listener and read at click time, so the
            // text typed last is the text sent.
            EditText password = vPopWindow.findViewById(R.id.password);
            Button submit_pay = (Button) vPopWindow.findViewById(R.id.submit_pay);
            submit_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pass = password.getText().toString();
                    submitPay(pass, v);
                }
            });

            LinearLayout linearLayout_root_pop = vPopWindow.findViewById(R.id.linearLayout_root_pop);
            // Tapping the popup's root hides the soft keyboard and clears the password field's
            // focus. This happens only while the field is attached to a window.
            linearLayout_root_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View currentFocus = password;
                    if (currentFocus.getWindowToken() != null) {
                        int i = InputMethodManager.HIDE_NOT_ALWAYS;
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), i);
                        currentFocus.clearFocus();
                    }
                }
            });
            // Shortfall is initial_fee minus balance. With a fee of "1000" and a balance of
            // "300.5" the value is "699.50". When the balance covers the fee, value is empty.
            double a = Double.parseDouble(info.getInitial_fee()) - Double.parseDouble(info.getBalance());
            if (a > 0) {
                DecimalFormat df = new DecimalFormat("#0.00");
                value = df.format(a);
            } else {
                value = "";
            }
        }
    }

    /*密码支付验证*/
    public void passwordPayAuth(View vPopWindow) {
        LinearLayout passwordLine = (LinearLayout) vPopWindow.findViewById(R.id.passwordLine);
        TextView authView = (TextView) vPopWindow.findViewById(R.id.fingerprintText1);
        ImageView auth_img = (ImageView) vPopWindow.findViewById(R.id.auth_img);
        SpanClickableSpan spanClickableSpan;
        int t1 = -13784834;
        spanClickableSpan = new SpanClickableSpan(vPopWindow, t1, new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
            @Override
            public void onClick(View view, View view1, SpanClickableSpan spanClickableSpan) {
                if (authInfo == null) return;
                String url = authInfo.getSoter_url();
                MainActivity.gotoWeb(getActivity(), url);
            }
        });
        passwordLine.setVisibility(View.VISIBLE);
        auth_img.setVisibility(View.GONE);
        String authTip = "您还可以 开启指纹验证 功能，交易更便捷。";
        SpannableStringBuilder builder = new SpannableStringBuilder(authTip);
        // Index 5 to 11 covers exactly the six characters between the two spaces in authTip. The
        // indices must be changed together with the text.
        int start = 5;
        int end = start + 6;
        spanClickableSpan.setString(authTip);
        builder.setSpan(spanClickableSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        authView.setText(builder);
        authView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /*指纹支付验证*/
    public void fingerprintPayAuth(View vPopWindow) {
        LinearLayout passwordLine = (LinearLayout) vPopWindow.findViewById(R.id.passwordLine);
        LinearLayout passwordHintLine = (LinearLayout) vPopWindow.findViewById(R.id.passwordHintLine);
        TextView authView = (TextView) vPopWindow.findViewById(R.id.fingerprintText1);
        ImageView auth_img = (ImageView) vPopWindow.findViewById(R.id.auth_img);

        int t1 = -13784834;
        SpanClickableSpan spanClickableSpan;
        spanClickableSpan = new SpanClickableSpan(vPopWindow, t1, new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
            @Override
            public void onClick(View rootView, View textView, SpanClickableSpan span) {
                LinearLayout passwordLine = (LinearLayout) rootView.findViewById(R.id.passwordLine);
                LinearLayout passwordHintLine = (LinearLayout) rootView.findViewById(R.id.passwordHintLine);
                ImageView auth_img = (ImageView) rootView.findViewById(R.id.auth_img);
                passwordLine.setVisibility(View.VISIBLE);
                passwordHintLine.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                auth_img.setVisibility(View.GONE);
                isUseFingerprintAuth = false;
            }
        });
        passwordLine.setVisibility(View.GONE);
        passwordHintLine.setVisibility(View.GONE);
        auth_img.setVisibility(View.VISIBLE);
        String authTip = "当前正在启用指纹密码保护，点击“立即支付”，然后验证指纹成功方可完成支付。如指纹失效可切换为 支付密码验证 。";
        SpannableStringBuilder builder = new SpannableStringBuilder(authTip);
        // Index 47 to 53 covers the six characters between the last two spaces of authTip. The
        // indices must be kept in step with the text.
        int start = 47;
        int end = start + 6;
        spanClickableSpan.setString(authTip);
        builder.setSpan(spanClickableSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        authView.setText(builder);
        authView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Checks run in a fixed order: a plan must be selected, then the contract agreed, then
     * real-name done, before the payment popup opens. Each failed check shows a dialog and stops.
     */
    public void submit() {
        plans_id = "";
        for (LeaguePlansDataInfo leaguePlansDataInfo : info.getLeague_plans_data()) {
            if (leaguePlansDataInfo.getState()) {
                plans_id = leaguePlansDataInfo.getId();
                break;
            }
        }
        if (TextUtils.isEmpty(plans_id)) {
            MyDialog.popupDialog(this, this, "提示", "请选择加盟方案", "", "确定", true, false);
            return;
        }
        // Runs once a plan is found but before the agreement and real-name checks, so it is called
        // even when those checks stop the flow.
        setBehavior("league", id, 1, null, null, plans_id);
        if (!state) {
            MyDialog.popupDialog(this, this, "提示", "请先同意加盟授权合同", "", "确定", true, false);
            return;
        }
        if ("0".equals(info.getIs_real_name())) {
            // The dialog handle is kept so that the cancel and confirm cases in onClick can
            // dismiss it.
            popupWindowSM = MyDialog.popupDialog(this, this, "提示", "请前往实名", "取消", "确定", false, false);
            return;
        }
        // A status of "1" opens the popup with the pay section. Any other status shows the
        // recharge link instead.
        popWindow("加盟类目名称：", "1".equals(info.getStatus()));
    }

    public void setLoadData() {
        // Shows the loading view. Success or Failure for code 0 later replaces it with the content
        // or the reload view.
        setReloadState(1);
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_LeagueCatagoryInfo);
        AbRequestParams params = new AbRequestParams();
        params.put("id", id);
        params.put("token", Account.getToken());
        // Code 0 routes the response to the category-details branches of Success and Failure.
        getKeep(null, url, params, 0, null, this);
    }

    /*获取指纹设置状态和webView地址*/
    public void requestFingerprintData() {
        // Code 2 routes the response to the authInfo branches. It is also called again after
        // request 100 returns, so the next popup uses the new fingerprint setting.
        setReloadState(1);
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Get_fingerprint_auth);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 2, null, this);
    }

    /*获取指纹设置状态和webView地址*/
    public void requestFingerprintWxUrl() {
        setReloadState(1);
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Get_fingerprint_auth);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 2, null, this);
    }

    /*开始支付*/
    public void submitPay(String pass, View v) {
        if (authInfo != null && "1".equals(authInfo.getSoter_set()) && isUseFingerprintAuth == true) {
            String mina_url = info.getMina_url();
            String url2 = mina_url;
            // Puts the selected plan into the mini-program path. For "...?x=1&plans_id=0" the
            // placeholder is replaced, giving "...&plans_id=12" for plan 12. Otherwise
            // "plans_id=12" is appended after "?", or after "&" when mina_url has a query string.
            if (mina_url.indexOf("plans_id=0") > 0) {
                url2 = mina_url.replace("plans_id=0", "plans_id=" + plans_id);
            } else {
                url2 = mina_url + (mina_url.indexOf('?') < 0 ? "?" : "&") + "plans_id=" + plans_id;
            }
            // Set before leaving, so the onResume that follows the return opens the fingerprint
            // setup page.
            isMiniProgramReturn = true;
            MiniProgramUtil.gotoMiniProgram(getActivity(), info.getMina_id(), url2);
        } else {
            if (TextUtils.isEmpty(pass)) {
                MyDialog.popupDialog(this, this, "提示", "请输入支付密码", "", "确定", true, false);
            } else {
                String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_LeaguePost);
                // When the helper reports this URL as a repeat request, the tap is dropped without
                // any feedback.
                if (CheckDoubleRequestHelper.getInstance().isRequestDouble(url)) {
                    return;
                } else {
                    // The button is disabled and a progress popup is shown. Both are passed in
                    // objects, progress at index 0 and button at index 1, so Success and Failure
                    // case 1 can undo them. That order must stay.
                    v.setEnabled(false);
                    PopupWindow progress = new MyDialog().popupProgressDialog(this);
                    Object[] objects = new Object[]{progress, v};

                    AbRequestParams params = new AbRequestParams();
                    params.put("id", id);
                    params.put("token", Account.getToken());
                    params.put("passwd", pass);
                    params.put("type", "1");
                    params.put("plans_id", plans_id);
                    getKeep(null, url, params, 1, objects, this);
                }
            }
        }
    }

    @Override
    public void Success(Message msg, int code, String results, Object[] objects) {
        switch (code) {
            case 0:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, results, CategoryDistributionInfo.class, new GsonStatic.SimpleSucceedCallBack<CategoryDistributionInfo>() {
                    @Override
                    public void onSuceed(CategoryDistributionInfo response) {
                        // info must be assigned before setLayout, which returns early while info
                        // is null.
                        info = response;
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
                return;
            case 1:
                PopupWindow progress = null;
                View btn = null;
                // Re-enables the pay button whatever the result. The progress popup is taken from
                // index 0 and the button from index 1.
                if (objects != null && objects.length > 0) {
                    progress = (PopupWindow) objects[0];
                }
                if (objects != null && objects.length > 1) {
                    btn = (View) objects[1];
                    if (btn != null) {
                        btn.setEnabled(true);
                    }
                }

                // The reply is parsed only while the progress popup is still showing. If it was
                // already dismissed, the response is ignored.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                    try {
                        JSONObject obj = new JSONObject(results);
                        String code2 = obj.getString("code");
                        String message = obj.optString("message");
                        // On code "1000" it posts a refresh event and sets result 1. If data is
                        // present, it opens the details page for the returned id and finishes this
                        // activity.
                        if ("1000".equals(code2)) {
                            EventBus.getDefault().post(new LeagueRefreshEvent());
                            setResult(1);
                            String dataJson = obj.isNull("data") ? "" : obj.getString("data");
                            if (!TextUtils.isEmpty(dataJson)) {
                                JSONObject dataObj = new JSONObject(dataJson);
                                String object_code = dataObj.getString("id");
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                isShowBonusDialog = true;
                                // isShowBonusDialog is turned off when this category id is "1" or
                                // "2", and stays on for every other id.
                                if (info != null &&
                                        ("1".equals(id)
                                                || "2".equals(id))) {
                                    isShowBonusDialog = false;
                                }
                                intent.setClass(this, LeagueDetailsActivityV6.class);
                                bundle.putString("id", object_code);
                                bundle.putBoolean("hintState", true);
                                bundle.putBoolean("shop", true);
                                bundle.putBoolean("isShowBonusDialog",isShowBonusDialog);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        } else if ("5001".equals(code2)) {
                            // Code "5001" shows a blocking dialog with an update button. Any other
                            // code shows the server message in a plain dialog.
                            MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;


            case 2:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, results, FingerprintAuthInfo.class, new GsonStatic.SimpleSucceedCallBack<FingerprintAuthInfo>() {
                    @Override
                    public void onSuceed(FingerprintAuthInfo response) {
                        authInfo = response;
                        // Clears the loading view only when the details are already in. Otherwise
                        // request 0's success clears it.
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

    @Override
    public void Failure(Message msg, int code, Throwable error, Object[] objects) {
        switch (code) {
            case 0:
            case 2:
                Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
            case 1:
                PopupWindow progress = null;
                View btn = null;
                if (objects != null && objects.length > 0) {
                    progress = (PopupWindow) objects[0];
                }
                if (objects != null && objects.length > 1) {
                    btn = (View) objects[1];
                    if (btn != null) {
                        btn.setEnabled(true);
                    }
                }

                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);

                }
                break;
        }
    }

    /**
     * Builds unselected plan objects from a JSON array. Parsing stops at the first element missing
     * a field, returning the plans read before it.
     */
    public List<LeaguePlansDataInfo> analysisGoodsImg(JSONArray data) {
        List<LeaguePlansDataInfo> arrayList = new ArrayList<>();
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                arrayList.add(new LeaguePlansDataInfo(
                        obj.getString("id"),
                        obj.getString("name"),
                        obj.getString("total_ratio"),
                        obj.getString("period"),
                        obj.getString("num"),
                        obj.getString("penal_ratio"), false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Handles the injected views and also the views inside the popups and dialogs, which register
     * this activity as their listener.
     */
    @OnClick({R.id.back, R.id.submit, R.id.textview_reload, R.id.textview_failure, R.id.imageview_wifi, R.id.agreement, R.id.agreement1, R.id.checkBox
            , R.id.look})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.look:
                // Opens the category's goods URL. It needs info to be loaded first.
                MainActivity.gotoWeb(getActivity(), info.getCate_goods_url());
                return;
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                setLoadData();
                return;
            case R.id.checkBox:
                // The tap's toggle is undone by restoring the stored state. With no break, control
                // then runs into the agreement case, so the box is ticked only through the
                // contract page.
                this.checkBox.setChecked(this.state);
            case R.id.agreement:
            case R.id.agreement1:
                plans_id = "";
                for (LeaguePlansDataInfo leaguePlansDataInfo : info.getLeague_plans_data()) {
                    if (leaguePlansDataInfo.getState()) {
                        plans_id = leaguePlansDataInfo.getId();
                        break;
                    }
                }
                if (TextUtils.isEmpty(plans_id)) {
                    MyDialog.popupDialog(this, this, "提示", "请选择加盟方案", "", "确定", true, false);
                } else {
                    // Ticks the box before opening the contract page. The result for request 200
                    // then sets the final state.
                    this.checkBox.setChecked(true);
                    this.state = this.checkBox.isChecked();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(this, MyFundsManagementActivity.class);
                    // The contract page gets code_name "4", type "1", the category id and the
                    // displayed period of the selected plan.
                    bundle.putString("code_name", "4");
                    bundle.putString("type", "1");
                    bundle.putString("id", id);
                    bundle.putString("period", this.period.getText().toString());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    return;
                }
                return;
            case R.id.cancel:
                if (this.popupWindowSM == null || !this.popupWindowSM.isShowing()) {
                    return;
                }
                this.popupWindowSM.dismiss();
                return;
            case R.id.confirm:
                if (this.popupWindowSM == null || !this.popupWindowSM.isShowing()) {
                    return;
                }
                this.popupWindowSM.dismiss();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this, PerfectPersonalDataActivity.class);
                // Opens the profile page for real-name only. Result 1 for request 400 reloads the
                // details so is_real_name is refreshed.
                bundle.putBoolean("RealName", true);
                bundle.putBoolean("Personal", false);
                bundle.putBoolean("BankCard", false);
                bundle.putBoolean("State", false);
                intent.putExtras(bundle);
                startActivityForResult(intent, 400);
                return;
            case R.id.imageView_x:
                if (this.popupWindow == null || !this.popupWindow.isShowing()) {
                    return;
                }
                this.popupWindow.dismiss();
                return;
            case R.id.jumpRecharge:
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                intent2.setClass(this, RechargeActivity.class);
                // Passes "Y" when is_real_name is "1" and "N" otherwise, together with the
                // shortfall that popWindow stored in value.
                bundle2.putString("realName", "1".equals(info.getIs_real_name()) ? "Y" : "N");
                bundle2.putString("value", value);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 300);
                return;
            case R.id.passwordHint:
                startActivity(new Intent(CategoryDistributionActivity.this, ModificationPayPasswordActivity.class));
                return;
            case R.id.submit:
                submit();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int offset = 0;
        // The old view is picked before removeAllViews, because after removal its parent is null
        // and the check would fail.
        WebView oldWebView = this.webView != null && this.webView.getParent() == this.linearLayout_add ? this.webView : null;
        this.linearLayout_add.removeAllViews();
        if (oldWebView != null) {
            oldWebView.destroy();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.webView = new WebView(getApplicationContext());
        this.webView.setLayoutParams(layoutParams);
        this.linearLayout_add.addView(this.webView);
        WebViewTool weibViewTool = new WebViewTool();
        weibViewTool.setWebViewData(this.webView, this, 250);
        WebViewTool.activity = this;
        this.webView.setWebViewClient(weibViewTool);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        switch (checkedId) {
            case R.id.radioButton:
                // Only the first tab subtracts cd. The other tabs use their own x position as it
                // is.
                offset = (int) this.radioButton.getX() - cd;
                this.webView.loadDataWithBaseURL("", this.info.getDetail(), "text/html", "utf-8", null);
                setRadioButton(this.radioButton);
                break;
            case R.id.radioButton_1:
                offset = (int) this.radioButton_1.getX();
                this.webView.loadDataWithBaseURL("", this.info.getNotice(), "text/html", "utf-8", null);
                setRadioButton(this.radioButton_1);
                break;
            case R.id.radioButton_2:
                offset = (int) this.radioButton_2.getX();
                this.webView.loadDataWithBaseURL("", this.info.getMobile_sale_detail(), "text/html", "utf-8", null);
                setRadioButton(this.radioButton_2);
                break;
            case R.id.radioButton_3:
                offset = (int) this.radioButton_3.getX();
                this.webView.loadDataWithBaseURL("", this.info.getMobile_bz_notice(), "text/html", "utf-8", null);
                setRadioButton(this.radioButton_3);
                break;
        }
        this.webView.requestFocus();
        // Passes the distance between the target x and the line's current x, so the line ends
        // under the chosen tab.
        OtherStatic.slideview(this.animationLine, 0.0f, offset - this.animationLine.getX());
    }

    /**
     * The chosen tab becomes 16sp bold and the rest 14sp normal.
     */
    public void setRadioButton(RadioButton checkedButton) {
        this.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        this.radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.radioButton_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        this.radioButton_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.radioButton_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        this.radioButton_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.radioButton_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        this.radioButton_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        checkedButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        checkedButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Shortfall amount set by popWindow, empty when the balance covers the fee. It is sent to the
     * recharge page.
     */
    String value = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // The popup is dismissed so that the next open rebuilds it with the refreshed
                // soter_set mode.
                if (this.popupWindow != null && this.popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
                requestFingerprintData();
                break;
            case 200:
                // Only result 1 ticks the box. Any other result, including a cancel, unticks it,
                // and state follows the box.
                if (1 == resultCode) {
                    this.checkBox.setChecked(true);
                } else {
                    this.checkBox.setChecked(false);
                }
                this.state = this.checkBox.isChecked();
                break;
            case 300:
                if (1 == resultCode) {
                    // After a successful recharge the popup is closed and the details are
                    // reloaded, so the next popup uses the new balance.
                    if (this.popupWindow != null && this.popupWindow.isShowing()) {
                        this.popupWindow.dismiss();
                    }
                    setLoadData();
                }
                break;
            case 400:
                if (1 == resultCode) {
                    setLoadData();
                    break;
                }
                break;
        }
    }

    /**
     * Selected plan's amount, initial_fee × total_ratio%, with two decimals. The plan listener
     * sets it.
     */
    String addressMoneys = "";

    public void setOnStandardListener(StandardListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setLayout registers the plan-selection callback. setLayout checks it before
     * selecting the first plan.
     */
    public StandardListener listener;

    /**
     * Callback that receives the id of the plan to select.
     */
    public interface StandardListener {
        void onCreate(String e);
    }

    /**
     * 从小程序返回后，打开指纹设置的webView页面
     */
    @Override
    protected void onResume() {
        // The flag is cleared only after the page starts. When soter_url is empty, the method
        // returns early and the flag stays true, so the next resume checks again. The URL comes
        // from info, not authInfo.
        super.onResume();
        if (isMiniProgramReturn) {
            String webViewUrl = info.getSoter_url();
            if (TextUtils.isEmpty(webViewUrl)) return;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(getActivity(), WebActivity.class);
            bundle.putBoolean("state", true);
            bundle.putString("value", webViewUrl);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            isMiniProgramReturn = false;
        }
    }
}
