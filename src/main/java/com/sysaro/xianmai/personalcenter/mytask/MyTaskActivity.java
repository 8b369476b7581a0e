/*
 * Shows the user's task list as four status tabs in one activity, each backed by its own
 * TaskFragment made with a status code: 1 in progress, 3 under review, 6 succeeded, 5 failed. A
 * RadioGroup drives the switching: onCheckedChanged swaps the visible fragment through
 * OtherStatic.showFragment and keeps the returned fragment in old for the next swap. It also
 * restyles the tabs and slides the underline view under the chosen tab. The starting tab comes
 * from the launching intent in setTypeselect, or from the static radiobuttonIndex once the window
 * gains focus. A result of 1 for request 10 brings the in-progress list back.
 */
package com.sysaro.xianmai.personalcenter.mytask;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.task.mytask.TaskFragment;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * 我的任务列表
 */
public class MyTaskActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener{
	/**
	 * Fragment last returned by OtherStatic.showFragment, passed back on each switch as the one
	 * being replaced; it starts as an empty Fragment set in setTypeselect.
	 */
	Fragment old;
	@ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
	@ViewInject(R.id.title) // 控件注解
	private TextView title;
	@ViewInject(R.id.radioGroup)
	private RadioGroup radioGroup;
	@ViewInject(R.id.radioButton)
	private RadioButton radioButton; // 进行中（1）
	@ViewInject(R.id.radioButton_1)
	private RadioButton radioButton_1;// 审核中(3)
	@ViewInject(R.id.radioButton_2)
	private RadioButton radioButton_2;// 已成功(6)
	@ViewInject(R.id.radioButton_3)
	private RadioButton radioButton_3;
	@ViewInject(R.id.animationLine)
	private View animationLine; // 底部直线动画
	FragmentTransaction transaction; // fragment事务
	/**
	 * Created once in initialize and reused, so each tab keeps a single fragment instance across
	 * switches.
	 */
	TaskFragment zero,one,two,three;

	
	/**
	 * Tab index from the intent as text: "0" to "3" map to the four buttons in order.
	 */
	String position; // 获取显示的类型下标

