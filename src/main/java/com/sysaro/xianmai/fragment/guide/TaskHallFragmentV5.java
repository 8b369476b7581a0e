/*
 * Shows a task hall screen: a horizontal tab strip above a ViewPager of child task-list fragments,
 * a rotating ad banner with its own dot indicator, floating buttons and bottom tips. A
 * pull-to-refresh or refresh event calls setLoadNavgationData, which sends request code 0. Success
 * parses the reply into mTaskSelectInfoV5, then bindDataToLayout refills the shared option lists
 * and rebuilds the child fragments. navTagList, fragmentList and childCachelist are index-aligned:
 * page i shows nav tag i and uses cache i. The filter dialog opened from btn_select stores chosen
 * category, tag and platform ids, then asks one child fragment to reload with comma-joined id
 * strings and moves the pager to it.
 */
package com.sysaro.xianmai.fragment.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.baidu.mobstat.StatService;
import com.mob.tools.gui.RoundRectLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sysaro.xianmai.EventBusBean.MessageEventAdRefresh;
import com.sysaro.xianmai.EventBusBean.MessageEventConfiguration;
import com.sysaro.xianmai.EventBusBean.MessageEventTaskHallCatRefresh;
import com.sysaro.xianmai.EventBusBean.MessageEventTaskHallRefresh;
import com.sysaro.xianmai.EventBusBean.MessageEventXiaoNengRobotData;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.HomepageViewpagerAdapter;
import com.sysaro.xianmai.adapter.taskhall.TaskHallTagAdapterV5;
import com.sysaro.xianmai.adapter.taskhall.TaskHallTypeOnClick;
import com.sysaro.xianmai.bean.homepage.TaskADInfo;
import com.sysaro.xianmai.bean.mytask.TaskHallData;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.bean.taskhall.Platform_list_bean;
import com.sysaro.xianmai.bean.taskhall.TaskCategory;
import com.sysaro.xianmai.bean.taskhall.TaskSelectInfoV5;
import com.sysaro.xianmai.bean.taskhall.TaskSortType;
import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.fragment.task.TaskHallChildFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.XmFloatView;
import com.sysaro.xianmai.myview.XmImFloatView;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.task.GreenHandAcitivity;
import com.sysaro.xianmai.task.TaskSearchActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.OtherStatic;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.CheckDoubleRequestHelper;
import net.zalvovan.util.XmImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The TaskHallTypeOnClick callbacks are empty here. The ViewPager.OnPageChangeListener methods on
 * this class serve the banner (registered in initBanner), not the content pager, which has its own
 * anonymous listener.
 */
