/*
 * Loads a game-centre page from the server and, depending on the response, shows a horizontal
 * strip of platform tabs with one child web fragment per platform, a single web page, or a fixed
 * panel. A refresh starts in onCreateView and on every SyntheticalEvent; onRefresh calls
 * setLoadData, whose type-0 reply reaches Success, then bindDataToLayout, setList, setFragmentList
 * and POPNotes. Tab clicks and deep-link codes both go through twoSteps, which swaps the visible
 * child fragment and scrolls the strip. navTagList, currentFragment and the per-platform fragment
 * fields are shared by the loading, tab-switching and deep-link paths.
 */
package com.sysaro.xianmai.fragment.earnmoney;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.EventBusBean.SyntheticalEvent;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.HomepageViewpagerAdapter;
import com.sysaro.xianmai.adapter.game.SyntheticalAdapter;
import com.sysaro.xianmai.bean.game.SyntheticalInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.example.jpushdemo.ExampleUtil;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.DuoyouFragmentNew;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.JuxiangwanFragmentNew;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.LezhenFragmentNew;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.NewenjoyplayFragmentNew;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.PlanetFragmentNew;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.XdleplayFragmentNew;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.XinliangxiangFragmentNew;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.XiquFragmentNew;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 游戏中心
 */
public class FragmentGameTest extends BaseOfFragment {

    /**
     * Horizontal tab strip, one item per entry in navTagList; it stays hidden unless setList finds
     * more than one tab and id allows it.
     */
    @BindView(R.id.rv_tab)
    RecyclerView rv_tab;

    /**
     * Pull-to-refresh container. Load-more is turned off, and refresh is turned off again after
     * the first reply that parses to a non-null info.
     */
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;
    /**
     * Container that receives every child fragment added by switchFragment; children are hidden
     * and shown here, never replaced.
     */
    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    /**
     * Kept so that a second onCreateView returns the same view tree, with its bound views and
     * child fragments intact.
     */
    private View rootView;
    @BindView(R.id.view_hint)
    LinearLayout view_hint;
    @BindView(R.id.view_hinttext)
    TextView view_hinttext;
    @BindView(R.id.view_attention)
    LinearLayout view_attention;
    @BindView(R.id.view_content)
    LinearLayout view_content;
    @BindView(R.id.cancel)
    View cancel;
    @BindView(R.id.btn_go)
    Button btn_go;

    @BindView(R.id.view_dredge)
    View view_dredge;

    /**
     * Argument string passed to newInstance. Prefix checks on it choose the request URL in
     * setLoadData and can hide the tab strip in setList, and it forms part of the storage key in
     * POPNotes.
     */
    String id = "";

