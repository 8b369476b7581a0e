/*
 * SmartRefreshLayout that reports scrolling to two listeners. simpleScrollListener follows raw
 * touch: start on the first MOVE of a gesture, stop on each UP or CANCEL. scrollListener follows
 * nested scrolling from a child: the first onNestedScroll of a round calls onStartScroll and arms
 * the flags. After that, onStopNestedScroll and each computeScroll run checkOnFling, which calls
 * onStopScroll only once the nested scroll has stopped and the inherited mScroller has no motion
 * left, then clears the flags for the next round.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XmSmartRefreshLayout extends SmartRefreshLayout {

    /**
     * isCheckScroll arms the stop check, isOnFling mirrors whether the scroller is still moving,
     * and isFirstOnNestedScroll marks that onStartScroll was already sent for the current round.
     */
    boolean isCheckScroll;
    boolean isOnFling;
    boolean isFirstOnNestedScroll;
    ScrollListener scrollListener;



    private boolean isMoving;

    public void setSimpleScrollListener(ScrollListener simpleScrollListener) {
        this.simpleScrollListener = simpleScrollListener;
    }

    ScrollListener simpleScrollListener;

    boolean isStopOnNestedScroll;

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener{
        void onStartScroll();
        void onStopScroll();
    }

    public XmSmartRefreshLayout(Context context) {
        super(context);
        initListener();
    }

    public XmSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public XmSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    private void initListener() {

       // The tracker field is inherited; it is filled here by every constructor and given each
       // event in dispatchTouchEvent.
       mVelocityTracker = VelocityTracker.obtain();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Only the first nested scroll step of a round sends onStartScroll; later steps are
        // ignored until checkOnFling clears the flag.
        if(!isFirstOnNestedScroll){
            if(scrollListener!=null){
                scrollListener.onStartScroll();
            }
            isFirstOnNestedScroll = true ;
            isStopOnNestedScroll = false ;
            isCheckScroll = true ;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mVelocityTracker.addMovement(ev);
        if(ev!=null){
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Same per-gesture limit as XmListView: isMoving lets onStartScroll run once
                    // until the next UP or CANCEL.
                    if(!isMoving){
                        isMoving = true;
                        if(simpleScrollListener!=null){
                            simpleScrollListener.onStartScroll();
                        }
                    }
                    break;
                }
                // onStopScroll fires on every UP or CANCEL, even with no MOVE before it.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    isMoving = false;
                    if(simpleScrollListener!=null){
                        simpleScrollListener.onStopScroll();
                    }
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        // The check is posted 100 ms later, which lets computeScroll update isOnFling for any
        // fling that follows; if no round was started by onNestedScroll, nothing is scheduled.
        isStopOnNestedScroll = true ;
        if(isFirstOnNestedScroll){
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkOnFling();
                }
            },100);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs whenever the layout recomputes its scroll, so isOnFling follows whether the
        // inherited mScroller still has motion left.
        if (mScroller.computeScrollOffset()) {
            isOnFling = true ;
        }else {
            isOnFling = false ;
        }
        checkOnFling();
    }

    private void checkOnFling() {
        // Fires only when all three flags allow it; for example, a drag that ends in a fling keeps
        // isOnFling true, so the stop waits until a later computeScroll finds the scroller
        // finished.
        if(isCheckScroll && !isOnFling  && isStopOnNestedScroll){
            Log.i("XmSmartRefreshLayout", "stop");
            if(scrollListener!=null){
                scrollListener.onStopScroll();
            }
            isCheckScroll = false;
            isFirstOnNestedScroll = false ;
            isStopOnNestedScroll = false ;
        }
    }

}
