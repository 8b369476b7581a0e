/*
 * Shows an earn-coins screen whose content depends on an entry link passed in as the "id"
 * argument. A refresh requests an endpoint picked by that link's prefix. The parsed
 * SyntheticalInfo then shows one of three things: a tab strip with a pager of platform pages, a
 * single web page, or an exchange view. navTagList and fragments are kept index-aligned, so tab i
 * and page i always stand for the same platform, and page selection and tab clicks keep the two in
 * step. A posted SyntheticalEvent triggers a reload, and a platform link stored by setGoToNewTask
 * is applied as soon as matching tabs exist.
 */
package com.sysaro.xianmai.fragment.earnmoney;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.http.AbRequestParams;
import com.mdad.sdk.mduisdk.AdManager;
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
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.DuoyouFragment;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.JuxiangwanFragment;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.LezhenFragment;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.NewenjoyplayFragment;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.PlanetFragment;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.XdleplayFragment;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.XinliangxiangFragment;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.XiquFragment;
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
 * 描述: 赚币综合Fragment
 */
public class SyntheticalFragment extends BaseOfFragment {

    private Unbinder unbinder;
    /**
     * Cached inflated view, reused when the fragment's view is recreated; non-null means
     * ButterKnife binding and initialize have already run.
     */
    private View rootView;
    /**
     * Pull-to-refresh container; only pull-down is enabled, and it is switched off after the first
     * successful load.
     */
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;
    /**
     * Exchange view, shown only when show_html type is 2.
     */
    @BindView(R.id.view_dredge)
    View view_dredge;
    /**
     * Tips overlay filled and shown by POPNotes.
     */
    @BindView(R.id.view_attention)
    LinearLayout view_attention;
    /**
     * Bar that shows tips_title; hidden when the response has no title.
     */
    @BindView(R.id.view_hint)
    LinearLayout view_hint;
    @BindView(R.id.view_hinttext)
    TextView view_hinttext;
    @BindView(R.id.cancel)
    View cancel;
    @BindView(R.id.btn_go)
    Button btn_go;
    @BindView(R.id.rv_tab)
    RecyclerView rv_tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Tab adapter built on navTagList itself, so changing navTagList and then calling
     * notifyDataSetChanged updates the tabs.
     */
    private SyntheticalAdapter taskHallTagAdapter;
    PopupWindow popupWindowNotes;

    /**
     * Receives one inflated row per tips_content entry; cleared before each fill so a reload does
     * not add duplicate rows.
     */
    @BindView(R.id.view_content)
    LinearLayout view_content;

    //入口链接，决定请求的接口
    String id = "";
    /**
     * Last successfully parsed response, read by setList and POPNotes and handed whole to
     * ListFragment pages.
     */
    private SyntheticalInfo info;
    private HomepageViewpagerAdapter adapter;
    /**
     * Same list instance that initViewpager hands to the pager adapter; it is cleared and refilled
     * in place, then the adapter is notified.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int lastViewpagerPos;
    /**
     * Index of the selected page, copied into the tab adapter so it can highlight the matching
     * tab.
     */
    public int curCatIndex;


