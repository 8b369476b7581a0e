/*
 * Shows recharge records in three tabs (all, paid, unpaid), each backed by its own fragment in the
 * R.id.content container. setTypeselect registers this activity as the radio group's listener,
 * labels the buttons and places the all-records fragment first. After that, onCheckedChanged
 * builds a new fragment on every tab change and replaces the container with a fade. Because a
 * fresh instance is created on each switch, tab contents are not kept between switches.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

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
import com.sysaro.xianmai.fragment.rechargerecord.AllRechargeRecordFragment;
import com.sysaro.xianmai.fragment.rechargerecord.HavePaidFragment;
import com.sysaro.xianmai.fragment.rechargerecord.NotPaidFragment;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseOfFragmentActivity
        implements RadioGroup.OnCheckedChangeListener{

    @ViewInject(R.id.radiogroup)
    private RadioGroup radiogroup;
    @ViewInject(R.id.radiobutton_0)
    private RadioButton radiobutton_0;
    @ViewInject(R.id.radiobutton_1)
    private RadioButton radiobutton_1;
    @ViewInject(R.id.radiobutton_2)
    private RadioButton radiobutton_2;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    /**
     * A FragmentTransaction can be committed only once, so a new one is taken from
     * beginTransaction on every use instead of reusing this field.
     */
    FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargerecord);
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
        // The white background is applied after setNavigationBarLucency has handled the title bar.
        linearlayout_root_title.setBackgroundColor(Color.WHITE);//背景白色
        //修改状态栏图标、字体颜色
        OtherStatic.changStatusIconCollor(this,true);

        initialize();
    }

    private void initialize(){
        setTitle();//初始化标题
        setTypeselect();//选择项
    }


    // 初始化标题
    public void setTitle() {
        title.setText("充值记录");
    }

    //设置按钮选择
    public void setTypeselect(){
        // The first fragment is placed directly below, not through onCheckedChanged, so it shows
        // even though no check event has fired yet.
        radiogroup.setOnCheckedChangeListener(this);

        radiobutton_0.setText("全部");
        radiobutton_1.setText("已支付");
        radiobutton_2.setText("未支付");

        //第一次显示第一个Fragment
         transaction = getSupportFragmentManager().beginTransaction();
        AllRechargeRecordFragment fragment = new AllRechargeRecordFragment();
        transaction.replace(R.id.content, fragment);

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//淡入淡出
        transaction.commit();//提交替换整个Fragment
    }

    @OnClick({R.id.back})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();

        // A checkedId other than the three buttons leaves the transaction empty, and it is still
        // committed with only the fade transition.
        switch(checkedId){
            case R.id.radiobutton_0:
                AllRechargeRecordFragment fragment0 = new AllRechargeRecordFragment();
                transaction.replace(R.id.content, fragment0);
                break;
            case R.id.radiobutton_1:
                HavePaidFragment fragment1 = new HavePaidFragment();
                transaction.replace(R.id.content, fragment1);
                break;
            case R.id.radiobutton_2:
                NotPaidFragment fragment2 = new NotPaidFragment();
                transaction.replace(R.id.content, fragment2);
                break;
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//淡入淡出
        transaction.commit();//提交替换整个Fragment
    }

    /**
     * Passing the result to super lets FragmentActivity deliver results to the fragments that
     * started those requests.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }




}
