/*
 * Shows the single products of one league, whose id comes from the "league_id" argument, and
 * fetches them page by page from "league/turnLeagueProduct" with pull-to-refresh and load-more. A
 * refresh request or a load-more request goes through setLoadData to getKeep. The reply arrives in
 * Success or Failure, analysisContent merges it into singleInfos, and setLayer stops the spinners
 * and decides whether more pages can load. The three radio buttons choose the `way` value (1, 2 or
 * 3), and clicking the already checked one flips its arrow and the `sort` value. The fields
 * pulldown, limit, total, sort, way and state are shared across these callbacks.
 */
package com.sysaro.xianmai.fragment.distribution;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.DistributeLeagueSinglesAdapter;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.bean.distribution.SingleInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * DistributeLeagueSingleFragment
 */
public class DistributeLeagueSingleFragment extends BaseOfFragment implements View
		.OnClickListener ,RadioGroup.OnCheckedChangeListener{

	@BindView(R.id.refresh_view)
	SmartRefreshLayout refresh_view;

	@BindView(R.id.listView)
	RecyclerView listView;

	@BindView(R.id.radioGroup)
	RadioGroup radioGroup;
	@BindView(R.id.radioButton)
	RadioButton radioButton;
	@BindView(R.id.radioButton_1)
	RadioButton radioButton_1;
	@BindView(R.id.radioButton_2)
	RadioButton radioButton_2;
	@BindView(R.id.editText)
	EditText editText;
	/**
	 * Set in onAttach and used for resources, the keyboard and the application context, so
	 * initialize and setLoadData need the fragment to be attached first.
	 */
	public FragmentActivity main;
	private View rootView;
	DistributeLeagueSinglesAdapter adapter;
	public RefreshListener refreshListener;
	/**
	 * Read in initRefresh, sent as the "old_id" request parameter and handed to the adapter.
	 */
	private String old_id;//联盟的id
	Boolean upState = true;
	private long exitTime = 0;
	List<TriphaseInfo> triphases = new ArrayList<>();

	/**
	 * One flag per radio button holding that button's own sort direction: true shows the up
	 * triangle and sends sort "2", false shows the plain triangle and sends sort "1".
	 */
	Boolean radiobuttonState = false;
	Boolean radiobutton_1State = false;
	Boolean radiobutton_2State = false;

	@Override
	public void onAttach(Activity context) {
		main = (FragmentActivity) context;
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// The view is kept between onCreateView calls, so on reuse it must be detached from its
		// old parent before it is returned again, or adding it would fail.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_single, container,
					false);
			ButterKnife.bind(this, rootView);
			// Runs only on first inflation, so the listeners, the adapter and the first auto
			// refresh are set up once per fragment instance.
			initialize();
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 布置界面信息
	 */
	public void initialize() {
		setRadiobuttonDrawableRight(radiobuttonState, radioButton);
		setRadiobuttonDrawableRight(radiobutton_1State, radioButton_1);
		setRadiobuttonDrawableRight(radiobutton_2State, radioButton_2);
		radioGroup.setOnCheckedChangeListener(this);
		// initRefresh must come before initListView because it fills old_id, which the adapter
		// constructor receives.
		initRefresh();
		initListView();
		rootView.findViewById(R.id.ll_search).setVisibility(View.GONE);
		rootView.findViewById(R.id.message_message_ll).setVisibility(View.GONE);
		rootView.findViewById(R.id.ll_mask).setVisibility(View.GONE);
		FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fl_content_root);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
		// With the search and message bars hidden, the top margin is cleared so the list starts at
		// the top of the layout.
		layoutParams.topMargin = 0;
		frameLayout.requestLayout();
	}

	/**
	 * 布置下拉刷新
	 */
	private void initRefresh() {
		// The fragment must be created with an arguments bundle; a missing bundle throws here.
		old_id = getArguments().getString("league_id");
		// Load-more stays off until setLayer finds that a further page may exist.
		refresh_view.setEnableLoadMore(false);
		refresh_view.setEnableAutoLoadMore(false);
		refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {

				pulldown = true;
				setLoadData();
			}

			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {

				pulldown = false;
				setLoadData();
			}
		});
		// Triggers onRefresh above, which sends the first request with pulldown true.
		refresh_view.autoRefresh();
		//添加刷新回调函数
		setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				refresh_view.autoRefresh();
			}
		});
	}

	/**
	 * 布置联盟列表
	 */
	private void initListView() {
		adapter = new DistributeLeagueSinglesAdapter(getActivity(), singleInfos, this,old_id);
		listView.setAdapter(adapter);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		listView.setLayoutManager(linearLayoutManager);
	}

	/**
	 * 按钮开关
	 */
	public void setRadioButtonEnable(Boolean state) {
		radioButton.setEnabled(state);
		radioButton_1.setEnabled(state);
		radioButton_2.setEnabled(state);
	}

	/**
	 * 设置redioButton尾部图片
	 *
	 * @param radiobuttonState
	 * @param button
	 */
	public void setRadiobuttonDrawableRight(Boolean radiobuttonState, RadioButton button) {
		Resources res = main.getResources();
		Drawable drawable;
		if (radiobuttonState) {
			drawable = res.getDrawable(R.drawable.colourless_triangle_up);
		} else {
			drawable = res.getDrawable(R.drawable.colourless_triangle);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		button.setCompoundDrawables(null, null, drawable, null);  //设置图片位置
	}

	/**
	 * 获取某处数据给界面
	 */
	public void setLoadData() {
		OtherStatic.setHiddenKeyboard(main);
		keywords = editText.getText().toString();
		// The buttons stay disabled while a request is running, so sort and way can't change
		// mid-request; Success and Failure enable them again.
		setRadioButtonEnable(false);
		// The "limit" parameter carries the page counter: a refresh sends 0, and a load-more after
		// two non-empty pages sends 2.
		int page = limit;
		if (pulldown) {
			page = 0;
		}
		String url = ((MyApplication) main.getApplicationContext())
				.getURL() + "league/turnLeagueProduct";

		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("sort", sort);
		params.put("way", way);
		params.put("limit", "" + page);
		params.put("keywords", keywords);
		params.put("old_id",old_id);
		params.put("action","1");

		// Action is "1" for a refresh and "2" for a load-more.
		if(pulldown){
			params.put("action","1");
		} else {
			params.put("action","2");
		}

		// WebType 0 is the value Success checks before it parses the reply.
		getKeep(null, url, params, 0, null, main);
	}

	/**
	 * 刷新界面，关闭刷新
	 */
	public void setLayer() {
		refresh_view.finishRefresh();
		refresh_view.finishLoadMore();
		// Success sets total to the list size plus one after a non-empty page, so with 10 items
		// total is 11 and load-more stays on; after an empty page total equals the size and
		// load-more turns off.
		refresh_view.setEnableLoadMore(total > 0
				&& total > singleInfos.size());
		if(null != adapter){
			// The "all loaded" footer is shown exactly when load-more is disabled above.
			adapter.setShowLoadAll(total <= 0
					|| total <= singleInfos.size());
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 访问失败
	 */
	@Override
	public void Failure(Message msg, int WebType, Throwable error, Object[] strInfo) {
		Boolean state = true;
		setRadioButtonEnable(state);
		if (null != error && !TextUtils.isEmpty(error.getMessage())) {
			MyDialog.popupDialog(getActivity(), getActivity(),
					"提示", error.getMessage(), "", "确定", state, false);
		}
		setLayer();
	}

	/**
	 * 访问成功
	 */
	@Override
	public void Success(Message msg, int WebType, String strResult, Object[] parameter) {
		Boolean state = true;
		setRadioButtonEnable(state);
		if (WebType == 0) {
			// The reply is parsed as a JSON array of SingleInfo; on a parse or code failure, or on
			// completion, only setLayer runs, so the list is left as it was.
			GsonStatic.parserArrayAndCheckCode(getActivity(), gson, strResult,SingleInfo.class, new GsonStatic.SimpleSucceedCallBack<List<SingleInfo>>() {
				@Override
				public void onSuceed(List<SingleInfo> infos) {
					analysisContent(infos, pulldown);
					if (infos == null || infos.size() == 0) {
						// An empty page means nothing more to fetch; the +1 in the other branch
						// only signals that another page may exist.
						total = singleInfos.size();
					} else {
						total = singleInfos.size() + 1;
					}
					setLayer();
				}
				@Override
				public void onFail(int WebType) {
					setLayer();
				}
				@Override
				public void onComplete() {
					setLayer();
				}
			});
		}
	}

	/**
	 * 将信息添加进缓存并添加在容器中
	 * @param infos
	 * @param state
	 */
	public void analysisContent(List<SingleInfo> infos, Boolean state) {
		// A refresh drops the old rows and restarts the page counter, so the first non-empty page
		// brings limit to 1.
		if (state) {
			singleInfos.clear();
			limit = 0;
		}

		if (null != infos) {
			if (infos.size() > 0) {
				// Only non-empty pages advance the counter, so an empty load-more repeats the same
				// page number if tried again.
				limit++;
			}
			singleInfos.addAll(infos);
		}
	}


	/**
	 * 按钮监听事件
	 *
	 * @param v
	 */
	@OnClick({R.id.linearLayout, R.id.radioButton, R.id.radioButton_1, R.id.radioButton_2})
	@Override
	public void onClick(View v) {
		OtherStatic.setHiddenKeyboard(main);
		switch (v.getId()) {
			case R.id.linearLayout://置顶
				listView.scrollToPosition(0);
				if (null != refreshListener) {
					refreshListener.onRefresh();
				}
				break;
			case R.id.radioButton:


				// Clicking a radio button fires onCheckedChanged before this listener if its
				// checked state changes, and that flips state to false. As a result the first
				// click on a newly chosen button keeps its stored direction, and a repeat click on
				// the checked button flips it.
				if(state){
					radiobuttonState = !radiobuttonState;
					setRadiobuttonDrawableRight(radiobuttonState, radioButton);
				}

				if(radiobuttonState){
					sort = "2";
				}else{
					sort = "1";
				}

					// State is reset so the next click on this same button toggles the direction.
					state = true;
					if (null != refreshListener) {
					refreshListener.onRefresh();
				}
				break;
			case R.id.radioButton_1:
				if(state){
					radiobutton_1State = !radiobutton_1State;
					setRadiobuttonDrawableRight(radiobutton_1State, radioButton_1);
				}
				if(radiobutton_1State){
					sort = "2";
				}else{
					sort = "1";
				}

					state = true;
					if (null != refreshListener) {
					refreshListener.onRefresh();
				}
				break;
			case R.id.radioButton_2:
				if(state){
					radiobutton_2State = !radiobutton_2State;
					setRadiobuttonDrawableRight(radiobutton_2State, radioButton_2);
				}
				if(radiobutton_2State){
					sort ="2";
				}else{
					sort="1";
				}

					state = true;
					if (null != refreshListener) {
					refreshListener.onRefresh();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Defaults for a fresh fragment: ascending sort ("1") and the first button's way ("1").
	 */
	String sort = "1";
	String way = "1";
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Flips state on each checked change so the onClick that follows can tell a switch of
		// button from a repeat click.
		if(!state){
			state = true;
		}else{
			state = false;
		}
		// Way follows the checked button: first "1", second "2", third "3"; the request picks it
		// up on the next refresh.
		switch (checkedId) {
			case R.id.radioButton:
				way="1";
				break;
			case R.id.radioButton_1:
				way="2";
				break;
			case R.id.radioButton_2:
				way="3";
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 reloads the list and 2 closes the host activity; any other code is
		// ignored.
		switch (resultCode) {
			case 1:
				if (null != refreshListener) {
					refreshListener.onRefresh();
				}
				break;
			case 2:
				getActivity().finish();
				break;
		}
	}

	/**
	 * Total is set in Success and read by setLayer; limit is the page counter sent by setLoadData;
	 * pulldown tells whether the pending request replaces or appends rows.
	 */
	int total = 0;
	int limit = 0;
	String keywords = "";
	List<SingleInfo> singleInfos = new ArrayList<>();
	Boolean pulldown = true;
	Boolean state = true;

	/**
	 * 下拉回调接口
	 */
	public interface RefreshListener {
		void onRefresh();
	}

	/**
	 * 增加下拉回调接口
	 *
	 * @param listener 接口成员变量
	 */
	public void setOnRefreshListener(RefreshListener listener) {
		// Replaces any earlier listener; initRefresh installs one that calls autoRefresh.
		this.refreshListener = listener;
	}
}
