/*
 * Shows one league's details as a pull-to-refresh screen with a horizontal tab strip over five
 * fragment tabs. On create, initialize reads the league id and a hint flag from the intent extras,
 * wires the refresh listener and the tab adapter, then starts a refresh. Each refresh sends a
 * request with the id and account token. Success parses the reply into leagueDetailsInfo, updates
 * the title and tool bar, and rebuilds every tab fragment through setFragmentList: tab 0 is a
 * detail fragment given the id and the parsed info, and tabs 1–4 are web fragments that each get
 * one URL from the reply. Tab switches go through clickTab, which swaps the fragment shown in the
 * content frame and keeps the strip scrolled and highlighted, while EventBus lets a type-2
 * RefreshLeagueTop event start a new refresh.
 */
package com.sysaro.xianmai.distribution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.LeagueTopTagAdapterV6;
import com.sysaro.xianmai.bean.distribution.LeagueCategory;
import com.sysaro.xianmai.bean.distribution.LeagueDetailsInfoV55;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.event.LeagueTopClick;
import com.sysaro.xianmai.event.PopLeagueSucceedWindow;
import com.sysaro.xianmai.event.RefreshLeagueTop;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.distribution.LeagueDetailFragmentV6;
import com.sysaro.xianmai.fragment.distribution.LeagueDetailWebviewFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeagueDetailsActivityV6 extends BaseOfFragmentActivity implements View.OnClickListener {
    private LeagueTopTagAdapterV6 homeTopTagAdapterV6;
    Activity mActivity;
    String leagueId;
    @ViewInject(R.id.smareRefreshLayout)
    XmSmartRefreshLayout smareRefreshLayout;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.toolText)
    private TextView toolText;
    @ViewInject(R.id.tool)
    private LinearLayout tool;
    @ViewInject(R.id.rv_content)
    FrameLayout rv_Content;
    @ViewInject(R.id.rv_tab_category)
    RecyclerView rv_tab_category;
    /**
     * Index of the selected tab, written by both clickTab and setTab.
     */
    public int curCatIndex;
    /**
     * One bean per tab, refilled in place by setFragmentList before the adapter built from it is
     * notified.
     */
    public ArrayList<LeagueCategory.LeagueCategoryBean> homeCategoryBeans = new ArrayList<>();
    /**
     * Kept index-for-index with homeCategoryBeans, so clickTab needs an index that is valid in
     * both lists.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Fragment currently shown in the content frame; it is passed to showFragment on each switch
     * and set to null once the old fragments are removed.
     */
    Fragment oldFragment;
    /**
     * Tab labels in display order, so label i names tab i; setFragmentList reads exactly five of
     * them.
     */
    private String[] textRes = {
            "加盟详情", "先迈介绍", "加盟说明", "保障承诺", "加盟合同"};


    @ViewInject(R.id.ll_tab)
    View ll_tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaguedetails_v6);
        // Injection must follow setContentView and come before any injected view is used, as the
        // next line and initialize do.
        ViewUtils.inject(this);
        mActivity = this;
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
        // Registration comes after initialize has already started the first refresh, so events
        // posted before this point are not received.
        EventBus.getDefault().register(this);
    }

    /**
     * Out-of-range indexes are ignored silently, e.g. with five tabs clickTab(5) changes nothing.
     */
    public void clickTab(int index) {
        if (fragmentList == null || homeCategoryBeans == null) return;
        if (index < fragmentList.size() && index < homeCategoryBeans.size()) {
            curCatIndex = index;
            // The value returned by showFragment becomes oldFragment, which the next switch passes
            // back in.
            oldFragment = OtherStatic.showFragment(this, fragmentList.get(index), oldFragment, R.id.rv_content);
            setTab(index);
        }
    }

    private void initRvTab() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab_category.setLayoutManager(linearLayoutManager);
        homeTopTagAdapterV6 = new LeagueTopTagAdapterV6(this, homeCategoryBeans);
        rv_tab_category.setAdapter(homeTopTagAdapterV6);
        // Adapter taps are routed through clickTab so its bounds checks apply to them.
        homeTopTagAdapterV6.setOnTabClickListener(new LeagueTopTagAdapterV6.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                clickTab(index);
            }
        });
    }

    /**
     * Keeps the selected tab in view. With five tabs the end limit is 5-1-2 = 2: positions 0 and 1
     * scroll to 0, and positions 3 and 4 scroll to 4. Position 2 gives next = 3, which scrolls to
     * 3 if tab 3 is not fully visible and otherwise to 3-2 = 1.
     */
    public void setTab(int position) {
        try {
            if (position < 2) {
                rv_tab_category.smoothScrollToPosition(0);
            } else if (position > homeTopTagAdapterV6.getItemCount() - 1 - 2) {
                rv_tab_category.smoothScrollToPosition(homeTopTagAdapterV6.getItemCount() - 1);
            } else {
                int next = position + 1;
                if (next > homeTopTagAdapterV6.getItemCount() - 1) {
                    next = homeTopTagAdapterV6.getItemCount() - 1;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_tab_category.getLayoutManager();
                // RecyclerView returns -1 when no item is fully visible, which is below next and
                // so scrolls forward.
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition < next) {
                    rv_tab_category.smoothScrollToPosition(next);
                } else {
                    int r = next - 2;
                    if (r < 0) {
                        r = 0;
                    }
                    rv_tab_category.smoothScrollToPosition(r);
                }
            }
        } catch (Exception e) {
            // scrolling the tab strip is best-effort
        }
        // The highlight is only moved for an index inside the bean list, while the scroll above
        // runs for any position.
        if (position < homeCategoryBeans.size()) {
            curCatIndex = position;
            homeTopTagAdapterV6.setSelectIndex(position);
            homeTopTagAdapterV6.notifyDataSetChanged();
        }

    }

    /**
     * Starts empty and is replaced by each successful parse; setFragmentList takes the tab URLs
     * from it.
     */
    LeagueDetailsInfoV55 leagueDetailsInfo = new LeagueDetailsInfoV55();

    private void setFragmentList() {
        // The previous load's fragments go, so its tab 0 no longer answers the screen's events.
        if (!fragmentList.isEmpty()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragmentList) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
            oldFragment = null;
        }
        fragmentList.clear();
        homeCategoryBeans.clear();
        // Tab 0 keeps this empty URL, and tabs 1–4 each take one field from the reply.
        String url = "";
        for (int i = 0; i < 5; i++) {
            LeagueCategory.LeagueCategoryBean leagueCategoryBean = new LeagueCategory.LeagueCategoryBean();
            leagueCategoryBean.setShort_name(textRes[i]);
            if (i == 1) {
                url = leagueDetailsInfo.getMobile_introduction();
            }
            if (i == 2) {
                url = leagueDetailsInfo.getNotice();
            }
            if (i == 3) {
                url = leagueDetailsInfo.getMobile_bz_notice();
            }
            if (i == 4) {
                url = leagueDetailsInfo.getJoin_contract();
            }
            // A null or empty field becomes "", so a web fragment never receives a null URL.
            if(TextUtils.isEmpty(url))url="";
            leagueCategoryBean.setWebUrl(url);
            homeCategoryBeans.add(leagueCategoryBean);
        }
        if (!homeCategoryBeans.isEmpty()) {
            // The adapter is told about the refilled list before any fragment is shown.
            homeTopTagAdapterV6.notifyDataSetChanged();
            ll_tab.setVisibility(View.VISIBLE);
        } else {
            ll_tab.setVisibility(View.GONE);
        }

        for (int i = 0; i < homeCategoryBeans.size(); i++) {
            if (i == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag", homeCategoryBeans.get(i));
                bundle.putInt("index", i);
                bundle.putString("leagueId", leagueId);
                // Only tab 0 receives the league id and the whole parsed object; the web tabs
                // receive just their URL.
                bundle.putSerializable("leagueDetailsInfo", leagueDetailsInfo);
                // Tab 0 gets a new leagueDetailFragmentV6 instance on every load.
                // Tabs 1–4 get new web fragments on every load.
                leagueDetailFragmentV6 = new LeagueDetailFragmentV6();
                leagueDetailFragmentV6.setArguments(bundle);
                fragmentList.add(leagueDetailFragmentV6);
            } else {
                LeagueDetailWebviewFragment leagueDetailWebviewFragment = new LeagueDetailWebviewFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag", homeCategoryBeans.get(i));
                bundle.putInt("index", i);
                bundle.putString("webUrl", homeCategoryBeans.get(i).getWebUrl());
                leagueDetailWebviewFragment.setArguments(bundle);
                fragmentList.add(leagueDetailWebviewFragment);
            }
        }
        // Every load ends by showing tab 0, and oldFragment is null here whenever older fragments
        // were removed.
        clickTab(0);
    }

    private void initRefresh() {
        smareRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh is called later, from the parse callback's onComplete or from
                // Failure.
                setLoadData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Holds the tab-0 fragment; setFragmentList replaces this initial instance on every load.
     */
    LeagueDetailFragmentV6 leagueDetailFragmentV6 = new LeagueDetailFragmentV6();

    /**
     * Read from the extras and cleared after PopLeagueSucceedWindow is posted once.
     */
    Boolean hintState;

    public void initialize() {
        Bundle bundle = getIntent().getExtras();
        leagueId = bundle.getString("id");
        hintState = bundle.getBoolean("hintState");
        tool.setVisibility(View.GONE);
        initRefresh();
        initRvTab();
        // Triggers the listener set in initRefresh, so this performs the first load.
        smareRefreshLayout.autoRefresh();
    }

    /**
     * Prefixes the shared title string with one of two labels chosen by isCategory; Success passes
     * true when is_goods is "0". Bolding and start alignment apply only when the title sits in a
     * RelativeLayout, because only those params support addRule, and the params are set again so
     * the rules take effect.
     */
    public void setTitle(boolean isCategory) {
        if (isCategory)
            title.setText("类目" + getString(R.string.Distribution_LeagueDetails1));
        else
            title.setText("单品" + getString(R.string.Distribution_LeagueDetails1));
        ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            title.getPaint().setFakeBoldText(true);
            RelativeLayout.LayoutParams rly = ((RelativeLayout.LayoutParams) layoutParams);
            rly.addRule(RelativeLayout.ALIGN_PARENT_START);
            rly.addRule(RelativeLayout.CENTER_VERTICAL);
            title.setLayoutParams(layoutParams);
        }
    }

    /**
     * The URL is the application's base URL plus the endpoint string resource; request code 0 is
     * the only code Success and Failure handle.
     */
    public void setLoadData() {
        String url = ((MyApplication) getActivity()
                .getApplicationContext()).getURL() + getString(R.string.Port_MyLeagueDeail);
        AbRequestParams params = new AbRequestParams();
        params.put("id", leagueId);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshLeagueTop refreshShopTop) {
        // Only type 2 starts a refresh; other types are ignored.
        if (refreshShopTop == null) return;
        if (refreshShopTop.getType() == 2) {
            smareRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void Success(Message msg, int reqCode, String result, Object param[]) {
        if (reqCode == 0) {
            GsonStatic.parserObjectAndCheckCode(mActivity, gson, result, LeagueDetailsInfoV55.class, new GsonStatic.SimpleSucceedCallBack<LeagueDetailsInfoV55>() {
                        @Override
                        public void onSuceed(LeagueDetailsInfoV55 leagueDetailsInfo2) {
                            // A null result keeps the previous info and tabs unchanged.
                            if (leagueDetailsInfo2 == null) return;
                            leagueDetailsInfo = leagueDetailsInfo2;
                            setLayout(leagueDetailsInfo);
                            setTitle("0".equals(leagueDetailsInfo.getIs_goods()));
                            // Runs last because it builds the tabs from the leagueDetailsInfo
                            // assigned just above.
                            setFragmentList();
                        }

                        @Override
                        public void onComplete() {
                            // The refresh animation is ended here for each parsed reply,
                            // successful or not.
                            smareRefreshLayout.finishRefresh();
                        }
                    }
            );
        }
    }

    @Override
    public void Failure(Message msg, int reqCode, Throwable error, Object param[]) {
        if (reqCode == 0) {
            Hint.showToast(mActivity, error.getMessage(), Toast.LENGTH_SHORT);
            // Stops the refresh animation when the request fails, since Success will not run.
            smareRefreshLayout.finishRefresh();
        }
    }

    public void setLayout(LeagueDetailsInfoV55 leagueDetailsInfo) {
        toolText.setText(leagueDetailsInfo.getOut_msg());
        // Concatenating with "" compares the status as text whatever type the getter returns; only
        // "3" shows the tool bar.
        if ("3".equals(leagueDetailsInfo.getLeague_status() + "")) {
            tool.setVisibility(View.VISIBLE);
        } else {
            tool.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.back, R.id.tool})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tool:
                // Tapping the tool bar only posts an event; handling is left to other subscribers.
                EventBus.getDefault().post(new LeagueTopClick());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 601 shows a dialog, and only when myShopMessage is non-empty.
        if (requestCode == 601) {
            if (!TextUtils.isEmpty(myShopMessage)) {
                MyDialog.popupDialog(this,
                        this,
                        "提示",
                        myShopMessage,
                        "",
                        "确定",
                        true, false);
            }
        }
    }

    String myShopMessage;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The event is posted on the first focus gain only, because the flag is cleared right
            // after.
            if (hintState) {
                EventBus.getDefault().post(new PopLeagueSucceedWindow());
                hintState = false;
            }
        }
    }


}
