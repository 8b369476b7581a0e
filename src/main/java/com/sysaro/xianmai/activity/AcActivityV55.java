/*
 * Shows a paged list of activity covers from the server, with pull-to-refresh, pull-up load-more
 * and a message-count hint in the top title block. On start the cached first-page JSON in
 * MainActivity.activityJson is shown if present; otherwise, or when the red point flag is 1, a
 * refresh is started. Every request goes through getKeep with a key number (0 list page, 1 message
 * count, 2 state check), and Success and Failure dispatch on that key. The fields page,
 * isRefreshDate and mList are shared between the refresh listener, initData, isMoreLoad and the
 * response callbacks. Tapping an item first asks the server for the item's state and only opens
 * its URL when that state is "1".
 */
package com.sysaro.xianmai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.ab.http.AbRequestParams;
import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.ACActivityadapter;
import com.sysaro.xianmai.bean.AcActivityV55Info;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.fragment.guide.PersonalCenterFragmentNew;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.navmenu.NavMenuLayout;
import com.sysaro.xianmai.tab.TopTitleBlock;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.CommonUI;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AcActivityV55 extends BaseOfActivity {
    MyApplication MyApp;
    @BindView(R.id.recyclerView)
    FamiliarRecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.iv_custom)
    View ivCustom;
    @BindView(R.id.ll_customer)
    LinearLayout llCustomer;
    @BindView(R.id.nav_layout)
    NavMenuLayout navLayout;
    @BindView(R.id.title_imagetool_imageview)
    View titleImagetoolImageview;
    @BindView(R.id.ll_mes)
    LinearLayout llMes;
    TopTitleBlock topTitleBlock;
    @BindView(R.id.ll_top_tip_title)
    LinearLayout llTopTipTitle;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Holds every page loaded so far; the adapter is handed this same list through setNewData
     * after each successful load.
     */
    List<AcActivityV55Info> mList = new ArrayList<>();
    /**
     * Next page number to request: reset to 1 on refresh, advanced only when a non-empty page
     * arrives, and set to 2 after cached data is shown.
     */
    int page = 1;
    ACActivityadapter mAdapter;
    /**
     * True means the next response replaces mList, false means it is appended; the listener sets
     * it before initData, and Success reads it again when the response arrives.
     */
    boolean isRefreshDate = true;
    /**
     * Last state returned by the state check; only "1" leads to opening the clicked item's URL.
     */
    String mAcState = "0";
    private int mIndex;
    private AcActivityV55Info mClickedInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_v55);
        ButterKnife.bind(this);
        MyApp = (MyApplication) getActivity().getApplicationContext();
        OtherStatic.setNavigationBarLucency(getActivity(), llTopTipTitle);
        llTopTipTitle.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initTitleTop(llTopTipTitle, 1);
        initView();
        // initRefresh runs after initView because setOldData may call mAdapter.setNewData, so the
        // adapter must already exist.
        initRefresh();
    }

    private void initRefresh() {
        refreshView.setEnableLoadMore(true);
        // Automatic load-more is off, so a further page is only requested when the user pulls up.
        refreshView.setEnableAutoLoadMore(false);
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefreshDate = false;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefreshDate = true;
                initData();
            }
        });
        // Called after the listener is set, so an autoRefresh from setOldData reaches onRefresh
        // and then initData.
        setOldData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (topTitleBlock != null) {
            topTitleBlock.setMessHint(PersonalCenterFragmentNew.messageCount);
            setShowRedPoint(CommonUI.showRedPoint);
        }
        StatService.onPageStart(getActivity(), "活动界面");
        topTitleBlock.setTabMes(2, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "活动界面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mAdapter = new ACActivityadapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards clicks that arrive while the list is empty, since mList.get would throw
                // for any position.
                if (mList == null || mList.isEmpty()) {
                    return;
                }
                mIndex = position;
                mClickedInfo = mList.get(position);
                // The click does not open the item directly: the state check answers under key 2
                // and Success decides whether to open the saved item's URL or refresh.
                checkActivityState(mList.get(position).getId());
                Log.e("xbm", "onItemClick-->URL: " + mList.get(position).getActivity_url() + "--onItemClick----->id:" + mList.get(position).getId());
            }
        });
    }

    private void checkActivityState(int id) {
        String url = MyApp.getURL() + "activityCover/checkState";
        AbRequestParams params = new AbRequestParams();
        params.put("id", id + "");
        getKeep(null, url, params, 2, null, getActivity());
    }

    /**
     * @param v      头部标签View
     * @param selPos 选中的标签位置
     */
    private void initTitleTop(final View v, final int selPos) {
        if (topTitleBlock == null)
            topTitleBlock = new TopTitleBlock(getActivity());
        topTitleBlock.initView(v, selPos);
        topTitleBlock.setSelected(selPos);
        topTitleBlock.setMessHint(PersonalCenterFragmentNew.messageCount);
    }


    private void initData() {
        // A refresh restarts at page 1, while load-more sends the current page, which isMoreLoad
        // has already advanced past the last non-empty page.
        if (isRefreshDate) {
            page = 1;
        }
        String url = MyApp.getURL() + "activity/getActivityCover";
        AbRequestParams params = new AbRequestParams();
        params.put("page", page + "");
        getKeep(null, url, params, 0, null, getActivity());
    }

    /**
     * Example: a refresh whose page 1 returns 10 items clears mList, adds the 10 and moves page to
     * 2; a later load-more that returns an empty list leaves page at 2, so the next pull asks for
     * page 2 again.
     */
    private void isMoreLoad(List<AcActivityV55Info> acAcSHOP_ListInfos, Boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        if (acAcSHOP_ListInfos != null) {
            if (acAcSHOP_ListInfos.size() > 0) {
                page++;
            }
            this.mList.addAll(acAcSHOP_ListInfos);
        }
    }


    /**
     * @Description: 加载消息个数数据
     */
    public void loadMessageCountData() {
        String url = MyApp.getURL() + getActivity().getString(R.string.Port_MessageCount);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 1, null, getActivity());
    }


    @Override
    public void Success(Message message, int keyNum, final String content, Object[] extend) {
        switch (keyNum) {
            case 0:
                GsonStatic.parserArrayAndCheckCode(getActivity(), gson, content, AcActivityV55Info.class, new GsonStatic.SimpleSucceedCallBack<List<AcActivityV55Info>>() {
                    @Override
                    public void onSuceed(List<AcActivityV55Info> t) {
                        if (t == null) {
                            return;
                        }
                        // page is still 1 here only for a first-page response, because isMoreLoad
                        // has not yet incremented it; that raw JSON is kept for setOldData on the
                        // next start, and the red point is cleared.
                        if (page == 1) {
                            MainActivity.activityJson = content;
                            SharedUtil.putInt(getActivity(), "KEY_SHARE_ENTER_ACTIVITY", 1);
                            CommonUI.showRedPoint = 0;
                            setShowRedPoint(CommonUI.showRedPoint);
                        }

                        isMoreLoad(t, isRefreshDate);
                        // Both indicators are stopped because the same callback serves refresh and
                        // load-more.
                        refreshView.finishRefresh();
                        refreshView.finishLoadMore();
                        // The empty view replaces the list only when nothing has been loaded at
                        // all, not when a load-more page comes back empty.
                        if (mList.isEmpty()) {
                            rlEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            rlEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Stops the refresh indicator even if onSuceed did not run or returned
                        // early on a null list.
                        refreshView.finishRefresh();
                    }
                });
                break;
            case 1:
                try {
                    JSONObject object = new JSONObject(content);
                    String code = object.getString("code");
                    // Only the code "1000" is treated as success; other codes leave the message
                    // count unchanged.
                    if ("1000".equals(code)) {
                        String data = object.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = new JSONObject(data);
                            try {
                                // A count that is not a number is caught here, so the previous
                                // messageCount stays and the hint is still redrawn with it.
                                PersonalCenterFragmentNew.messageCount = Integer.parseInt(jsonObject.getString("count"));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (topTitleBlock != null) {
                                topTitleBlock.setMessHint(PersonalCenterFragmentNew.messageCount);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    JSONObject object = new JSONObject(content);
                    String code = object.getString("code");
                    if ("1000".equals(code)) {
                        String data = object.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = new JSONObject(data);
                            mAcState = jsonObject.getString("state");
                            if (mAcState.equals("1")) {
                                // mClickedInfo is the item saved when it was clicked, so later
                                // list changes do not affect which URL is opened.
                                if (!TextUtils.isEmpty(mClickedInfo.getActivity_url())) {
                                    OtherStatic.jumpAction(mClickedInfo.getActivity_url(), getActivity());
                                } else {
                                    MyDialog.popupToast2(this, "该活动已结束", 3000);
                                }
                            } else {
                                // Any state other than "1" reloads the list from page 1 through
                                // onRefresh, so the user sees current activities instead of the
                                // tapped one opening.
                                refreshView.autoRefresh();
                            }
                        }
                        Log.e("xbm", "Success: " + code);
                    } else {
                        Log.e("xbm", "Success: " + code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void Failure(Message message, int keyNum, Throwable tr, Object[] extend) {
        // Every listed key stops both indicators; the empty view is shown for keys 0 and 133, or
        // when the list holds no data.
        switch (keyNum) {
            case 0:
            case 1:
            case 2:
            case 133:
                refreshView.finishRefresh();
                refreshView.finishLoadMore();
                if (keyNum == 0 || keyNum == 133 || mList.isEmpty()) {
                    rlEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 80 is answered by reloading the message count under key 1.
            case 80:
                loadMessageCountData();
                break;
        }

    }

    /**
     * Shows the cached first-page JSON at once; page becomes 2 because the cache holds page 1, so
     * a pull-up continues from there. When showRedPoint is 1, page is reset to 1 and a refresh
     * fetches fresh data over the cache.
     */
    private void setOldData() {
        String jsonStr = MainActivity.activityJson;
        if (!TextUtils.isEmpty(jsonStr)) {
            GsonStatic.parserArrayAndCheckCode(getActivity(), gson, jsonStr, AcActivityV55Info.class, new GsonStatic.SimpleSucceedCallBack<List<AcActivityV55Info>>() {
                @Override
                public void onSuceed(List<AcActivityV55Info> t) {
                    if (t == null) {
                        return;
                    }
                    if (mList != null) {
                        mList.clear();
                        mList.addAll(t);
                    }
                    refreshView.finishRefresh();
                    refreshView.finishLoadMore();
                    page = 2;
                    if (mList.isEmpty()) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mAdapter.setNewData(mList);
                    }
                    if (CommonUI.showRedPoint == 1) {
                        page = 1;
                        refreshView.autoRefresh();
                    }
                }

                @Override
                public void onComplete() {
                    refreshView.finishRefresh();
                }
            });
        } else {
            // Without cached JSON a refresh is started, which through the listener sets
            // isRefreshDate and calls initData for page 1.
            refreshView.autoRefresh();
        }
    }

    /**
     * A value of 1 shows the red point and any other value hides it; both branches pass 1 to
     * TopTitleBlock.
     */
    private void setShowRedPoint(int i) {
        if (i == 1) {
            //显示
            if (topTitleBlock != null) {
                topTitleBlock.setShowRedPoint(1);
            }
        } else {
            //隐藏
            if (topTitleBlock != null) {
                topTitleBlock.setHideRedPoint(1);
            }
        }
    }
}
