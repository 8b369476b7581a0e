/*
 * Shows a four-tab screen in which a radio group of four labels and a pager of four
 * PreorderRecordFragment pages are kept in step both ways. Tapping a label moves the pager, slides
 * an underline view and highlights that label. Swiping the pager checks the matching label, which
 * runs the same tap handling again. Every page receives this fragment's "status" argument plus its
 * own type code. The inflated root view is kept across onCreateView calls, so initialize runs only
 * once per instance.
 */
package com.sysaro.xianmai.preorder;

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

public class PreorderTabFragment extends BaseOfFragment implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;

    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;

    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;

    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;

    @ViewInject(R.id.radioButton_2)
    private RadioButton radioButton_2;

    @ViewInject(R.id.radioButton_3)
    private RadioButton radioButton_3;

    @ViewInject(R.id.animationLine)
    private View animationLine;

    PagerAdapter vpAdapter;
    /**
     * Defaults to "0", but is replaced whenever arguments exist, and becomes null if the bundle
     * lacks a "status" key.
     */
    String status = "0";
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view must be detached from its old parent, because adding a view that already
        // has a parent to the new container throws IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_preorder_tab, container, false);
            ViewUtils.inject(this, rootView); //注入view和事件
            // Runs only on first inflation, so the tabs and pages are built once.
            initialize();
        }
        return rootView;
    }

    public void initialize() {
        radioButton.setText("全部");
        radioButton_1.setText("试业期");
        radioButton_2.setText("进行中");
        radioButton_3.setText("已结束");

        // mViewPager carries a ButterKnife annotation rather than @ViewInject, so it is looked up
        // by hand here before initViewPager uses it.
        mViewPager = rootView.findViewById(R.id.viewPager);
        radioGroup.setOnCheckedChangeListener(this);

        setData();
        initViewPager();
    }

    /**
     * All pages share the same status and differ only in type.
     */
    public PreorderRecordFragment newInstance(String type) {
        PreorderRecordFragment newFragment = new PreorderRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public void setData() {
        fragments.clear();
        // The list order sets the page order: positions 0–3 get types "0", "4", "1", "2". The
        // second tab therefore loads type "4", not "1".
        fragments.add(newInstance("0"));
        fragments.add(newInstance("4"));
        fragments.add(newInstance("1"));
        fragments.add(newInstance("2"));
    }

    /**
     * 初始化viewpager等
     */
    private void initViewPager() {
        vpAdapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(vpAdapter);
        // The stock ViewPager raises any limit below 1 to 1, so the pages next to the current one
        // are still kept.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Checking a label fires onCheckedChanged, which calls setCurrentItem on the page
                // already shown and moves the underline. Positions above 3 change nothing.
                switch (position) {
                    case 0:
                        radioButton.setChecked(true);
                        break;
                    case 1:
                        radioButton_1.setChecked(true);
                        break;
                    case 2:
                        radioButton_2.setChecked(true);
                        break;
                    case 3:
                        radioButton_3.setChecked(true);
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


    /**
     * Serves the pre-built pages from the outer fragments list. Because getItemPosition returns
     * POSITION_NONE, notifyDataSetChanged makes every page get rebuilt.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Hands back the same stored instance each time, even when the state adapter asks
            // again after dropping a page.
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays 0 for an unknown id, which sends the underline to the left edge.
        int move_x = 0;
        switch (checkedId) {


            case R.id.radioButton:
                mViewPager.setCurrentItem(0);
                move_x = (int) radioButton.getX();
                setRadioButton(radioButton);
                break;
            case R.id.radioButton_1:
                mViewPager.setCurrentItem(1);
                move_x = (int) radioButton_1.getX();
                setRadioButton(radioButton_1);
                break;
            case R.id.radioButton_2:
                mViewPager.setCurrentItem(2);
                move_x = (int) radioButton_2.getX();
                setRadioButton(radioButton_2);
                break;

            case R.id.radioButton_3:
                mViewPager.setCurrentItem(3);
                move_x = (int) radioButton_3.getX();
                setRadioButton(radioButton_3);
                break;
        }
        OtherStatic os = new OtherStatic();
        // Passes the distance from the underline's current x to the checked label's x. For
        // example, a label at 270 and the line at 90 give 180.
        os.slideview(animationLine, 0, move_x - animationLine.getX());
    }

    /**
     * 设置radiobutton选中和没选中时需改变的样式
     *
     * @param button
     */
    public void setRadioButton(RadioButton button) {
        // All four labels are reset to 14sp normal first, so after the last two lines only the
        // given button is 16sp bold.
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        radioButton_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioButton_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        radioButton_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioButton_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        radioButton_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioButton_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
