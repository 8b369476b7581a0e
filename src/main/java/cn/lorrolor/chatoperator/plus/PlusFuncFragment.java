/*
 * Shows the chat's plus-function panel. Functions from XNSDKUICore are filtered to those with
 * plusFunctionType 1, split into pages of eight, and shown as four-column grids in a ViewPager
 * with dot indicators. updateFuncs fills mFuncList and mFuncData and then calls initData, which
 * rebuilds the adapters, pages, dots and pager only after initView has set isInitView. A tap
 * passes the tapped function's name and the host activity to FunctionCallBack. mCurrentPageIndex,
 * set by updateIndicatorByPosition, chooses which page's adapter resolves a tap.
 */
package cn.lorrolor.chatoperator.plus;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import cn.lorrolor.api.impl.XNSDKUICore;
import cn.lorrolor.chatoperator.base.BaseChatExtensionFragment;
import cn.lorrolor.funcplus.FunctionCallBack;
import cn.lorrolor.funcplus.FunctionPlusAdapter;
import cn.lorrolor.funcplus.FunctionSettingsBody;
import cn.lorrolor.funcplus.ViewPagerAdapter;

import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.xnchatui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天界面，添加功能按钮Fragment
 */

public class PlusFuncFragment extends BaseChatExtensionFragment {

    /**
     * With eight per page and four columns, each page holds up to two rows.
     */
    private final int COLUMNS_NUM = 4;//功能按钮列数
    private final int SINGLE_PAGE_FUNC_NUM = 8;//一页功能按钮数

    private ViewPager mVpFunc;
    private LinearLayout mPageIndicator;
    private int mCurrentPageIndex;
    private ToastUtils mToast;

    /**
     * Filtered functions in display order; the copy-on-write list lets updateFuncs remove entries
     * while looping over it.
     */
    public final List<FunctionSettingsBody> mFuncList = new CopyOnWriteArrayList<>();
    /**
     * One list of up to eight entries per page, each a separate copy.
     */
    private final List<List<FunctionSettingsBody>> mFuncData = new ArrayList<>();
    /**
     * Adapters in page order, matching mFuncPageList index for index.
     */
    private final List<FunctionPlusAdapter> mFuncAdapterList = new ArrayList<>();
    private final List<View> mFuncPageList = new ArrayList<>();

    /**
     * Set once initView has found the views; initData does nothing before then, since it needs
     * mVpFunc and mPageIndicator.
     */
    private boolean isInitView = false;

