/*
 * Hosts the withdrawal history screen, with four radio tabs that filter the records: all,
 * succeeded, under review and failed. setTypeselect names the tabs and loads the all-records
 * fragment into R.id.content when the activity starts. After that, each tab change swaps in a
 * newly created fragment for that filter. The title bar, status bar and navigation bar are styled
 * first, and only then is the content loaded.
 */
package com.sysaro.xianmai.personalcenter.mywallet.withdraw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.sysaro.xianmai.fragment.whthdrawalrecord.AllWhthdrawalRecordFragment;
import com.sysaro.xianmai.fragment.whthdrawalrecord.IsVerificationFragment;
import com.sysaro.xianmai.fragment.whthdrawalrecord.WithdrawalOfFailureFragment;
import com.sysaro.xianmai.fragment.whthdrawalrecord.WithdrawalSuccessFragment;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Reassigned before every change because a FragmentTransaction can be committed only once.
     */
    FragmentTransaction transaction;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.radiogroup)
    private RadioGroup radiogroup;
    @ViewInject(R.id.radiobutton_0)
    private RadioButton radiobutton_0;
    @ViewInject(R.id.radiobutton_1)
    private RadioButton radiobutton_1;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.radiobutton_2)
    private RadioButton radiobutton_2;
    @ViewInject(R.id.radiobutton_3)
    private RadioButton radiobutton_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawalrecord);
        ViewUtils.inject(this);
        //定义虚拟按键的颜色
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        //改变状态栏图标颜色
        OtherStatic.changStatusIconCollor(this, true);
        initialize();
    }

    private void initialize() {
        setTitle();//设置标题
        setTypeselect();
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText("提现记录");
    }

    public void setTypeselect() {
        // The listener is set here, but the first fragment is loaded directly below rather than
        // through a checked-state change.
        radiogroup.setOnCheckedChangeListener(this);
        // These texts set in code replace whatever the layout defines for the four tabs.
        radiobutton_0.setText("全部");
        radiobutton_1.setText("提现成功");
        radiobutton_2.setText("正在审核");
        radiobutton_3.setText("提现失败");
        // Shows the all-records fragment on start, matching the first tab.
        transaction = getSupportFragmentManager().beginTransaction();
        AllWhthdrawalRecordFragment allWhthdrawalRecordFragment = new AllWhthdrawalRecordFragment();
        transaction.replace(R.id.content, allWhthdrawalRecordFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://点击左上角返回按钮
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab switch creates a new fragment instance and replaces the current one, so a
        // filter's list does not keep its state when the user switches away and back.
        transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        switch (checkedId) {
            case R.id.radiobutton_0:
                AllWhthdrawalRecordFragment allWhthdrawalRecordFragment = new AllWhthdrawalRecordFragment();
                transaction.replace(R.id.content, allWhthdrawalRecordFragment);
                break;
            case R.id.radiobutton_1:
                WithdrawalSuccessFragment withdrawalSuccessFragment = new WithdrawalSuccessFragment();
                transaction.replace(R.id.content, withdrawalSuccessFragment);
                break;
            case R.id.radiobutton_2:
                IsVerificationFragment isVerificationFragment = new IsVerificationFragment();
                transaction.replace(R.id.content, isVerificationFragment);
                break;
            case R.id.radiobutton_3:
                WithdrawalOfFailureFragment withdrawalOfFailureFragment = new WithdrawalOfFailureFragment();
                transaction.replace(R.id.content, withdrawalOfFailureFragment);
                break;
        }
        // If checkedId matches none of the four tabs, the commit carries only the transition and
        // the current fragment stays.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only hands the result to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
