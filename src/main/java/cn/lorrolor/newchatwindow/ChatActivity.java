/*
 * Runs the chat window screen: it picks a layout by `GlobalUtilFactory.clientType`, inflates view
 * stubs, wires up the header, message list and input area, then creates a `ChatPresenter` that
 * drives the screen. The presenter and message layer call back into the public `vOnNotify...`
 * methods, which update the `ChatRecyclerAdapter`, the header and hint views. State is shared
 * through the `GlobalUtil` instance and the `NConversationManager` singleton, whose
 * `chatWindowOpen` and unread counters this screen sets on resume, pause, stop and close.
 * `onCreate` must run its init steps in order, because later steps look up views from inflated
 * stubs and need the presenter. `onDestroy` unregisters observers, cancels every tracked animator
 * and leaves the conversation.
 */
package cn.lorrolor.newchatwindow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorrolor.api.inf.outer.OnCustomButtonListener;
import cn.lorrolor.api.inf.outer.OnUnreadNMsgListener;
import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.chatoperator.ChatOperator;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.chatuicore.NotifyCloseChatActivity;
import cn.lorrolor.chatvideo.ChatVideoActivity;
import cn.lorrolor.cockroach.Cockroach;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.emoji.XNEmotion;
import cn.lorrolor.evaluation.EvaluationActivity;
import cn.lorrolor.hypermedia.configs.NHyperMsg;
import cn.lorrolor.imfsm.NBusinessConditionQuerier;
import cn.lorrolor.leavemsg.LeaveMsgActivity;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.multilingual.LocaleUtils;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.newchatwindow.adapter.ChatRecyclerAdapter;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.bubble.BubbleTool;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftTextHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightTextHolder;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftTextView;
import cn.lorrolor.newchatwindow.adapter.itemview.RightTextView;
import cn.lorrolor.newchatwindow.mvp.ChatBuilder;
import cn.lorrolor.newchatwindow.mvp.ChatPresenter;
import cn.lorrolor.picture.ShowPictureActivity;
import cn.lorrolor.uiview.CustomInsetsFrameLayout;
import cn.lorrolor.uiview.recyclerview.ImplOnPullShowViewListener;
import cn.lorrolor.uiview.recyclerview.XNLinearLayoutManager;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.common.XNExplorerActivity;
import cn.lorrolor.utils.common.XNGeneralDialog;
import cn.lorrolor.utils.common.XNThemeManager;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;
import cn.lorrolor.utils.imageutil.ImageShow;
import cn.lorrolor.video.RecordVideoActivity;
import cn.lorrolor.videochat.VideoChatProxy;

import com.lorrolor.nttools.MD5Util;
import com.lorrolor.nttools.NSPHelper;
import com.lorrolor.nttools.XNUIUtils;
import com.lorrolor.xnchatui.R;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance acts as the listener for clicks, network changes, header animations, observer
 * messages, pull-to-refresh, input-area edit clicks and close requests, so most callbacks below
 * share the fields of this activity.
 */
