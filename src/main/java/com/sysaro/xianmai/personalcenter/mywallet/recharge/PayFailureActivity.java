/*
 * Shows a "遇到问题" screen, which InProgressActivity opens when the status check reports a failed
 * payment. Both buttons close the screen; the trainingTeacher button first sets the static flag
 * CashierDeskActivity.payState to true.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * 失败状态提示页面
 */


public class PayFailureActivity extends Activity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfailure);
        // Injection must come before setNavigationBarLucency, because linearlayout_root_title is
        // null until then.
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);

        //修改状态栏图标、字体颜色
        OtherStatic.changStatusIconCollor(this, true);

        initialize();
    }

    public void initialize() {

        //初始化UI控件
        setLayout();
    }

    public void setLayout() {
        //修改文字
        title.setText("遇到问题");
    }

    @OnClick({R.id.noob, R.id.trainingTeacher})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noob:
                finish();
                break;
            case R.id.trainingTeacher:
                // The flag is set before finish(); the noob button closes the screen without
                // touching it.
                CashierDeskActivity.payState = true;
                finish();
                break;
        }
    }
}
