/*
 * Builds a refresh header for SmartRefreshLayout: a white area with a 46dp row pinned to its
 * bottom, holding a gray arc indicator and status text. onMoving turns the arc in step with the
 * drag. onStateChanged sets the text and starts an endless spin while refreshing, or resets
 * everything when idle. onFinish and detaching both cancel the animator.
 */
package com.sysaro.xianmai.preorder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.sysaro.xianmai.R;

/**
 * 代发刷新头
 */
public class PreorderRefreshHeader extends InternalAbstract implements RefreshHeader {

    private final ImageView indicator;
    private final TextView title;
    private final ObjectAnimator rotation;

    public PreorderRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Translate makes the header move together with the content as it is pulled.
        mSpinnerStyle = SpinnerStyle.Translate;
        setBackgroundColor(Color.WHITE);

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(46));
        contentLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(content, contentLp);

        // Square box for the arc, 17dp on each side.
        int indicatorSize = dp(17);

        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setColorSchemeColors(Color.GRAY);
        progressDrawable.setStrokeWidth(dp(1));
        // A 7.5dp radius plus a 1dp stroke spans about 16dp, which fits the 17dp box.
        progressDrawable.setCenterRadius(dp(7.5f));
        // Draws three quarters of a circle, and the gap makes the rotation visible.
        progressDrawable.setStartEndTrim(0f, 0.75f);

        indicator = new ImageView(context);
        indicator.setImageDrawable(progressDrawable);
        indicator.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        LinearLayout.LayoutParams indicatorLp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
        indicatorLp.setMarginEnd(dp(7));
        content.addView(indicator, indicatorLp);

        title = new TextView(context);
        title.setTextSize(13);
        title.setTextColor(Color.GRAY);
        title.setText(R.string.Preorder_refresh_pull);
        title.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // One full turn every 600 ms at a steady speed, repeating until cancelled.
        rotation = ObjectAnimator.ofFloat(indicator, View.ROTATION, 0f, 360f);
        rotation.setDuration(600);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // The drag sets the angle: a percent of 0.5 turns the arc to 180°. This is ignored while
        // the spin animation runs.
        if (isDragging && !rotation.isRunning()) {
            indicator.setRotation(percent * 360f);
        }
    }


    @Override
    public void onStateChanged(RefreshLayout RefreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // RefreshReleased also starts the spin, so it begins as soon as the user lets go.
            case RefreshReleased:
            case Refreshing:
                title.setText(R.string.Preorder_refresh_loading);
                if (!rotation.isRunning()) {
                    rotation.start();
                }
                break;
            case ReleaseToRefresh:
                title.setText(R.string.Preorder_refresh_release);
                break;
            // All idle states stop the spin and restore the angle and the pull text.
            case None:
            case PullDownToRefresh:
            case PullDownCanceled:
            case RefreshFinish:
                rotation.cancel();
                indicator.setRotation(0f);
                title.setText(R.string.Preorder_refresh_pull);
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        rotation.cancel();
        // Returning 0 means the layout waits no extra time before closing the header.
        return 0;
    }


    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator when the view leaves the window.
        rotation.cancel();
        super.onDetachedFromWindow();
    }

    //=============================================
    // 工具
    //=============================================

    private int dp(float dp) {
        // Converts dp to px with rounding. Example: 7.5dp at density 2 gives 15 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
