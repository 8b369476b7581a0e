package com.sysaro.xianmai.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sysaro.xianmai.EventBusBean.RefreshHomePage;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.HomeTopTagAdapterV6;
import com.sysaro.xianmai.adapter.HomepageViewpagerAdapter;
import com.sysaro.xianmai.bean.AllShopData;
import com.sysaro.xianmai.bean.BannerDialogBean;
import com.sysaro.xianmai.bean.BusinessDialogData;
import com.sysaro.xianmai.bean.HomeCategory;
import com.sysaro.xianmai.bean.HomeTopBean;
import com.sysaro.xianmai.busineseDialog.BusinessDialogBanner;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.even.ReloadMsgEven;
import com.sysaro.xianmai.even.TabClickEven;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.guide.PersonalCenterFragmentNew;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.NoScrollWebView;
import com.sysaro.xianmai.myview.RedPointViewNew;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.sysaro.xianmai.personalcenter.message.MyMessageActivityV54;
import com.sysaro.xianmai.task.TaskSearchActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.MiniProgramUtil;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：首页（V6）
 */
public class HomePageFragmentV6 extends BaseOfFragment implements ViewPager.OnPageChangeListener {
    NoScrollWebView web_view_h5;
    public ArrayList<HomeCategory.HomeCategoryBean> homeCategoryBeans = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Static, so shared by all instances. This class only ever sets it to true.
     */
    public static boolean isRefresh = false;
    @BindView(R.id.rv_tab)
    RecyclerView rv_tab;
    @BindView(R.id.ll_select)
    View ll_select;
    @BindView(R.id.rv_content)
    ViewPager rv_Content;
    private int numberTest = 0;
    @BindView(R.id.smareRefreshLayout)
    XmSmartRefreshLayout smareRefreshLayout;
    @BindView(R.id.smareRefreshLayout2)
    RelativeLayout smareRefreshLayout2;
    private HomeCategory homeCategory;//首页分类数据
    HomeTopBean homeTopBean;//首页顶部用的
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_mes)
    LinearLayout ll_mes;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_web_view)
    LinearLayout ll_web_view;
    @BindView(R.id.xcl_root)
    LinearLayout ll_top_tip_title;
    private Activity mactivity;
    private View rootView;
    @BindView(R.id.ll_tab)
    View ll_tab;

    /**
     * Message常量
     **/
    private static final int MSG_GET = 1;
    private Unbinder unbinder;//ButterKnife绑定
    /**
     * Main-looper handler with one message, MSG_GET, which requests the banner dialog. Pending
     * messages are cleared in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_GET:
                    getBannerDialog();
                    break;
                default:
                    break;
            }
        }
    };
    public int curCatIndex;
    private HomeTopTagAdapterV6 homeTopTagAdapterV6;
    /**
     * Remembers the selected page so bindDataToLayout can restore it after categories reload.
     */
    private int lastViewpagerPos;
    @BindView(R.id.ll_app_view)
    LinearLayout ll_app_view;

    /**
     * The color must be a string Color.parseColor accepts, such as "#RRGGBB". Any other string
     * throws IllegalArgumentException.
     */
    public void setTopTitleBackgroundColor(String color) {
        ll_top_tip_title.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is cached across view recreation. Only the first inflate binds views,
        // initialises and auto-refreshes. Later calls just detach and reuse it.
        boolean loadData;//记录是否为首次创建视图，首次创建才自动刷新
        if (rootView != null) {
            loadData = false;
            // 缓存的rootView需要判断是否已经被加过parent
            // 如果有parent需要从parent删除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView unregistered; the reused view gets the events again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            loadData = true;
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(R.layout.fragment_home_v6, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            OtherStatic.setNavigationBarLucency(getActivity(), ll_top_tip_title);
            OtherStatic.changStatusIconCollor(getActivity(), true);
            initialize();//初始化数据控件等
        }
        // Updated on every call. Click handlers and the red point badge use this field rather than
        // getActivity().
        mactivity = getActivity();
        if (loadData) {
            // Runs only on first inflate. autoRefresh fires the OnRefreshListener, which starts
            // the chain: top data (2), then setH5, then categories (0) and message count (1).
            smareRefreshLayout.autoRefresh();
        }
        return rootView;
    }

    /**
     * 公共行为
     */
    @Override
    public void finishLoading(Message msg, int requestCode, String json,
                              Object[] parseArgs) {
        // Request codes: 0 categories, 1 message count, 2 top data, 4 banner dialog. Only 0 and 2
        // belong to pull-to-refresh and close its spinner.
        if (requestCode == 0 || requestCode == 2) {
            if (smareRefreshLayout != null) {
                smareRefreshLayout.finishRefresh();// 关闭下拉刷新效果
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes the ReloadMsgEven and RefreshHomePage handlers below.
        EventBus.getDefault().register(this);
    }

    public void getKeep(Message msg, String url, AbRequestParams jsonObject, int i, Object[] parseArgs, final Activity atitivity) {
        super.getKeep(msg, url, jsonObject, i, parseArgs, atitivity);

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReloadMsgEven s) {
        loadMessageCountData();
    }

    /***
     * 收到刷新首页的通知
     * @param msgEven
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshHomePage msgEven) {
        // Events can arrive while detached. Later requests need getActivity().
        if (!isAdded()) {
            return;
        }
        if (smareRefreshLayout != null) {
            smareRefreshLayout.setEnableRefresh(true);
            smareRefreshLayout.autoRefresh();
            isRefresh = true;
        }
    }


    //初始化组件，listview等控件
    public void initialize() {
        // The banner dialog is requested once per inflate, 1.5 s after setup, not on each refresh.
        mHandler.sendEmptyMessageDelayed(MSG_GET, 1500);

        /**
         * 分类
         */
        initRvTab();
        // 内容区域-列表内容页
        rv_Content.setAdapter(new HomepageViewpagerAdapter(getChildFragmentManager(), fragmentList));
        rv_Content.setOffscreenPageLimit(-1);
        rv_Content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Read by bindDataToLayout to restore this page after a reload.
                lastViewpagerPos = position;
                try {
                    //当位置偏移两个元素位值就立即滚动跟上偏移元素数量
                    if (position < 2) {
                        rv_tab.smoothScrollToPosition(0);
                    } else if (position > homeTopTagAdapterV6.getItemCount() - 1 - 2) {
                        rv_tab.smoothScrollToPosition(homeTopTagAdapterV6.getItemCount() - 1);
                    } else {
                        int targetPosition = position + 1;
                        if (targetPosition > homeTopTagAdapterV6.getItemCount() - 1) {
                            targetPosition = homeTopTagAdapterV6.getItemCount() - 1;
                        }
                        if (((LinearLayoutManager) Objects.requireNonNull(rv_tab.getLayoutManager())).findLastCompletelyVisibleItemPosition() >= targetPosition) {
                            targetPosition -= 2;
                            if (targetPosition < 0) {
                                targetPosition = 0;
                            }
                        }
                        rv_tab.smoothScrollToPosition(targetPosition);
                    }
                } catch (Exception e) {
                }
                curCatIndex = position;
                homeTopTagAdapterV6.setSelectIndex(position);
                // Rebinds the whole strip so the highlight moves to the new page.
                homeTopTagAdapterV6.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        homeTopTagAdapterV6.setOnTabClickListener(new HomeTopTagAdapterV6.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Changing the page triggers onPageSelected, which moves the highlight, so this
                // listener leaves the adapter alone.
                rv_Content.setCurrentItem(position, true);
            }
        });
        // Must stay before onCreateView calls autoRefresh, or the first refresh has no listener
        // and nothing loads.
        initRefresh();
        /**
         * 滚动监听
         */
        smareRefreshLayout.setSimpleScrollListener(new XmSmartRefreshLayout.ScrollListener() {
            @Override
            public void onStartScroll() {
            }

            @Override
            public void onStopScroll() {
            }
        });

        /**
         * 先隐藏分类栏
         */
        ll_tab.setVisibility(View.GONE);
    }

    private void initRvTab() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab.setLayoutManager(layoutManager);
        // The adapter shares homeCategoryBeans. clear/addAll in bindDataToLayout show up after
        // notifyDataSetChanged.
        homeTopTagAdapterV6 = new HomeTopTagAdapterV6(getActivity(), homeCategoryBeans);
        rv_tab.setAdapter(homeTopTagAdapterV6);
    }

    /**
     * 设置分类数据
     */
    private void setLoadCategoryData() {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_appHome_category_v6);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // The response arrives in Success or Failure with requestCode 0.
        getKeep(null, url, params, 0, null, getActivity());
    }

    /**
     * 首页顶部数据
     */
    private void setLoadHomeTopData() {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_appHome_top_v6);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // The response arrives with requestCode 2.
        getKeep(null, url, params, 2, null, getActivity());
    }

    public void loadMessageCountData() {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_MessageCount);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // The response arrives with requestCode 1 and is parsed by setMesData.
        getKeep(null, url, params, 1, null, getActivity());
    }

    /**
     * 处理首页分类数据
     */
    private void bindDataToLayout() {
        // homeCategory is null after a failed category load. Nothing is rebuilt then, and the
        // previous tabs stay.
        if (homeCategory != null) {
            homeCategoryBeans.clear();

            // Synthetic first tab with id -11. Index 0 is always HomeHomeFragmentV6; server
            // categories follow.
            HomeCategory.HomeCategoryBean bean = new HomeCategory.HomeCategoryBean();
            bean.setCategory_id(-11);
            bean.setShort_name("首页");
            homeCategoryBeans.add(bean);

            if (homeCategory.getList() != null && !homeCategory.getList().isEmpty()) {
                homeCategoryBeans.addAll(homeCategory.getList());
                if (homeCategory.getList().size() > 0) {
                    // The home tab plus n server categories give n+1 pages. A limit of n keeps
                    // every page alive from any position. Example: 4 categories, limit 4, 5 pages
                    // all retained.
                    rv_Content.setOffscreenPageLimit(homeCategory.getList().size());
                }
            }
            // The home entry was just added, so the list is non-empty here and the tab bar is
            // shown.
            if (!homeCategoryBeans.isEmpty()) {
                homeTopTagAdapterV6.notifyDataSetChanged();
                ll_tab.setVisibility(View.VISIBLE);
            } else {
                ll_tab.setVisibility(View.GONE);
            }
            setFragmentList();
            if (!fragmentList.isEmpty()) {
                // The new list can be shorter than before. Example: last page 5 but only 4 pages
                // now, so it falls back to page 0.
                if (lastViewpagerPos > rv_Content.getAdapter().getCount() - 1) {
                    rv_Content.setCurrentItem(0, false);
                } else {
                    rv_Content.setCurrentItem(lastViewpagerPos, false);
                }
            }
        }
    }

    /***
     * 处理首页分类内容数据
     */
    private void setFragmentList() {
        // Fragments are rebuilt in the same order as homeCategoryBeans. Each receives its bean as
        // "tag" and its position as "index".
        fragmentList.clear();
        for (int i = 0; i < homeCategoryBeans.size(); i++) {
            if (i == 0) {
                HomeHomeFragmentV6 fragment = new HomeHomeFragmentV6();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag", homeCategoryBeans.get(i));
                bundle.putInt("index", i);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            } else {
                HomeCategoryFragment fragment = new HomeCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag", homeCategoryBeans.get(i));
                bundle.putInt("index", i);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        }
        // The adapter holds fragmentList itself, so it only needs notifying.
        rv_Content.getAdapter().notifyDataSetChanged();
    }

    public void getBannerDialog() {
        // The only request here sent without a token. Its response comes back with requestCode 4.
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_appHome_banner_v6);
        AbRequestParams params = new AbRequestParams();
        Log.d("log", "getBannerDialog");
        getKeep(null, url, params, 4, null, getActivity());
    }

    /**
     * 首页广告弹窗
     *
     * @param json
     */
    private void setBannerDialog(String json) {
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, json, BannerDialogBean.class, new GsonStatic.SimpleSucceedCallBack<BannerDialogBean>() {
            @Override
            public void onSuceed(BannerDialogBean bannerDialogBean) {
                // Shows a dialog on the host activity, so it needs an attached fragment.
                if (bannerDialogBean == null || !isAdded()) {
                    return;
                }
                // Only is_open == 1 shows the dialog. Any other value is ignored.
                if (bannerDialogBean.getIs_open() == 1) {
                    BusinessDialogData businessDialogData = new BusinessDialogData();
                    businessDialogData.setUrl(bannerDialogBean.getUrl());
                    // The host activity must be a BaseOfFragmentActivity, or this cast throws.
                    BusinessDialogBanner.showDialog((BaseOfFragmentActivity) getActivity(), businessDialogData);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(int code) {
            }
        });
    }


    private void initRefresh() {
        smareRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads only top data. Categories and message count follow from setH5.
                setLoadHomeTopData();
            }
        });
    }

    /**
     * 失败行为
     */
    @Override
    public void Failure(Message msg, int requestCode, Throwable t,
                        Object[] parseArgs) {
        // Failures for codes 1 and 4 are silent.
        switch (requestCode) {
            case 0://首页数据
                smareRefreshLayout.finishRefresh();
                break;
            case 2:
                smareRefreshLayout.finishRefresh();
                // A toast is shown only when the failure has a non-empty message.
                if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                    MyDialog.popupToast2(getActivity(), t.getMessage(), 2000);
                }
                break;
            default:
                break;
        }


    }


    @Override
    public void Success(Message msg, final int requestCode, String json, Object[] parseArgs) {
        switch (requestCode) {
            case 0://首页数据
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, json, HomeCategory.class, new GsonStatic.SimpleSucceedCallBack<HomeCategory>() {
                    @Override
                    public void onSuceed(HomeCategory homeTop) {
                        if (homeTop == null) {
                            return;
                        }
                        // After categories arrive, pull-to-refresh is switched off. Only
                        // refreshListView and the RefreshHomePage event turn it back on.
                        HomePageFragmentV6.this.homeCategory = homeTop;
                        //有分类数据后禁用下拉刷新
                        smareRefreshLayout.setEnableRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        smareRefreshLayout.finishRefresh();
                        bindDataToLayout();
                    }

                    @Override
                    public boolean isAutoShowError() {
                        // Parse errors are not shown to the user for this request.
                        return false;
                    }

                    @Override
                    public void onFail(int code) {
                        homeCategory = null;
                    }
                });

                break;
            case 1:  // 计算消息数量
                setMesData(json);
                break;
            case 2:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, json, HomeTopBean.class, new GsonStatic.SimpleSucceedCallBack<HomeTopBean>() {
                    @Override
                    public void onSuceed(HomeTopBean homeTop) {
                        if (homeTop == null || !isAdded()) {
                            return;
                        }
                        homeTopBean = homeTop;
                        // Decides between the H5 page and the native category view.
                        setLayoutView(homeTopBean);
                    }

                    @Override
                    public void onComplete() {
                        smareRefreshLayout.finishRefresh();
                    }

                    @Override
                    public boolean isAutoShowError() {
                        return false;
                    }

                    @Override
                    public void onFail(int code) {
                        homeCategory = null;
                    }
                });
                break;
            case 4://广告弹窗
                setBannerDialog(json);
                break;
            default:
                break;
        }
    }

    /**
     * 顶部导航信息
     *
     * @param homeTop
     */
    private void setLayoutView(HomeTopBean homeTop) {
        // The string tab_open "1" takes precedence over custom_page open_status 1. Both branches
        // post TabClickEven(-2) and reset isTabHide.
        if (homeTop.getTabContent() != null && "1".equals(homeTop.getTabContent().getTab_open())) {
            String url = homeTop.getTabContent().getUrl();
            isTabHide = false;
            setH5(true, url);
            EventBus.getDefault().post(new TabClickEven(-2));
        } else {
            boolean openH5 = false;
            String url = null;
            isTabHide = false;
            if (homeTop.getCustom_page() != null && homeTop.getCustom_page().getOpen_status() == 1) {
                openH5 = true;
                url = homeTop.getCustom_page().getUrl();
            }
            setH5(openH5, url);
            EventBus.getDefault().post(new TabClickEven(-2));
        }
    }

    public static boolean isTabHide = false;//tab表不显示

    WebViewTool webViewTool = new WebViewTool();


    /**
     * 设置H5状态
     *
     * @param show
     * @param url
     */
    private void setH5(boolean show, String url) {
        if (show) {
            // H5 mode hides the native area and clears the old container. An empty URL leaves the
            // container blank.
            ll_app_view.setVisibility(View.GONE);
            ll_web_view.setVisibility(View.VISIBLE);
            ll_web_view.removeAllViews();
            if (!TextUtils.isEmpty(url)) {
                web_view_h5 = new NoScrollWebView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                web_view_h5.setLayoutParams(layoutParams);
                webViewTool.setWebViewData(web_view_h5, getActivity());
                ll_web_view.addView(web_view_h5);
                web_view_h5.loadUrl(url);
            }
            if (smareRefreshLayout != null) {
                // Pull-to-refresh stays disabled while H5 content is shown.
                smareRefreshLayout.setEnableRefresh(false);
            }
        } else {
            ll_web_view.setVisibility(View.GONE);
            ll_app_view.setVisibility(View.VISIBLE);
            // Only the native branch loads categories and the message count. In H5 mode the tab
            // bar keeps its previous state.
            setLoadCategoryData();
            loadMessageCountData();
        }
    }

    private void setMesData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            String code = jsonObject.getString("code");
            // "1000" means success. Any other code zeroes the shared count and removes the badge.
            if (!"1000".equals(code)) {
                PersonalCenterFragmentNew.messageCount = 0;
                setMessHint(PersonalCenterFragmentNew.messageCount);

                return;
            }

            // Empty data returns without touching the badge.
            String result = jsonObject.getString("data");
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObjectData = new JSONObject(result);
                try {
                    // count arrives as a string, e.g. "12" gives 12. A non-numeric value keeps the
                    // previous count, which is redisplayed.
                    PersonalCenterFragmentNew.messageCount = Integer.parseInt(jsonObjectData.getString("count"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                setMessHint(PersonalCenterFragmentNew.messageCount);

            } else {
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.ll_search, R.id.ll_mes, R.id.ll_select, R.id.ll_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share://分享
                if (homeTopBean != null) {
                    AllShopData.ShareInfo shareInfo = homeTopBean.getShare_info();
                    MiniProgramUtil.shareMiniProgram(getActivity(), shareInfo.getXcx_title(),
                            shareInfo.getXcx_userName(), "", shareInfo.getShare_link(),
                            shareInfo.getXcx_img(), shareInfo.getXcx_path());
                }
                break;
            case R.id.ll_search:  // 搜索
                if (homeTopBean != null) {
                    String searchUrl = homeTopBean.getGoodsList_url();
                    if (!TextUtils.isEmpty(searchUrl)) {
                        OtherStatic.jumpAction(searchUrl, getActivity());
                    }
                }
                break;
            case R.id.title_imagetool:  // 搜索任务
                startActivity(new Intent(getActivity(), TaskSearchActivity.class));
                BaiDuManager.onEvent(mactivity, "search_task", "search_task");
                break;
            case R.id.ll_select:  // 切换到第二个底部标签
                // Only when hosted by MainActivity. Otherwise the click does nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).radioButton_2.setChecked(true);
                }
                break;
            case R.id.ll_mes:// 消息
                if (Account.judgeRegister(mactivity, 100, true)) {
                    // Started from the activity, so request code 80 returns to the activity's
                    // onActivityResult.
                    mactivity.startActivityForResult(new Intent(mactivity, MyMessageActivityV54.class), 80);
                    BaiDuManager.onEvent(mactivity, "messages", "messages");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isAdded()) {
            unbinder.unbind();
        }
        // 移除未处理的消息
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The web view exists only after H5 mode was shown with a non-empty URL. It lives in the
        // cached rootView, which a recreated view reuses, so it goes only with the fragment.
        if (web_view_h5 != null) {
            web_view_h5.destroy();
        }
    }

    /**
     * These interface methods stay empty. Paging is handled by the anonymous listener added in
     * initialize.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void setTitle() {

    }

    //供外部调用刷新首页
    public void refreshListView() {
        if (!isAdded()) {
            return;
        }
        if (smareRefreshLayout != null) {
            smareRefreshLayout.setEnableRefresh(true);
            // autoRefresh returns false when it does not start a refresh. Top data is then
            // requested directly, so the reload still happens.
            if (!smareRefreshLayout.autoRefresh()) {
                setLoadHomeTopData();
            }
        }
    }

    public void setLoadUpData() {

    }

    /**
     * 消息清除
     */
    public void clearMes() {
        // Zeroes the shared count and strips every badge from the parent of ll_mes.
        PersonalCenterFragmentNew.messageCount = 0;
        if (ll_mes != null) {
            ViewGroup parent = (ViewGroup) ll_mes.getParent();
            int count = parent.getChildCount();
            // 倒序遍历，移除子View时下标不会错位
            for (int i = count - 1; i >= 0; i--) {
                //当类名相同时则移除
                if ("com.sysaro.xianmai.myview.RedPointViewNew".equals(parent.getChildAt(i).getClass().getName())) {
                    parent.removeView(parent.getChildAt(i));
                }
            }
        }
    }

    /**
     * 设置红点数量
     *
     * @param count
     */
    public void setMessHint(int count) {
        // 1 to 99 shows the number in an oval; 100 and up shows "99+" non-oval. Example: 7 gives
        // "7", 150 gives "99+". Zero or negative removes badges.
        if (count > 0) { // 有消息时显示提示标签
            setMessHint(0); // the old badge goes first, so badges don't stack
            if (count < 100) {
                RedPointViewNew redPointViewNew = new RedPointViewNew(mactivity, ll_mes);
                redPointViewNew.setContent(count + "");
                redPointViewNew.setSizeContent(9);
                redPointViewNew.setColorContent(Color.WHITE);
                redPointViewNew.setColorBg(0xfff93334);
                redPointViewNew.setOval(true);
                redPointViewNew.setPosition(5, 48);
            } else {
                RedPointViewNew redPointViewNew = new RedPointViewNew(mactivity, ll_mes);
                redPointViewNew.setContent("99+");
                redPointViewNew.setSizeContent(9);
                redPointViewNew.setColorContent(Color.WHITE);
                redPointViewNew.setColorBg(0xfff93334);
                redPointViewNew.setOval(false);
                redPointViewNew.setPosition(5, 48);
            }
        } else {// 没有消息时移除提醒标签
            // Badges are removed from the parent of ll_mes, not from ll_mes itself.
            ViewGroup parent = (ViewGroup) ll_mes.getParent();
            int count1 = parent.getChildCount();
            // 倒序遍历，移除子View时下标不会错位
            for (int i = count1 - 1; i >= 0; i--) {
                //当类名相同时则移除
                if ("com.sysaro.xianmai.myview.RedPointViewNew".equals(parent.getChildAt(i).getClass().getName())) {
                    parent.removeView(parent.getChildAt(i));
                }
            }
        }
    }

}
