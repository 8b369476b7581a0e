/*
 * Shows why an account-closing request was turned down. It reads the rejection text from the
 * starting intent's extras under "cancel_reject_tips" and puts it in the message view. The intent
 * must carry extras, since getExtras() is dereferenced directly. Taps on back or finish hide the
 * keyboard and close the page.
 */
package com.sysaro.xianmai.personalcenter.CloseAnAccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * 注销申请页面：注销申请驳回页
 */
public class CloseAnAccountRejectActivity extends BaseOfActivity
{
	
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearLayout_root_title;//标题栏的线性布局
	
	
	@ViewInject(R.id.title)
	private TextView title; //标题栏上的标题
	@ViewInject(R.id.message)
	private TextView message; //驳回提示内容
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colseanaccount_reject);
		// Fields are injected before initialize reads the message and title views.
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
		
		
		String cancel_reject_tips = getIntent().getExtras().getString("cancel_reject_tips");
		if (!TextUtils.isEmpty(cancel_reject_tips)){
			message.setText(cancel_reject_tips);
		}
		message.setText(cancel_reject_tips);
	}
	
	
	/**
	 * 设置标题相关内容
	 */
	public void setTitle()
	{
		title.setText("注销申请驳回");
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		finish();
	}
	
	@Override
	public void checkShowClipDialog() {
	
	}
	
	
	/**
	 * 按钮点击事件
	 */
	@OnClick({ R.id.title_right, R.id.back, R.id.finish,R.id.cancel })
	public void onClick(View v)
	{
		// The keyboard is hidden before any of the annotated taps is handled, including ones that
		// fall to default.
		OtherStatic.setHiddenKeyboard(CloseAnAccountRejectActivity.this);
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
	
	
}
