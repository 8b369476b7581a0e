package com.sysaro.xianmai.extend.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. Swipe-to-close is kept as a switch only: subclasses turn it off
 * with setSwipeBackEnable(false).
 */
public class SwipeWrapperFragmentActivity extends AppCompatActivity {
    private boolean swipeBackEnable = true;

    /** 设置是否可以滑动关闭Activity */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }
}
