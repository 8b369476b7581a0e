/*
 * Shows the outcome of a Fuiou payment from the int extra "State": 0 is shown as cancelled, 1 as
 * success, and any other value as failure. It returns result 1 only for success and 0 otherwise.
 * The back button just closes the screen.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * 富友支付结果界面
 */

public class FuiouActivity extends BaseOfActivity {

    @ViewInject(R.id.title)
    private TextView title;//标题

    /**
     * Defaults to 0; init overwrites it from the intent.
     */
    int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargestate);
        ViewUtils.inject(this);
        //沉浸式处理
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);

        init();
    }

    /**
     * Declared after onCreate, but ViewUtils.inject runs before init, so these views are ready
     * when used.
     */
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.imageview_state)
    private ImageView imageview_state;

    @ViewInject(R.id.textview_content)
    private TextView textview_content;

    private void init() {
        setTitle();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent "State" is shown as cancelled.
        state = bundle.getInt("State");
        if (state == 0) {
            imageview_state.setImageResource(R.drawable.fuiou_error);
            textview_content.setText("支付取消");
            setResult(0);
        } else if (1 == state) {
            imageview_state.setImageResource(R.drawable.fuiou_right);
            textview_content.setText("支付成功");
            setResult(1);
        } else {
            imageview_state.setImageResource(R.drawable.fuiou_error);
            textview_content.setText("支付失败");
            setResult(0);
        }
    }

    public void setTitle() {
        // The title shows the app name rather than a fixed payment title.
        String title_name = getString(R.string.app_name);
        title.setText(title_name);
    }

    @OnClick({R.id.button_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
        }

    }

}
