/*
 * Shows a paged list of single product view records for the current account, using the same
 * refresh and load-more flow as the category list. The layout is inflated and bound once and then
 * reused. initView wires the adapter and the refresh listener and starts an automatic refresh, and
 * each refresh or load-more calls initData, which posts the token and page through getKeep.
 * Success parses the reply as a JSON array of PageViewSingleInfo, adds it to mList through
 * isMoreLoad, and chooses between the default layout and the list. page and isRefreshDate are
 * shared by the request and reply sides, so the flag in force when a reply arrives is whichever
 * action started last.
 */
package com.sysaro.xianmai.Fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.PageViewSingleAdapter;
import com.sysaro.xianmai.bean.PageViewSingleInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class PageViewSingleFragment extends BaseOfFragment {
    /**
     * Kept across view recreations so the same inflated tree, with its bindings and loaded data,
     * is returned again.
     */
    View rootView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_go_on)
    TextView tvGoOn;
    @BindView(R.id.rl_default)
    RelativeLayout rlDefault;
    @BindView(R.id.recyclerView)
    FamiliarRecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_rv)
    LinearLayout ll_rv;
    /**
     * Page to send on the next request; a refresh resets it to 1 and only a reply with at least
     * one item moves it forward.
     */
    int page = 1;
    PageViewSingleAdapter mAdapter;
    List<PageViewSingleInfo> mList = new ArrayList<>();
    /**
     * Set by the listener before each load; it resets page in initData and, later, clears mList in
     * isMoreLoad.
     */
    boolean isRefreshDate = true;

    public static PageViewSingleFragment newInstance() {
        PageViewSingleFragment fragment = new PageViewSingleFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If the cached view still sits in an old parent it must be removed before being returned,
        // since Android refuses to add a child that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_pageview_single, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    private void initView() {
        mAdapter = new PageViewSingleAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setEnableAutoLoadMore(true); //设置是否启用列表惯性滑动到底部时自动加载更多
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefreshDate = false;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefreshDate = true;
                initData();
            }
        });
        // Calling autoRefresh fires onRefresh, which performs the first load as if the user had
        // pulled down.
        smartRefreshLayout.autoRefresh();
    }

    private void initData() {
        // On load-more the page from the last successful reply is reused, because isMoreLoad
        // advanced it already.
        if (isRefreshDate) {
            page = 1;
        }

        String url = ((MyApplication) getActivity().getApplicationContext()).getURL()
                + "league/myLeagueProductViewList";
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page", page + "");
        getKeep(null, url, params, 0, null, getActivity());
    }

    /**
     * Example: a refresh returning 5 items leaves mList at 5 and page at 2; a load-more returning
     * 0 items keeps 5 and page 2, so the next load-more repeats page 2; a null list changes
     * nothing except the clearing a refresh already did.
     */
    private void isMoreLoad(List<PageViewSingleInfo> list, Boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        if (list != null) {
            if (list.size() > 0) {
                page++;
            }
            mList.addAll(list);
        }
    }

    @Override
    public void Success(Message message, int requestCode, String json, Object[] type) {

        // Unlike the category list, the reply body is itself the array, so no wrapper object is
        // unpacked.
        GsonStatic.parserArrayAndCheckCode(getActivity(), gson, json,
                PageViewSingleInfo.class, new GsonStatic.SimpleSucceedCallBack<List<PageViewSingleInfo>>() {
                    @Override
                    public void onSuceed(List<PageViewSingleInfo> data) {
                        if (data == null) return;
                        isMoreLoad(data, isRefreshDate);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // The adapter always receives the full mList, so earlier pages stay
                        // visible after a load-more.
                        if (mList.isEmpty()) {
                            rlDefault.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            rlDefault.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        rlDefault.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onJsonParserFail() {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        rlDefault.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void Failure(Message message, int requestCode, Throwable error, Object[] type) {
        // A network failure is handled just as a failed reply: both indicators stop and the empty
        // state shows.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        rlDefault.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_go_on)
    public void onViewClicked(View view) {
        // Only tv_go_on is bound to this handler, so just one case is needed.
        switch (view.getId()) {
            case R.id.tv_go_on:
                /** 去提交申请页面 */
                OtherStatic.gotoCooperation(getActivity());
                break;
        }
    }
}
