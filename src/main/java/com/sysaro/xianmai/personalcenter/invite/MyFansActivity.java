/*
 * Shows a fans screen with two data sources. A summary request (count 0, the recommended endpoint)
 * fills four totals once on creation. A paged list request (count 1, the server endpoint) is
 * filtered by type, which is "1" or "0" depending on the checked radio button. The isRefreshDate
 * flag is set by the refresh and load-more callbacks and read again when the list response
 * arrives, to decide whether mList is cleared and page reset. Load-more is switched on only after
 * a page of 12 or more items arrives; a shorter page is treated as the last, adds a single footer
 * and switches load-more off.
 */
package com.sysaro.xianmai.personalcenter.invite;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.sysaro.xianmai.adapter.distribution.MyFansListAdapter;
import com.sysaro.xianmai.bean.personalcenter.MyFansRecommendInfo;
import com.sysaro.xianmai.bean.personalcenter.MyFansRecommendListInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.poster.RecommendPosterActivityV495;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝引荐
 */
public class MyFansActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.tool)
    LinearLayout tool;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imageView_tool)
    ImageView imageViewTool;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.estimate_income)
    TextView estimateIncome;
    @BindView(R.id.sender_number)
    TextView senderNumber;
    @BindView(R.id.today_income)
    TextView todayIncome;
    @BindView(R.id.all_income)
    TextView allIncome;
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.radioButton1)
    RadioButton radioButton1;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_sender_number)
    TextView tvSenderNumber;
    @BindView(R.id.tv_estimate_income)
    TextView tvEstimateIncome;
    @BindView(R.id.tv_all_income)
    TextView tvAllIncome;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    @BindView(R.id.mRecyclerView)
    FamiliarRecyclerView mFamiliarRv;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * True for a pull-refresh or tab switch, false for a load-more. The flag is read both when the
     * request is built and when its response is handled.
     */
    private boolean isRefreshDate = true;
    MyFansListAdapter mAdapter;
    /**
     * "1" is sent for the first radio button and "0" for the second; it is passed to the adapter
     * and sent with each list request.
     */
    String type = "1";
    int page = 1;
    /**
     * Null while no footer is attached; the check in Success keeps at most one footer on the
     * adapter.
     */
    View footer;
    List<MyFansRecommendListInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfans);
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        OtherStatic.setTitleBackground(this, linearLayoutRootTitle);
        // Runs after setTitleBackground, so the fully transparent colour replaces whatever
        // background that call set.
        linearLayoutRootTitle.setBackgroundColor(Color.argb(0, 0, 0, 0));
        initView();
    }

    private void initView() {
        title.setText("我的粉丝");
        radioGroup.setOnCheckedChangeListener(this);
        radioButton.setText("已开通权益");
        radioButton1.setText("未开通权益");

        // The adapter must exist before initRefresh triggers autoRefresh, because the list
        // response calls mAdapter.setType and setNewData.
        initAdapter();
        initData();
        // 刷新
        initRefresh();
    }

    private void initRefresh() {
        // Load-more starts off and is switched on in Success only when a full page has arrived.
        refreshView.setEnableLoadMore(false);
        refreshView.setEnableAutoLoadMore(false);
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefreshDate = false;
                initListData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefreshDate = true;
                initListData();
            }
        });
        refreshView.autoRefresh();
        // Stores a listener that, when invoked, starts the same auto refresh, giving holders of
        // refreshListener a way to reload the list.
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshView.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new MyFansListAdapter(MyFansActivity.this, type);
        mFamiliarRv.setAdapter(mAdapter);

    }

    /**
     * The summary request has no page or type, so it runs once here and is not repeated by refresh
     * or tab switches.
     */
    private void initData() {
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_MyRecommended);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, MyFansActivity.this);
    }

    /**
     * A refresh restarts at page 1. A load-more reuses page as isMoreLoad last advanced it.
     */
    private void initListData() {
        if (isRefreshDate) {
            page = 1;
        }
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_MyServer);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", type + "");
        params.put("page", page + "");
        getKeep(null, url, params, 1, null, MyFansActivity.this);
    }

    /**
     * page only advances when items came back. For example, a refresh returning 12 items leaves
     * page at 2, and a following load-more returning 0 items keeps page at 2. A null list changes
     * nothing except the optional clear.
     */
    private void isMoreLoad(List<MyFansRecommendListInfo> list, Boolean isclear) {
        if (isclear) {
            mList.clear();
        }
        if (list != null) {
            // 有数据时下次请求下一页
            if (list.size() > 0) {
                page++;
            }
            mList.addAll(list);
        }

    }

    @Override
    public void Failure(Message msg, int count, Throwable error, Object[] other) {
        // Any failure, summary or list, ends the pull-refresh and load-more indicators.
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
    }

    @Override
    public void Success(Message msg, int count, String json, Object[] other) {
        switch (count) {
            case 0:
                GsonStatic.parserObjectAndCheckCode(MyFansActivity.this, gson, json, MyFansRecommendInfo.class, new GsonStatic.SimpleSucceedCallBack<MyFansRecommendInfo>() {
                    @Override
                    public void onSuceed(MyFansRecommendInfo myFansRecommendInfo) {
                        // A null summary leaves the four totals at their layout text.
                        if (myFansRecommendInfo == null) return;
                        estimateIncome.setText(myFansRecommendInfo.getPeople() + "");
                        senderNumber.setText(myFansRecommendInfo.getValid_invite());
                        todayIncome.setText(myFansRecommendInfo.getReward());
                        allIncome.setText(myFansRecommendInfo.getOpen_service_reward());
                    }

                    @Override
                    public void onFail(int error_code) {

                    }

                    @Override
                    public void onJsonParserFail() {

                    }
                });
                break;
            case 1:
                GsonStatic.parserArrayAndCheckCode(MyFansActivity.this, gson, json, MyFansRecommendListInfo.class, new GsonStatic.SimpleSucceedCallBack<List<MyFansRecommendListInfo>>() {
                    @Override
                    public void onSuceed(List<MyFansRecommendListInfo> myFansRecommendListInfo) {
                        isMoreLoad(myFansRecommendListInfo, isRefreshDate);
                        // The adapter is given the tab's type at response time, so rows match the
                        // filter this response was requested with.
                        mAdapter.setType(type);
                        // mList is checked after merging, so a load-more that returns nothing
                        // still shows the existing rows rather than the empty view.
                        if (mList.isEmpty()) {
                            rlEmpty.setVisibility(View.VISIBLE);
                            mFamiliarRv.setVisibility(View.GONE);
                        } else {
                            rlEmpty.setVisibility(View.GONE);
                            mFamiliarRv.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(mList);
                        }
                        refreshView.finishRefresh();
                        refreshView.finishLoadMore();

                        // With a reply of 8 items the footer is added once and load-more turns
                        // off. A later reply of 12 or more removes the footer and turns load-more
                        // back on.
                        if (myFansRecommendListInfo.size() < 12) {
                            if (footer == null) {
                                footer = LayoutInflater.from(MyFansActivity.this).inflate(R.layout.item_mytask_load_all, mFamiliarRv, false);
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
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onComplete() {
                        refreshView.finishRefresh();
                    }
                });
                break;
        }
    }


    @OnClick({R.id.tv_sender_number, R.id.tv_estimate_income, R.id.tv_all_income, R.id.back, R.id.tv_share, R.id.tv_today_income})
    public void onViewClicked(View view) {
        // Each hint button opens a dialog with a fixed explanation; tv_share opens the recommend
        // poster screen instead.
        switch (view.getId()) {
            //公示发送数
            case R.id.tv_sender_number:
                MyDialog.popMyFansTipsDialog(MyFansActivity.this, "通过你的邀请码注册并开通权益的会员人数。");
                break;
            //公示预估收入
            case R.id.tv_estimate_income:
                MyDialog.popMyFansTipsDialog(MyFansActivity.this, "通过你的邀请码注册的会员总人数。");
                break;
            //公示待入账奖励金额
            case R.id.tv_all_income:
                MyDialog.popMyFansTipsDialog(MyFansActivity.this, "好友通过你的邀请码注册但未开通权益，你即将获得的奖励。");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_share:
                startActivity(new Intent(MyFansActivity.this, RecommendPosterActivityV495.class));
                break;
            //        今日收入公示
            case R.id.tv_today_income:
                MyDialog.popMyFansTipsDialog(MyFansActivity.this, "通过你的邀请码注册并开通权益的奖励金额。");
                break;


        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        radioButton.setEnabled(false);
        radioButton1.setEnabled(false);
        radioGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                radioButton.setEnabled(true);
                radioButton1.setEnabled(true);
            }
        }, 500);
        switch (i) {
            case R.id.radioButton:
                type = "1";
                refreshView.autoRefresh();
                break;
            case R.id.radioButton1:
                type = "0";
                refreshView.autoRefresh();
                break;
        }
    }

    /**
     * Callback stored through setOnRefreshListener; initRefresh registers one that calls
     * refreshView.autoRefresh.
     */
    public interface RefreshListener {
        public void onRefresh();
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Public, so code holding the activity can call onRefresh on it once initRefresh has set it.
     */
    public RefreshListener refreshListener;
}
