/*
 * Shows one task's details from the server, either as a single page or as a strip of sub-task tabs
 * over a ViewPager, with a bottom module for applying or distributing and a share panel that can
 * render a QR-code poster. Loading starts on the first window focus change: initData posts the
 * request, Success parses it into TaskDetailsInfo, caches it per tab in tabInfoArrayList, and
 * rebuilds the pager fragments through initFragment, which also refreshes the bottom module
 * through setSend. Selecting a page copies that tab's ids into taskId and user_task_id, then
 * reuses the tab's cached details or requests them. A full-screen image viewer is layered on top,
 * and the back key closes it before leaving the screen.
 */
package com.sysaro.xianmai.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.sharesdk.onekeyshare.OneKeyShareDismissCallback;

import com.ab.http.AbRequestParams;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.task.TaskTabAdapter;
import com.sysaro.xianmai.bean.XmShareinfo;
import com.sysaro.xianmai.bean.mytask.ShareInfo;
import com.sysaro.xianmai.bean.mytask.TabInfo;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo;
import com.sysaro.xianmai.essential.EaseUI;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.BigSmallTextView;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.ImageWatcherHelper;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zalvovan.util.XmImageLoader;

public class TaskDetailActivityV44 extends BaseOfFragmentActivity {

    MyFrageStatePagerAdapter vpAdapter;// 选项卡显示效果fragment适配器
    /**
     * Backing list for vpAdapter. initFragment and clearData replace its contents and then notify
     * the adapter, whose getItemPosition returns POSITION_NONE, so every page is recreated from
     * this list.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.toolText)
    TextView toolText;
    String taskId;
    String is_subscription;
    String user_task_id;
    String is_modify;
    /**
     * Overwritten in onCreate by the intent extra, which may be null; initData sends it as
     * user_prize_id only when it is non-empty.
     */
    String brokerage_card_id = "";//折扣卡ID

    @ViewInject(R.id.image_text)
    private TextView summary;

