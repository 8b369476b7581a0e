/*
 * Shows one category's goods as a pull-to-refresh, paged vertical list. onCreate reads the
 * category bean from the arguments, and onCreateView inflates the layout once and wires the
 * refresh layout, whose automatic refresh calls setLoadData to request a page with flag 0. Success
 * parses the reply, analysisContent replaces or appends items depending on pulldown and advances
 * the page, and setLayer stops the spinners and enables load-more only while more items may exist.
 * An activity result code of 1 reruns the refresh through refreshListener.
 */
package com.sysaro.xianmai.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.sysaro.xianmai.adapter.HomeCategoryAdapter;
import com.sysaro.xianmai.bean.GoodBean;
import com.sysaro.xianmai.bean.HomeCategory;
import com.sysaro.xianmai.bean.ShopGoodBean;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

import java.util.ArrayList;
import java.util.List;

public class HomeCategoryFragment extends BaseOfFragment
        implements View.OnClickListener {
    /**
     * Set in onAttach and used to build the request URL and pass a context to getKeep.
     */
    public FragmentActivity main;
    private View rootView; // 缓存Fragment view
    HomeCategory.HomeCategoryBean homeCategoryBean;

    private int cid_level;
    private int cid;

    int total = 0;//列表的总数量
    /**
     * Despite its name this is the next page number to fetch; it starts at 1 and only moves
     * forward on a non-empty page.
     */
    int limit = 1;//当前页码


    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;
    @BindView(R.id.listView)
    RecyclerView listView;
    HomeCategoryAdapter adapter;

    List<ShopGoodBean> shopGoodBeans = new ArrayList<ShopGoodBean>();
    /**
     * True means a refresh that replaces the list from page 1; false means a load-more that
     * appends.
     */
    Boolean pulldown = true;

    @Override
    public void onAttach(Activity activity) {//  碎片和活动建立关联时被调用
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across view recreation, so initialize runs only on the first inflate
        // and the list and its data survive.
        if (rootView != null) {//每次切换 都会判断，view是否实例话了。若已实例化了，每次加载本页面时，都直接指向之前实例化的对象
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // A View can have only one parent, so the cached view must be detached from its
                // old container before it is returned to be added again.
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
            // Binding must come before initialize, because initRefresh and initListView use the
            // bound refresh_view and listView.
            ButterKnife.bind(this, rootView);
            initialize();
        }
        return rootView;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the arguments have no bean under this key, cid_level and cid stay 0 and the
            // request omits both filters.
            homeCategoryBean = (HomeCategory.HomeCategoryBean) getArguments().getSerializable("tag");
            if (homeCategoryBean != null) {
                cid_level = homeCategoryBean.getLevel();
                cid = homeCategoryBean.getCategory_id();
            }
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void initialize() {
        initRefresh();
        initListView();
    }

    private void initRefresh() {
        // Load-more stays off until setLayer sees that more items may exist.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pulldown = false;
                setLoadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pulldown = true;
                setLoadData();
            }
        });
        // Starts the first load: the refresh animation calls onRefresh, which sets pulldown and
        // fetches page 1.
        refresh_view.autoRefresh();
        // Registers the listener that onActivityResult calls, so a later result reruns this same
        // auto refresh.
        setOnRefreshListener(() -> {
            refresh_view.autoRefresh();
        });
    }

    private void initListView() {
        // The adapter gets the same list object that analysisContent changes, so new items show
        // once notifyDataSetChanged runs.
        adapter = new HomeCategoryAdapter(getActivity(), shopGoodBeans, this);
        listView.setAdapter(adapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayout);
    }

    //重载内容
    public void setLoadData() {
        if (pulldown) {
            limit = 1;
        }
        // Joins the base URL from the application with the goods endpoint string resource.
        String url = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_appHome_goods_v6);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // A level or id of 0 or below is left out of the parameters.
        if (cid_level > 0) {
            params.put("cid_level", String.valueOf(cid_level));
        }
        if (cid > 0) {
            params.put("cid", String.valueOf(cid));
        }
        params.put("page", String.valueOf(limit));
        params.put("pagesize", "10");
        // Flag 0 is the value Success checks before parsing the reply as a goods page.
        getKeep(null, url, params, 0, null, main);
    }

    //完成加载内容
    public void setLayer() {
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        // total is set in Success to one more than the list size after a non-empty page, so
        // load-more stays on; e.g. 10 items give total 11, 11 > 10 is true. After an empty page
        // total equals the size, 10 > 10 is false, load-more turns off and the adapter is told
        // everything is loaded.
        boolean loadmore = total > shopGoodBeans.size();
        refresh_view.setEnableLoadMore(loadmore);
        if (adapter != null) {
            adapter.setShowLoadAll(!loadmore);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void Failure(Message msg, int flag, Throwable error, Object[] params) {
        // The message is shown only when present, but setLayer always runs so the refresh and
        // load-more spinners stop.
        if (error != null) {
            if (!TextUtils.isEmpty(error.getMessage())) {
                MyDialog.popupToast2(getActivity(), error.getMessage(), 2000);
            }
        }
        setLayer();
    }

    @Override
    public void Success(Message msg, int flag, String content, Object[] params) {
        if (flag == 0) {
            // The reply can arrive after the fragment has left its activity; returning here avoids
            // using getActivity and the views once it is detached.
            if (!isAdded())
                return;
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, GoodBean.class, new GsonStatic.SimpleSucceedCallBack<GoodBean>() {
                @Override
                public void onSuceed(GoodBean result) {
                    analysisContent(result.getList());
                    if (result.getList().size() == 0) {
                        total = shopGoodBeans.size();
                    } else {
                        total = shopGoodBeans.size() + 1;
                    }
                    setLayer();
                }

                @Override
                public void onFail(int result) {
                    super.onFail(result);
                    // A reply that fails its code check still ends the spinners.
                    setLayer();
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    public void analysisContent(List<ShopGoodBean> result) {
        //解析返回的数据
        if (result != null) {
            // The page advances only when items came back, so limit always names the next page to
            // ask for.
            if (result.size() > 0)
                limit++;
            // Clearing happens only after the null check, so a null result leaves the old items in
            // place even on a refresh.
            if (pulldown)
                shopGoodBeans.clear();
            shopGoodBeans.addAll(result);
        }
    }

    @Override
    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers the reload; refreshListener is null if the view was never
        // created, so the check skips it then.
        if (resultCode == 1) {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    public RefreshListener refreshListener;

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Callback with a single method, used here to rerun the list refresh from onActivityResult.
     */
    public interface RefreshListener {

        void onRefresh();
    }
}
