/*
 * Adds no behaviour of its own: both constructors pass straight through to RefresScrollView, so
 * pull-to-refresh handling and its listeners come entirely from the parent class.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 个人中心的下拉刷新 ScrollView：与 RefresScrollView 相同（在顶部往下拉超过一定距离后松手，回调
 * PullToRefreshListener.onRefresh()；开始下拉时回调 HintStartListener.onRefresh()；刷新结束后调用
 * finishRefreshing 复位）。
 */
public class PersonalCenterRefresScrollView extends RefresScrollView {

    public PersonalCenterRefresScrollView(Context context) {
        super(context);
    }

    public PersonalCenterRefresScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
