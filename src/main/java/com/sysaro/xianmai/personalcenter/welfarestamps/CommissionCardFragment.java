/*
 * Shows commission cards of one status as a pull-to-refresh, paged list. A refresh or load-more
 * gesture sets pulldown and calls setLoadData, which posts the token, status, page counter and a
 * bigwheel_id of 0 through getKeep. The reply reaches Success or Failure and is parsed into
 * CommissionCardInfo items. analysisContent merges them into orderFormInfos, the list the adapter
 * shares, and setLayer then closes the gesture and decides whether another page may be requested.
 * The fields pulldown, limit and total carry the paging state from the request to its reply.
 */
package com.sysaro.xianmai.personalcenter.welfarestamps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.welfarestamps.CommissionCardAdapter;
import com.sysaro.xianmai.bean.coupon.CommissionCardInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.fragment.distribution.RecordLeagueFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

import java.util.ArrayList;
import java.util.List;

public class CommissionCardFragment extends BaseOfFragment {
    /**
     * Host activity captured in onAttach; setLoadData uses it for the base URL, the endpoint
     * string and as the context of getKeep, so requests need the fragment attached.
     */
    public FragmentActivity main;
    /**
     * 是否刷新中
     */
    private boolean isLoadMore;
    /**
     * 根视图
     */
    private View rootView;
    /**
     * Status sent with every request; onCreate replaces it with the "status" argument set by
     * newInstance, so it stays "1" only when there are no arguments.
     */
    String status = "1";
    @ViewInject(R.id.categoryLeagueAdd)
    private LinearLayout categoryLeagueAdd;
    @ViewInject(R.id.listView)
    private RecyclerView listView;
    @ViewInject(R.id.refresh_view)
    private SmartRefreshLayout refresh_view;
    CommissionCardAdapter adapter;
    /**
     * True for a refresh that replaces the list, false for a load-more that appends; it is read
     * again when the reply arrives, not captured per request.
     */
    Boolean pulldown = true;//是否刷新
    /**
     * Set after each parsed reply to the list size, plus one when the last page was non-empty, so
     * total > size means another page may exist.
     */
    int total = 0;
    /**
     * Next page number to request: reset to 0 on refresh and raised by one for each non-empty
     * page, so pages go 0, 1, 2 and on.
     */
    int limit = 0;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    List<CommissionCardInfo> orderFormInfos = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        this.main = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化视图
        if (rootView != null) {
            // 移除parent中已经存在的rootView
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A cached root view is reused when the view is recreated; it must be detached from
            // its previous parent first, because a view can belong to only one parent.
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflation, injection and initialize run only on the first creation, so listeners and
            // the adapter are not set up twice.
            rootView = inflater.inflate(R.layout.fragment_commissioncard, container, false);
            ViewUtils.inject(this, rootView);
            initialize();
        }
        // Runs on every view creation, so coming back to this page reloads from page 0 through
        // onRefresh.
        refresh_view.autoRefresh();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void initialize() {
        // The empty-state view starts hidden; setLayer shows it when a reply leaves the list
        // empty.
        categoryLeagueAdd.setVisibility(View.GONE);
        initRefresh();
        initListView();
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        adapter = new CommissionCardAdapter(getActivity(), orderFormInfos, this);
        listView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
    }

    /**
     * @param status 1可用，0已失效
     */
    public static CommissionCardFragment newInstance(String status) {
        CommissionCardFragment fragment = new CommissionCardFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化刷新比控件
     */
    private void initRefresh() {
        // Load-more stays off until setLayer sees that another page may exist, and auto load-more
        // is off so it fires only from the user's pull.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pulldown = false;
                setLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pulldown = true;
                setLoadData();
            }
        });
    }

    /**
     * Ends both refresh and load-more indicators and rebuilds the paging UI; it is called from the
     * reply callbacks and from Failure so the gesture does not stay open.
     */
    public void setLayer() {
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        Boolean isload = true;
        // Example: a refresh returning 10 items gives size 10 and total 11, so load-more turns on;
        // a later empty page gives total 10 and size 10, so load-more turns off and
        // setShowLoadAll(true) is passed.
        if (total > orderFormInfos.size()) {
            isload = true;
        } else {
            isload = false;
        }
        refresh_view.setEnableLoadMore(isload);
        adapter.setShowLoadAll(!isload);
        if (orderFormInfos.size() > 0) {
            categoryLeagueAdd.setVisibility(View.GONE);
        } else {
            categoryLeagueAdd.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears first on a refresh, even when the new page is null, then appends. The page counter
     * advances only for a non-empty page, so after an empty reply the next load-more asks for the
     * same page number again.
     */
    public void analysisContent(List<CommissionCardInfo> list, Boolean pulldown) {
        if (pulldown) {
            orderFormInfos.clear();
        }
        if (list != null) {
            if (list.size() > 0) {
                limit++;
            }
            orderFormInfos.addAll(list);
        }
    }

    public void setLoadData() {
        // Resetting here, before the request is sent, means a refresh always asks for page 0 even
        // after later pages were loaded.
        if (pulldown) {
            limit = 0;
        }
        String url = ((MyApplication) main.getApplicationContext()).getURL() +
                main.getString(R.string.Port_BrokerageCard);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("status", status + "");
        params.put("page", limit + "");
        //若查询佣金券，需传bigwheel_id,值为0
        params.put("bigwheel_id", "0");

        // The 0 passed here matches the only case handled in Success.
        getKeep(null, url, params, 0, null, main);
    }

    @Override
    public void Failure(Message msg, int statusCode, Throwable error, Object[] args) {
        super.Failure(msg, statusCode, error, args);
        // The dialog appears only when the error carries a non-empty message; setLayer runs either
        // way so the indicators close.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
        }
        setLayer();
    }

    @Override
    public void Success(Message msg, int statusCode, String content, Object[] args) {
        switch (statusCode) {
            case 0://获取信息
                GsonStatic.parserArrayAndCheckCode(getActivity(), gson, content, CommissionCardInfo.class, new GsonStatic.SimpleSucceedCallBack<List<CommissionCardInfo>>() {
                    @Override
                    public void onSuceed(List<CommissionCardInfo> orderFormInfos) {
                        // The callback parameter shadows the list field, which is reached through
                        // CommissionCardFragment.this; the +1 after a non-empty page is what lets
                        // setLayer enable load-more.
                        analysisContent(orderFormInfos, pulldown);
                        if (orderFormInfos == null || orderFormInfos.size() == 0) {
                            total = CommissionCardFragment.this.orderFormInfos.size();
                        } else {
                            total = CommissionCardFragment.this.orderFormInfos.size() + 1;
                        }
                        setLayer();

                    }

                    @Override
                    public void onComplete() {
                        setLayer();
                    }
                });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 triggers a full reload from page 0; the result code and data are not
        // inspected.
        switch (requestCode) {
            case 10:
                refresh_view.autoRefresh();
                break;
        }
    }

    public RecordLeagueFragment.RefreshListener refreshListener;


}
