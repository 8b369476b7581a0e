/*
 * Shows the user's reward totals from one server call. initData posts the login token to the
 * TaobaoReward endpoint, and Success parses the reply into TaobaoRewardInfo through GsonStatic,
 * stores it in info and fills the amount views. Tapping an amount opens a dialog built from the
 * matching tip object in info, with a fixed title or "无" substituted when the server sends empty
 * text. The rules link opens a WebActivity with the rule URL. The tip and rule taps first check
 * that a reply has arrived and otherwise show a network hint, since info stays null until a
 * successful parse.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.TaobaoRewardInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mywallet.MyWalletActivity;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

public class TaobaoProfitsActivity extends BaseOfActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.custom)
    LinearLayout custom;
    @BindView(R.id.iv_earnings)
    ImageView ivEarnings;
    @BindView(R.id.tv_earning_next)
    TextView tvEarningNext;
    @BindView(R.id.ll_month)
    LinearLayout llMonth;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_last_month)
    LinearLayout llLastMonth;
    String dialogTitlte;
    String contents;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearlayout_root_title;
    @BindView(R.id.tv_taobao)
    TextView tvTaobao;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_today_money)
    TextView tvTodayMoney;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.tv_last_month_money)
    TextView tvLastMonthMoney;
    @BindView(R.id.tv_last_month_money_all)
    TextView tvLastMonthMoneyAll;
    @BindView(R.id.tv_profit)
    TextView tv_profit;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_month_num)
    TextView tvOrderMonthNum;
    @BindView(R.id.tv_order_month_money)
    TextView tvOrderMonthMoney;
    @BindView(R.id.tv_order_last_month_money)
    TextView tvOrderLastMonthMoney;

    /**
     * Last parsed reply; null until Success delivers a non-null object, and the click handler
     * relies on that to decide whether tip data exists.
     */
    TaobaoRewardInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_profits);
        // Binding must happen before any @BindView field is touched below.
        ButterKnife.bind(this);
        //设置标题沉浸式
        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
        // The title bar gets a plain white background here, and the status-bar icons are switched
        // to dark so they stay visible on it.
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        //设置通知栏字体颜色 true:黑色 false:白色字体
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initView();
        initData();
    }

    private void initView() {
        // Only the title text is set here; the amounts keep their layout defaults until the reply
        // arrives.
        title.setText("淘宝收益");
    }

    private void initData() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.TaobaoReward);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // The token is the only parameter; Success and Failure do not check what, so any reply
        // reaching these callbacks is treated as this request's.
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Success(Message message, int what, String result, Object[] ob) {
        // Parsing and the code check are delegated to GsonStatic; this method only supplies the
        // target class and the callback.
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, TaobaoRewardInfo.class, new GsonStatic.SimpleSucceedCallBack<TaobaoRewardInfo>() {
            @Override
            public void onSuceed(TaobaoRewardInfo list) {
                // A successful check with no object leaves the earlier info and views untouched.
                if (list == null) {
                    return;
                }
                info=list;
                setView(list);
            }

            // Server error codes and parse failures are ignored, so the views keep their current
            // text and info stays as it was.
            @Override
            public void onFail(int code) {
            }

            @Override
            public void onJsonParserFail() {
            }
        });

    }

    private void setView(TaobaoRewardInfo info) {
        // Values go straight from info into the views, with no formatting or null handling here.
        tvMoney.setText(info.getTb_reward());
        tvOrderNum.setText(info.getTd_pay_num());
        tvOrderMoney.setText(info.getTd_estimated_income());
        tvOrderMonthNum.setText(info.getCm_estimated_income());
        tvOrderMonthMoney.setText(info.getLm_estimated_income());
        tvOrderLastMonthMoney.setText(info.getLm_settle_income());
    }

    /**
     * A network failure shows its message; nothing retries the request.
     */
    @Override
    public void Failure(Message message, int what, Throwable e, Object[] ob) {
        Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
    }

    @OnClick({R.id.back, R.id.iv_earnings, R.id.tv_earning_next, R.id.tv_last_month_money, R.id.tv_last_month_money_all, R.id.tv_month_money, R.id.tv_today_money,R.id.tv_profit,R.id.tv_rule})
    public void onViewClicked(View view) {
        // Default dialog content; only the cumulative case reuses this variable.
        String content = "无";
        switch (view.getId()) {
            case R.id.tv_rule:
                // Needs both a loaded reply and a non-empty rule URL; a missing URL gets the same
                // network hint as a missing reply.
                if (info!= null&&!TextUtils.isEmpty(info.getRule_url())){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(TaobaoProfitsActivity.this, WebActivity.class);
                    bundle.putBoolean("state",true);
                    bundle.putString("title","规则说明");
                    bundle.putString("value",info.getRule_url());
                    intent.putExtras(bundle);
                    // The request is only sent from onCreate, so returning from the rules page
                    // shows the loaded totals again without a refetch, unless the page was
                    // recreated.
                    startActivity(intent);
                }else {
                    MyDialog.popupToast2(this, "请检查网络!", 3000);
                }
                break;
            case R.id.tv_profit:
                // Opens the order list with extra tag 2; it needs no info, so it works before the
                // reply arrives.
                Intent intent1=new Intent(getActivity(),OrderFormActivity.class);
                intent1.putExtra("tag",2);
                startActivity(intent1);
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.iv_earnings:
                // Each tip case reads title and content from info, falls back to a fixed title and
                // "无" when empty, and shows a network hint instead if info has not loaded.
                if (info == null) { MyDialog.popupToast2(this, "请检查网络!", 3000); break; }
                // Example: title "" with content "abc" gives a dialog titled 累计收益说明 that shows
                // abc.
                String dialog_title = info.getCumulative_tip().getTitle();
                content = info.getCumulative_tip().getContent();
                if (dialog_title.isEmpty()) {
                    dialog_title = "累计收益说明";
                }
                if (content.isEmpty()) {
                    content = "无";
                }
                MyDialog.popTaobaoDialog(TaobaoProfitsActivity.this, dialog_title, content);
                break;
            case R.id.tv_earning_next:
                // Wallet navigation does not depend on info.
                goToMyWallet();
                break;
            case R.id.tv_today_money:
                if (info == null) { MyDialog.popupToast2(this, "请检查网络!", 3000); break; }
                String today_dialogTitlte = info.getTd_tip().getTitle();
                String today_content = info.getTd_tip().getContent();
                if (today_dialogTitlte.isEmpty()) {
                    today_dialogTitlte = "今日预估收益";
                }
                if (today_content.isEmpty()) {
                    today_content = "无";
                }
                MyDialog.popTaobaoDialog(TaobaoProfitsActivity.this, today_dialogTitlte, today_content);
                break;
            case R.id.tv_month_money:
                if (info == null) { MyDialog.popupToast2(this, "请检查网络!", 3000); break; }
                String cm_dialogTitlte = info.getCm_estimated_income_tip().getTitle();
                String cm_content = info.getCm_estimated_income_tip().getContent();
                if (cm_dialogTitlte.isEmpty()) {
                    cm_dialogTitlte = "本月预估收益";
                }
                if (cm_content.isEmpty()) {
                    cm_content = "无";
                }
                MyDialog.popTaobaoDialog(TaobaoProfitsActivity.this,cm_dialogTitlte,cm_content);
                break;
            // The two last-month entries read different tips: tv_last_month_money uses
            // lm_estimated_income_tip, and tv_last_month_money_all uses lm_settle_income_tip.
            case R.id.tv_last_month_money:
                if (info == null) { MyDialog.popupToast2(this, "请检查网络!", 3000); break; }
                String month_dialogTitlte = info.getLm_estimated_income_tip().getTitle();
                String month_content = info.getLm_estimated_income_tip().getContent();
                if (month_dialogTitlte.isEmpty()) {
                    month_dialogTitlte = "上月预估收益";
                }
                if (month_content.isEmpty()) {
                    month_content = "无";
                }
                MyDialog.popTaobaoDialog(TaobaoProfitsActivity.this, month_dialogTitlte, month_content);
                break;
            case R.id.tv_last_month_money_all:
                if (info == null) { MyDialog.popupToast2(this, "请检查网络!", 3000); break; }
                String last_dialogTitlte = info.getLm_settle_income_tip().getTitle();
                String last_content = info.getLm_settle_income_tip().getContent();
                if (last_dialogTitlte.isEmpty()) {
                    last_dialogTitlte = "结算收入";
                }
                if (last_content.isEmpty()) {
                    last_content = "无";
                }
                MyDialog.popTaobaoDialog(TaobaoProfitsActivity.this, last_dialogTitlte, last_content);
                break;
            default:
                break;
        }
    }

    //    前往我的钱包
    public void goToMyWallet() {
        // Opens MyWalletActivity without extras and leaves this page on the back stack.
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyWalletActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Only defers to the base class; no extra cleanup runs here.
        super.onDestroy();
    }
}
