/*
 * Shows a distribution income screen with a summary header and four tabbed lists. On creation it
 * builds four DistributionFragment instances keyed "0" to "3" and puts the first one in the
 * content frame. It then requests the summary from the server with the account token under request
 * code 0. Success with code 0 parses the reply into DistributionInComeInfo and fills the four
 * income text views; when the reply's distribution flag is 0 it opens a popup whose buttons come
 * back to onClick here. Checking a radio button swaps in the matching fragment, restyles all four
 * buttons and slides the underline view toward the checked button.
 */
package com.sysaro.xianmai.personalcenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.DistributionInComeInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * Implements both listener interfaces so the radio group and the popup's buttons can report to
 * this same instance.
 */
public class DistributionOfIncomeActivitity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.tool)
    LinearLayout tool;
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.radioButton_1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton_2)
    RadioButton radioButton2;
    @BindView(R.id.radioButton_3)
    RadioButton radioButton3;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.animationLine)
    LinearLayout animationLine;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.imageView_tool)
    ImageView imageViewTool;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.linearLayout_typeselect)
    LinearLayout linearLayoutTypeselect;
    @BindView(R.id.linearLayout_line)
    LinearLayout linearLayoutLine;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.all_income)
    TextView mAllIncome;

    @BindView(R.id.sender_number)
    TextView mSenderNumber;
    @BindView(R.id.today_income)
    TextView mTodayIncome;
    @BindView(R.id.estimate_income)
    TextView mEstimateIncome;


    /**
     * A fresh transaction is begun for every tab change and stored here, because a
     * FragmentTransaction can be committed only once. The four fragments below are created once
     * and reused on each switch. The static radiobuttonIndex is read and reset in
     * onWindowFocusChanged.
     */
    FragmentTransaction transaction;
    //每个Fragment
    DistributionFragment one, two, three, zero;
    // 为1时，窗口获得焦点后选中radioButton1
    public static int radiobuttonIndex = -1;

    /**
     * Set only when the server reports a distribution flag of 0, and null otherwise, which is why
     * onClick checks for null before dismissing.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_center_v495);
        // Binding must come before any use of the annotated views in the calls below.
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        OtherStatic.setTitleBackground(this, linearLayoutRootTitle);
        // Alpha 0 makes the title bar fully transparent; it runs after the two helper calls so
        // this is the last background applied.
        linearLayoutRootTitle.setBackgroundColor(Color.argb(0, 0, 0, 0));
        initView();
        initData();

    }

    @Override
    public void Success(Message msg, int what, String response, Object[] extras) {
        // Only request code 0, sent by initData, is handled; replies with any other code are
        // ignored.
        switch (what) {
            case 0: {
                GsonStatic.parserObjectAndCheckCode(this.getActivity(), gson, response, DistributionInComeInfo.class, new GsonStatic.SimpleSucceedCallBack<DistributionInComeInfo>() {
                    @Override
                    public void onSuceed(DistributionInComeInfo resultBean) {

                        // A null result returns early, leaving the text views with whatever the
                        // layout shows.
                        if (resultBean == null) {
                            return;
                        }
                        mEstimateIncome.setText(resultBean.getEstimate_income());
                        mSenderNumber.setText(resultBean.getSender_number());
                        mTodayIncome.setText(resultBean.getToday_income());
                        mAllIncome.setText(resultBean.getAll_income());
                        DistributionOfIncomeActivitity activity = DistributionOfIncomeActivitity.this;
                        // A flag of 0 opens the prompt popup and passes this activity as its click
                        // listener, so both buttons arrive in onClick below.
                        if (resultBean.getDistribution() == 0) {
                            DistributionOfIncomeActivitity.this.mPopupWindow = MyDialog.defaultPopup(activity, "提示", "查看分发收入,请先成为分发者", "我再想想", "去申请", activity);
                        }
                    }

                    @Override
                    public boolean isAutoShowError() {
                        // onFail and onJsonParserFail are empty, so a failed or unparsable reply
                        // leaves the screen unchanged.
                        return false;
                    }

                    @Override
                    public void onFail(int resultCode) {


                    }

                    @Override
                    public void onJsonParserFail() {


                    }
                });
            }
        }
    }

    /**
     * The first fragment is committed directly rather than through a check change, so
     * onCheckedChanged does not run here and the buttons keep their layout styling until the first
     * check.
     */
    public void setTypeselect() {
        radioGroup.setOnCheckedChangeListener(this);
        radioButton.setText("进行中");
        radioButton1.setText("审核中");
        radioButton2.setText("已成功");
        radioButton3.setText("已失败");
        // Needs the four fragments to exist already; initView creates them before calling this
        // method.
        transaction = getSupportFragmentManager().beginTransaction();
        //默认情况下显示第一页面
        transaction.replace(R.id.content, zero);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void initView() {

        // The argument strings pair each fragment with a tab in order: zero with radioButton, one
        // with radioButton1, and so on.
        zero = DistributionFragment.newInstance("0");
        one = DistributionFragment.newInstance("1");
        two = DistributionFragment.newInstance("2");
        three = DistributionFragment.newInstance("3");
        title.setText("分发收入");
        setTypeselect();
    }


    private void initData() {
        // The full URL is the application's base URL followed by the path held in a string
        // resource. Request code 0 is what routes the reply to case 0 in Success.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Sender_Income);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        this.getKeep(null, url, params, 0, null, this);
    }

    /**
     * Back closes the screen; the other four ids each open a dialog with a title and an
     * explanation of one income figure.
     */
    @OnClick({R.id.back, R.id.tv_all_income, R.id.tv_estimate_income, R.id.tv_sender_number, R.id.tv_today_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_all_income:
                MyDialog.popTaobaoDialog(DistributionOfIncomeActivitity.this, "累计收益说明", "累计统计已审核成功的分发者奖励收益总和");
                break;
            case R.id.tv_estimate_income:
                MyDialog.popTaobaoDialog(DistributionOfIncomeActivitity.this, "预计收入说明", "累计统计进行中，审核中的分发任务，分发者预估收益总和");
                break;
            case R.id.tv_sender_number:
                MyDialog.popTaobaoDialog(DistributionOfIncomeActivitity.this, "分发数量说明", "累计统计分发者成功分享的任务条数");
                break;
            case R.id.tv_today_income:
                MyDialog.popTaobaoDialog(DistributionOfIncomeActivitity.this, "今日收益说明", "已审核成功的分发者奖励收益总和");
                break;

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // When the flag is 1, radioButton1 is checked, which also fires onCheckedChanged and
            // swaps in fragment one. The flag is then reset to -1 so this happens on only one
            // focus gain.
            if (1 == radiobuttonIndex) {
                radioButton1.setChecked(true);
                radiobuttonIndex = -1;
                // Only element 0 is ever used, to hold the button's x position.
                int location[] = new int[2]; // location[0]存放x方向的坐标
                location[0] = (int) radioButton1.getX();
                OtherStatic ab = new OtherStatic();
                // The line is moved by the distance between the button's x and its own current x;
                // for example, a button at 270 and a line at 30 give a slide of 240.
                ab.slideview(animationLine, 0, location[0] - animationLine.getX());
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every check change begins a new transaction, since the previous one has already been
        // committed.
        transaction = getSupportFragmentManager().beginTransaction();
        int location[] = new int[2]; // location[0]存放x方向的坐标
        // Each case replaces the content with the matching fragment and records that button's x.
        // It then makes the checked button 16sp bold and sets the other three to 14sp normal.
        switch (checkedId) {
            case R.id.radioButton:
                transaction.replace(R.id.content, zero);
                location[0] = (int) radioButton.getX();

                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.radioButton_1:
                transaction.replace(R.id.content, one);
                location[0] = (int) radioButton1.getX();
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.radioButton_2:
                transaction.replace(R.id.content, two);
                location[0] = (int) radioButton2.getX();
                radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.radioButton_3:
                transaction.replace(R.id.content, three);
                location[0] = (int) radioButton3.getX();
                radioButton3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            // For an unknown id the transaction commits with no change and location[0] stays 0, so
            // the line slides by minus its own x.
            default:
                break;
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
        // The underline slides from its current x to the checked button's x, using the same offset
        // rule as in onWindowFocusChanged.
        OtherStatic ab = new OtherStatic();
        ab.slideview(animationLine, 0, location[0] - animationLine.getX());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The left button dismisses the popup and closes the screen, but only while the popup
            // is showing.
            case R.id.view_left:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    this.finish();
                }

                break;
            case R.id.view_right:
                // The right button opens the apply screen first, then dismisses the popup and
                // closes this screen under the same condition.
                OtherStatic.goToTaskDistributeApply(getActivity());
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    this.finish();
                }
                break;
        }
    }

    /**
     * Network failures are ignored: nothing is shown and no retry is made, so the summary views
     * keep their layout text.
     */
    @Override
    public void Failure(Message msg, int what, Throwable e, Object[] extras) {


    }


}
