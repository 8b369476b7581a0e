/*
 * Home tab screen: it fetches a home payload and a paged goods list from the server, then fills a
 * banner carousel, an icon menu pager, fixed ad slots and a recycler of goods sections.
 * Pull-to-refresh runs setLoadData. It starts by itself when the view is created, and again on
 * resume when the shared refresh flag is set. When that succeeds under request code 0, the handler
 * parses the home payload in setHomeData and also requests goods page 1. setShopMoreData merges
 * that page into the shared homeShopMallData before the adapter gets it. Load-more stays off until
 * a non-empty goods page arrives, and each later page is appended. Floating bottom prompts are
 * shown by a chain of check methods in priority order, with static cancel flags and one-minute
 * timers that hide them.
 */
package com.sysaro.xianmai.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.http.AbRequestParams;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.mob.tools.gui.RoundRectLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.HomePageShopAdapterV6;
import com.sysaro.xianmai.bean.BannerBean;
import com.sysaro.xianmai.bean.GoodBean;
import com.sysaro.xianmai.bean.HomeBean;
import com.sysaro.xianmai.bean.HomeShopMallDataV6;
import com.sysaro.xianmai.bean.ShopGoodBean;
import com.sysaro.xianmai.bean.homepage.HomeData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.even.ReloadMsgEven;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.guide.HomePagerGuildeDialog;
import com.sysaro.xianmai.myview.HomeBannerViewpagerV6;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.register.ModificationLoginPasswordActivity;
import com.sysaro.xianmai.task.TaskListRewardActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import net.zalvovan.util.XmImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeHomeFragmentV6 extends BaseOfFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public static final String ACTIVITY_NAME = "HomePage";

    //要用的banner_image
    @BindView(R.id.banner)
    Banner banner;//焦点图
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.refresh_view)
    XmSmartRefreshLayout refresh_view;
    @BindView(R.id.cl_banner)
    View cl_banner;
    @BindView(R.id.ll_indicator_line)
    LinearLayout ll_indicator_line;
    @BindView(R.id.rrl_banner)
    RoundRectLayout rrl_banner;
    @BindView(R.id.indicator_line)
    ViewPagerIndicator indicatorLine;//视图指示器

    @BindView(R.id.viewPager_menu_root)
    LinearLayout viewPager_menu_root;
    @BindView(R.id.viewPager_menu)
    HomeBannerViewpagerV6 viewPager_menu;//中间菜单

    @BindView(R.id.roundRectLayout0)
    RoundRectLayout roundRectLayout0;
    @BindView(R.id.banner_image0)
    ImageView banner_image0;

    @BindView(R.id.ll_banner_three)
    LinearLayout ll_banner_three;
    @BindView(R.id.roundRectLayout1)
    RoundRectLayout roundRectLayout1;
    @BindView(R.id.banner_image1)
    ImageView banner_image1;
    @BindView(R.id.roundRectLayout2)
    RoundRectLayout roundRectLayout2;
    @BindView(R.id.banner_image2)
    ImageView banner_image2;
    @BindView(R.id.roundRectLayout3)
    RoundRectLayout roundRectLayout3;
    @BindView(R.id.banner_image3)
    ImageView banner_image3;

    @BindView(R.id.linearLayout_point)
    LinearLayout linearLayout_point;


    /**
     * Becomes true after the first home payload is parsed and then stays true; it gates the
     * one-time header slide animation and picks the reload state in setHomeData's completion.
     */
    private boolean isLoadHomeDataSucceed;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;
    @BindView(R.id.ll_homepage_header)
    ViewGroup ll_homepage_header;
    @BindView(R.id.ll_not_member_task_bottom)
    View ll_not_member_task_bottom;
    @BindView(R.id.tv_not_member_task_bottom)
    TextView tv_not_member_task_bottom;
    /**
     * Static, so once the visitor-task prompt is closed the check chain keeps it hidden for any
     * later instance of this fragment in the same process.
     */
    private static boolean isNotMemberTaskBottomCancel;

    @BindView(R.id.ll_task_bottom)
    View ll_task_bottom;
    @BindView(R.id.tv_task_bottom)
    TextView tv_task_bottom;
    /**
     * Static flag set when the task prompt's close button is tapped; checkIsShowBotTask then skips
     * straight to the next prompt.
     */
    private static boolean isTaskBottomCancel;
    @BindView(R.id.ll_set_password_bottom)
    View ll_set_password_bottom;
    @BindView(R.id.iv_set_password)
    ImageView iv_set_password;
    @BindView(R.id.tv_set_password)
    TextView tv_set_password;
    /**
     * Static flag set by the close button or by the one-minute auto-hide, after which
     * checkSetPasswordBottom keeps the prompt hidden.
     */
    private static boolean isSetPasswordBottomCancel;
    /**
     * Created at most once per fragment, so the one-minute auto-hide is scheduled only the first
     * time the set-password prompt is shown; it is cancelled in onDestroy.
     */
    private Timer botSetPasswordCancelTimer;

    @BindView(R.id.ll_msg_push)
    View ll_msg_push;
    @BindView(R.id.ll_msg_push_image)
    ImageView ll_msg_push_image;
    @BindView(R.id.tv_msg_push_bottom)
    TextView tv_msg_push_bottom;
    @BindView(R.id.ll_msg_push_cancel)
    View ll_msg_push_cancel;
    /**
     * Same one-shot pattern as the set-password timer, for the message-push prompt; also cancelled
     * by that prompt's close button and in onDestroy.
     */
    private Timer botMsgPushCancelTimer;
    /**
     * Static flag set when the message-push prompt is closed or its minute runs out.
     */
    private static boolean isMsgPushBottomCancel;
    private Unbinder unbinder;
    @BindView(R.id.iv_scroll_top)
    View iv_scroll_top;
    private View rootView;
    /**
     * Last parsed home payload, read later by the ad-slot clicks, the section "more" links and the
     * page-1 goods merge, so it can be null until the first successful load.
     */
    private HomeBean mHomeData;
    /**
     * Shared model handed to the goods adapter: three section lists taken from the home payload
     * plus the recommend list that grows page by page.
     */
    HomeShopMallDataV6 homeShopMallData;


    private Activity mActivity;

    //焦点图管理
    private ImageView[] aDImageViews = new ImageView[0];

    /**
     * Banner items; the same list object is given to the banner in initBanner, cleared and
     * refilled on each home load, then set again and restarted in setHomeData's completion.
     */
    List<BannerBean> adInfoList = new ArrayList<>();

    /**
     * Id of the task shown in the bottom prompt; it stays -1 until a suspension sets it, and
     * clicking the prompt does nothing while it is negative.
     */
    private int bottomId = -1;
    HomePageShopAdapterV6 homeShopAdapter;


    //分页
    int pageNumber = 1;
    /**
     * Category filters for the goods request; each is sent only when above 0, and both start at 0
     * here.
     */
    int cid_level = 0;
    int cid = 0;


    private void initMenu() {
        // Links the menu pager to its line indicator and the layout holding it; it needs the bound
        // views, so it runs from initialize after ButterKnife binding.
        viewPager_menu.setIndicator(indicatorLine, ll_indicator_line);
    }

    /**
     * 初始化视图的
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mActivity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_home_one_v6, container, false);
        // Binding has to happen before initialize, which touches every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        initialize();

        // Starting the refresh animation fires onRefresh, which sends the first setLoadData
        // request.
        refresh_view.autoRefresh();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and unregistered in onDestroyView; events arrive at
        // onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag lives on HomePageFragmentV6 and is cleared below, so each time it is raised the
        // next resume scrolls to the top and reloads once.
        if (HomePageFragmentV6.isRefresh) {
            Log.e("HomePageFragmentV5", "onResume");

            if (nestedScrollView != null){
                //滑动到顶部
                nestedScrollView.smoothScrollTo(0, 0);
            }

            refresh_view.autoRefresh();

            HomePageFragmentV6.isRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * 初始化试图的
     */
    public void initialize() {
        initBanner();

        setReloadState(2);

        initRefresh();

        // The visitor-task and set-password prompts start hidden; only the check chain makes them
        // visible.
        ll_not_member_task_bottom.setVisibility(View.GONE);
        ll_set_password_bottom.setVisibility(View.GONE);

        initMenu();
        initRecyclerView();

        // View.setOnScrollChangeListener needs API 23, so on older devices the scroll-to-top
        // button keeps whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Shows the scroll-to-top button from 900 px of scroll: scrollY 950 shows it
                    // and 899 hides it.
                    if (scrollY >= 900) {
                        iv_scroll_top.setVisibility(View.VISIBLE);
                    } else {
                        iv_scroll_top.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 消息页面跳转
     */
    public void gotoWeb(Context context, String URL) {
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(URL)){
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        intent.setClass(context, WebActivity.class);
        // WebActivity receives the URL under "value" together with a true "state" flag.
        bundle.putBoolean("state", true);
        bundle.putString("value", URL);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter reports section clicks back through this listener, and the position picks
        // the goods section.
        homeShopAdapter = new HomePageShopAdapterV6(getActivity(), new HomePageShopAdapterV6.ShoppingMallOnclickListener() {
            @Override
            public void onClickMoreByType(int position) {
                String moreUrl = "";
                // Position 1 opens the new_region section's H5 link, 2 the pintuan_region one and
                // 3 the seckill_region one; any other position, or a missing section, leaves the
                // URL empty and nothing opens.
                if (position == 1) {
                    if (mHomeData != null && mHomeData.getNew_region_goods() != null) {
                        moreUrl = mHomeData.getNew_region_goods().getH5_url();
                    }

                } else if (position == 2) {
                    if (mHomeData != null && mHomeData.getPintuan_region_goods() != null) {
                        moreUrl = mHomeData.getPintuan_region_goods().getH5_url();
                    }
                } else if (position == 3) {
                    if (mHomeData != null && mHomeData.getSeckill_region_goods() != null) {
                        moreUrl = mHomeData.getSeckill_region_goods().getH5_url();
                    }
                }
                if (!TextUtils.isEmpty(moreUrl)) {
                    OtherStatic.jumpAction(moreUrl, getActivity());
                }
            }

            @Override
            public void goDetailByType(ShopGoodBean item, int position) {
                String url = "";
                // Positions 1 to 4 all open the item's own H5 detail URL; another position or a
                // null item leaves the URL empty, so no jump happens.
                if (position == 1) {
                    if (item != null) {
                        url = item.getH5_detail_url();
                    }

                } else if (position == 2) {
                    if (item != null) {
                        url = item.getH5_detail_url();
                    }

                } else if (position == 3) {
                    if (item != null) {
                        url = item.getH5_detail_url();
                    }

                } else if (position == 4) {
                    if (item != null) {
                        url = item.getH5_detail_url();
                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    OtherStatic.jumpAction(url, getActivity());
                }
            }
        });

        recyclerView.setAdapter(homeShopAdapter);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Cancelling the timers stops their pending tasks from firing after teardown; the tasks
        // also recheck isAdded on the UI thread.
        if (botSetPasswordCancelTimer != null) {
            botSetPasswordCancelTimer.cancel();
        }
        if (botMsgPushCancelTimer != null) {
            botMsgPushCancelTimer.cancel();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }



    private void initRefresh() {
        // Load-more starts disabled; setShopMoreData turns it on only after a non-empty goods
        // page.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the home payload, and that success in turn requests
                // goods page 1.
                setLoadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the page held in pageNumber, which setShopMoreData advanced
                // after the previous page.
                setLoadMoreShopData();
            }
        });
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * Rebuilds the banner dots: one 4 dp square per banner item with 4 dp side margins, the first
     * using the selected drawable; num 3 gives three dots with dot 0 selected. With fewer than two
     * items the row is INVISIBLE, so it keeps its space but shows no lone dot.
     */
    private void setIndicator(int num) {
        linearLayout_point.removeAllViews();
        // This array is what onPageSelected walks, so its length has to match the banner item
        // count.
        aDImageViews = new ImageView[num];
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(getActivity());
            //设置图片的宽高
            int id_w = OtherStatic.dip2px(getActivity(), 4F);
            int id_h = OtherStatic.dip2px(getActivity(), 4F);
            int id_margin = OtherStatic.dip2px(getActivity(), 4F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(id_w, id_h);
            params.setMargins(id_margin, 0, id_margin, 0);
            imageView.setLayoutParams(params);
            aDImageViews[i] = imageView;
            if (i == 0) {
                //默认选中第一张图片
                aDImageViews[i].setBackgroundResource(R.drawable.bg_homepage_banner_point1);
            } else {
                aDImageViews[i].setBackgroundResource(R.drawable.bg_homepage_banner_point2);
            }
            linearLayout_point.addView(aDImageViews[i]);
        }

        if (num < 2) {
            linearLayout_point.setVisibility(View.INVISIBLE);
        } else {
            linearLayout_point.setVisibility(View.VISIBLE);
        }
    }

    private void initBanner() {

        // Rounds the banner container's corners by 10 dp converted to pixels.
        rrl_banner.setRound(OtherStatic.dip2px(getActivity(), 10));

        banner.setImageLoader(new ImageLoader() {//指定图片加载器
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                //按比例缩放图片
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Banner items come from adInfoList, which holds BannerBean entries filled by
                // setHomeData, so the cast matches what is put there.
                BannerBean bannerBean = (BannerBean) o;
                String url = bannerBean.getImage();
                XmImageLoader.loadImage(getActivity(), imageView, url, R.drawable.img_game_default, R.drawable.img_game_default);
            }
        });

        // Auto-advances every 3000 ms; the banner's own indicator is off because the custom dots
        // from setIndicator are used, driven by onPageSelected through the listener set below.
        banner.setDelayTime(3000);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImages(adInfoList);//传入图片
        banner.setOnPageChangeListener(this);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击进入到入口界面
                String share_url = adInfoList.get(position).getUrl();
                // When MyApplication.VERSIONS_STATE is false and the application holds a non-empty
                // h5Url, that URL replaces the banner item's own link.
                if (!MyApplication.VERSIONS_STATE) {
                    if (!TextUtils.isEmpty(((MyApplication) Objects.requireNonNull(getActivity()).getApplication()).h5Url)) {
                        share_url = ((MyApplication) getActivity().getApplication()).h5Url;
                    }
                }

                if (!TextUtils.isEmpty(share_url)) {
                    OtherStatic.jumpAction(share_url, getActivity());
                }
            }
        });
    }

    /**
     * 加载首页数据
     */
    public void setLoadData() {

        // what 1 only tags the message; the request code 0 passed to getKeep is what Success and
        // Failure switch on.
        Message message = new Message();
        message.what = 1;
        String homePageURL = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_appHome_v6);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());

        getKeep(message, homePageURL, params, 0, null, getActivity());

        // Resets paging, so the goods request sent after this load succeeds asks for page 1.
        pageNumber = 1;
    }

    public void loadMessageCountData() {

        String messageCountURL = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_MessageCount);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());

        // Request code 1 has no case in Success or Failure, so this fragment does nothing with the
        // reply.
        getKeep(null, messageCountURL, params, 1, null, getActivity());


    }

    public void customMenuClick(int id) {
        String messageCountURL = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_appHome_menu_click);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("id", String.valueOf(id));

        // Sends the clicked menu id under request code 3, which Success and Failure do not handle.
        getKeep(null, messageCountURL, params, 3, null, getActivity());


    }

    public void setLoadMoreShopData() {

        String homePageURL = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_appHome_goods_v6);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Filters at 0 are left out, so with the default fields the request carries only token,
        // page and a pagesize of 10.
        if (cid_level > 0) {
            params.put("cid_level", "" + cid_level);
        }
        if (cid > 0) {
            params.put("cid", "" + cid);
        }
        // pageNumber is not changed here; it advances in setShopMoreData only after a non-empty
        // page is parsed, so a failed page is requested again on the next load-more.
        params.put("page", String.valueOf(pageNumber));
        params.put("pagesize", "10");

        getKeep(null, homePageURL, params, 55, null, getActivity());

    }

    @Override
    public void Failure(Message message, int what, Throwable error, Object[] paras) {

        // Code 0 is the home load: the handler stops the refresh spinner, toasts the error text
        // and sets reload state 0. Code 55 is a goods page and only stops the load-more spinner.
        // isAdded keeps views from being touched once the fragment is detached.
        switch (what) {
            case 0:
                if (isAdded()) {
                    refresh_view.finishRefresh();
                    Hint.showToast(getActivity(), error.getMessage(), Toast.LENGTH_SHORT);
                    setReloadState(0);
                }
                break;
            case 55:
                if (isAdded()) {
                    refresh_view.finishLoadMore();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback type kept in the public listener field through setOnRefreshListViewListener.
     */
    public interface RefreshListViewListener {
        public void onCreate();
    }

    ;

    public RefreshListViewListener listener;

    public void refreshListView() {
        // Reloads only while the fragment is attached, since setLoadData needs the activity to
        // build its URL.
        if (isAdded()) {
            setLoadData();
        }
    }

    ;

    public void setOnRefreshListViewListener(RefreshListViewListener listener) {
        this.listener = listener;
    }

    ;


    @Override
    public void Success(Message message, int what, String result, Object[] paras) {

        // Code 0 sends goods page 1 before parsing the home payload, and code 55 parses a goods
        // page; other codes match no case and have no effect.
        switch (what) {

            case 0: {
                if (!isAdded()) {
                    return;
                }
                // A goods page handled while homeShopMallData is still null is dropped by
                // setShopMoreData; setHomeData is what creates that model on the first load.
                setLoadMoreShopData();
                setHomeData(result);

            }
            break;
            case 55: {
                if (!isAdded()) {
                    return;
                }
                setShopMoreData(result);
            }
            break;
        }
    }

    /**
     * 商家加载
     *
     * @param str
     */
    private void setShopMoreData(String str) {
        // Parses a goods page. A missing or empty list marks the adapter as fully loaded and turns
        // load-more off, while a non-empty list fills or extends the recommend list.
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, str, GoodBean.class, new GsonStatic.SimpleSucceedCallBack<GoodBean>() {
            @Override
            public void onSuceed(GoodBean bean) {
                if (!isAdded()) {
                    return;
                }
                if (homeShopMallData == null) {
                    return;
                }

                if (bean == null || bean.getList() == null) {
                    homeShopAdapter.setLoadAllDone(true);
                    refresh_view.setEnableLoadMore(false);
                    return;
                }
                if (bean.getList().isEmpty()) {
                    homeShopAdapter.setLoadAllDone(true);
                    refresh_view.setEnableLoadMore(false);
                    return;
                }

                // Page 1 rebuilds the three section lists from mHomeData and replaces the
                // recommend list; later pages append. After setLoadData, a 10-item page 1 sets the
                // list to 10 and pageNumber to 2; load-more then fetches page 2, the list grows to
                // 20 and pageNumber becomes 3.
                if (pageNumber == 1) {
                    if (homeShopMallData == null) {
                        homeShopMallData = new HomeShopMallDataV6();
                    }
                    if (mHomeData != null && mHomeData.getNew_region_goods() != null) {
                        homeShopMallData.setNewComeData(mHomeData.getNew_region_goods().getList());
                    }

                    if (mHomeData != null && mHomeData.getPintuan_region_goods() != null) {
                        homeShopMallData.setCollageData(mHomeData.getPintuan_region_goods().getList());
                    }

                    if (mHomeData != null && mHomeData.getSeckill_region_goods() != null) {
                        homeShopMallData.setRushBuyData(mHomeData.getSeckill_region_goods().getList());
                    }

                    homeShopMallData.setRecommendData(bean.getList());

                    if (homeShopAdapter != null) {
                        homeShopAdapter.setShoppingMallData(homeShopMallData);
                    }
                } else {
                    // Appends in place to the list set on page 1, so the adapter reference stays
                    // the same and the new rows appear only after notifyDataSetChanged.
                    homeShopMallData.getRecommendData().addAll(bean.getList());
                }
                pageNumber++;

                homeShopAdapter.setLoadAllDone(false);
                refresh_view.setEnableLoadMore(true);
            }

            @Override
            public void onFail(int requestCode) {
                super.onFail(requestCode);

                // A failed parse or a rejected code keeps load-more enabled, so the user can retry
                // the same page.
                homeShopAdapter.setLoadAllDone(false);
                refresh_view.setEnableLoadMore(true);
            }

            @Override
            public void onComplete() {
                // Appends change the list without a new setShoppingMallData call, so this full
                // notify is what makes the added rows show.
                homeShopAdapter.notifyDataSetChanged();

                refresh_view.finishLoadMore();
            }
        });
    }

    /**
     * 设置首页的数据内容
     *
     * @param str
     */
    private void setHomeData(String str) {
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, str, HomeBean.class, new GsonStatic.SimpleSucceedCallBack<HomeBean>() {
            @Override
            public void onSuceed(HomeBean homeBean) {

                if (!isAdded()) {
                    return;
                }
                if (homeBean == null) {
                    return;
                }

                mHomeData = homeBean;

                // The icon menu pager is shown only when the icon list has entries.
                if (mHomeData.getAdArr_icon() != null && !mHomeData.getAdArr_icon().isEmpty()) {
                    viewPager_menu_root.setVisibility(View.VISIBLE);
                    viewPager_menu.init(mHomeData.getAdArr_icon(), getActivity());
                } else {
                    viewPager_menu_root.setVisibility(View.GONE);
                }

                // The single ad slot shows only the first entry of position_one, with 4 dp
                // corners.
                if (mHomeData.getAdArr_position_one() != null && !mHomeData.getAdArr_position_one().isEmpty()) {
                    roundRectLayout0.setVisibility(View.VISIBLE);
                    roundRectLayout0.setRound(OtherStatic.dip2px(getActivity(), 4));
                    XmImageLoader.loadImage(getActivity(), banner_image0, mHomeData.getAdArr_position_one().get(0).getImage()
                            , R.drawable.img_game_default, R.drawable.img_game_default);
                } else {
                    roundRectLayout0.setVisibility(View.GONE);
                }
                if (mHomeData.getAdArr_position_two() != null && !mHomeData.getAdArr_position_two().isEmpty()) {
                    // The three-image row needs exactly three entries; a list of 2 or 4 hides the
                    // whole row.
                    if (mHomeData.getAdArr_position_two().size() == 3) {
                        ll_banner_three.setVisibility(View.VISIBLE);

                        roundRectLayout1.setRound(OtherStatic.dip2px(getActivity(), 4));
                        roundRectLayout2.setRound(OtherStatic.dip2px(getActivity(), 4));
                        roundRectLayout3.setRound(OtherStatic.dip2px(getActivity(), 4));

                        XmImageLoader.loadImage(getActivity(), banner_image1, mHomeData.getAdArr_position_two().get(0).getImage()
                                , R.drawable.img_game_default, R.drawable.img_game_default);
                        XmImageLoader.loadImage(getActivity(), banner_image2, mHomeData.getAdArr_position_two().get(1).getImage()
                                , R.drawable.img_game_default, R.drawable.img_game_default);
                        XmImageLoader.loadImage(getActivity(), banner_image3, mHomeData.getAdArr_position_two().get(2).getImage()
                                , R.drawable.img_game_default, R.drawable.img_game_default);
                    } else {
                        ll_banner_three.setVisibility(View.GONE);
                    }
                } else {
                    ll_banner_three.setVisibility(View.GONE);
                }

                // Created on the first load and reused afterwards; the section lists are replaced
                // from each new payload.
                if (homeShopMallData == null) {
                    homeShopMallData = new HomeShopMallDataV6();
                }
                if (mHomeData.getNew_region_goods() != null) {
                    homeShopMallData.setNewComeData(mHomeData.getNew_region_goods().getList());
                }
                if (mHomeData.getPintuan_region_goods() != null) {
                    homeShopMallData.setCollageData(mHomeData.getPintuan_region_goods().getList());
                }
                if (mHomeData.getSeckill_region_goods() != null) {
                    homeShopMallData.setRushBuyData(mHomeData.getSeckill_region_goods().getList());
                }
                // The recommend list is reset to empty on every home load, so old recommended
                // goods disappear until goods page 1 fills it again.
                ArrayList<ShopGoodBean> listData = new ArrayList<>();
                listData.clear();
                homeShopMallData.setRecommendData(listData);

                if (homeShopAdapter != null) {
                    homeShopAdapter.setShoppingMallData(homeShopMallData);
                }

                // The header slide transition plays only for the first successful load.
                if (!isLoadHomeDataSucceed) {
                    TransitionManager.beginDelayedTransition(ll_homepage_header, new Slide());
                }

                isLoadHomeDataSucceed = true;
                // Banner data is only staged here; the banner is bound again and started in
                // onComplete.
                adInfoList.clear();

                if (homeBean.getAdArr_banner() != null) {
                    adInfoList.addAll(homeBean.getAdArr_banner());
                }
            }

            @Override
            public void onComplete() {

                // Ends the pull-to-refresh spinner whether or not the payload parsed; reload state
                // is 2 after any earlier success, else 0.
                refresh_view.finishRefresh();

                if (isLoadHomeDataSucceed) {
                    setReloadState(2);
                } else {
                    setReloadState(0);
                }

                // An empty banner list hides the banner block; otherwise the dots are rebuilt for
                // the new count before the banner restarts, so onPageSelected stays within
                // aDImageViews.
                if (!adInfoList.isEmpty()) {
                    cl_banner.setVisibility(View.VISIBLE);

                    // 按广告数量动态生成小圆点
                    setIndicator(adInfoList.size());

                    banner.setImages(adInfoList);
                    banner.start();
                } else {
                    cl_banner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 检测是否展示底部按钮信息
     */
    private void checkIsShowBotTask(HomeData data1) {
        // First step of the bottom-prompt chain. It hides the message-push prompt and shows the
        // task prompt if that is not cancelled and its suspension has is_show 1. Otherwise control
        // passes to checkNotMemberTask, then to checkSetPasswordBottom.
        TransitionManager.beginDelayedTransition(fl_bottom, new Slide());

        ll_msg_push.setVisibility(View.GONE);

        if (!isTaskBottomCancel && data1.getSuspension() != null && data1.getSuspension().getIs_show() == 1) {
            ll_task_bottom.setVisibility(View.VISIBLE);
            tv_task_bottom.setText(data1.getSuspension().getPush_popup_text());
            tv_task_bottom.setSelected(true);

            // Stored so that a click on the prompt can open TaskListRewardActivity with this id.
            bottomId = data1.getSuspension().getPush_popup_id();
        } else {
            ll_task_bottom.setVisibility(View.GONE);
            checkNotMemberTask(data1);
        }
    }

    /**
     * 检测是否展示游客任务按钮
     */
    private void checkNotMemberTask(HomeData data1) {
        // Visitor-task prompt, second in priority: shown when not cancelled and its suspension's
        // is_show equals 1; otherwise it is hidden and the set-password check runs.
        if (!isNotMemberTaskBottomCancel && data1 != null && data1.getMsg_task_experience_suspension() != null
                && data1.getMsg_task_experience_suspension().getIs_show() == 1) {
            ll_not_member_task_bottom.setVisibility(View.VISIBLE);
            tv_not_member_task_bottom.setText(data1.getMsg_task_experience_suspension().getContent());
            tv_not_member_task_bottom.setSelected(true);
        } else {
            ll_not_member_task_bottom.setVisibility(View.GONE);
            checkSetPasswordBottom(data1);
        }
    }

    /**
     * Last in the chain. Shows the set-password prompt with its optional icon and text, and arms a
     * one-time 60000 ms timer that hides the prompt and marks it cancelled.
     */
    private void checkSetPasswordBottom(HomeData data1) {
        if (!isSetPasswordBottomCancel && data1 != null && data1.getMsg_password_suspension() != null
                && data1.getMsg_password_suspension().getIs_show() == 1) {
            ll_set_password_bottom.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data1.getMsg_password_suspension().getIcon())) {
                XmImageLoader.loadImage(getActivity(), iv_set_password, data1.getMsg_password_suspension().getIcon());
            }

            if (!TextUtils.isEmpty(data1.getMsg_password_suspension().getContent())) {
                tv_set_password.setText(data1.getMsg_password_suspension().getContent());
                tv_set_password.setSelected(true);
            }

            if (botSetPasswordCancelTimer == null) {
                botSetPasswordCancelTimer = new Timer();
                botSetPasswordCancelTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on the Timer's background thread, so the view change is
                        // posted to the UI thread. It is skipped if the activity is gone or the
                        // fragment is no longer attached.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded() || fl_bottom == null) {
                                    return;
                                }
                                isSetPasswordBottomCancel = true;
                                TransitionManager.beginDelayedTransition(fl_bottom, new Slide());

                                ll_set_password_bottom.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 1000 * 60);
            }
        } else {
            ll_set_password_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 检测是否展示消息推送
     */
    private void checkIsShowBotMsgPush(HomeData data) {
        // Shows the message-push prompt in place of the task prompt. After 60000 ms, or when its
        // close button is tapped, it is marked cancelled and checkIsShowBotTask runs; that hides
        // it and moves on to the next prompt in the chain.
        TransitionManager.beginDelayedTransition(fl_bottom, new Slide());

        ll_task_bottom.setVisibility(View.GONE);

        ll_msg_push.setVisibility(View.VISIBLE);
        XmImageLoader.loadImage(getActivity(), ll_msg_push_image, data.getMsg_suspension().getIcon());
        tv_msg_push_bottom.setText(data.getMsg_suspension().getContent());
        tv_msg_push_bottom.setSelected(true);

        if (botMsgPushCancelTimer == null) {
            botMsgPushCancelTimer = new Timer();
            botMsgPushCancelTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                        if (!isAdded() || fl_bottom == null) {
                            return;
                        }
                        isMsgPushBottomCancel = true;
                        checkIsShowBotTask(data);
                    });
                }
            }, 1000 * 60);
        }

        // The close handler cancels the pending timer first, so the chain is not run a second time
        // when the minute is up.
        ll_msg_push_cancel.setOnClickListener(view -> {
            if (botMsgPushCancelTimer != null) {
                botMsgPushCancelTimer.cancel();
            }
            isMsgPushBottomCancel = true;
            checkIsShowBotTask(data);
        });

        ll_msg_push.setOnClickListener(view -> {
            // Tapping the prompt opens the URL carried by its suspension.
            OtherStatic.jumpAction(data.getMsg_suspension().getUrl(), getActivity());
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void finishLoading(Message msg, int what, String result, Object[] paras) {
        // Stops both spinners; any exception thrown while doing so is caught and ignored.
        try {
            refresh_view.finishRefresh();
            refresh_view.finishLoadMore();
        } catch (Exception e) {

        }
    }


    public void setReloadState(int state) {

    }


    /**
     * ButterKnife wires these view ids to onClick when bind runs in onCreateView.
     */
    @OnClick({R.id.iv_scroll_top, R.id.ll_task_bottom, R.id.rl_task_bottom_cancel, R.id.ll_set_password_bottom,
            R.id.cancel_set_password, R.id.cancel_not_member, R.id.nav_left, R.id.roundRectLayout0, R.id.roundRectLayout1,
            R.id.roundRectLayout2, R.id.roundRectLayout3})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left://左边上的头像导入
                HomePagerGuildeDialog.showDialog((BaseOfFragmentActivity) getActivity(), false);
                break;
            case R.id.iv_scroll_top://到顶部
                nestedScrollView.smoothScrollTo(0, 0);
                break;
            case R.id.ll_task_bottom://底部的任务提醒
                // Does nothing until a suspension id has been stored; after that, the detail
                // screen opens only when Account.judgeRegister returns true.
                if (bottomId < 0) return;
                if (Account.judgeRegister(getActivity(), 100, true)) {
                    //跳转查看详情
                    Intent intent = new Intent(getActivity(), TaskListRewardActivity.class);
                    intent.putExtra("id", bottomId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_task_bottom_cancel://关闭底部的任务提醒
                TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
                // The static flag keeps the task prompt hidden for the rest of the process,
                // because checkIsShowBotTask checks it first.
                isTaskBottomCancel = true;
                ll_task_bottom.setVisibility(View.GONE);
                break;
            case R.id.ll_set_password_bottom:
                startActivity(new Intent(getActivity(), ModificationLoginPasswordActivity.class));
                break;
            case R.id.cancel_set_password:
                // Also cancels the auto-hide timer, whose task would otherwise set the same state
                // a minute later.
                if (botSetPasswordCancelTimer != null) {
                    botSetPasswordCancelTimer.cancel();
                }
                isSetPasswordBottomCancel = true;
                TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
                ll_set_password_bottom.setVisibility(View.GONE);
                break;
            case R.id.cancel_not_member:
                isNotMemberTaskBottomCancel = true;
                TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
                ll_not_member_task_bottom.setVisibility(View.GONE);
                break;
            case R.id.roundRectLayout0:
                // Ad-slot clicks open the link of the matching entry: slot 0 uses position_one
                // entry 0, and slots 1 to 3 use position_two entries 0 to 2. An empty link opens
                // nothing.
                String url0 = "";
                if (mHomeData != null && mHomeData.getAdArr_position_one() != null && mHomeData.getAdArr_position_one().size() > 0) {
                    url0 = mHomeData.getAdArr_position_one().get(0).getUrl();
                }
                if (!TextUtils.isEmpty(url0)) {
                    OtherStatic.jumpAction(url0, getActivity());
                }
                break;
            case R.id.roundRectLayout1:
                String url1 = "";
                if (mHomeData != null && mHomeData.getAdArr_position_one() != null && mHomeData.getAdArr_position_two().size() > 0) {
                    url1 = mHomeData.getAdArr_position_two().get(0).getUrl();
                }
                if (!TextUtils.isEmpty(url1)) {
                    OtherStatic.jumpAction(url1, getActivity());
                }
                break;
            case R.id.roundRectLayout2:
                String url2 = "";
                if (mHomeData != null && mHomeData.getAdArr_position_one() != null && mHomeData.getAdArr_position_two().size() > 1) {
                    url2 = mHomeData.getAdArr_position_two().get(1).getUrl();
                }
                if (!TextUtils.isEmpty(url2)) {
                    OtherStatic.jumpAction(url2, getActivity());
                }
                break;
            case R.id.roundRectLayout3:
                String url3 = "";
                if (mHomeData != null && mHomeData.getAdArr_position_one() != null && mHomeData.getAdArr_position_two().size() > 2) {
                    url3 = mHomeData.getAdArr_position_two().get(2).getUrl();
                }
                if (!TextUtils.isEmpty(url3)) {
                    OtherStatic.jumpAction(url3, getActivity());
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Highlights dot i and resets the others: with three dots and i 1, dot 1 gets point1 and dots
     * 0 and 2 get point2. Before setIndicator runs, the array is empty and the loop does nothing.
     */
    @Override
    public void onPageSelected(int i) {
        //当前显示的为0开始
        for (int j = 0; j < aDImageViews.length; j++) {
            // 根据当前选中的位置切换小圆点样式
            if (i != j) {
                aDImageViews[j].setBackgroundResource(R.drawable.bg_homepage_banner_point2);
            } else {
                aDImageViews[j].setBackgroundResource(R.drawable.bg_homepage_banner_point1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Delivered on the main thread for each ReloadMsgEven post while this fragment is registered,
     * from onCreate until onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReloadMsgEven even) {
    }
}