    /**
     * Platforms from the last list response; entry i is tab i and, through setFragmentList, page
     * i.
     */
    public ArrayList<SyntheticalInfo.PlatformInfo> navTagList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, id stays empty, and setLoadData falls through to the default
        // Port_Read endpoint.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view recreations and must be detached from its old
        // parent before it is returned again, since a view can have only one parent. Binding
        // and initialization happen only on the first inflation; the EventBus registration
        // removed in onDestroyView is restored when the cached view is reused.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_synthetical, container, false);
            ButterKnife.bind(this, rootView);
            initialize();
        }

        // Runs on every view creation, including reuse of the cached view, so data is reloaded
        // each time the view comes back; the refresh listener calls setLoadData.
        if (refresh_view != null) {
            refresh_view.autoRefresh();//这个会主动加载
        }

        return rootView;
    }

    /**
     * Stores the entry link in the arguments bundle so it is restored when the system recreates
     * the fragment and onCreate reads it back.
     */
    public static SyntheticalFragment newInstance(String id) {
        SyntheticalFragment fragment = new SyntheticalFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a new fragment that carries this fragment's current entry link.
     */
    public SyntheticalFragment newInstance() {
        SyntheticalFragment fragment = new SyntheticalFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 说明：初始化
     */
    public void initialize() {
        // Skipped when not attached, because the setup below uses getActivity and the child
        // fragment manager.
        if (!isAdded()) return;
        // initRvTab must come before initViewpager, which attaches a click listener to the
        // taskHallTagAdapter created here.
        initRvTab();
        initViewpager();
        initRefresh();
        view_hint.setVisibility(View.GONE);
        view_hinttext.setSelected(true);
        // Registered only on first inflation; onDestroyView unregisters, and the reuse path in
        // onCreateView registers again after checking isRegistered, since EventBus throws if an
        // object registers twice.
        EventBus.getDefault().register(this);
        view_attention.setVisibility(View.GONE);
        view_dredge.setVisibility(View.GONE);
    }


    //刷新游戏中心等
    @Subscribe
    public void onEvent(SyntheticalEvent event) {
       // Any posted SyntheticalEvent starts a refresh, which reloads data through the refresh
       // listener.
       if (refresh_view != null) {
           refresh_view.autoRefresh();//这个会主动加载
       }
    }

    //待定位的平台链接，按平台code前缀匹配
    String url = "";

    /**
     * The field url holds a pending platform link, empty when nothing is pending. If no tab
     * matches yet, for example because data has not loaded, the value is kept and setFragmentList
     * retries after the pages are built.
     */
    public void setGoToNewTask(String cid) {
        url = cid;
        setCurrentItem();
    }


    public void setCurrentItem() {
        if (TextUtils.isEmpty(url)) return;
        if (navTagList == null) return;

        // The first platform whose code is a prefix of url wins. Example: url "lezhen_5" with
        // codes ["planet","lezhen"] moves the pager to page 1 and clears url, so it is not applied
        // again.
        for (int i = 0; i < navTagList.size(); i++) {
            SyntheticalInfo.PlatformInfo info = navTagList.get(i);
            String catId = info.getCode();
            if (url.startsWith(catId)) {
                viewpager.setCurrentItem(i, true);
                url = "";
                break;
            }

        }
    }


    public void initViewpager() {
        // The adapter wraps the shared fragments list, which later code refills before calling
        // notifyDataSetChanged.
        viewpager.setAdapter(new HomepageViewpagerAdapter(getChildFragmentManager(), fragments));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                lastViewpagerPos = position;
                try {
                    int nextPs;
                    // Scrolls the tab strip so neighbours of the selected tab stay visible. With N
                    // tabs, positions 0 and 1 scroll to the start and the last two scroll to the
                    // end. Otherwise the target is position+1. For example, with N=10 and position
                    // 5 the target is 6: if the last fully visible tab is 4, the strip scrolls to
                    // 6, and if it is 8, the strip scrolls to 6-2=4 to reveal the tab before. Any
                    // exception here skips only the scroll.
                    if (position < 2) {
                        nextPs = 0;
                        rv_tab.smoothScrollToPosition(nextPs);
                    } else if (position > taskHallTagAdapter.getItemCount() - 1 - 2) {
                        nextPs = taskHallTagAdapter.getItemCount() - 1;
                        rv_tab.smoothScrollToPosition(nextPs);
                    } else {
                        nextPs = position + 1;
                        if (nextPs > taskHallTagAdapter.getItemCount() - 1) {
                            nextPs = taskHallTagAdapter.getItemCount() - 1;
                        }
                        //获取最后一个完全显示的itemPosition
                        int lastItem = ((LinearLayoutManager) rv_tab.getLayoutManager()).findLastCompletelyVisibleItemPosition();

                        if (lastItem < nextPs) {
                            rv_tab.smoothScrollToPosition(nextPs);
                        } else {
                            nextPs = nextPs - 2;
                            if (nextPs < 0) {
                                nextPs = 0;
                            }
                            rv_tab.smoothScrollToPosition(nextPs);
                        }
                    }
                } catch (Exception e) {
                }

                // Runs outside the try block, so the highlight still follows the page even if
                // scrolling failed.
                curCatIndex = position;
                taskHallTagAdapter.setSelectIndex(curCatIndex);
                taskHallTagAdapter.notifyDataSetChanged();
            }
        });
        taskHallTagAdapter.setOnTabClickListener(new SyntheticalAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(final int position) {
                // Changing the page fires onPageSelected above, which updates the highlight. The
                // event below then records the platform id, tab index and name under
                // "navigation3".
                viewpager.setCurrentItem(position, true);
                if (navTagList == null) return;
                SyntheticalInfo.PlatformInfo info = navTagList.get(position);
                Map<String, String> map = new HashMap<>();
                map.put("id", info.getId() + "");
                map.put("index", position + "");
                map.put("name", info.getCate_name());
                BaiDuManager.onEvent(getActivity(), "navigation3", "赚钱导航", 1, map);
            }
        });
    }

    private void initRefresh() {
        // Load-more is disabled, so onLoadMore stays empty; refresh is the only path into
        // setLoadData.
        refresh_view.setEnableLoadMore(false);//禁止上拉
        refresh_view.setEnableRefresh(true);//允许下拉
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // setLoadData casts getActivity, so it must not run after the fragment is
                // detached.
                if (!isAdded()) return;
                setLoadData();
            }
        });
    }

    private void initRvTab() {
        // Hidden until setList finds at least two platforms to show.
        rv_tab.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab.setLayoutManager(layoutManager);
        taskHallTagAdapter = new SyntheticalAdapter(getActivity(), navTagList);
        rv_tab.setAdapter(taskHallTagAdapter);
    }

    /**
     * Picks the endpoint from the entry link's prefix; an empty or unknown link uses Port_Read.
     * Sends the account token and an IMEI-based device id, plus the oaid on Android 10 (API 29)
     * and above when it is non-empty. Request tag 0 is the value that Success and Failure switch
     * on.
     */
    public void setLoadData() {

        MyApplication app = (MyApplication) getActivity().getApplicationContext();
        //根据入口链接选择接口
        String url = "";
        if (id.startsWith("xm://xianmai?position=gameTry")) {
            url = app.getURL() + getString(R.string.Port_ThirdTask_game);
        } else if (id.startsWith("xm://xianmai?position=questionnaire")) {
            url = app.getURL() + getString(R.string.Port_ThirdTask_questionnaire);
        } else if (id.startsWith("xm://xianmai?position=videoAdvertising")) {
            url = app.getURL() + getString(R.string.Port_ThirdTask_vedio);
        } else if (id.startsWith("xm://xianmai?position=newsMakeMoney")) {
            url = app.getURL() + getString(R.string.Port_ThirdTask_news);
        } else if (id.startsWith("xm://xianmai?position=novelMakeMoney")) {
            url = app.getURL() + getString(R.string.Port_ThirdTask_novel);
        } else if (id.startsWith("xm://xianmai?position=downloadMakeMoney")) {
            url = app.getURL() + getString(R.string.Port_ThirdTask_aso);
        } else {
            url = app.getURL() + getString(R.string.Port_Read);
        }

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        String imei = ExampleUtil.getImei(getActivity(), "");
        params.put("deviceid", imei);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String oaid = MyApplication.getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                params.put("oaid", oaid);
            }
        }

        getKeep(null, url, params, 0, null, getActivity());
    }

    @Override
    public void Failure(Message msg, int what, Throwable throwable, Object[] otherArgs) {
        // For tag 0 this only stops the refresh animation. Any non-empty error message is shown in
        // a dialog whatever the tag.
        Bundle simpleResult = new Bundle();
        switch (what) {
            case 0:
                if (refresh_view != null) {
                    refresh_view.finishRefresh();
                }
                break;
        }

        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", throwable.getMessage(), "", "确定", true, false);
        }
    }

    @Override
    public void Success(Message msg, int what, String response, Object[] p) {
        switch (what) {
            case 0:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, response, SyntheticalInfo.class, new GsonStatic.SimpleSucceedCallBack<SyntheticalInfo>() {
                    @Override
                    public void onSuceed(SyntheticalInfo finals) {
                        if (finals == null) return;
                        if (refresh_view != null) {
                            // After the first non-null result the user can no longer pull down;
                            // further reloads come from autoRefresh in onCreateView or onEvent.
                            refresh_view.setEnableRefresh(false);
                        }


                        // Checked before binding because binding inflates views and builds child
                        // fragments.
                        if (!isAdded()) return;
                        info = finals;
                        //绑定数据到布局
                        bindDataToLayout();
                    }

                    @Override
                    public void onFail(int code) {

                    }

                    @Override
                    public void onJsonParserFail() {

                    }

                    @Override
                    public void onComplete() {
                        // Stops the refresh animation once parsing finishes.
                        if (refresh_view != null) {
                            refresh_view.finishRefresh();
                        }
                    }
                });
                break;
        }
    }



    private void bindDataToLayout() {
        if (info == null) return;

        SyntheticalInfo.ShowHtml show_html = info.getShow_html();
        if (show_html == null) return;

        // A true MyApplication.isGoSdkTaskDetSail forces the list layout whatever the server sent.
        // A type outside 0 to 2 only hides the exchange view.
        int type = show_html.getType();
        //0：列表 1：h5页面 2： 显示去兑换

        if(MyApplication.isGoSdkTaskDetSail){
            type=0;
        }

        //去兑换按钮
        if (view_dredge != null) {
            // Hidden first, so it stays visible only when type is 2.
            view_dredge.setVisibility(View.GONE);
        }

        switch (type) {
            case 0:
                //列表
                setList();
                break;
            case 1:
                String url = show_html.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // Replaces every page with one web page while navTagList and the tabs keep
                    // their old contents; an empty url leaves the pages unchanged.
                    fragments.clear();
                    WebBaseFragment webFragement = new WebBaseFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("url", url);
                    arguments.putString("title", "");
                    arguments.putBoolean("canBack", false);
                    arguments.putInt("textZoom", 0);
                    arguments.putBoolean("XmJsInterface", true);//支持window.XmJsInterface的调用
                    webFragement.setArguments(arguments);
                    fragments.add(webFragement);
                    viewpager.getAdapter().notifyDataSetChanged();
                }
                break;
            case 2:
                if (view_dredge != null) {
                    view_dredge.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void setList() {
        // The tab adapter is notified only when the new list is non-empty. If the list is empty,
        // the strip is hidden below because its size is at most one.
        navTagList.clear();
        if (info.getList() != null && !info.getList().isEmpty())
            navTagList.addAll(info.getList());
        if (!navTagList.isEmpty()) {
            taskHallTagAdapter.notifyDataSetChanged();
        }
        String tips_title = info.getTips_title();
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
            // The strip is shown only for two or more platforms, and never for the video or
            // download entry links, even then.
            if (navTagList.size() <= 1) {
                rv_tab.setVisibility(View.GONE);
            } else {
                rv_tab.setVisibility(View.VISIBLE);
                //视频和下载任务不显示Tab
                if (id.startsWith("xm://xianmai?position=videoAdvertising") || id.startsWith("xm://xianmai?position=downloadMakeMoney")) {
                    rv_tab.setVisibility(View.GONE);
                }
            }
        }

        // Pages are rebuilt after navTagList is filled because setFragmentList builds one page per
        // entry.
        setFragmentList();
        POPNotes();
    }

    public void POPNotes() {
        if (info == null) return;
        // Needs at least one tip line; otherwise the overlay keeps its current state.
        if (info.getTips_content() == null || info.getTips_content().length == 0) return;
        ReadAndWrite raw = new ReadAndWrite(MyApplication.instance.getApplicationContext());
        Boolean boo = false;
        // Keyed per entry link under "Never"; the stored value is the date of the last
        // confirmation.
        String read = raw.read("Never", "Record_" + id);
        Calendar ca = Calendar.getInstance();
        // Builds year_month_day, adding 1 because Calendar.MONTH is zero-based; the numbers are
        // not zero-padded.
        String date = ca.get(Calendar.YEAR) + "_" + (ca.get(Calendar.MONTH) + 1) + "_" + ca.get(Calendar.DATE);
        // The panel is shown when nothing is stored or the stored date is not today. Tapping
        // btn_go stores today's date, so the panel returns on a later day, or on any reload before
        // it is tapped.
        if (!TextUtils.isEmpty(read)) {
            if (!date.equals(read)) {
                boo = true;
            }
        } else {
            boo = true;
        }
        if (boo) {
            try {
                cancel.setVisibility(View.GONE);
                btn_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        raw.write("Never", "Record_" + id, date);
                        view_attention.setVisibility(View.GONE);
                    }
                });

                view_content.removeAllViews();
                for (String tip : info.getTips_content()) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_gamelisthint, null);
                    TextView text = view.findViewById(R.id.view_text);
                    // Each tip is treated as HTML markup and rendered into its own row.
                    Spanned spanned = Html.fromHtml(tip);
                    text.setText(spanned);
                    view_content.addView(view);
                }
                view_attention.setOnClickListener(null);
                view_attention.setVisibility(View.VISIBLE);
            } catch (WindowManager.BadTokenException ee) {
            }
        }
    }




    private void setFragmentList() {
        // Every platform adds exactly one page in list order, which keeps page i aligned with tab
        // i.
        fragments.clear();
        for (int i = 0; i < navTagList.size(); i++) {
            SyntheticalInfo.PlatformInfo info = navTagList.get(i);
            addFragments(info);
        }
        try {
            viewpager.getAdapter().notifyDataSetChanged();
            // The limit equals the number of platforms, so every page is kept alive once created
            // rather than recreated while swiping.
            viewpager.setOffscreenPageLimit(navTagList.size());
            // Applies a link stored by setGoToNewTask before the pages existed.
            setCurrentItem();
        } catch (Exception e) {
        }
    }



    public void addFragments(SyntheticalInfo.PlatformInfo info) {
        // Chooses the page type by the platform code. Game platforms get format_url, a fixed title
        // and canBack false, while xinliangxiang gets only the url. The two SDK platforms are
        // built by the Jump methods. Any other code becomes a WebBaseFragment on format_url.
        String format_url = info.getFormat_url();
        String code = info.getCode();

        switch (code) {
            case "planet"://星球
                PlanetFragment playFragment = new PlanetFragment();
                Bundle arguments0 = new Bundle();
                arguments0.putString("url", format_url);
                arguments0.putString("title", "游戏中心");
                arguments0.putBoolean("canBack", false);
                playFragment.setArguments(arguments0);
                fragments.add(playFragment);
                break;
            case "lezhen":
                LezhenFragment playFragment6 = new LezhenFragment();
                Bundle arguments6 = new Bundle();
                arguments6.putString("url", format_url);
                arguments6.putString("title", "游戏中心");
                arguments6.putBoolean("canBack", false);
                playFragment6.setArguments(arguments6);
                fragments.add(playFragment6);
                break;
            case "newenjoyplay":
                NewenjoyplayFragment playFragment3 = new NewenjoyplayFragment();
                Bundle arguments3 = new Bundle();
                arguments3.putString("url", format_url);
                arguments3.putString("title", "游戏中心");
                arguments3.putBoolean("canBack", false);
                playFragment3.setArguments(arguments3);
                fragments.add(playFragment3);
                break;
            case "juxiangwan":
                JuxiangwanFragment playFragment1 = new JuxiangwanFragment();
                Bundle arguments1 = new Bundle();
                arguments1.putString("url", format_url);
                arguments1.putString("title", "游戏中心");
                arguments1.putBoolean("canBack", false);
                playFragment1.setArguments(arguments1);
                fragments.add(playFragment1);
                break;
            case "xinliangxiang":
                XinliangxiangFragment playFragment2 = new XinliangxiangFragment();
                Bundle arguments2 = new Bundle();
                arguments2.putString("url", format_url);
                playFragment2.setArguments(arguments2);
                fragments.add(playFragment2);
                break;
            case "xiqu":
                XiquFragment playFragment4 = new XiquFragment();
                Bundle arguments4 = new Bundle();
                arguments4.putString("url", format_url);
                arguments4.putString("title", "游戏中心");
                arguments4.putBoolean("canBack", false);
                playFragment4.setArguments(arguments4);
                fragments.add(playFragment4);
                break;
            case "idleplay":
                XdleplayFragment playFragment5 = new XdleplayFragment();
                Bundle arguments5 = new Bundle();
                arguments5.putString("url", format_url);
                arguments5.putString("title", "游戏中心");
                arguments5.putBoolean("canBack", false);
                playFragment5.setArguments(arguments5);
                fragments.add(playFragment5);
                break;
            case "duoyou"://多游
                DuoyouFragment playFragment8 = new DuoyouFragment();
                Bundle arguments8 = new Bundle();
                arguments8.putString("url", format_url);
                arguments8.putString("title", "游戏中心");
                arguments8.putBoolean("canBack", false);
                playFragment8.setArguments(arguments8);
                fragments.add(playFragment8);
                break;
            case "moguyun":
            case "maiyou":
                ListFragment listFragment = new ListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                // this.info is the whole response, not the platform entry passed in as the
                // parameter.
                bundle.putSerializable("info", this.info);
                listFragment.setArguments(bundle);
                fragments.add(listFragment);
                break;

            case "midongnews":  //米动资讯
                JumpMidongnews(info);

                break;
            case "midongnovel":  //米动小说
                JumpMidongnovel(info);
                break;
            default:
                WebBaseFragment webFragement = new WebBaseFragment();
                Bundle arguments = new Bundle();
                arguments.putString("url", format_url);
                arguments.putString("title", "");
                arguments.putBoolean("canBack", false);
                arguments.putInt("textZoom", 0);
                arguments.putBoolean("XmJsInterface", true);//支持window.XmJsInterface的调用
                webFragement.setArguments(arguments);
                fragments.add(webFragement);
                break;


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //米动SDKinit
    public void JumpMidongnews(SyntheticalInfo.PlatformInfo info) {

        // The device id is the IMEI when one is available. Without an IMEI, Android 10 and above
        // use the oaid if it is non-empty, and below Android 10 the empty IMEI is passed. The SDK
        // is then initialised with the platform's mtid, userid and appkey, and its news fragment
        // becomes this platform's page.
        AdManager instance = AdManager.getInstance(getActivity());


        instance.isInitialized();
        String imei = ExampleUtil.getImei(getActivity(), "");
        String oaid = imei;
        //无imei时在Android 10及以上改用oaid
        if (TextUtils.isEmpty(imei)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                oaid = MyApplication.getOaid();
                oaid = TextUtils.isEmpty(oaid) ? imei : oaid;
            }
        } else {
            oaid = imei;
        }

        AdManager.getInstance(getActivity()).init(getActivity(), info.getMtid(), info.getUserid(), info.getAppkey(), oaid);//媒体id，用户id，媒体金钥，设备唯一标识（android imei，ios idfa）
        Fragment newsTaskFragment = AdManager.getInstance(getActivity()).getNewsTaskFragment();
        fragments.add(newsTaskFragment);
    }

    //米动SDKinit
    public void JumpMidongnovel(SyntheticalInfo.PlatformInfo info) {

        // Same device-id choice and SDK setup as JumpMidongnews, but adds the SDK's novel fragment
        // as the page.
        AdManager instance = AdManager.getInstance(getActivity());


        instance.isInitialized();
        String imei = ExampleUtil.getImei(getActivity(), "");
        String oaid = imei;
        //无imei时在Android 10及以上改用oaid
        if (TextUtils.isEmpty(imei)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                oaid = MyApplication.getOaid();
                oaid = TextUtils.isEmpty(oaid) ? imei : oaid;
            }
        } else {
            oaid = imei;
        }

        AdManager.getInstance(getActivity()).init(getActivity(), info.getMtid(), info.getUserid(), info.getAppkey(), oaid);//媒体id，用户id，媒体金钥，设备唯一标识（android imei，ios idfa）
        Fragment novelTaskFragment = AdManager.getInstance(getActivity()).getNovelTaskFragment();
        fragments.add(novelTaskFragment);
    }

    /**
     * Tapping view_enter opens TheMemberActivity.
     */
    @OnClick({R.id.view_enter})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_enter:
                startActivity(new Intent(getActivity(), TheMemberActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registration made in initialize or onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
