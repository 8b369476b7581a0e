/*
 * Returning false from both touch hooks means this RecyclerView never scrolls by finger and never
 * claims a gesture, so every touch falls through to the enclosing view, which handles the click.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 只做展示的 RecyclerView（列表条目里的标签行）：不拦截也不消费触摸，点击交给外面的条目
 */
public class ExhibitionRecyclerView extends RecyclerView {

    public ExhibitionRecyclerView(Context context) {
        super(context);
    }

    public ExhibitionRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExhibitionRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // False on ACTION_DOWN also means the rest of that gesture is never delivered to this
        // view.
        return false;
    }
}