public class ChatActivity extends NBaseActivity implements NBaseActivity.OnNetWorkListener,
        View.OnClickListener, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener,
        ObserverTools.OnObserverToolListener, CustomInsetsFrameLayout.ViewChangeListener, XNPullRecyclerView.OnPullListener, ChatOperator.OnEditClickListener, NotifyCloseChatActivity {

    private static final String TAG = "ChatActivity";

    /**
     * Number of history messages requested from the local store on each pull-to-refresh in
     * `onRefresh`.
     */
    private static final int HYPERCOUNT = 20;
    /**
     * Auto-scroll threshold for a single incoming message. With 50 items and the last visible
     * position 43, 50-8=42 < 43 holds and the list scrolls. With the last visible position 42 it
     * does not, and the new-message hint shows instead.
     */
    private static final int NEW_MSG_HINT_COUNT = 8;
    private ChatOperator chatOperator;//底部操作
    private RelativeLayout rl_transfer;//转接的操作区
    private TextView tv_transfer_msg;
    private TextView tv_transfer_time;
    private TextView tv_transfer_cancel;
    /**
     * Ticks counted by the transfer countdown task; the remaining time shown is `timeout` minus
     * this value.
     */
    private int count;

    private WebView wv_bottom;//页面底部快照
    /**
     * Records the last value passed to `isShowSnap`; it is only written here.
     */
    private boolean isShowSnap;

    private ImageView nt_iv_chat_keyback;//返回按钮

    private ConstraintLayout nt_chat_kef_detail;
    private ConstraintLayout nt_rl_newchatwindow_nettip;//网络提醒布局
    private View nt_tv_newchatwindow_empty;//客服信息详情页面空白处
    private ImageView nt_iv_newchatwindow_kficon;
    private ImageView nt_iv_newchatwindow_kficon_detail;
    private TextView nt_tv_newchatwindow_kfname_detail;
    private ImageView nt_iv_newchatwindow_kfsex_detail;
    private TextView nt_tv_newchatwindow_kfsign_detail;
    private TextView nt_tv_corporation_name_big;//企业名称 10个字以下
    private TextView nt_tv_corporation_name_small;//企业名称 10个字及以上
    private ImageButton custom_button; //自定义按钮
    private TextView nt_tv_chat_close;//关闭按钮

    private ImageView msg_loading;
    private ObjectAnimator loadingAimator;//转圈动画

    private TextView nt_tv_chat_video_hint;
    private TextView nt_tv_chat_new_msg_hint; // 新消息提示

    private XNPullRecyclerView mXNPullRecyclerView;//消息列表
    private TextView msg_refresh_top_hint;

    private TextView userName;//客服名称
    private TextView userStatus;//客服在线状态
    private TextView userAddress;//客服地址
    private RelativeLayout rl_kf_title; //消息列表头部视图

    /**
     * Time in milliseconds of the last header toggle accepted by `showtKeFuInfo`, used to drop
     * toggles that arrive while the 200 ms animations are still running.
     */
    private long kfInfoTime; //显示客服信息的时间


    private ObjectAnimator animatorAS;//显示空白动画
    private ObjectAnimator animatorAH;//隐藏空白动画
    private ObjectAnimator animatorAS2;//显示客服详情动画
    private ObjectAnimator animatorAH2;//隐藏客服详情动画
    private ObjectAnimator animatorAS3;//显示客服头像动画
    private ObjectAnimator animatorAH3;//隐藏客服头像动画
    /**
     * Height animators for the service-agent detail panel. Their end values come from the panel
     * height at the moment they are first built by `getTranslationYA`, and are not refreshed
     * afterwards.
     */
    private ValueAnimator animatorTYS;
    private ValueAnimator animatorTYH;

    /**
     * Chooses which animator of each show/hide pair the `getAlphaA`/`getTranslationYA` getters
     * return, and tells `onAnimationEnd` whether to run the hide cleanup.
     */
    private boolean isShowtKeFuInfo = false;//是否显示客服信息
    /**
     * Set when `setKeFuInfo` receives "more"; `setHeadColor` then shows the multi-agent icon
     * instead of a single portrait.
     */
    private boolean isMoreTalk;
    private ChatPresenter mPresenter;

    private GlobalUtil globalUtil;

    private ChatRecyclerAdapter mAdapter;
    private ImplOnPullShowViewListener mOnPullShowViewListener;
    /**
     * Read by the spinner's end listener to decide whether the message status must be refreshed
     * after the spinner stops by itself.
     */
    private boolean isShowLoadingAnim;
    /**
     * Makes `vOnNotifyFreshHistoryMsg` play the "more history" hint only on its first call.
     */
    private boolean firstLoadHisMsg = true; // 首次进入
    /**
     * Incremented on each refresh and passed to `showChatContent`, which only logs it.
     */
    private int showMsgNumCount = 1;
    private long sendLastTime;

    /**
     * `lastDisplayNum` and `lastDisplayNumDiff` are captured in `onRefresh` before older messages
     * load. `showChatContent` then uses them to scroll back to the rows the user was reading.
     */
    private int lastDisplayNum = 0; // 刷新前列表的条目数
    private int lastDisplayNumDiff; // 刷新前展示的list 首条和尾部的差值

    /**
     * Starts empty, is set to a resource string in `initData`, and is compared against in
     * `setKeFuInfo` to skip unchanged names.
     */
    private String kf_name = "";
    /**
     * Conversation status shown in the agent-side header; `setUserInfo4KF` treats 1 and 2 as two
     * specific labels and every other value as a third.
     */
    private int chatstatus = 1;
    private Context mContext;

    private LeftTextView left_bubble;//左侧气泡
    private RightTextView right_bubble;//右侧气泡
    private BubbleTool bubbleTool;//气泡工具类

    /**
     * Guards `loadHistoryMsgByConverType` so the presenter loads history for this window at most
     * once.
     */
    private boolean isHistorymsgLoaded;//历史消息是否已加载
    private String goodsId;//商品ID
    private String templateId;//模板ID

    private String source;
    /**
     * Every animator this screen creates is added here so `onDestroy` can cancel all of them. A
     * set keeps the lazily reused animators from being listed twice. Each history-hint animation
     * adds a new entry.
     */
    private final Set<ValueAnimator> animationList = new HashSet<>();
    /**
     * Combined with `isFirstRefresh` in `onRefresh` to choose the flag passed to
     * `showHistoryMsgForDb`.
     */
    private boolean isManualLoading;

    /**
     * Cleared by `onERROR` when the network drops.
     */
    private boolean hasConnected = true;

    /**
     * Shared by both bubble holders created in `initView`; `onDestroy` dismisses its popup menu if
     * one is open.
     */
    private MsgTools maptool = null;

    /**
     * Filled from the custom button listener; when true it overrides the close button visibility
     * that `showtKeFuInfo` would set.
     */
    private boolean isHideExitButton = false;//是否隐藏客服退出按钮

    private ChatBuilder builder;

    private boolean inChat = false;

    /**
     * `updateNetStatus` sets this to 1 when the network is lost. The next connected callback then
     * reloads the configuration once and resets it to -1.
     */
    private int netFlag = -1;//网络状态：1:断网后恢复网络，-1:非第一种状态

    /**
     * Locale chosen in `attachBaseContext` from the stored language preference.
     */
    private Locale locale;

    /**
     * Single frame animation reused by `loadingConfigAnimStart` and `loadingConfigAnimStop`, so
     * stop acts on the instance that start ran.
     */
    private AnimationDrawable mLoadingConfigAnim;


    /**
     * 弹窗提示
     */
    private String confirm;
    /**
     * Button labels for the queue dialog, loaded in `initData`. The close dialog in `onClick`
     * loads its own labels into locals of the same names.
     */
    private String cancel;
    /**
     * Confirming the close-conversation dialog first hides the input panels, then asks the
     * presenter to end the conversation and close the window; dismissing does nothing.
     */
    private final XNGeneralDialog.OnCustomDialogListener closeThisConversation = new XNGeneralDialog.OnCustomDialogListener() {
        @Override
        public void back(String tag) {

        }

        @Override
        public void confirm(String edit) {
            chatOperator.hide();
            mPresenter.finishConversationAndCloseWindow();
        }
    };
    /**
     * Confirming the leave-queue dialog leaves the video channel before the presenter closes the
     * window; cancelling keeps the user queued.
     */
    private final XNGeneralDialog.OnCustomDialogListener queueDialogListener = new XNGeneralDialog.OnCustomDialogListener() {
        @Override
        public void back(String tag) {
            // 取消排队
        }

        @Override
        public void confirm(String edit) {
            // 离开排队
            VideoChatProxy.getInstance().levelChannel();
            mPresenter.closeWindow();
        }
    };

    @Override
    protected int initLayout() {
        // Client type 1 uses the agent-side layout; every other type keeps the default visitor
        // layout.
        int layout = R.layout.nt_activity_newchatwindow;
        if (GlobalUtilFactory.clientType == 1) {
            layout = R.layout.nt_activity_newchatwindow_kf;
        }
        return layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Marked again in `onRestart`.
        inChat = true;
        setOnNetWorkListener(this);

        // Order matters: stubs must be inflated before `initView` looks up views inside them, and
        // `initData` needs both the views and the presenter built by the steps before it.
        initFirst();
        initStub();
        initView();
        setNavigationBarShow();
        initStatusBarHeight();
        initPresenter();
        initData();
    }

    private void initFirst() {
        globalUtil = GlobalUtilFactory.getGlobalUtil();
        // Only client type 2 reads the launch extras. A null `GlobalUtil` returns early after
        // `goodsId` and `templateId` are read, so the target user and goods URL stay unset.
        if (GlobalUtilFactory.clientType == 2) {
            //获取商品ID与模板ID
            Intent intent = getIntent();
            goodsId = intent.getStringExtra("GOODS_ID");
            templateId = intent.getStringExtra("templateId");
            String toUserId = intent.getStringExtra("touser");
            if (globalUtil == null) {
                return;
            }
            if (!TextUtils.isEmpty(toUserId)) {
                globalUtil.toUser = toUserId;
            }
            // An absent goods id becomes "" so the builder and conversation manager receive a
            // non-null value later.
            if (TextUtils.isEmpty(goodsId)) {
                goodsId = "";
            }
            globalUtil.goodsDetailUrl = intent.getStringExtra("goodsDetailURL");
        }
    }

    private void initStub() {
        int clientType = GlobalUtilFactory.clientType;

        ViewStub stub_all_bubble = $(R.id.stub_all_bubble);

        ViewStub stubChatArea = $(R.id.stub_chat_area);

        ViewStub stubChathead = $(R.id.stub_chathead);

        ViewStub stub_msg_head = $(R.id.stub_msg_head);

        // These stubs are inflated unconditionally on every create. The agent detail stub is
        // inflated later in `onResume`.
        stub_all_bubble.inflate();
        stubChathead.inflate();
        stub_msg_head.inflate();
        stubChatArea.inflate();


        ViewStub stub_newchatwindow_network_tip = $(R.id.stub_newchatwindow_network_tip);
        stub_newchatwindow_network_tip.inflate();

        // After inflation, a `ViewStub` forwards `setVisibility` to the view it inflated, so this
        // shows the message header only for client type 2.
        if (2 == clientType) {
            stub_msg_head.setVisibility(View.VISIBLE);
        } else {
            stub_msg_head.setVisibility(View.GONE);
        }
    }

    private void initStubResume() {
        // The detail panel is inflated on the first `onResume` only. After one inflation the stub
        // leaves the hierarchy and cannot be found or inflated again, and the null check on
        // `nt_chat_kef_detail` prevents a second attempt. Code that touches the detail views
        // therefore depends on `onResume` having run.
        if (nt_chat_kef_detail == null) {
            // 只inflate一次
            ViewStub stub_chat_kef_detail = $(R.id.stub_chat_kef_detail);
            stub_chat_kef_detail.inflate();

            nt_chat_kef_detail = $(R.id.nt_chat_kef_detail);
            nt_chat_kef_detail.setOnClickListener(this);

            nt_iv_newchatwindow_kficon_detail = $(R.id.nt_iv_newchatwindow_kficon_detail);
            nt_tv_newchatwindow_kfname_detail = $(R.id.nt_tv_newchatwindow_kfname_detail);
            nt_iv_newchatwindow_kfsex_detail = $(R.id.nt_iv_newchatwindow_kfsex_detail);
            nt_tv_newchatwindow_kfsign_detail = $(R.id.nt_tv_newchatwindow_kfsign_detail);

            nt_iv_newchatwindow_kficon_detail.setOnClickListener(this);
        }

    }

    private void initPresenter() {

        // The conversation id is reset before the presenter starts. For the agent-side client,
        // `initAppData` fills it in again from the launch bundle.
        mPresenter = new ChatPresenter(mContext);
        globalUtil.converId = "";
        builder = new ChatBuilder();
        mPresenter.onCreatView();
    }


    private void initView() {
        firstLoadHisMsg = true;
        CustomInsetsFrameLayout rl_rootLayout = $(R.id.nt_base_layout);
        rl_rootLayout.setViewChaneListener(this);
        left_bubble = $(R.id.left_bubble);
        right_bubble = $(R.id.right_bubble);
        // One `MsgTools` is shared by the left and right bubble holders, which bind the two
        // overlay bubbles used by `BubbleTool` and the adapter.
        maptool = new MsgTools(context);
        new LeftTextHolder(left_bubble, maptool);
        new RightTextHolder(right_bubble, maptool);
        RelativeLayout all_bubble = $(R.id.all_bubble);
        bubbleTool = new BubbleTool();
        bubbleTool.setContent(context, all_bubble);

        nt_rl_newchatwindow_nettip = $(R.id.nt_rl_newchatwindow_nettip);
        if (GlobalUtilFactory.clientType == 2) {
            msg_loading = $(R.id.msg_loading);

            nt_iv_newchatwindow_kficon = $(R.id.nt_iv_newchatwindow_kficon);
            nt_iv_newchatwindow_kficon.setOnClickListener(this);
            nt_tv_newchatwindow_empty = $(R.id.nt_tv_newchatwindow_empty);
            nt_tv_newchatwindow_empty.setOnClickListener(this);

            nt_tv_corporation_name_big = $(R.id.nt_tv_corporation_name_big);
            nt_tv_corporation_name_small = $(R.id.nt_tv_corporation_name_small);
        } else {
            userName = $(R.id.tv_user_name);
            userStatus = $(R.id.tv_user_status);
            userAddress = $(R.id.tv_user_address);
            rl_kf_title = $(R.id.rl_kf_title);
        }


        nt_tv_chat_close = $(R.id.nt_tv_chat_close);

        custom_button = $(R.id.custom_button);

        nt_tv_chat_new_msg_hint = $(R.id.nt_tv_chat_new_msg_hint);
        nt_tv_chat_new_msg_hint.setOnClickListener(this);
        nt_iv_chat_keyback = $(R.id.nt_iv_chat_keyback);

        msg_refresh_top_hint = $(R.id.msg_refresh_top_hint);
        chatOperator = $(R.id.nt_chat_operator);
        View chat_area = $(R.id.chat_area);
        chatOperator.init(this, chat_area);
        chatOperator.setOnEditClickListener(this);

        nt_tv_chat_video_hint = $(R.id.nt_tv_chat_video_hint);


        mXNPullRecyclerView = $(R.id.pull_recyclerview);
        // A dedicated pool keeps up to 20 recycled views of view type 0 for this list.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 20);
        mXNPullRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        // Vertical and not reversed, so the newest message is at the end of the list and scrolling
        // to the bottom shows it.
        mXNPullRecyclerView.setLayoutManager(new XNLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        nt_tv_chat_close.setOnClickListener(this);
        nt_iv_chat_keyback.setOnClickListener(this);

        nt_tv_chat_video_hint.setOnClickListener(this);

        wv_bottom = $(R.id.wv_bottom);
        setCustomButton();

        // Restores the bottom snapshot saved by a previous visit. Passing caller type 10 writes
        // the same url and html back into `GlobalUtil`. Any failure, such as a null `GlobalUtil`,
        // is printed and the snapshot stays hidden.
        try {
            if (!TextUtils.isEmpty(Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).
                    snapHtml)) {
                initWV_botom(GlobalUtilFactory.getGlobalUtil().snapUrl,
                        GlobalUtilFactory.getGlobalUtil().snapHtml, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows or hides the bottom snapshot `WebView` and remembers the choice in `isShowSnap`.
     */
    public void isShowSnap(boolean isshow) {
        this.isShowSnap = isshow;
        if (isshow) {
            wv_bottom.setVisibility(View.VISIBLE);
        } else {
            wv_bottom.setVisibility(View.GONE);

        }
    }

    /**
     * Does nothing when the url is empty. Caller type 10 also stores the url and html in
     * `GlobalUtil`, which `initView` reads on the next open.
     */
    public void initWV_botom(String url, String html, int mCallerType) {
        if (!TextUtils.isEmpty(url)) {
            new NHyperMsg(wv_bottom, url, html);
            // 10：保存快照供下次进入时使用
            if (mCallerType == 10) {
                Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).snapUrl = url;
                GlobalUtilFactory.getGlobalUtil().snapHtml = html;
            }
        }
    }


    /**
     * Reads the platform's status bar height dimension and applies it to the two spacer views so
     * content starts below the translucent bar. This happens only when the resource exists and the
     * API level is above 18.
     */
    private void initStatusBarHeight() {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            View status_bar = $(R.id.status_bar);
            View status_head = $(R.id.status_head);
            status_bar.getLayoutParams().height = statusBarHeight;
            status_head.getLayoutParams().height = statusBarHeight;
        }
    }

    /**
     * Hides the input area while the configuration loading animation plays.
     */
    private void loadingConfigAnimStart() {
        chatOperator.setVisibility(View.GONE);
        mLoadingConfigAnim = createLoadingConfigAnim();
        mLoadingConfigAnim.start();
    }

    /**
     * 停止动画，并按参数显示或隐藏输入区
     *
     * @param visibility 是否显示输入区
     */
    private void loadingConfigAnimStop(boolean visibility) {
        // `createLoadingConfigAnim` returns the stored instance when one exists, so this stops the
        // animation started earlier instead of a fresh one.
        chatOperator.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mLoadingConfigAnim = createLoadingConfigAnim();
        mLoadingConfigAnim.stop();
    }

    /**
     * Builds a looping animation of seven frames at 100 ms each, 700 ms per cycle. If a frame
     * drawable is missing, `requireNonNull` throws, the remaining frames are skipped, and the
     * animation keeps the frames added before the failure.
     */
    private AnimationDrawable createLoadingConfigAnim() {
        if (mLoadingConfigAnim != null) {
            return mLoadingConfigAnim;
        }

        AnimationDrawable rocketAnimation = new AnimationDrawable();
        try {
            rocketAnimation.addFrame(Objects.requireNonNull(XNThemeManager.getDrawable(R.drawable.nt_config_loading_1)), 100);
            rocketAnimation.addFrame(Objects.requireNonNull(XNThemeManager.getDrawable(R.drawable.nt_config_loading_2)), 100);
            rocketAnimation.addFrame(Objects.requireNonNull(XNThemeManager.getDrawable(R.drawable.nt_config_loading_3)), 100);
            rocketAnimation.addFrame(Objects.requireNonNull(XNThemeManager.getDrawable(R.drawable.nt_config_loading_4)), 100);
            rocketAnimation.addFrame(Objects.requireNonNull(XNThemeManager.getDrawable(R.drawable.nt_config_loading_5)), 100);
            rocketAnimation.addFrame(Objects.requireNonNull(XNThemeManager.getDrawable(R.drawable.nt_config_loading_6)), 100);
            rocketAnimation.addFrame(Objects.requireNonNull(XNThemeManager.getDrawable(R.drawable.nt_config_loading_7)), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rocketAnimation.setOneShot(false);
        return rocketAnimation;
    }

    private void setRootColor() {
    }

    /**
     * Forwards a bottom navigation button's text and url to the input area once it exists.
     */
    public void vOnNotifyRreshButtomHyperMedia(String buttontext, String url) {
        if (chatOperator != null) {
            chatOperator.setNavigationbar(buttontext, url);
        }
    }

    private void initData() {
        NSDKMsgUtils.getInstance().getConversationManager();

        kf_name = getResources().getString(R.string.xn_sdk_kefuname);
        // Covers the case where `initPresenter` did not build a presenter before this point.
        if (mPresenter == null) {
            initPresenter();
        }
        mPresenter.setBubbleTool(bubbleTool);
        confirm = getResources().getString(R.string.xn_btn_yes);
        cancel = getResources().getString(R.string.xn_btn_no);

        XNEmotion.getInstance().initEmotionFunction(context);


        // Dragging the list closes the input panels and posts the voice-recognition message, so an
        // open keyboard or recorder does not stay over the scrolled list.
        mXNPullRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    chatOperator.onOutClick();
                    ObserverTools.getInstance(ObMsgBean.CHAT_VOICE_RECO).setMsg(ObMsgBean.CHAT_VOICE_RECO);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mXNPullRecyclerView.getRecyclerView().getLayoutManager();
                // Until the first touch (see `dispatchTouchEvent`), every scroll callback re-pins
                // the list to the bottom, so late-loading items do not leave the view mid-list.
                if (!globalUtil.initListFinish) {
                    pullListBottom();
                }
                String newMsgId = NSDKMsgUtils.getInstance().getConversationManager().newMsgId;
                // Once the unread message's row is on screen, the hint hides and the unread marker
                // is cleared. For example, with the new message at position 30, a last visible
                // position of 31 clears it.
                if (newMsgId != null && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemPosition(newMsgId)) {
                    nt_tv_chat_new_msg_hint.setVisibility(View.GONE);
                    NSDKMsgUtils.getInstance().getConversationManager().setUnReadNewMsg(null, null);
                }
            }
        });

        // The adapter gets the list and both overlay bubbles before it is attached, and the bubble
        // tool after.
        mAdapter = new ChatRecyclerAdapter(ChatActivity.this);
        mAdapter.setXNPullRecyclerView(mXNPullRecyclerView);
        mAdapter.setLeftBubble(left_bubble);
        mAdapter.setRightBubble(right_bubble);
        mXNPullRecyclerView.setAdapter(mAdapter);
        mAdapter.setBubbleTool(bubbleTool);

        if (mAdapter.getItemCount() != 0) {
            pullListBottom();
        }

        // Pulling down triggers `onRefresh`, which loads older messages.
        mXNPullRecyclerView.setOnPullListener(this); // 下拉刷新，即获得历史纪录
        this.mOnPullShowViewListener = new ImplOnPullShowViewListener(mXNPullRecyclerView);
        mXNPullRecyclerView.setOnPullShowViewListener(mOnPullShowViewListener);
        // Any touch on the list closes the input panels as well.
        mXNPullRecyclerView.setOnTouchRecycleListener(new XNPullRecyclerView.OnTouchRecycleListener() {
            @Override
            public void onTouchRecycleDown() {
                chatOperator.onOutClick();
            }
        });
        // Visitor clients (type 2) pass goods and template ids to the presenter; agent clients
        // (type 1) read the visitor from the launch bundle.
        if (GlobalUtilFactory.clientType == 2) {
            initSDKData();
        } else if (GlobalUtilFactory.clientType == 1) {
            initAppData();
        }
        // Uses the same "evaluate" key that `vOnNotifyEvaluatedResult` passes to `sendSystemMsg`.
        NSDKMsgUtils.getInstance().removeSameMsg("evaluate");

        // These registrations deliver adapter and avatar messages to `onNext`; `onDestroy` deletes
        // the observers of both channels.
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).addXNObserver(this, this);
        ObserverTools.getInstance(ObMsgBean.CHAT_AVATAR).addXNObserver(this, this);
    }

    /**
     * Reads the visitor details from the "waiter" bundle into `GlobalUtil` and the header, then
     * loads history. History is loaded under the conversation id cut at its last underscore; for
     * example "abc_def_1" loads "abc_def". Nothing happens when the bundle is absent.
     */
    private void initAppData() {
        if (GlobalUtilFactory.clientType == 1) {
            Bundle bundle = getIntent().getBundleExtra("waiter");
            if (bundle != null) {
                String kf_name = bundle.getString("userName");
                this.kf_name = kf_name;
                String uid = bundle.getString("userId");
                int chatstatus = bundle.getInt("chatstatus");
                this.chatstatus = chatstatus;
                String converId = bundle.getString("converId");
                int userIcon = bundle.getInt("userIcon");
                this.source = bundle.getString("source");
                String address = bundle.getString("address");
                String waiterIconUrl = bundle.getString("waiterIcon");
                globalUtil.converId = converId;
                globalUtil.toUser = uid;
                globalUtil.vistorIcon = userIcon;
                globalUtil.waiterIcon4KF = waiterIconUrl;
                setUserInfo4KF(kf_name, chatstatus, address);

                String converId2Display = converId.substring(0, converId.lastIndexOf("_"));
                if (chatOperator != null) {
                    chatOperator.updateConfig();
                    chatOperator.refreshRobotStatus();
                }

                mPresenter.loadHistroyMsg(converId2Display);
            }
        }
    }

    /**
     * Each header field is set only when its view was found, which happens only in the agent
     * layout branch of `initView`. An empty address shows a fixed placeholder label.
     */
    private void setUserInfo4KF(String kf_name, int chatstatus, String address) {
        if (userName != null) {
            userName.setText(kf_name);
        }
        if (userStatus != null) {
            if (1 == chatstatus) {
                userStatus.setText("在线");
            } else if (2 == chatstatus) {
                userStatus.setText("关闭");
            } else {
                userStatus.setText("离开");
            }
            userName.setText(kf_name);
        }
        if (userAddress != null) {
            if (TextUtils.isEmpty(address)) {
                userAddress.setText("未知地域");
            } else {
                userAddress.setText(address);
            }
        }
    }

    /**
     * Same status-to-label mapping as `setUserInfo4KF`, without the null check; used by
     * `vOnNotifyVistorStatus`.
     */
    private void setUserInfo4KFStatus(int chatstatus) {
        if (1 == chatstatus) {
            userStatus.setText("在线");
        } else if (2 == chatstatus) {//关闭
            userStatus.setText("关闭");
        } else {
            userStatus.setText("离开");
        }
    }

    /**
     * The goods id goes to the conversation manager and the builder, with failures from the first
     * step only printed. This activity registers as the close-notification target, which
     * `onDestroy` clears.
     */
    private void initSDKData() {
        try {
            NSDKMsgUtils.getInstance().getConversationManager().goodsId = goodsId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        NSDKMsgUtils.getInstance().setOnNotifyCloseChatActivity(this);
        NLogger.t("聊窗设置").i("创建会话 templateId = " + templateId + ";  GOODS_ID = " + goodsId);
        builder.setGoodsID(goodsId);
        builder.setTemplateID(templateId);
        mPresenter.setBuilder(builder);
    }

    /**
     * The item animator is removed so a full data reload redraws without change animations.
     */
    public void refreshList() {
        mXNPullRecyclerView.getRecyclerView().setItemAnimator(null);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Drops the stored context before closing.
     */
    public void closeWindow() {
        mContext = null;
        closeChatWindow();
    }

    /**
     * Opens the evaluation screen with type 2 under request code 1000. `onActivityResult` only
     * calls the base class, so the result is not read here.
     */
    public void goValuation() {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("evatype", 2);
        this.startActivityForResult(intent, 1000);
    }

    /**
     * Stops any voice playback and marks the window closed in the conversation manager before
     * finishing, so other code sees the window as closed right away.
     */
    public void closeChatWindow() {
        if (mAdapter != null) {
            mAdapter.stopVoice();
        }
        NSDKMsgUtils.getInstance().getConversationManager().chatWindowOpen = false;
        finish();
    }


    /**
     * 设置客服显示信息
     * 两个地方显示 客服名称
     * 客服上线，下线通知
     *
     * @param kfName
     */
    public void setKeFuInfo(String kfName) {
        // The name "more" switches to the multi-agent label and icon. A different name replaces
        // the stored one, and the same name changes nothing. In all non-empty cases the header
        // icon is refreshed. An empty name falls back to the default label without refreshing the
        // icon. The result is always written to the detail view and to the manager's `waitername`.
        if (!TextUtils.isEmpty(kfName)) {

            if ("more".equals(kfName)) {
                isMoreTalk = true;
                this.kf_name = getResources().getString(R.string.xn_chatpage_kfname_more);
                nt_tv_newchatwindow_kfname_detail.setText(this.kf_name);

            } else if (!this.kf_name.equals(kfName)) {
                isMoreTalk = false;
                this.kf_name = kfName;
            }
            setHeadColor();
        } else {
            this.kf_name = getResources().getString(R.string.xn_chatpage_kfname);
        }
        nt_tv_newchatwindow_kfname_detail.setText(this.kf_name);
        if (GlobalUtilFactory.getGlobalUtil() != null) {
            nt_tv_newchatwindow_kfsign_detail.setText(NSDKMsgUtils.getInstance().getConversationManager().
                    waiterSignature);
        }
        NSDKMsgUtils.getInstance().getConversationManager().waitername = this.kf_name;
    }

    /**
     * The cached thumbnail path is `picthumbdir` plus the MD5 of the portrait url plus ".jpg".
     * `nt_cust_serv` serves as both the loading and the failure image.
     */
    private void loadWaiterportrait(ImageView imageiew) {
        NConversationManager cManager = NSDKMsgUtils.getInstance().getConversationManager();
        ImageShow.getInstance(this).DisplayImage(1,
                globalUtil.picthumbdir +
                        MD5Util.encode(cManager.waiterIconUrl) + ".jpg",
                cManager.waiterIconUrl, imageiew, null,
                R.drawable.nt_cust_serv, R.drawable.nt_cust_serv, true, null);
    }

    /**
     * Collects the visitor id, source, name, conversation id and status for the caller. A
     * `JSONException` is printed and the object is returned with whatever fields were put before
     * it.
     */
    public JSONObject getCloseChatWindowJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("userid", globalUtil.toUser);
            obj.put("source", source);
            obj.put("username", kf_name);
            obj.put("converid", globalUtil.converId);
            obj.put("chatstatus", chatstatus);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }


    /**
     * The first back press only closes an open input panel. With the panel closed, the presenter
     * decides what back means, using the agent name and the unsent draft text.
     */
    private void backFunction() {
        if (!chatOperator.isHide()) {
            chatOperator.hide();
            return;
        }
        mPresenter.backKeyFunc(kf_name,chatOperator.getTextFromEdit());
    }

    /**
     * Toggles the agent detail panel. Calls within 200 ms of the last accepted one are ignored:
     * taps at 1000 ms and 1150 ms accept only the first. Showing makes the panel visible at once
     * and fades it in. Hiding leaves the views visible so the fade can run, and `onAnimationEnd`
     * hides them afterwards.
     */
    private void showtKeFuInfo(boolean isShowtKeFuInfo) {
        long millis = System.currentTimeMillis();
        if (millis - kfInfoTime > 200) { // 200 为动画执行时间
            this.isShowtKeFuInfo = isShowtKeFuInfo;
            kfInfoTime = millis;
            if (isShowtKeFuInfo) {
                nt_iv_newchatwindow_kficon.setVisibility(View.GONE);
                nt_chat_kef_detail.setVisibility(View.VISIBLE);
                nt_tv_newchatwindow_empty.setVisibility(View.VISIBLE);

                msg_loading.setVisibility(View.GONE);
            } else {
                nt_iv_newchatwindow_kficon.setVisibility(View.VISIBLE);
            }
            if (isHideExitButton) {
                nt_tv_chat_close.setVisibility(View.GONE);
            } else {
                nt_tv_chat_close.setVisibility(isShowtKeFuInfo ? View.GONE : View.VISIBLE);
            }
            custom_button.setVisibility(isShowtKeFuInfo ? View.GONE : View.VISIBLE);
            // `notifySettingsInfo` writes the company name into only one of the two views, so the
            // view that has text is the one to show.
            TextView textView = nt_tv_corporation_name_big.getText().toString().isEmpty() ? nt_tv_corporation_name_small : nt_tv_corporation_name_big;
            textView.setVisibility(isShowtKeFuInfo ? View.VISIBLE : View.GONE);

            getTranslationYA().start();
            getAlphaA().start();
            getAlphaA2().start();
            getAlphaA3().start();
        }

    }


    /**
     * Rotates the loading icon 0 to 360 degrees in 700 ms, repeated 45 more times, about 32.2 s in
     * total. When it ends by itself with the flag still set, the message status is refreshed.
     * `cancel()` also reaches `onAnimationEnd`, but the flag was cleared first, so a cancel only
     * hides the icon.
     */
    private void msgLoadingAnimation(boolean isShowLoadingAnim) {
        this.isShowLoadingAnim = isShowLoadingAnim;
        if (loadingAimator == null) {
            loadingAimator = ObjectAnimator.ofFloat(msg_loading, "rotation", 0.0f, 360.0f);
            loadingAimator.setInterpolator(new LinearInterpolator());
            loadingAimator.setRepeatMode(ValueAnimator.RESTART);
            loadingAimator.setRepeatCount(45);
            loadingAimator.setDuration(700);
            animationList.add(loadingAimator);
            loadingAimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    msg_loading.setVisibility(View.GONE);
                    if (ChatActivity.this.isShowLoadingAnim) {
                        NSDKMsgUtils.getInstance().changeMsgStatus();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

            });
        }
        if (isShowLoadingAnim) {
            if (!loadingAimator.isRunning()) {
                loadingAimator.start();
            }
        } else {
            loadingAimator.cancel();
        }
    }

    /**
     * Show and hide animators are built once and reused. Only the hide animator has this activity
     * as its listener, so only hiding triggers the cleanup in `onAnimationEnd`.
     */
    private ObjectAnimator getAlphaA() {
        if (animatorAS == null) {
            animatorAS = ObjectAnimator.ofFloat(nt_tv_newchatwindow_empty, "alpha", 0, 1).setDuration(200);
            animationList.add(animatorAS);
        }
        if (animatorAH == null) {
            animatorAH = ObjectAnimator.ofFloat(nt_tv_newchatwindow_empty, "alpha", 1, 0).setDuration(200);
            animatorAH.addListener(this);
            animationList.add(animatorAH);
        }
        return isShowtKeFuInfo ? animatorAS : animatorAH;
    }

    /**
     * Same pattern as `getAlphaA`, applied to the detail panel.
     */
    private ObjectAnimator getAlphaA2() {
        if (animatorAS2 == null) {
            animatorAS2 = ObjectAnimator.ofFloat(nt_chat_kef_detail, "alpha", 0, 1).setDuration(200);
            animationList.add(animatorAS2);
        }
        if (animatorAH2 == null) {
            animatorAH2 = ObjectAnimator.ofFloat(nt_chat_kef_detail, "alpha", 1, 0).setDuration(200);
            animatorAH2.addListener(this);
            animationList.add(animatorAH2);
        }
        return isShowtKeFuInfo ? animatorAS2 : animatorAH2;
    }

    /**
     * The selection is reversed here: the small agent icon fades out while the detail panel is
     * shown and fades in when it closes.
     */
    private ObjectAnimator getAlphaA3() {
        if (animatorAS3 == null) {
            animatorAS3 = ObjectAnimator.ofFloat(nt_iv_newchatwindow_kficon, "alpha", 0, 1).setDuration(200);
            animationList.add(animatorAS3);
        }
        if (animatorAH3 == null) {
            animatorAH3 = ObjectAnimator.ofFloat(nt_iv_newchatwindow_kficon, "alpha", 1, 0).setDuration(200);
            animatorAH3.addListener(this);
            animationList.add(animatorAH3);
        }
        return isShowtKeFuInfo ? animatorAH3 : animatorAS3;
    }

    /**
     * The height animators grow the panel from 0 to its height, or shrink it back. The height is
     * read when each animator is first built; a panel height of 0 at that moment makes both
     * animators run 0 to 0.
     */
    private ValueAnimator getTranslationYA() {
        if (animatorTYS == null) {
            animatorTYS = ValueAnimator.ofInt(0, nt_chat_kef_detail.getHeight());
            animatorTYS.setDuration(200);
            animatorTYS.addUpdateListener(this);
            animationList.add(animatorTYS);
        }
        if (animatorTYH == null) {
            animatorTYH = ValueAnimator.ofInt(nt_chat_kef_detail.getHeight(), 0);
            animatorTYH.setDuration(200);
            animatorTYH.addUpdateListener(this);
            animatorTYH.addListener(this);
            animationList.add(animatorTYH);
        }
        return isShowtKeFuInfo ? animatorTYS : animatorTYH;
    }

    @Override
    public void onAnimationStart(Animator animator) {


    }

    /**
     * Runs for each hide animator that ends, so up to four times per close, and each run makes the
     * same changes. It also restores the loading icon if the spinner is still running. The
     * `isShowtKeFuInfo` check skips cleanup if the panel was reopened before the fade finished.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if (!isShowtKeFuInfo) {
            if (loadingAimator != null && loadingAimator.isRunning()) {
                msg_loading.setVisibility(View.VISIBLE);
            }
            nt_tv_newchatwindow_empty.setVisibility(View.GONE);
            nt_chat_kef_detail.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * Shared by both height animators; each frame sets the panel's layout height to the animated
     * value and requests a new layout.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator val) {
        nt_chat_kef_detail.getLayoutParams().height = (Integer) val.getAnimatedValue();

        nt_chat_kef_detail.requestLayout();
    }

    /**
     * Dispatches by view id. The close button asks for confirmation and also notifies an external
     * close listener if one is set. The keyback icon first closes an open detail panel and
     * otherwise acts as back. The large portrait opens the picture viewer with a ".png" cache path
     * keyed by the MD5 of the url. The new-message hint jumps to the unread message.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.nt_tv_chat_close) {
            String message = getResources().getString(R.string.xn_sdk_closeconver);
            String confirm = getResources().getString(R.string.xn_confirm);
            String cancel = getResources().getString(R.string.xn_cancel);
            XNGeneralDialog generalDialog = new XNGeneralDialog(context, R.style.XNDialog);
            generalDialog.builder(generalDialog, message, confirm, cancel,
                    closeThisConversation).show();
            if (NSDKMsgUtils.getInstance()._closeBtnClickListener != null) {
                NSDKMsgUtils.getInstance()._closeBtnClickListener.OnCloseBtnClick();
            }
        } else if (id == R.id.iv_chat_keyback) {
            backFunction();
        } else if (id == R.id.nt_iv_newchatwindow_kficon) {
            showtKeFuInfo(true);
        } else if (id == R.id.nt_iv_chat_keyback) {
            if (nt_chat_kef_detail.isShown()) {
                showtKeFuInfo(false);
            } else {
                backFunction();
            }
        } else if (id == R.id.nt_tv_newchatwindow_empty) {
            showtKeFuInfo(false);
        } else if (id == R.id.nt_iv_newchatwindow_kficon_detail) {
            // 查看大图
            String waiterIconUrl = NSDKMsgUtils.getInstance().getConversationManager().waiterIconUrl;
            if (!TextUtils.isEmpty(waiterIconUrl)) {
                Intent intent = new Intent(context, ShowPictureActivity.class);
                intent.putExtra("pictureextension", "png");
                intent.putExtra("picName", MD5Util.encode(waiterIconUrl));
                intent.putExtra("picturesource", waiterIconUrl);
                intent.putExtra("picturelocal", globalUtil.picthumbdir + MD5Util.encode(waiterIconUrl) + ".png");
                context.startActivity(intent);
            }
        } else if (id == R.id.nt_tv_chat_new_msg_hint) {
            nt_tv_chat_new_msg_hint.setVisibility(View.GONE);
            pullListBottom(NSDKMsgUtils.getInstance().getConversationManager().newMsgId);
        } else if (id == R.id.nt_tv_chat_video_hint) {
            ChatVideoActivity.startActivity(ChatActivity.this);
        }
    }


    /**
     * `globalUtil.netStatus` mirrors the code passed to `updateNetStatus`: 1 for wifi, 2 for
     * mobile, 0 for none.
     */
    @Override
    public void onWIFI() {
        updateNetStatus(1);
        globalUtil.netStatus = 1;
    }

    @Override
    public void onMOBILE() {
        updateNetStatus(2);
        globalUtil.netStatus = 2;
    }

    @Override
    public void onERROR() {
        // Losing the network also posts the voice-recognition message so recording state is
        // updated.
        hasConnected = false;
        updateNetStatus(0);
        globalUtil.netStatus = 0;
        //网络变化，更新在线录音状态
        ObserverTools.getInstance(ObMsgBean.CHAT_VOICE_RECO).setMsg(ObMsgBean.CHAT_VOICE_RECO);
    }

    /**
     * 0:无网络
     * 1:wifi
     * 2:流量
     *
     * @param status
     */
    private void updateNetStatus(int status) {
        // For example, `onERROR` sets the flag to 1 and shows the tip. The next `onWIFI` hides the
        // tip, reloads the configuration and resets the flag, and a second `onWIFI` after that
        // reloads nothing.
        if (status == 0) {
            netFlag = 1;
            nt_rl_newchatwindow_nettip.setVisibility(View.VISIBLE);
            NBusinessConditionQuerier.setNetInvalidTime(System.currentTimeMillis());
        } else {
            nt_rl_newchatwindow_nettip.setVisibility(View.GONE);
            if (1 == netFlag) {
                mPresenter.getConfig();
                netFlag = -1;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request code 1007 needs one granted permission and opens video capture without recording
     * support; 1008 needs two and opens it with support. The logging reads the first entry of each
     * array, so an empty result array, which Android delivers when a request is interrupted,
     * throws. The catch prints it and nothing starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 1007) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, RecordVideoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isSupportRecord", false);
                    startActivity(intent);
                }
            } else if (requestCode == 1008) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, RecordVideoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isSupportRecord", true);
                    startActivity(intent);
                }
            }
            NLogger.i("请求权限，requestCode=" + requestCode + ";permissions=" + permissions[0] + ";permissions.length=" + permissions.length + ";grantResults=" + grantResults[0] + ";=" + grantResults.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen reloads both portraits in case the agent's picture
        // changed or its cache was missing.
        inChat = true;
        if (!TextUtils.isEmpty(NSDKMsgUtils.getInstance().getConversationManager().waiterIconUrl)) {
            loadWaiterportrait(nt_iv_newchatwindow_kficon);
            loadWaiterportrait(nt_iv_newchatwindow_kficon_detail);
        }
    }

    /**
     * The queue dialog uses the yes/no labels loaded in `initData`, unlike the close dialog in
     * `onClick`.
     */
    public void showGiveUpQueneTip() {
        String title = getResources().getString(R.string.xn_cancel_queue);
        XNGeneralDialog generalDialog = new XNGeneralDialog(context, R.style.XNDialog);
        generalDialog.builder(generalDialog, title, confirm, cancel,
                queueDialogListener).show();
    }

    /**
     * Always posted to the UI thread. With more history it shows the "pull for more" text.
     * Without, it shows the "no more" text and tells the pull header nothing remains. The tip
     * slides 40 dp down over 500 ms and hides 2 s after the slide ends. Each call creates a new
     * animator and adds it to `animationList` for `onDestroy`.
     */
    private void loadHistoryHitAnimation(final boolean hasMoreHistoryMsg) {
        // 立刻显示UI，并进行动画执行。
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GlobalUtilFactory.getGlobalUtil() == null) return;
                int backResID;
                String tipText;
                if (hasMoreHistoryMsg) {
                    tipText = getResources().getString(R.string.xn_down_more_history);
                    backResID = R.drawable.nt_img_down_history;
                } else {
                    tipText = getResources().getString(R.string.xn_no_more_history);
                    backResID = R.drawable.nt_img_message_history;
                    mOnPullShowViewListener.setHasMoreStatus(true, false);
                }
                msg_refresh_top_hint.setText(tipText);
                msg_refresh_top_hint.setVisibility(View.VISIBLE);

                ObjectAnimator ba = ObjectAnimator.ofFloat(msg_refresh_top_hint, "translationY", 0f,
                        XNUIUtils.dip2px(getApplicationContext(), 40));
                ba.setDuration(500);
                ba.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        msg_refresh_top_hint.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                msg_refresh_top_hint.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                ba.start();
                animationList.add(ba);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Set before loading so that `vOnNotifyFreshListview` does not jump to the bottom when
        // this refresh's data arrives.
        isRefreshing = true;
        boolean hasMore = false;
        try {
            // Captures the item count and the number of visible rows, minus one, before older
            // messages are prepended; `showChatContent` uses both to restore the position.
            lastDisplayNum = mAdapter.getItemCount();
            lastDisplayNumDiff = mXNPullRecyclerView.getmLayoutManager().findLastVisibleItemPosition() - mXNPullRecyclerView.getmLayoutManager().findFirstVisibleItemPosition();
            // The true flag is passed at most once, on the first refresh and only when
            // `isManualLoading` is set. Any exception is swallowed, leaving `hasMore` false, so
            // the user sees the "no more history" tip.
            if (isFirstRefresh && isManualLoading) {
                hasMore = NSDKMsgUtils.getInstance().showHistoryMsgForDb(HYPERCOUNT, true);
                isFirstRefresh = false;
            } else {
                hasMore = NSDKMsgUtils.getInstance().showHistoryMsgForDb(HYPERCOUNT, false);
            }
        } catch (Exception e) {
        }
        NLogger.i("显示分割线", "zhixing shuaxing  = " + hasMore + "   " + hasMore);
        final boolean hasMoreHistoryMsg = hasMore;
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (mXNPullRecyclerView != null) {
                        // Position restore and `refreshFinish` sit in `finally`, so the pull
                        // header is released even if updating the hint fails.
                        chatOperator.onOutClick();
                        mOnPullShowViewListener.setHasMoreStatus(true, hasMoreHistoryMsg);
                        if (!hasMoreHistoryMsg) {
                            loadHistoryHitAnimation(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //无论是否在最底部，都定位到原来的位置
                    showMsgNumCount++;
                    showChatContent(showMsgNumCount, false);
                    mXNPullRecyclerView.refreshFinish();
                }
            }
        });
    }

    /**
     * With `isBottom` it jumps to the newest message. Otherwise it scrolls so the rows visible
     * before the refresh stay in view. For example, 30 items before and 50 after gives index 20;
     * with a visible span difference of 7 it scrolls to 26, bringing rows 20 to 26, the old rows,
     * into view. When nothing was added, the list stays put.
     */
    private void showChatContent(int selectMsgNum, Boolean isBottom) {
        try {
            if (mAdapter == null || mXNPullRecyclerView == null) {
                return;
            }
            //如果是下拉到底部刷新，就刷到最新的消息位置
            if (isBottom) {
                pullListBottom();
            } else {
                NLogger.i("recyclerView刷新 mAdapter.getItemCount(): " + mAdapter.getItemCount()
                        + ";lastDisplayNum=" + lastDisplayNum + ";selectmsgnum=" + selectMsgNum);
                // 只要有新的数据来源，就可以进行跳转。
                int index = mAdapter.getItemCount() - lastDisplayNum;
                if (index > 0) {
                    mXNPullRecyclerView.getRecyclerView().scrollToPosition((index) + lastDisplayNumDiff - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped while the new-message hint is visible so the user's reading position is not lost.
     * The large 30000-pixel offset is clamped by `RecyclerView` at the end of the content.
     */
    private void pullListBottom() {
        if (nt_tv_chat_new_msg_hint.getVisibility() == View.VISIBLE) return;
        mXNPullRecyclerView.getRecyclerView().scrollBy(0, 30000);
    }

    /**
     * Jumps only to positions above 0 and clears the unread marker only when it actually jumps;
     * otherwise the marker stays for a later attempt.
     */
    private void pullListBottom(String newMsgId) {
        int position = mAdapter.getItemPosition(newMsgId);
        NLogger.t("recyclerView刷新").i("刷新的角标是" + position);
        if (position > 0) {
            mXNPullRecyclerView.getRecyclerView().scrollToPosition(position);
            NSDKMsgUtils.getInstance().getConversationManager().setUnReadNewMsg(null, null);
        }
    }


    @Override
    protected void onResume() {
        // The detail stub is inflated before anything else in resume, since later header updates
        // write into its views.
        initStubResume();
        NConversationManager conversationManager = NSDKMsgUtils.getInstance().getConversationManager();
        if (conversationManager != null){
            conversationManager.chatWindowOpen = true;
        }
        super.onResume();

        try {
            // Opening the window resets the unread count. Each registered unread listener then
            // gets a zero-count update keyed by template id when `hasBeenListType` is 0, and by
            // waiter id otherwise. If the conversation manager is null, `requireNonNull` throws
            // here and the rest of the resume work is skipped.
            Objects.requireNonNull(conversationManager).unReadMsgNum = 0;
            if (NSDKMsgUtils.getInstance().unreadMsgListenersList.size() != 0) {
                NSDKMsgUtils.getInstance().clearUnreadMsgMap();
                // True only when a platform id is set, the list type is 0 and the template id
                // contains that platform id. For example, platform "p1" with template "p1_t" gives
                // true.
                boolean isMatchPlatform = !TextUtils.isEmpty(GlobalUtilFactory.platformId) &&
                        GlobalUtilFactory.hasBeenListType == 0 &&
                        globalUtil.templateId.contains(GlobalUtilFactory.platformId);
                for (OnUnreadNMsgListener next : NSDKMsgUtils.getInstance().unreadMsgListenersList) {
                    next.onUnReadNMsg(GlobalUtilFactory.hasBeenListType == 0 ? globalUtil.templateId : conversationManager.waiterId,
                            "", "", "", "", "", 0, 0, isMatchPlatform);
                }
            }
            if (NSDKMsgUtils.getInstance()._OnUnreadmsgListener != null) {
                NSDKMsgUtils.getInstance().clearUnreadMsgMap();
                boolean isMatchPlatform = !TextUtils.isEmpty(GlobalUtilFactory.platformId) &&
                        GlobalUtilFactory.hasBeenListType == 0 &&
                        globalUtil.templateId.contains(GlobalUtilFactory.platformId);
                NSDKMsgUtils.getInstance()._OnUnreadmsgListener.onUnReadMsg(GlobalUtilFactory.hasBeenListType == 0 ? globalUtil.templateId : conversationManager.waiterId,
                        "", "", 0, 0, isMatchPlatform);
            }
            // Re-reads connectivity directly so the offline tip is correct without waiting for the
            // next network callback. It does not touch `netFlag`.
            resumeNetStatus();

            clearNotifyMsg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Agent clients have no such header, so they return early. Otherwise the icon is chosen as
     * follows: the multi-agent icon in multi-agent mode; the default agent icon when there is no
     * portrait url and waiter type is 3; the downloaded portrait when a url exists; and the
     * generic icon in every other case.
     */
    private void setHeadColor() {
        if (GlobalUtilFactory.clientType == 1) {
            return;
        }
        NConversationManager iConversationManager = NSDKMsgUtils.getInstance().getConversationManager();
        if (isMoreTalk) {
            nt_iv_newchatwindow_kficon.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_newchatwindow_waiters_icon));
            nt_iv_newchatwindow_kficon_detail.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_newchatwindow_waiters_icon));
        } else {
            if (TextUtils.isEmpty(iConversationManager.waiterIconUrl) && iConversationManager.waiterType == 3) {
                nt_iv_newchatwindow_kficon.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_icon_defualt_kef));
                nt_iv_newchatwindow_kficon_detail.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_icon_defualt_kef));
            } else if (!TextUtils.isEmpty(iConversationManager.waiterIconUrl)) {
                loadWaiterportrait(nt_iv_newchatwindow_kficon);
                loadWaiterportrait(nt_iv_newchatwindow_kficon_detail);
            } else {
                nt_iv_newchatwindow_kficon.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_cust_serv));
                nt_iv_newchatwindow_kficon_detail.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_cust_serv));
            }
        }
    }

    /*
       清除通知栏的消息
     */
    private void clearNotifyMsg() {
        // `cancelAll` removes every notification this app has posted, not only chat ones.
        NotificationManager mNotificationManager = (NotificationManager) GlobalUtilFactory.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
    }


    private void resumeNetStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            nt_rl_newchatwindow_nettip.setVisibility(activeNetInfo != null && activeNetInfo.isConnected() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Everything here depends on the presenter existing. The last message is saved, voice
        // recognition is signalled, and the window is marked closed and not queuing, so messages
        // that arrive while paused are not counted as seen.
        if(mPresenter != null) {
            mPresenter.saveLastMsg();

            NConversationManager conversationManager = NSDKMsgUtils.getInstance().getConversationManager();
            ObserverTools.getInstance(ObMsgBean.CHAT_VOICE_RECO).setMsg(ObMsgBean.CHAT_VOICE_RECO);
            conversationManager.chatWindowOpen = false;
            conversationManager.isQueuing = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same two-step logic as the on-screen back icon and is
        // always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backFunction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Errors while marking the window closed are ignored so the input panel is still
            // hidden.
            NConversationManager conversationManager = NSDKMsgUtils.getInstance().getConversationManager();
            conversationManager.chatWindowOpen = false;
        } catch (Exception e) {
        }
        if (!chatOperator.isHide()) {
            chatOperator.hide();
        }

    }

    @Override
    protected void onDestroy() {
        // Cleanup runs inside one try block, so a failure in any step skips the steps after it;
        // `super.onDestroy` still runs because it sits outside the block.
        try {
            if (maptool != null) {
                if (maptool.menuWindow != null) {
                    maptool.menuWindow.dismiss();
                }
            }

            globalUtil.initListFinish = false;
            chatOperator.destroy();
            NSDKMsgUtils.getInstance().setOnChatVideoMsgListener(null);
            NSDKMsgUtils.getInstance().setOnNotifyCloseChatActivity(null);
            NSDKMsgUtils.getInstance().removeSameMsg("queen", "offline", "serverfailed");
            ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).deleteObservers();
            ObserverTools.getInstance(ObMsgBean.CHAT_AVATAR).deleteObservers();
            ObserverTools.getInstance(ObMsgBean.START_STT).deleteObservers();
            ObserverTools.getInstance(ObMsgBean.START_PLAY_VOICE).deleteObservers();
            ObserverTools.getInstance(ObMsgBean.CHAT_ROBOT_CHANGE).deleteObservers();
            mPresenter.destroy();
            bubbleTool.clean();
            if (animationList != null) {
                // Cancels every animator created by this screen so none keeps calling back into
                // the destroyed views.
                for (ValueAnimator animator : animationList) {
                    if (animator != null) {
                        animator.cancel();
                    }
                }

            }
            // Leaves the current conversation, refreshes message status, clears the message queue
            // and removes the IM callback, in that order.
            NSDKMsgUtils.getInstance().leaveConversation(globalUtil.converId);
            NSDKMsgUtils.getInstance().changeMsgStatus();
            NSDKMsgUtils.getInstance().clearMsgquene();
            NSDKMsgUtils.getInstance().removeIMCallback();

            Cockroach.uninstall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Replaces the adapter data. Afterwards it jumps to the bottom after 100 ms, letting the new
     * rows lay out first, except when `location` is 3 or a pull-to-refresh is in progress. Only
     * the first list update after a refresh skips the jump, because the flag is cleared here.
     */
    public void vOnNotifyFreshListview(List<NMsg> msgList, int location) {
        if (mXNPullRecyclerView == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new ChatRecyclerAdapter(this.context);
        }
        NLogger.t("UI刷新").i("loaction：%s；msglistsize：%s", location, msgList.size());
        mAdapter.setData(msgList);
        if (location != 3 && !isRefreshing) {
            mXNPullRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullListBottom();
                }
            }, 100);
        }
        if (isRefreshing) {
            isRefreshing = false;
        }

    }

    /**
     * A null message removes the last item. Otherwise the message is appended. Messages with
     * `superMsgType` 1 and messages arriving while the user is near the end scroll to the bottom.
     * Any other message with content raises the unread count while the window is open and, if the
     * hint is hidden, shows it and records the message as the unread marker.
     */
    public void vOnNotifyFreshOneItem(NMsg msg) {
        if (mXNPullRecyclerView == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new ChatRecyclerAdapter(this.context);
        }
        if (msg != null) {
            mAdapter.addData(msg);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mXNPullRecyclerView.getRecyclerView().getLayoutManager();
            if (msg.superMsgType == 1) {
                pullListBottom();
            } else if (mAdapter.getItemCount() - NEW_MSG_HINT_COUNT < layoutManager.findLastVisibleItemPosition()) {
                pullListBottom();
            } else if (msg.msgContent != null) {
                NConversationManager cManager = NSDKMsgUtils.getInstance().getConversationManager();
                if (cManager.chatWindowOpen) {
                    cManager.unReadMsgNum++;
                }
                if (nt_tv_chat_new_msg_hint.getVisibility() == View.GONE) {
                    nt_tv_chat_new_msg_hint.setVisibility(View.VISIBLE);
                    cManager.setUnReadNewMsg(msg.msgID, msg.msgTime);

                    // Inserts a "historytip" system message timestamped one unit before the new
                    // message, except when the message itself is the logo, goods info or an
                    // earlier history tip.
                    if (!msg.msgID.equals("logo") &&
                            !msg.msgID.equals("goodsinfo") &&
                            !msg.msgID.equals("historytip")) {
                        NLogger.t("UI刷新").i("新消息定位item：%s", msg.toString());
                        NSDKMsgUtils.getInstance().sendSystemMsg("historytip",
                                getString(R.string.xn_historyinfo), msg.msgTime - 1);
                    }
                }
            }

        } else {
            mAdapter.removeData(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * The hint plays only on the first call, and only when stored history exists.
     */
    public void vOnNotifyFreshHistoryMsg() { // 目前接收到消息，先提示历史纪录，下拉可以查询历史记录
        if (firstLoadHisMsg && NSDKMsgUtils.getInstance().hashHistoryMsg()) {
            loadHistoryHitAnimation(true);
        }
        firstLoadHisMsg = false;
    }

    public void vOnNotifyQueuingKFName(String kefuname) {
        // Waiter type 3 keeps its current header, and empty names are ignored.
        if (NSDKMsgUtils.getInstance().getConversationManager().waiterType == 3) {
            return;
        }
        if (!TextUtils.isEmpty(kefuname)) {
            setKeFuInfo(kefuname);
        }
    }


    /**
     * Refreshes the name, robot state and evaluation entry. Status -1 posts 1000 on the adapter
     * channel, which this activity's `onNext` turns into the loading spinner. Status 0 or 5
     * replaces a "queen" entry with an offline tip, worded by whether `leaveuseable` is 1. Status
     * 1 posts 1001, which stops the spinner, removes the listed system entries and redraws the
     * list.
     */
    public void vOnNotifyKefuStatus(String kefuname, int status) {
        NLogger.t("客服状态").i("" + status);
        setKeFuInfo(kefuname);

        NConversationManager conversationManager = NSDKMsgUtils.getInstance().getConversationManager();
        if (chatOperator != null) {
            chatOperator.refreshRobotStatus();
            chatOperator.refreshEvaluateFunction(false);
        }

        switch (status) {
            case -1:
                ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1000);
                break;
            case 0:
            case 5: {
                String offlineTip = "";

                if (conversationManager != null && conversationManager.leaveuseable == 1) {
                    offlineTip = getApplicationContext().getResources().getString(R.string.xn_kefu_offlinetoleave);
                } else {
                    offlineTip = getApplicationContext().getResources().getString(R.string.xn_kefu_offline);

                }
                NSDKMsgUtils.getInstance().removeSameMsg("queen");
                NSDKMsgUtils.getInstance().sendSystemMsg("offline", offlineTip);
            }
            break;

            case 1:
                ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1001);
                NSDKMsgUtils.getInstance().removeSameMsg("swiftToRobot", "swiftTRobotFailed", "queen", "offline", "serverfailed");
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * The presenter is asked for history only the first time, whatever conversation type later
     * calls pass.
     */
    public void loadHistoryMsgByConverType(int conversationType) {
            if (!isHistorymsgLoaded) {
                mPresenter.showHistoryMsg(conversationType);
                isHistorymsgLoaded = true;
            }

    }

    /**
     * Posts the evaluation text as an "evaluate" system message. A result of 0 enables the
     * evaluation entry again.
     */
    public void vOnNotifyEvaluatedResult(int evaluated, String evaluationMsg, long msgtime) {
        NSDKMsgUtils.getInstance().sendSystemMsg("evaluate", evaluationMsg, msgtime);
        if (chatOperator != null) {
            chatOperator.refreshEvaluateFunction(evaluated == 0);
        }
    }

    /**
     * The evaluation invite opens only while the chat window is marked open, with type 1 and
     * request code 1000.
     */
    public void vOnNotifyInviteEvaluate(String reportid) {
        NConversationManager cManager = NSDKMsgUtils.getInstance().getConversationManager();
        if (cManager != null && cManager.chatWindowOpen) {
            Intent intent = new Intent(context, EvaluationActivity.class);
            intent.putExtra("evatype", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivityForResult(intent, 1000);
        }
    }

    public void vOnNotifyOpenHyperPage(Intent it) {
        startActivity(it);
    }

    /**
     * The page slides in from the bottom, and no exit animation is set for this screen.
     */
    public void openPopHyper(Intent it) {
        startActivity(it);
        overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /**
     * Agent clients skip this. Both name views are cleared, then names shorter than 10 characters
     * go to the big view and longer ones to the small view. For example, an 8-character name goes
     * to the big view and a 12-character name to the small one. An empty name shows default
     * labels, with the big view's text size set to 27 sp.
     */
    public void notifySettingsInfo(String companyname) {
        if (GlobalUtilFactory.clientType == 1) {
            return;
        }
        if (chatOperator != null) {
            chatOperator.updateConfig();
            chatOperator.refreshRobotStatus();
        }
        nt_tv_newchatwindow_kfname_detail.setText(TextUtils.isEmpty(companyname) ? "" : companyname);
        nt_tv_corporation_name_big.setText("");
        nt_tv_corporation_name_small.setText("");
        if (!TextUtils.isEmpty(companyname)) {
            TextView textView = companyname.length() < 10 ? nt_tv_corporation_name_big : nt_tv_corporation_name_small;
            textView.setText(companyname);
            textView.setVisibility(isShowtKeFuInfo ? View.VISIBLE : View.GONE);
        } else {
            nt_tv_corporation_name_big.setTextSize(27);
            nt_tv_corporation_name_big.setText(getResources().getString(R.string.xn_company_name));
            nt_tv_newchatwindow_kfname_detail.setText(getResources().getString(R.string.xn_customer_name));
        }

    }

    /**
     * Agent clients only. The first "xx" in the message text becomes the name, and every "0" in
     * the time template becomes the remaining count. `schedule` with a single delay runs the task
     * once, one second later, so the text updates once, to `timeout` minus the tick count.
     * Reaching 0, or tapping cancel, hides the panel and sends cooperate result 3 with a different
     * system message for each case.
     */
    public void vOnShowTransferTip(String name, final int timeout, final String taskid) {
        if (GlobalUtilFactory.clientType == 1) {
            rl_transfer.setVisibility(View.VISIBLE);
            String transferMsg = tv_transfer_msg.getText().toString().replace("xx", name);
            tv_transfer_msg.setText(transferMsg);
            final String time = tv_transfer_time.getText().toString();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    count++;
                    int remain = timeout - count;
                    String remainTime = time.replace("0", String.valueOf(remain));
                    tv_transfer_time.setText(remainTime);
                    if (remain == 0) {
                        rl_transfer.setVisibility(View.GONE);
                        SDKCoreManager.getInstance().sendConversationCooperateResult(globalUtil.converId, 1, taskid, 3, "");
                        NSDKMsgUtils.getInstance().sendSystemMsg("conversationsumcance",
                                getResources().getString(R.string.xn_app_undefine));
                    }
                }
            }, 1000L);
            tv_transfer_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rl_transfer.setVisibility(View.GONE);
                    SDKCoreManager.getInstance().sendConversationCooperateResult(globalUtil.converId, 1, taskid, 3, "");
                    NSDKMsgUtils.getInstance().sendSystemMsg("conversationsumcance",
                            getResources().getString(R.string.xn_app_cancelswift));
                }
            });
        }
    }

    /**
     * Stores the visitor status and updates the header label with the same three-way mapping.
     */
    public void vOnNotifyVistorStatus(int setstatus) {
        this.chatstatus = setstatus;
        setUserInfo4KFStatus(setstatus);
    }

    @Override
    public void inputShow(boolean isShow) {
    }

    public void getConfigResult(boolean suc) {
    }

    public void setPlantView() {

    }

    /**
     * The hint shows when there is no conversation id, or when the video task id starts with it.
     * For example, conversation "c1" and task "c1_v" show it, while task "c2_v" does not.
     */
    public void showVideoHint(String info) {
        String converId = Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).converId;
        boolean hint = false;
        if (!TextUtils.isEmpty(converId)) {
            hint = GlobalUtilFactory.getGlobalUtil().videoTaskId.startsWith(converId);
        } else {
            hint = true;
        }
        if (nt_tv_chat_video_hint != null && hint) {
            if (nt_tv_chat_video_hint.getVisibility() == View.GONE) {
                nt_tv_chat_video_hint.setVisibility(View.VISIBLE);
            }
            nt_tv_chat_video_hint.setText(info);
        }
    }

    public void hideVideoHint() {
        if (nt_tv_chat_video_hint != null) {
            nt_tv_chat_video_hint.setVisibility(View.GONE);
        }
    }

    public void vSendTransferResult(int state, String message) {

    }


    @Override
    public void onLoadMore() {

    }

    /**
     * Plan 2 with a non-empty url and leave-message available opens the web page; every other case
     * opens the built-in leave-message screen. The chat window then closes in both cases.
     */
    public void vNotifyEnterLeavmsg() {
        final NConversationManager con = NSDKMsgUtils.getInstance().getConversationManager();

        if (con.leaveMsgPlan == 2 &&
                !TextUtils.isEmpty(con.leaveMsgURL) &&
                con.isAvailableLeavemsg) {

            Intent intent = new Intent(ChatActivity.this, XNExplorerActivity.class);
            intent.putExtra("urlintextmsg", con.leaveMsgURL);
            startActivity(intent);
        } else {
            startActivity(new Intent(ChatActivity.this, LeaveMsgActivity.class));
        }
        closeChatWindow();
    }

    /**
     * Observer codes: 1004 stores the send time from the first parameter. 1002 re-pins the list
     * when the last item is visible. 1003 reloads both portraits. 1006 removes the bubble for a
     * message id. 1001 and 1000 stop and start the spinner on the UI thread; 1000 is ignored while
     * the detail panel is open.
     */
    @Override
    public void onNext(int msgtype, Object... params) {
        switch (msgtype) {
            case 1004:
                sendLastTime = (long) params[0];
                break;
            case 1002:
                LinearLayoutManager layoutManager = (LinearLayoutManager) mXNPullRecyclerView.getRecyclerView().getLayoutManager();
                if (mAdapter.getItemCount() > 0 && mAdapter.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition()) {
                    pullListBottom();
                }
                break;

            case 1003:
                loadWaiterportrait(nt_iv_newchatwindow_kficon);
                loadWaiterportrait(nt_iv_newchatwindow_kficon_detail);
                break;
            case 1006:
                String msgid = (String) params[0];
                bubbleTool.removeMsg(msgid);
                break;
            case 1001: {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (msg_loading != null) {
                            msgLoadingAnimation(false);
                            msg_loading.setVisibility(View.GONE);
                        }
                    }
                });
            }
            break;
            case 1000: {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isShowtKeFuInfo && msg_loading != null) {
                            msgLoadingAnimation(true);
                            msg_loading.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            break;
            default:
                break;
        }

    }

    /**
     * Scrolls to the bottom 300 ms after the input is tapped, giving the keyboard time to resize
     * the layout first.
     */
    @Override
    public void onEditClick() {
        if (mAdapter != null) {
            mXNPullRecyclerView.postDelayed(new Runnable() {
                public void run() {
                    pullListBottom();
                }
            }, 300L);
        }
    }

    /**
     * Close requests from the message layer go through the presenter, like the queue dialog's
     * confirm.
     */
    @Override
    public void onNotifyCloseChatActivity() {
        mPresenter.closeWindow();
    }

    /**
     * Set by `onRefresh` and cleared by the next `vOnNotifyFreshListview`.
     */
    private boolean isRefreshing;
    private boolean isFirstRefresh = true; // 首次刷新

    /**
     * The first touch anywhere ends the initial phase in which scroll callbacks keep re-pinning
     * the list to the bottom; `onDestroy` resets the flag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (globalUtil != null && !globalUtil.initListFinish) {
            globalUtil.initListFinish = true;
        }
        return super.dispatchTouchEvent(ev);
    }


    //设置手机虚拟导航栏状态[设置是否显示]
    private boolean setNavigationBarShow() {
        // Makes the system navigation bar translucent; the return value is not used by `onCreate`.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return false;
    }

    /**
     * Applies only when an external button listener is registered. A non-zero image id replaces
     * the icon, the listener's click handler is attached, and the close button is hidden if the
     * listener asks for it.
     */
    private void setCustomButton() {
        if (NSDKMsgUtils.getInstance().getOnCustomButtonListener() != null) {
            OnCustomButtonListener onCustomButtonListener = NSDKMsgUtils.getInstance().getOnCustomButtonListener();
            isHideExitButton = onCustomButtonListener.isHideExitButton();

            if (onCustomButtonListener.setButtonSrc() != 0) {
                custom_button.setImageResource(onCustomButtonListener.setButtonSrc());
            }

            custom_button.setOnClickListener(onCustomButtonListener.setOnButtonClickListener());

            if (isHideExitButton) {
                nt_tv_chat_close.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs before `onCreate` and wraps the base context in the stored language. "zh_CN" becomes
     * language "zh" with country "CN", "en" becomes language only, and an empty value or any error
     * falls back to the device default.
     */
    @Override
    protected void attachBaseContext(Context base) {
        try {
            NSPHelper nspHelper = new NSPHelper("xnlanguage", context);
            String lan = nspHelper.getString("xnlanguage");
            if (lan.contains("_")) {
                locale = new Locale(lan.split("_")[0], lan.split("_")[1]);
            } else if (TextUtils.isEmpty(lan)) {
                locale = Locale.getDefault();
            } else {
                locale = new Locale(lan);
            }
            LocaleUtils.language = locale;
        } catch (Exception e) {
            locale = Locale.getDefault();
        }
        super.attachBaseContext(LocaleUtils.UpdateLanguage(base, locale));
    }

}
