/*
 * Shows the outcome of a payment from an integer "State" extra: 0 means cancelled, 1 means
 * success, and any other value means failure. Each case sets a matching icon and message. Only a
 * success sets result code 1 for the calling activity, and the back button just closes the screen.
 */
package com.sysaro.xianmai.task;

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

public class FuiouActivity extends BaseOfActivity{
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargestate);
        ViewUtils.inject(this);
        //背景色
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
    }

    @ViewInject(R.id.imageview_state)
    private ImageView imageview_state;
    @ViewInject(R.id.textview_content)
    private TextView textview_content;
    int state = 0;

    /**
     * 根据支付状态显示结果
     */
    private void initialize() {
        setTitle();
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an intent without "State" is shown as a
        // cancelled payment.
        state = Integer.valueOf(bundle.getInt("State"));
        if(state == 0) {
            imageview_state.setImageResource(R.drawable.colourful_fuiou_error);
            textview_content.setText("支付取消");
        }else if(1 == state) {
            //支付成功
            imageview_state.setImageResource(R.drawable.colourful_fuiou_right);
            textview_content.setText("支付成功");
            // Only this branch sets a result, so the caller sees code 1 only for a successful
            // payment; cancel and failure leave the result unset.
            setResult(1);
        }else {
            imageview_state.setImageResource(R.drawable.colourful_fuiou_error);
            textview_content.setText("支付失败");
        }
    }


    /**
     * 设置title
     */
    public void setTitle() {
        title.setText(getString(R.string.app_name));
    }



    /**
     * 点击事件归类
     */
    @OnClick({R.id.button_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }
}
