/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a ViewGroup holding a
 * content view between a header (above) and a footer (below). Pulling the content down past the header's
 * height and letting go refreshes, pulling it up past the footer loads more; autoRefresh() does the same from
 * code, and reaching the end of the list loads more when auto load is on. The listeners are called on the main
 * thread; finishRefresh / finishLoadMore close the header / footer again. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    protected VelocityTracker mVelocityTracker;
    protected Scroller mScroller;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected View mRefreshContent;
    protected RefreshState mState = RefreshState.None;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mManualLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mFooterNoMoreData = false;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;

    protected int mSpinner;
    protected int mHeaderHeight;
    protected int mFooterHeight;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private ValueAnimator mAnimator;
    private float mTouchX, mTouchY, mDragStartY;
    private int mDragging; // 0 none, 1 pulling down, -1 pulling up
    private Runnable mPendingReset;

    /** Lists that are not RecyclerViews are watched through the window's scroll changes; the position seen last tells whether this list moved. */
    private long mLastScrollSignature = Long.MIN_VALUE;
    private RecyclerView mWatchedRecyclerView;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View scrollable = findScrollable(mRefreshContent);
            if (scrollable == null || scrollable instanceof RecyclerView) return;
            long signature = scrollable.getScrollY();
            if (scrollable instanceof AbsListView && ((AbsListView) scrollable).getChildCount() > 0) {
                AbsListView list = (AbsListView) scrollable;
                signature = ((long) list.getFirstVisiblePosition() << 32) + list.getChildAt(0).getTop();
            }
            if (signature == mLastScrollSignature) return;
            mLastScrollSignature = signature;
            checkAutoLoad(scrollable);
        }
    };

    private final RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) checkAutoLoad(recyclerView);
        }
    };

    private void checkAutoLoad(View scrollable) {
        if (isIdle() && isEnableLoadMoreNow() && mEnableAutoLoadMore
                && scrollable.canScrollVertically(-1) && !scrollable.canScrollVertically(1)) {
            startLoading();
        }
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = Math.round(60 * density);
        mFooterHeight = Math.round(60 * density);
        setNestedScrollingEnabled(true);
    }

    //<editor-fold desc="children and layout">

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    private void ensureParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mRefreshFooter = (RefreshFooter) child;
                mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
        if (mRefreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            // the default footer does not turn load more on; a load-more listener or setEnableLoadMore does
            mRefreshFooter = new ClassicsFooter(getContext());
            addView(mRefreshFooter.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        addView(header.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0, contentHeight = 0;
        if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
            measureChildWithMargins(mRefreshContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mRefreshContent.getLayoutParams();
            contentWidth = mRefreshContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = mRefreshContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(Math.max(contentWidth + paddingH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + paddingV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingH), MeasureSpec.EXACTLY);
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            int h = header.getLayoutParams() != null && header.getLayoutParams().height > 0 ? header.getLayoutParams().height : mHeaderHeight;
            mHeaderHeight = h;
            header.measure(innerWidth, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            int h = footer.getLayoutParams() != null && footer.getLayoutParams().height > 0 ? footer.getLayoutParams().height : mFooterHeight;
            mFooterHeight = h;
            footer.measure(innerWidth, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mRefreshContent.getLayoutParams();
            int cl = left + lp.leftMargin, ct = top + lp.topMargin;
            mRefreshContent.layout(cl, ct, cl + mRefreshContent.getMeasuredWidth(), ct + mRefreshContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            int ht = mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind ? top : top - mHeaderHeight;
            header.layout(left, ht, left + header.getMeasuredWidth(), ht + mHeaderHeight);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            int ft = mRefreshFooter.getSpinnerStyle() == SpinnerStyle.FixedBehind ? bottom - mFooterHeight : bottom;
            footer.layout(left, ft, left + footer.getMeasuredWidth(), ft + mFooterHeight);
        }
        moveSpinner(mSpinner, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null || mRefreshFooter == null) ensureParts();
        View scrollable = findScrollable(mRefreshContent);
        if (scrollable instanceof RecyclerView) {
            mWatchedRecyclerView = (RecyclerView) scrollable;
            mWatchedRecyclerView.addOnScrollListener(mRecyclerScrollListener);
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        if (mWatchedRecyclerView != null) {
            mWatchedRecyclerView.removeOnScrollListener(mRecyclerScrollListener);
            mWatchedRecyclerView = null;
        }
        if (mAnimator != null) mAnimator.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Vertical nested scrolls are accepted here, but nothing in this stub moves the header from
     * them. The header is pulled only through this view's own touch interception.
     * SmartRefreshLayout differs: it also pulls the header and footer from the nested scrolls of
     * its content.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    //</editor-fold>

    //<editor-fold desc="spinner and state">

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        if (mRefreshContent != null) mRefreshContent.setTranslationY(spinner);
        if (mRefreshHeader != null) {
            // Every header or footer style except FixedBehind just slides along with the content
            // in this stub. A Scale header is not stretched, and a FixedFront one does not stay
            // put over the content. SmartRefreshLayout handles each SpinnerStyle in its own way.
            if (mRefreshHeader.getSpinnerStyle() != SpinnerStyle.FixedBehind) {
                mRefreshHeader.getView().setTranslationY(Math.max(spinner, 0));
            }
            if (spinner >= 0 && mHeaderHeight > 0) {
                mRefreshHeader.onMoving(dragging, spinner / (float) mHeaderHeight, spinner, mHeaderHeight, mHeaderHeight * 3);
            }
        }
        if (mRefreshFooter != null) {
            if (mRefreshFooter.getSpinnerStyle() != SpinnerStyle.FixedBehind) {
                mRefreshFooter.getView().setTranslationY(Math.min(spinner, 0));
            }
            if (spinner <= 0 && mFooterHeight > 0) {
                mRefreshFooter.onMoving(dragging, -spinner / (float) mFooterHeight, -spinner, mFooterHeight, mFooterHeight * 3);
            }
        }
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) mAnimator.cancel();
        if (mSpinner == target) return;
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        // The 250 ms is fixed in this stub. SmartRefreshLayout uses a settable rebound duration
        // that defaults to 300 ms.
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    protected void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(this, old, state);
    }

    private boolean isEnableLoadMoreNow() {
        return mEnableLoadMore && !mFooterNoMoreData;
    }

    /** A finished header / footer still closing does not block a new refresh. */
    private boolean isIdle() {
        return mState == RefreshState.None || mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish;
    }

    private void cancelPendingReset() {
        if (mPendingReset != null) {
            mHandler.removeCallbacks(mPendingReset);
            mPendingReset = null;
        }
    }

    private void startRefreshing() {
        cancelPendingReset();
        setState(RefreshState.RefreshReleased);
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoading() {
        cancelPendingReset();
        setState(RefreshState.LoadReleased);
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(2000);
        }
    }

    private void closeAfter(int delayed) {
        cancelPendingReset();
        mPendingReset = new Runnable() {
            @Override
            public void run() {
                mPendingReset = null;
                setState(RefreshState.None);
                animateSpinner(0);
            }
        };
        mHandler.postDelayed(mPendingReset, Math.max(0, delayed));
    }

    //</editor-fold>

    //<editor-fold desc="touch">

    private static View findScrollable(View view) {
        if (view == null) return null;
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof RecyclerView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) continue;
                View found = findScrollable(child);
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean canContentScroll(int direction) {
        View scrollable = findScrollable(mRefreshContent);
        return scrollable != null && scrollable.canScrollVertically(direction);
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        if (mDragging != 0 || !isIdle()) return mDragging != 0;
        float dy = ev.getY() - mTouchY;
        float dx = ev.getX() - mTouchX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) return false;
        if (dy > 0 && mEnableRefresh && !canContentScroll(-1)) {
            mDragging = 1;
        } else if (dy < 0 && isEnableLoadMoreNow() && !canContentScroll(1)) {
            mDragging = -1;
        }
        if (mDragging != 0) {
            mDragStartY = ev.getY();
            cancelPendingReset();
            if (mAnimator != null) mAnimator.cancel();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            default:
                return mDragging != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!startDragIfNeeded(ev)) return true;
                float dy = ev.getY() - mDragStartY;
                if (mDragging > 0) {
                    // The pull is a plain half of the finger's travel, capped at three header (or
                    // footer) heights, and the same cap goes to onMoving as the max drag height.
                    // SmartRefreshLayout differs: it eases the pull off on a curve past the header
                    // height and stops at 2.5 header heights by default.
                    int spinner = (int) Math.min(Math.max(0, dy) / 2f, mHeaderHeight * 3f);
                    moveSpinner(spinner, true);
                    setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    int spinner = (int) Math.min(Math.max(0, -dy) / 2f, mFooterHeight * 3f);
                    moveSpinner(-spinner, true);
                    setState(spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    mDragging = 0;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        startRefreshing();
                    } else if (mState == RefreshState.ReleaseToLoad) {
                        startLoading();
                    } else {
                        setState(mState == RefreshState.PullDownToRefresh ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                        setState(RefreshState.None);
                        animateSpinner(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    //</editor-fold>

    //<editor-fold desc="RefreshLayout">

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        if (mRefreshHeader == null) ensureParts();
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        if (mRefreshFooter == null) ensureParts();
        return mRefreshFooter;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) mRefreshFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (!isIdle() || !mEnableRefresh) return false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isIdle() && mEnableRefresh) startRefreshing();
            }
        }, Math.max(0, delayed));
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!isIdle() || !isEnableLoadMoreNow()) return false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isIdle() && isEnableLoadMoreNow()) startLoading();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // This stub closes the header as soon as the posted runnable runs. SmartRefreshLayout's
        // finishRefresh() differs: it waits until at least 300 ms have passed since the header
        // opened.
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) return;
                setState(RefreshState.RefreshFinish);
                closeAfter(mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, success) : 0);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        // This stub also closes the footer with no minimum wait. SmartRefreshLayout's
        // finishLoadMore() differs: it keeps the footer open until 300 ms have passed since it
        // opened.
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) {
                    if (noMoreData) setNoMoreData(true);
                    return;
                }
                setState(RefreshState.LoadFinish);
                int delay = mRefreshFooter != null ? mRefreshFooter.onFinish(SmartRefreshLayout.this, success) : 0;
                if (noMoreData) setNoMoreData(true);
                closeAfter(delay);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    //</editor-fold>
}
