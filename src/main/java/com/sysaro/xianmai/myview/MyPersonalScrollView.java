/*
 * A NestedScrollView that passes each scroll-position change to an optional OnScrollChanged
 * listener after the base class has handled it. l and t are the new horizontal and vertical
 * offsets; oldl and oldt are the previous ones.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 个人中心的滚动布局：把滚动位置回调出去，用来渐变标题栏
 */
public class MyPersonalScrollView extends NestedScrollView {

    public interface OnScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private OnScrollChanged onScrollChanged;

    public MyPersonalScrollView(Context context) {
        super(context);
    }

    public MyPersonalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPersonalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the view behaves like a plain NestedScrollView.
        if (onScrollChanged != null) {
            onScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }
}