public class TaskHallFragmentV5 extends BaseOfFragment implements TaskHallTypeOnClick, ViewPager.OnPageChangeListener {
    //butterKnife绑定的控件
    @BindView(R.id.rv_tab)
    RecyclerView rv_tab;
    @BindView(R.id.ll_tab)
    View ll_tab;
    @BindView(R.id.rv_content)
    ViewPager rv_Content;
    @BindView(R.id.smareRefreshLayout)
    XmSmartRefreshLayout smareRefreshLayout;
    @BindView(R.id.v_task_hall_type_shadow)
    View v_task_hall_type_shadow;
    @BindView(R.id.btn_select)
    View btn_select;
    @BindView(R.id.xmfloatview)
    XmFloatView xmfloatview;
    @BindView(R.id.xmImfloatview)
    XmImFloatView xmImfloatview;
    @BindView(R.id.ll_task_bottom)
    View ll_task_bottom;
    @BindView(R.id.ll_not_member_task_bottom)
    View ll_not_member_task_bottom;
    @BindView(R.id.iv_task_bottom)
    ImageView iv_task_bottom;
    @BindView(R.id.tv_task_bottom)
    TextView tv_task_bottom;
    @BindView(R.id.tv_not_member_task_bottom)
    TextView tv_not_member_task_bottom;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rrl_banner)
    RoundRectLayout rrl_banner;
    @BindView(R.id.cl_banner)
    View cl_banner;
    @BindView(R.id.linearLayout_point)
    LinearLayout linearLayout_point;
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;
    /**
     * Mirrors the content pager's selected position; set in the pager listener and passed to the
     * tab adapter as its highlighted index.
     */
    public int curCatIndex;
    public int curTagIndex;
    public int curPlatformIndex;
    private Activity mActivity;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Last parsed selection reply. onFail sets it to null, and bindDataToLayout branches on it.
     */
    private TaskSelectInfoV5 mTaskSelectInfoV5;
    /**
     * Activity switches set by setXmfloatView. They gate the turntable float view and the award
     * web links in onClick.
     */
    private TaskHallData.Task_activity_is_show mTask_activity_is_show;
    private TaskHallData.Tip_entity mTip_entity;
    /**
     * The full option lists for the filter dialog. They are refilled in place on each bind, and
     * onClick flips their select flags before showing the dialog.
     */
    public ArrayList<TaskCategory> catList = new ArrayList<>();
    public ArrayList<TaskTagInfo> allTagList = new ArrayList<>();
    public ArrayList<Platform_list_bean> platform_lists = new ArrayList<>();
    /**
     * Ids chosen in the filter dialog. A pull refresh clears them, and the dialog callback
     * replaces the list references outright.
     */
    private ArrayList<String> catIdList = new ArrayList<>();
    private ArrayList<String> allTagIdList = new ArrayList<>();
    private ArrayList<String> platformIdList = new ArrayList<>();
    /**
     * Passed by reference to the tab adapter in initRvTab, so refilling it and notifying the
     * adapter updates the tabs. Each entry becomes one pager page.
     */
    public ArrayList<TaskTagInfo> navTagList = new ArrayList<>();
    private TaskHallTagAdapterV5 taskHallTagAdapter;
    /**
     * Handed by reference to the pager adapter in initialize. setFragmentList mutates it in place
     * and then notifies that adapter.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * One cache per page, built alongside fragmentList. getChildCachelist exposes the live list.
     */
    private ArrayList<ChildFragmentCache> childCachelist = new ArrayList<>();
    /**
     * Starts empty, so the banner page listener loops zero times until setIndicator builds the
     * dots.
     */
    private ImageView[] aDImageViews = new ImageView[]{};
    /**
     * The same list object is given to the banner in initBanner, and reFreshAd clears and refills
     * it. Banner click positions index straight into it.
     */
    List<TaskADInfo> adInfoList = new ArrayList<>();
    /**
     * Remembers the selected page so bindDataToLayout can restore it after the fragments are
     * rebuilt.
     */
    private int lastViewpagerPos;
    private String task_desc_url;
    /**
     * Once the user closes the non-member tip, this stays true for the fragment's life and
     * setTopBottomPop keeps that tip hidden.
     */
    private boolean isNotMemberCancel;

    @Override
    public void onCateInfoClick(TaskCategory info) {

    }

    @Override
    public void onSortInfoClick(TaskSortType info) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView survives view recreation. On later calls it is detached from its old parent so
        // it can be returned again. Binding, initialize and initBanner run only on the first
        // inflate, and only that first inflate triggers an automatic refresh.
        boolean isRootViewFirstInit = true;
        if (rootView != null) {
            isRootViewFirstInit = false;
            ViewGroup p = (ViewGroup) rootView.getParent();// 把本fragment的存储的homeview拿出来，别人用呢
            if (p != null) {
                p.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_taskhall_v5, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initialize();
            initBanner();
        }
        // Refreshed on every call because the stats and event calls below use mActivity.
        mActivity = getActivity();
        if (isRootViewFirstInit) {
            // autoRefresh fires the listener installed by initialize through initRefresh, which
            // starts the network load. This is why initialize must run before this line.
            smareRefreshLayout.autoRefresh();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not the view's; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Only delegates. The netHelpCode given here (0 from setLoadNavgationData) comes back in
     * Success and Failure to pick the branch.
     */
    @Override
    public void getKeep(Message msg, String url, AbRequestParams params, int netHelpCode, Object[] tag,
                        Activity _context) {
        super.getKeep(msg, url, params, netHelpCode, tag, _context);
    }

    @Override
    public void finishLoading(Message msg, int what, String content, Object[] tag) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start and end only while MainActivity.currentId equals 2.
        // onHiddenChanged below records them on every show or hide regardless of that value.
        if (MainActivity.currentId == 2) {
            StatService.onPageStart(getActivity(), getString(R.string.bd_page_task_first));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.currentId == 2) {
            StatService.onPageEnd(getActivity(), getString(R.string.bd_page_task_first));
        }
    }

    @Override
    public void onHiddenChanged(boolean isHide) {
        super.onHiddenChanged(isHide);
        if (isHide) {
            StatService.onPageEnd(mActivity, getString(R.string.bd_page_task_first));
        } else {
            StatService.onPageStart(mActivity, getString(R.string.bd_page_task_first));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //Eventbus接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventTaskHallRefresh messageEvent) {
        // Goes through autoRefresh, so the refresh listener clears the chosen filter ids before
        // reloading.
        smareRefreshLayout.autoRefresh();
    }

    //Eventbus接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventTaskHallCatRefresh messageEvent) {
        // Reloads the navigation data directly, without the refresh animation and without clearing
        // the chosen filter ids.
        setLoadNavgationData();
    }

    //Eventbus接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventAdRefresh messageEvent) {
        // A null event is ignored; a null ad list inside it hides the banner through reFreshAd.
        if (messageEvent != null) {
            reFreshAd(messageEvent.getAdInfoList());
        }
    }

    //Eventbus接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventXiaoNengRobotData messageEvent) {
    }

    //Eventbus接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventConfiguration messageEvent) {
    }

    public void initialize() {
        ll_task_bottom.setVisibility(View.GONE);
        initRvTab();
        // The adapter keeps the fragmentList reference, so later rebuilds only need
        // notifyDataSetChanged.
        rv_Content.setAdapter(new HomepageViewpagerAdapter(getChildFragmentManager(), fragmentList));
        rv_Content.setOffscreenPageLimit(-1);
        rv_Content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saved so a later rebind can return to this page.
                lastViewpagerPos = position;
                // Any exception from the scrolling step is swallowed so the highlight update below
                // still runs.
                try {
                    // Keeps the selected tab in view. The first two pages scroll the strip to its
                    // start, and the last two (position > count - 3) scroll it to its end.
                    // Otherwise, if the next tab is not fully visible, the strip scrolls forward
                    // to it; if it is, the strip scrolls back to two before it. Example with 10
                    // tabs and position 5: after is 6. If the last fully visible tab is 4, scroll
                    // to 6; if it is 7, before is 4 and the strip scrolls to 4.
                    if (position < 2) {
                        rv_tab.smoothScrollToPosition(0);
                    } else if (position > (taskHallTagAdapter.getItemCount() - 1 - 2)) {
                        rv_tab.smoothScrollToPosition(taskHallTagAdapter.getItemCount() - 1);
                    } else {
                        int after = position + 1;
                        if (after > taskHallTagAdapter.getItemCount() - 1) {
                            after = taskHallTagAdapter.getItemCount() - 1;
                        }
                        if (((LinearLayoutManager) rv_tab.getLayoutManager()).findLastCompletelyVisibleItemPosition() < after) {
                            rv_tab.smoothScrollToPosition(after);
                        } else {
                            int before = after - 2;
                            if (before < 0) {
                                before = 0;
                            }
                            rv_tab.smoothScrollToPosition(before);
                        }
                    }
                } catch (Exception e) {

                }
                // Runs for every page change, including those started by tab clicks, so the tab
                // highlight and the pager stay in sync.
                curCatIndex = position;
                taskHallTagAdapter.setSelectIndex(curCatIndex);
                taskHallTagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tab clicks only move the pager; the pager listener above then updates the highlight.
        taskHallTagAdapter.setOnTabClickListener(new TaskHallTagAdapterV5.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                rv_Content.setCurrentItem(position, true);
            }
        });
        initRefresh();
        v_task_hall_type_shadow.setVisibility(View.GONE);
        btn_select.setVisibility(View.GONE);
        xmfloatview.setOnCLickRunning(new Runnable() {
            @Override
            public void run() {
                // Acts only when a turntable URL is present. It opens WebActivity with the "state"
                // flag and the URL under "value", and logs a stats event.
                if (mTask_activity_is_show != null && !TextUtils.isEmpty(mTask_activity_is_show.getBrokerage_turntable_url())) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    bundle.putBoolean("state", true);
                    bundle.putString("value", mTask_activity_is_show.getBrokerage_turntable_url());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    BaiDuManager.onEvent(mActivity, "yjk_arrondi", "yjk_arrondi");
                }
            }
        });
        // The float view starts disabled until setXmfloatView enables it from server data.
        xmfloatview.dismissCancel();
        xmfloatview.setTaskHallStyle();
        xmfloatview.enable(false);
        // Both float views animate with 0 when scrolling starts and with 1 when it stops. The
        // turntable view does this only when checkXmFloatViewOpen is true.
        smareRefreshLayout.setSimpleScrollListener(new XmSmartRefreshLayout.ScrollListener() {
            @Override
            public void onStartScroll() {
                if (checkXmFloatViewOpen()) {
                    xmfloatview.doAnimation(0);
                }
                xmImfloatview.doAnimation(0);
            }

            @Override
            public void onStopScroll() {
                if (checkXmFloatViewOpen()) {
                    xmfloatview.doAnimation(1);
                }
                xmImfloatview.doAnimation(1);
            }
        });
        // The tab strip and the non-member tip stay hidden until data arrives.
        ll_tab.setVisibility(View.GONE);
        ll_not_member_task_bottom.setVisibility(View.GONE);
    }

    private void initBanner() {
        // Corner radius of 10 dp, converted to pixels for the banner frame.
        rrl_banner.setRound(OtherStatic.dip2px(getActivity(), 10));
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                TaskADInfo taskADInfo = (TaskADInfo) path;
                int localResourceId = taskADInfo.getLoacalResourceId();
                if (localResourceId != 0) {
                    imageView.setImageResource(localResourceId);
                } else {
                    XmImageLoader.loadImage(getActivity(), imageView, taskADInfo.getImage(), R.drawable.img_game_default, R.drawable.img_game_default);
                }
            }
        });
        // Rotates every 3000 ms. The library's own indicator is turned off because
        // linearLayout_point holds custom dots.
        banner.setDelayTime(3000);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImages(adInfoList);
        // This fragment's onPageSelected then moves the highlighted dot as the banner pages.
        banner.setOnPageChangeListener(this);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes adInfoList directly. Items with an empty URL do
                // nothing.
                String jumpData = adInfoList.get(position).getUrl();
                if (!TextUtils.isEmpty(jumpData)) {
                    OtherStatic.jumpAction(jumpData, getActivity());
                }
            }
        });
    }

    private void reFreshAd(List<TaskADInfo> taskADInfoList) {
        // Refills the shared list in place, with null input treated as empty. The dots are rebuilt
        // before start so they exist when page callbacks arrive, and an empty list hides the whole
        // banner block.
        adInfoList.clear();
        if (taskADInfoList != null) {
            adInfoList.addAll(taskADInfoList);
        }
        if (!adInfoList.isEmpty()) {
            cl_banner.setVisibility(View.VISIBLE);
            setIndicator(adInfoList.size());
            banner.setImages(adInfoList);
            banner.start();
        } else {
            cl_banner.setVisibility(View.GONE);
        }
    }

    private void setIndicator(int count) {
        //为linearlayout动态设置要添加的viewpager的索引
        linearLayout_point.removeAllViews();
        // Rebuilt with exactly count entries, so banner page indexes match dot indexes in
        // onPageSelected.
        aDImageViews = new ImageView[count];
        //循环要添加的ImageView个数
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getActivity());
            //设置图片的宽高
            int w = OtherStatic.dip2px(getActivity(), 9);
            int h = OtherStatic.dip2px(getActivity(), 3);
            int m = OtherStatic.dip2px(getActivity(), 3);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            layoutParams.setMargins(m, 0, m, 0);
            imageView.setLayoutParams(layoutParams);
            aDImageViews[i] = imageView;
            if (i == 0) {
                //默认选中第一张图片
                aDImageViews[i].setBackgroundResource(R.drawable.bg_homepage_banner_point1);
            } else {
                //其他图片都设置未选中状态
                aDImageViews[i].setBackgroundResource(R.drawable.bg_homepage_banner_point2);
            }
            //linearlayout添加imagview(从代码上添加imageView时需要设置设置layoutParams，否则无法显示)
            linearLayout_point.addView(aDImageViews[i]);
        }
        // A single ad gets no dots. INVISIBLE keeps the row's space while hiding it; for example,
        // count 1 is hidden and count 2 is shown.
        if (count < 2) {
            linearLayout_point.setVisibility(View.INVISIBLE);
        } else {
            linearLayout_point.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 判断转盘悬浮窗是否开启
     */
    private boolean checkXmFloatViewOpen() {
        // Open only when the flag object exists and its turntable value equals 1.
        return mTask_activity_is_show != null && mTask_activity_is_show.getBrokerage_turntable() == 1;
    }

    private void initRvTab() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab.setLayoutManager(layoutManager);
        // The adapter holds navTagList itself, so bindDataToLayout only has to notify it after
        // refilling.
        taskHallTagAdapter = new TaskHallTagAdapterV5(getActivity(), navTagList);
        rv_tab.setAdapter(taskHallTagAdapter);
    }

    private void setLoadNavgationData() {
        // The endpoint is the application's base URL plus a string resource. The token and level
        // "2" are sent, and request code 0 is what Success and Failure switch on.
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL()
                + getActivity().getString(R.string.Port_tasks_selectList_v5);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("level", "2");
        getKeep(null, url, params, 0, null, getActivity());
    }

    private void initRefresh() {
        smareRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh resets the chosen filters, so the next dialog opening falls back
                // to marking the first option of each list.
                catIdList.clear();
                allTagIdList.clear();
                platformIdList.clear();
                setLoadNavgationData();
            }
        });
    }

    public void setLoadUpData() {
    }

    public void refreshListView() {

    }

    @Override
    public void Failure(Message msg, int netHelpCode,
                        Throwable error, Object[] tag) {
        // Only request code 0 is handled. It stops the refresh animation, and bindDataToLayout is
        // not called here, so the previous lists and pages stay.
        switch (netHelpCode) {
            case 0:
                smareRefreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public void Success(Message msg, int netHelpCode,
                        String content, Object[] tag) {
        switch (netHelpCode) {
            case 0:
                // A null parsed result leaves the earlier mTaskSelectInfoV5 in place, while onFail
                // clears it. onComplete stops the animation and binds whatever the field then
                // holds.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, TaskSelectInfoV5.class, new GsonStatic.SimpleSucceedCallBack<TaskSelectInfoV5>() {
                    @Override
                    public void onSuceed(TaskSelectInfoV5 resultBean) {
                        if (resultBean == null) return;
                        mTaskSelectInfoV5 = resultBean;
                    }

                    @Override
                    public void onFail(int code) {
                        mTaskSelectInfoV5 = null;
                    }

                    @Override
                    public void onComplete() {
                        smareRefreshLayout.finishRefresh();
                        bindDataToLayout();
                    }

                    @Override
                    public boolean isAutoShowError() {
                        return false;
                    }
                });
                break;
        }
    }

    public void setTitle() {

    }

    /**
     * Click handler for the bound views; the switch below tells them apart by resource id.
     */
    @OnClick({2131296504, 2131297212, 2131296488, 2131297237, 2131297630, 2131297258})
    public void onClick(View v) {
        // Clicks that the helper reports as repeats under the key "taskhall_onclick" are dropped.
        if (CheckDoubleRequestHelper.getInstance().isRequestDouble("taskhall_onclick")) return;
        switch (v.getId()) {
            case R.id.title_imagetool:
                startActivity(new Intent(getActivity(), TaskSearchActivity.class));
                BaiDuManager.onEvent(mActivity, "search_task", "search_task");
                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), TaskSearchActivity.class));
                break;
            case R.id.btn_select:
                // Before the dialog opens, the select flags are synced to the last chosen ids;
                // with none chosen, only the first option is marked. Example: with catIdList ["5"]
                // and categories with ids "3" and "5", only the second is selected.
                if (catList != null) {
                    if (catIdList != null && !catIdList.isEmpty()) {
                        for (int i = 0; i < catList.size(); i++) {
                            if (catIdList.contains(catList.get(i).getId())) {
                                catList.get(i).setSelect(true);
                            } else {
                                catList.get(i).setSelect(false);
                            }
                        }
                    } else if (!catList.isEmpty()) {
                        for (int i = 0; i < catList.size(); i++) {
                            catList.get(i).setSelect(false);
                        }
                        catList.get(0).setSelect(true);
                    }
                }
                if (allTagList != null) {
                    if (allTagIdList != null && !allTagIdList.isEmpty()) {
                        for (int i = 0; i < allTagList.size(); i++) {
                            if (allTagIdList.contains(allTagList.get(i).getId())) {
                                allTagList.get(i).setSelect(true);
                            } else {
                                allTagList.get(i).setSelect(false);
                            }
                        }
                    } else if (!allTagList.isEmpty()) {
                        for (int i = 0; i < allTagList.size(); i++) {
                            allTagList.get(i).setSelect(false);
                        }
                        allTagList.get(0).setSelect(true);
                    }
                }
                if (platform_lists != null) {
                    if (platformIdList != null && !platformIdList.isEmpty()) {
                        for (int i = 0; i < platform_lists.size(); i++) {
                            // Platforms are matched by getKey, while categories and tags are
                            // matched by getId.
                            if (platformIdList.contains(platform_lists.get(i).getKey())) {
                                platform_lists.get(i).setSelect(true);
                            } else {
                                platform_lists.get(i).setSelect(false);
                            }
                        }
                    } else if (!platform_lists.isEmpty()) {
                        for (int i = 0; i < platform_lists.size(); i++) {
                            platform_lists.get(i).setSelect(false);
                        }
                        platform_lists.get(0).setSelect(true);
                    }
                }
                BaiDuManager.onEvent(mActivity, "screen", "screen");
                OtherStatic.changStatusIconCollor(getActivity(), false);
                MyDialog.popTaskCatSelectV5(getActivity(), platform_lists, allTagList, catList,
                        new MyDialog.PopTaskCatSelectCallbackV5() {
                            @Override
                            public void onSelectIndex(ArrayList<String> catIdList, ArrayList<String> allTagIdList, ArrayList<String> platformIdList) {
                                // The dialog's lists replace the stored ones, so they also become
                                // what getSelectPlatformIdList reports.
                                TaskHallFragmentV5.this.catIdList = catIdList;
                                TaskHallFragmentV5.this.allTagIdList = allTagIdList;
                                TaskHallFragmentV5.this.platformIdList = platformIdList;
                                // With nothing chosen, the pager just returns to the first page
                                // without asking any child to reload.
                                if (TaskHallFragmentV5.this.catIdList.isEmpty() && TaskHallFragmentV5.this.allTagIdList.isEmpty() && TaskHallFragmentV5.this.platformIdList.isEmpty()) {
                                    rv_Content.setCurrentItem(0, true);
                                    return;
                                }
                                // With no tag chosen, or no nav tags, the ids are only stored and
                                // the current page is left as it is.
                                if (TaskHallFragmentV5.this.allTagIdList == null || TaskHallFragmentV5.this.allTagIdList.isEmpty() || navTagList.isEmpty()) {
                                    return;
                                }
                                boolean isToOtherPage = false;
                                // Ids are joined with commas, for example ["3","7"] becomes "3,7";
                                // an empty list gives an empty string.
                                StringBuilder cat = new StringBuilder();
                                for (int i = 0; i < TaskHallFragmentV5.this.catIdList.size(); i++) {
                                    if (i == 0) {
                                        cat.append(TaskHallFragmentV5.this.catIdList.get(i));
                                    } else {
                                        cat.append("," + TaskHallFragmentV5.this.catIdList.get(i));
                                    }
                                }
                                StringBuilder platform = new StringBuilder();
                                for (int i = 0; i < TaskHallFragmentV5.this.platformIdList.size(); i++) {
                                    if (i == 0) {
                                        platform.append(TaskHallFragmentV5.this.platformIdList.get(i));
                                    } else {
                                        platform.append("," + TaskHallFragmentV5.this.platformIdList.get(i));
                                    }
                                }
                                if (TaskHallFragmentV5.this.allTagIdList != null) {
                                    // Finds the first nav tag whose id was chosen. Its page
                                    // reloads with the category and platform strings and becomes
                                    // current. Index i addresses fragmentList because both lists
                                    // are built in the same order; if no tag matches, page 0 is
                                    // reloaded instead.
                                    for (int i = 0; i < navTagList.size(); i++) {
                                        if (TaskHallFragmentV5.this.allTagIdList.contains(navTagList.get(i).getId())) {
                                            isToOtherPage = true;
                                            ((TaskHallChildFragment) fragmentList.get(i)).loadList(cat.toString(), platform.toString());
                                            rv_Content.setCurrentItem(i, true);
                                            break;
                                        }
                                    }
                                    if (!isToOtherPage) {
                                        ((TaskHallChildFragment) fragmentList.get(0)).loadList(cat.toString(), platform.toString());
                                        rv_Content.setCurrentItem(0, true);
                                    }
                                }
                            }
                        });
                break;
            case R.id.btn_task_hall_distribute:
                // Like the turntable link, each award button opens WebActivity only when its URL
                // is present and then logs a stats event.
                if (mTask_activity_is_show != null && !TextUtils.isEmpty(mTask_activity_is_show.getDistribution_make_award_url())) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    bundle.putBoolean("state", true);
                    bundle.putString("value", mTask_activity_is_show.getDistribution_make_award_url());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    BaiDuManager.onEvent(getActivity(), "activities_task", "activities_task");
                }
                break;
            case R.id.btn_task_hall_task:
                if (mTask_activity_is_show != null && !TextUtils.isEmpty(mTask_activity_is_show.getTask_make_award_url())) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    bundle.putBoolean("state", true);
                    bundle.putString("value", mTask_activity_is_show.getTask_make_award_url());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    BaiDuManager.onEvent(getActivity(), "task_distribute", "task_distribute");
                }
                break;
            case R.id.custom:
                // Opens customer chat using the task-hall id held by the chat manager singleton.
                Live800Manager.checkGoToChat(getActivity(), Live800Manager.getInstance().taskHallId);
                BaiDuManager.onEvent(mActivity, "task_service", "task_service");
                break;
            case R.id.ll_task_bottom:
                startActivity(new Intent(getActivity(), GreenHandAcitivity.class));
                break;
            // Hides the newbie tip with a slide transition. No flag is kept, so a later
            // showBottomNewTask can show it again.
            case R.id.rl_task_bottom_cancel:
                TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
                ll_task_bottom.setVisibility(View.GONE);
                break;
            case R.id.cancel_not_member:
                // Unlike the newbie tip, this close is remembered through isNotMemberCancel.
                isNotMemberCancel = true;
                TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
                ll_not_member_task_bottom.setVisibility(View.GONE);
                break;
            case R.id.ll_not_member_task_bottom:
                // notMemberUrl comes from the last setTopBottomPop call.
                if (!TextUtils.isEmpty(notMemberUrl)) {
                    OtherStatic.jumpAction(notMemberUrl, getActivity());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinds the views only while the fragment is still added.
        if (isAdded()) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 with result code 2 acts, by checking MainActivity.radioButton_4.
        // Every other result is ignored.
        if (requestCode == 10 && 2 == resultCode) {
            MainActivity activity = (MainActivity) getActivity();
            MainActivity.radioButton_4.setChecked(true);
            return;
        } else {
            return;
        }
    }

    /**
     * Stores the flags and enables the turntable float view only when the turntable value is 1. A
     * null argument disables it, the same rule that checkXmFloatViewOpen applies.
     */
    public void setXmfloatView(TaskHallData.Task_activity_is_show task_activity_is_show) {
        mTask_activity_is_show = task_activity_is_show;
        if (mTask_activity_is_show != null) {
            if (mTask_activity_is_show.getBrokerage_turntable() == 1) {
                xmfloatview.enable(true);
            } else {
                xmfloatview.enable(false);
            }
        } else {
            this.mTask_activity_is_show = null;
            xmfloatview.enable(false);
        }
    }

    public void setHomeRecommend(List<TaskHallData.Home_recommend> list, TaskHallData.Tasks_count tasks_count) {
    }

    public void setScrollText(List<String> sList) {
    }

    /**
     * If the tabs are loaded, jumps to the page whose tag id matches, and an unmatched id is
     * dropped. If none are loaded yet, the id is kept in toFindId and applied by the next
     * bindDataToLayout.
     */
    public void setGoToNewTask(String tagId) {
        if (TextUtils.isEmpty(tagId)) {
            return;
        }
        if (!navTagList.isEmpty()) {
            for (int i = 0; i < navTagList.size(); i++) {
                if (tagId.equals(navTagList.get(i).getId())) {
                    rv_Content.setCurrentItem(i, true);
                    return;
                }
            }
        } else {
            toFindId = tagId;
        }
    }

    /**
     * Returns the chosen platform ids comma-joined, for example ["a","b"] gives "a,b", or null
     * when none are chosen.
     */
    public String getSelectPlatformIdList() {
        if (platformIdList.isEmpty()) {
            return null;
        }
        StringBuilder platform = new StringBuilder();
        for (int i = 0; i < platformIdList.size(); i++) {
            if (i == 0) {
                platform.append(platformIdList.get(i));
            } else {
                platform.append("," + platformIdList.get(i));
            }
        }
        return platform.toString();
    }

    public void setCountInfoLayout(TaskHallData.Tasks_count tasks_count) {
    }

    public void resetData() {
        // The check keeps the bound views from being touched while the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        ll_task_bottom.setVisibility(View.GONE);
    }

    /**
     * Tag id waiting for the tabs to load; set by setGoToNewTask and cleared in bindDataToLayout.
     */
    private String toFindId;

    private void bindDataToLayout() {
        // Each list is cleared and refilled in place so the references shared with the adapters
        // stay valid. The filter button shows only when platforms exist. The pages are rebuilt and
        // the last page is restored, falling back to 0 when it no longer exists; for example,
        // lastViewpagerPos 4 with 3 pages gives 0.
        if (mTaskSelectInfoV5 != null) {
            catList.clear();
            if (mTaskSelectInfoV5.getCategory() != null && !mTaskSelectInfoV5.getCategory().isEmpty()) {
                catList.addAll(mTaskSelectInfoV5.getCategory());
            }
            allTagList.clear();
            if (mTaskSelectInfoV5.getTags() != null && !mTaskSelectInfoV5.getTags().isEmpty()) {
                allTagList.addAll(mTaskSelectInfoV5.getTags());
            }
            platform_lists.clear();
            if (mTaskSelectInfoV5.getPlatform_list() != null) {
                platform_lists.addAll(mTaskSelectInfoV5.getPlatform_list());
            }
            navTagList.clear();
            if (mTaskSelectInfoV5.getTask_list_tags() != null && !mTaskSelectInfoV5.getTask_list_tags().isEmpty()) {
                navTagList.addAll(mTaskSelectInfoV5.getTask_list_tags());
            }
            if (!navTagList.isEmpty()) {
                taskHallTagAdapter.notifyDataSetChanged();
                ll_tab.setVisibility(View.VISIBLE);
            } else {
                ll_tab.setVisibility(View.GONE);
            }
            task_desc_url = mTaskSelectInfoV5.getTask_desc_url();
            if (platform_lists.isEmpty()) {
                v_task_hall_type_shadow.setVisibility(View.GONE);
                btn_select.setVisibility(View.GONE);
            } else {
                v_task_hall_type_shadow.setVisibility(View.VISIBLE);
                btn_select.setVisibility(View.VISIBLE);
            }
            setFragmentList();
            if (!fragmentList.isEmpty()) {
                if (lastViewpagerPos > rv_Content.getAdapter().getCount() - 1) {
                    rv_Content.setCurrentItem(0, false);
                } else {
                    rv_Content.setCurrentItem(lastViewpagerPos, false);
                }
            }
            // The loop does not break, so the last matching tag wins. toFindId is cleared even
            // when nothing matches, so a pending jump is tried only once.
            if (!TextUtils.isEmpty(toFindId) && !navTagList.isEmpty()) {
                for (int i = 0; i < navTagList.size(); i++) {
                    if (toFindId.equals(navTagList.get(i).getId())) {
                        rv_Content.setCurrentItem(i, true);
                    }
                }
                toFindId = null;
            }
        } else {
            setCountInfoLayout(null);
            setScrollText(null);
        }
    }

    private void setFragmentList() {
        // Every bind creates new child fragments with the nav tag under "tag" and the position
        // under "index", plus a fresh cache for each page. This resets each page's paging state.
        fragmentList.clear();
        childCachelist.clear();
        for (int i = 0; i < navTagList.size(); i++) {
            ChildFragmentCache childFragmentCache = new ChildFragmentCache();
            TaskHallChildFragment taskHallChildFragment = new TaskHallChildFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("tag", navTagList.get(i));
            bundle.putInt("index", i);
            taskHallChildFragment.setArguments(bundle);
            fragmentList.add(taskHallChildFragment);
            childCachelist.add(childFragmentCache);
        }
        // The pager adapter shares fragmentList, so it must be notified after the rebuild to show
        // the new pages.
        rv_Content.getAdapter().notifyDataSetChanged();
    }

    public ArrayList<ChildFragmentCache> getChildCachelist() {
        return childCachelist;
    }

    /**
     * A null entity hides the non-member tip. Otherwise the tip shows only if the user has not
     * closed it and the bottom text is non-empty; its URL is then stored for clicks.
     */
    public void setTopBottomPop(TaskHallData.Tip_entity tip_entity) {
        mTip_entity = tip_entity;
        if (mTip_entity == null) {
            ll_not_member_task_bottom.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mTip_entity.getTop_notice())) {
            }
            if (!isNotMemberCancel && !TextUtils.isEmpty(mTip_entity.getBottom_tip())) {
                ll_not_member_task_bottom.setVisibility(View.VISIBLE);
                tv_not_member_task_bottom.setText(mTip_entity.getBottom_tip());
                // Selecting the TextView lets a marquee-ellipsized text scroll.
                tv_not_member_task_bottom.setSelected(true);
                notMemberUrl = mTip_entity.getBottom_tip_url();
            } else {
                ll_not_member_task_bottom.setVisibility(View.GONE);
            }
        }
    }

    public void setBanner(TaskHallData.Task_activity_is_show task_activity_is_show) {
    }

    private String notMemberUrl;

    /**
     * Needs task_desc_url from the last bind and does nothing without it. It opens WebActivity
     * with a title, the "state" flag and the URL under "value".
     */
    public void goToZuoDan() {
        if (TextUtils.isEmpty(task_desc_url)) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(getActivity(), WebActivity.class);
        bundle.putString("title", "做单须知");
        bundle.putBoolean("state", true);
        bundle.putString("value", task_desc_url);
        intent.putExtras(bundle);
        startActivity(intent);
        BaiDuManager.onEvent(mActivity, "list_notice", "list_notice");
    }

    public void showBottomNewTask(TaskHallData.Newbie_tip newbie_tip) {
        // The newbie tip hides when there is no data or its is_open value is "0". Any other value
        // shows it with a slide transition and loads its text and icon.
        if (newbie_tip == null || "0".equals(newbie_tip.getIs_open())) {
            ll_task_bottom.setVisibility(View.GONE);
        } else {
            TransitionManager.beginDelayedTransition(fl_bottom, new Slide());
            ll_task_bottom.setVisibility(View.VISIBLE);
            tv_task_bottom.setText(newbie_tip.getContent());
            tv_task_bottom.setSelected(true);
            XmImageLoader.loadImage(getActivity(), iv_task_bottom, newbie_tip.getIcon());
        }
    }

    public void setBackGroundImage(String imgurl) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Banner page listener: highlights the dot at position and resets all the others. It relies on
     * aDImageViews having one entry per ad, which setIndicator ensures.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < aDImageViews.length; i++) {
            if (position != i) {
                //其他图片都设置未选中状态
                aDImageViews[i].setBackgroundResource(R.drawable.bg_homepage_banner_point2);
            } else {
                aDImageViews[i].setBackgroundResource(R.drawable.bg_homepage_banner_point1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Paging state for one child page: the tasks loaded so far, the current page number and
     * whether everything has loaded. It starts with an empty list, page 0 and false.
     */
    public static class ChildFragmentCache implements Serializable {
        private boolean isLoadAll;
        private ArrayList<TaskInfo40> list = new ArrayList<>();
        private int page;

        public boolean isLoadAll() {
            return isLoadAll;
        }

        public void setLoadAll(boolean loadAll) {
            isLoadAll = loadAll;
        }

        public ArrayList<TaskInfo40> getList() {
            return list;
        }

        /**
         * Replaces the list reference rather than copying its items.
         */
        public void setList(ArrayList<TaskInfo40> list) {
            this.list = list;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}
