/*
 * Lists the user's estimated task income under a fixed header, loaded from the server through
 * pull-to-refresh. initRefresh wires the refresh layout and starts a refresh at once, which calls
 * setLoadContentData. That sends the token through getKeep with request id 0, and Success or
 * Failure handle the reply by that id. Success parses a list of AntipatedIncomeInfo into a fresh
 * adapter and ends the refresh animation. Tapping a row opens TaskEstimateIncomeDetailActivity
 * with the row's id.
 */
package com.sysaro.xianmai.personalcenter.mywallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.AnticipatedIncomeAdapter;
import com.sysaro.xianmai.bean.distribution.AntipatedIncomeInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.TaskHallParentListView;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.List;

/*  数据交互接口
*	1、任务单收入列表明细
* */
// 任务预估收入_明细列表
public class AnticipatedIncomeActivity extends BaseOfFragmentActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.refreshTwoList_view)
	private SmartRefreshLayout refresh_view;

	@ViewInject(R.id.listView)
	private TaskHallParentListView listView;

	/**
	 * Replaced by a new instance on every successful load rather than updated in place.
	 */
	AnticipatedIncomeAdapter adapter;

	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anticipatedincome);
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(AnticipatedIncomeActivity.this, linearlayout_root_title);
		linearlayout_root_title.setBackgroundColor(Color.WHITE);
		OtherStatic.changStatusIconCollor(AnticipatedIncomeActivity.this, true);
		initialize();
	}
	public void initialize() {
		setTitle();
		initRefresh();
		setListView();
	}

	@SuppressWarnings("ResourceType")
	public void setListView() {
		View header=View.inflate(this,R.layout.item_headerview_anticipatedincome,null);
		// The header is added as non-selectable, so taps on it don't reach onItemClick, and it
		// counts as list position 0.
		listView.addHeaderView(header,null,false);
		final LinearLayout invis = (LinearLayout) findViewById(R.id.invis);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// firstVisibleItem counts the header, so 1 or more means the header has scrolled
				// off; the invis bar is then shown in its place and hidden again when the header
				// returns.
				if (firstVisibleItem >= 1)
					invis.setVisibility(View.VISIBLE);
				else
					invis.setVisibility(View.GONE);
			}
		});
	}
	public void setTitle() {
		title.setText("任务单预计收入明细");
	}
	@SuppressWarnings("deprecation")
	private void initRefresh() {
		// Load-more is off, so only onRefresh fires from the user; autoRefresh below triggers the
		// first load without a pull.
		refresh_view.setEnableLoadMore(false);
		refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
        		setLoadContentData(true);
			}
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
        		setLoadContentData(false);
			}
		});
        refresh_view.autoRefresh();
	}
	public void setLoadContentData(Boolean isRefresh) {
 		String url=((MyApplication)getActivity().getApplicationContext()).getURL()+getActivity().getString(R.string.Port_TaskPreSalaryList);
        AbRequestParams paramsRequest = new AbRequestParams();
        paramsRequest.put("token", Account.getToken());
        // Request id 0 is what Success and Failure check to recognise this call.
        getKeep(null,url, paramsRequest, 0, null, getActivity());
	}
	@Override
	public void Failure(Message msg, int requestId, Throwable error,
						Object[] result) {
		// Both refresh states are ended so the spinner does not stay on after an error.
		Hint.showToast(this,error.getMessage(),Toast.LENGTH_SHORT);
		if(requestId==0){
	       refresh_view.finishRefresh();
		   refresh_view.finishLoadMore();
		}
	}
	@Override
	public void Success(Message msg, int requestId, String content,
						Object[] result) {
		if(requestId==0){
	       GsonStatic.parserArrayAndCheckCode(getActivity(), gson, content, AntipatedIncomeInfo.class, new GsonStatic.SimpleSucceedCallBack<List<AntipatedIncomeInfo>>() {
			@Override
			public void onSuceed (List<AntipatedIncomeInfo> list){
				// A null list leaves the current adapter and rows as they were.
				if (list == null) return;
				adapter = new AnticipatedIncomeAdapter(list,AnticipatedIncomeActivity.this);
				listView.setAdapter(adapter);
			}

			@Override
			public void onComplete () {
				// Ends both the refresh and the load-more animations once parsing is done.
				refresh_view.finishRefresh();
				refresh_view.finishLoadMore();
			}
		});
	}
}
	/**
	 * 返回按钮的监听回调
	 */
	@OnClick({ R.id.back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@OnItemClick({R.id.listView})
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()){
			case R.id.listView:
				// Each row view's tag holds the adapter's Holder, whose info is that row's data; a
				// null info opens nothing.
				Object object=view.getTag();
				AnticipatedIncomeAdapter.Holder holder=(AnticipatedIncomeAdapter.Holder)object;
				AntipatedIncomeInfo info=holder.info;
				if(info!=null){
					Intent intent=new Intent(getActivity(),TaskEstimateIncomeDetailActivity.class);
					intent.putExtra("id",info.getId());
					startActivity(intent);
				}
				break;
		}
	}
}
