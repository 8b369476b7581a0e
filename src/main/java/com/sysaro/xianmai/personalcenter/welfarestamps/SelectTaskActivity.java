/*
 * Shows a pull-to-refresh list of tasks for the card id passed in the intent's "id" extra, fetched
 * page by page from the task-list endpoint. A refresh sets pulldown and restarts at page 0,
 * replacing the list; a load-more appends the next page. Each response goes through
 * analysisContent, which fills orderFormInfos and advances the page counter. It then goes through
 * setLayer, which stops the refresh indicators, decides whether more can be loaded and redraws the
 * list. Returning from a screen started with request code 10 triggers a fresh refresh through the
 * registered RefreshListener.
 */
package com.sysaro.xianmai.personalcenter.welfarestamps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.welfarestamps.SelectTaskAdapter;
import com.sysaro.xianmai.bean.coupon.SelectTaskInfo;
import com.sysaro.xianmai.bean.distribution.AllShoGoodsInfo;
import com.sysaro.xianmai.distribution.MyShopActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class SelectTaskActivity extends BaseOfFragmentActivity
{
	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;
	
	@ViewInject(R.id.refresh_view)
	private SmartRefreshLayout refresh_view;

	@ViewInject(R.id.listView)
	private RecyclerView listView;

	@ViewInject(R.id.categoryLeagueAdd)
	private LinearLayout categoryLeagueAdd;
	
	SelectTaskAdapter adapter;
 
	/**
	 * Read from the "id" extra in setData and sent with every page request; stays null if the
	 * intent has no extras.
	 */
	String brokerage_card_id;

	AllShoGoodsInfo info;
	
	String keyword = "";
	private View rootView;
	
	/**
	 * True for a refresh, which replaces the list, and false for load-more, which appends; read by
	 * both setLoadData and the success callback.
	 */
	Boolean pulldown = true;
	/**
	 * limit is the next page number to request; total is an estimated item count that setLayer
	 * compares with the list size to decide whether load-more stays on.
	 */
	int total = 0, limit = 0;

	List<SelectTaskInfo> orderFormInfos = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecttask);
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);  
		OtherStatic.changStatusIconCollor(getActivity(),true);  
		initialize();
	}

	@Override
	public void onStart() 
	{
		super.onStart();

	}

	public void initialize() 
	{
		setTitle();
		setData();
		categoryLeagueAdd.setVisibility(View.GONE);
		initRefresh();
		initListView();
	}

	public void setTitle()
	{
		title.setText("选择任务");
	}
	
	public void setData()
	{
		Bundle bundle = getIntent().getExtras();  
        if(bundle != null)
        {
        	brokerage_card_id= bundle.getString("id");
        }
 
	}
	private void initListView() 
	{
	    adapter = new SelectTaskAdapter(getActivity(), orderFormInfos,null,brokerage_card_id);
		listView.setAdapter(adapter);
		
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());  
		manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为竖向滑动  
		listView.setLayoutManager(manager);  
	}
 
	private void initRefresh() {
		// Load-more starts off and is switched on by setLayer only after a response suggests
		// another page exists.
		refresh_view.setEnableLoadMore(false);
		refresh_view.setEnableAutoLoadMore(false);//关闭滑到底部时的自动加载
		refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() 
		{
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) 
			{
				pulldown = false;
				setLoadData();
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) 
			{
				pulldown = true;
				setLoadData();
			}
		});
		refresh_view.autoRefresh();//自动刷新,首次进入时加载

		//从其他页面返回时刷新列表
		setOnRefreshListener(new RefreshListener() 
		{
			@Override
			public void onRefresh() 
			{
				refresh_view.autoRefresh();
				
			}
		});
	}

	public void setLayer() {
		refresh_view.finishRefresh();
		refresh_view.finishLoadMore();
		// For example, with 10 items loaded and total 11, load-more stays on; with total 10 it
		// turns off and the adapter shows its all-loaded state.
		refresh_view.setEnableLoadMore(total > orderFormInfos.size());
		adapter.setShowLoadAll(total <= orderFormInfos.size());
		// The empty-state view is hidden whenever items exist and shown only when the list is
		// empty and keyword is empty; otherwise it is left as it was.
		if (orderFormInfos.size() > 0) {
			categoryLeagueAdd.setVisibility(View.GONE);
		} else if (TextUtils.isEmpty(keyword)) {
			categoryLeagueAdd.setVisibility(View.VISIBLE);

		}
		adapter.notifyDataSetChanged();
	}

	public void setLoadData() {
		// A refresh restarts paging at 0; load-more sends the current limit, which analysisContent
		// has already advanced.
		if (pulldown)
			limit = 0;
		String url = ((MyApplication) getApplicationContext()).getURL()
				+ getString(R.string.Port_TaskList);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("page", "" + limit);
		params.put("brokerage_card_id", brokerage_card_id);
 
		getKeep(null, url, params, 0, null, this);
	}

	@Override
	public void Failure(Message message, int requestCode, Throwable e,
			Object[] args) {
		super.Failure(message, requestCode, e, args);
		if (e != null && !TextUtils.isEmpty(e.getMessage())) {
			MyDialog.popupDialog(getActivity(), getActivity(), "提示",
					e.getMessage(), "", "确定", true, false);
		}
		setLayer();
	}

	@Override
	public void Success(Message message, int requestCode, String content,
			Object[] args) {
		if (requestCode == 0) {

			GsonStatic.parserArrayAndCheckCode(getActivity(),
					gson, content, SelectTaskInfo.class,
					new GsonStatic.SimpleSucceedCallBack<List<SelectTaskInfo>>() {
						@Override
						public void onSuceed(List<SelectTaskInfo> cards) {
							analysisContent(cards, pulldown);
							// A non-empty page sets total one above the list size so another load
							// is offered; an empty or null page sets it equal, ending paging.
							// Trace: a refresh returns 10 items, so limit becomes 1 and total 11;
							// the next load returns none, so limit stays 1 and total becomes 10.
							total = cards == null || cards.size() == 0 ? orderFormInfos
									.size() : orderFormInfos.size() + 1;// 本页有数据时认为可能还有下一页
							setLayer();
						}

						@Override
						public void onComplete() 
						{
      						setLayer();
      					}
					});
		}
	}

	public void analysisContent(List<SelectTaskInfo> cards, Boolean pulldown) {
		// The list is cleared only on refresh and only once a response has arrived, so the old
		// items stay visible while a refresh is running.
		if (pulldown) {
			orderFormInfos.clear();
		}
		if (cards != null) {
			// The page counter advances only on a non-empty page, so a later load-more repeats the
			// same page number.
			if (cards.size() > 0)
				limit++;
 
			orderFormInfos.addAll(cards);
		}
	}

	@OnClick({ R.id.back, R.id.add ,R.id.set,R.id.share})
	public void onClick(View view) {
		OtherStatic.setHiddenKeyboard(this);
		switch (view.getId()) {

		case R.id.back:// 退出
			finish();
			break;
		case R.id.set://店铺
			
			startActivity(new Intent(this, MyShopActivity.class));
			
			break;
		case R.id.add://合作加入
			OtherStatic.gotoCooperation(getActivity());
			break;	
		case R.id.share://分享
			// Sharing happens only when info and its share data are both non-null; otherwise the
			// tap does nothing.
			if(info != null)
			{
				AllShoGoodsInfo.Shareinfo shareinfo = info.getShare_info();
				if (shareinfo != null) 
				{
					OtherStatic.showShare(this, null, false,  shareinfo.getShare_title(),
							shareinfo.getShare_content(), shareinfo.getShare_link(),
							shareinfo.getShare_icon(), null,false);
				}
			}
		 break;	
		}
		
	}

	public RefreshListener refreshListener;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 10 refreshes the list through the listener set in initRefresh, and a result
		// code of 1 also closes this screen.
		if (requestCode == 10) 
		{
			if (refreshListener != null) 
			{
				refreshListener.onRefresh();
			}
			if(1==resultCode)
			{
				finish();
			}
			return;
		}

	}
	
	public void setOnRefreshListener(RefreshListener refreshListener) 
	{
		this.refreshListener = refreshListener;
	}

	public interface RefreshListener 
	{
		void onRefresh();
	}
}
