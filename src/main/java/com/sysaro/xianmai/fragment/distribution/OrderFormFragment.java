/*
 * Shows a paged list of distribution orders for one status in a pull-to-refresh RecyclerView. Each
 * refresh or load-more runs setLoadData, which posts the token, a page counter and the status
 * through the base class's getKeep. Success parses the reply, analysisContent merges the rows into
 * the shared orderFormInfos list, and setLayer stops the spinners and decides whether another page
 * may load. The fields pulldown, limit and total carry paging state between these calls, so a
 * reply is merged according to the pulldown value current when it arrives. Returning from the
 * share screen with request code 10 reloads the list from the first page.
 */
package com.sysaro.xianmai.fragment.distribution;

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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.OrderFormAdapter;
import com.sysaro.xianmai.bean.distribution.MyOrderFormInfo;
import com.sysaro.xianmai.bean.distribution.OrderFormInfo;
import com.sysaro.xianmai.distribution.AllShopGoodsActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

import java.util.ArrayList;
import java.util.List;

/**
 *  分销 -订单
 */
public class OrderFormFragment extends BaseOfFragment {
    /**
     * Host activity saved in onAttach; setLoadData reads the base URL and endpoint string through
     * it, so it must not run before the fragment is attached.
     */
    public FragmentActivity main;
    @ViewInject(R.id.listView)
    private RecyclerView listView;
    @ViewInject(R.id.refresh_view)
    private SmartRefreshLayout refresh_view;
    @ViewInject(R.id.categoryLeagueAdd)
    private LinearLayout categoryLeagueAdd;

    OrderFormAdapter adapter;
    private boolean isLoadMore;

    /**
     * Set in onCreateView to restart the refresh animation; onActivityResult fires it.
     */
    public interface RefreshListener {
        void onRefresh();
    }
    public RefreshListener refreshListener;

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onAttach(Activity activity) {
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }
    /**
     * Order status sent with every request; stays "-1" unless newInstance supplied arguments.
     */
    String status="-1";
    /**
     * True for a pull-down refresh that replaces the list, false for a load-more that appends to
     * it.
     */
    Boolean pulldown = true;
    /**
     * Set in onSuceed to one more than the list size after a non-empty page and equal to it after
     * an empty one, so setLayer enables load-more only while the last page had rows.
     */
    int total = 0;
    /**
     * Page counter sent as the "limit" parameter; reset to 0 on pull-down and raised by one for
     * each non-empty page analysisContent receives.
     */
    int limit = 0;
    List<OrderFormInfo> orderFormInfos = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
             status = getArguments().getString("status");
        }
    }
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached rootView is reused when the view is recreated, so it is first detached from
        // its old parent; Android refuses to add a view that already has one.
        if(rootView!=null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        else {
            rootView = inflater.inflate(R.layout.fragment_distributionorderform, container, false);
            ViewUtils.inject(this, rootView);

            initialize();
        }
        // Starting the refresh animation fires onRefresh in the OnRefreshLoadMoreListener, so the
        // first page loads each time the view is created.
        refresh_view.autoRefresh();
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refresh_view.autoRefresh();
            }
        });
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
    }


    public void initialize() {

        categoryLeagueAdd.setVisibility(View.GONE);
        initRefresh();
        initListView();
    }

    private void initListView() {
        // The adapter holds the same orderFormInfos list that analysisContent fills, so
        // notifyDataSetChanged in setLayer is enough to show new rows.
        adapter = new OrderFormAdapter(getActivity(), orderFormInfos,OrderFormFragment.this);
        listView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
    }
    /**
     * Stores the status in the arguments bundle, which onCreate reads back, so the status survives
     * the fragment being recreated.
     */
    public  static OrderFormFragment newInstance(String status) {
        OrderFormFragment newFragment = new OrderFormFragment();

        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    private void initRefresh() {
        // Load-more starts disabled; setLayer turns it on once a reply shows another page may
        // exist.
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
     * Runs after every reply, success or failure. Example: a first page of 10 rows gives total 11,
     * so load-more is on and "load all" hidden; a later empty page leaves 10 rows with total 10,
     * turning load-more off and "load all" on.
     */
    public void setLayer() {
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        refresh_view.setEnableLoadMore(total > orderFormInfos.size());
        adapter.setShowLoadAll(!(total > orderFormInfos.size()));
        if (orderFormInfos.size() > 0)
            categoryLeagueAdd.setVisibility(View.GONE);
        else
            categoryLeagueAdd.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void setLoadData() {
        // A pull-down restarts from page 0; load-more keeps the counter analysisContent advanced.
        if (pulldown)
            limit = 0;
        String url = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_MyOrder);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("limit", limit + "");
        // action "2" marks a first-page refresh and "1" a next-page request.
        if (pulldown)
            params.put("action", "2");
        else
            params.put("action", "1");
        params.put("status", status);
        getKeep(null, url, params, 0, null, main);

    }

    @Override
    public void Failure(Message msg, int type, Throwable error, Object[] temp) {
        super.Failure(msg, type, error, temp);
        // The dialog appears only when the error carries text; setLayer runs either way so the
        // spinner stops.
        if (error != null && !TextUtils.isEmpty(error.getMessage()))
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
        setLayer();
    }

    @Override
    public void Success(Message msg, int type, String content, Object[] temp) {
        // Only type 0 is handled, the request type setLoadData passes to getKeep.
        if (type == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, MyOrderFormInfo.class,
                    new GsonStatic.SimpleSucceedCallBack<MyOrderFormInfo>() {
                        @Override
                        public void onSuceed(MyOrderFormInfo myLeagueInfo) {
                            List<OrderFormInfo> listLeague = myLeagueInfo.getTasks();
                            // analysisContent must run before total is computed, since total is
                            // based on the merged list size.
                            analysisContent(listLeague, pulldown);
                            if (listLeague == null || listLeague.size() == 0)
                                total = orderFormInfos.size();
                            else
                                total = orderFormInfos.size() + 1;
                            setLayer();
                        }

                        @Override
                        public void onFail(int code) {
                            setLayer();
                        }

                        @Override
                        public void onJsonParserFail() {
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
     * 解析内容
     */
    public void analysisContent(List<OrderFormInfo> info, Boolean pulldown) {
        // A null page leaves list and counter untouched; an empty page adds nothing and does not
        // advance limit, so the next load-more asks for the same page again.
        if (pulldown)
            orderFormInfos.clear();
        if (info != null) {
            if (info.size() > 0)
                limit++;
            orderFormInfos.addAll(info);
        }
    }

    @OnClick({R.id.share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                Intent intent = new Intent();
                intent.setClass(getActivity(), AllShopGoodsActivity.class);
                // Request code 10 is what onActivityResult checks to reload the orders when this
                // screen returns, whatever its result code.
                startActivityForResult(intent, 10);


                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (refreshListener != null)
                refreshListener.onRefresh();
        }
    }
}
