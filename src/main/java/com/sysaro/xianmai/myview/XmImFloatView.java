/*
 * A FrameLayout that slides sideways by translationX between its resting place and a position
 * where only about 30 dp stay on screen. doAnimation runs a 380 ms linear animation toward the
 * requested state. A request made while an animation runs is stored in nextAnimation and started
 * when the current one ends; only the latest such request is kept.
 */
package com.sysaro.xianmai.myview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 页面右侧悬浮的客服按钮（按钮本身是布局里的子控件）：
 * 列表开始滚动时 doAnimation(0) 向右缩进只露出一小截，停止滚动时 doAnimation(1) 滑回原位
 */
public class XmImFloatView extends FrameLayout {
    /** 1 = 显示，0 = 缩进，-1 = 动画中 */
    private int aniState = 1;
    private int nextAnimation = -1;
    private ValueAnimator animator;

    public XmImFloatView(Context context) {
        super(context);
    }

    public XmImFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XmImFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void doAnimation(final int show) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // While busy, the request replaces any earlier queued one rather than starting a second
        // animator.
        if (aniState == -1) {
            nextAnimation = show;
            return;
        }
        if (aniState == show) {
            return;
        }
        // A 60 dp wide view at density 2 is 120 px, so hidden is 120 - 60 = 60 px. A view narrower
        // than 30 dp gives a negative value, which is clamped to 0 so it does not move.
        float hidden = getWidth() - 30 * getResources().getDisplayMetrics().density;
        final float from = show == 1 ? Math.max(0, hidden) : 0;
        final float to = show == 1 ? 0 : Math.max(0, hidden);
        animator = ValueAnimator.ofFloat(from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(380);
        animator.addUpdateListener(animation -> setTranslationX((Float) animation.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                aniState = show;
                if (nextAnimation != -1) {
                    int next = nextAnimation;
                    nextAnimation = -1;
                    doAnimation(next);
                }
            }
        });
        // The view is marked busy before starting so calls arriving mid-animation are queued
        // instead of overlapping.
        aniState = -1;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops a running animation when the view leaves the window, so its update listener no
            // longer changes translationX.
            animator.cancel();
        }
    }
}
