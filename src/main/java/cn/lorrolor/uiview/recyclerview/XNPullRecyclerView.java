/*
 * Frame layout that creates its own RecyclerView, sized to fill the frame, and forwards the layout
 * manager and adapter to it. Touches are inspected before normal dispatch. A press notifies the
 * touch listener. A release more than 100 px below the press, while the list cannot scroll further
 * up, starts a refresh. The refreshing flag blocks repeat refreshes until refreshFinish, and the
 * optional show-view listener mirrors start and finish.
 */
package cn.lorrolor.uiview.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 下拉加载历史消息的列表: 列表已在顶部时继续下拉触发 OnPullListener.onRefresh。
 */
public class XNPullRecyclerView extends FrameLayout {

    private final RecyclerView recyclerView;
    /**
     * Kept alongside the RecyclerView's own reference so getmLayoutManager can return it.
     */
    private LinearLayoutManager mLayoutManager;
    private OnPullListener onPullListener;
    private ImplOnPullShowViewListener onPullShowViewListener;
    private OnTouchRecycleListener onTouchRecycleListener;
    /**
     * True from refresh until refreshFinish. While it is set, refresh does nothing, so the caller
     * must call refreshFinish when loading ends or no later pull will fire.
     */
    private boolean refreshing;
    private float downY;

    public interface OnPullListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnTouchRecycleListener {
        void onTouchRecycleDown();
    }

    public XNPullRecyclerView(Context context) {
        this(context, null);
    }

    public XNPullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
    }

    public LinearLayoutManager getmLayoutManager() {
        return mLayoutManager;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnPullListener(OnPullListener listener) {
        this.onPullListener = listener;
    }

    public void setOnPullShowViewListener(ImplOnPullShowViewListener listener) {
        this.onPullShowViewListener = listener;
    }

    public void setOnTouchRecycleListener(OnTouchRecycleListener listener) {
        this.onTouchRecycleListener = listener;
    }

    /**
     * 触发一次下拉刷新
     */
    public void refresh() {
        // With no pull listener there is nothing to run, and the flag stays false.
        if (refreshing || onPullListener == null) {
            return;
        }
        // Set before onRefresh is called, so a refresh triggered again from inside onRefresh
        // returns early.
        refreshing = true;
        if (onPullShowViewListener != null) {
            onPullShowViewListener.onPullStart();
        }
        onPullListener.onRefresh();
    }

    public void refreshFinish() {
        refreshing = false;
        if (onPullShowViewListener != null) {
            onPullShowViewListener.onPullFinish();
        }
    }

    /**
     * 手势在分发前判断: 按下通知 OnTouchRecycleListener; 列表已在顶部时下拉超过 100px 松开触发刷新
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                if (onTouchRecycleListener != null) {
                    onTouchRecycleListener.onTouchRecycleDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Needs a downward move of more than 100 px: a press at y 200 and release at y 350
                // gives 150 and triggers. canScrollVertically(-1) is false only when the list is
                // at its top.
                if (ev.getY() - downY > 100 && !recyclerView.canScrollVertically(-1)) {
                    refresh();
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so the RecyclerView still scrolls and handles taps as
        // usual.
        return super.dispatchTouchEvent(ev);
    }
}
