/*
 * A CoordinatorLayout subclass whose three constructors only forward to the base class, so it lays
 * out and coordinates child behaviours exactly as CoordinatorLayout does.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 个人中心的根布局
 */
public class XmCoordinatorLayout extends CoordinatorLayout {

    public XmCoordinatorLayout(Context context) {
        super(context);
    }

    public XmCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XmCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
