/*
 * Record screen with two tabs that swap two FrendRecordLeagueFragment instances in one container,
 * created with "1" and "2". initialize labels the tabs, builds the fragments in setData and shows
 * the first one without checking a button. onCheckedChanged replaces the container content, bolds
 * the chosen tab through setRadioButton and slides animationLine to that tab's x.
 */
package com.sysaro.xianmai.distribution;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.distribution.FrendRecordLeagueFragment;
import com.sysaro.xianmai.tool.OtherStatic;

/*
友情联盟记录
 */
public class FriendLeagueRecordActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;
    @ViewInject(R.id.title)
    private TextView title;
    //页面执行动画
    @ViewInject(R.id.animationLine)
    private View animationLine;
    //背景变色
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    //fragment事务
    FragmentTransaction transaction;
    /**
     * Built with "1"; shown for radioButton and at startup.
     */
    FrendRecordLeagueFragment category;
    /**
     * Built with "2"; shown for radioButton_1.
     */
    FrendRecordLeagueFragment single;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_leaguerecord);
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(FriendLeagueRecordActivity.this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        initialize();
    }

    public void initialize() {
        setTitle();
        radioButton.setText("类目加盟");
        radioButton_1.setText("单品加盟");
        radioGroup.setOnCheckedChangeListener(this);
        setData();

        //放到transaction当中 1.布局放在哪里 2.fragment是哪一个
        transaction = getSupportFragmentManager().beginTransaction();
        // setRadioButton is not called here, so tab text styling stays as the layout defines it
        // until a tab is checked.
        transaction.replace(R.id.content, category);
        //最完美的动画 渐变适应
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /*
    放到fragment当中
     */
    public void setData() {
        category = FrendRecordLeagueFragment.newInstance("1");
        single = FrendRecordLeagueFragment.newInstance("2");
    }

    public void setTitle() {
        title.setText(getString(R.string.Distribution_Friend_LeagueRecord));
    }

    //点击事件
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Left edge of the checked button; stays 0 if the id matches neither case.
        int i = 0;
        transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.radioButton:
                transaction.replace(R.id.content, category);
                i = (int) radioButton.getX();
                setRadioButton(radioButton);
                break;
            case R.id.radioButton_1:
                transaction.replace(R.id.content, single);
                i = (int) radioButton_1.getX();
                setRadioButton(radioButton_1);
                break;
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();

        //这个横线
        OtherStatic otherStatic = new OtherStatic();
        // Offset from the line's current x to the checked button's x; unlike
        // DistributionOrderFormActivity, no horizontal scrolling follows.
        otherStatic.slideview(animationLine, 0, (i - animationLine.getX()));

    }

    /**
     * The parameter shadows the field radioButton, so this.radioButton is the first tab and the
     * bare name is the chosen one. Both tabs are reset to 14 sp normal before the chosen one gets
     * 16 sp bold.
     */
    public void setRadioButton(RadioButton radioButton) {
        this.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        this.radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.radioButton_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        this.radioButton_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
