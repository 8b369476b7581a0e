/*
 * A touch listener for a ListView that turns leftward drags on a row into swipe callbacks and
 * short taps into click callbacks. ACTION_DOWN records the start point and finds the row under the
 * finger. ACTION_MOVE starts a swipe once the finger has gone left past the touch slop, and more
 * horizontally than vertically, then slides the row by translationX. ACTION_UP or CANCEL snaps the
 * row back and picks a callback from how far it moved. downView, downPosition and swiping carry
 * state between these events and are reset when each gesture ends.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.lang.reflect.Field;

/**
 * ListView 条目左滑手势：条目向左滑过一半（SwipeType 为 Double 时滑过条目宽度的 1/4）即回调
 * HalfSwipeListView(该条目的 id)，滑满整条回调 FullSwipeListView(位置)；轻点回调 OnClickListView。
 * 条目 id 取条目 tag 里的 id 字段，没有时用位置。
 */
public class ListViewSwipeGesture implements View.OnTouchListener {

    /**
     * Values for SwipeType; Double lowers the half-swipe threshold to a quarter of the row width,
     * and any other value uses half.
     */
    public static final int Single = 1;
    public static final int Double = 2;
    public static final int Dismiss = 3;

    public interface TouchCallbacks {
        void FullSwipeListView(int position);

        void HalfSwipeListView(String id);

        void LoadDataForScroll(int count);

        void OnClickListView(int position);

        void onDismiss(ListView listView, int[] positions);
    }

    public int SwipeType = Single;

    private final ListView listView;
    private final TouchCallbacks callbacks;
    private final int touchSlop;
    private float downX, downY;
    private int downPosition = ListView.INVALID_POSITION;
    private View downView;
    private boolean swiping;

    public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Context context) {
        this.listView = listView;
        this.callbacks = callbacks;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                swiping = false;
                downView = findChild(event);
                downPosition = downView == null ? ListView.INVALID_POSITION : listView.getPositionForView(downView);
                // Returns false so the ListView still receives the down event and can scroll or
                // select normally until a swipe begins.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downView == null) return false;
                float dx = event.getRawX() - downX;
                // With a slop of 16 px, a move of dx -20 and dy 5 starts a swipe, while dx -20 and
                // dy 30 does not, leaving the list free to scroll vertically.
                if (!swiping && dx < -touchSlop && Math.abs(dx) > Math.abs(event.getRawY() - downY)) {
                    swiping = true;
                    // Asks the ListView's ancestors not to intercept the rest of this gesture once
                    // it is a swipe.
                    listView.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    // Clamped at 0 so dragging back to the right never pushes the row past its
                    // resting place.
                    downView.setTranslationX(Math.min(0, dx));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downView == null) return false;
                boolean handled = false;
                if (swiping) {
                    float moved = -downView.getTranslationX();
                    int width = downView.getWidth();
                    downView.setTranslationX(0);
                    // For a 1000 px row, 900 px or more is a full swipe, and 500 px (250 px when
                    // SwipeType is Double) up to that is a half swipe. Anything shorter, or a row
                    // of zero width, fires nothing.
                    if (width > 0 && moved >= width * 0.9f) {
                        callbacks.FullSwipeListView(downPosition);
                    } else if (width > 0 && moved >= width / (SwipeType == Double ? 4f : 2f)) {
                        callbacks.HalfSwipeListView(itemId(downView, downPosition));
                    }
                    handled = true;
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getRawX() - downX) < touchSlop && Math.abs(event.getRawY() - downY) < touchSlop) {
                    // A tap counts only on UP with both axes still inside the slop; CANCEL never
                    // produces a click.
                    callbacks.OnClickListView(downPosition);
                }
                downView = null;
                swiping = false;
                return handled;
        }
        return false;
    }

    private View findChild(MotionEvent event) {
        Rect rect = new Rect();
        int x = (int) event.getX();
        int y = (int) event.getY();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    private static String itemId(View view, int position) {
        Object tag = view.getTag();
        if (tag != null) {
            try {
                // Reads a public field named id by reflection, so any tag class that exposes such
                // a field works; a tag without it, or a null value, falls back to the position.
                Field field = tag.getClass().getField("id");
                Object id = field.get(tag);
                if (id != null) return id.toString();
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
                // 条目 tag 没有 id 字段时用位置
            }
        }
        return String.valueOf(position);
    }
}
