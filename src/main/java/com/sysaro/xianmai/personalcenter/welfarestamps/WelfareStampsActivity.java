/*
 * Hosts two tabs in a view pager, a CommissionCardTabFragment first and a CouponTabFragment
 * second, switched by two radio buttons. Checking a button moves the pager, and swiping the pager
 * checks the matching button. The tab to open is chosen from the intent's "type" extra once the
 * radio group has been laid out.
 */
package com.sysaro.xianmai.personalcenter.welfarestamps;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.CustomViewPager;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

public class WelfareStampsActivity extends BaseOfFragmentActivity  implements RadioGroup.OnCheckedChangeListener
{ 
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
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfarestamps);
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);  
		OtherStatic.changStatusIconCollor(getActivity(),true);  
		initialize();
	}
	
	public void initialize() 
	{
		 
		// The pager is looked up directly rather than taken from the annotated field, and it must
		// be set before initViewPager gives it an adapter.
		mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
		radioGroup.setOnCheckedChangeListener(this);
		
		// List order is tab order: index 0 is the commission card tab and index 1 the coupon tab,
		// matching radioButton and radioButton_1.
		fragments.clear();
		CommissionCardTabFragment category= new CommissionCardTabFragment();
		fragments.add(category);
		
		CouponTabFragment single = new CouponTabFragment();
		fragments.add(single);
		
		initViewPager();
		initData();
	}
	
	 PagerAdapter vpAdapter;
	 ArrayList<Fragment> fragments = new ArrayList<>();
	 private void initViewPager() 
	 {
		// The activity's own fragment manager is used here, while CouponTabFragment hosts its
		// pages with its child fragment manager.
		vpAdapter = new PagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(vpAdapter);
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// Checking a button here calls onCheckedChanged, which asks the pager for the page it
			// is already showing.
			@Override
			public void onPageSelected(int position) {

				// 翻页时同步选中对应的标签
				switch (position) {
				case 0:
					radioButton.setChecked(true);

					break;

				case 1:
					radioButton_1.setChecked(true);

					break;

				default:
					break;
				}

			}
		});

	 }

		class PagerAdapter extends FragmentStatePagerAdapter {
			public PagerAdapter(FragmentManager fm) {
				super(fm);
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all
				// of them.
				return POSITION_NONE;
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments == null ? 0 : fragments.size();
			}
		}

		
		public void initData() 
		{
			// 布局完成后按传入的type选中初始标签
			radioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
			{
				@Override
				public void onGlobalLayout()
				{
					// A "type" of "1" opens the coupon tab and any other value opens the first
					// tab; with no extras at all, this code checks no button.
					Bundle bundle = getIntent().getExtras();
					if (bundle != null) 
					{
						if("1".equals(bundle.getString("type")))
						{
							radioButton_1.setChecked(true);
						}
						else
						{
							radioButton.setChecked(true);
						}
					}
				// Removing the listener makes the selection run once, on the first layout pass,
				// rather than on every later layout.
				radioGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
		}
		
		
		@OnClick({ R.id.back })
		public void onClick(View view)
		{   
			switch (view.getId())
			{
			case R.id.back:// 退出
	 
				finish();
				
				break;
			}
		}
		
		@Override
		public void onCheckedChanged(RadioGroup group, int id) {

			// Ids other than the two buttons leave the page unchanged.
			switch (id) {
			case R.id.radioButton:
				mViewPager.setCurrentItem(0);
				break;
			case R.id.radioButton_1:
				mViewPager.setCurrentItem(1);
				break;
			}

		}
		
	 
}
