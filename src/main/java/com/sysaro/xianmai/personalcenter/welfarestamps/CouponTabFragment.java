/*
 * Shows a coupon page with three tabs, labelled unused, used and expired, each backed by a
 * CouponFragment created with its own argument. A radio group and a view pager are kept in step
 * both ways. Checking a button moves the pager, restyles the buttons and slides an indicator line
 * under that button, and swiping the pager checks the matching button. The inflated view is cached
 * in rootView, so the setup in initialize runs only on the first onCreateView, and later calls
 * hand back the same view tree.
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

public class CouponTabFragment extends BaseOfFragment  implements RadioGroup.OnCheckedChangeListener
{
	 /**
	  * Kept across onCreateView calls so the tabs and child fragments are built once per fragment
	  * instance.
	  */
	 private View rootView;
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

	 @ViewInject(R.id.animationLine)
	 private View animationLine;
	 
	 public CouponTabFragment() 
	 {

	 }
	 PagerAdapter vpAdapter;
	 ArrayList<Fragment> fragments = new ArrayList<>();
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	 {
			// A View can have only one parent, so the cached view is detached from its old
			// container before it is returned for a new one.
			if (rootView != null) 
			{
				// 缓存的rootView需要判断是否已经被加过parent，
				// 如果有parent需要从parent删除
				ViewGroup parent = (ViewGroup) rootView.getParent();
				if (parent != null) 
				{
					parent.removeView(rootView);
				}
			}
			else 
			{
				rootView = inflater.inflate(R.layout.fragment_coupontab, container, false);
	 			//注入控件
				ViewUtils.inject(this, rootView);
				// Runs after injection, since initialize uses the injected radio buttons and
				// group.
				initialize();
			}
			return rootView;
	   }
	 
	 public void initialize()
	 {
			radioButton.setText("未使用");
			radioButton_1.setText("已使用");
			radioButton_2.setText("已失效");
			
			// The pager is looked up directly from rootView here rather than taken from the
			// annotated field.
			mViewPager = (CustomViewPager) rootView.findViewById(R.id.viewPager);
			radioGroup.setOnCheckedChangeListener(this);
			// setData must run before the list is filled, because it creates the three fragments
			// added next. List order is tab order, so index 0 gets argument "1", index 1 gets "2"
			// and index 2 gets "0".
			setData();
			fragments.clear();
			fragments.add(category);
			fragments.add(single);
			fragments.add(single1);
			initViewPager();
	}
	 CouponFragment category,single,single1;
	 
	 public  void setData()
	 {
		  category=CouponFragment.newInstance("1");
		  single=CouponFragment.newInstance("2");
		  single1=CouponFragment.newInstance("0");
	 }
		private void initViewPager() 
		{
			vpAdapter = new PagerAdapter(getChildFragmentManager());
			mViewPager.setAdapter(vpAdapter);
			mViewPager.setOffscreenPageLimit(0);
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				// Checking a button here fires onCheckedChanged, which then asks the pager for the
				// page it is already on.
				@Override
				public void onPageSelected(int position) {

					// 翻页时同步选中对应的标签
					switch (position) 
					{
					    case 0:
					    	radioButton.setChecked(true);
							break;
					    case 1:
					    	radioButton_1.setChecked(true);
							break;	
					    case 2:
					    	radioButton_2.setChecked(true);
							break;			
						default:
							break;
						}

				}
			});

		}

		class PagerAdapter extends FragmentStatePagerAdapter 
		{
			public PagerAdapter(FragmentManager fm) 
			{
				super(fm);
			}

			@Override
			public int getItemPosition(Object object) 
			{
				// Returning POSITION_NONE makes every page count as changed, so a
				// notifyDataSetChanged call rebuilds all pages instead of keeping the old ones.
				return POSITION_NONE;
			}

			@Override
			public Fragment getItem(int position) 
			{
				return fragments.get(position);
			}

			@Override
			public int getCount() 
			{
				return fragments == null ? 0 : fragments.size();
			}
		}
		
		@Override
		public void onCheckedChanged(RadioGroup group, int id) 
		{
			// Stays 0 if the id matches none of the three buttons.
			int poisition=0;
			switch (id) 
			{
			case R.id.radioButton:
				mViewPager.setCurrentItem(0);
				poisition=(int) radioButton.getX();
				setRadioButton(radioButton);
				break;
			case R.id.radioButton_1:
				mViewPager.setCurrentItem(1);
				poisition=(int) radioButton_1.getX();
				setRadioButton(radioButton_1);
				break;
			case R.id.radioButton_2:
				mViewPager.setCurrentItem(2);
				poisition=(int) radioButton_2.getX();
				setRadioButton(radioButton_2);
				break;	
			}
			// 指示线滑动到选中标签的位置
			OtherStatic otherStatic=new OtherStatic();
			// The distance passed is the button's x minus the line's current x; for a button at
			// 240 px and the line at 80 px that is 160.
			otherStatic.slideview(animationLine,0, poisition-animationLine.getX());
			
		}
 
		public void setRadioButton(RadioButton btn)
		{
			// All three buttons are reset to 14sp normal before the chosen one is set to 16sp
			// bold; the reset must come first because btn is one of the three.
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			
			radioButton_1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			radioButton_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

			radioButton_2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			radioButton_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
}
