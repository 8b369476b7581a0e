/*
 * A ScrollView that never scrolls by itself to reveal a child: returning 0 as the delta cancels
 * the jump the base class would make when a child gains focus or asks for a rectangle to be shown
 * on screen.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面的外层 ScrollView：子控件（列表、网页）获得焦点时不自动滚到它们那里
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(android.graphics.Rect rect) {
        return 0;
    }
}