    /**
     * Written by setTab but not read anywhere in this class.
     */
    private int lastViewpagerPos;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id keeps its empty default, so none of its prefix checks match.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation. On later calls it is detached from
        // its old parent and reused, without repeating binding or initialize; EventBus
        // registration is renewed. A refresh is still started every time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_game_test, container, false);
            ButterKnife.bind(this, rootView);
            initialize();
        }
        if (refresh_view != null) {
            refresh_view.autoRefresh();
        }
        return rootView;
    }

    /**
     * Factory for a fresh instance whose "id" argument is the given string.
     */
    public static FragmentGameTest newInstance(String id) {
        FragmentGameTest f = new FragmentGameTest();
        Bundle b = new Bundle();
        b.putString("id", id);
        f.setArguments(b);
        return f;
    }

    /**
     * Instance method that builds a new fragment carrying this fragment's current id, not a
     * parameter.
     */
    public FragmentGameTest newInstance() {
        FragmentGameTest f = new FragmentGameTest();
        Bundle b = new Bundle();
        b.putString("id", id);
        f.setArguments(b);
        return f;
    }

    public void initialize() {
        // Skips all view setup when the fragment is not attached, so the views stay in their
        // layout defaults.
        if (!isAdded()) {
            return;
        }
        // The adapter must exist before initRefresh, because a refresh can reach setList, which
        // notifies that adapter.
        initRvTab();
        initRefresh();
        view_hint.setVisibility(View.GONE);
        view_hinttext.setSelected(true);

        // Registration happens here on first inflation and again in onCreateView on reuse, while
        // onDestroyView unregisters on every view teardown.
        EventBus.getDefault().register(this);
        // The notice panel and the dredge panel stay hidden until loaded data asks for them.
        view_attention.setVisibility(View.GONE);

        view_dredge.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(final SyntheticalEvent event) {
        if (refresh_view != null) {
            refresh_view.autoRefresh();
        }
    }

    // 跳转到新任务大厅
    public void setGoToNewTask(String code) {
        // url is always stored. If the page is attached and a tab matches it is selected now;
        // otherwise the code is also kept in schemeUrl and applied after the next successful load.
        url = code;
        if (isAdded()) {
            if (!setCurrentItem()) {
                schemeUrl = code;
            }
        } else {
            schemeUrl = code;
        }
    }

    /**
     * Matches by prefix: with url "duoyou_x" and a tab whose code is "duoyou", that tab is
     * selected. Returns true and clears url only on a match, and false when url is empty or no tab
     * code is a prefix of it.
     */
    public boolean setCurrentItem() {
        if (!TextUtils.isEmpty(url) && navTagList != null) {
            for (int i = 0; i < navTagList.size(); i++) {
                SyntheticalInfo.PlatformInfo platformInfo = navTagList.get(i);
                if (url.startsWith(platformInfo.getCode())) {
                    twoSteps(i);
                    url = "";
                    return true;
                }
            }
        }
        return false;
    }

    public int curCatIndex;

    /**
     * Positions at or beyond the tab count are ignored, so a code received before any data arrives
     * cannot select a tab; setGoToNewTask keeps it in schemeUrl in that case.
     */
    public void twoSteps(int position) {
        if (navTagList == null) {
            return;
        }
        if (position < navTagList.size()) {
            // The index is recorded before the child fragment swap, and setTab sets it again.
            this.curCatIndex = position;

            SyntheticalInfo.PlatformInfo groupingInfo = navTagList.get(position);
            // Child fragment first, then the strip selection and scroll.
            changeTabSelect(groupingInfo);
            setTab(position);
        }
    }

    /**
     * Scrolls the strip so that the chosen tab has a neighbour in view. With 10 tabs: position 1
     * scrolls to 0; position 8 is above 10-1-2=7 and scrolls to the last item, 9; position 5 gives
     * i=6, which is scrolled to if the last fully visible item is before 6, and otherwise the
     * scroll goes to 6-2=4.
     */
    public void setTab(int position) {
        this.lastViewpagerPos = position;
        try {
            // The first two tabs always pull the strip back to its start.
            if (position < 2) {
                rv_tab.smoothScrollToPosition(0);
            } else if (position > taskHallTagAdapter.getItemCount() - 1 - 2) {
                rv_tab.smoothScrollToPosition(taskHallTagAdapter.getItemCount() - 1);
            } else {
                int i = position + 1;
                if (i > taskHallTagAdapter.getItemCount() - 1) {
                    i = taskHallTagAdapter.getItemCount() - 1;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_tab.getLayoutManager();
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() < i) {
                    rv_tab.smoothScrollToPosition(i);
                } else {
                    i = i - 2;
                    // Clamps at the first item when subtracting 2 would go below 0.
                    if (i < 0) {
                        i = 0;
                    }
                    rv_tab.smoothScrollToPosition(i);
                }
            }
        } catch (Exception e) {
        }
        // Any exception while scrolling is swallowed, so the selection below is still updated.
        curCatIndex = position;
        //选中切换
        taskHallTagAdapter.setSelectIndex(position);
        // The whole adapter is redrawn so that both the old and the new selected tab change their
        // look.
        taskHallTagAdapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        // Only pull-down refresh is used, and the load-more callback is left empty.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableRefresh(true);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh that fires after detach would need getActivity(), so it stops here.
                if (!isAdded()) {
                    return;
                }

                setLoadData();
            }
        });
    }

    /**
     * Adapter for rv_tab, built from navTagList. setList refills that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    private SyntheticalAdapter taskHallTagAdapter;

    //导航标签
    public ArrayList<SyntheticalInfo.PlatformInfo> navTagList = new ArrayList<>();

    private void initRvTab() {
        rv_tab.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab.setLayoutManager(linearLayoutManager);

        // Created once per inflated view, so initRvTab must run before any data is bound.
        taskHallTagAdapter = new SyntheticalAdapter(getActivity(), navTagList);
        rv_tab.setAdapter(taskHallTagAdapter);

        taskHallTagAdapter.setOnTabClickListener(new SyntheticalAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Before the tab switch, the chosen tab's id, index and name are logged as an
                // analytics event.
                if (navTagList != null) {
                    SyntheticalInfo.PlatformInfo groupingInfo = navTagList.get(position);

                    Map<String, String> mapAdDownload = new HashMap<>();
                    mapAdDownload.put("id", groupingInfo.getId() + "");
                    mapAdDownload.put("index", position + "");
                    mapAdDownload.put("name", groupingInfo.getCate_name());
                    BaiDuManager.onEvent(getActivity(), "navigation3", "赚钱导航", 1, mapAdDownload);

                    twoSteps(position);
                }

            }
        });
    }

    /**
     * Builds the request for the platform list. The request URL stays empty unless id starts with
     * the gameTry prefix. Passes type 0, which is the value Success and Failure handle.
     */
    public void setLoadData() {
        MyApplication applicationOfThis = ((MyApplication) getActivity().getApplicationContext());
        String url = "";
        if (id.startsWith("xm://xianmai?position=gameTry")) {
            url = applicationOfThis.getURL() + getString(R.string.Port_ThirdTask_game);
        }

        AbRequestParams requestParams = new AbRequestParams();
        requestParams.put("token", Account.getInstance().getToken());
        requestParams.put("deviceid", ExampleUtil.getImei(getActivity(), ""));

        // The oaid field is sent only on Android 10 (API 29) and above, and only when it is
        // non-empty.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String oaid_str = MyApplication.getOaid();
            if (!TextUtils.isEmpty(oaid_str)) {
                requestParams.put("oaid", oaid_str);
            }
        }

        getKeep(null, url, requestParams, 0, null, getActivity());
    }

    @Override
    public void Failure(Message msg, int type, Throwable error, Object[] Other_Parameters) {
        Bundle data = new Bundle();

        // Only the list request (type 0) stops the refresh animation here, with zero delay.
        if (type == 0) {
            if (refresh_view != null) refresh_view.finishRefresh(0);
        }
        if (error != null) {
            // A failure that carries a non-empty message is shown in a dialog with a single
            // confirm button.
            if (!TextUtils.isEmpty(error.getMessage())) {
                MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
            }
        }
    }

    /**
     * Last parsed reply; bindDataToLayout, setList and POPNotes read from it.
     */
    private SyntheticalInfo info;

    @Override
    public void Success(Message msg, int type, final String results, Object[] Other_Parameters) {
        if (type == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, results, SyntheticalInfo.class, new GsonStatic.SimpleSucceedCallBack<SyntheticalInfo>() {
                @Override
                public void onSuceed(SyntheticalInfo info) {
                    // A null result leaves the refresh running until onComplete and changes
                    // nothing on screen.
                    if (info == null) {
                        return;
                    }
                    if (refresh_view != null) {
                        // Refresh is disabled before the isAdded check, so it stays off even when
                        // the reply arrives after detach.
                        refresh_view.setEnableRefresh(false);
                    }
                    if (!isAdded()) {
                        return;
                    }
                    FragmentGameTest.this.info = info;
                    bindDataToLayout();

                    // The 500 ms delay lets the child fragment transactions committed in
                    // bindDataToLayout run before a pending deep-link code is applied.
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike setCurrentItem, this matches schemeUrl against a tab code
                            // exactly. On a match it hides the current child, selects the tab and
                            // clears schemeUrl, so the code is applied once.
                            if (!TextUtils.isEmpty(schemeUrl)) {
                                String code = schemeUrl;
                                for (int i = 0; i < navTagList.size(); i++) {
                                    SyntheticalInfo.PlatformInfo platformInfo = navTagList.get(i);
                                    if (code.equals(platformInfo.getCode())) {
                                        getChildFragmentManager().beginTransaction()
                                                .hide(currentFragment)
                                                .commit();
                                        setTab(i);
                                        twoSteps(i);

                                        schemeUrl = null;
                                        break;
                                    }
                                }
                            }
                        }
                    }, 500);
                }

                @Override
                public void onComplete() {
                    // Stops the refresh animation after parsing, whatever its outcome.
                    if (refresh_view != null) {
                        refresh_view.finishRefresh();
                    }
                }

                @Override
                public void onFail(int code) {
                }

                @Override
                public void onJsonParserFail() {
                }
            });
        }
    }

    /**
     * 绑定数据到布局
     */
    private void bindDataToLayout() {
        // Chooses one of three layouts from show_html.type; with no show_html nothing is bound.
        if (info == null) {
            return;
        }

        SyntheticalInfo.ShowHtml show_html = info.getShow_html();
        if (show_html != null) {
            int type = show_html.getType();
            // This global flag forces the tab layout whatever type the server sent.
            if (MyApplication.isGoSdkTaskDetSail) {
                type = 0;
            }
            if (view_dredge != null) {
                // Hidden first so that only type 2 leaves the dredge panel visible; types other
                // than 0, 1 and 2 show nothing new.
                view_dredge.setVisibility(View.GONE);
            }
            switch (type) {
                case 0:
                    setList();
                    break;
                case 1:
                    String url = show_html.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // Type 1 shows a single web page in fl_content with back navigation
                        // disabled. An empty URL adds nothing.
                        WebBaseFragmentNew fragmentBase = new WebBaseFragmentNew();
                        Bundle b = new Bundle();
                        b.putString("url", url);
                        b.putString("title", "");
                        b.putBoolean("canBack", false);
                        b.putInt("textZoom", 0);
                        b.putBoolean("XmJsInterface", true);
                        fragmentBase.setArguments(b);
                        FragmentTransaction ft = switchFragment(fragmentBase);
                        ft.commit();
                    }
                    break;
                case 2:
                    if (view_dredge != null) {
                        view_dredge.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the tab list with the reply's list. An empty or missing list leaves navTagList
     * empty, and the adapter is then not notified.
     */
    public void setList() {
        navTagList.clear();
        if (info.getList() != null && !info.getList().isEmpty()) {
            navTagList.addAll(info.getList());
        }
        if (!navTagList.isEmpty()) {
            taskHallTagAdapter.notifyDataSetChanged();
        }
        String tips_title = info.getTips_title();
        // The hint bar shows only when the reply carries a tips title.
        if (!TextUtils.isEmpty(tips_title)) {
            if (view_hinttext != null) {
                view_hinttext.setText(tips_title);
            }
            if (view_hint != null) {
                view_hint.setVisibility(View.VISIBLE);
            }
        } else {
            if (view_hint != null) {
                view_hint.setVisibility(View.GONE);
            }
        }

        if (rv_tab != null) {
            // With zero or one tab the strip is hidden. With more, it is still hidden for the
            // videoAdvertising and downloadMakeMoney id prefixes.
            if (navTagList.size() <= 1) {
                rv_tab.setVisibility(View.GONE);
            } else {
                rv_tab.setVisibility(View.VISIBLE);
                if (id.startsWith("xm://xianmai?position=videoAdvertising")
                        || id.startsWith("xm://xianmai?position=downloadMakeMoney")) {
                    rv_tab.setVisibility(View.GONE);
                }
            }
        }

        // Child fragments are built only after navTagList is final, because setFragmentList walks
        // it by index.
        setFragmentList();

        POPNotes();
    }

    PopupWindow popupWindowNotes;

    /**
     * Shows the tips panel at most once per day for each id. The day is stored as year_month_day,
     * with the zero-based Calendar.MONTH raised by one, under key "Record_" + id. It is written
     * only when btn_go is tapped, so the panel comes back on every load until then.
     */
    public void POPNotes() {
        if (info == null) {
            return;
        }
        // No tips content means no panel and no storage read.
        if (info.getTips_content() == null || info.getTips_content().length == 0) {
            return;
        }
        ReadAndWrite raw = new ReadAndWrite(MyApplication.instance.getApplicationContext());
        boolean isShow = false;
        String value = raw.read("Never", "Record_" + id);
        Calendar c = Calendar.getInstance();
        // 年_月_日
        String time = c.get(Calendar.YEAR) + "_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DATE);
        if (!TextUtils.isEmpty(value)) {
            // Shown when the stored day differs from today, or when no day is stored yet.
            if (!time.equals(value)) {
                isShow = true;
            }
        } else {
            isShow = true;
        }
        if (isShow) {
            try {
                // The panel can only be closed with btn_go; the cancel view is hidden.
                cancel.setVisibility(View.GONE);

                btn_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        raw.write("Never", "Record_" + id, time);
                        view_attention.setVisibility(View.GONE);
                    }
                });
                // Rebuilt from scratch on each call, so repeated loads do not stack tip rows.
                view_content.removeAllViews();
                for (String tip : info.getTips_content()) {
                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_gamelisthint, null);
                    TextView view_text = itemView.findViewById(R.id.view_text);
                    // Each tip string is rendered as HTML markup.
                    view_text.setText(Html.fromHtml(tip));
                    view_content.addView(itemView);
                }
                // Clears any earlier click listener on the panel, so a tap on its background does
                // nothing.
                view_attention.setOnClickListener(null);
                view_attention.setVisibility(View.VISIBLE);
            } catch (WindowManager.BadTokenException ignored) {
            }
        }
    }

    /**
     * Adds one child fragment per tab in list order. The counter is still 0 during the first call,
     * so the first entry's fragment, or null for an unknown code, becomes firstFragment.
     */
    private void setFragmentList() {
        fragmentAddCount = 0;
        for (int i = 0; i < navTagList.size(); i++) {
            SyntheticalInfo.PlatformInfo platformInfo = navTagList.get(i);
            addFragments(platformInfo);
            fragmentAddCount++;
        }
        // Every add has already been committed at this point; only the final switch back to the
        // first tab depends on being attached.
        if (!isAdded()) {
            return;
        }
        if (navTagList.size() > 0) {
            moveToFirstFragment();
        }
    }

    /**
     * Each add in setFragmentList makes the newly added fragment current, so after the loop the
     * last tab is visible; this hides it and shows the first one.
     */
    private void moveToFirstFragment() {
        if (firstFragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .hide(currentFragment).show(firstFragment)
                .commit();
        currentFragment = firstFragment;
    }

    /**
     * Position of the tab being added, used only to pick firstFragment.
     */
    int fragmentAddCount = 0;

    Fragment firstFragment;
    /**
     * One reference per known platform code, filled by addFragments and reused by changeTabSelect
     * when the user picks a tab.
     */
    PlanetFragmentNew planetFragment;
    LezhenFragmentNew lezhenFragment;
    NewenjoyplayFragmentNew newenjoyplayFragment;
    JuxiangwanFragmentNew juxiangwanFragment;
    XinliangxiangFragmentNew xinliangxiangFragment;
    XiquFragmentNew xiquFragment;
    XdleplayFragmentNew xdleplayFragment;
    DuoyouFragmentNew duoyouFragment;

    /**
     * Code waiting to be matched by prefix in setCurrentItem; it is cleared on a match.
     */
    String url = "";
    /**
     * Code to apply by exact match once a load succeeds; it is cleared after use.
     */
    String schemeUrl;

    /**
     * 按平台创建并添加对应的页面，第一个添加的作为首页
     */
    public void addFragments(SyntheticalInfo.PlatformInfo platformInfo) {
        // This local url holds the tab's format URL and shadows the url field.
        Bundle bundle = new Bundle();
        String url = platformInfo.getFormat_url();
        // Every platform fragment is assigned to this WebBaseFragmentNew variable, so each of
        // those classes is a subtype of it.
        WebBaseFragmentNew fragment;
        switch (platformInfo.getCode()) {
            case "planet":
                planetFragment = new PlanetFragmentNew();
                bundle.putString("url", url);
                bundle.putString("title", "游戏中心");
                bundle.putBoolean("canBack", false);
                planetFragment.setArguments(bundle);
                fragment = planetFragment;
                break;
            case "lezhen":
                lezhenFragment = new LezhenFragmentNew();
                bundle.putString("url", url);
                bundle.putString("title", "游戏中心");
                bundle.putBoolean("canBack", false);
                lezhenFragment.setArguments(bundle);
                fragment = lezhenFragment;
                break;
            case "newenjoyplay":
                newenjoyplayFragment = new NewenjoyplayFragmentNew();
                bundle.putString("url", url);
                bundle.putString("title", "游戏中心");
                bundle.putBoolean("canBack", false);
                newenjoyplayFragment.setArguments(bundle);
                fragment = newenjoyplayFragment;
                break;
            case "juxiangwan":
                juxiangwanFragment = new JuxiangwanFragmentNew();
                bundle.putString("url", url);
                bundle.putString("title", "游戏中心");
                bundle.putBoolean("canBack", false);
                juxiangwanFragment.setArguments(bundle);
                fragment = juxiangwanFragment;
                break;
            case "xinliangxiang":
                xinliangxiangFragment = new XinliangxiangFragmentNew();
                // This platform receives only the URL, without the title and canBack arguments.
                bundle.putString("url", url);
                xinliangxiangFragment.setArguments(bundle);
                fragment = xinliangxiangFragment;
                break;
            case "xiqu":
                xiquFragment = new XiquFragmentNew();
                bundle.putString("url", url);
                bundle.putString("title", "游戏中心");
                bundle.putBoolean("canBack", false);
                xiquFragment.setArguments(bundle);
                fragment = xiquFragment;
                break;
            case "idleplay":
                xdleplayFragment = new XdleplayFragmentNew();
                bundle.putString("url", url);
                bundle.putString("title", "游戏中心");
                bundle.putBoolean("canBack", false);
                xdleplayFragment.setArguments(bundle);
                fragment = xdleplayFragment;
                break;
            case "duoyou":
                duoyouFragment = new DuoyouFragmentNew();
                bundle.putString("url", url);
                bundle.putString("title", "游戏中心");
                bundle.putBoolean("canBack", false);
                duoyouFragment.setArguments(bundle);
                fragment = duoyouFragment;
                break;
            default:
                // Unknown codes add no fragment, but still claim firstFragment when they come
                // first.
                fragment = null;
                break;
        }
        if (fragment != null) {
            // State loss is allowed because this can run from a network callback after state has
            // been saved.
            switchFragment(fragment).commitAllowingStateLoss();
        }
        if (fragmentAddCount == 0) {
            firstFragment = fragment;
        }
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the base behaviour; EventBus cleanup happens in onDestroyView instead.
        super.onDestroy();
    }

    private HomepageViewpagerAdapter adapter;

    @OnClick({R.id.view_enter})
    public void onClick(final View v) {
        // view_enter opens the member page; it is the only click handled here.
        switch (v.getId()) {
            case R.id.view_enter:
                startActivity(new Intent(getActivity(), TheMemberActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initialize or onCreateView, and runs on every view
        // teardown.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Visible child fragment. It starts as a new Fragment, and every later assignment in this
     * class is non-null, so hide() here always gets an argument.
     */
    Fragment currentFragment = new Fragment();

    /**
     * Builds, but does not commit, a transaction that hides the current child and then adds the
     * target to fl_content, tagged with its class name, or shows it if it is already added.
     * currentFragment changes before the caller commits, so each call must be followed by a
     * commit.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction
                    .add(R.id.fl_content, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction
                    .hide(currentFragment)
                    .show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }


    /**
     * 分组标签菜单点击
     */
    private void changeTabSelect(SyntheticalInfo.PlatformInfo groupingInfo) {
        // Reuses the stored fragment for the tab's code, and creates one only when addFragments
        // never did. An unknown code changes nothing, so the strip can then show a selection
        // without a matching page.
        String tabType = groupingInfo.getCode();
        Bundle bundle = new Bundle();
        // Used only when the fragment has to be created here, as the arguments of a fragment that
        // is already built are left alone.
        String url = groupingInfo.getFormat_url();
        switch (tabType) {
            case "planet":
                if (planetFragment == null) {
                    planetFragment = new PlanetFragmentNew();
                    bundle.putString("url", url);
                    bundle.putString("title", "游戏中心");
                    bundle.putBoolean("canBack", false);
                    planetFragment.setArguments(bundle);
                }
                // Committed with commit(), not commitAllowingStateLoss(), so this path expects to
                // run while the fragment's state is not saved.
                switchFragment(planetFragment).commit();
                break;
            case "lezhen":
                if (lezhenFragment == null) {
                    lezhenFragment = new LezhenFragmentNew();
                    bundle.putString("url", url);
                    bundle.putString("title", "游戏中心");
                    bundle.putBoolean("canBack", false);
                    lezhenFragment.setArguments(bundle);
                }
                switchFragment(lezhenFragment).commit();
                break;
            case "newenjoyplay":
                if (newenjoyplayFragment == null) {
                    newenjoyplayFragment = new NewenjoyplayFragmentNew();
                    bundle.putString("url", url);
                    bundle.putString("title", "游戏中心");
                    bundle.putBoolean("canBack", false);
                    newenjoyplayFragment.setArguments(bundle);
                }
                switchFragment(newenjoyplayFragment).commit();
                break;
            case "juxiangwan":
                if (juxiangwanFragment == null) {
                    juxiangwanFragment = new JuxiangwanFragmentNew();
                    bundle.putString("url", url);
                    bundle.putString("title", "游戏中心");
                    bundle.putBoolean("canBack", false);
                    juxiangwanFragment.setArguments(bundle);
                }
                switchFragment(juxiangwanFragment).commit();
                break;
            case "xinliangxiang":
                if (xinliangxiangFragment == null) {
                    xinliangxiangFragment = new XinliangxiangFragmentNew();
                    bundle.putString("url", url);
                    xinliangxiangFragment.setArguments(bundle);
                }
                switchFragment(xinliangxiangFragment).commit();
                break;
            case "xiqu":
                if (xiquFragment == null) {
                    xiquFragment = new XiquFragmentNew();
                    bundle.putString("url", url);
                    bundle.putString("title", "游戏中心");
                    bundle.putBoolean("canBack", false);
                    xiquFragment.setArguments(bundle);
                }
                switchFragment(xiquFragment).commit();
                break;
            case "idleplay":
                if (xdleplayFragment == null) {
                    xdleplayFragment = new XdleplayFragmentNew();
                    bundle.putString("url", url);
                    bundle.putString("title", "游戏中心");
                    bundle.putBoolean("canBack", false);
                    xdleplayFragment.setArguments(bundle);
                }
                switchFragment(xdleplayFragment).commit();
                break;
            case "duoyou":
                if (duoyouFragment == null) {
                    duoyouFragment = new DuoyouFragmentNew();
                    bundle.putString("url", url);
                    bundle.putString("title", "游戏中心");
                    bundle.putBoolean("canBack", false);
                    duoyouFragment.setArguments(bundle);
                }
                switchFragment(duoyouFragment).commit();
                break;
        }
    }
}
