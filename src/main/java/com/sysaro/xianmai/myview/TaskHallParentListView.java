/*
 * Each constructor enables nested scrolling on this ListView, so a nested-scrolling ancestor such
 * as a refresh layout is offered the list's scroll deltas and can react to them.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表页的外层 ListView：开启嵌套滚动，能与外面的刷新布局 / CoordinatorLayout 联动
 */
public class TaskHallParentListView extends ListView {

    public TaskHallParentListView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public TaskHallParentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public TaskHallParentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(true);
    }
}