    private AdapterView.OnItemClickListener functionOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // position counts from the start of the current page, which is why that page's
                // adapter is used.
                FunctionSettingsBody bean = mFuncAdapterList.get(mCurrentPageIndex).getItem(position);
                FunctionCallBack.getInstance().lorrolorCallBack(getActivity(), bean.functionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public float getContainerHeight() {
        return 235;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void recycle() {

    }

    @Override
    protected void initCustomData(Bundle savedInstanceState) {
        // mToast must exist before showToast is called.
        mToast = new ToastUtils();
        // If the view is not built yet, the initData call inside updateFuncs returns without
        // building anything; only the page data is prepared.
        updateFuncs();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nt_chat_operator_fragment_func, container, false);
        mVpFunc = (ViewPager) view.findViewById(R.id.vp_contains);
        mPageIndicator = (LinearLayout) view.findViewById(R.id.iv_image);
        isInitView = true;
        return view;
    }

    @Override
    protected void initData() {
        if (isInitView){
            initFuncData();
            initIndicator();
            initFuncPager();
            // Selecting page 0 also resets mCurrentPageIndex, matching the pager's return to its
            // first page.
            updateIndicatorByPosition(0);
        }
    }

    @Override
    public void onVisiabilityChanged(boolean isVisibility) {
        // Each page's adapter is told to redraw when visibility changes. A page that is not a grid
        // with a BaseAdapter throws; the exception is printed and the loop goes on, so later pages
        // still refresh.
        if (mFuncPageList == null) return;
        for (View view : mFuncPageList) {
            try {
                GridView gridView = (GridView) view;
                BaseAdapter adapter = (BaseAdapter) gridView.getAdapter();
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新功能列表
     */
    synchronized public void updateFuncs() {
        // The method is synchronized, so two updates cannot interleave their clears and fills of
        // the shared lists.
        try {
            // Both lists are emptied first, so a null result from XNSDKUICore leaves zero pages.
            mFuncData.clear();
            mFuncList.clear();
            List<FunctionSettingsBody> list = XNSDKUICore.getInstance().getAllDefaultPlusFunctions();
            if (list != null) {
                mFuncList.addAll(list);
                //过滤掉不显示的
                for (FunctionSettingsBody bean : mFuncList) {
                    // A for-each over a CopyOnWriteArrayList walks a snapshot, so removing inside
                    // the loop does not throw; only entries of type 1 remain.
                    if (bean.plusFunctionType != 1) {
                        mFuncList.remove(bean);
                    }
                }
                int pageNum = calcPageNum();
                for (int i = 0; i < pageNum; i++) {
                    int endIndex = Math.min((i + 1) * SINGLE_PAGE_FUNC_NUM, mFuncList.size());
                    // Example: 10 entries give 2 pages. Page 0 covers indices 0 to 7, and page 1
                    // ends at min(16, 10) = 10, giving indices 8 and 9.
                    List<FunctionSettingsBody> sublist = mFuncList.subList(i * SINGLE_PAGE_FUNC_NUM, endIndex);
                    // subList is a view on mFuncList, so copying it keeps the page intact when
                    // mFuncList is cleared on the next update.
                    CopyOnWriteArrayList<FunctionSettingsBody> data = new CopyOnWriteArrayList<>(sublist);
                    mFuncData.add(data);
                }
            }
            // The view is rebuilt here so the pager shows the new page lists.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算总页数
     */
    private int calcPageNum() {
        // Rounds up: 16 entries give 2 pages, 17 give 3, and 0 give 0.
        int pageNum = mFuncList.size() / SINGLE_PAGE_FUNC_NUM;
        if (mFuncList.size() % SINGLE_PAGE_FUNC_NUM != 0) {
            pageNum += 1;
        }
        return pageNum;
    }

    private void initFuncData() {
        try {
            // Cleared first so that a rebuild replaces the old pages and adapters instead of
            // appending to them.
            mFuncAdapterList.clear();
            mFuncPageList.clear();
            if (mFuncData != null) {
                for (int i = 0; i < mFuncData.size(); i++) {
                    View view = getPageContent(i);
                    mFuncPageList.add(view);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    private View getPageContent(int position) {
        // Falls back to the fragment's context if mContext has not been set.
        if (mContext == null){
            mContext = getContext();
        }

        FunctionPlusAdapter adapter = new FunctionPlusAdapter(mContext, mFuncData.get(position));
        // The adapter is added before the grid is returned, so adapter and page indices stay equal
        // as initFuncData adds pages in order.
        mFuncAdapterList.add(adapter);
        View view =  new  GridView(mContext);
        GridView view1 = (GridView) view;
        view1.setAdapter(adapter);
        view1.setOnItemClickListener(functionOnItemClickListener);
        view1.requestFocus();
        view1.setNumColumns(COLUMNS_NUM);
        view1.setHorizontalSpacing(0);
        view1.setVerticalSpacing(0);
        view1.setStretchMode(GridView.STRETCH_COLUMN_WIDTH );
        view1.setCacheColorHint(Color.TRANSPARENT);
        view1.setPadding(1, 0, 1, 1);
        view1.setVerticalScrollBarEnabled(false);
        // Each grid fills the whole pager page, with its items placed from the top.
        view1.setLayoutParams(new  RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        view1.setGravity(Gravity.TOP);
        return view1;
    }

    private void initFuncPager() {
        try {
            ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(mFuncPageList);
            mVpFunc.setAdapter(mViewPagerAdapter);
            mViewPagerAdapter.notifyDataSetChanged();
            // setOnPageChangeListener replaces any earlier listener, so repeated initData calls do
            // not stack listeners.
            mVpFunc.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateIndicatorByPosition(position);
                }
            });
            mVpFunc.setCurrentItem(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initIndicator() {
        // The dots are cleared before the size check, so a rebuild down to one page or none
        // removes stale dots.
        mPageIndicator.removeAllViews();
        if (mFuncPageList != null && mFuncPageList.size() > 1) {
            //设置圆点的大小
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.leftMargin = 12;
            params.rightMargin = 12;
            for (int i = 0; i < mFuncPageList.size(); i++) {
                ImageView image = new ImageView(mContext);
                mPageIndicator.addView(image, params);
            }
        }
    }

    /**
     * 更新指示器
     */
    private void updateIndicatorByPosition(int position) {
        // Tracking the page here keeps the tap lookup in step with the highlighted dot.
        mCurrentPageIndex = position;
        for (int i = 0; i < mPageIndicator.getChildCount(); i++) {
            ImageView indicator = ((ImageView) mPageIndicator.getChildAt(i));
            indicator.setImageResource(i == position ? R.drawable.nt_emoji_point_2 : R.drawable.nt_emoji_point_1);
        }
    }

    private void showToast(int id) {
        // Looks up the string resource by id and shows it through mToast.
        mToast.showToast(mContext, mContext.getResources().getString(id));
    }

}