    @ViewInject(R.id.rl_text)
    private LinearLayout rl_text;
    @ViewInject(R.id.ll_point_root)
    private LinearLayout llRoot;
    @ViewInject(R.id.v_image_watcher)
    private ImageWatcher ivImageShow;
    @ViewInject(R.id.rl_view_image_show)
    private View rl_view_image_show;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.task_desc)
    TextView task_desc;
    @BindView(R.id.taskTitle)
    TextView taskTitle;
    @BindView(R.id.shareTitle)
    TextView shareTitle;
    @BindView(R.id.shareBounty)
    BigSmallTextView shareBounty;

    @BindView(R.id.tool2)
    LinearLayout tool2;
    @BindView(R.id.tabline)
    View tabline;
    private ShareInfo shareInfo;
    private TaskDetailsInfo info;

    //顶部选项卡
    @BindView(R.id.rv_tab)
    RecyclerView rv_tab;
    TaskTabAdapter tabAdapter;
    //顶部选项卡父布局
    @BindView(R.id.rl_root)
    LinearLayout rl_root;
    //单个任务选项卡父布局
    @BindView(R.id.singleTask)
    View singleTask;
    //viewpager
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * While false, the next Success rebuilds tabInfoArrayList from the server's tab data. While
     * true, it only updates the entry for the returned task. clearData and moveFragment reset it
     * to force a rebuild.
     */
    private boolean isInitTabInfo;
    @BindView(R.id.shareImageView)
    ImageView shareImageView;

    //Module_send 模块start
    @BindView(R.id.module_send_content)
    TextView module_send_content;
    @BindView(R.id.enter_send_button)
    TextView enter_send_button;
    @BindView(R.id.module_send)
    LinearLayout module_send;
    //Module_send 模块end

    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearlayout_root_title;

    //底部提示信息
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tips)
    TextView tvTips;


    public String personalCenter_enter;

    String platform_id;
    String is_from_try;//是否从试用任务进入
    String preview;//是否为预览

    //子任务选项卡数据
    List<TaskDetailsInfo.TaskTabDataBean> tabList = new ArrayList<>();

    //存储每个子任务的详细信息
    ArrayList<TabInfo> tabInfoArrayList = new ArrayList<>();

    @ViewInject(R.id.popRoot)
    private LinearLayout popRoot;
    @ViewInject(R.id.sharePop)
    private LinearLayout sharePop;
    @BindView(R.id.iv_good_image)
    ImageView iv_good_image;
    /**
     * Share URL read when the share-image button is pressed; CreateQRCodeTask encodes it on a
     * background thread.
     */
    String QRurl;
    CreateQRCodeTask mQRCodeTask;
    int viewPosition = -1;
    /**
     * Lets onWindowFocusChanged call initData only on the first focus change, so focus regained
     * later from dialogs or other screens does not reload.
     */
    private boolean isWindowFirstFocusChanged = true;
    /**
     * Once set, later responses, including those after clearData, leave the selected page and tab
     * where they are.
     */
    private boolean isFirst = false;//是否已完成首次选项卡定位

    /**
     * Set when the QR poster overlay is shown; the next onResume consumes it instead of hiding
     * popRoot.
     */
    boolean isShowpopRoot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail_v44);
        // Both injectors run because fields carry both @ViewInject and @BindView annotations;
        // initialize uses views from each, so both must come first.
        ViewUtils.inject(this);
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        // Each extra is read as a string and is null when absent; initData sends only the
        // non-empty ones.
        taskId = getIntent().getStringExtra("id");//任务ID
        user_task_id = getIntent().getStringExtra("user_task_id");//用户任务记录ID
        is_subscription = getIntent().getStringExtra("Subscription");//任务被收藏状态
        is_modify = getIntent().getStringExtra("is_modify");//任务被修改状态

        personalCenter_enter = getIntent().getStringExtra("personalCenter_enter");

        platform_id = getIntent().getStringExtra("platform_id");//搜索平台
        is_from_try = getIntent().getStringExtra("is_from_try");//来自试用页面
        preview = getIntent().getStringExtra("preview");//预览

        brokerage_card_id = getIntent().getStringExtra("brokerage_card_id");
        // Only prepares views; the first request waits for onWindowFocusChanged.
        initialize();

        BaiDuManager.onEvent(getActivity(), "task_details", "task_details");
    }

    @Override
    public void onResume() {
        super.onResume();
        // After 100 ms the poster overlay is hidden, unless the QR task has just shown it. In that
        // case this resume only clears the flag, so the first resume after the poster appears
        // keeps it and any later one hides it.
        popRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowpopRoot) {
                    isShowpopRoot = false;
                } else {
                    popRoot.setVisibility(View.GONE);
                }
            }
        }, 100);
        StatService.onPageStart(TaskDetailActivityV44.this, getString(R.string.bd_page_task_detail));
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(TaskDetailActivityV44.this, getString(R.string.bd_page_task_detail));
    }


    /**
     * 任务倒计时
     */
    public void setTime(TaskDetailsInfo info) {
        // Turns the server's remaining seconds into an absolute end time in milliseconds on the
        // button bean. For example, 90 seconds left at time T gives T + 90000. The multiplication
        // is done in long, and nothing changes unless is_show_countdown is 1 or info or its button
        // is null.
        if (info != null) {
            TaskDetailsInfo.ButtonBean buttonBean = info.getButton();
            if (buttonBean != null) {
                int is_show_countdown = buttonBean.getIs_show_countdown();//是否显示倒计时 0否 1显示
                if (1 == is_show_countdown) {
                    long submit_surplus_time = buttonBean.getSubmit_surplus_time();//任务剩余时间-秒
                    buttonBean.setEndTime(System.currentTimeMillis() + (submit_surplus_time * 1000));
                }
            }
        }
    }


    /**
     * Rebuilds the pager pages from the cached per-tab details: one page per tab when isMulti is
     * set, otherwise a single page from the first record. It then refreshes the tab strip, the
     * pager and the bottom module.
     */
    private void initFragment(boolean isMulti) {
        fragments.clear();
        if (isMulti) {
            // Requires tabInfoArrayList to hold at least as many entries as tabList. Tabs whose
            // details have not been loaded yet pass null TaskDetailsInfo to their fragment.
            for (int i = 0; i < tabList.size(); i++) {
                TaskDetailFragment fragment = new TaskDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", tabList.get(i).getId() + "");
                TaskDetailsInfo taskDetailsInfo = tabInfoArrayList.get(i).getTaskDetailsInfo();
                setTime(taskDetailsInfo);
                bundle.putSerializable("TaskDetailsInfo", taskDetailsInfo);
                bundle.putString("is_from_try", is_from_try);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        } else {
            TaskDetailFragment fragment = new TaskDetailFragment();
            Bundle bundle = new Bundle();
            // In single mode the first record is used. When there is no tab data, Success builds
            // this record from task_id.
            TaskDetailsInfo taskDetailsInfo = tabInfoArrayList.get(0).getTaskDetailsInfo();
            setTime(taskDetailsInfo);
            bundle.putSerializable("TaskDetailsInfo", taskDetailsInfo);
            bundle.putString("is_from_try", is_from_try);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        tabAdapter.setTabInfoArrayList(tabInfoArrayList);
        tabAdapter.notifyDataSetChanged();

        String[] tags = new String[fragments.size()];
        for (int i = 0; i < fragments.size(); i++) {
            tags[i] = "i" + System.currentTimeMillis();
        }
        // Because getItemPosition returns POSITION_NONE, this notification drops every existing
        // page and recreates it from the new fragments.
        vpAdapter.notifyDataSetChanged();
        setSend();
    }

    //最底部链接模块显示
    public void setSend() {
        // Fills the bottom share card from the current info, then switches the send module on
        // send_button. A value of 0 hides it, 1 shows the apply label with plain content, and 2
        // shows the distribute label, styles the amount and hides the share button. Any other
        // value leaves the module visible with its previous text.
        if (info == null) return;
        shareBounty.setText(info.getBounty());

        shareTitle.setText(info.getTitle());
        XmImageLoader.loadCircleImage(getActivity(), shareImageView, info.getTask_img(), R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);

        TaskDetailsInfo.TaskDataBean task_data = info.getTask_data();
        if (task_data == null) return;
        //Module_send 根据info中的内容 控制显示隐藏效果
        int send_button = task_data.getSend_button();
        // Made visible first so that a GONE set while another tab was shown does not carry over.
        module_send.setVisibility(View.VISIBLE);
        if (send_button == 0) {
            module_send.setVisibility(View.GONE);
        } else if (1 == send_button) {
            enter_send_button.setText("免费申请");
            module_send_content.setText(task_data.getSend_content());
        } else if (2 == send_button) {
            enter_send_button.setText("立即分发");
            String send_content = task_data.getSend_content();
            Spannable wordtoSpan = new SpannableString(send_content);
            // For content "ab¥12元", start is 2 and end is 5. The spans cover [2, 5), which styles
            // "¥12" but not "元".
            int start = getSeat(send_content, "¥");
            int end = getSeat(send_content, "元");
            // The amount is styled only when both markers exist and "元" comes after "¥"; otherwise
            // the text is shown unstyled.
            if (-1 != start && -1 != end && end > start) {
                wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#eb8003")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpan.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            module_send_content.setText(wordtoSpan);
            tool2.setVisibility(View.INVISIBLE);//隐藏分享按钮
        }
    }

    //查找指定字符串在主字符串中最后一次出现的位置
    public int getSeat(String maxString, String findstr) {
        // Compiles findstr as a regular expression and keeps the start of each match, so it
        // returns the index of the last match, or -1 if there is none. maxString must not be null.
        // Both markers used here are single characters with no special meaning in a regex.
        StringBuilder stringBuilder = new StringBuilder(maxString);
        //  正则表达式规则
        String regEx = findstr;

        //  编译正则表达式
        Pattern pattern = Pattern.compile(regEx);

        int index = -1;

        //  指定要匹配的字符串
        Matcher matcher;


        //  此处find（）每次被调用后，会偏移到下一个匹配
        matcher = pattern.matcher(stringBuilder);
        while (matcher.find()) {//找到一个当前目标字符串
            index = matcher.start();
        }

        return index;
    }

    /**
     * popRoot starts INVISIBLE rather than GONE, so the first layout pass gives sharePop a size
     * before the delayed task in onResume hides it. The static TaskDetailFragment.thisBaodianState
     * is reset to false for this screen.
     */
    private void initialize() {
        title.setText("任务详情");
        taskTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        initTab();
        initViewPager();
        rl_view_image_show.setVisibility(View.GONE);
        ivImageShow.setVisibility(View.GONE);
        popRoot.setVisibility(View.INVISIBLE);
        TaskDetailFragment.thisBaodianState = false;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_HOME:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                // Back closes the image viewer if either of its views is showing and consumes the
                // key; the screen is left only when both are gone.
                if (rl_view_image_show.getVisibility() == View.GONE && ivImageShow.getVisibility() == View.GONE) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    rl_view_image_show.setVisibility(View.GONE);
                    ivImageShow.setVisibility(View.GONE);
                    return true;
                }
        }
        // Every key other than menu, home and back goes on to the default handling.
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Opens the full-screen viewer at position over stepImageArray. The index provider draws one
     * dot per image into llRoot and, on each page change, highlights the current dot and shows the
     * step summary with the same index.
     */
    public void imageShow(ImageWatcherHelper iwHelper, final ArrayList<Uri> stepImageArray, int position, final ArrayList<String> stepSummaryArray) {
        iwHelper.show(getActivity(), ivImageShow, stepImageArray, position, new ImageWatcher.IndexProvider() {
            private View indexView;

            @Override
            public View initialView(Context context) {
                llRoot.removeAllViews();
                rl_view_image_show.setVisibility(View.VISIBLE);
                ivImageShow.setVisibility(View.VISIBLE);
                // A blank view returned to the viewer; only its visibility is toggled, while the
                // visible dots live in llRoot.
                indexView = new View(getActivity());
                for (int i = 0; i < stepImageArray.size(); i++) {
                    View pointView = new View(context);
                    pointView.setBackgroundResource(R.drawable.bg_half_oval_gray);
                    // Each dot is an 8 dp square with a 3.5 dp margin on every side, converted to
                    // pixels for the current screen.
                    int width = OtherStatic.dip2px(context, 8);
                    int margin = OtherStatic.dip2px(context, 3.5f);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                    layoutParams.setMargins(margin, margin, margin, margin);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    pointView.setLayoutParams(layoutParams);
                    llRoot.addView(pointView);
                }
                return indexView;
            }

            @Override
            public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> mImageList) {
                // With fewer than two images the dots are not highlighted and the summary text is
                // left unchanged.
                if (mImageList == null || mImageList.size() < 2) {
                    indexView.setVisibility(View.GONE);
                    return;
                }
                indexView.setVisibility(View.VISIBLE);
                for (int i = 0; i < llRoot.getChildCount(); i++) {
                    llRoot.getChildAt(i).setBackgroundResource(i == position ? R.drawable.bg_oval_white : R.drawable.bg_oval_white_stroke);
                }

                // The summary list may be shorter than the image list; pages beyond it hide the
                // text panel.
                if (position < stepSummaryArray.size()) {
                    rl_text.setVisibility(View.VISIBLE);
                    summary.setText(stepSummaryArray.get(position));
                } else {
                    rl_text.setVisibility(View.GONE);
                }
            }
        }, new ImageWatcherHelper.ImageWatcherListener() {
            @Override
            public void onDissmiss() {
                // Only the dark backdrop is hidden here.
                rl_view_image_show.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is cleared before loading, so only the first focus change triggers initData.
        if (isWindowFirstFocusChanged) {
            isWindowFirstFocusChanged = false;
            initData();
        }
    }


    //获取单个任务详细信息
    public void initData() {
        //进度条显示
        Object[] params = new Object[1];
        // The loading popup is passed in params so that Success and Failure can dismiss it when
        // the reply arrives.
        PopupWindow dialogLoading = new MyDialog().popupProgressDialog(getActivity());
        params[0] = dialogLoading;

        MyApplication mApplication = (MyApplication) getApplicationContext();
        String url = mApplication.getURL() + getString(R.string.Task_detail);
        // Preview mode switches to the preview endpoint and shows the "预览中" label; otherwise the
        // label is hidden.
        if ("1".equals(preview)) {
            url = mApplication.getURL() + getString(R.string.Task_Preview);
            toolText.setText("预览中");
            toolText.setVisibility(View.VISIBLE);
        } else {
            toolText.setVisibility(View.GONE);
        }
        // Only the token is always sent. Each other field is added only when non-empty, and
        // brokerage_card_id and platform_id go under the server names user_prize_id and
        // search_platform.
        AbRequestParams requestParams = new AbRequestParams();
        requestParams.put("token", Account.getToken());
        if (!TextUtils.isEmpty(taskId))
            requestParams.put("id", taskId);
        if (!TextUtils.isEmpty(user_task_id))
            requestParams.put("user_task_id", user_task_id);
        if (!TextUtils.isEmpty(is_subscription))
            requestParams.put("is_subscription", is_subscription);
        if (!TextUtils.isEmpty(is_modify))
            requestParams.put("is_modify", is_modify);

        if (!TextUtils.isEmpty(brokerage_card_id))
            requestParams.put("user_prize_id", brokerage_card_id);

        if (!TextUtils.isEmpty(platform_id))
            requestParams.put("search_platform", platform_id);

        if (!TextUtils.isEmpty(is_from_try))
            requestParams.put("is_from_try", is_from_try);

        // 请求 WEB 加载数据
        getKeep(null, url, requestParams, 0, params, this);
    }

    //清空数据重新请求数据
    public void clearData(Boolean isChangeTask) {
        // Result code 1 tells the caller that something changed. The pages and tabs are then
        // emptied, and the tab cache is marked for a full rebuild by the next response.
        setResult(1);

        fragments.clear();
        tabList.clear();
        vpAdapter.notifyDataSetChanged();
        tabAdapter.notifyDataSetChanged();

        isInitTabInfo = false;
        // When the task itself changes, the old user record id is dropped so that the request goes
        // by taskId alone.
        if (isChangeTask)
            user_task_id = null;
        initData();
    }

    //切换当前的任务ID和用户任务ID
    public void reSetID(int id, String user_task_id) {
        // Only updates the ids; nothing is requested until initData or clearData runs.
        this.taskId = "" + id;
        this.user_task_id = user_task_id;
    }

    /**
     * Moves to the next sub-task and clears its cached details so that they are fetched again. The
     * tab list must not be empty.
     */
    public void moveFragment(int position) {
        isInitTabInfo = false;

        int size = tabList.size();
        int i = mViewPager.getCurrentItem() + 1;
        // With 3 tabs: from page 0, i is 1 and the pager moves there. From page 1 or 2, i is
        // clamped to 2; page 2 is then reloaded in place with its own ids.
        if (i >= size - 1) {
            i = size - 1;
        }
        tabInfoArrayList.get(i).taskDetailsInfo = null;
        // When the target is the current page, no page change event fires, so the ids are set and
        // initData is called directly. Otherwise onPageSelected finds the null details and
        // requests them.
        if (i == mViewPager.getCurrentItem()) {
            taskId = tabInfoArrayList.get(i).sub_task_id;
            user_task_id = tabInfoArrayList.get(i).user_task_id;
            initData();
        } else {
            mViewPager.setCurrentItem(i);//跳转到下一个子任务
        }
    }


    @Override
    public void Success(Message msg, int what, String results, Object[] params) {
        if (0 == what) {
            PopupWindow dialogLoading = null;
            if (params != null && params.length > 0) {
                dialogLoading = (PopupWindow) params[0];
            }
            // Dismissing is wrapped in a try, so an error while closing the popup does not stop
            // the parsing that follows.
            if (dialogLoading != null && dialogLoading.isShowing()) {
                try {
                    dialogLoading.dismiss();
                } catch (Exception e) {

                }
            }
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, results, TaskDetailsInfo.class, new GsonStatic.SimpleSucceedCallBack<TaskDetailsInfo>() {
                @Override
                public void onSuceed(final TaskDetailsInfo info) {
                    //数据为空时不处理
                    if (info == null) {
                        return;
                    }
                    TaskDetailActivityV44.this.info = info;

                    //分享参数存储
                    shareInfo = info.getShare_info();

                    // The first response rebuilds the cache with one TabInfo per server tab.
                    if (!isInitTabInfo) {
                        isInitTabInfo = true;
                        tabInfoArrayList.clear();
                        if (!info.getTask_tab_data().isEmpty()) {
                            for (int i = 0; i < info.getTask_tab_data().size(); i++) {
                                TabInfo tabInfo = new TabInfo();

                                tabInfo.sub_task_id = String.valueOf(info.getTask_tab_data().get(i).getId());
                                tabInfo.user_task_id = info.getTask_tab_data().get(i).getUser_task_id();

                                // Only the tab whose id equals the returned task's id gets these
                                // details. The others stay null until that tab is selected.
                                if (tabInfo.sub_task_id.equals(String.valueOf(info.getTask_data().getId()))) {
                                    tabInfo.taskDetailsInfo = info;
                                }

                                tabInfoArrayList.add(tabInfo);

                            }
                        } else {
                            // Without tab data, a single record is built from task_id and the
                            // task's user record id.
                            TabInfo tabInfo = new TabInfo();
                            tabInfo.sub_task_id = String.valueOf(info.getTask_id());
                            tabInfo.user_task_id = String.valueOf(info.getTask_data().getUser_task_id());
                            tabInfo.taskDetailsInfo = info;
                            tabInfoArrayList.add(tabInfo);
                        }
                    } else {
                        // Later responses only replace the cached details, and refresh the user
                        // record id, of the entry for the returned task.
                        for (int i = 0; i < tabInfoArrayList.size(); i++) {
                            TabInfo tabInfo = tabInfoArrayList.get(i);
                            if (String.valueOf(tabInfo.sub_task_id).equals(info.getTask_id())) {
                                tabInfo.sub_task_id = info.getTask_id();
                                for (int j = 0; j < info.getTask_tab_data().size(); j++) {
                                    if (String.valueOf(info.getTask_tab_data().get(j).getId()).equals(tabInfo.sub_task_id)) {
                                        tabInfo.user_task_id = info.getTask_tab_data().get(j).getUser_task_id();
                                        break;
                                    }
                                }
                                tabInfo.taskDetailsInfo = info;
                            }
                        }
                    }


                    //任务描述
                    String task_desc = info.getTask_desc();
                    if (!TextUtils.isEmpty(task_desc)) {
                        TaskDetailActivityV44.this.task_desc.setText(task_desc);
                        TaskDetailActivityV44.this.task_desc.setVisibility(View.VISIBLE);
                    } else {
                        TaskDetailActivityV44.this.task_desc.setVisibility(View.GONE);
                    }
                    //任务标题
                    taskTitle.setText(info.getTitle());

                    //底部提示
                    if (info.getMulti_task_tip().isEmpty()) {
                        llTip.setVisibility(View.GONE);
                    } else {
                        llTip.setVisibility(View.VISIBLE);
                        tvTips.setText(info.getMulti_task_tip());
                    }

                    //单个子任务
                    if (info.getTask_type() == 1) {
                        // Task type 1 hides the tab strip and shows the single-task header with
                        // one page.
                        rl_root.setVisibility(View.GONE);
                        rv_tab.setVisibility(View.GONE);
                        tabline.setVisibility(View.GONE);
                        singleTask.setVisibility(View.VISIBLE);
                        //刷新Fragment
                        initFragment(false);
                    } else if (info.getTask_type() == 2) {
                        //多个任务
                        rl_root.setVisibility(View.VISIBLE);
                        // Task type 2 shows the tab strip. Pages are rebuilt only when the server
                        // sends tab data; other types rebuild nothing.
                        rv_tab.setVisibility(View.VISIBLE);
                        singleTask.setVisibility(View.GONE);
                        tabline.setVisibility(View.VISIBLE);
                        if (!info.getTask_tab_data().isEmpty()) {
                            tabList = info.getTask_tab_data();
                            tabAdapter.setTabList(tabList);
                            //刷新Fragment
                            initFragment(true);
                        }
                    }
                    // On the first response only, the tab matching the returned task id is
                    // selected, defaulting to 0 when none matches.
                    int position = 0;
                    if (!isFirst) {
                        for (int i = 0; i < tabList.size(); i++) {
                            if (String.valueOf(info.getTask_data().getId()).equals(String.valueOf(tabList.get(i).getId()))) {
                                position = i;
                                break;
                            }
                        }
                        final int finalPosition = position;
                        tabAdapter.setSelectIndex(position);
                        // The scroll is issued now and again after 500 ms so that the strip ends
                        // on the chosen tab.
                        rv_tab.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rv_tab.smoothScrollToPosition(finalPosition);
                            }
                        }, 500);
                        rv_tab.smoothScrollToPosition(position);
                        // Changing the current item fires onPageSelected, which loads that tab if
                        // its details are not cached.
                        mViewPager.setCurrentItem(position);
                        isFirst = true;
                        vpAdapter.notifyDataSetChanged();
                    }
                    // Refreshes the tab strip with the updated cache even when no pages were
                    // rebuilt.
                    tabAdapter.setTabInfoArrayList(tabInfoArrayList);
                    tabAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(int what) {

                }

                @Override
                public void onJsonParserFail() {

                }
            });
        }
    }


    @Override
    public void Failure(Message msg, int what, Throwable e, Object[] params) {
        // Failure only closes the loading popup and leaves the screen as it was.
        PopupWindow dialogLoading = null;
        if (params != null && params.length > 0) {
            dialogLoading = (PopupWindow) params[0];
        }
        if (dialogLoading != null && dialogLoading.isShowing()) {
            try {
                dialogLoading.dismiss();
            } catch (Exception e1) {

            }
        }
    }


    private void initViewPager() {
        // Every page change goes through onPageSelected, whether it comes from a swipe, a tab
        // click or moveFragment.
        vpAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(vpAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The strip follows the pager, and the selected tab's ids become the current ids
                // used by initData.
                rv_tab.smoothScrollToPosition(position);
                tabAdapter.setTabInfoArrayList(tabInfoArrayList);
                tabAdapter.setSelectIndex(position);
                tabAdapter.notifyDataSetChanged();


                taskId = tabInfoArrayList.get(position).sub_task_id;
                user_task_id = tabInfoArrayList.get(position).user_task_id;

                // Details that are not cached are fetched from the server, and Success then
                // rebuilds the pages. Cached details are reused and only the bottom module and
                // pages are refreshed.
                if (tabInfoArrayList.get(position).getTaskDetailsInfo() == null) {
                    initData();
                } else {
                    info = tabInfoArrayList.get(position).getTaskDetailsInfo();
                    setSend();
                    vpAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    //顶部任务选项卡
    private void initTab() {
        // Sets up a horizontal tab strip that shares tabInfoArrayList with the pager. The strip
        // stays hidden until a response sets the task type.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_tab.setLayoutManager(layoutManager);
        tabAdapter = new TaskTabAdapter(getActivity());
        tabAdapter.setTabInfoArrayList(tabInfoArrayList);
        rv_tab.setAdapter(tabAdapter);

        rl_root.setVisibility(View.GONE);
        rv_tab.setVisibility(View.GONE);
        singleTask.setVisibility(View.GONE);

        tabAdapter.setOnItemListener(new TaskTabAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position) {
                // Tab clicks only move the pager; loading happens in onPageSelected.
                mViewPager.setCurrentItem(position, true);
            }
        });

    }

    /**
     * Serves pages straight from the fragments list. POSITION_NONE makes each notifyDataSetChanged
     * recreate every page, so replacing the list takes effect.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Shares the task's send_share_info and needs shareInfo, info and task_data to be present.
     * Nothing happens when send_share_info is missing.
     */
    public void goShare() {
        if (shareInfo == null || info == null || info.getTask_data() == null) {
            return;
        }
        // Single tasks are shared under their own id, and multi-tasks under the parent id
        // task_pid.
        sub_task_id = 0;
        if (info.getTask_type() == 1) {
            sub_task_id = info.getTask_data().getId();//单任务
        } else {
            sub_task_id = info.getTask_pid();//多任务
        }

        if (info == null) {
            return;
        }
        TaskDetailsInfo.TaskDataBean task_data = info.getTask_data();
        if (task_data == null) {
            return;
        }
        TaskDetailsInfo.TaskDataBean.SendShareInfo sendShareInfo = task_data.getSend_share_info();
        if (sendShareInfo != null) {
            OtherStatic.showShare(this, null, false, sendShareInfo.getShare_title(), sendShareInfo.getShare_content(), sendShareInfo.getShare_url(), sendShareInfo.getShare_img(), null, false, sub_task_id + "");
        }
    }

    /**
     * Sub-task id last used for sharing; set by both goShare and the share button branch of
     * onClick.
     */
    int sub_task_id;

    @OnClick({R.id.back, R.id.enter_send_button, R.id.tool2, R.id.tool3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // In preview mode the back button opens the issue list and closes this screen
                // instead of doing a normal back.
                if ("1".equals(preview)) {
                    startActivity(new Intent(TaskDetailActivityV44.this, TaskIssueListActivity.class));
                    finish();
                } else {
                    onBackPressed();
                }
                break;

            case R.id.enter_send_button: {
                //进入申请 企业分销

                if (info == null) return;
                TaskDetailsInfo.TaskDataBean task_data = info.getTask_data();
                if (task_data == null) return;
                // The action matches the label set in setSend: 1 opens the distribution
                // application and 2 shares.
                int send_button = task_data.getSend_button();
                if (1 == send_button) {
                    OtherStatic.goToTaskDistributeApply(getActivity());
                } else if (2 == send_button) {
                    goShare();
                }
            }
            break;
            case R.id.tool2:
                if (shareInfo == null || info == null || info.getTask_data() == null) {
                    return;
                }
                // Chooses the shared id the same way as goShare.
                sub_task_id = 0;
                if (info.getTask_type() == 1) {
                    sub_task_id = info.getTask_data().getId();//单任务
                } else {
                    sub_task_id = info.getTask_pid();//多任务
                }

                // The share panel opens only when this account check passes. It adds a "分享图片"
                // button that builds a QR poster from the share URL.
                if (Account.judgeRegister(getActivity(), 100, true)) {

                    List<OtherStatic.ItemButton> itemButtonList = new ArrayList<>();

                    OtherStatic.ItemButton itemButton = new OtherStatic.ItemButton("分享图片", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareInfo mShare_info = info.getShare_info();
                            QRurl = mShare_info.getShare_url();
                            mQRCodeTask = new CreateQRCodeTask();
                            mQRCodeTask.execute();
                        }
                    }, R.drawable.ic_share_save);
                    itemButtonList.add(itemButton);
                    //弹出分享面板
                    OtherStatic.showShare(getActivity(), null, false, shareInfo.getShare_title(), shareInfo.getShare_content(), shareInfo.getShare_url(), shareInfo.getShare_img(), null, 12, sub_task_id, false, null, itemButtonList, null, null, false, null, false);
                }
                // This event is recorded whether or not the account check passed, but not after
                // the early return above.
                BaiDuManager.onEvent(TaskDetailActivityV44.this, "share", "share");
                break;
            case R.id.tool3:
                if (info == null) return;
                // Opens the feedback URL in WebActivity when the server supplies one; the event is
                // recorded whenever info is present.
                String feedback_url = info.getFeedback_url();
                if (!TextUtils.isEmpty(feedback_url)) {
                    Intent intent1 = new Intent();
                    Bundle bundle = new Bundle();
                    intent1.setClass(getActivity(), WebActivity.class);
                    bundle.putBoolean("state", true);
                    bundle.putString("value", feedback_url);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                BaiDuManager.onEvent(TaskDetailActivityV44.this, "feedback", "feedback");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 with needRefresh set passes result 1 back and closes this screen. A
            // null data intent is ignored.
            case 1:
                if (data == null) {
                    return;
                }
                boolean needRefresh = data.getBooleanExtra("needRefresh", false);
                if (needRefresh) {
                    setResult(1);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the last generated QR bitmap so that onDestroy can recycle it.
     */
    Bitmap mBitmap = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the QR bitmap and cancels a pending QR task, so it does not go on to touch this
        // screen's views.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mQRCodeTask != null) {
            mQRCodeTask.cancel(true);
            mQRCodeTask = null;
        }
        // Clears the static poster bytes so they are not kept after this screen is destroyed.
        EaseUI.shareDataByteArray = null;
    }

    /**
     * Encodes QRurl into a 120 dp black-on-white QR code with a logo off the main thread. It then
     * shows the poster, snapshots it into bytes and opens the share view.
     */
    private class CreateQRCodeTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.qr_code_logo);
            // Returns null when the screen is finishing, and onPostExecute then shows the failure
            // toast.
            if (getActivity().isFinishing()) {
                return null;
            }
            return QRCodeEncoder.syncEncodeQRCode(QRurl, BGAQRCodeUtil.dp2px(TaskDetailActivityV44.this, 120), Color.BLACK, Color.WHITE, logo);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap means encoding failed or the screen was finishing; only a toast is
            // shown.
            if (bitmap != null) {
                if (iv_good_image != null) {
                    iv_good_image.setImageBitmap(bitmap);
                    popRoot.setVisibility(View.VISIBLE);
                    // Keeps the next onResume from hiding the poster that was just shown.
                    isShowpopRoot = true;
                    ArrayList<OtherStatic.ItemButton> itemButtonList = new ArrayList<>();
                    // sharePop must already have a non-zero size, because Bitmap.createBitmap
                    // rejects a zero width or height.
                    // popRoot was gone, so sharePop still has the size of its last layout, without
                    // the QR code just set: it is measured and laid out again at its width first.
                    sharePop.measure(View.MeasureSpec.makeMeasureSpec(sharePop.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    sharePop.layout(0, 0, sharePop.getMeasuredWidth(), sharePop.getMeasuredHeight());
                    Bitmap b = Bitmap.createBitmap(sharePop.getWidth(), sharePop.getHeight(), Bitmap.Config.ARGB_8888);
                    sharePop.draw(new Canvas(b));
                    if (b == null) return;
                    // The poster snapshot is passed to the share view through the static
                    // EaseUI.shareDataByteArray, which onDestroy clears.
                    EaseUI.shareDataByteArray = OtherStatic.Bitmap2Bytes(b);
                    XmShareinfo xmShareinfo = new XmShareinfo(3, null, null, null, null, null, null);
                    // Closing the share view hides the poster overlay again.
                    OtherStatic.showShareView(getActivity(), sharePop, false, false, new OneKeyShareDismissCallback() {
                        @Override
                        public void onDismiss() {
                            popRoot.setVisibility(View.GONE);
                        }
                    }, false, itemButtonList, xmShareinfo);
                }
                // The bitmap is kept whether or not the image view exists, so it can be recycled
                // in onDestroy.
                mBitmap = bitmap;
            } else {
                Toast.makeText(TaskDetailActivityV44.this, "生成带logo的英文二维码失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
