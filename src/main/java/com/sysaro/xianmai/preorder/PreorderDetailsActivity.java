/*
 * Detail screen for one preorder, identified by the "id" extra. Pulling to refresh, or an
 * automatic refresh at start, sends request 0; Success parses the reply into PreorderDetailsInfo
 * and updates the toolbar button and title. It then rebuilds five tabs: a native detail fragment
 * at index 0 and four WebView fragments fed with HTML strings from the reply. A horizontal
 * RecyclerView of tab labels drives clickTab, which swaps the shown fragment into rv_content and
 * scrolls the strip so neighbouring tabs stay in view. EventBus links it to the rest of the
 * screen: a RefreshPreorderTop event of type 2 reloads, the toolbar tool button posts
 * PreorderTopClick, and the first window focus can post a sticky success popup event.
 */
package com.sysaro.xianmai.preorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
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
import com.sysaro.xianmai.adapter.preorder.PreorderTopTagAdapter;
import com.sysaro.xianmai.bean.distribution.LeagueCategory;
import com.sysaro.xianmai.bean.preorder.PreorderDetailsInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.event.PopPreorderSucceedWindow;
import com.sysaro.xianmai.event.PreorderTopClick;
import com.sysaro.xianmai.event.RefreshPreorderTop;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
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

/**
 * 采购详情页
 */

public class PreorderDetailsActivity extends BaseOfFragmentActivity implements View.OnClickListener {

