/*
 * Shows two fragments in one container and switches between them with a two-button radio group,
 * hiding one and showing the other rather than replacing. onCreate injects the views, styles the
 * bars and calls initialize. initialize reads the intent extras, has setData remove any fragments
 * the manager already holds and build fresh ones, then checks the starting tab. onCheckedChanged
 * adds both fragments on first use and commits only while thisState is true, which setData sets
 * and onDestroy clears. The floating view and the tool button both open WebActivity on the
 * join-rule page under the application's IP.
 */
package com.sysaro.xianmai.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.distribution.CategoryFragment;
import com.sysaro.xianmai.fragment.distribution.SingleFragment;
import com.sysaro.xianmai.myview.AdsorptionView;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.tool.OtherStatic;

/*
加盟界面
 */
public class DistributionActivityV552 extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Read from the intent; when true it forces the category tab, and it is also passed to
     * CategoryFragment as an argument.
     */
    private boolean isSelectNewMemberDistribution;
    /**
     * "0" or a missing extra selects the category tab and any other value the single tab, unless
     * isSelectNewMemberDistribution is true.
     */
    String openTab;
    //title
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;

    @ViewInject(R.id.flowview)
    private AdsorptionView flowview;
    //背景变色
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;
    //fragment事务
    FragmentTransaction transaction;
    CategoryFragment category;
    SingleFragment single;

    /**
     * Gate for commits in onCheckedChanged: set true in setData and false once onDestroy has run.
     */
    Boolean thisState = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_v552);
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(DistributionActivityV552.this,linearLayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(),true);

        initialize();
    }

    public void initialize() {
        isSelectNewMemberDistribution = getIntent().getBooleanExtra("isSelectNewMemberDistribution",false);
        openTab = getIntent().getStringExtra("openTab");

        // Must run before the listener is set and a button is checked, because checking a button
        // fires onCheckedChanged, which dereferences category and single.
        setData();
        radioButton.setText("类目加盟");
        radioButton_1.setText("单品加盟");
        radioGroup.setOnCheckedChangeListener(this);
        // Example: no extra gives "0" and the category tab; openTab "1" gives the single tab;
        // isSelectNewMemberDistribution true with "1" still gives the category tab.
        if (openTab == null) openTab = "0";
        //看你传的什么 选择对应的商家
        if (isSelectNewMemberDistribution)
            radioButton.setChecked(true);
        else if ("0".equals(openTab))
            radioButton.setChecked(true);
        else
            radioButton_1.setChecked(true);

        flowview.setOnClickCallback(() -> {
            // Same URL and extras as the tool button in onClick.
            String url = ((MyApplication) getApplicationContext()).getIP() + "/spa/app/join_rule";
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), WebActivity.class);
            bundle.putBoolean("state", true);
            bundle.putString("value", url);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        //先看谁被选中了
        radioButton_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                transaction = getSupportFragmentManager().beginTransaction();
                // Removing the listener inside the callback makes it run only on the first layout
                // pass.
                radioButton_1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 50 ms after the first layout, the current selection is applied again through
                // onCheckedChanged with a null group, which that method never reads.
                radioButton_1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(radioButton_1.isChecked())
                            onCheckedChanged(null,radioButton_1.getId());
                        else
                            onCheckedChanged(null, radioButton.getId());
                    }
                }, 50);
            }
        });
    }

    /*
        放到fragment当中
         */
    public void setData() {
        // Fragments restored with a re-created activity go; the new ones below take their place.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        // commitNow runs the removal synchronously, so the manager holds none of the old fragments
        // before the new ones are created and added.
        restored.commitNow();

        category = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelectNewMemberDistribution",isSelectNewMemberDistribution);
        category.setArguments(bundle);
        single = new SingleFragment();

        thisState = true;
    }


    //点击事件
    @OnClick({R.id.back, R.id.tool})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tool:
                String url = ((MyApplication) getApplicationContext()).getIP() + "/spa/app/join_rule";
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this, WebActivity.class);
                bundle.putBoolean("state", true);
                bundle.putString("value", url);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The first call adds both fragments to content_1 in one transaction; later calls only
        // toggle visibility, so each fragment stays attached with its views across tab switches.
        transaction = getSupportFragmentManager().beginTransaction();
        //添加进去 ，关进仓库等 再一块加
        if (!category.isAdded())
            transaction.add(R.id.content_1, category);
        if (!single.isAdded())
            transaction.add(R.id.content_1, single);
        //1.hide全部  2.show对应id
        //过度动画 最完美的转场效果（渐变隐藏/出现）

        switch (checkedId) {
            case R.id.radioButton:
                transaction.hide(single).show(category);
                break;
            case R.id.radioButton_1:
                transaction.hide(category).show(single);
                break;
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        //防止报错
        if (thisState)
            transaction.commit();
    }

    @Override
    public void onDestroy() {
        // A posted or delayed callback that runs after this point still builds a transaction in
        // onCheckedChanged but does not commit it.
        super.onDestroy();
        thisState = false;
    }
}
