/*
 * Shows three leaderboard tabs in one container and switches them with a radio group and a sliding
 * indicator line. initView creates the three fragments once. It then either commits the order tab
 * directly or, for an intent type of 0, 1 or 2, checks the matching button so that
 * onCheckedChanged performs the swap. onCheckedChanged replaces the fragment, restyles the labels
 * and moves animationLine. View positions are not final during onCreate, so onWindowFocusChanged
 * repeats the line movement and then resets type.
 */
package com.sysaro.xianmai.personalcenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * 排行榜
 */
public class AwardLeaderboardActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearlayout_root_title;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.radioButton_1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton_2)
    RadioButton radioButton2;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.animationLine)
    View animationLine;
    @BindView(R.id.content)
    FrameLayout content;

    /**
     * All three are created once in initView and reused, so switching tabs back and forth puts the
     * same instances back into the container.
     */
    AwardLeaderbordOrderFragment orderFragment; //接单
    AwardLeaderbordMoneyFragment moneyFragment; //赚钱
    AwardLeaderbordInvitationFragment invitationFragment; //邀请

    FragmentTransaction transaction;

    /**
     * Requested tab. Null or -1 selects the default order tab, and 0, 1 or 2 selects a specific
     * tab. initView overwrites this value with the intent extra.
     */
    String type = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_leaderboard);
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(getActivity(), linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initView();
    }

    private void initView() {
        title.setText("排行榜");
        radioButton.setText("接单");
        radioButton1.setText("赚钱");
        radioButton2.setText("邀请");
        // Registered before moveFragment runs, so checking a button there triggers
        // onCheckedChanged and its fragment transaction.
        radioGroup.setOnCheckedChangeListener(this);

        orderFragment = AwardLeaderbordOrderFragment.newInstance();
        moneyFragment = AwardLeaderbordMoneyFragment.newInstance();
        invitationFragment = AwardLeaderbordInvitationFragment.newInstance();

        // getStringExtra returns null when the extra is absent, and the check below treats null
        // like -1.
        type = getIntent().getStringExtra("type");
        transaction = getSupportFragmentManager().beginTransaction();
        // The default path commits the order fragment without calling setChecked, so no listener
        // call or line movement happens here.
        if(type==null||type.equals("-1")) {
            transaction.replace(R.id.content, orderFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        }else {
            moveFragment(type);
        }
    }


    /**
     * Only checks a button; the resulting onCheckedChanged does the replace. A value other than 0,
     * 1 or 2 leaves the selection unchanged.
     */
    public void moveFragment(String type) {
        if(type.equals("0")) {
            radioButton.setChecked(true);
        }else if(type.equals("1")) {
            radioButton1.setChecked(true);
        }else if(type.equals("2")) {
            radioButton2.setChecked(true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            return;
        }

        // This runs on every focus gain, so type works as a one-shot flag. Only the first gain
        // after a type of 0, 1 or 2 moves the line, and the reset to -1 makes later calls match no
        // branch.
        if(type==null) {
            return;
        }else if(type.equals("0")) {
            // The button was already checked by moveFragment, so this setChecked does not fire
            // onCheckedChanged again; only the line position is redone with laid-out coordinates.
            radioButton.setChecked(true);
            int to = (int) radioButton.getX();
            OtherStatic os = new OtherStatic();
            // The offset is the button's x minus the line's current x. With the button at 360 and
            // the line at 0, slideview gets 0 and 360.
            os.slideview(animationLine, 0, to - animationLine.getX());
            type = "-1";
        }else if(type.equals("1")) {
            radioButton1.setChecked(true);
            int to = (int) radioButton1.getX();
            OtherStatic os = new OtherStatic();
            os.slideview(animationLine, 0, to - animationLine.getX());
            type = "-1";
        }else if(type.equals("2")) {
            radioButton2.setChecked(true);
            int to = (int) radioButton2.getX();
            OtherStatic os = new OtherStatic();
            os.slideview(animationLine, 0, to - animationLine.getX());
            type = "-1";
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays 0 for an id outside the three cases; the offset below is then minus the line's
        // current x.
        int to = 0;
        transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId){
            case R.id.radioButton: //接单
                transaction.replace(R.id.content, orderFragment);
                // The chosen label becomes 16sp bold and the other two 14sp normal. Each case sets
                // all three buttons, so no style from a previous tab remains.
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                to = (int) radioButton.getX();
                break;
            case R.id.radioButton_1: //赚钱
                transaction.replace(R.id.content, moneyFragment);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                to = (int) radioButton1.getX();
                break;
            case R.id.radioButton_2: //邀请
                transaction.replace(R.id.content, invitationFragment);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                to = (int) radioButton2.getX();
                break;
        }
        // The transaction is committed once after the switch. A new one was begun above because a
        // committed transaction cannot be reused.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
        OtherStatic os = new OtherStatic();
        os.slideview(animationLine, 0, to - animationLine.getX());
    }

}
