/*
 * Takes every touch on itself and its children, and treats a gesture as a drag once the finger
 * passes the touch slop. While dragging it follows the finger inside the parent. On release or
 * cancel it animates to the nearer side edge, and a release without dragging calls the click
 * callback.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮按钮：松手后吸附到父布局左右两边中较近的一边；没有拖动时当作点击
 */
public class AdsorptionView extends FrameLayout {

    public interface OnClickCallback {
        void onClick();
    }

    private OnClickCallback onClickCallback;
    /**
     * Raw screen coordinates are used because the view's own coordinates shift as it moves.
     */
    private float downRawX, downRawY, startX, startY;
    private boolean dragging;
    private final int touchSlop;

    public AdsorptionView(Context context) {
        this(context, null);
    }

    public AdsorptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsorptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps children from receiving touches, so the whole view acts as one
        // button.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once the distance from the down point exceeds the slop, dragging stays on for
                // the rest of the gesture.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // For a 1080-wide parent and a 150-wide view, x stays between 0 and 930.
                    setX(clamp(startX + dx, 0, parentWidth() - getWidth()));
                    setY(clamp(startY + dy, 0, parentHeight() - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    adsorb();
                } else if (onClickCallback != null) {
                    onClickCallback.onClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    adsorb();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (onClickCallback != null) {
            onClickCallback.onClick();
        }
        return true;
    }

    private void adsorb() {
        float center = getX() + getWidth() / 2f;
        // Only x is animated. With x at 400 and a width of 150, the centre 475 is left of 540, so
        // the view snaps to 0.
        float targetX = center < parentWidth() / 2f ? 0 : parentWidth() - getWidth();
        animate().x(targetX).setDuration(200).start();
    }

    private int parentWidth() {
        View parent = (View) getParent();
        // Falls back to the screen size when there is no parent view group, including when the
        // view is detached.
        return parent instanceof ViewGroup ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int parentHeight() {
        View parent = (View) getParent();
        return parent instanceof ViewGroup ? parent.getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    private static float clamp(float v, float min, float max) {
        // Taking the larger of min and max pins a view wider than its parent to 0 instead of
        // inverting the range.
        return Math.max(min, Math.min(v, Math.max(min, max)));
    }
}
