package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 个人中心的下拉刷新 ScrollView：在顶部往下拉超过一定距离后松手，回调 PullToRefreshListener.onRefresh()；
 * 开始下拉时回调 HintStartListener.onRefresh()。刷新结束后调用 finishRefreshing 复位。
 */
public class PersonalCenterRefresScrollView extends ScrollView {

    public interface PullToRefreshListener {
        void onRefresh();
    }

    public interface HintStartListener {
        void onRefresh();
    }

    private PullToRefreshListener mListener;
    private HintStartListener mHintStartListener;
    private int mId = -1;
    private boolean refreshing;
    private boolean pulling;
    private float yDown;

    public PersonalCenterRefresScrollView(Context context) {
        super(context);
    }

    public PersonalCenterRefresScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        mListener = listener;
        mId = id;
    }

    public void setHintStartListener(HintStartListener listener, int id) {
        mHintStartListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** 刷新结束：update 表示数据是否已更新 */
    public void finishRefreshing(Boolean update) {
        refreshing = false;
        pulling = false;
        setTranslationY(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                yDown = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = ev.getRawY() - yDown;
                if (getScrollY() == 0 && distance > 0 && !refreshing) {
                    if (!pulling) {
                        pulling = true;
                        if (mHintStartListener != null) {
                            mHintStartListener.onRefresh();
                        }
                    }
                    setTranslationY(Math.min(distance / 2, maxPull()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    boolean release = getTranslationY() >= maxPull() / 2;
                    setTranslationY(0);
                    pulling = false;
                    if (release && mListener != null) {
                        refreshing = true;
                        mListener.onRefresh();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private float maxPull() {
        return 80 * getResources().getDisplayMetrics().density;
    }
}
