/*
 * Pages a user's menu shortcuts across a ViewPager, ten per page in a GridLayout with each cell a
 * fifth of the pager's width, and runs the matching action when a cell is tapped. init copies the
 * menus, may append an all-menus entry, sizes the pager to one or two rows, and builds the pages
 * and adapter. setIndicator must be called before init because building the pages binds the
 * supplied indicator and toggles its container. Tapping the extra entry opens the menu manager;
 * other taps post a UserMenuEven on EventBus, log an analytics event and follow the menu's jump
 * URL.
 */
package com.sysaro.xianmai.myview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.activity.MenuDragManageActivity;
import com.sysaro.xianmai.bean.UserMenu;
import com.sysaro.xianmai.even.UserMenuEven;
import com.sysaro.xianmai.navmenu.NavigationUtil;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

import org.greenrobot.eventbus.EventBus;

public class HomeBannerViewpager extends ViewPager {

    /**
     * Page views built by initItem; the adapter hands them out directly, and they are rebuilt
     * rather than reused when the menus change.
     */
    private ArrayList<View> pages;
    private Activity mContext;
    private ArrayList<UserMenu> userMenus = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private ViewPagerIndicator indicatorLine;
    private LinearLayout ll_indicator_line;
    private int audit_state;

    public interface OnItemClickListener {
        void onItemClick(String data);
    }

    public HomeBannerViewpager(Context context) {
        super(context);
    }

    public HomeBannerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * When audit_state is 0, an extra entry named 全部 with id -11 is appended, and that id marks it
     * later for its own icon and click handling. Each call discards the previous menus, and
     * mContext is set before setView and initItem because both use it.
     */
    public void init(List<UserMenu> list, int audit_state, Activity activity) {
        if (userMenus == null) {
            userMenus = new ArrayList<>();
        }
        this.audit_state = audit_state;
        this.mContext = activity;
        userMenus.clear();
        userMenus.addAll(list);
        if (this.audit_state == 0) {
            UserMenu menu = new UserMenu();
            menu.setName("全部");
            menu.setId(-11);
            userMenus.add(menu);
        }
        removeAllViews();
        setView();
        initItem(mContext);
    }

    private void initItem(Context context) {
        pages = new ArrayList<>();
        pages.clear();
        View view = null;
        int pageIndex = 0;

        // Ceiling division: 23 menus give 23 / 10 = 2, plus 1 for the remainder of 3, so three
        // pages, the last holding indices 20 to 22.
        pageIndex = userMenus.size() / (10);
        if (userMenus.size() % (10) > 0) {
            pageIndex++;
        }
        for (int j = 0; j < pageIndex; j++) {
            view = LayoutInflater.from(context).inflate(R.layout.item_banner_viewpager, null);
            GridLayout recyclerView = (GridLayout) view.findViewById(R.id.gridlayout);
            for (int i = 0; i < 10; i++) {
                int index = j * (10) + i;
                if (index > userMenus.size() - 1) {
                    break;
                }
                UserMenu menu = userMenus.get(index);
                View gridView = LayoutInflater.from(context).inflate(R.layout.item_banner_viewpager_gridlayou, null);
                bindData(gridView, menu, index);
                recyclerView.addView(gridView);
            }
            pages.add(view);
        }

        setAdapter(new MyViewPageAdapter());
        initIndicator();
        // The indicator row is shown only when there is more than one page.
        if (pages.size() > 1) {
            ll_indicator_line.setVisibility(View.VISIBLE);
        } else {
            ll_indicator_line.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilds the pages when none exist at draw time; an empty menu list leaves pages empty,
        // so this repeats on each draw.
        if (pages == null || pages.size() == 0) {
            initItem(mContext);
            initIndicator();
            getAdapter().notifyDataSetChanged();
        }
        super.onDraw(canvas);
    }

    private void initIndicator() {
        indicatorLine.setViewPager(this);
        // Passes the page count from pages, so it must run after pages is rebuilt.
        indicatorLine.setViewPager(this, pages.size());

    }

    private void bindData(View view, UserMenu menu, int position) {
        TextView textView = (TextView) view.findViewById(R.id.tv_menu_title);
        textView.setText(menu.getName());

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_menu_image);
        LinearLayout rl_menu_root = (LinearLayout) view.findViewById(R.id.rl_menu_root);
        // Fresh GridLayout params replace the inflated ones. The width is a fifth of the pager's
        // measured width, giving five cells per row, and the height matches the 54dp row used by
        // setView.
        rl_menu_root.setLayoutParams(new GridLayout.LayoutParams());
        rl_menu_root.getLayoutParams().width = getMeasuredWidth() / 5;
        rl_menu_root.getLayoutParams().height = NavigationUtil.dip2px(mContext, 54);
        rl_menu_root.setTag(menu.getName());
        // The id -11 entry uses the all-menu drawable. Other icons ending in .gif go through the
        // GIF loader and the rest through the plain loader, with the default task-hall drawable as
        // placeholder and error image.
        if (menu.getId() == -11) {
            XmImageLoader.loadImage(mContext, imageView, "" + menu.getIcon(),
                    R.drawable.iv_menu_all, R.drawable.iv_menu_all);
        } else {
            if (!menu.getIcon().endsWith(".gif")) {
                XmImageLoader.loadImage(mContext, imageView, "" + menu.getIcon()
                        , R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);
            } else {
                XmImageLoader.loadImageWithGif200ms(mContext, imageView, "" + menu.getIcon()
                        , R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);
            }
        }


        // Analytics keys are built from the menu id, so id 7 logs channel_7; a jump is attempted
        // only for a non-empty jump URL, after the event has been posted.
        rl_menu_root.setOnClickListener(v -> {
            if (menu.getId() == -11) {

                goMenuDragManageActivity();
                BaiDuManager.onEvent(mContext, "all_application", "all_application");
            } else {
                EventBus.getDefault().post(new UserMenuEven(menu));
                BaiDuManager.onEvent(mContext, "channel_" + menu.getId(), "channel_" + menu.getId());
                if (!TextUtils.isEmpty(menu.getJump_url())) {
                    OtherStatic.jumpAction(menu.getJump_url(), mContext);
                }
            }
        });

    }

    /**
     * Each page view is returned as its own key, so isViewFromObject compares by identity;
     * destroyItem only detaches the view, while pages keeps it for later reinstantiation.
     */
    class MyViewPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            container.removeView(page);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Must be called before init, because initItem and initIndicator use both references directly.
     */
    public void setIndicator(ViewPagerIndicator indicatorLine
            , LinearLayout ll_indicator_line) {
        this.indicatorLine = indicatorLine;
        this.ll_indicator_line = ll_indicator_line;
    }

    private void setView() {
        if (userMenus != null) {
            // Five or fewer menus fit one 54dp row and more get 108dp for two rows; the cast
            // requires the pager's parent to be a LinearLayout.
            if (userMenus.size() <= 5) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                layoutParams.height = NavigationUtil.dip2px(mContext, 54);
                layoutParams.weight = NavigationUtil.getScreenWidth(mContext);
                setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                layoutParams.height = NavigationUtil.dip2px(mContext, 108);
                layoutParams.weight = NavigationUtil.getScreenWidth(mContext);
                setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 进入菜单管理页面
     */
    private void goMenuDragManageActivity() {
        // Opens the manager only when Account.judgeRegister returns true; request code 155
        // identifies the result in the activity's onActivityResult.
        if (Account.judgeRegister(mContext, 100, true)) {
            Intent intent = new Intent(mContext, MenuDragManageActivity.class);
            mContext.startActivityForResult(intent, 155);
        }
    }

}
