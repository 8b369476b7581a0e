/*
 * A badge text view with a rounded, coloured background that attaches itself next to a target
 * view. The target constructor adds the badge to the target's parent, then calls setPosition,
 * which builds layout params by parent type. A RelativeLayout aligns it to the target's end and
 * top or bottom edge, a FrameLayout pins it to the parent's end corner, and other margin-based
 * parents only get a negative left margin. refreshBg rebuilds the background from colorBg and
 * oval, so subclasses can change those protected fields and call it again.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字红点：new RedPointView(context, target) 会把自己加到 target 的父布局里，显示在 target 的右上角
 */
public class RedPointView extends AppCompatTextView {
    protected View target;
    protected int colorBg = Color.RED;
    protected boolean oval = true;

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPointView(Context context, View target) {
        super(context);
        this.target = target;
        init();
        // The badge is added only if the target already has a ViewGroup parent; otherwise it stays
        // detached, and the setPosition call below returns without doing anything.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).addView(this);
        }
        setPosition(0, Gravity.TOP);
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setIncludeFontPadding(false);
        int p = dp(3);
        setPadding(p, 0, p, 0);
        setMinWidth(dp(14));
        setMinHeight(dp(14));
        refreshBg();
    }

    protected int dp(float v) {
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, plus 0.5, truncated to 8.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setContent(int count) {
        setContent(String.valueOf(count));
    }

    public void setContent(String content) {
        setText(content);
    }

    public void setSizeContent(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setColorContent(int color) {
        setTextColor(color);
    }

    public void setColorBg(int color) {
        colorBg = color;
        refreshBg();
    }

    protected void refreshBg() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(colorBg);
        // On a badge at least 14 dp tall, a 7 dp radius fully rounds the ends, giving a circle or
        // pill for short text; 4 dp gives a rounded rectangle.
        bg.setCornerRadius(dp(oval ? 7 : 4));
        setBackground(bg);
    }

    /**
     * 把红点放到 target 的右上（gravity 为 Gravity.TOP）或右下，margin 单位 dp
     */
    public void setPosition(int margin, int gravity) {
        if (target == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        // Only BOTTOM selects the bottom edge; any other vertical gravity, including none, means
        // top.
        int vertical = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? Gravity.BOTTOM : Gravity.TOP;
        if (parent instanceof RelativeLayout) {
            if (target.getId() == View.NO_ID) {
                // RelativeLayout rules refer to views by id, so a target without one gets a
                // generated id first.
                target.setId(View.generateViewId());
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_END, target.getId());
            lp.addRule(vertical == Gravity.TOP ? RelativeLayout.ALIGN_TOP : RelativeLayout.ALIGN_BOTTOM, target.getId());
            // The margin goes only on the aligned edge plus the right side: margin 2 at density 3
            // gives 6 px top and right margins when placed at the top.
            lp.topMargin = vertical == Gravity.TOP ? dp(margin) : 0;
            lp.bottomMargin = vertical == Gravity.BOTTOM ? dp(margin) : 0;
            lp.rightMargin = dp(margin);
            setLayoutParams(lp);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, vertical | Gravity.END);
            lp.topMargin = vertical == Gravity.TOP ? dp(margin) : 0;
            lp.bottomMargin = vertical == Gravity.BOTTOM ? dp(margin) : 0;
            lp.rightMargin = dp(margin);
            setLayoutParams(lp);
        } else if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // 其它父布局（如 LinearLayout）：沿用它给的 LayoutParams，只把红点往左压到 target 上
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Margin 4 gives a left margin of -dp(8), pulling the badge 8 dp leftward over the
            // view before it.
            lp.leftMargin = -dp(margin * 2);
            setLayoutParams(lp);
        }
    }
}
