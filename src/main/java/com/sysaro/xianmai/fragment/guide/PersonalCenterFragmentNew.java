/*
 * Shows the signed-in user's personal centre. It first paints the screen from a cached JSON
 * snapshot, then asks the server for fresh data and repaints. Both paths store their result in the
 * static `info` field, which setLayout and the click handler read. Network replies come back
 * through the inherited Success, Failure and finishLoading callbacks, keyed by request id. Id 0 is
 * the profile request. A successful profile load can start id 2, an area-timestamp check that runs
 * at most once per 24 hours per instance. That check may in turn start id 3, which downloads area
 * data and persists the Location and Site entries. Pull-to-refresh, first view creation and
 * returns from several started activities all restart the profile request.
 */
package com.sysaro.xianmai.fragment.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sysaro.xianmai.EventBusBean.MessageEventLevitate;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.activity.personalCenter.MyFansActivityV560;
import com.sysaro.xianmai.bean.LocationInfo;
import com.sysaro.xianmai.bean.personage.PersonalCenterInfo;
import com.sysaro.xianmai.distribution.MyLeagueActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.member.MyRightsActivity;
import com.sysaro.xianmai.more.ArticleDetailActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.MyPersonalScrollView;
import com.sysaro.xianmai.myview.XmCoordinatorLayout;
import com.sysaro.xianmai.myview.XmFloatView;
import com.sysaro.xianmai.myview.XmImFloatView;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.sysaro.xianmai.personalcenter.AboutXianmaiV5Activity;
import com.sysaro.xianmai.personalcenter.MyProfileActivity;
import com.sysaro.xianmai.personalcenter.MyTrainerTeacherActivity;
import com.sysaro.xianmai.personalcenter.OrderFormActivity;
import com.sysaro.xianmai.personalcenter.SettingActivity;
import com.sysaro.xianmai.personalcenter.TaobaoProfitsActivity;
import com.sysaro.xianmai.personalcenter.WelfareTaskActivity;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskActivity;
import com.sysaro.xianmai.personalcenter.mywallet.AnticipatedIncomeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.MyWalletActivity;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.personalcenter.mywallet.money.FinancialDetailsActivity;
import com.sysaro.xianmai.personalcenter.mywallet.money.TotalMoneyActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.withdraw.WithdrawActivity;
import com.sysaro.xianmai.personalcenter.poster.RecommendPosterActivityV495;
import com.sysaro.xianmai.personalcenter.welfarestamps.WelfareStampsActivity;
import com.sysaro.xianmai.task.TaskManageActivity;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.MiniProgramUtil;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.video.GreenHandGuideActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.zalvovan.util.XmImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The networking helper getKeep and the Success, Failure and finishLoading callbacks come from
 * BaseOfFragment. Each request made here passes an id (0, 2 or 3), and Success switches on that id
 * to pick the parser.
 */
