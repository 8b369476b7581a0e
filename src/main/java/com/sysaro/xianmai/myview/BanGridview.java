/*
 * Makes GridView measure as tall as all of its rows, so an enclosing scrolling parent does the
 * scrolling.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：按全部内容的高度测量，放在 ScrollView / ListView 头部里使用
 */
public class BanGridview extends GridView {

    public BanGridview(Context context) {
        super(context);
    }

    public BanGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a measure spec holds, and AT_MOST lets the
        // grid take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
