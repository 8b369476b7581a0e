/*
 * Shows the user's menu entries as a paged icon grid inside a ViewPager, eight per page in rows of
 * four, and can append a synthetic entry with id -11 that opens menu management. setIndicator must
 * come before init. init copies the entries, adds the synthetic entry when audit_state is 0, sizes
 * the pager, and prebuilds every page for a simple adapter. Taps on ordinary entries are posted as
 * a UserMenuEven on EventBus, logged through BaiDuManager under a per-id event name, and then
 * followed via OtherStatic.jumpAction when a jump URL exists. A tap on the synthetic entry logs
 * its own event and starts MenuDragManageActivity.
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

public class HomeMenuViewpager extends ViewPager {
    /**
     * Every page view, built once per initItem call; the adapter serves these same instances
     * rather than inflating pages on demand.
     */
    private ArrayList<View> pages;
    private OnItemClickListener onItemClickListener;
    private LinearLayout ll_indicator_line;
    private ViewPagerIndicator indicatorLine;
    private ArrayList<UserMenu> userMenus = new ArrayList<>();
    private Activity mContext;
    private int audit_state;

    public HomeMenuViewpager(Context context) {
        super(context);
    }

    public HomeMenuViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String type);
    }

    /**
     * Same preconditions as the banner pager: setIndicator first and a LinearLayout parent. The id
     * -11 entry is added after all copied entries, so it always sits in the last cell of the last
     * page.
     */
    public void init(List<UserMenu> userMenus1, int audit_state, Activity context) {
        if (userMenus == null) {
            userMenus = new ArrayList<>();
        }
        mContext = context;
        this.audit_state = audit_state;
        userMenus.clear();
        userMenus.addAll(userMenus1);

        // audit_state为0时添加"全部"入口
        if (audit_state == 0) {
            UserMenu userSetting = new UserMenu();
            userSetting.setName("全部");
            // -11 is the marker that bindData and the click handler test to tell this entry from
            // real menus; a real menu carrying that id would be treated the same way.
            userSetting.setId(-11);
            this.userMenus.add(userSetting);
        }

        // Drops the page views the previous adapter attached before the new pages are built.
        removeAllViews();
        setView();
        initItem(mContext);
    }


    private void initItem(Context context) {
        // viewpager每一页装载的viewpage
        pages = new ArrayList<View>();
        pages.clear();
        // 如果不够满一页，也要构成一页
        for (int i = 0; i < ((userMenus.size() / 8) + (userMenus.size() % 8 > 0 ? 1 : 0)); i++) {
            // 每一个一个个的 viewpager
            View v = LayoutInflater.from(context).inflate(
                    R.layout.item_menu_viewpager, null);
            // 每一个viewpager都有一个GridLayout用来装一个个的item
            GridLayout gridLayout = (GridLayout) v
                    .findViewById(R.id.gridlayout);
            for (int j = 0; j < 8; j++) {
                int index = i * 8 + j;
                if (index > (userMenus.size() - 1)) {
                    break;
                }
                final UserMenu data = userMenus.get(index);
                View view = LayoutInflater.from(context).inflate(R.layout.item_menu_viewpager_gridlayou, null);
                bindData(view, data, index); // 给item赋值

                gridLayout.addView(view); // 把赋值完的View加入到gridLayout中
            }

            pages.add(v);
        }
        setAdapter(new MyViewPageAdapter());
        initIndicator();

        // A single page needs no indicator, so its row is hidden.
        if (pages.size() > 1) {
            ll_indicator_line.setVisibility(VISIBLE);
        } else {
            ll_indicator_line.setVisibility(GONE);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilds the pages if a draw happens while none exist, relying on mContext and the
        // indicator having been set by earlier calls.
        if (pages == null || pages.size() == 0) {
            initItem(mContext);
            initIndicator();
            getAdapter().notifyDataSetChanged();
        }
        super.onDraw(canvas);
    }

    private void initIndicator() {
        indicatorLine.setViewPager(this);
        indicatorLine.setViewPager(this, pages.size());
    }

    class MyViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns each page view as its own key, so an identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    private void bindData(View v, final UserMenu data, final int index) {
        TextView tv_menu_title = (TextView) v.findViewById(R.id.tv_menu_title);
        tv_menu_title.setText(data.getName());

        final ImageView iv_menu_image = (ImageView) v.findViewById(R.id.iv_menu_image);


        final LinearLayout rl_menu_root = (LinearLayout) v.findViewById(R.id.rl_menu_root);
        rl_menu_root.setLayoutParams(new GridLayout.LayoutParams());
        // Four cells share the measured width, e.g. 1080 px gives 270 px each; the width is 0 if
        // this runs before the pager is measured.
        rl_menu_root.getLayoutParams().width = getMeasuredWidth() / 4; //每行显示四个int最好平分
        rl_menu_root.getLayoutParams().height = NavigationUtil.dip2px(mContext, 88);// 高度固定 88
        rl_menu_root.setTag(data.getName());
        /**
         * gif
         */
        if (data.getId() == -11 ) {
            XmImageLoader.loadImage(mContext, iv_menu_image, "" + data.getIcon(), R.drawable.iv_menu_all, R.drawable.iv_menu_all);
        } else {
            if (!data.getIcon().endsWith(".gif")) {
                XmImageLoader.loadImage(mContext, iv_menu_image, "" + data.getIcon(), R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);
            } else {
                XmImageLoader.loadImageWithGif200ms(mContext, iv_menu_image, "" + data.getIcon(), R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);
            }
        }


        rl_menu_root.setOnClickListener(view -> {
            if (data.getId() == -11) { // 点击"全部"进入菜单管理
                goMenuDragManageActivity();
                BaiDuManager.onEvent(mContext, "all_application", "all_application"); // 百度统计主页点击全部

            } else {
                // The event is posted and logged before any navigation, so subscribers see every
                // tap on an ordinary entry, including entries without a jump URL.
                EventBus.getDefault().post(new UserMenuEven(data));
                // The event name embeds the id, e.g. id 7 is logged as channel_7.
                BaiDuManager.onEvent(mContext, "channel_" + data.getId(), "channel_" + data.getId());

                if (!TextUtils.isEmpty(data.getJump_url())) {
                    OtherStatic.jumpAction(data.getJump_url(), mContext);
                }
            }

        });

    }

    public void setIndicator(ViewPagerIndicator indicatorLine, LinearLayout ll_indicator_line) {
        this.indicatorLine = indicatorLine;
        this.ll_indicator_line = ll_indicator_line;

    }


    private void setView() {
        // The count includes the appended id -11 entry: 4 menus with audit_state 0 become 5
        // entries and get the taller layout.
        if (userMenus != null) {
            // Up to four entries fit one 88dp row, and more take 176dp. A page never holds more
            // than two rows.
            if (userMenus.size() <= 4) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) getLayoutParams(); // 取当前的布局参数
                linearParams.height = NavigationUtil.dip2px(mContext, 88);
                linearParams.weight = NavigationUtil.getScreenWidth(mContext);

                setLayoutParams(linearParams); // 使设置好的布局参数生效
            } else {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) getLayoutParams(); // 取当前的布局参数
                linearParams.height = NavigationUtil.dip2px(mContext, 176);
                linearParams.weight = NavigationUtil.getScreenWidth(mContext);

                setLayoutParams(linearParams); // 使设置好的布局参数生效
            }
        }
    }

    /**
     * 进入菜单管理
     */
    private void goMenuDragManageActivity() {
        // Returns without opening menu management when Account.judgeRegister returns false.
        if (!Account.judgeRegister(mContext, 100, true)) {
            return;
        }
        Intent intent = new Intent(mContext, MenuDragManageActivity.class);
        // The result comes back to the Activity's onActivityResult under request code 155.
        mContext.startActivityForResult(intent, 155);
    }

}
