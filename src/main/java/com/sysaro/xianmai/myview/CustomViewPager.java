/*
 * A ViewPager that ignores every touch, so pages change only when code calls setCurrentItem, and
 * those calls switch pages without the slide animation.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 由顶部标签切换页面的 ViewPager：不响应左右滑动
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces smoothScroll off, so each one-argument call jumps straight to the page instead of
        // animating past any pages in between.
        super.setCurrentItem(item, false);
    }
}
