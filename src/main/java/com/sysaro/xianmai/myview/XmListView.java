/*
 * ListView that reports the start and end of each touch gesture to a ScrollListener. onTouchEvent
 * calls onStartScroll on the first MOVE of a gesture, with isMoving making sure it fires only
 * once, and calls onStopScroll on UP or CANCEL. Each event then goes on to the normal ListView
 * handling.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class XmListView extends ListView {

    /**
     * True from the first MOVE until the next UP or CANCEL; limits onStartScroll to once per
     * gesture.
     */
    private boolean isMoving;

    /**
     * This is the only listener that onTouchEvent calls.
     */
    public void setSimpleScrollListener(ScrollListener simpleScrollListener) {
        this.simpleScrollListener = simpleScrollListener;
    }

    public interface ScrollListener{
        void onStartScroll();
        void onStopScroll();
    }


    boolean isCheckScroll;
    boolean isOnFling;
    boolean isFirstOnNestedScroll;
    ScrollListener scrollListener;
    ScrollListener simpleScrollListener;
    boolean isStopOnNestedScroll;

    public XmListView(Context context) {
        super(context);

    }

    public XmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XmListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event!=null){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if(!isMoving){
                        isMoving = true;
                        if(simpleScrollListener!=null){
                            simpleScrollListener.onStartScroll();
                        }
                    }
                    break;
                }
                // onStopScroll fires on every UP or CANCEL, even a tap with no MOVE.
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
        // Passing the event on keeps the list's own scrolling and item clicks working.
        return super.onTouchEvent(event);
    }
}
