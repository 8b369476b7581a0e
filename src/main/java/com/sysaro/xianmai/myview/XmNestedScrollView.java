/*
 * NestedScrollView that records whether a touch-down has reached it since the last check, for
 * callers to poll through isTouchDonw.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class XmNestedScrollView extends NestedScrollView {
    public XmNestedScrollView(Context context) {
        super(context);
    }

    public XmNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XmNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isTouchDonw;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Set before the event is dispatched, so the flag is raised even if a child consumes the
        // down.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            isTouchDonw = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Read-and-clear: returns true once after a down, then false until another down arrives.
     */
    public boolean isTouchDonw(){
        boolean flag = isTouchDonw;
        isTouchDonw = false;
        return flag;
    }
}
