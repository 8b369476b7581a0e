/*
 * Shows a two-tab join screen in which a radio group swaps a CategoryFragment or a SingleFragment
 * into the content_1 container and slides an indicator line under the checked tab. initialize
 * reads the intent, builds both fragments, registers the check listener and then checks the
 * starting tab, which runs onCheckedChanged at once. A one-shot global layout listener repeats the
 * fragment swap and the line move after the first layout, when the buttons' positions are known.
 * thisState stops fragment commits once the activity is destroyed.
 */
package com.sysaro.xianmai.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.distribution.CategoryFragment;
import com.sysaro.xianmai.fragment.distribution.SingleFragment;
import com.sysaro.xianmai.guide.DistributionGuildeDialog;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.tool.OtherStatic;

public class DistributionActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;
    @ViewInject(R.id.animationLine)
    private View animationLine;
    @ViewInject(R.id.toolText)
    private TextView toolText;

    CategoryFragment category;
    SingleFragment single;
    FragmentTransaction transaction;

    /**
     * Set to false in onDestroy; both commit sites check it, so no transaction is committed after
     * destruction.
     */
    Boolean thisState = true;
    /**
     * 新人礼跳转的
     */
    private boolean isSelectNewMemberDistribution;

    /**
     * "0" opens the category tab, and any other value or no value opens the single tab, unless the
     * new-member flag forces the category tab.
     */
    String openTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this,linearLayout_root_title);
        OtherStatic.setTitleBackground(this,linearLayout_root_title);

        initialize();

        DistributionGuildeDialog.showDialog((BaseOfFragmentActivity) getActivity());
    }

    public void initialize() {
        isSelectNewMemberDistribution = getIntent().getBooleanExtra("isSelectNewMemberDistribution", false);
        openTab = getIntent().getStringExtra("openTab");
        setTitle();
        // The fragments must exist before a tab is checked, because checking a button calls
        // onCheckedChanged, which puts one of them into the container.
        setData();
        radioButton.setText("类目加盟");
        radioButton_1.setText("单品加盟");
        // Registered before setChecked below, so the initial check also loads its fragment.
        radioGroup.setOnCheckedChangeListener(this);
        if (isSelectNewMemberDistribution) {
            radioButton.setChecked(true);
        } else {
            if ("0".equals(openTab)) {
                radioButton.setChecked(true);
            } else {
                radioButton_1.setChecked(true);
            }
        }
        // Before the first layout pass, getX does not yet give final positions, so the line is
        // moved again here once layout is done; the listener removes itself after one run.
        radioButton_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                transaction = getSupportFragmentManager().beginTransaction();
                if (radioButton_1.isChecked()) {
                    int x = (int) radioButton_1.getX();
                    OtherStatic t = new OtherStatic();
                    // Example: with the line at x 0 and the single button laid out at x 360, the
                    // offset passed is 360.
                    t.slideview(animationLine, 0, x - animationLine.getX());
                    transaction.replace(R.id.content_1, single);
                } else {
                    // For the category tab only the fragment is replaced again; the line is not
                    // moved here.
                    transaction.replace(R.id.content_1, category);
                }
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                if (thisState)
                    transaction.commit();

                radioButton_1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public void setData() {
        category = new CategoryFragment();
        Bundle bundle = new Bundle();
        // Only the category fragment receives the new-member flag.
        bundle.putBoolean("isSelectNewMemberDistribution", isSelectNewMemberDistribution);
        category.setArguments(bundle);
        single = new SingleFragment();
        thisState = true;
    }

    public void setTitle() {
        title.setText("我要加盟");
        toolText.setText("加盟规则");
    }

    @OnClick({R.id.back, R.id.tool})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tool://帮助
                // Opens the join rules page in WebActivity, with the URL passed under value and
                // state set to true.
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
        int x = 0;
        transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.radioButton://类目加盟
                transaction.replace(R.id.content_1, category);
                // x is the checked button's left position; the line is moved by the distance
                // between it and the line's current x.
                x = (int) radioButton.getX();
                break;
            case R.id.radioButton_1://单品加盟
                transaction.replace(R.id.content_1, single);
                x = (int) radioButton_1.getX();
                break;
            default:
                break;
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (thisState)
            transaction.commit();
        OtherStatic t = new OtherStatic();
        t.slideview(animationLine, 0, x - animationLine.getX());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so any later check or layout callback skips its commit.
        thisState = false;
    }

}
