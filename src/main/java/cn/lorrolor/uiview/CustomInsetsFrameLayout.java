/*
 * Root layout that reports height changes to a listener: a shrinking height counts as the input
 * showing, a growing one as hidden.
 */
package cn.lorrolor.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 根布局, 高度明显变小时视为软键盘弹出
 */
public class CustomInsetsFrameLayout extends FrameLayout {

    private ViewChangeListener listener;

    public interface ViewChangeListener {
        void inputShow(boolean isShow);
    }

    public CustomInsetsFrameLayout(Context context) {
        super(context);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewChaneListener(ViewChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, so the initial sizing is not reported, and width-only
        // changes are ignored. A height going from 1800 to 1100 reports true; going back reports
        // false.
        if (listener != null && oldh != 0 && h != oldh) {
            listener.inputShow(h < oldh);
        }
    }
}
