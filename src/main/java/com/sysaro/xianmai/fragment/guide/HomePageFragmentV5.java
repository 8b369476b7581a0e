package com.sysaro.xianmai.fragment.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.http.AbRequestParams;
import com.baidu.mobstat.StatService;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.mob.tools.gui.RoundRectLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.EventBusBean.RefreshHomePage;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.bean.homepage.HomeData;
import com.sysaro.xianmai.bean.mytask.CheckTasksReveData;
import com.sysaro.xianmai.bean.shoppingmall.HomeShopMallData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.even.AppCheckStatusEvent;
import com.sysaro.xianmai.even.ReloadMsgEven;
import com.sysaro.xianmai.even.TitleTabHomeEven;
import com.sysaro.xianmai.even.UserMenuEven;
import com.sysaro.xianmai.event.WebwiewUpdateHeightEvent;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.guide.HomePagerGuildeDialog;
import com.sysaro.xianmai.huawei.CheckAppAuditState;
import com.sysaro.xianmai.member.MyRightsActivity;
import com.sysaro.xianmai.myview.HomeMenuViewpager;
import com.sysaro.xianmai.myview.NoScrollWebView;
import com.sysaro.xianmai.myview.ScrollingRichTextView;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.sysaro.xianmai.personalcenter.message.MyMessageActivityV54;
import com.sysaro.xianmai.register.ModificationLoginPasswordActivity;
import com.sysaro.xianmai.tab.TopTitleBlock;
import com.sysaro.xianmai.task.TaskListRewardActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.CommonUI;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.TaskHelper;
import com.sysaro.xianmai.tool.TaskStateChangeBrocastManager;
import com.sysaro.xianmai.tool.WebViewTool;
import com.sysaro.xianmai.utils.SharedUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.zalvovan.util.XmImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomePageFragmentV5 extends BaseOfFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    String membership_benefits;
    @BindView(R.id.banner)
    Banner banner;

    //公告
    @BindView(R.id.scroll_text)
    ScrollingRichTextView scroll_text;
    @BindView(R.id.ll_webview)
    LinearLayout ll_webview;
    /***
     * 异步刷新
     */
    @BindView((R.id.refresh_view))
    XmSmartRefreshLayout refresh_view;
    @BindView(R.id.nestedScrollView)
    ScrollView nestedScrollView;
    @BindView(R.id.rl_member_notice_30)
    View rl_member_notice_30;//会员提示框
    @BindView(R.id.ll_homepage_scroll_text)
    View ll_homepage_scroll_text;
    @BindView(R.id.ll_homepage_header)
    ViewGroup ll_homepage_header;
    /**
     * 轮播条
     */
    @BindView(R.id.cl_banner)
    View cl_banner;
    @BindView(R.id.rrl_banner)
    RoundRectLayout rrl_banner;
    @BindView(R.id.linearLayout_point)
    LinearLayout linearLayout_point;
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;
    private View rootView;

    @BindView(R.id.ll_not_member_task_bottom)
    View ll_not_member_task_bottom;


    // 悬浮 -
    @BindView(R.id.ll_task_bottom)
    View ll_task_bottom;
    /**
     * The cancel flags are static, so a dismissed hint stays dismissed for the whole process, even
     * after the fragment is recreated.
     */
    private static boolean isNotMemberTaskBottomCancel;
    @BindView(R.id.tv_not_member_task_bottom)
    TextView tv_not_member_task_bottom;
    @BindView(R.id.tv_task_bottom)
    TextView tv_task_bottom;
    private static boolean isTaskBottomCancel;
    private int bottomId = -1;

    // 设置密码提示
    @BindView(R.id.ll_set_password_bottom)
    View ll_set_password_bottom;
    @BindView(R.id.iv_set_password)
    ImageView iv_set_password;
    @BindView(R.id.tv_set_password)
    TextView tv_set_password;
    private static boolean isSetPasswordBottomCancel;
    private Timer botSetPasswordCancelTimer;

    // 消息推送
    @BindView(R.id.ll_msg_push)
    View ll_msg_push;
    @BindView(R.id.tv_msg_push_bottom)
    TextView tv_msg_push_bottom;
    @BindView(R.id.ll_msg_push_cancel)
    View ll_msg_push_cancel;
    @BindView(R.id.ll_msg_push_image)
    ImageView ll_msg_push_image;
    private static boolean isMsgPushBottomCancel;
    private Timer botMsgPushCancelTimer;


    @BindView(R.id.iv_scroll_top)
    View iv_scroll_top;


    @BindView(R.id.viewPager_menu)
    HomeMenuViewpager viewPager_menu;
    @BindView(R.id.viewPager_menu_root)
    LinearLayout viewPager_menu_root;
    /**
     * 首页头
     */
    @BindView(R.id.ll_indicator_line)
    LinearLayout ll_indicator_line;
    @BindView(R.id.indicator_line)
    ViewPagerIndicator indicatorLine;
    @BindView(R.id.ll_top_tip_title)
    LinearLayout ll_top_tip_title;

    private ImageView[] aDImageViews = new ImageView[0];
    List<ADInfo> adInfoList = new ArrayList<>();
    /**
     * 数据
     */
    private HomeData mHomeData;


    HomeShopMallData homeShopMallData;

    public static final String ACTIVITY_NAME = "HomePage";
    private Unbinder unbinder;

    private void initMenu() {
        viewPager_menu.setIndicator(indicatorLine, ll_indicator_line);
    }

    /**
     * 异步实现刷新listview
     */
    public interface RefreshListViewListener {
        void onCreate();
    }

    private Activity mActivity;
    private boolean isLoadHomeDataSucceed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mActivity = getActivity();
        // Views must be bound before initTitleTop and initialize, because both use bound fields.
        rootView = inflater.inflate(R.layout.fragment_homepage_v5, container, false);
        unbinder = ButterKnife.bind(HomePageFragmentV5.this, rootView);
        OtherStatic.setNavigationBarLucency(getActivity(), ll_top_tip_title);
        initTitleTop(rootView.findViewById(R.id.ll_top_tip_title), 0);
        initialize();
        // autoRefresh comes last so that the listener set in initRefresh sees it. This starts the
        // home and message-count requests.
        this.refresh_view.autoRefresh();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    //当用户点击菜单的时候触发
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserMenuEven userMenuEven) {
        if (null != userMenuEven.getUserMenu()) {
            customMenuClick(userMenuEven.getUserMenu().getId());
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshHomePage RefreshHomePage) {
        if (isAdded() && refresh_view != null)
            refresh_view.autoRefresh();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReloadMsgEven reloadMsgEven) {
        loadMessageCountData();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TitleTabHomeEven titleTabHomeEven) {
        Log.i("xing", "onMessageEvent");
    }


    @Override
    public void onResume() {
        Log.e("HomePageFragmentV5", "onResume");
        super.onResume();
        // Statistics page timing starts only when tab 0 is the current tab. onHiddenChanged covers
        // switching tabs.
        if (MainActivity.currentId == 0) {
            StatService.onPageStart(getActivity(), getString(R.string.bd_page_first));
            BaiDuManager.Log(" home onResume");
        }

        if (topTitleBlock != null) {
            topTitleBlock.setSelected(0);
            setShowRedPoint(CommonUI.showRedPoint);
            setMessHint(PersonalCenterFragmentNew.messageCount);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.currentId == 0) {
            StatService.onPageEnd(getActivity(), getString(R.string.bd_page_first));
            BaiDuManager.Log(" home onPause");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BaiDuManager.Log(" home " + hidden);
        if (hidden) {
            StatService.onPageEnd(mActivity, getString(R.string.bd_page_first));
        } else {
            StatService.onPageStart(mActivity, getString(R.string.bd_page_first));
        }
    }

    WebViewHandler webViewHandler;

    /**
     * Holds the target only weakly, so delayed messages do not keep a finished Activity alive.
     */
    static class WebViewHandler<T> extends Handler {
        protected WeakReference<T> ref;

        public WebViewHandler(T instance) {
            ref = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ref != null && ref.get() != null && msg != null && msg.what == 0) {
            }
        }
    }

    public void reSetLayoutWebveiw(int h) {
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the full content
        // height, not the current 800 px.
        webview.measure(0, 0);
        int measuredHeight = webview.getMeasuredHeight();
        Log.e("XmWebConsole", "h = " + measuredHeight);
        webview.getLayoutParams().height = measuredHeight;
        webview.requestLayout();
    }

    public void initialize() {

        webViewHandler = new WebViewHandler((getActivity()));

        rl_member_notice_30.setVisibility(View.GONE);// 这里不用会员提示框
        initBanner(); // 轮播
        setReloadState(2);
        setMessHint(PersonalCenterFragmentNew.messageCount);
        initRefresh();// 刷新控件初始化


        taskStateChangeBrocastManager = new TaskStateChangeBrocastManager(getActivity(), new TaskStateChangeBrocastManager.TaskStateChangeCallback() {
            @Override
            public void taskStateChange() {
                refresh_view.autoRefresh();
            }
        });


        setOnRefreshListViewListener(new RefreshListViewListener() {

            @Override
            public void onCreate() {
                refresh_view.autoRefresh();
            }
        });

        ll_homepage_scroll_text.setVisibility(View.GONE);// 这里不用了

        // 任务悬浮
        ll_not_member_task_bottom.setVisibility(View.GONE);
        ll_set_password_bottom.setVisibility(View.GONE);
        initMenu();

        // View.setOnScrollChangeListener needs API 23. On older devices the back-to-top button
        // never appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View scrollView, int l, int t, int oldl, int oldt) {
                    // The button shows once the scroll offset reaches 900 px.
                    if (t >= 900) {
                        iv_scroll_top.setVisibility(View.VISIBLE);
                    } else {
                        iv_scroll_top.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    TaskStateChangeBrocastManager taskStateChangeBrocastManager;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        taskStateChangeBrocastManager.destory();
        unbinder.unbind();
        BaiDuManager.Log(" home onDestroy");

        if (botSetPasswordCancelTimer != null)
            botSetPasswordCancelTimer.cancel();
        if (botMsgPushCancelTimer != null)
            botMsgPushCancelTimer.cancel();

        // Pending handler messages are removed before the webview is destroyed.
        if (webViewHandler != null)
            webViewHandler.removeCallbacksAndMessages(null);
        if (webview != null)
            webview.destroy();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }


    private void initRefresh() {
        // Load-more starts off. Only the handlers below change it after that, and they only turn
        // it off.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                setLoadMoreShopData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setLoadData(); // 加载首页数据
                loadMessageCountData();
            }
        });
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }


    /**
     * 初始化轮播指示点
     */
    private void setIndicator(int size) {
        linearLayout_point.removeAllViews();
        aDImageViews = new ImageView[size];
        // Each dot is 9 dp wide and 3 dp high, with 3 dp on each side. Dot 0 starts selected.
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getActivity());
            //设置点的大小
            int d = OtherStatic.dip2px(getActivity(), 9);
            int v = OtherStatic.dip2px(getActivity(), 3);
            int m = OtherStatic.dip2px(getActivity(), 3);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(d, v);
            lp.setMargins(m, 0, m, 0);
            imageView.setLayoutParams(lp);
            aDImageViews[i] = imageView;
            if (i == 0) {
                //设置默认选中点
                aDImageViews[i].setBackgroundResource(R.drawable.bg_homepage_banner_point1);
            } else {
                aDImageViews[i].setBackgroundResource(R.drawable.bg_homepage_banner_point2);
            }
            linearLayout_point.addView(aDImageViews[i]);
        }

        // One dot or none is hidden but still keeps its space, because INVISIBLE is used rather
        // than GONE.
        if (size < 2) {
            linearLayout_point.setVisibility(View.INVISIBLE);
        } else {
            linearLayout_point.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化轮播条
     */
    private void initBanner() {
        rrl_banner.setRound(OtherStatic.dip2px(getActivity(), 10));
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ADInfo adInfo = (ADInfo) path;

                int loacalResourceId = adInfo.getLoacalResourceId();
                if (loacalResourceId != 0) {
                    imageView.setImageResource(loacalResourceId);
                    return;
                }

                XmImageLoader.loadImage(getActivity(), imageView, adInfo.getImage(), R.drawable.img_game_default, R.drawable.img_game_default);
            }
        });
        //设置轮播间隔
        banner.setDelayTime(3000);
        //设置样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImages(adInfoList);

        banner.setOnPageChangeListener(this);
        banner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                // Banner clicks do nothing while the loaded audit state is 1. Nothing is opened
                // and no statistics event is sent.
                if (CheckAppAuditState.isLoadSuc && CheckAppAuditState.audit_state == 1) {
                    return;
                }

                ADInfo info = adInfoList.get(position);
                String url = info.getUrl();

                // When VERSIONS_STATE is false, a non-empty application h5Url replaces every
                // banner's own link.
                if (!MyApplication.VERSIONS_STATE) {
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplication()).h5Url)) {
                        url = ((MyApplication) getActivity().getApplication()).h5Url;
                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    OtherStatic.jumpAction(url, getActivity());
                }

                Map map = new HashMap<String, String>();
                map.put("id", info.getId());
                map.put("index", position + "");
                BaiDuManager.onEvent(mActivity, "advert", getString(R.string.bd_event_bn), 1, map);
            }
        });
    }


    /**
     * 获取首页数据
     */
    public void setLoadData() {
        Message msg = new Message();
        msg.what = 1;
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_appHome_menu);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(msg, url, params, 0, null, getActivity());
        // The page counter resets when the home request is sent, not when it returns. A load-more
        // finishing in between is counted from 0 again.
        page = 0;
    }


    /**
     * 更新消息数
     */
    public void loadMessageCountData() {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_MessageCount);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 1, null, getActivity());
    }


    int page = 0;

    public void setLoadMoreShopData() {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_Optimization_Item);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        params.put("page", String.valueOf(page));
        getKeep(null, url, params, 55, null, getActivity());
    }


    public void customMenuClick(int id) {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_appHome_menu_click);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("id", String.valueOf(id));
        getKeep(null, url, params, 3, null, getActivity());
    }

    /**
     * Request codes: 0 is home data, 1 is message count, 2 is task check, 3 is menu click and 55
     * is load-more. Neither callback handles code 3, so its response is not read.
     */
    @Override
    public void Failure(Message msg, int requestCode, Throwable e,
                        Object[] obj) {
        switch (requestCode) {
            case 0: {
                // Home data failure ends the pull-to-refresh and shows the error text.
                refresh_view.finishRefresh();
                Hint.showToast(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
            }
            // Task check failure only closes the loading popup.
            case 2:
                if (loadingPopupWindow != null && loadingPopupWindow.isShowing())
                    loadingPopupWindow.dismiss();
                break;
            case 55: {
                refresh_view.finishLoadMore();
            }
        }
    }

    @Override
    public void Success(Message msg, int requestCode, String content,
                        Object[] obj) {
        switch (requestCode) {
            case 1:// 获取用户的消息未读数
                setMesData(content);
                break;
            case 0: {
                setHomeData(content);
                break;
            }
            case 2:
                setTask(content);
                break;
            case 55: {
                setShopMoreData(content);
            }

        }
    }


    /**
     * 解析数据
     */

    private void setMesData(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            String success = jsonObject.getString("code");
            // Only code "1000" counts as success. Any other code resets the count to 0.
            if ("1000".equals(success)) {
                String transaction = jsonObject.getString("data");
                if (!TextUtils.isEmpty(transaction)) {
                    JSONObject jsonObject1 = new JSONObject(transaction);
                    try {
                        // A non-numeric count keeps the previous count, which is still shown
                        // below.
                        PersonalCenterFragmentNew.messageCount = Integer.parseInt(jsonObject1.getString("count"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    setMessHint(PersonalCenterFragmentNew.messageCount);
                }
            } else {
                PersonalCenterFragmentNew.messageCount = 0;
                setMessHint(0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setShopMoreData(String content) {
        GsonStatic.parserArrayAndCheckCode(getActivity(), gson, content, ADInfo.class, new GsonStatic.SimpleSucceedCallBack<List<ADInfo>>() {
            @Override
            public void onSuceed(List<ADInfo> goodsLists) {
                if (goodsLists == null) {
                    refresh_view.setEnableLoadMore(false);
                    return;
                }
                if (!goodsLists.isEmpty()) {
                    // page only advances on a non-empty page. An empty or null list turns
                    // load-more off until something turns it back on.
                    page++;
                } else {
                    refresh_view.setEnableLoadMore(false);
                }
            }

            @Override
            public void onComplete() {
                refresh_view.finishLoadMore();
            }

            @Override
            public void onFail(int i) {
            }
        });
    }

    private void setShowRedPoint(int showPoint) {
        if (showPoint == 1) {
            if (topTitleBlock != null)
                topTitleBlock.setShowRedPoint(1);
        } else {
            if (topTitleBlock != null)
                topTitleBlock.setHideRedPoint(1);
        }
    }

    /**
     * 首页数据
     *
     * @param json
     */
    private void setHomeData(String json) {
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, json, HomeData.class, new GsonStatic.SimpleSucceedCallBack<HomeData>() {
            @Override
            public void onSuceed(HomeData data) {
                if (data == null)
                    return;
                mHomeData = data;

                // is_show_menu 0 hides the whole menu pager. Any other value shows it.
                if (mHomeData.getIs_show_menu() == 0) {
                    viewPager_menu_root.setVisibility(View.GONE);
                } else {
                    viewPager_menu_root.setVisibility(View.VISIBLE);
                }

                if (mHomeData.getMenu() != null) {
                    viewPager_menu.init(mHomeData.getMenu(), mHomeData.getAudit_state(), getActivity());
                }


//          ----------------------------------商场数据
                if (null == homeShopMallData)
                    homeShopMallData = new HomeShopMallData();

                homeShopMallData.setOptimization_goods_list(mHomeData.getOptimization_goods_list());
                homeShopMallData.setNews_exclusive_goods_list(mHomeData.getNews_exclusive_goods_list());
                homeShopMallData.setActivity_list(mHomeData.getActivity_list());
                // When all three goods lists are null, this return skips the audit check, red dot,
                // task flags, notices, banner list and webview for this response. onComplete still
                // runs, so the banner is rebuilt from the previous adInfoList.
                if (null == mHomeData.getOptimization_goods_list() && null == mHomeData.getActivity_list() && null == mHomeData.getNews_exclusive_goods_list()) {
                    refresh_view.setEnableLoadMore(false);
                    return;
                }
                if (data.getOptimization_goods_list() == null || data.getOptimization_goods_list().isEmpty()) {
                    refresh_view.setEnableLoadMore(false);
                } else {
                    // The home response already holds the first page of goods, so page becomes 1
                    // and the first load-more asks for page 1. setLoadData reset page to 0 when
                    // the request was sent.
                    page++;
                }
//            ----------------------------------商场数据

                if (audit_state != mHomeData.getAudit_state()) {
                    audit_state = mHomeData.getAudit_state();
                    // A changed audit state marks the cached CheckAppAuditState result as stale
                    // before the event is posted. checkAppAuditState then reports status 1 instead
                    // of 0.
                    CheckAppAuditState.isLoadSuc = false;
                }
                checkAppAuditState();


                //设置活动底标
                if (mHomeData.getActivity_cover_id() == 0) {
                    CommonUI.showRedPoint = 0;
                    SharedUtil.putInt(getActivity(), "KEY_SHARE_ACTIVITY_ID", 0);
                    SharedUtil.putInt(getActivity(), "KEY_SHARE_ENTER_ACTIVITY", 0);
                } else if (SharedUtil.getInt(getActivity(), "KEY_SHARE_ACTIVITY_ID") != mHomeData.getActivity_cover_id()) {
                    CommonUI.showRedPoint = 1;
                    SharedUtil.putInt(getActivity(), "KEY_SHARE_ENTER_ACTIVITY", 0);
                    // Red-dot rule: a cover id of 0 clears both stored keys; a new id shows the
                    // dot, resets the "entered" flag and stores the id; the same id keeps the dot
                    // until KEY_SHARE_ENTER_ACTIVITY is nonzero. For example, stored 5 and
                    // received 7 gives a dot and stores 7.
                    SharedUtil.putInt(getActivity(), "KEY_SHARE_ACTIVITY_ID", mHomeData.getActivity_cover_id());
                } else {
                    if (SharedUtil.getInt(getActivity(), "KEY_SHARE_ENTER_ACTIVITY") == 0) {
                        CommonUI.showRedPoint = 1;
                    } else {
                        CommonUI.showRedPoint = 0;
                    }
                }

                setShowRedPoint(CommonUI.showRedPoint);


                // The self-task and SDK-task flags are true only for the string "1".
                MyApplication.isGoSelfTaskDetSail = "1".equals(data.getCan_do_self_task());
                MyApplication.isGoSdkTaskDetSail = "1".equals(data.getCan_do_sdk_task());

                // The slide transition runs only on the first successful load. Later refreshes
                // change the header without animation.
                if (!isLoadHomeDataSucceed) {
                    TransitionManager.beginDelayedTransition(ll_homepage_header, new Slide());
                }

                isLoadHomeDataSucceed = true;
                HomePageFragmentV5.this.membership_benefits = data.getMembership_benefits();
                // 公告广播
                if (data.getRewards_list() != null && !data.getRewards_list().isEmpty()) {
                    ll_homepage_scroll_text.setVisibility(View.GONE); //停用公告
                    scroll_text.post(() -> scroll_text.startScrollingData(data.getRewards_list()));
                } else {
                    ll_homepage_scroll_text.setVisibility(View.GONE);

                }

                // adInfoList is the same list the banner was given, so it is emptied and refilled
                // here. The banner is restarted with it in onComplete.
                adInfoList.clear();
                // banner轮播
                if (data.getAd() != null) {
                    adInfoList.addAll(data.getAd());
                }

                // 会员过期提示 余额提示
                if (data.getBe_overdue() == 1 && !TextUtils.isEmpty(Account.getToken())) {
                    rl_member_notice_30.setVisibility(View.GONE);
                } else {
                    rl_member_notice_30.setVisibility(View.GONE);
                }

                // 消息数
                if (data.getUnreadMsgCount() != 0) {
                    PersonalCenterFragmentNew.messageCount = data.getUnreadMsgCount();
                    setMessHint(PersonalCenterFragmentNew.messageCount);
                } else {
                    PersonalCenterFragmentNew.messageCount = 0;
                    setMessHint(PersonalCenterFragmentNew.messageCount);
                }


                //消息推送

                if (!isMsgPushBottomCancel && data.getMsg_suspension() != null && data.getMsg_suspension().getIs_show() == 1) {
                    // 显示推送
                    checkIsShowBotMsgPush(data);
                } else {
                    // 取消推送
                    checkIsShowBotTask(data); // 不显示新人消息推送，走任务提醒
                }

                // 构建一个webview
                ll_webview.removeAllViews();
                if (webview != null)
                    webview.destroy();
                if (!TextUtils.isEmpty(data.getH5_home_page())) {
                    //  加个 webview
                    webview = new NoScrollWebView(getActivity());
                    webview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
                    webViewTool.setWebViewData(webview, getActivity());

                    ll_webview.addView(webview);

                    webview.loadUrl(data.getH5_home_page());
                }

            }

            @Override
            public void onComplete() {
                refresh_view.finishRefresh();
                if (isLoadHomeDataSucceed) {
                    setReloadState(2);
                } else {
                    setReloadState(0);
                }

                // An empty ad list hides the whole banner block. Otherwise the dots are rebuilt
                // first, so onPageSelected finds one dot per page.
                if (!adInfoList.isEmpty()) {
                    cl_banner.setVisibility(View.VISIBLE);
                    setIndicator(adInfoList.size());
                    banner.setImages(adInfoList);
                    banner.start();
                } else {
                    cl_banner.setVisibility(View.GONE);
                }
            }
        });
    }

    NoScrollWebView webview;

    WebViewTool webViewTool = new WebViewTool();

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebwiewUpdateHeightEvent event) {
        // Debounces height updates: each event drops the pending message. Only the last height
        // within 1000 ms reaches the handler, carried in msg.what.
        webViewHandler.removeCallbacksAndMessages(null);
        Message obtain = new Message();
        obtain.what = event.getHeight();
        webViewHandler.sendMessageDelayed(obtain, 1000);
    }

    private int audit_state = 0;

    private void setTask(String content) {
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, CheckTasksReveData.class, new GsonStatic.SimpleSucceedCallBack<CheckTasksReveData>() {
            @Override
            public void onSuceed(CheckTasksReveData data) {
                if (data == null)
                    return;
                TaskHelper.handleCheckTasksReveData(getActivity(), data);
            }

            // The loading popup is closed whether or not parsing succeeded.
            @Override
            public void onComplete() {
                if (loadingPopupWindow != null && loadingPopupWindow.isShowing())
                    loadingPopupWindow.dismiss();
            }
        });

    }

    /**
     * 检查是否需要显示底部提示
     */
    private void checkIsShowBotTask(HomeData mHomeData) {
        TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
        ll_msg_push.setVisibility(View.GONE);
        if (!isTaskBottomCancel && mHomeData.getSuspension() != null && mHomeData.getSuspension().getIs_show() == 1) {
            ll_task_bottom.setVisibility(View.VISIBLE);
            tv_task_bottom.setText(mHomeData.getSuspension().getPush_popup_text());
            tv_task_bottom.setSelected(true);
            bottomId = mHomeData.getSuspension().getPush_popup_id();
        } else {
            ll_task_bottom.setVisibility(View.GONE);
            //显示 ”新手任务“ 引导
            checkNotMemberTask(mHomeData);
        }
    }

    /**
     * 检查是否需要显示 新人任务体验
     */
    private void checkNotMemberTask(HomeData mHomeData) {
        if (!isNotMemberTaskBottomCancel && mHomeData != null && mHomeData.getMsg_task_experience_suspension() != null && mHomeData.getMsg_task_experience_suspension().getIs_show() == 1) {
            ll_not_member_task_bottom.setVisibility(View.VISIBLE);
            tv_not_member_task_bottom.setText(mHomeData.getMsg_task_experience_suspension().getContent());
            tv_not_member_task_bottom.setSelected(true);
        } else {
            ll_not_member_task_bottom.setVisibility(View.GONE);
            //显示 ”设置密码“ 引导
            checkSetPasswordBottom(mHomeData);
        }
    }

    /**
     * 设置登录密码提示
     *
     * @param mHomeData
     */
    private void checkSetPasswordBottom(HomeData mHomeData) {
        if (!isSetPasswordBottomCancel && mHomeData != null && mHomeData.getMsg_password_suspension() != null && mHomeData.getMsg_password_suspension().getIs_show() == 1) {
            ll_set_password_bottom.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mHomeData.getMsg_password_suspension().getIcon()))
                XmImageLoader.loadImage(getActivity(), iv_set_password, mHomeData.getMsg_password_suspension().getIcon());
            if (!TextUtils.isEmpty(mHomeData.getMsg_password_suspension().getContent())) {
                tv_set_password.setText(mHomeData.getMsg_password_suspension().getContent());
                tv_set_password.setSelected(true);
            }

            // The timer is created at most once per fragment instance, so later refreshes do not
            // restart the 60 s auto-hide. It runs on a Timer thread and moves to the UI thread
            // before touching views.
            if (botSetPasswordCancelTimer == null) {
                botSetPasswordCancelTimer = new Timer();
                botSetPasswordCancelTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if (activity == null)
                            return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded() || fl_bottom == null)
                                    return;
                                isSetPasswordBottomCancel = true;
                                TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
                                ll_set_password_bottom.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 60000);
            }
        } else {
            ll_set_password_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 检查是否需要显示推送提示
     */
    private void checkIsShowBotMsgPush(HomeData mHomeData) {
        TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
        ll_task_bottom.setVisibility(View.GONE);
        ll_msg_push.setVisibility(View.VISIBLE);

        XmImageLoader.loadImage(getActivity(), ll_msg_push_image, mHomeData.getMsg_suspension().getIcon());
        tv_msg_push_bottom.setText(mHomeData.getMsg_suspension().getContent());

        tv_msg_push_bottom.setSelected(true);

        // The push hint hides itself after 60 s, marks itself cancelled and passes to the task
        // hint. A refresh while the timer is pending does not reschedule it.
        if (botMsgPushCancelTimer == null) {
            botMsgPushCancelTimer = new Timer();
            botMsgPushCancelTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null)
                        return;
                    activity.runOnUiThread(() -> {
                        if (!isAdded() || fl_bottom == null)
                            return;
                        isMsgPushBottomCancel = true;
                        checkIsShowBotTask(mHomeData);
                    });
                }
            }, 60000);
        }

        // The listeners are set again on every refresh so that they capture the newest HomeData.
        // Cancelling also stops the pending auto-hide timer.
        ll_msg_push_cancel.setOnClickListener(view -> {
            if (botMsgPushCancelTimer != null)
                botMsgPushCancelTimer.cancel();

            isMsgPushBottomCancel = true;
            checkIsShowBotTask(mHomeData);
        });


        ll_msg_push.setOnClickListener(view -> {
            OtherStatic.jumpAction(mHomeData.getMsg_suspension().getUrl(), getActivity());
        });

    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Closes both the refresh and the load-more indicators whatever the request was. Any exception
     * here is ignored.
     */
    @Override
    public void finishLoading(Message msg, int requestCode,
                              java.lang.String content, java.lang.Object[] obj) {
        try {
            refresh_view.finishRefresh();
            refresh_view.finishLoadMore();
        } catch (Exception e) {
        }
    }

    @Override
    @OnClick({R.id.nav_left, R.id.rl_task_bottom_cancel, R.id.ll_task_bottom, R.id.cancel_not_member, R.id.ll_not_member_task_bottom, R.id.cancel_set_password, R.id.ll_set_password_bottom, R.id.ll_customer, R.id.ll_mes, R.id.rl_member_notice_30, R.id.iv_scroll_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left:
                HomePagerGuildeDialog.showDialog(((BaseOfFragmentActivity) (getActivity())), false);
                break;

            case R.id.iv_scroll_top: // 返回顶部
                nestedScrollView.smoothScrollTo(0, 0);
                break;
            // Dismissing one hint moves on to the next in the chain.
            case R.id.rl_task_bottom_cancel:
                TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
                isTaskBottomCancel = true;
                ll_task_bottom.setVisibility(View.GONE);
                checkNotMemberTask(mHomeData);
                break;
            case R.id.cancel_not_member:
                isNotMemberTaskBottomCancel = true;
                TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
                ll_not_member_task_bottom.setVisibility(View.GONE);
                checkSetPasswordBottom(mHomeData);
                break;
            // Cancelling stops the auto-hide timer and ends the chain here.
            case R.id.cancel_set_password:
                if (botSetPasswordCancelTimer != null)
                    botSetPasswordCancelTimer.cancel();

                isSetPasswordBottomCancel = true;
                TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
                ll_set_password_bottom.setVisibility(View.GONE);
                break;
            case R.id.ll_set_password_bottom: // 设置密码
                startActivity(new Intent(getActivity(), ModificationLoginPasswordActivity.class));
                break;
            case R.id.ll_task_bottom: // 跳转到任务
                // bottomId stays -1 until a task suspension has been shown, so clicks before that
                // are ignored.
                if (bottomId < 0)
                    return;
                // The task list opens only when Account.judgeRegister returns true, and it
                // receives the suspension id.
                if (Account.judgeRegister(getActivity(), 100, true)) {
                    Intent intent = new Intent(getActivity(), TaskListRewardActivity.class);
                    intent.putExtra("id", bottomId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_not_member_task_bottom: // 新手体验任务
                // Opens the new-user task only when registration passes and an experience
                // suspension with a non-empty url exists.
                if (Account.judgeRegister(getActivity(), 1, true) && mHomeData != null && mHomeData.getMsg_task_experience_suspension() != null && !TextUtils.isEmpty(mHomeData.getMsg_task_experience_suspension().getUrl())) {
                    OtherStatic.jumpAction(mHomeData.getMsg_task_experience_suspension().getUrl(), getActivity());
                }
                break;
            case R.id.rl_member_notice_30:
                if (Account.judgeRegister(getActivity(), 100, true)) {
                    Intent intent = new Intent(getActivity(), MyRightsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_customer:
                Live800Manager.checkGoToChat(getActivity(), CommonUI.homePageId);
                BaiDuManager.onEvent(getActivity(), "home_service", "home_service");
                break;
            case R.id.ll_mes:
                if (Account.judgeRegister(getActivity(), 100, true)) {
                    startActivityForResult(new Intent(getActivity(), MyMessageActivityV54.class), 80);
                    BaiDuManager.onEvent(getActivity(), "messages", "messages");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 80 comes back from the message list and reloads the count. 199 always refreshes. 300
        // refreshes only when resultCode is 1.
        switch (requestCode) {
            case 80:
                loadMessageCountData(); // 重新设置消息数
                break;

            case 199:
                refresh_view.autoRefresh();
                break;
            case 300:
                if (resultCode == 1)
                    refresh_view.autoRefresh();
                break;
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Assumes aDImageViews has one entry per banner page. setIndicator keeps this true each
        // time the banner is restarted.
        for (int i2 = 0; i2 < aDImageViews.length; i2++) {
            if (i != i2) {
                aDImageViews[i2].setBackgroundResource(R.drawable.bg_homepage_banner_point2);
            } else {
                aDImageViews[i2].setBackgroundResource(R.drawable.bg_homepage_banner_point1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    private PopupWindow loadingPopupWindow;

    /**
     * 刷新Listview
     */
    public void refreshListView() {
        if (isAdded()) {
            setLoadData();
            loadMessageCountData();
        }
    }

    public RefreshListViewListener listener;

    public void setOnRefreshListViewListener(RefreshListViewListener listener) {
        this.listener = listener;
    }


    /**
     * 功能： 消息提示中更新未读消息
     */
    public void setMessHint(int messNum) {
        // TopTitleBlock is created lazily, so hint setters work even before initTitleTop has run.
        if (null == topTitleBlock)
            topTitleBlock = new TopTitleBlock(getActivity());
        topTitleBlock.setMessHint(messNum);
    }

    public void setTabMes(int mode, int messNum) {
        if (null == topTitleBlock)
            topTitleBlock = new TopTitleBlock(getActivity());
        topTitleBlock.setTabMes(mode, messNum);
    }

    public void setClearMes() {
        if (null == topTitleBlock)
            topTitleBlock = new TopTitleBlock(getActivity());
        topTitleBlock.clearMes();
    }

    TopTitleBlock topTitleBlock;

    private void initTitleTop(View rootView, int position) {

        if (null == topTitleBlock)
            topTitleBlock = new TopTitleBlock(getActivity());
        topTitleBlock.initView(rootView, position);
        topTitleBlock.setSelected(position);
    }

    /**
     * Called with 2 after a successful load and 0 otherwise.
     */
    public void setReloadState(int i) {
    }

    private void checkAppAuditState() {
        if (CheckAppAuditState.isLoadSuc) {
            // Status 0 means the audit result is loaded and 1 means it is not. The flag is true
            // when audit_state is 0.
            EventBus.getDefault().post(new AppCheckStatusEvent(0,
                    CheckAppAuditState.audit_state == 0));
        } else {
            EventBus.getDefault().post(new AppCheckStatusEvent(1,
                    CheckAppAuditState.audit_state == 0));
        }
    }

}
