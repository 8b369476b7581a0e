/*
 * Hosts a preorder goods list fragment under a translucent title bar, with a floating
 * AdsorptionView above it. Tapping the floating view opens WebActivity on a rule page whose
 * address is the getIP base plus a fixed path. The back button finishes the screen.
 */
package com.sysaro.xianmai.preorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.AdsorptionView;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.tool.OtherStatic;

public class PreorderChannelActivity extends BaseOfFragmentActivity {

    @ViewInject(R.id.flowview)
    private AdsorptionView flowview;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preorder_channel);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    public void initialize() {
        // A new list fragment is added only when the container does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.content_1) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_1, new PreorderGoodsListFragment()).commit();
        }
        // The callback runs gotoRule on every tap of the floating view.
        flowview.setOnClickCallback(()->{
            gotoRule();
        });
    }

    private void gotoRule(){
        // Built from getIP rather than getURL, which the request screens in this package use;
        // WebActivity receives the address under the key value, with state set to true.
        String rule_url = ((MyApplication) this.getApplicationContext()).getIP() + "/spa/app/join_rule";
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(getActivity(), WebActivity.class);
        bundle.putBoolean("state", true);
        bundle.putString("value", rule_url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
