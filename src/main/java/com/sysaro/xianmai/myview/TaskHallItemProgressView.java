/*
 * Draws a pill-shaped progress bar: a rounded light background, a red fill reaching progress
 * percent of the width and ending in a semicircle, then a white stroke arc over the left end. All
 * paints and sizes are set in onMeasure, so onDraw depends on a measure pass having run.
 * setProgress only stores the value, and the new value shows on the next draw.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.tool.OtherStatic;

public class TaskHallItemProgressView extends View {
    int screenWidth;
    int screenHeight;
    int paintWidth;
    int eraserPaintWidth;
    /**
     * Percentage 0 to 100 of the width that the red fill reaches, 50 until set.
     */
    int progress = 50;
    Paint redIn = new Paint();
    Paint bgPaint = new Paint();
    Paint eraserPaint = new Paint();

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public TaskHallItemProgressView(Context context) {
        super(context);
    }

    public TaskHallItemProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskHallItemProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        screenWidth = getMeasuredWidth();
        screenHeight = getMeasuredHeight();
        paintWidth = OtherStatic.dip2px(getContext(), 1);
        redIn = new Paint();
        redIn.setColor(getResources().getColor(R.color.module_f93334));
        eraserPaintWidth = OtherStatic.dip2px(getContext(), 3);
        eraserPaint = new Paint();
        eraserPaint.setColor(getResources().getColor(R.color.white));
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeWidth(eraserPaintWidth);

        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.module_fed6d6));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制背景
        canvas.drawRoundRect(0, 0, screenWidth, screenHeight, screenHeight / 2, screenHeight / 2, bgPaint);
        // The rectangle stops half the height short of the target, and the circle centred there
        // with radius height/2 closes it off exactly at progress%. Example: width 200, height 20,
        // progress 50 gives a rectangle to x = 90 and a circle at x = 90 with radius 10, reaching
        // x = 100.
        RectF rectF = new RectF(0, 0, screenWidth / 100f * progress - (screenHeight / 2), screenHeight);
        canvas.drawRect(rectF, redIn);
        canvas.drawCircle((screenWidth / 100f) * progress - (screenHeight / 2), screenHeight / 2, (screenHeight / 2), redIn);
        //用白色描边擦出左侧圆弧
        Path path = new Path();
        // The arc is widened by half the stroke on each side and swept from 90° to 270°, bottom
        // through left to top. The white stroke therefore covers the bar's left edge. Integer
        // division applies to these offsets.
        int radius = (screenHeight + eraserPaintWidth) / 2;
        RectF oval = new RectF(-eraserPaintWidth / 2, -eraserPaintWidth / 2,
                -eraserPaintWidth / 2 + radius * 2,
                screenHeight + (eraserPaintWidth / 2));
        path.moveTo(-eraserPaintWidth + radius, screenHeight + (eraserPaintWidth / 2));
        path.arcTo(oval, 90, 180);
        canvas.drawPath(path, eraserPaint);
    }

}