	@Override
 	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytask);
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(MyTaskActivity.this, linearlayout_root_title);
		OtherStatic.changStatusIconCollor(getActivity(), true);
		initialize();
	}
	
	/**
	 * 初始化页面数据
	 */
	private void initialize() {
		// These must exist before setTypeselect runs, because checking a button there fires
		// onCheckedChanged, which reads these fields.
		zero = TaskFragment.newInstance("1"); // 进行中(1)
		one=TaskFragment.newInstance("3"); // 审核中(3)
		two=TaskFragment.newInstance("6"); // 已成功(6)
		three=TaskFragment.newInstance("5"); // 已失败(5)
		setTitle();
		setTypeselect();
	}
	public void setTitle() {
		title.setText("任务领取列表");
	}
	
	/**
	 * 设置选择多任务状态参数初始化
	 */
	@SuppressWarnings("deprecation")
	public void setTypeselect() {
		// The listener is set before any setChecked call below, so those calls switch the fragment
		// and move the underline.
		radioGroup.setOnCheckedChangeListener(this);
		radioButton.setText("进行中");
		radioButton_1.setText("审核中");
		radioButton_2.setText("已成功");
		radioButton_3.setText("已失败");
		Intent intent = getIntent();
		// A true value wins over position and opens the under-review tab.
		Boolean index = intent.getBooleanExtra("index", false); // 是否为提交任务完成列表页跳过来
		position = intent.getStringExtra("position"); // 获取当前类型
		Boolean flag = false; // 是否显示第一个 默认不显示
		old = new Fragment();
		if (index) { // 如果是提交任务完成跳过来 选中审核中
			radioButton_1.setChecked(true);
		} else {
			// 如果有数据
			if (position != null) {
				if (!position.equals("0")) {
					if (position.equals("1")) {
						radioButton_1.setChecked(true);
					} else if (position.equals("2")) {
						radioButton_2.setChecked(true);
					} else if (position.equals("3")) {
						radioButton_3.setChecked(true);
					}
				} else {
					radioButton.setChecked(true);
					flag = true;
				}
			} else { // 如果没有数据
				flag = true;
			}
		}
		// Reached with flag true only when position is null or "0"; then the in-progress fragment
		// is shown directly with old as the placeholder. Positions "1" to "3" show their fragment
		// through the listener, and any other value checks no button and shows no list.
		if (flag) {
			// 先设置一个Fragment进去
			old = OtherStatic.showFragment(MyTaskActivity.this, zero ,old );
		}
	}
	
	@OnClick({ R.id.back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Tab to select on the next window focus, 0 to 3, with -1 meaning none; each branch resets it
	 * to -1, so a choice applies only once.
	 */
	public static int radiobuttonIndex=-1;
	
	@Override // 初始化预先选定的值
	public void onWindowFocusChanged(boolean hasFocus) {
		 super.onWindowFocusChanged(hasFocus);
		 if(hasFocus){ // 在onCreate方法里得不到组件的坐标和宽度，必须在 onWindowFocusChanged()方法获取焦点，用new OtherStatic()执行动画
              if(1==radiobuttonIndex){ // 选择第二个Fragment并且变色
				 radioButton_1.setChecked(true);
           	     int srcoll=(int) radioButton_1.getX();
           	     new OtherStatic();
           	     // The offset is the button's x, cut to an int, minus the underline's current x;
           	     // for example a button at 270 px with the line at 90 px gives a move of 180.
           	     OtherStatic.slideview(animationLine, 0, srcoll-animationLine.getX());
           	     radiobuttonIndex=-1;
              }else if(radiobuttonIndex==0){ // 选择第一个Fragment并且变色
            	  radioButton.setChecked(true);
            	  int srcoll=(int) radioButton.getX();
            	  new OtherStatic();
       		      OtherStatic.slideview(animationLine, 0, srcoll-animationLine.getX());
          	      radiobuttonIndex=-1;
              }else if(2==radiobuttonIndex){
            	  radioButton_2.setChecked(true);
            	  int srcoll=(int) radioButton_2.getX();
            	  new OtherStatic();
       		      OtherStatic.slideview(animationLine, 0, srcoll-animationLine.getX());
          	      radiobuttonIndex=-1;	
              }else if(3==radiobuttonIndex){
            	  radioButton_3.setChecked(true);
            	  int srcoll=(int) radioButton_3.getX();
            	  new OtherStatic();
       		      OtherStatic.slideview(animationLine, 0, srcoll-animationLine.getX());
          	      radiobuttonIndex=-1;	 
               }
          }
	}
	
	/**
	 *  设置点击选择切换任务列表
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
               // Stays 0 for an unknown id, which gives an offset equal to minus the underline's
               // current x.
               float srcoll= 0;
               switch (checkedId) {
	                case R.id.radioButton: // 进行中
	                	old=OtherStatic.showFragment(MyTaskActivity.this, zero, old);
	                	srcoll =(int) radioButton.getX();
	                	setRadioButton(radioButton);
		                break;
	                case R.id.radioButton_1: // 审核中
	                	old=OtherStatic.showFragment(MyTaskActivity.this, one, old);
	                	srcoll=(int) radioButton_1.getX();
	                	setRadioButton(radioButton_1);
	                	break;
	                case R.id.radioButton_2: // 已成功
	                	old=OtherStatic.showFragment(MyTaskActivity.this, two, old);
	                	srcoll=(int) radioButton_2.getX();
	                	setRadioButton(radioButton_2);
	                	break;
	                case R.id.radioButton_3: // 已失败
	                	old=OtherStatic.showFragment(MyTaskActivity.this, three, old);
	                	srcoll=(int) radioButton_3.getX();
	                	setRadioButton(radioButton_3);
	                	break;
	                default: break;
                }
                new OtherStatic();
                OtherStatic.slideview(animationLine, 0, srcoll-animationLine.getX());            
	}
	
	/**
	 * 设置RadioButton变色效果
	 * @param button 选中的按钮
	 */
	public void setRadioButton(RadioButton button) {
		// All four buttons are first reset to 14sp normal, then the chosen one is set to 16sp
		// bold; the reverse order would undo the highlight, since button is one of the four.
		radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); // 设置字体大小
		radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		
		radioButton_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); // 设置字体大小
		radioButton_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		
		radioButton_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); // 设置字体大小
		radioButton_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		
		radioButton_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); // 设置字体大小
		radioButton_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); // 设置字体大小
		button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}
	
	
	
	
	
	/**
	 * 页面回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 10 with result 1 is handled; any other code does nothing beyond the
		// superclass call.
		switch(requestCode) {
			case 10:
				switch(resultCode) {
					case 1:
						if(radioButton.isChecked()) { // 设置要刷新的页面
							// If the in-progress tab is already checked, setChecked would not
							// change state or fire the listener, so zero is put back into
							// R.id.content with replace to reload it; otherwise checking the
							// button goes through onCheckedChanged.
							transaction=getSupportFragmentManager().beginTransaction();
							transaction.replace(R.id.content,zero);
							transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
							transaction.commit();  
						}else {
							radioButton.setChecked(true);
						}
						break;
					}
				break;	
			}
	}
	/**
	 * Empty body, so this screen does nothing for this base-class hook.
	 */
	@Override
	public void checkShowClipDialog() {
	}
}
