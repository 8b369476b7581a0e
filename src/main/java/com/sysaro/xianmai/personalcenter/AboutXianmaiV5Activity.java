/*
 * Shows a fixed about page whose rows each open a document screen; all navigation happens in
 * onViewClicked. onCreate inflates the layout, binds views with ButterKnife, gives the title bar a
 * white background, passes true to changStatusIconCollor and sets the title text. Each row id maps
 * to one destination and a fixed title and code_name. The five article rows go to
 * ArticleDetailActivity with the same codes 1 to 5 that AboutXianmaiActivity sends. The agreement
 * and privacy rows go to MyFundsManagementActivityForLogin with dismissButton set to true.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForLogin;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.more.ArticleDetailActivity;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * 关于先迈
 */
public class AboutXianmaiV5Activity extends BaseOfActivity {

    /**
     * Both fields are injected by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutxianmai_v5);
        // Binding must follow setContentView so the annotated ids resolve in the inflated layout;
        // it also attaches the @OnClick handler below.
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(getActivity(), linearLayoutRootTitle);
        linearLayoutRootTitle.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initView();
    }

    private void initView() {
        title.setText("关于先迈");
    }

    /**
     * ButterKnife requires each listed id to exist in activity_aboutxianmai_v5 when binding. An id
     * added here also needs a matching case below, or its tap does nothing.
     */
    @OnClick({R.id.back, R.id.rl_about_us, R.id.rl_privacy_collection_about, R.id.rl_privacy_sharing_about, R.id.rl_xianmai_client_protocol, R.id.rl_security_system, R.id.rl_task_protection, R.id.rl_certificate_of_honor, R.id.rl_xianmai_private_rule, R.id.rl_taobao_protocol, R.id.rl_vip_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_about_us:
                // intent and bundle are declared in this case and only reassigned in later ones,
                // because all cases of a switch share one scope; removing this case or moving it
                // below the others stops them compiling.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The keys title and code_name must match what ArticleDetailActivity reads; code 1
                // here is the same one AboutXianmaiActivity sends for its first row.
                intent.setClass(AboutXianmaiV5Activity.this, ArticleDetailActivity.class);
                bundle.putString("title", "关于我们");
                bundle.putString("code_name", "1");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_security_system:
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(AboutXianmaiV5Activity.this, ArticleDetailActivity.class);
                bundle.putString("title", "保障体系");
                bundle.putString("code_name", "2");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_certificate_of_honor:
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(AboutXianmaiV5Activity.this, ArticleDetailActivity.class);
                bundle.putString("title", "荣誉认证");
                bundle.putString("code_name", "3");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_task_protection:
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(AboutXianmaiV5Activity.this, ArticleDetailActivity.class);
                // The title is the longer heading, not the row label, which matches what
                // AboutXianmaiActivity sends with code 4.
                bundle.putString("title", "先迈网任务单结算保障制度");
                bundle.putString("code_name", "4");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_vip_rule:
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(AboutXianmaiV5Activity.this, ArticleDetailActivity.class);
                bundle.putString("title", "先迈网会员违规做单管理条例");
                bundle.putString("code_name", "5");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // From here the target is MyFundsManagementActivityForLogin, which reads its own
            // code_name values (13, 14, 1, 9, 10). The code_name 1 sent below is therefore read by
            // a different activity than the code_name 1 sent to ArticleDetailActivity.
            case R.id.rl_privacy_collection_about: //个人信息收集清单
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(AboutXianmaiV5Activity.this, MyFundsManagementActivityForLogin.class);
                bundle.putString("code_name", "13");
                bundle.putString("title", "个人信息收集清单");
                // dismissButton is set to true in every case that opens
                // MyFundsManagementActivityForLogin and in none that open ArticleDetailActivity.
                bundle.putBoolean("dismissButton", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_privacy_sharing_about: //个人信息共享清单
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(AboutXianmaiV5Activity.this, MyFundsManagementActivityForLogin.class);
                bundle.putString("code_name", "14");
                bundle.putString("title", "个人信息共享清单");
                bundle.putBoolean("dismissButton", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_xianmai_client_protocol: {
                //先迈网用户协议
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(AboutXianmaiV5Activity.this, MyFundsManagementActivityForLogin.class);
                bundle.putString("code_name", "1");
                bundle.putString("title", "先迈网用户协议");
                bundle.putBoolean("dismissButton", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.rl_taobao_protocol: {
                //淘宝授权协议
                intent = new Intent();
                // This case builds the intent with getActivity() as the context and creates the
                // bundle after setClass. The extras are still attached before startActivity.
                intent.setClass(getActivity(), MyFundsManagementActivityForLogin.class);
                bundle = new Bundle();
                bundle.putString("code_name", "9");
                bundle.putString("title", "淘宝授权协议");
                bundle.putBoolean("dismissButton", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.rl_xianmai_private_rule: {
                //先迈网隐私政策
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(AboutXianmaiV5Activity.this, MyFundsManagementActivityForLogin.class);
                bundle.putString("code_name", "10");
                bundle.putString("title", "先迈网隐私政策");
                bundle.putBoolean("dismissButton", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }
    }

}
