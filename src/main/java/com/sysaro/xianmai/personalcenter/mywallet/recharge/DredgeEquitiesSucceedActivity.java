package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.personalcenter.MyTrainerTeacherActivity;
import com.sysaro.xianmai.task.NewMemberTaskActivity;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * 开通会员成功界面
 */
public class DredgeEquitiesSucceedActivity extends Activity {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.noob)
    private TextView noob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dregeequitiesresult);
        ViewUtils.inject(this);
        //设置沉浸式状态栏
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(this, true);
        initialize();
    }

    public void initialize() {
        // Result 10 is set up front, so the caller receives it however this screen closes.
        setResult(10);
        setLayout();
    }

    public void setLayout() {
        title.setText("支付成功");
        Bundle bundle = this.getIntent().getExtras();
        // Any value other than "1", including a missing key, leaves the newcomer entry visible.
        String achieve = bundle.getString("achieve");

        if ("1".equals(achieve)) {
            noob.setVisibility(View.GONE);
        } else {
            noob.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.noob, R.id.trainingTeacher})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noob:
                //新人专属任务
                Intent intent = new Intent(this, NewMemberTaskActivity.class);
                // Request codes 12 and 11 are what onActivityResult uses to pick where to jump
                // next.
                startActivityForResult(intent, 12);
                break;
            case R.id.trainingTeacher:
                //绑定培训老师页面
                Intent intent1 = new Intent(this, MyTrainerTeacherActivity.class);
                startActivityForResult(intent1, 11);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code matters; resultCode and data are ignored, so even a cancelled
        // child leads to the jump and finish.
        switch (requestCode) {
            case 11:
                //跳转至个人中心
                String url = "xm://xianmai?action=center";
                OtherStatic.jumpAction(url, this);
                finish();
                break;
            case 12:
                String urls = "xm://xianmai?action=home";
                OtherStatic.jumpAction(urls, this);
                finish();
                break;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While NativeDialogInfo.isShowForceUpdate is true, Back is consumed and does nothing.
        if (NativeDialogInfo.isShowForceUpdate && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME://点击home键
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MENU://点击菜单键
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK://返回键
                String url = "xm://xianmai?action=home";
                // Home is opened, and Back is then still passed on, so the default handling also
                // runs.
                OtherStatic.jumpAction(url, this);
                return super.onKeyDown(keyCode, event);
            default:
                break;
        }
        // Every key other than Home, Menu and Back is passed to the superclass.
        return super.onKeyDown(keyCode, event);
    }

}
