/*
 * A small text label that, when no background came from XML or a style, gives itself a rounded
 * outline drawn in its text colour, plus horizontal padding.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 任务条目里的补贴标签（如 “+0.5”）：圆角描边的小字
 */
public class TaskhallItemText extends AppCompatTextView {

    public TaskhallItemText(Context context) {
        super(context);
        init();
    }

    public TaskhallItemText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TaskhallItemText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs only without an existing background, so a background set in layout is kept along
        // with its padding. The stroke takes the text colour at construction, so a later
        // setTextColor leaves the border unchanged.
        if (getBackground() == null) {
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(2 * density);
            // The stroke is at least 1 px: density 0.75 still gives 1 px, and density 3 gives 3
            // px.
            bg.setStroke((int) Math.max(1, density), getCurrentTextColor());
            setBackground(bg);
            int p = (int) (3 * density);
            setPadding(p, 0, p, 0);
        }
    }
}
