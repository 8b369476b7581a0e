/*
 * Builds the task hall header: it inflates its own layout, then takes data through setters for six
 * stat values, a deadline, scrolling text, two image buttons, a banner strip of at most two
 * recommend images, and a top notice. The header must sit inside a ViewGroup parent, because the
 * collapse code casts getParent() and moves that parent instead of itself. setProgress clamps a
 * scroll offset and applies it as translationY to the parent and to an optional background image.
 * It also fades in a white background on a nav view. setNavView and setBgImageView must be called
 * first for those two effects to happen.
 */
package com.sysaro.xianmai.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mob.tools.gui.RoundRectLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskHallData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.XmImageLoader;

public class TaskHallHeaderViewV5 extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Nav height in dp. getNavHight converts it to pixels and adds the status bar height, giving
     * the height the parent may collapse to.
     */
    private int navDpHight = 45;
    /**
     * Translation last applied by setProgress after clamping, always in the range [-(parent height
     * - nav height), 0].
     */
    private int curHight;
    private int progress;
    public LinearLayout ll_taskhall_header_content;
    private View ll_taskhall_info;
    private View ll_taskhall_scroll_text;
    private View ll_taskhall_header_banner;
    private View ll_taskhall_header_nav;
    private SmartRefreshLayout smareRefreshLayout;//下拉刷新控件
    private ImageView iv_task_hall_bg;
    private HomePageInfoSubView taskhall_infosubview_1;
    private HomePageInfoSubView taskhall_infosubview_2;
    private HomePageInfoSubView taskhall_infosubview_3;
    private HomePageInfoSubView taskhall_infosubview_4;
    private HomePageInfoSubView taskhall_infosubview_5;
    private HomePageInfoSubView taskhall_infosubview_6;
    private ScrollingRichTextView scroll_text;
    private ImageView btn_task_hall_distribute;
    private ImageView btn_task_hall_task;
    private TextView tv_taskhall_deadline;
    private LinearLayout cl_banner;
    private RoundRectLayout rrl_banner;
    private View ll_top_tip;
    private TextView tv_top_tip;
    private String topTipUrl;
    /**
     * Copy of the last banner list that was built, compared by setHomeRecommend to skip rebuilding
     * an identical banner.
     */
    private List<TaskHallData.Home_recommend> home_recommend = new ArrayList<>();

    public View getLl_taskhall_info() {
        return ll_taskhall_info;
    }

    public View getLl_taskhall_scroll_text() {
        return ll_taskhall_scroll_text;
    }

    public View getLl_taskhall_header_banner() {
        return ll_taskhall_header_banner;
    }

    /**
     * Each button is hidden when its image URL is empty and loaded otherwise. The whole banner
     * container is hidden only when both buttons end up GONE.
     */
    public void setLl_taskhall_header_bannerData(String taskImage, String distributeImage) {

        if (TextUtils.isEmpty(taskImage)) {
            btn_task_hall_task.setVisibility(GONE);
        } else {
            XmImageLoader.loadImage(getContext(), btn_task_hall_task, taskImage);
            btn_task_hall_task.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(distributeImage)) {
            btn_task_hall_distribute.setVisibility(GONE);
        } else {
            XmImageLoader.loadImage(getContext(), btn_task_hall_distribute, distributeImage);
            btn_task_hall_distribute.setVisibility(VISIBLE);
        }
        if (btn_task_hall_task.getVisibility() == GONE && btn_task_hall_distribute.getVisibility() == GONE) {
            ll_taskhall_header_banner.setVisibility(GONE);
        } else {
            ll_taskhall_header_banner.setVisibility(VISIBLE);
        }
    }

    private LinearLayout v_placeHolder;

    public View getV_placeHolder() {
        return v_placeHolder;
    }

    public void setNavView(View nav) {
        this.ll_taskhall_header_nav = nav;
    }

    /**
     * Unlike the other two constructors, this one does not call initView, so the layout is not
     * inflated and the child view fields stay null.
     */
    public TaskHallHeaderViewV5(Context context) {
        super(context);
    }

    public TaskHallHeaderViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TaskHallHeaderViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Inflates the layout directly into this FrameLayout and caches the child views by ID. Only
     * the top tip gets this class as its click listener.
     */
    private void initView() {
        //实例化公共头布局
        LayoutInflater.from(getContext()).inflate(R.layout.view_taskhall_header_v5, this);
        ll_taskhall_header_content = (LinearLayout) this.findViewById(R.id.ll_taskhall_header_content);
        ll_taskhall_info = findViewById(R.id.ll_taskhall_info);
        ll_taskhall_scroll_text = findViewById(R.id.ll_taskhall_scroll_text);
        ll_taskhall_header_banner = findViewById(R.id.ll_taskhall_header_banner);
        v_placeHolder = (LinearLayout) this.findViewById(R.id.v_placeHolder);
        taskhall_infosubview_1 = (HomePageInfoSubView) findViewById(R.id.taskhall_infosubview_1);
        taskhall_infosubview_2 = (HomePageInfoSubView) findViewById(R.id.taskhall_infosubview_2);
        taskhall_infosubview_3 = (HomePageInfoSubView) findViewById(R.id.taskhall_infosubview_3);
        taskhall_infosubview_4 = (HomePageInfoSubView) findViewById(R.id.taskhall_infosubview_4);
        taskhall_infosubview_5 = (HomePageInfoSubView) findViewById(R.id.taskhall_infosubview_5);
        taskhall_infosubview_6 = (HomePageInfoSubView) findViewById(R.id.taskhall_infosubview_6);
        tv_taskhall_deadline = (TextView) findViewById(R.id.tv_taskhall_deadline);
        scroll_text = (ScrollingRichTextView) findViewById(R.id.scroll_text);
        btn_task_hall_distribute = findViewById(R.id.btn_task_hall_distribute);
        btn_task_hall_task = findViewById(R.id.btn_task_hall_task);
        cl_banner = findViewById(R.id.cl_banner);
        rrl_banner = findViewById(R.id.rrl_banner);
        ll_top_tip = findViewById(R.id.ll_top_tip);
        ll_top_tip.setOnClickListener(this);
        tv_top_tip = findViewById(R.id.tv_top_tip);
    }

    /**
     * Clears the container and adds at most two ImageViews of equal weight, 94 dp high. A single
     * item gets no right margin. With two items, each side of the gap gets 5 dp, making a 10 dp
     * gap.
     */
    private void initBanner(LinearLayout content, List<TaskHallData.Home_recommend> home_recommends) {
        content.removeAllViews();
        int margin = OtherStatic.dip2px(getContext(), 5);

        float cornerRadius = OtherStatic.dip2px(getContext(), 10);//圆角
        int height = OtherStatic.dip2px(getContext(), 94);//高度
        int size = home_recommends.size();
        int i = 0;
        for (TaskHallData.Home_recommend recommend : home_recommends) {
            // The loop returns once i reaches 2, so with three recommends only the first two are
            // shown and the third is ignored.
            if (i > 1) {
                return;
            }

            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                layoutParams.weight = 1;
                if (size == 1) {
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.rightMargin = margin;
                }

                content.addView(imageView, layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                layoutParams.weight = 1;
                layoutParams.leftMargin = margin;
                content.addView(imageView, layoutParams);
            }
            // Loads the image with a 10 dp corner radius and passes img_game_default for both
            // drawable arguments.
            XmImageLoader.loadRoundSquaredImageTwo(getContext(), imageView, recommend.getImage(), R.drawable.img_game_default, R.drawable.img_game_default, cornerRadius);
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskHallData.Home_recommend homeRecommend = recommend;
                    // When the item requires the open-service button and
                    // MyApplication.isGoSdkTaskDetSail is false, a member dialog is shown instead
                    // of navigating. This branch casts the context to Activity. Otherwise the
                    // item's URL is opened only if it is non-empty.
                    if (homeRecommend.getShow_open_service_button() == 1 && !MyApplication.isGoSdkTaskDetSail) {
                        MyDialog.popupMember((Activity) getContext());
                    } else {
                        String url = homeRecommend.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            OtherStatic.jumpAction(url, getContext());
                        }
                    }

                    // The click event is logged after either branch, with the item id and its
                    // 0-based position in the strip.
                    Map<String, String> param = new HashMap<>();
                    param.put("id", recommend.getId() + "");
                    param.put("index", index + "");
                    BaiDuManager.onEvent(getContext(), "arrondi", getContext().getString(R.string.bd_event_task_banner), 1, param);
                }
            });
            i++;
        }

    }


    //是否是小于导航栏高度
    public boolean isMinProgress() {
        // Fully collapsed when the parent's visible bottom (measured height + translationY) equals
        // the nav height. Example: parent 600 px, nav 100 px; setProgress clamps to exactly -500,
        // so 600 - 500 == 100. The exact float comparison relies on that clamp.
        return ((ViewGroup) getParent()).getMeasuredHeight() + ((ViewGroup) getParent()).getTranslationY() == getNavHight();
    }

    //是否是完全展开
    public boolean isMaxProgress() {
        // Fully expanded when the parent has no translation, which setProgress produces for any
        // progress of 0 or more.
        return ((ViewGroup) getParent()).getTranslationY() == 0;
    }

    //设置头部view的高度
    public void setProgress(int progress) {
        // The raw value is stored in progress, while the applied translation is clamped into [-a,
        // 0]. Example: parent 600, nav 100 gives a = 500; progress -700 becomes -500, and progress
        // 30 becomes 0.
        this.progress = progress;
        curHight = progress;
        int a = ((ViewGroup) getParent()).getMeasuredHeight() - getNavHight();
        if (this.curHight < -a) {
            this.curHight = -a;
        }

        if (this.curHight > 0) {
            this.curHight = 0;
        }
        if (iv_task_hall_bg != null)
            iv_task_hall_bg.setTranslationY(this.curHight);
        ((ViewGroup) getParent()).setTranslationY(this.curHight);
        if (ll_taskhall_header_nav != null) {
            int move = Math.abs(curHight);
            // The nav fade finishes after the first fifth of the collapse range. Example: a = 500
            // gives determine = 100, so move 50 yields alpha (int)(255 * 0.5) = 127, and any move
            // above 100 is opaque white.
            int determine = a / 5;//渐变结束点
            if (move > determine) {
                ll_taskhall_header_nav.setBackgroundColor(Color.argb(255, 255, 255, 255));
            } else {
                //直接通过透明度渐变展示
                float l = move / (determine * 1f);
                ll_taskhall_header_nav.setBackgroundColor(Color.argb((int) (255 * l), 255, 255, 255));
            }
        }
    }

    public View getLl_top_tip() {
        return ll_top_tip;
    }

    /**
     * Recomputed on every call from dp and the current status bar height.
     */
    private int getNavHight() {
        return OtherStatic.dip2px(getContext(), navDpHight) + OtherStatic.getStatusHeight(getContext());
    }

    //获取当前进度
    public int getProgress() {
        // Reads the parent's actual translation, not the progress field, so it returns the clamped
        // value truncated to an int.
        return (int) ((ViewGroup) getParent()).getTranslationY();
    }

    public void setSmareRefreshLayout(SmartRefreshLayout smareRefreshLayout) {
        this.smareRefreshLayout = smareRefreshLayout;
    }

    public SmartRefreshLayout getSmareRefreshLayout() {
        return smareRefreshLayout;
    }

    public void setBgImageView(ImageView header_bg) {
        iv_task_hall_bg = header_bg;
    }

    public void setCountValue1(String value) {
        taskhall_infosubview_1.setValue(value);
    }

    public void setCountValue2(String value) {
        taskhall_infosubview_2.setValue(value);
    }

    public void setCountValue3(String value) {
        taskhall_infosubview_3.setValue(value);
    }

    public void setCountValue4(String value) {
        taskhall_infosubview_4.setValue(value);
    }

    public void setCountValue5(String value) {
        taskhall_infosubview_5.setValue(value);
    }

    public void setCountValue6(String value) {
        taskhall_infosubview_6.setValue(value);
    }

    public void setCountTime(String value) {
        tv_taskhall_deadline.setText(value);
    }

    /**
     * The scroll start is deferred through post so it runs on the UI thread in a later
     * message-loop pass. The list is passed as a raw List.
     */
    public void setScrollTextData(List<String> list) {
        scroll_text.post(new Runnable() {
            @Override
            public void run() {
                scroll_text.startScrollingData((List) list);
            }
        });
    }

    public View getCl_banner() {
        return cl_banner;
    }

    public void setHomeRecommend(List<TaskHallData.Home_recommend> home_recommend) {
        // A null or empty list hides the banner but keeps the stored list.
        if (home_recommend == null || home_recommend.isEmpty()) {
            cl_banner.setVisibility(GONE);
        } else {
            // A list equal to the stored one returns early without rebuilding, but only while the
            // banner is shown. The stored list starts empty, so the first non-empty list always
            // builds.
            if (home_recommend.equals(this.home_recommend) && cl_banner.getVisibility() == VISIBLE) {
                return;
            }
            // Stores a copy so later changes to the caller's list cannot make the next equals
            // check match.
            this.home_recommend = new ArrayList<>(home_recommend);
            cl_banner.setVisibility(VISIBLE);
            initBanner(cl_banner, home_recommend);
        }
    }

    /**
     * A null tip or empty notice hides the bar but leaves topTipUrl unchanged. Setting the
     * TextView selected is what lets it run a marquee when its layout enables one.
     */
    public void setTopTipShow(TaskHallData.Tip_entity tip_entity) {
        if (tip_entity == null || TextUtils.isEmpty(tip_entity.getTop_notice())) {
            ll_top_tip.setVisibility(GONE);
        } else {
            ll_top_tip.setVisibility(VISIBLE);
            tv_top_tip.setText(tip_entity.getTop_notice());
            tv_top_tip.setSelected(true);
            topTipUrl = tip_entity.getTop_notice_link();
        }
    }

    /**
     * Only the top tip is routed here. It opens the link from the last shown notice when that link
     * is non-empty.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_top_tip) {
            if (!TextUtils.isEmpty(topTipUrl))
                OtherStatic.jumpAction(topTipUrl, getContext());
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
