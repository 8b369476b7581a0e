/*
 * Hosts two CommissionCardFragment pages in a ViewPager driven by a two-button RadioGroup: status
 * "1" under the 未使用 tab and status "0" under 已失效. initialize creates both pages before the pager
 * adapter is built. The pager and the radio group keep each other in step: selecting a page checks
 * its button, and checking a button selects its page, restyles both labels and slides the
 * indicator line beneath it.
 */
package com.sysaro.xianmai.personalcenter.welfarestamps;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.CustomViewPager;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

public class CommissionCardTabFragment extends BaseOfFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * 根视图
     */
    private View rootView;
    PagerAdapter vpAdapter;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    CommissionCardFragment category;
    CommissionCardFragment single;
    /**
     * Pages in tab order; indexes 0 and 1 must match the radio button cases in onCheckedChanged
     * and onPageSelected.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.animationLine)
    private View animationLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化视图
        if (rootView != null) {
            // 移除parent中已经存在的rootView
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // The cached root is detached from its old parent before being returned again; the
            // setup in the other branch runs only on the first inflation.
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_commissioncardtab, container, false);
            ViewUtils.inject(this, rootView);
            initialize();
        }
        return rootView;
    }

    public void initialize() {
        radioButton.setText("未使用");
        radioButton_1.setText("已失效");
        // mViewPager is annotated for ButterKnife rather than @ViewInject, so it is looked up
        // here, before initViewPager reads it.
        mViewPager =  rootView.findViewById(R.id.viewPager);
        radioGroup.setOnCheckedChangeListener(this);
        // setData must run before the list is filled, since it creates the two fragments added
        // next; clearing first keeps the list at exactly two entries.
        setData();
        fragments.clear();
        fragments.add(category);
        fragments.add(single);
        initViewPager();
    }

    public void setData() {
        category = CommissionCardFragment.newInstance("1");
        single = CommissionCardFragment.newInstance("0");
    }

    //ViewPager 初始化设置数据
    private void initViewPager() {
        vpAdapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(vpAdapter);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still created and
        // starts its own refresh before it is shown.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pageposition) {
                // Checking a button here fires onCheckedChanged, which also moves the indicator
                // and restyles the labels, so swipes and taps share one path.
                switch (pageposition) {
                    case 0:
                        radioButton.setChecked(true);
                        break;
                    case 1:
                        radioButton_1.setChecked(true);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // If checkedId matches neither case, next stays 0 and the line slides to x 0.
        int next = 0;                 //初始化下一个切换到的位置
        switch (checkedId) {
            case R.id.radioButton:
                mViewPager.setCurrentItem(0);
                next = (int) radioButton.getX();
                setRadioButton(radioButton);
                break;
            case R.id.radioButton_1:
                mViewPager.setCurrentItem(1);
                next = (int) radioButton_1.getX();
                setRadioButton(radioButton_1);
                break;
        }
        OtherStatic otherstatic = new OtherStatic();
        // The offset passed is the distance from the line's current x to the checked button's x;
        // for example, a button at 360 with the line at 0 gives 360, and tapping back to a button
        // at 0 gives -360.
        otherstatic.slideview(animationLine, 0, next - animationLine.getX());
    }

    /**
     * Both labels are reset to 14sp normal before the chosen one is set to 16sp bold; the order
     * matters because maxbutton is one of the two.
     */
    public void setRadioButton(RadioButton maxbutton) {
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        radioButton_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioButton_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        maxbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        maxbutton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * getItem hands back the instances stored in fragments rather than creating new ones.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as changed when notifyDataSetChanged is called,
            // so the pager rebuilds them.
            return POSITION_NONE;
        }
    }
}
