/*
 * Shows the user's coupons of one status as a pull-to-refresh, paged list. A refresh or load-more
 * gesture sets pulldown and calls setLoadData, which posts the token, page counter and status
 * through getKeep. Success parses a MyCouponInfo object, takes its coupon_list and merges it
 * through analysisContent into orderFormInfos, the list the adapter shares. setLayer then closes
 * the gesture, enables load-more only when another page may exist and toggles the empty view.
 * refreshListener holds a listener whose onRefresh reloads the list, so whatever holds that field
 * can ask for a refresh.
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
import com.sysaro.xianmai.adapter.welfarestamps.CouponAdapter;
import com.sysaro.xianmai.bean.coupon.CouponInfo;
import com.sysaro.xianmai.bean.coupon.MyCouponInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.fragment.distribution.RecordLeagueFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseOfFragment {
    /**
     * Host activity from onAttach, used by setLoadData for the base URL, the Port_Coupon_List path
     * and as the context of getKeep.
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
     * Replaced in onCreate by the "status" argument from newInstance whenever arguments exist.
     */
    String status = "1"; //可使用1，(已失效以及已使用：0现在都归为已失效)
    @ViewInject(R.id.categoryLeagueAdd)
    private LinearLayout categoryLeagueAdd;
    @ViewInject(R.id.listView)
    private RecyclerView listView;
    @ViewInject(R.id.refresh_view)
    private SmartRefreshLayout refresh_view;
    CouponAdapter adapter;
    /**
     * Read when the reply arrives to choose between replacing and appending, so it is not fixed
     * per request.
     */
    Boolean pulldown = true;//是否刷新
    /**
     * Bound taken from the reply: the list size plus one after a non-empty page, and equal to the
     * size after an empty one; setLayer compares it with the list size.
     */
    int total = 0;
    /**
     * Page number sent next: 0 after a refresh, raised by one for each non-empty page.
     */
    int limit = 0;
    /**
     * The same instance the adapter was given; it is only cleared and refilled, never reassigned.
     */
    List<CouponInfo> orderFormInfos = new ArrayList<>();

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
            // Reusing the cached root requires detaching it from the old container first, since a
            // view can have only one parent.
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflation, injection and initialize run once; later view creations skip them.
            rootView = inflater.inflate(R.layout.fragment_coupon, container, false);
            ViewUtils.inject(this, rootView);
            initialize();
        }
        // Each view creation starts a refresh, which reloads from page 0.
        refresh_view.autoRefresh();
        // Registered again on each view creation; its onRefresh calls the same autoRefresh, which
        // goes through the refresh layout's onRefresh and so resets to page 0.
        setOnRefreshListener(new RecordLeagueFragment.RefreshListener() {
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

    /**
     * 初始化列表
     */
    private void initListView() {
        adapter = new CouponAdapter(getActivity(), orderFormInfos, this);
        listView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
    }

    /**
     * @param status 1可用，0已失效
     */
    public static CouponFragment newInstance(String status) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化刷新比控件
     */
    private void initRefresh() {
        // Load-more starts off and is turned on by setLayer only after a non-empty page; auto
        // load-more stays off.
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
     * Called from every overridden reply callback and from Failure, so the refresh and load-more
     * indicators close whatever the outcome.
     */
    public void setLayer() {
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        Boolean isload = true;
        // Example: a first page of 8 gives size 8 and total 9, so load-more turns on and
        // setShowLoadAll(false) is passed; a later empty page leaves size 8 and total 8, so
        // load-more turns off and setShowLoadAll(true) is passed.
        if (total > orderFormInfos.size()) {
            isload = true;
        } else {
            isload = false;
        }
        refresh_view.setEnableLoadMore(isload);
        adapter.setShowLoadAll(!isload);
        // The empty view shows only when the list is still empty after the merge.
        if (orderFormInfos.size() > 0) {
            categoryLeagueAdd.setVisibility(View.GONE);
        } else {
            categoryLeagueAdd.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public void setLoadData() {
        if (pulldown) {
            // Reset before sending, so a refresh always asks for page 0.
            limit = 0;
        }
        String url = ((MyApplication) main.getApplicationContext()).getURL() +
                main.getString(R.string.Port_Coupon_List);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page", limit + "");
        params.put("status", status);     //可使用1，(已失效以及已使用：0现在都归为已失效)

        // The 0 here matches the single case handled in Success.
        getKeep(null, url, params, 0, null, main);
    }

    @Override
    public void Failure(Message msg, int statusCode, Throwable error, Object[] args) {
        super.Failure(msg, statusCode, error, args);
        // A dialog is shown only for an error with a non-empty message; setLayer still runs so the
        // gesture ends.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
        }
        setLayer();
    }


    @Override
    public void Success(Message msg, int statusCode, String content, Object[] args) {
        switch (statusCode) {
            case 0://获取信息
                // The reply is parsed as a single MyCouponInfo object, and the coupons are taken
                // from its coupon_list.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, MyCouponInfo.class, new GsonStatic.SimpleSucceedCallBack<MyCouponInfo>() {
                    @Override
                    public void onSuceed(MyCouponInfo orderFormInfos) {
                        // The parameter named orderFormInfos is the parsed MyCouponInfo; it
                        // shadows the list field, which is reached through CouponFragment.this.
                        List<CouponInfo> coupon_list = orderFormInfos.getCoupon_list();
                        analysisContent(coupon_list, pulldown);
                        // A null or empty page sets total to the current size, which turns
                        // load-more off; a non-empty page sets it one higher, which turns it on.
                        if (coupon_list == null || coupon_list.size() == 0) {
                            total = CouponFragment.this.orderFormInfos.size();
                        } else {
                            total = CouponFragment.this.orderFormInfos.size() + 1;
                        }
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
     * On a refresh the list is cleared even when the new page is null. limit advances only for a
     * non-empty page, so after an empty reply the next load-more requests the same page number.
     */
    public void analysisContent(List<CouponInfo> list, Boolean pulldown) {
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 reloads from page 0; the result code and data are not read.
        switch (requestCode) {
            case 10:
                refresh_view.autoRefresh();
                break;
        }
    }


    public RecordLeagueFragment.RefreshListener refreshListener;
    /**
     * Stores the listener that onCreateView registers; whatever holds refreshListener can call its
     * onRefresh to reload the list.
     */
    public void setOnRefreshListener(RecordLeagueFragment.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener {
        public void onRefresh();
    }
}
