/*
 * RecyclerView that can glide downward on its own. startToScroll runs a one-second animator whose
 * per-frame steps shrink linearly to zero, and the isBottom flag stops it. A scroll listener sets
 * isBottom when the last item sits flush with the bottom, and any touch sets it too, so either the
 * user or the end of the list ends the glide on the next frame.
 */
package com.sysaro.xianmai.myview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @function 带有自动滚动效果的RecyclerView
 */
public class ScrollableRecyclerView extends RecyclerView {
    ValueAnimator valueAnimator;
    /**
     * Stop flag read by the animator on each frame; true makes it cancel.
     */
    private boolean isBottom;

    public ScrollableRecyclerView(Context context) {
        super(context);
        initListener();
    }

    public ScrollableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public ScrollableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    private void initListener() {
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs after every scroll, including each scrollBy from the animator, so reaching
                // the end is detected before the next frame.
                judgeIsBottom(recyclerView);

            }


        });
    }

    /**
     * isBottom becomes true only when the last laid-out child is the adapter's last item and its
     * bottom equals recyclerView.getHeight() minus bottom padding. A layout manager is required.
     */
    private void judgeIsBottom(RecyclerView recyclerView) {
        View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
        if (lastChild == null) {
            isBottom = false;
            return;
        }
        int lastChildBottom = lastChild.getBottom();
        int recyclerBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        int lastPosition = recyclerView.getLayoutManager().getPosition(lastChild);
        if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
            isBottom = true;
        } else {
            isBottom = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Any touch, whether a tap or the start of a drag, sets the stop flag, so a running glide
        // cancels on its next update.
        isBottom = true;
        return super.onTouchEvent(e);
    }

    public void startToScroll(float distanceY) {

        // Turns the input into a step size: distanceY -4500 gives 15. The sign is dropped, so the
        // glide always moves toward the end of the list.
        final int total = Math.abs((int) distanceY) / 300;

        // Inputs smaller than 3000 in size give under 10 and start nothing.
        if (total < 10) {
            return;
        }

        isBottom = false;

        // With a single value, the animator runs from 0 up to total over 1000 ms.
        valueAnimator = ValueAnimator.ofInt(total);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();


                if (!isBottom) {
                    // The step is total minus the current value: for total 15, about 15 px at the
                    // start and near 0 at the end, so the glide slows linearly. Steps are applied
                    // per frame, so the distance covered depends on the frame count.
                    scrollBy(0, total - value);
                } else {
                    valueAnimator.cancel();
                }


            }
        });
        valueAnimator.start();


    }
}
