/*
 * Shows a paged grid of personal-center menu entries, each with an icon, a title and an optional
 * badge or animated image, and reports taps by title. The constructors fill the fixed entry list
 * and leave pages empty. The first onDraw, once the view has a measured size, inflates pages of
 * eight cells, installs the adapter and wires the indicator, so setIndicator must be called before
 * the pager is first drawn. setMessageNum changes nothing before that build, while the click
 * listener is read on each tap and can be set at any time.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.sysaro.xianmai.R;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class PersonalCenterViewpager extends ViewPager implements View.OnClickListener {

    private ViewPagerIndicator indicatorLine;

    private ArrayList<MenuInfo> menuInfos = new ArrayList<>();

    /**
     * One menu entry: the icon drawable, the title used as click tag and for lookups, and badge
     * text where "领奖励" selects the animated image and other non-empty text is shown as a badge.
     */
    class MenuInfo {
        int imgId;
        String title;
        String redNum;

        public MenuInfo(int imgId, String title, String redNum) {
            this.imgId = imgId;
            this.title = title;
            this.redNum = redNum;
        }
        
    }

    private ArrayList<View> pages;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String title);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PersonalCenterViewpager(Context context) {
        super(context);
        init();
    }

    public PersonalCenterViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors; clearing first means a repeat call refills rather than
     * duplicates, and resetting pages to empty makes the next draw rebuild them.
     */
    public void init() {
        if (menuInfos == null) {
            menuInfos = new ArrayList<>();
        }
        menuInfos.clear();
        menuInfos.add(new MenuInfo(R.drawable.icon_personal_fuli_task, "福利任务", "领奖励"));
        menuInfos.add(new MenuInfo(R.drawable.colourful_mytask, "任务管理", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_league, "加盟开店", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_wddd, "商城订单", ""));
        menuInfos.add(new MenuInfo(R.drawable.ic_taobao_earnings, "淘宝收益", ""));
        menuInfos.add(new MenuInfo(R.drawable.ic_personal_distribute, "分发收入", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_coupon, "福利券", ""));
        menuInfos.add(new MenuInfo(R.drawable.ic_poster, "邀请有礼", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_invite, "我的粉丝", "赚赏金"));
        menuInfos.add(new MenuInfo(R.drawable.ic_paihangban, "排行榜", ""));
        menuInfos.add(new MenuInfo(R.drawable.ic_dingyue, "我的订阅", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_security, "安全中心", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_help, "帮助中心", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_myprofile, "个人资料", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_message, "消息中心", ""));
        menuInfos.add(new MenuInfo(R.drawable.ic_personal_video, "视频教程", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_more, "更多", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_help, "帮助中心", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_myprofile, "个人资料", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_message, "消息中心", ""));
        menuInfos.add(new MenuInfo(R.drawable.ic_personal_video, "视频教程", ""));
        menuInfos.add(new MenuInfo(R.drawable.colourful_more, "更多", ""));
        pages = new ArrayList<>();
    }

    private void initItem(Context context) {
        pages = new ArrayList<>();
        // Ceiling of size/8: the 22 entries give 2 full pages plus 6 left over, so 3 pages of 8, 8
        // and 6 cells, and the break below stops the last page at the list end.
        int pageSize = menuInfos.size() / 8 + (menuInfos.size() % 8 > 0 ? 1 : 0);
        for (int i = 0; i < pageSize; i++) {
            View pageView = LayoutInflater.from(context).inflate(R.layout.item_personalcenter_viewpager, null);
            GridLayout gridLayout = pageView.findViewById(R.id.gridlayout);
            for (int j = 0; j < 8; j++) {
                int index = i * 8 + j;
                if (index > menuInfos.size() - 1) {
                    break;
                }
                MenuInfo menuInfo = menuInfos.get(index);
                View view = LayoutInflater.from(context).inflate(R.layout.item_personalcenter_viewpager_gridlayou, null);
                bindData(view, menuInfo, index);
                gridLayout.addView(view);
            }
            pages.add(pageView);
        }
        setAdapter(new MyViewPageAdapter());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Building here rather than in the constructor lets bindData size cells from the measured
        // width and height; the empty check makes it happen once.
        if (pages == null || pages.size() == 0) {
            initItem(getContext());
            initIndicator();
            getAdapter().notifyDataSetChanged();
        }
        super.onDraw(canvas);
    }

    /**
     * Serves the prebuilt page views by position; they are added to and removed from the container
     * but never recreated, and a page matches only its own view by identity.
     */
    class MyViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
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

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    private void initIndicator() {
        indicatorLine.setViewPager(this);
        // The second call also passes the page count, 3 with the current list; indicatorLine must
        // already be set.
        indicatorLine.setViewPager(this, pages.size());

    }

    private void bindData(View view, MenuInfo menuInfo, int index) {
        TextView redNum = (TextView) view.findViewById(R.id.redNum);
        TextView title = view.findViewById(R.id.title);
        title.setText(menuInfo.title);
        ImageView iv = view.findViewById(R.id.iv);
        iv.setImageResource(menuInfo.imgId);
        RelativeLayout rl_root = view.findViewById(R.id.rl_root);
        // The cell was inflated without a parent, so it gets new grid params and is sized to a
        // quarter of the pager width and half its height, a 4 by 2 grid; a 1080 by 400 pager gives
        // 270 by 200 cells.
        rl_root.setLayoutParams(new GridLayout.LayoutParams());

        rl_root.getLayoutParams().width = getMeasuredWidth() / 4;
        rl_root.getLayoutParams().height = getMeasuredHeight() / 2;
        // This title tag is what onClick hands to the listener.
        rl_root.setTag(menuInfo.title);
        rl_root.setOnClickListener(this);

        ImageView iv_gif = view.findViewById(R.id.iv_gif);
        if ("领奖励".equals(menuInfo.redNum)) {
            iv_gif.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the badge's space in the layout while the animated
            // image shows.
            redNum.setVisibility(INVISIBLE);
            XmImageLoader.loadImageLocalGif(getContext(), iv_gif, R.drawable.gif_persion_center_menu);
        } else {
            iv_gif.setVisibility(GONE);
            if (!TextUtils.isEmpty(menuInfo.redNum)) {
                redNum.setVisibility(VISIBLE);
                redNum.setText(String.valueOf(menuInfo.redNum));
            } else {
                redNum.setVisibility(GONE);
            }
        }
    }

    public void setIndicator(ViewPagerIndicator indicatorLine1) {
        indicatorLine = indicatorLine1;
    }


    /**
     * Sets the badge of cells titled "消息中心" to size, or hides it for zero or less; each page root
     * must have the GridLayout as its first child. The break stops at the first match per page,
     * but every page is scanned, so entries 14 and 19, on the second and third pages, are both
     * updated.
     */
    public void setMessageNum(int size) {
        if (pages == null || pages.isEmpty()) {
            return;
        }
        for (View view : pages) {
            ViewGroup viewGroup = (ViewGroup) view;
            GridLayout gridLayout = (GridLayout) viewGroup.getChildAt(0);
            int gridLayoutChildCount = gridLayout.getChildCount();
            for (int i = 0; i < gridLayoutChildCount; i++) {
                View itemView = gridLayout.getChildAt(i);
                TextView title = itemView.findViewById(R.id.title);
                if ("消息中心".equals(title.getText().toString())) {
                    TextView redNum = itemView.findViewById(R.id.redNum);
                    if (size > 0) {
                        redNum.setVisibility(VISIBLE);
                        redNum.setText(String.valueOf(size));
                    } else {
                        redNum.setVisibility(GONE);
                    }
                    break;
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Cells get this listener only in bindData, with their title as tag, so the listener
        // receives the tapped entry's title.
        String message = (String) view.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(message);
        }
    }

}
