/*
 * Shows a paged income list for the type passed to newInstance. Each onCreateView calls
 * autoRefresh, which runs setLoadData for the first 20 rows under request code 0. A pull up runs
 * setLoadUpData for the next offset under code 1. Success uses that code to either replace or
 * extend the shared mList, then gives it to the adapter. A page shorter than 20 adds an all-loaded
 * footer and turns load-more off. A full page removes the footer and turns load-more back on.
 */
package com.sysaro.xianmai.personalcenter;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.DistributionInComeAdapter;
import com.sysaro.xianmai.bean.personalcenter.DistributionIncomeListInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

import java.util.ArrayList;
import java.util.List;

public class DistributionFragment extends BaseOfFragment {
    @BindView(R.id.mFamiliarRv)
    FamiliarRecyclerView mFamiliarRv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.tv_incoming)
    TextView tvIncoming;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;


    private View rootView;
    /**
     * Set from the request code at the start of Success. onSuceed reads it to choose between
     * clearing mList and appending to it.
     */
    private boolean isLoadMore;

    /**
     * The list type sent with each request. It stays "0" when the fragment was built without
     * arguments.
     */
    String type = "0";
    DistributionInComeAdapter mAdapter;
    /**
     * Non-null only while the all-loaded footer is attached. This stops the footer from being
     * added twice or removed when it is absent.
     */
    View footer;

    /**
     * Counts load-more pages. setLoadUpData multiplies it by the page size of 20 to get the
     * offset, so after three increments offset=60.
     */
    int loadMoreNum = 0;
    /**
     * Rows gathered across pages. A refresh clears it, and load-more pages append to it. The
     * adapter gets this same list through setNewData.
     */
    List<DistributionIncomeListInfo.ListBean> mList = new ArrayList<>();

    /**
     * Stored by setOnRefreshListener. onCreateView installs one whose onRefresh calls autoRefresh,
     * so whoever holds refreshListener can reload page one.
     */
    public interface RefreshListener {
        void onRefresh( );
    }

    public DistributionFragment() {
        // Required empty public constructor
    }

    /**
     * The type goes into the arguments bundle, so it is still available when the system recreates
     * the fragment, and onCreate reads it back.
     */
    public static DistributionFragment newInstance(String type) {
        DistributionFragment fragment = new DistributionFragment();
        Bundle args = new Bundle();
        args.putString("type", type);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and bound only the first time. On later calls the cached tree is
        // detached from its old parent before it is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_distribution, container, false);
            ButterKnife.bind(this, rootView);
            initialize();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // This runs on every onCreateView, including when the view is reused, so coming back to
        // the fragment reloads the first page.
        refreshView.autoRefresh(); //刷新数据
        // Each call replaces the listener registered before it.
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {

                refreshView.autoRefresh(); //刷新数据
            }
        });
        return rootView;
    }


    /**
     * 初始化控件
     */
    private void initialize() {
        initRefresh();
        initListView();
    }

    /**
     * 初始化下拉刷新和上拉加载
     */
    private void initRefresh() {
        // Load-more starts off. Success turns it on only after a page comes back with 20 rows.
        refreshView.setEnableLoadMore(false);
        refreshView.setEnableAutoLoadMore(false);

        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setLoadUpData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setLoadData();
            }
        });
    }

    private void initListView() {
        mAdapter = new DistributionInComeAdapter(getContext());
        mFamiliarRv.setAdapter(mAdapter);
    }

    /**
     * Loads the first page. Resetting loadMoreNum to 0 makes the next load-more ask for offset 20.
     */
    private void setLoadData() {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_Sender_Income_list);
        AbRequestParams p = new AbRequestParams();
        p.put("token", Account.getToken());
        p.put("type", type);
        loadMoreNum = 0;
        p.put("offset", "0");
        p.put("take", "20");
        // Code 0 tells Success this was a refresh, so mList is cleared before the new rows go in.
        getKeep(null, url, p, 0, null, getActivity());
    }

    private void setLoadUpData() {
        // The counter advances with every load-more request.
        loadMoreNum++;//是上拉加载
        // Right after a refresh, the first load-more raises loadMoreNum from 0 to 1, so it asks
        // for offset 20 with take 20.
        int offset = loadMoreNum * 20;
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_Sender_Income_list);
        AbRequestParams p = new AbRequestParams();
        p.put("token", Account.getToken());
        p.put("type", type);
        p.put("offset", "" + offset);
        p.put("take", "20");
        // Code 1 tells Success to append this page to mList.
        getKeep(null, url, p, 1, null, getActivity());
    }

    @Override
    public void Success(Message msg, int api, String result, Object[] _param) {
        // Replies with any other request code are ignored.
        if (api == 0 || api == 1) {  //0 下拉刷新，1上拉加载
            if (api == 0) {
                isLoadMore = false;
            } else if (api == 1) {
                isLoadMore = true;
            }
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, DistributionIncomeListInfo.class, new GsonStatic.SimpleSucceedCallBack<DistributionIncomeListInfo>() {
                @Override
                public void onSuceed(DistributionIncomeListInfo info) {
                    if (null == info) {
                        return;
                    }
                    if (!isLoadMore) {
                        mList.clear();
                    }
                    // The estimated income label is updated on both refresh and load-more replies.
                    tvIncoming.setText("预估收益￥" + info.getEstimate_income());
                    if (info.getList() != null) {
                        mList.addAll(info.getList());
                        // This checks the combined list, not just the latest page. An empty
                        // load-more page after earlier rows keeps the list visible.
                        if (mList.isEmpty()) {
                            mFamiliarRv.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mFamiliarRv.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            mAdapter.setNewData(mList);
                        }
                        refreshView.finishRefresh();
                        refreshView.finishLoadMore();
                        // The size of the page just received decides the end of the data. With 20
                        // rows, load-more stays on. With 7 rows, the footer is added once and
                        // load-more is turned off.
                        if (info.getList().size() < 20) {
                            if (footer == null) {
                                footer = LayoutInflater.from(getActivity()).inflate(R.layout.item_mytask_load_all, mFamiliarRv, false);
                                mAdapter.addFooterView(footer, -1, 1);
                            }
                            refreshView.setEnableLoadMore(false);
                        } else {
                            if (footer != null) {
                                mAdapter.removeFooterView(footer);
                                footer = null;
                            }
                            refreshView.setEnableLoadMore(true);
                        }

                        // The adapter is redrawn after the footer changes, so the footer state
                        // matches the rows.
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(int status) {
                    // A reply with an error status or unparsable JSON ends the refresh and turns
                    // load-more off until a later full page turns it back on.
                    refreshView.finishRefresh();
                    refreshView.setEnableLoadMore(false);
                }

                @Override
                public void onJsonParserFail() {
                    refreshView.finishRefresh();
                    refreshView.setEnableLoadMore(false);
                }

                @Override
                public void onComplete() {
                    refreshView.finishRefresh();
                    refreshView.finishLoadMore();
                }

                @Override
                public boolean isAutoShowError() {
                    return false;
                }
            });

        }

    }

    @Override
    public void Failure(Message msg, int api, Throwable errType, Object[] _param) {
        // Network failures for either request code stop both the refresh and the load-more
        // indicators, so neither stays spinning.
        if (api == 0 || api == 1) {  //0 下拉刷新，1上拉加载
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tree is detached here so that the next onCreateView can hand the cached rootView to
        // a new container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    public RefreshListener refreshListener;

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
