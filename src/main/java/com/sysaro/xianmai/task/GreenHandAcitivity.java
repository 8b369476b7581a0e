/*
 * Lists beginner trial tasks page by page in a RecyclerView inside a pull-to-refresh layout, and
 * shows the rules from the last response when the title-bar text is tapped. Each resume triggers a
 * refresh, which clears the list and restarts at page 1, while load more requests the current
 * page. Success appends the page to list and hands the adapter a copy. A page of fewer than 10
 * items is treated as the last and adds the "load all" footer, while an empty first result shows
 * the no-data view instead.
 */
package com.sysaro.xianmai.task;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.sysaro.xianmai.adapter.homepage.GreenHandAdapter;
import com.sysaro.xianmai.bean.mytask.GreenHandInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

/**
 * 新手试玩
 */

public class GreenHandAcitivity extends BaseOfActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.setIP)
    FrameLayout setIP;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_listview_content)
    LinearLayout llListviewContent;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.refreshTwoList_view)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Non-null only while the "load all" footer is attached; showLoadAll adds it once, and the
     * other branches remove it and reset this to null.
     */
    View footer;
    /**
     * Holds the last successful response; tapping the rules text does nothing until this is set.
     */
    GreenHandInfo info;
    GreenHandAdapter mAdapter;
    /**
     * Next page to request: reset to 1 on refresh and raised only after a full page of 10 items.
     */
    int page = 1;

    /**
     * All items loaded since the last refresh; the adapter gets a fresh copy on each change, not
     * this list itself.
     */
    private ArrayList<GreenHandInfo.TaskListBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_hand_task);
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        linearLayoutRootTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
        OtherStatic.changStatusIconCollor(getActivity(),true);
        initView();
    }

    private void initView() {
        title.setText("新手试玩");
        textViewSetIP.setVisibility(View.VISIBLE);
        setIP.setVisibility(View.VISIBLE);
        textViewSetIP.setText("规则");
        textViewSetIP.setTextColor(Color.parseColor("#0B93F2"));
        list = new ArrayList<>();
        mAdapter =new GreenHandAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Load more starts off and is switched on only after a full page arrives.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the request keeps the new first page from being appended to old
                // items.
                list.clear();
                page = 1;
                setLoadData();
            }
        });
    }


    @OnClick({R.id.back, R.id.textView_setIP})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.textView_setIP:
                if (info!=null){
                    MyDialog.popTaobaoDialog(this,"新手试玩规则",info.getRule_tips());
                }
                break;
        }
    }
    public void setLoadData() {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_tryPlay_TaskList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // page is sent as it stands; Success increments it only after a full page arrives.
        params.put("page", String.valueOf(page));
        getKeep(null, url, params, 0, null, getActivity());
    }
    @Override
    public void Failure(Message message, int index, Throwable error, Object[] object) {
        if(index==0){
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        // Any failure that carries a message shows it in a dialog, whether or not it came from the
        // list request.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
        }
    }

    /** The last page is in: the "load all" footer is added once and load more is switched off. */
    private void showLoadAll() {
        if (footer == null) {
            footer = LayoutInflater.from(getActivity()).inflate(R.layout.item_mytask_load_all, recyclerView, false);
            mAdapter.addFooterView(footer, -1, LinearLayout.VERTICAL);
        }
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void Success(Message message, int index, String result, Object[] object) {
        if(index==0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, GreenHandInfo.class, new GsonStatic.SimpleSucceedCallBack<GreenHandInfo>() {
                @Override
                public void onSuceed(GreenHandInfo info) {
                    if (info == null) {
                        return;
                    }
                    GreenHandAcitivity.this.info = info;
                    if(null !=info.getTask_list()&& !info.getTask_list().isEmpty()){
                        if (info.getTask_list() != null) {
                            llListviewContent.setVisibility(View.VISIBLE);
                            rlNoData.setVisibility(View.GONE);
                            list.addAll(info.getTask_list());
                            mAdapter.setNewData(new ArrayList<>(list));
                            // Example: a first page of 10 moves page to 2 and keeps load more on;
                            // a following page of 4 adds the footer and turns load more off.
                            if (info.getTask_list().size() < 10) {
                                showLoadAll();
                            } else {
                                page++;
                                if (footer != null) {
                                    mAdapter.removeFooterView(footer);
                                    footer = null;
                                }
                                smartRefreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                    else if (!list.isEmpty()) {
                        // An empty page after earlier pages, as when the total is an exact
                        // multiple of 10, also ends the list.
                        showLoadAll();
                    }
                    else{
                        // An empty or missing task list with nothing loaded yet shows the no-data
                        // view instead of the list and drops any footer left from an earlier response.
                        llListviewContent.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                        if (footer != null) {
                            mAdapter.removeFooterView(footer);
                            footer = null;
                        }
                    }
                }
                @Override
                public void onComplete() {
                    // Both spinners are closed here, whichever of refresh or load more started the
                    // request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                @Override
                public void onFail(int errorCode) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the first one after onCreate, reloads from page 1 through
        // onRefresh.
        smartRefreshLayout.autoRefresh();
    }
}
