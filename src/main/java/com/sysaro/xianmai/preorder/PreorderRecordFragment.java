/*
 * Shows a pull-to-refresh list of records whose endpoint, request flags and empty text depend on
 * the "status" argument, where "0" is preorder mode. onCreateView inflates the layout only once,
 * then calls autoRefresh, whose refresh callback runs setLoadData. The reply reaches Success or
 * Failure; rows are merged into orderFormInfos by analysisContent, and setLayer stops the spinner,
 * decides whether load-more is allowed and toggles the empty panel. Paging relies on the shared
 * fields pulldown, limit and total.
 */
package com.sysaro.xianmai.preorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.sysaro.xianmai.adapter.preorder.PreorderRecordAdapter;
import com.sysaro.xianmai.bean.preorder.PreorderRecordInfo;
import com.sysaro.xianmai.bean.preorder.PreorderRecordListInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class PreorderRecordFragment extends BaseOfFragment {

    String status = "0";
    String type = "0";

    @ViewInject(R.id.categoryLeagueAdd)
    private LinearLayout categoryLeagueAdd;
    @ViewInject(R.id.addContent)
    private TextView addContent;
    @ViewInject(R.id.add)
    private TextView addButton;

    /**
     * "0".equals also returns false for a null status, so a null status uses the non-preorder
     * mode.
     */
    private boolean isPreorder() {
        return "0".equals(status);
    }

    //=======================================
    // 初始化控件
    //=======================================
    public FragmentActivity main;
    @ViewInject(R.id.listView)
    private RecyclerView listView;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super; setLoadData uses it for the URL and as the callback target.
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key makes getString return null, which replaces the defaults. With a null
        // type, setLayer never shows the empty panel.
        if (getArguments() != null) {
            status = getArguments().getString("status");
            type = getArguments().getString("type");
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A reused view is removed from its old parent first, because a view can have only one
        // parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {    //页面未创建
            rootView = inflater.inflate(R.layout.fragment_preorder_record, container, false); //载入布局
            ViewUtils.inject(this, rootView);
            initialize();
        }
        // Refreshes on every view creation, including when the view is reused.
        refresh_view.autoRefresh();
        // Registers the listener that onActivityResult calls after the channel activity returns.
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

    //======================================
    // 初始化界面
    //======================================
    public void initialize() {
        // Status "1" gets the category wording; any other non-preorder status gets the single-item
        // wording.
        if (isPreorder()) {
            addContent.setText(getString(R.string.Preorder_Record_empty_title) + "\n" + getString(R.string.Preorder_Record_empty_subtitle));
            addButton.setText(R.string.Preorder_Record_goto);
        } else {
            if ("1".equals(status)) {
                addContent.setText("你还未加盟任何类目哦！\n赶紧去加盟类目开店吧~");
            } else {
                addContent.setText("你还未加盟任何单品哦！\n赶紧去加盟单品吧");
            }
        }
        // Hidden until the first setLayer call decides.
        categoryLeagueAdd.setVisibility(View.GONE);
        initRefresh();
        initListView();
    }

    PreorderRecordAdapter adapter;

    private void initListView() {
        // The adapter receives the orderFormInfos list itself, so rows added to it show after
        // notifyDataSetChanged.
        adapter = new PreorderRecordAdapter(getActivity(), orderFormInfos, status, this);
        listView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
    }

    //=======================================
    // 列表刷新
    //=======================================
    @ViewInject(R.id.refresh_view)
    private SmartRefreshLayout refresh_view;

    private void initRefresh() {
        // Load-more stays off until setLayer finds that more data may exist.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Tells setLoadData and analysisContent whether to reset the rows or append to
                // them.
                pulldown = false;
                setLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pulldown = true;
                setLoadData();
            }
        });

    }


    //==========================================
    // 设置刷新
    //==========================================
    public void setLayer() {
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        // Example: after a non-empty page, total is size + 1, so load-more is enabled. After an
        // empty page, total equals size, so load-more is disabled and the adapter shows load-all.
        boolean b = total > orderFormInfos.size();
        refresh_view.setEnableLoadMore(b);
        adapter.setShowLoadAll(!b);
        // The empty panel appears only for type "0" with no rows.
        if ("0".equals(type) && orderFormInfos.size() <= 0) {
            categoryLeagueAdd.setVisibility(View.VISIBLE);
        } else {
            categoryLeagueAdd.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    //==========================================
    // 加载订单列表数据
    //==========================================
    Boolean pulldown = true;
    int total = 0;
    /**
     * Page counter sent as "limit". It is reset to 0 on refresh and incremented for each non-empty
     * page. Example: a refresh sends 0, a page with rows makes it 1, and the next load-more sends
     * 1.
     */
    int limit = 0;

    public void setLoadData() {
        if (pulldown) {
            limit = 0;
        }
        // Preorder mode and the other modes use different endpoints.
        String url = ((MyApplication) main.getApplicationContext()).getURL() + (isPreorder() ? main.getString(R.string.Port_MyLeagueCatagoryListSupply) : main.getString(R.string.Port_CatagoryList));
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("limit", limit + "");// 分页数
        // Overwritten below: the final value is "2" for a refresh and "1" for load-more.
        params.put("action", "2");
        params.put("state", type);
        if (isPreorder()) {
            params.put("preorder", "1");
        }
        if (pulldown) {
            params.put("action", "2"); //下拉刷新
        } else {
            params.put("action", "1"); //上拉加载更多
        }
        getKeep(null, url, params, 0, null, main);
    }

    //==========================================
    // 加载失败
    //==========================================
    @Override
    public void Failure(Message msg, int NoServerCode, Throwable error, Object[] env) {
        // A dialog appears only when the error has a non-empty message, but setLayer always runs
        // so the spinner stops.
        super.Failure(msg, NoServerCode, error, env);
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示",
                    error.getMessage(), "", "确定", true, false);
        }
        setLayer();
    }

    //==========================================
    // 加载成功
    //==========================================
    @Override
    public void Success(Message msg, int NoServerCode, String content, Object[] env) {
        // Replies with a nonzero NoServerCode are not processed here, and setLayer is not called
        // for them.
        if (NoServerCode == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, PreorderRecordListInfo.class, new GsonStatic.SimpleSucceedCallBack<PreorderRecordListInfo>() {
                @Override
                public void onSuceed(PreorderRecordListInfo object) {
                    List<PreorderRecordInfo> myCatagoryList = object.getMyCatagoryList();
                    // Merging happens before total is computed, so the sizes below include the new
                    // rows.
                    analysisContent(myCatagoryList, pulldown);
                    if (myCatagoryList == null || myCatagoryList.size() == 0) {
                        total = orderFormInfos.size();
                    } else {
                        total = orderFormInfos.size() + 1;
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
     * Set in onCreateView; called from onActivityResult.
     */
    public RefreshListener refreshListener;

    public interface RefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    //===============================================
    // 以下为订单解析
    //===============================================
    List<PreorderRecordInfo> orderFormInfos = new ArrayList<>();

    /**
     * The parameter shadows the pulldown field. A refresh clears the rows first. A null list
     * leaves both the rows and limit unchanged.
     */
    public void analysisContent(List<PreorderRecordInfo> list, Boolean pulldown) {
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

    @OnClick({R.id.add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // Preorder mode opens the channel picker with request code 10; other modes go to
                // the cooperation page.
                if (isPreorder()) {
                    startActivityForResult(new Intent(getActivity(), PreorderChannelActivity.class), 10);
                } else {
                    OtherStatic.gotoCooperation(getActivity());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code refreshes the list, including a cancelled one.
        if (requestCode == 10 ) {
            if (refreshListener != null) {
                refreshListener.onRefresh();// 刷新
            }
        }
    }
}
