/*
 * Confirmation page shown after an account-closing request is sent. Opening it logs the user out
 * through MainActivity.logout and then clears locally saved data with ReadAndWrite, so both happen
 * on creation, before any tap. Each time the window gains focus, it sets the static
 * MainActivity.jumpHome flag. Back or finish simply close the page.
 */
package com.sysaro.xianmai.personalcenter.CloseAnAccount;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

/**
 * 注销申请页面：注销申请提交页
 */
public class CloseAnAccountSubmittedActivity extends BaseOfActivity
{
	
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearLayout_root_title;//标题栏的线性布局
	
	
	@ViewInject(R.id.title)
	private TextView title; //标题栏上的标题
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colseanaccount_submitted);
		ViewUtils.inject(this);
		//设置导图渐变
		OtherStatic.setNavigationBarLucency(this,linearLayout_root_title);
	    OtherStatic.setTitleBackground(this,linearLayout_root_title);
		initialize();
	}
	
	
	
	/**
	 * 初始化
	 */
	private void initialize() {
		// 设置标题内容
		setTitle();
		
		//执行退出的操作
		MainActivity.logout(this, false);
		
		//然后清除本地保存的数据
		ReadAndWrite rw = new ReadAndWrite(CloseAnAccountSubmittedActivity.this);
		// This runs on every onCreate, so a recreated page, for example after rotation, repeats
		// the logout and the clearing.
		rw.clear("Never");
		
	}
	
	
	/**
	 * 设置标题相关内容
	 */
	public void setTitle()
	{
		title.setText("注销申请提交");
	}
	
	
	
	
	@Override
	public void onWindowFocusChanged(boolean focu)
	{
		super.onWindowFocusChanged(focu);
		
		//获得焦点时标记需要跳转首页
		if (focu)
		{
			// Set on each focus gain and never reset in this class, so it stays true after this
			// page closes.
			MainActivity.jumpHome =true;
		}
		
	}
	
	//按钮点击事件:OnClick方式
	@OnClick({ R.id.title_right, R.id.back, R.id.finish,R.id.cancel })
	public void onClick(View v)
	{
		OtherStatic.setHiddenKeyboard(CloseAnAccountSubmittedActivity.this);
		switch (v.getId())
		{
			
			case R.id.back:
			
			case R.id.finish:
				
				finish();
				
				break;
			
			default:
				break;
			
		}
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		finish();
	}
	
}