    @ViewInject(R.id.tool)
    private LinearLayout tool;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.toolText)
    private TextView toolText;

    @ViewInject(R.id.title)
    private TextView title;

    /**
     * Index of the selected tab, written by both clickTab and setTab.
     */
    public int curCatIndex;

    @ViewInject(R.id.rv_tab_category)
    RecyclerView rv_tab_category;

    @ViewInject(R.id.smareRefreshLayout)
    XmSmartRefreshLayout smareRefreshLayout;

    @ViewInject(R.id.rv_content)
    FrameLayout rv_Content;

    @ViewInject(R.id.ll_tab)
    View ll_tab;

    // 首页顶部分类数据
    public ArrayList<LeagueCategory.LeagueCategoryBean> homeCategoryBeans = new ArrayList<>();

    /**
     * Tab strip adapter, built once in initRvTab over homeCategoryBeans; setFragmentList later
     * refills that same list and only notifies the adapter.
     */
    private PreorderTopTagAdapter homeTopTagAdapterV6;

    /**
     * Kept parallel to homeCategoryBeans: the fragment at index i belongs to the label at index i,
     * which is why clickTab bounds-checks both.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Tab labels in display order; setFragmentList reads exactly these five entries by index.
     */
    private String[] textRes = {"采购详情", "云帆介绍", "采购说明", "保障承诺", "采购合同"};

    Activity mActivity;

    String leagueId;

    /**
     * Replaced by each successful load, then passed whole to the new tab 0 fragment.
     */
    PreorderDetailsInfo leagueDetailsInfo = new PreorderDetailsInfo();

    PreorderDetailFragment leagueDetailFragmentV6 = new PreorderDetailFragment();

    String myShopMessage;

    /**
     * The fragment currently shown in rv_content; showFragment receives it as the one to swap out
     * and returns the new one.
     */
    Fragment oldFragment;

    /**
     * Read from the intent; true means the success popup event is still to be posted on the first
     * window focus.
     */
    Boolean hintState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ViewUtils.inject can find the annotated views, and
        // initialize uses those views.
        setContentView(R.layout.activity_preorder_details);
        ViewUtils.inject(this);
        mActivity = this;
        // 沉淀式状态栏设置颜色
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        initialize();
        EventBus.getDefault().register(this);

    }

    /**
     * An out-of-range index, for example a tab click before the first load has filled the lists,
     * is ignored.
     */
    public void clickTab(int position) {
        if (fragmentList == null || homeCategoryBeans == null) {
            return;
        }

        if (position >= fragmentList.size() || position >= homeCategoryBeans.size()) {
            return;
        }

        curCatIndex = position;
        final Fragment fragment = fragmentList.get(position);
        oldFragment = OtherStatic.showFragment(this, fragment, oldFragment, R.id.rv_content);
        setTab(position);
    }


    /**
     * 初始化顶部分类
     */
    private void initRvTab() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab_category.setLayoutManager(manager);
        homeTopTagAdapterV6 = new PreorderTopTagAdapter(this, homeCategoryBeans);
        rv_tab_category.setAdapter(homeTopTagAdapterV6);
        homeTopTagAdapterV6.setOnTabClickListener(new PreorderTopTagAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                clickTab(index);
            }
        });
    }

    /**
     * Scrolls the tab strip so the chosen tab sits with room around it. With five tabs, positions
     * 0 and 1 scroll to 0, and positions 3 and 4 (above 5-1-2 = 2) scroll to 4. Position 2 targets
     * 3 and scrolls there if tab 3 is not fully visible, or else scrolls back to 1. Any exception
     * from scrolling, such as a missing adapter, is ignored, so the selection below is still
     * updated.
     */
    public void setTab(int position) {
        try {
            if (position < 2) {
                rv_tab_category.smoothScrollToPosition(0);
            } else if (position > homeTopTagAdapterV6.getItemCount() - 1 - 2) {
                rv_tab_category.smoothScrollToPosition(homeTopTagAdapterV6.getItemCount() - 1);
            } else {
                //向右滑动
                int pos = position + 1 > homeTopTagAdapterV6.getItemCount() - 1 ? homeTopTagAdapterV6.getItemCount() - 1 : position + 1;
                LinearLayoutManager manager = (LinearLayoutManager) rv_tab_category.getLayoutManager();
                //判断当前选中的后一个是否完全可见，来判断此时的选中
                if (manager.findLastCompletelyVisibleItemPosition() < pos) {
                    rv_tab_category.smoothScrollToPosition(pos);
                } else {
                    //向左滑动
                    pos = pos - 2 >= 0 ? pos - 2 : 0;
                    rv_tab_category.smoothScrollToPosition(pos);
                }
            }
        } catch (Exception e) {
        }
        if (position < homeCategoryBeans.size()) {
            curCatIndex = position;
            homeTopTagAdapterV6.setSelectIndex(position);
            homeTopTagAdapterV6.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds labels and fragments from leagueDetailsInfo. Fragments from a previous load are
     * removed first, so a reload does not leave stale fragments in the container.
     */
    private void setFragmentList() {
        // The previous load's fragments go, so its tab 0 no longer answers the screen's events.
        if (!fragmentList.isEmpty()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragmentList) {
                transaction.remove(fragment);
            }
            // State loss is allowed because this runs from a network callback, which can arrive
            // after the activity has saved its state.
            transaction.commitAllowingStateLoss();
            // Reset so that showFragment does not try to hide a fragment that was just removed.
            oldFragment = null;
        }
        fragmentList.clear();
        homeCategoryBeans.clear();
        // Tab 0 sets no address, so it keeps the empty string; tabs 1 to 4 each take one HTML
        // field from the reply.
        String url = "";
        for (int i = 0; i < 5; i++) {
            LeagueCategory.LeagueCategoryBean typeMsg = new LeagueCategory.LeagueCategoryBean();
            typeMsg.setShort_name(textRes[i]);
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
            // A null or empty field becomes "", so the web tab shows a blank page rather than
            // receiving null.
            if (TextUtils.isEmpty(url)) {
                url = "";
            }
            typeMsg.setWebUrl(url);
            homeCategoryBeans.add(typeMsg);
        }

        if (!homeCategoryBeans.isEmpty()) {
            homeTopTagAdapterV6.notifyDataSetChanged();
            ll_tab.setVisibility(View.VISIBLE);
        } else {
            ll_tab.setVisibility(View.GONE);
        }

        for (int i = 0; i < homeCategoryBeans.size(); i++) {
            // Only tab 0 uses the native detail fragment. It is created anew on every refresh,
            // like the web tabs.
            if (i == 0) {
                Bundle bd = new Bundle();
                bd.putSerializable("tag", homeCategoryBeans.get(i));
                bd.putInt("index", i);
                bd.putString("leagueId", leagueId);
                bd.putSerializable("leagueDetailsInfo", leagueDetailsInfo);
                leagueDetailFragmentV6 = new PreorderDetailFragment();
                leagueDetailFragmentV6.setArguments(bd);
                fragmentList.add(leagueDetailFragmentV6);
            } else {
                PreorderDetailWebviewFragment webviewFragment = new PreorderDetailWebviewFragment();
                Bundle bd = new Bundle();
                bd.putSerializable("tag", homeCategoryBeans.get(i));
                bd.putInt("index", i);
                bd.putString("webUrl", homeCategoryBeans.get(i).getWebUrl());
                webviewFragment.setArguments(bd);
                fragmentList.add(webviewFragment);
            }
        }
        // Every rebuild ends with the first tab shown and selected, whatever tab was open before.
        clickTab(0);
    }

    private void initRefresh() {
        smareRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull sends a new request; the spinner stops in onComplete or Failure.
                setLoadData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initialize() {
        // The intent must carry extras, since getExtras is dereferenced at once; a missing
        // "hintState" reads as false.
        Bundle bundle = this.getIntent().getExtras();
        leagueId = bundle.getString("id");
        hintState = bundle.getBoolean("hintState");
        tool.setVisibility(View.GONE);
        // The refresh listener and tab adapter are set before autoRefresh, so the load it starts
        // can fill the tabs.
        initRefresh();
        initRvTab();
        smareRefreshLayout.autoRefresh();
    }

    public void setTitle() {
        title.setText(getString(R.string.Preorder_Details_title));
        ViewGroup.LayoutParams lp = title.getLayoutParams();
        // The bold text and alignment rules are applied only when the title sits in a
        // RelativeLayout; otherwise only the text is set.
        if (lp instanceof RelativeLayout.LayoutParams) {
            TextPaint tp = title.getPaint();
            tp.setFakeBoldText(true);
            RelativeLayout.LayoutParams relativelayout_parameter = (RelativeLayout.LayoutParams) lp;
            relativelayout_parameter.addRule(RelativeLayout.ALIGN_PARENT_START);
            relativelayout_parameter.addRule(RelativeLayout.CENTER_VERTICAL);
            title.setLayoutParams(lp);
        }
    }

    public void setLoadData() {
        // Request code 0 ties this call to case 0 in Success and Failure; this activity is also
        // the callback target.
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_MyLeagueDeailSupply);
        AbRequestParams params = new AbRequestParams();
        params.put("id", leagueId);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshPreorderTop event) {
        if (event == null) {
            return;
        }
        // Only type 2 triggers a reload here; other types are ignored.
        if (event.getType() == 2) {
            smareRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void Success(Message msg, int whichButton, String response, Object[] other) {
        switch (whichButton) {
            case 0:
                //表示请求状态数据
                GsonStatic.parserObjectAndCheckCode(mActivity, gson, response, PreorderDetailsInfo.class, new GsonStatic.SimpleSucceedCallBack<PreorderDetailsInfo>() {
                    @Override
                    public void onSuceed(PreorderDetailsInfo cropData) {
                        // A null result keeps the previous data and tabs on screen.
                        if (cropData == null) return;
                        leagueDetailsInfo = cropData;
                        setLayout(leagueDetailsInfo);
                        setTitle();
                        setFragmentList();
                    }

                    @Override
                    public void onComplete() {
                        smareRefreshLayout.finishRefresh();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void Failure(Message msg, int whichButton, Throwable e, Object[] other) {
        switch (whichButton) {
            case 0:
                // The error message is shown as a toast and the spinner is stopped, so the screen
                // keeps whatever was loaded before.
                Hint.showToast(mActivity, e.getMessage(), Toast.LENGTH_SHORT);
                smareRefreshLayout.finishRefresh();
                break;
            default:
                break;
        }
    }


    public void setLayout(PreorderDetailsInfo wheatBeen) {

        toolText.setText("终止合同");
        // The status is compared as text, so it works whether the getter returns a number or a
        // string; a status of 3 shows the terminate button, and any other value hides it.
        if ("3".equals("" + wheatBeen.getLeague_status())) {
            tool.setVisibility(View.VISIBLE);
        } else {
            tool.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.back, R.id.tool})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tool:
                // The button does not act itself; it only posts PreorderTopClick for subscribers
                // on the event bus.
                EventBus.getDefault().post(new PreorderTopClick());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 601 && !TextUtils.isEmpty(myShopMessage)) {
            MyDialog.popupDialog(this, this, "提示", myShopMessage, "", "确定", true, false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Posted sticky so that a subscriber that registers later still receives it; clearing
        // hintState limits it to the first focus gain.
        if (hasFocus && hintState == true) {
            EventBus.getDefault().postSticky(new PopPreorderSucceedWindow());
            hintState = false;
        }
    }
}
