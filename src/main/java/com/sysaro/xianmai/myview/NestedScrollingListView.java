/*
 * A ListView that turns on nested scrolling in every constructor, so its scroll deltas are offered
 * to a nested-scrolling parent before and after the list consumes them.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 支持嵌套滚动的 ListView（任务详情页放在 CoordinatorLayout 里）
 */
public class NestedScrollingListView extends ListView {

    public NestedScrollingListView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(true);
    }
}
