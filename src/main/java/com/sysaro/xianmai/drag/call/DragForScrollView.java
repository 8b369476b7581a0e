/*
 * ScrollView that stops taking touch events while a drag runs. startDrag and endDrag switch a
 * flag; while it is set, onInterceptTouchEvent returns false, so moves reach the child being
 * dragged instead of scrolling.
 */
package com.sysaro.xianmai.drag.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 包住拖拽网格的ScrollView：拖拽进行时不拦截触摸事件，交给网格处理
 */
public class DragForScrollView extends ScrollView {
    private boolean isDragging = false;

    public DragForScrollView(Context context) {
        super(context);
    }

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startDrag(int position) {
        isDragging = true;
        // Also asks ancestors not to intercept, so outer scrolling containers do not take the
        // gesture either; endDrag undoes both.
        requestDisallowInterceptTouchEvent(true);
    }

    public void endDrag(int position) {
        isDragging = false;
        requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDragging) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
