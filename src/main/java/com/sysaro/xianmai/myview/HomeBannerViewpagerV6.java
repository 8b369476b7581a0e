/*
 * Lays out a list of BannerBean entries as a paged icon grid inside a ViewPager, ten per page in
 * rows of five, with an external line indicator shown only when there is more than one page. The
 * host must call setIndicator first, then init with the entries and the Activity. init copies the
 * list, sizes the pager from the entry count, inflates every page up front, and installs an
 * adapter that just hands out those prebuilt pages. Each cell loads its image, using the animated
 * loader when the URL ends in .gif, and on tap passes a non-empty URL to OtherStatic.jumpAction.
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
import com.sysaro.xianmai.bean.BannerBean;
import com.sysaro.xianmai.navmenu.NavigationUtil;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class HomeBannerViewpagerV6 extends ViewPager {
    /**
     * Every page view, built once per initItem call; the adapter serves these same instances
     * rather than inflating pages on demand.
     */
    private ArrayList<View> pages;
    private OnItemClickListener onItemClickListener;
    private LinearLayout ll_indicator_line;
    private ViewPagerIndicator indicatorLine;
    private ArrayList<BannerBean> userMenus = new ArrayList<>();
    /**
     * Held as an Activity, not a plain Context, because image loading, dp conversion and activity
     * launches all go through it.
     */
    private Activity mContext;
    private int audit_state;

    public HomeBannerViewpagerV6(Context context) {
        super(context);
    }

    public HomeBannerViewpagerV6(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String type);
    }

    /**
     * Precondition: setIndicator must already have been called, since initItem reads indicatorLine
     * and ll_indicator_line, and the view must sit in a LinearLayout parent for the cast in
     * setView. The passed list is copied, so later changes to it do not reach the pager until init
     * runs again.
     */
    public void init(List<BannerBean> userMenus1, Activity context) {
        if (userMenus == null) {
            userMenus = new ArrayList<>();
        }
        mContext = context;
        userMenus.clear();
        userMenus.addAll(userMenus1);

        // Drops the page views the previous adapter attached, so a second init does not leave
        // stale pages behind the new ones.
        removeAllViews();
        setView();
        initItem(mContext);
    }


    private void initItem(Context context) {
        // viewpager每一页装载的viewpage
        pages = new ArrayList<View>();
        pages.clear();
        // 如果不够满一页，也要构成一页
        for (int i = 0; i < ((userMenus.size() / 10) + (userMenus.size() % 10 > 0 ? 1 : 0)); i++) {
            // 每一个一个个的 viewpager
            View v = LayoutInflater.from(context).inflate(
                    R.layout.item_banner_viewpager, null);
            // 每一个viewpager都有一个GridLayout用来装一个个的item
            GridLayout gridLayout = (GridLayout) v
                    .findViewById(R.id.gridlayout);
            for (int j = 0; j < 10; j++) {
                // Flat index of the cell; on the last page the loop stops once it passes the final
                // entry, so page 3 of the 23-entry case holds indices 20 to 22.
                int index = i * 10 + j;
                if (index > (userMenus.size() - 1)) {
                    break;
                }
                final BannerBean data = userMenus.get(index);
                View view = LayoutInflater.from(context).inflate(R.layout.item_banner_viewpager_gridlayou, null);
                bindData(view, data, index); // 给item赋值

                gridLayout.addView(view); // 把赋值完的View加入到gridLayout中
            }

            pages.add(v);
        }
        setAdapter(new MyViewPageAdapter());
        initIndicator();

        // A single page needs no indicator, so its row is hidden instead of showing one dot.
        if (pages.size() > 1) {
            ll_indicator_line.setVisibility(VISIBLE);
        } else {
            ll_indicator_line.setVisibility(GONE);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilds the pages if a draw happens while none exist, relying on mContext and the
        // indicator having been set beforehand.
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

    private void bindData(View v, final BannerBean data, final int index) {
        TextView tv_menu_title = (TextView) v.findViewById(R.id.tv_menu_title);
        tv_menu_title.setText(data.getTitle());

        final ImageView iv_menu_image = (ImageView) v.findViewById(R.id.iv_menu_image);


        final LinearLayout rl_menu_root = (LinearLayout) v.findViewById(R.id.rl_menu_root);
        rl_menu_root.setLayoutParams(new GridLayout.LayoutParams());
        // Five cells per row share the pager's measured width, e.g. 1080 px gives 216 px each;
        // before the pager has been measured this width is 0.
        rl_menu_root.getLayoutParams().width = getMeasuredWidth() / 5; //每行显示5个int最好平分
        rl_menu_root.getLayoutParams().height = NavigationUtil.dip2px(mContext, 60);
        rl_menu_root.setTag(data.getTitle());
        /**
         * gif
         */
        if (!data.getImage().endsWith(".gif")) {
            XmImageLoader.loadImage(mContext, iv_menu_image, "" + data.getImage(), R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);
        } else {
            XmImageLoader.loadImageWithGif200ms(mContext, iv_menu_image, "" + data.getImage(), R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);
        }


        rl_menu_root.setOnClickListener(view -> {
            // Entries with no URL stay tappable but do nothing.
            if (!TextUtils.isEmpty(data.getUrl())) {
                OtherStatic.jumpAction(data.getUrl(), mContext);
            }
        });

    }

    public void setIndicator(ViewPagerIndicator indicatorLine, LinearLayout ll_indicator_line) {
        this.indicatorLine = indicatorLine;
        this.ll_indicator_line = ll_indicator_line;

    }


    private void setView() {
        if (userMenus != null) {
            // Five or fewer entries fill one 60dp row; more need a second row, so the pager
            // becomes 120dp tall, which is the most one ten-cell page can use.
            if (userMenus.size() <= 5) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) getLayoutParams(); // 取当前的布局参数
                linearParams.height = NavigationUtil.dip2px(mContext, 60 * 1);
                linearParams.weight = NavigationUtil.getScreenWidth(mContext);

                setLayoutParams(linearParams); // 使设置好的布局参数生效
            } else {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) getLayoutParams(); // 取当前的布局参数
                linearParams.height = NavigationUtil.dip2px(mContext, 60 * 2);
                linearParams.weight = NavigationUtil.getScreenWidth(mContext);

                setLayoutParams(linearParams); // 使设置好的布局参数生效
            }
        }
    }

    /**
     * 进入菜单管理
     */
    private void goMenuDragManageActivity() {
        // Returns without launching when Account.judgeRegister returns false.
        if (!Account.judgeRegister(mContext, 100, true)) {
            return;
        }
        Intent intent = new Intent(mContext, MenuDragManageActivity.class);
        // The result comes back to the Activity's onActivityResult under request code 155.
        mContext.startActivityForResult(intent, 155);
    }

}