public class PersonalCenterFragmentNew extends BaseOfFragment {
    /**
     * Key for the cached profile JSON. setCacheData reads under this key and Success writes under
     * it, so both must use the same value.
     */
    public static final String ACTIVITY_NAME = "PersonalCenter";
    /**
     * Static and never reset in this class, so onDredgeEquities can call MainActivity's listener
     * at most once per process, however many times it runs.
     */
    public static Boolean dredgeEquitiesRecord = false;
    public static int messageCount = 0;
    public static boolean taskdetailXState = true;
    public static boolean taskdetailState2 = true;
    public static String group_img;
    /**
     * Starts as an empty object so setLayout can run before any data arrives. It is replaced
     * wholesale by a parsed cache entry or by each successful id-0 response. Being static, it
     * outlives this fragment instance and is shared by all instances.
     */
    public static PersonalCenterInfo info = new PersonalCenterInfo();

    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.bg)
    RelativeLayout bg;
    @BindView(R.id.textView_call_cs)
    View callCs;
    @BindView(R.id.tv_edit_info)
    ImageView editInfoTrait;
    @BindView(R.id.imageview_headportrait)
    ImageView imageviewHeadportrait;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv_gif1)
    ImageView ivGif1;
    @BindView(R.id.iv_gif2)
    ImageView ivGif2;
    @BindView(R.id.iv_gif3)
    ImageView ivGif3;
    @BindView(R.id.iv_gif4)
    ImageView ivGif4;
    @BindView(R.id.iv_is_distribute)
    ImageView ivIsDistribute;
    @BindView(R.id.iv_show_service_renewal)
    ImageView ivShowServiceRenewal;
    @BindView(R.id.iv_task_hall_bg)
    ImageView ivTaskHallBg;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_vips)
    ImageView ivVips;
    @BindView(R.id.iv_income_bg)
    ImageView iv_income_bg;
    @BindView(R.id.lineHalf)
    View lineHalf;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.ll_certificate_of_honor)
    LinearLayout llCertificateOfHonor;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_go_task_manager)
    LinearLayout llGoTaskManager;
    @BindView(R.id.ll_help_center)
    LinearLayout llHelpCenter;
    @BindView(R.id.ll_month_income)
    LinearLayout llMonthIncome;
    @BindView(R.id.ll_my_league)
    LinearLayout llMyLeague;
    @BindView(R.id.ll_security_system)
    LinearLayout llSecuritySystem;
    @BindView(R.id.ll_store_order)
    LinearLayout llStoreOrder;
    @BindView(R.id.ll_taobao_income)
    LinearLayout llTaobaoIncome;
    @BindView(R.id.ll_task_doing)
    LinearLayout llTaskDoing;
    @BindView(R.id.ll_task_failed)
    LinearLayout llTaskFailed;
    @BindView(R.id.ll_task_in_review)
    LinearLayout llTaskInReview;
    @BindView(R.id.ll_task_income)
    LinearLayout llTaskIncome;
    @BindView(R.id.ll_task_settlemented)
    LinearLayout llTaskSettlemented;
    @BindView(R.id.ll_textView_money)
    LinearLayout llTextViewMoney;
    @BindView(R.id.ll_tile)
    LinearLayout llTile;
    @BindView(R.id.ll_today_income)
    LinearLayout llTodayIncome;
    @BindView(R.id.ll_vip_top_tip)
    LinearLayout llVipTopTip;
    @BindView(R.id.ll_vip_zero_tip)
    LinearLayout llVipZeroTip;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_my_new)
    LinearLayout ll_my_new;
    @BindView(R.id.ll_my_task)
    LinearLayout ll_my_task;
    @BindView(R.id.ll_setting)
    View ll_setting;
    @BindView(R.id.mClassicsHeader)
    ClassicsHeader mClassicsHeader;
    @BindView(R.id.module_shop)
    LinearLayout module_shop;
    @BindView(R.id.module_shopdata)
    LinearLayout module_shopdata;
    @BindView(R.id.redNum1)
    TextView redNum1;
    @BindView(R.id.redNum2)
    TextView redNum2;
    @BindView(R.id.redNum3)
    TextView redNum3;
    @BindView(R.id.redNum4)
    TextView redNum4;
    @BindView(R.id.refreshscroll_view)
    XmSmartRefreshLayout refreshscrollView;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_recharge)
    RelativeLayout rlRecharge;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rlWithdraw;
    @BindView(R.id.scrollview)
    MyPersonalScrollView scrollView;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.textView_mobile)
    TextView textViewMobile;
    @BindView(R.id.textView_money)
    TextView textViewMoney;
    @BindView(R.id.textView_nickname)
    TextView textViewNickname;
    @BindView(R.id.textView_reg_days)
    TextView textViewRegDays;
    @BindView(R.id.textView_serve)
    TextView textViewServe;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_ask_gift)
    TextView tvAskGift;
    @BindView(R.id.tv_go_task_manager)
    TextView tvGoTaskManager;
    @BindView(R.id.tv_green_hand)
    TextView tvGreenHand;
    @BindView(R.id.tv_investment)
    TextView tvInvestment;
    @BindView(R.id.tv_month_income)
    TextView tvMonthIncome;
    @BindView(R.id.tv_my_fans)
    TextView tvMyFans;
    @BindView(R.id.tv_my_train_teacher)
    TextView tvMyTrainTeacher;
    @BindView(R.id.tv_task_income)
    TextView tvTaskIncome;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.tv_welfare_task)
    TextView tvWelfareTask;
    @BindView(R.id.tv_invite_vip)
    TextView tv_invite_vip;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_grade)
    ImageView view_grade;
    @BindView(R.id.view_ordernum)
    TextView view_ordernum;
    @BindView(R.id.view_orderreward)
    TextView view_orderreward;
    @BindView(R.id.view_ordersale)
    TextView view_ordersale;
    @BindView(R.id.view_sale)
    View view_sale;
    @BindView(R.id.view_shopuv)
    TextView view_shopuv;
    @BindView(R.id.xcl_root)
    XmCoordinatorLayout xcl_root;
    @BindView(R.id.xmImfloatview)
    XmImFloatView xmImfloatview;
    @BindView(R.id.xmfloatview)
    XmFloatView xmfloatview;

    /**
     * A compile-time constant, so onActivityResult can use it as a case label. Every activity
     * started with it triggers a refresh on return.
     */
    final int request_code_need_refresh = 100;
    /**
     * The time value read from the stored Site JSON. It is only set when the stored Location data
     * covers all three region levels; while null it never matches the server time.
     */
    String timeOld;
    /**
     * Title-bar height, measured once after the first layout. It is the denominator for the scroll
     * fade in initScrollView and stays 0 until measured.
     */
    int mHeight;
    /**
     * Wall-clock milliseconds of the last area-time check. The initial 0 makes the first
     * setLoadSite call always pass the 24-hour test.
     */
    long loadTime = 0;

    private Gson gson = new Gson();
    private Activity mActivity;
    private String help_url;
    private String party_url;
    /**
     * Holds the raw id-2 response until the id-3 area download succeeds. Only then is it written
     * as the "Site" entry, next to "Location".
     */
    private String siteJson;

    /**
     * Set by initRefreshListener to a callback whose onCreate reloads the profile.
     */
    public RefreshListener listener;
    /**
     * Filled by analysisHomeTopAD: this list takes region_level "1", the next takes "2", and the
     * last takes "3".
     */
    public List<LocationInfo> locationAllList_2 = new ArrayList<LocationInfo>();
    public List<LocationInfo> locationAllList_3 = new ArrayList<LocationInfo>();
    public List<LocationInfo> locationAllList_4 = new ArrayList<LocationInfo>();
    /**
     * Kept across onCreateView calls so the inflated tree, its ButterKnife bindings and the
     * listeners set in initialize are reused rather than rebuilt.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // onCreate already registers, and onDestroyView unregisters. The guard skips a second
        // register on the first pass, which EventBus would reject with an exception, and
        // re-registers when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        boolean load = true;
        if (rootView != null) {
            // A view can have only one parent, so the reused rootView is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_personalcenter_v5, container, false);
            ButterKnife.bind(this, rootView);
            OtherStatic.setNavigationBarLucency(getActivity(), linearLayoutRootTitle);
            OtherStatic.changStatusIconCollor(getActivity(), true);
            // initialize uses bound views, so it must run after ButterKnife.bind.
            initialize();
            // The first creation refreshes through autoRefresh instead of a direct call, which
            // shows the pull header while loading.
            load = false;
        }
        // Paints the last cached profile before the network result arrives.
        setCacheData();
        if (load) {
            setLoadData();
        } else {
            refreshscrollView.autoRefresh();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // INVISIBLE rather than GONE keeps view2's space in the layout when the flag is off.
        if (Live800Manager.getInstance().flagPersonCenterShow) {
            view2.setVisibility(View.VISIBLE);
        } else {
            view2.setVisibility(View.INVISIBLE);
        }
        // Page timing starts only when MainActivity.currentId is 4. onPause applies the same test,
        // so the start and end calls pair up.
        if (MainActivity.currentId == 4) {
            StatService.onPageStart(getActivity(), getString(R.string.bd_page_person_first));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.currentId == 4) {
            StatService.onPageEnd(getActivity(), getString(R.string.bd_page_person_first));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BaiDuManager.Log(" personal onHiddenChanged=" + hidden);
        if (hidden) {
            StatService.onPageEnd(mActivity, getString(R.string.bd_page_person_first));
        } else {
            StatService.onPageStart(mActivity, getString(R.string.bd_page_person_first));
        }
    }

    public void initialize() {
        // initRefresh must run before initXmFloatView's scroll hooks are used, and both rely on
        // refreshscrollView already being bound.
        setTitle();
        initRefresh();
        initRefreshListener();
        initXmFloatView();
        initScrollView();
    }

    private void initScrollView() {
        // Heights read 0 before layout, so the title height is taken in the first global-layout
        // pass. The listener then removes itself so it measures only once.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeight = linearLayoutRootTitle.getHeight();
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        scrollView.setOnScrollChanged(new MyPersonalScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Fades the title bar from transparent to opaque white over the first mHeight
                // pixels of scroll. For example, with mHeight 200 and t 50, scale is 0.25 and
                // alpha is 63.75, truncated to 63. While mHeight is still 0, any positive t skips
                // the middle branch, so there is no division by zero and the bar turns fully
                // opaque.
                if (t <= 0) {
                    linearLayoutRootTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    title.setVisibility(View.GONE);
                } else if (t > 0 && t <= mHeight) {
                    float scale = (float) t / mHeight;
                    float alpha = (255 * scale);
                    linearLayoutRootTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    title.setVisibility(View.GONE);
                } else {
                    linearLayoutRootTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    title.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void finishLoading(Message msg, int id, String json, Object[] result) {
        try {
            refreshscrollView.finishRefresh();
            refreshscrollView.finishLoadMore();
        } catch (Exception e) {
        }
    }

    /**
     * If the cache is empty or fails to parse, info keeps its previous value, which is an empty
     * object on first launch. setLayout runs either way.
     */
    private void setCacheData() {
        String cacheJson =
                OtherStatic.getCacheJson(getActivity(), ACTIVITY_NAME);
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                info = gson.fromJson(cacheJson, PersonalCenterInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setLayout();
    }

    /**
     * Hides the float views while scrolling (doAnimation(0)) and brings them back when scrolling
     * stops (doAnimation(1)). xmfloatview animates only when its info reports it open;
     * xmImfloatview always animates. onMessageEvent re-runs this method to re-check the float
     * view.
     */
    private void initXmFloatView() {
        xmfloatview.checkIsOpen(1);
        xmfloatview.setSmartFresh(refreshscrollView);
        refreshscrollView.setSimpleScrollListener(new XmSmartRefreshLayout.ScrollListener() {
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
    }

    private boolean checkXmFloatViewOpen() {
        // Null checks cover the time before the float view has loaded its info. It counts as open
        // only when is_open equals 1.
        return xmfloatview != null && xmfloatview.getInfo() != null && xmfloatview.getInfo().getIs_open() == 1;
    }

    public void initRefreshListener() {
        // The callback's onCreate reloads the profile; onViewpagerCurrentItem is left empty.
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void onCreate() {
                setLoadData();
            }

            @Override
            public void onViewpagerCurrentItem() {

            }
        });
    }

    /**
     * Casts the host to MainActivity, so it must only run inside that activity. If the league is
     * not open, or the service is not open, it calls the host listener once. For example, with
     * is_open_league 0 and is_open_service 0, the first block fires and sets the flag, and the
     * second block then sees the flag and skips. When the service is open but Account still says
     * otherwise, the account is updated and re-cached.
     */
    public void onDredgeEquities() {
        if (info.getIs_open_league() != 1) {
            if (((MainActivity) getActivity()).listener != null && !dredgeEquitiesRecord) {
                dredgeEquitiesRecord = true;
                ((MainActivity) getActivity()).listener.onCreate(true);
            }
        }
        if (info.getIs_open_service() == 1) {
            if (!Account.isOpenService()) {
                Account.getInstance().setIs_open_service(1);
                Account.cacheAccount(getActivity());
            }
        } else {
            if (((MainActivity) getActivity()).listener != null && !dredgeEquitiesRecord) {
                dredgeEquitiesRecord = true;
                ((MainActivity) getActivity()).listener.onCreate(true);
            }
        }
    }

    private void initRefresh() {
        // Only pull-down refresh is used; load-more is disabled. A pull reloads the profile and
        // re-enables the float view.
        refreshscrollView.setEnableLoadMore(false);
        refreshscrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setLoadData();
                xmfloatview.enable(true);
            }
        });
    }

    public void setTitle() {
        // The title starts hidden; initScrollView keeps it GONE while only the bar's background
        // fades.
        title.setText(getString(R.string.personalCenter));
        title.setVisibility(View.GONE);
        title.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Writes every profile field from info into the views. It runs from the cache path and after
     * each successful load, so every branch sets both the shown and hidden states rather than
     * assuming defaults.
     */
    public void setLayout() {
        if (info != null) {
            if (info.getAudit_state() == 0) {
                ll_my_task.setVisibility(View.VISIBLE);
            } else {
                ll_my_task.setVisibility(View.GONE);
            }
        }
        ll_my_task.setVisibility(View.GONE);

        module_shopdata.setVisibility(View.GONE);
        view_sale.setVisibility(View.GONE);

        if (info != null) {
            // is_shopkeeper is compared as the string "1". A missing statistics object leaves the
            // four shop counters showing their previous text.
            if ("1".equals(info.getIs_shopkeeper())) {
                PersonalCenterInfo.TodayStatistics statistics = info.getToday_statistics();
                if (statistics != null) {
                    view_ordernum.setText(statistics.getOrder_num());
                    view_ordersale.setText(statistics.getOrder_sale());
                    view_orderreward.setText(statistics.getOrder_reward());
                    view_shopuv.setText(statistics.getShop_uv());
                }
                view_sale.setVisibility(View.VISIBLE);
                module_shopdata.setVisibility(View.VISIBLE);
                module_shop.setVisibility(View.VISIBLE);
                tvAskGift.setVisibility(View.GONE);
            } else {
                tvAskGift.setVisibility(View.VISIBLE);
            }
        }

        //共xx天
        if (info != null && info.getReg_day() > 0) {
            textViewRegDays.setVisibility(View.VISIBLE);
            textViewRegDays.setText(String.valueOf(info.getReg_day()) + "天");
        } else {
            textViewRegDays.setVisibility(View.GONE);
        }

        tvAskGift.setVisibility(View.VISIBLE);
        module_shop.setVisibility(View.GONE);

        // Success can arrive after the fragment is detached. Everything below needs the activity
        // for image loading and dialogs, so it stops here.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        getHeadPortrait();
        //分销商
        if (info.getIs_distributer() == 1) {
            ivIsDistribute.setVisibility(View.INVISIBLE);
        } else {
            ivIsDistribute.setVisibility(View.GONE);
        }
        //帮助中心
        help_url = info.getHelp_url();
        //昵称
        if (!TextUtils.isEmpty(info.getNickname())) {
            // Names over 8 characters show their first 7 plus "...". A 10-character name shows 7
            // characters and the ellipsis, while an 8-character name shows in full. With no
            // nickname the mobile number goes in the nickname field.
            String Nickname = info.getNickname();
            if (Nickname.length() > 8) {
                //超过8个字显示7个字,并后缀"..."
                Nickname = Nickname.substring(0, 7);
                textViewNickname.setText(Nickname + "...");
            } else {
                textViewNickname.setText(Nickname);
            }
            textViewMobile.setText(info.getMobile());
        } else {
            textViewNickname.setText(info.getMobile());
        }
        //金额
        textViewMoney.setText(info.getMoney());
        //余额
        balance.setText(info.getBalance());


        // The investment tips are cleared right after the dialog opens, so a later setLayout on
        // the same object does not show it again. Success caches the same object after setLayout,
        // so the cached copy also holds the cleared tips.
        if (info != null && info.getIs_investment() == 1) {
            tvInvestment.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(info.getInvestment_tips())) {
                MyDialog.popupDialog(getActivity(), getActivity(), "提示", info.getInvestment_tips(), "", "确定", true, false);
                info.setInvestment_tips("");
            }
        } else {
            tvInvestment.setVisibility(View.GONE);
        }
        //权益
        switch (info.getOpen_service_status()) {
            case 1:
            case 3:
            case 5:
                textViewServe.setVisibility(View.VISIBLE);
                ivVips.setVisibility(View.VISIBLE);
                break;
            default:
                textViewServe.setVisibility(View.GONE);
                ivVips.setVisibility(View.GONE);
                break;
        }

        textViewServe.setVisibility(View.GONE);
        // The renewal icon shows only for status 3. The VIP image shows for 2, 4 and 5, with the
        // same drawable in each case.
        ivShowServiceRenewal.setVisibility(info.getOpen_service_status() == 3 ? View.VISIBLE : View.GONE);
        if (info.getOpen_service_status() == 2) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.iv_personal_vip);
        } else if (info.getOpen_service_status() == 4) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.iv_personal_vip);
        } else if (info.getOpen_service_status() == 5) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.iv_personal_vip);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        // Passes the bundled drawable in both fallback slots, so the header and income backgrounds
        // still show something when the server sends no image.
        XmImageLoader.loadImage(getActivity(), ivTaskHallBg, info.getTop_background_img(), R.drawable.bg_task_hall2, R.drawable.bg_task_hall2);
        XmImageLoader.loadImage(getActivity(), iv_income_bg, info.getEarning_background_img(), R.drawable.personal_head_income_bg, R.drawable.personal_head_income_bg);

        tvTodayIncome.setText(info.getTodays_earn());
        tvMonthIncome.setText(info.getMonth_earn());
        tvTaskIncome.setText(info.getPredict_task_earn());
        // Updates the four task badges from info.
        setTaskstate();//红点提示
        if (info.getIs_show_my_teacher() == 1) {
            tvMyTrainTeacher.setVisibility(View.VISIBLE);
        } else {
            tvMyTrainTeacher.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(info.getTop_notice())) {
            tvTopTip.setVisibility(View.GONE);
            llVipTopTip.setVisibility(View.GONE);
        } else {
            tvTopTip.setVisibility(View.GONE);
            llVipTopTip.setVisibility(View.GONE);
            tvTopTip.setText(info.getTop_notice());
        }

        //党建
        party_url = info.getParty_build_url();
    }

    /**
     * Handles the four task counters the same way. A null count leaves its badge unchanged, "0"
     * hides it, and any other string is shown as-is; for example, "3" shows a visible "3". Badges
     * 1 to 4 follow the order in progress, in review, settled and failed, which matches the click
     * tabs 0 to 3. A null statistics object leaves all four badges untouched.
     */
    private void setTaskstate() {
        if (info != null) {
            if (info.getTasks_statistics() != null) {
                if (info.getTasks_statistics().getAfoot_num() != null) {
                    if (info.getTasks_statistics().getAfoot_num().equals("0")) {
                        redNum1.setVisibility(View.GONE);
                    } else {
                        redNum1.setVisibility(View.VISIBLE);
                        redNum1.setText(info.getTasks_statistics().getAfoot_num());
                    }
                }
                if (info.getTasks_statistics().getVerifing_num() != null) {
                    if (info.getTasks_statistics().getVerifing_num().equals("0")) {
                        redNum2.setVisibility(View.GONE);
                    } else {
                        redNum2.setVisibility(View.VISIBLE);
                        redNum2.setText(info.getTasks_statistics().getVerifing_num());
                    }
                }
                if (info.getTasks_statistics().getCastup_num() != null) {
                    if (info.getTasks_statistics().getCastup_num().equals("0")) {
                        redNum3.setVisibility(View.GONE);
                    } else {
                        redNum3.setVisibility(View.VISIBLE);
                        redNum3.setText(info.getTasks_statistics().getCastup_num());
                    }
                }
                if (info.getTasks_statistics().getFailed_num() != null) {
                    if (info.getTasks_statistics().getFailed_num().equals("0")) {
                        redNum4.setVisibility(View.GONE);
                    } else {
                        redNum4.setVisibility(View.VISIBLE);
                        redNum4.setText(info.getTasks_statistics().getFailed_num());
                    }
                }
            }
        }
    }

    /**
     * 获取用户头像
     */
    public void getHeadPortrait() {
        // The avatar is loaded as a circle with the default head drawable as fallback. The grade
        // image is loaded only when info supplies one.
        String url_img = info.getAvatar();
        XmImageLoader.loadCircleImage(getActivity(), imageviewHeadportrait, url_img, R.drawable.default_head_bg, R.drawable.default_head_bg);
        if (info != null) {
            if (info.getFranchisesees_grade() != null) {
                XmImageLoader.loadImage(getActivity(), view_grade, info.getFranchisesees_grade());
            }
        }
    }

    /**
     * Delivered on the main thread because it touches views. It re-runs the float-view setup so
     * the float view re-checks its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventLevitate data) {
        initXmFloatView();
    }

    /**
     * 请求数据
     */
    public void setLoadData() {
        // Request id 0, which Success and Failure route to the profile branch. The URL is the
        // application base URL plus the Port_CenterV5 resource, with the account token as the only
        // parameter. It reads getActivity, so it must only be called while the fragment is
        // attached.
        Message msg = new Message();
        msg.what = 1;
        String url = (((MyApplication) getActivity()
                .getApplicationContext()).getURL())
                + (getActivity().getString(R.string.Port_CenterV5));
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(msg, url, params, 0, null, getActivity());
    }

    /**
     * 请求地区更新时间
     */
    public void loadSiteTimeData() {
        // Request id 2 with no parameters; Success compares the returned time with the stored Site
        // data.
        String url = (((MyApplication) getActivity()
                .getApplicationContext()).getURL())
                + (getActivity().getString(R.string.Port_AreaTime));
        getKeep(null, url, null, 2, null, getActivity());
    }

    public void setLoadSite() {
        // 1000*60*60*24 is 86,400,000 ms, which fits in an int. The timestamp is taken before the
        // request is sent, so a failed check still waits a full day before it runs again.
        if (System.currentTimeMillis() - loadTime > 1000 * 60 * 60 * 24) {
            loadTime = System.currentTimeMillis();
            loadSiteTimeData();
        }
    }

    /**
     * 请求地区数据
     */
    public void loadSiteData() {
        // Request id 3; Success parses the returned area array and persists it.
        String url = (((MyApplication) getActivity().getApplicationContext()).getURL()) + (getActivity().getString(R.string.Port_GetArea));
        getKeep(null, url, null, 3, null, getActivity());
    }

    @Override
    public void Failure(Message msg, int id, Throwable arg2, Object[] result) {
        // Only the profile request stops the refresh header and shows the error. Failures of the
        // area requests are ignored.
        if (id == 0) {
            refreshscrollView.finishRefresh();
            Hint.showToast(getActivity(), arg2.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void Success(Message msg, int id, String json, Object[] result) {
        // Dispatches on the request id given to getKeep: 0 is the profile, 2 is the area timestamp
        // and 3 is the area data.
        switch (id) {
            case 0:
                // The parser checks the response code before calling onSuceed. The refresh header
                // is stopped after this call whether or not the callback ran.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, json, PersonalCenterInfo.class, new GsonStatic.SimpleSucceedCallBack<PersonalCenterInfo>() {
                    @Override
                    public void onSuceed(PersonalCenterInfo result) {
                        // A null result keeps the previous info and skips both the repaint and the
                        // cache write.
                        if (result == null) {
                            return;
                        }
                        info = result;
                        // Account is updated before the repaint so that click handlers checking
                        // Account.isOpenService see the new status.
                        Account.setIsOpenService(info.getIs_open_service());
                        setLayout();
                        // setLoadSite builds its URL from the activity and caching needs a
                        // context, so both are skipped when the fragment is detached.
                        if (getActivity() != null) {
                            setLoadSite();
                            OtherStatic.cacheJson(getActivity(), ACTIVITY_NAME, gson.toJson(result));
                        }
                    }
                });
                refreshscrollView.finishRefresh();
                break;
            case 2:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // "1000" is the success code here and in case 3; any other code leaves the
                    // stored area data alone.
                    if ("1000".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject1 = new JSONObject(data);
                            String time = jsonObject1.getString("time");
                            if (!TextUtils.isEmpty(time)) {
                                // If the server time equals the value fixed in this check, nothing
                                // is compared or downloaded.
                                if (!time.equals("2020-03-23")) {
                                    // The stored Site entry holds a whole earlier id-2 response,
                                    // so its data.time is the version of the area data last saved.
                                    ReadAndWrite readAndWrite = new ReadAndWrite(getActivity());
                                    String site = readAndWrite.read("JSON", "Site");
                                    String location = readAndWrite.read("JSON", "Location");
                                    if (!TextUtils.isEmpty(site) && !TextUtils.isEmpty(location)) {
                                        try {
                                            JSONObject siteObject = new JSONObject(site);
                                            String data1 = siteObject.getString("data");
                                            JSONObject description = new JSONObject(data1);
                                            JSONObject locationObject = new JSONObject(location);
                                            JSONArray locationData = locationObject.getJSONArray("data");
                                            analysisHomeTopAD(locationData);
                                            // The stored data counts as complete only if all three
                                            // region levels are present; only then is its time
                                            // taken as timeOld. The lists are cleared afterwards
                                            // because here they serve only as that check. If any
                                            // level is empty, timeOld keeps its old value, null at
                                            // first.
                                            if (locationAllList_2.size() > 0 && locationAllList_3.size() > 0 && locationAllList_4.size() > 0) {
                                                timeOld = description.getString("time");
                                                locationAllList_2.clear();
                                                locationAllList_3.clear();
                                                locationAllList_4.clear();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // A null or outdated timeOld triggers a fresh area download.
                                    // The Site entry is overwritten only after the Location
                                    // request succeeds.
                                    if (!time.equals(timeOld)) {
                                        siteJson = json;
                                        loadSiteData();
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    // Unlike case 2, the lists stay filled after this parse. Location is written
                    // first, and Site only when an id-2 response is waiting in siteJson.
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    if ("1000".equals(code)) {
                        JSONArray locationArray = jsonObject.getJSONArray("data");
                        analysisHomeTopAD(locationArray);
                        new ReadAndWrite(getActivity()).write("JSON", "Location", json);
                        if (siteJson != null) {
                            new ReadAndWrite(getActivity()).write("JSON", "Site", siteJson);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 解析地区数据
     *
     * @param adArray
     */
    public void analysisHomeTopAD(JSONArray adArray) {
        // Clears the three lists first so a reparse never appends to old entries. Levels other
        // than "1", "2" and "3" are skipped. An entry missing one of the four keys throws, which
        // ends the loop and leaves the lists partly filled.
        try {
            locationAllList_2.clear();
            locationAllList_3.clear();
            locationAllList_4.clear();
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject object = adArray.getJSONObject(i);
                String name = object.getString("name");
                String id = object.getString("id");
                String pid = object.getString("pid");
                String id2 = object.getString("region_level");
                LocationInfo info = new LocationInfo(name, id, pid, id2, false);
                if (id2.equals("1")) {
                    locationAllList_2.add(info);
                } else if (id2.equals("2")) {
                    locationAllList_3.add(info);
                } else if (id2.equals("3")) {
                    locationAllList_4.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 11 makes onActivityResult refresh the profile when the wallet closes.
     */
    public void goToMyWallet() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyWalletActivity.class);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 10, 11, 16, 80 and 100 refresh whatever the result. Code 17, the profile editor,
        // refreshes only when the result code is 1.
        switch (requestCode) {
            case 16:
            case 11:
            case 10: {
                refreshscrollView.autoRefresh();
            }
            break;
            case 17: {
                if (1 == resultCode) {
                    refreshscrollView.autoRefresh();
                }
            }
            break;
            case 80:
            case request_code_need_refresh: {
                refreshscrollView.autoRefresh();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroyView; onCreateView's isRegistered guard covers
        // views that are re-created.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the fragment gets no events until onCreateView registers it again.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_show_service_renewal, R.id.view1, R.id.imageview_headportrait, R.id.iv_vip,
            R.id.ll_textView_money, R.id.ll_balance, R.id.ll_wallet, R.id.tv_welfare_task, R.id.ll_certificate_of_honor, R.id.ll_security_system, R.id.tv_invite_vip,
            R.id.tv_ask_gift, R.id.tv_my_train_teacher, R.id.view_sale, R.id.tv_my_fans, R.id.view_appdownload,
            R.id.tv_green_hand, R.id.view_wallet, R.id.view_shopkeeper, R.id.view_order, R.id.module_miniorder, R.id.module_miniorder_shop,
            R.id.module_stargift, R.id.ll_help_center, R.id.ll_about_us, R.id.ll_setting, R.id.ll_party, R.id.view_grade, R.id.view_upgrade,
            R.id.ll_coupon, R.id.ll_store_order, R.id.rl_recharge, R.id.rl_withdraw,
            R.id.ll_task_doing, R.id.ll_task_failed, R.id.ll_task_in_review, R.id.ll_task_income,
            R.id.ll_task_settlemented, R.id.ll_today_income, R.id.ll_month_income, R.id.textView_serve,
            R.id.ll_go_task_manager,
            R.id.tv_edit_info, R.id.textView_call_cs, R.id.view2, R.id.ll_vip_top_tip, R.id.ll_my_league, R.id.ll_taobao_income})
    public void onViewClicked(View v) {
        // Routes every ButterKnife-bound id to its screen. Ids with no case below do nothing.
        switch (v.getId()) {
            case R.id.tv_ask_gift:
                // With no top notice, users without an open service get the membership prompt
                // instead of the poster screen. The invitation event is logged in every case.
                if (TextUtils.isEmpty(info.getTop_notice())) {
                    if (!Account.isOpenService()) {
                        MyDialog.popupBaseGoActivity(getActivity(), "", "开通权益才可以去邀请好友哦~", "我再想想", "立即开通", TheMemberActivity.class);
                    } else {
                        Intent intent = new Intent(getActivity(), RecommendPosterActivityV495.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), RecommendPosterActivityV495.class);
                    startActivity(intent);
                }
                BaiDuManager.onEvent(mActivity, "invitation", "invitation");
                break;
            case R.id.tv_my_train_teacher:
                // The service must be open first. After that, the teacher screen opens only when
                // the profile allows it; otherwise a 3-second toast is shown.
                if (!Account.isOpenService()) {
                    MyDialog.popupBaseGoActivity(getActivity(), "", "先开通权益方可添加培训老师,培训老师手把手教你赚钱", "我再想想", "立即开通", TheMemberActivity.class);
                } else {
                    if (info.getIs_show_my_teacher() == 1) {
                        startActivity(new Intent(getActivity(), MyTrainerTeacherActivity.class));
                    } else {
                        MyDialog.popupToast2(getActivity(), "学员已满,请稍后再试", 3000);
                    }
                }
                break;
            case R.id.ll_vip_top_tip:
                OtherStatic.jumpAction(info.getTop_notice_link(), getActivity());
                break;
            case R.id.textView_call_cs:
            case R.id.view2:
                Live800Manager.checkGoToChat(getActivity(), Live800Manager.getInstance().cooperationId);
                BaiDuManager.onEvent(mActivity, "personal_service", "personal_service");
                break;
            case R.id.view1:
            case R.id.ll_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_edit_info:
            // Started with code 17, so returning from the profile editor refreshes only when it
            // reports result 1.
            case R.id.imageview_headportrait:
                Intent intent = new Intent(getActivity(), MyProfileActivity.class);
                startActivityForResult(intent, 17);
                break;
            case R.id.iv_vip:
                startActivityForResult(new Intent(getActivity(), TheMemberActivity.class), request_code_need_refresh);
                break;
            case R.id.textView_serve:
                // Both branches open MyRightsActivity with the refresh request code, whatever the
                // label says.
                if ("权益续期".equals(textViewServe.getText().toString())) {
                    startActivityForResult(new Intent(getActivity(), MyRightsActivity.class), request_code_need_refresh);
                } else {
                    startActivityForResult(new Intent(getActivity(), MyRightsActivity.class), request_code_need_refresh);
                }
                break;
            case R.id.view_appdownload://app下载
                // The shop web links need xm_shop. With info present but xm_shop null the handler
                // returns; with info null it breaks. Either way nothing opens.
                if (info != null) {
                    if (info.getXm_shop() != null) {
                        MainActivity.gotoWeb(getActivity(), info.getXm_shop().getApp_download());
                    } else {
                        return;
                    }
                }
                break;
            case R.id.view_upgrade://升级
                if (info != null) {
                    if (info.getFranchisees_page() != null) {
                        MainActivity.gotoWeb(getActivity(), info.getFranchisees_page());
                    } else {
                        return;
                    }
                }
                break;
            case R.id.iv_show_service_renewal:
                startActivityForResult(new Intent(getActivity(), MyRightsActivity.class), request_code_need_refresh);
                break;
            case R.id.view_order://订单
                if (info != null) {
                    if (info.getXm_shop() != null) {
                        MainActivity.gotoWeb(getActivity(), info.getXm_shop().getShop_order());
                    } else {
                        return;
                    }
                }
                break;
            case R.id.view_sale://收入
                if (info != null) {
                    if (info.getXm_shop() != null) {
                        MainActivity.gotoWeb(getActivity(), info.getXm_shop().getShop_sales());
                    } else {
                        return;
                    }
                }
                break;
            case R.id.view_wallet://钱包
                if (info != null) {
                    if (info.getXm_shop() != null) {
                        MainActivity.gotoWeb(getActivity(), info.getXm_shop().getShop_wallet());
                    } else {
                        return;
                    }
                }
                break;
            case R.id.view_shopkeeper://商品
                if (info != null) {
                    if (info.getXm_shop() != null) {
                        MainActivity.gotoWeb(getActivity(), info.getXm_shop().getShop_goods());
                    } else {
                        return;
                    }
                }
                break;
            case R.id.tv_welfare_task:
                startActivity(new Intent(getActivity(), WelfareTaskActivity.class));
                BaiDuManager.onEvent(mActivity, "welfare_task", "welfare_task");
                break;
            case R.id.tv_invite_vip:
                if (info != null) {
                    if (info.getXm_shop() != null) {
                        MainActivity.gotoWeb(getActivity(), info.getXm_shop().getInvite_vip_shop());
                    } else {
                        return;
                    }
                }
                break;



            case R.id.tv_my_fans://粉丝
                startActivity(new Intent(getActivity(), MyFansActivityV560.class));
                BaiDuManager.onEvent(mActivity, "fans", "fans");
                break;


            case R.id.tv_green_hand:
                // The tutorial opens only when judgeRegister allows it, but the tutorial event is
                // logged either way.
                if (Account.judgeRegister(getActivity(), 0, true)) {
                    startActivity(new Intent(getActivity(), GreenHandGuideActivity.class));
                }
                BaiDuManager.onEvent(mActivity, "personal_tutorials", "personal_tutorials");
                break;

            case R.id.ll_today_income:
            case R.id.ll_month_income:
                startActivity(new Intent(getActivity(), FinancialDetailsActivity.class));//财务明细
                break;
            /**资产*/
            case R.id.ll_textView_money:
                startActivity(new Intent(getActivity(), TotalMoneyActivity.class));//累计收益
                break;
            case R.id.ll_task_income:
                startActivity(new Intent(getActivity(), AnticipatedIncomeActivity.class));//预计收益
                break;

            case R.id.rl_recharge://充值
                // Passes an empty "value" extra and code 10, so the profile reloads after a
                // recharge.
                Intent intentRecharge = new Intent();
                Bundle bundleRecharge = new Bundle();
                intentRecharge.setClass(Objects.requireNonNull(getActivity()), RechargeActivity.class);
                bundleRecharge.putString("value", "");
                intentRecharge.putExtras(bundleRecharge);
                startActivityForResult(intentRecharge, 10);
                break;
            case R.id.rl_withdraw://提现
                // Starts the withdraw screen with an empty bundle and code 11, so the profile
                // reloads afterwards.
                Intent intentWithdraw = new Intent();
                Bundle bundleWithdraw = new Bundle();
                intentWithdraw.setClass(getActivity(), WithdrawActivity.class);
                intentWithdraw.putExtras(bundleWithdraw);
                startActivityForResult(intentWithdraw, 11);
                break;



            case R.id.ll_store_order://店铺订单
                startActivity(new Intent(getActivity(), OrderFormActivity.class));
                break;
            case R.id.ll_balance:
            case R.id.ll_wallet: {
                goToMyWallet();
                break;
            }
            case R.id.ll_about_us: {
                startActivity(new Intent(getActivity(), AboutXianmaiV5Activity.class));
                break;
            }
            case R.id.ll_certificate_of_honor://平台资质
                // Both articles use ArticleDetailActivity and differ only in the title and
                // code_name extras, "3" here and "2" for the next one.
                Intent intentCertificate = new Intent();
                Bundle bundleCertificate = new Bundle();
                intentCertificate.setClass(Objects.requireNonNull(getActivity()), ArticleDetailActivity.class);
                bundleCertificate.putString("title", "平台资质");
                bundleCertificate.putString("code_name", "3");
                intentCertificate.putExtras(bundleCertificate);
                startActivity(intentCertificate);
                break;
            case R.id.ll_security_system://保障体系
                Intent intentSystem = new Intent();
                Bundle bundleSystem = new Bundle();
                intentSystem.setClass(Objects.requireNonNull(getActivity()), ArticleDetailActivity.class);
                bundleSystem.putString("title", "保障体系");
                bundleSystem.putString("code_name", "2");
                intentSystem.putExtras(bundleSystem);
                startActivity(intentSystem);
                break;
            case R.id.ll_help_center:
                // help_url comes from the last setLayout, so this does nothing until a profile
                // with a help URL has been shown.
                if (!TextUtils.isEmpty(help_url)) {
                    Intent intentMoblie = new Intent();
                    Bundle bundle = new Bundle();
                    intentMoblie.setClass(Objects.requireNonNull(getActivity()), WebActivity.class);
                    bundle.putBoolean("state", true);
                    bundle.putString("value", help_url);
                    intentMoblie.putExtras(bundle);
                    startActivity(intentMoblie);
                }
                break;
            case R.id.ll_coupon:
                Intent intentCoupon = new Intent();
                intentCoupon.setClass(Objects.requireNonNull(getActivity()), WelfareStampsActivity.class);
                intentCoupon.putExtra("type", "0");
                startActivity(intentCoupon);
                break;
            case R.id.ll_party:
                if (!TextUtils.isEmpty(party_url)) {
                    MainActivity.gotoWeb(getActivity(), party_url);
                }
                break;



            case R.id.ll_go_task_manager://发布任务
                Intent intentPublishTask = new Intent();
                Bundle bundlePublishTask = new Bundle();
                intentPublishTask.setClass(Objects.requireNonNull(getActivity()), TaskManageActivity.class);
                // Tells the task manager whether the account may publish tasks.
                bundlePublishTask.putBoolean("issue", Account.isTaskPublisher());
                intentPublishTask.putExtras(bundlePublishTask);
                startActivity(intentPublishTask);
                break;
            case R.id.ll_task_doing:
                // The static radiobuttonIndex and the "position" extra carry the same tab index.
                // Indexes 0 to 3 match the in-progress, in-review, settled and failed badges.
                MyTaskActivity.radiobuttonIndex = 0;
                startActivity(new Intent(getActivity(), MyTaskActivity.class).putExtra("position", "0"));
                break;
            case R.id.ll_task_in_review:
                MyTaskActivity.radiobuttonIndex = 1;
                startActivity(new Intent(getActivity(), MyTaskActivity.class).putExtra("position", "1"));
                break;
            case R.id.ll_task_settlemented:
                MyTaskActivity.radiobuttonIndex = 2;
                startActivity(new Intent(getActivity(), MyTaskActivity.class).putExtra("position", "2"));
                break;
            case R.id.ll_task_failed:
                MyTaskActivity.radiobuttonIndex = 3;
                startActivity(new Intent(getActivity(), MyTaskActivity.class).putExtra("position", "3"));
                break;

            case R.id.module_miniorder:
                if (info == null) {
                    return;
                }
                MiniProgramUtil.gotoMiniProgram(getActivity(), info.getUserName(), info.getWa_order_list());
                break;
            case R.id.module_miniorder_shop:
                if (info == null) {
                    return;
                }
                // The confirm handler reads the static info when it is tapped, so it uses whatever
                // profile is current at that moment.
                MyDialog.popupDialog(getActivity(), getActivity(), "提示", "是否打开小程序", "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiniProgramUtil.gotoMiniProgram(getActivity(), info.getUserName(), info.getShop_index());
                    }
                });
                break;
            case R.id.module_stargift:
                if (info == null) {
                    return;
                }
                MainActivity.gotoWeb(getActivity(), info.getWelfare_page());
                break;
            case R.id.ll_my_league:
                // Users with an open service go to the league screen; everyone else gets the
                // membership prompt.
                if (Account.isOpenService()) {
                    startActivity(new Intent(getActivity(), MyLeagueActivity.class));
                } else {
                    MyDialog.popupMember(getActivity());
                }
                break;
            case R.id.ll_taobao_income://淘宝收益
                startActivity(new Intent(getActivity(), TaobaoProfitsActivity.class));
                break;
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Callback set through setOnRefreshListener; this fragment's own implementation reloads the
     * profile in onCreate.
     */
    public interface RefreshListener {
        void onCreate();

        void onViewpagerCurrentItem();
    }

}
