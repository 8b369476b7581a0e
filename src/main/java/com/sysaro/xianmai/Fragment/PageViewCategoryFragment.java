/*
 * Shows a paged list of category view records for the current account, with pull-to-refresh and
 * load-more. onCreateView inflates the layout only once and reuses it afterwards. initView sets
 * the adapter and listener and triggers an automatic refresh, which leads to initData sending the
 * token and page number through the inherited getKeep. Success parses the reply into
 * PageViewCategoryInfo, merges its list into mList through isMoreLoad, and switches between the
 * empty-state layout and the list. The page counter and the isRefreshDate flag are shared across
 * these calls, and the flag is read when the reply arrives, so it reflects whichever action
 * started last.
 */
package com.sysaro.xianmai.Fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sysaro.xianmai.adapter.PageViewCategoryAdapter;
import com.sysaro.xianmai.bean.PageViewCategoryInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class PageViewCategoryFragment extends BaseOfFragment {


    /**
     * Cached so later calls to onCreateView return the same inflated tree instead of inflating
     * again.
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
    /**
     * Next page to request: it starts at 1, is reset to 1 on refresh, and advances only when a
     * reply carries items.
     */
    int page = 1;
    PageViewCategoryAdapter mAdapter;
    List<PageViewCategoryInfo.ListBean> mList = new ArrayList<>();
    /**
     * True when the latest action was a refresh; it decides both resetting page here and clearing
     * mList when the reply arrives.
     */
    boolean isRefreshDate = true;

    public static PageViewCategoryFragment newInstance() {
        PageViewCategoryFragment fragment = new PageViewCategoryFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached view may still be attached to its previous parent, and Android refuses to add a
        // child that already has one, so it is detached first; binding and initView run only on
        // first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_pageview_category, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    private void initView() {
        mAdapter = new PageViewCategoryAdapter(getActivity());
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
        // autoRefresh fires onRefresh, so the first page loads without any user gesture.
        smartRefreshLayout.autoRefresh();
    }

    private void initData() {
        // Load-more keeps the current page, which isMoreLoad has already moved one past the last
        // page that returned items.
        if (isRefreshDate) {
            page = 1;
        }

        String url = ((MyApplication) getActivity().getApplicationContext()).getURL()
                + "league/myLeagueCatagoryViewList";
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page", page + "");
        getKeep(null, url, params, 0, null, getActivity());

    }

    /**
     * Example: a refresh returning 10 items clears mList, holds 10 and moves page from 1 to 2; a
     * load-more returning 10 more asks for page 2, giving 20 items and page 3; an empty list adds
     * nothing and leaves page at 3, so the next load-more asks for page 3 again.
     */
    private void isMoreLoad(List<PageViewCategoryInfo.ListBean> list, Boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        if (list != null) {
            if (list.size() > 0)
                page++;
            mList.addAll(list);
        }
    }

    @Override
    public void Success(Message message, int requestCode, String json, Object[] type) {

       // The JSON is parsed and its code checked, and exactly one of the three callbacks below
       // handles the outcome.
       GsonStatic.parserObjectAndCheckCode(getActivity(), gson, json,
                PageViewCategoryInfo.class, new GsonStatic.SimpleSucceedCallBack<PageViewCategoryInfo>() {
                    @Override
                    public void onSuceed(PageViewCategoryInfo data) {
                        if (data == null) return;
                        isMoreLoad(data.getList(),isRefreshDate);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // The whole accumulated list, not just the new page, goes to the adapter;
                        // if nothing has been gathered, the default layout with its tv_go_on link
                        // is shown instead.
                        if(mList.isEmpty()){
                            rlDefault.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else{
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
        // A failed request gets the same handling as a failed reply.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        rlDefault.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_go_on)
    public void onViewClicked(View view) {
        // tv_go_on is the only bound click id, so this switch has a single case.
        switch (view.getId()) {
            case R.id.tv_go_on:
                /** 去提交申请页面 */
                OtherStatic.gotoCooperation(getActivity());
                break;
        }
    }


}
