/*
 * Hosts a single TaskHallFragmentV55 in R.id.content and passes it the optional "url" extra. It
 * also reports page start in onResume and page end in onPause to Baidu Mobile Stats under the same
 * page name.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.guide.TaskHallFragmentV55;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * Fragment Container
 */
public class TaskHallFragentActivity extends BaseOfFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general);
		ViewUtils.inject(this);
		OtherStatic.changStatusIconCollor(getActivity(), true);
		// 初始化
		if (savedInstanceState == null) {
			// Only runs on a fresh start, because on recreation the fragment manager restores the
			// existing fragment and adding it again would stack a second copy.
			initialize();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// statService
		StatService.onPageStart(getActivity(),getString(R.string.bd_page_task_first));
	}

	@Override
	public void onPause() {
		super.onPause();
		// statService
		StatService.onPageEnd(getActivity(), getString(R.string.bd_page_task_first));
	}


	public void initialize() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		TaskHallFragmentV55 task_hall_fragment = new TaskHallFragmentV55();
		// The url is forwarded only when the Intent has extras.
		if (bundle != null)
			task_hall_fragment.setGoToNewTask(bundle.getString("url"));

		try {
			// 管理活动
			FragmentManager manager = getSupportFragmentManager();
			// 事务管理器
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(R.id.content, task_hall_fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			// commitAllowingStateLoss lets the commit go through even after state has been saved,
			// at the cost that the transaction may not survive a later restore.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {

		}
	}

}
