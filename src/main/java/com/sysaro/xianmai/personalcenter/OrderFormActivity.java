/*
 * Order list screen with two tabs, Taobao orders and self-operated orders, shown as two fragments
 * in a ViewPager and selected through a two-button RadioGroup. The radio buttons and the pager
 * drive each other: checking a button moves the pager, and swiping the pager checks the matching
 * button. After each change, setControl enlarges the checked label and shrinks the other.
 * initialize builds both fragments, attaches the adapter, and only then checks the right-hand
 * button, so the screen opens on the self-operated tab. The title bar's back button closes the
 * screen, and its help button opens the order FAQ page in WebActivity.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.CustomViewPager;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.shoppingmall.MyOrderGoodsFragment;
import com.sysaro.xianmai.shoppingmall.TaobaoFragment;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

public class OrderFormActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener
{

    /**
     * radio 左布局Button
     */
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    /**
     * radio 右布局Button
     */
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;

    /**
     * RadioGroup
     */
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;

    /**
     * Pager adapter over fragments; the list order (Taobao first, then self-operated) is what ties
     * page 0 and page 1 to the two radio buttons.
     */
    MyFrageStatePagerAdapter vpAdapter;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * initialize looks this view up with findViewById itself, rather than relying on this
     * annotation, since onCreate only runs ViewUtils.inject.
     */
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderform);
        ViewUtils.inject(this);
        //沉浸式代码配置
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        //修改状态栏颜色  true--黑色 false--白色
        OtherStatic.changStatusIconCollor(getActivity(), true);

        initialize();
    }

    public void initialize()
    {

        mViewPager = (CustomViewPager) this.findViewById(R.id.viewPager);
        radioButton.setText("淘宝订单");
        radioButton_1.setText("自营订单");
        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        radioButton_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Sizes the left label once before the listener is attached; later resizes happen in
        // onCheckedChanged.
        setControl(radioButton.isChecked(), radioButton);
        radioGroup.setOnCheckedChangeListener(this);
        fragments.clear();
        TaobaoFragment taobaoFragment = new TaobaoFragment();
        // Only the Taobao fragment receives the launching intent's extras.
        taobaoFragment.setArguments(getIntent().getExtras());
        fragments.add(taobaoFragment);
        MyOrderGoodsFragment myOrderGoodsFragment = new MyOrderGoodsFragment();
        fragments.add(myOrderGoodsFragment);
        // The adapter has to be attached before initData checks a button, because that check fires
        // onCheckedChanged, which calls setCurrentItem on the pager.
        initViewPager();
        initData();
    }

    public void initData()
    {
        // Checking the right button fires onCheckedChanged, which switches to page 1 and resizes
        // both labels, so the self-operated tab is shown first.
        radioButton_1.setChecked(true);

    }

    /**
     * Checked labels get 19 sp and unchecked ones 16 sp.
     */
    public void setControl(Boolean btn, RadioButton rbtn)
    {
        if (btn) {
            rbtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        } else {
            rbtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

    }

    @Override
    public void checkShowClipDialog() {

    }

    @OnClick({R.id.back, R.id.what})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.what:
                // The FAQ address is the app base URL plus the path in R.string.Port_OrderFaqPage,
                // passed to WebActivity as "value" with the "state" flag set to true.
                String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_OrderFaqPage);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), WebActivity.class);
                bundle.putBoolean("state", true);
                bundle.putString("value", url);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {

            case R.id.radioButton:
                mViewPager.setCurrentItem(0);

                break;

            case R.id.radioButton_1:
                mViewPager.setCurrentItem(1);
                break;
        }
        // Both buttons are resized on every change, so the old tab shrinks as the new one grows.
        setControl(radioButton.isChecked(), radioButton);
        setControl(radioButton_1.isChecked(), radioButton_1);
    }

    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter
    {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {

            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when the adapter is
            // notified, so the fragments are rebuilt rather than reused.
            return POSITION_NONE;
        }

    }

    private void initViewPager()
    {
        vpAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(vpAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        radioButton.setChecked(true);
                        break;
                    case 1:
                        radioButton_1.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }
}
