/*
 * Draws TextView content rotated by mDegrees; setmDegrees stores the angle and invalidates so
 * onDraw repaints at the new rotation.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 斜着显示的文字（排行榜角标），setmDegrees 设置旋转角度
 */
public class LeanTextView extends AppCompatTextView {
    private int mDegrees;

    public LeanTextView(Context context) {
        super(context);
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getmDegrees() {
        return mDegrees;
    }

    public void setmDegrees(int mDegrees) {
        this.mDegrees = mDegrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Translating by the paddings, rotating, and translating back puts the pivot at the view
        // center shifted by the left and top padding. save and restore keep the rotation from
        // affecting anything drawn after this view.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        canvas.rotate(mDegrees, getWidth() / 2f, getHeight() / 2f);
        canvas.translate(-getCompoundPaddingLeft(), -getExtendedPaddingTop());
        super.onDraw(canvas);
        canvas.restore();
    }
}
