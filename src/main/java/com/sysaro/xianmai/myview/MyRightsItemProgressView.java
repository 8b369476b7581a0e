/*
 * Draws a horizontal progress bar: a pill-shaped background across the whole view, a bar filled to
 * progress percent of the width with a rounded right end, and a white stroked half-circle arc over
 * the left end. onMeasure records the size and rebuilds the paints that onDraw reads, so drawing
 * relies on a measure pass having run first.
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

public class MyRightsItemProgressView extends View {

    //控件宽
    int screenWidth;
    //控件高
    int screenHeight;

    //设置进度
    int progress = 50;

    //进度条画笔宽
    int paintWidth;
    Paint redIn = new Paint();

    Paint bgPaint = new Paint();

    //橡皮画笔宽
    int eraserPaintWidth;
    //橡皮画笔
    Paint eraserPaint = new Paint();

    int progressColor = 0xffdab176;
    int bgColor = 0xfff7eacc;

    public MyRightsItemProgressView(Context context) {
        super(context);
    }

    public MyRightsItemProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRightsItemProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the value, read as a percent of the width; nothing here requests a redraw, so it
     * shows at the next onDraw.
     */
    public void setProgress(int progress1) {
        progress = progress1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        screenWidth = getMeasuredWidth();
        screenHeight = getMeasuredHeight();

        paintWidth = OtherStatic.dip2px(getContext(), 1);
        redIn = new Paint();
        redIn.setColor(progressColor);

        eraserPaintWidth = OtherStatic.dip2px(getContext(), 3);
        //橡皮画笔
        eraserPaint = new Paint();
        eraserPaint.setColor(getResources().getColor(R.color.white));//画笔颜色
        eraserPaint.setStyle(Paint.Style.STROKE);//画笔风格
        eraserPaint.setStrokeWidth(eraserPaintWidth);//画笔宽度

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(0, 0, screenWidth, screenHeight, screenHeight / 2, screenHeight / 2, bgPaint);

        //矩形区域
        float m_ps = screenWidth / 100.0f * progress;
        // m_ps is the bar's right end in pixels, e.g. width 200 and progress 50 give 100; with
        // height 20 the rectangle stops at 90 and the circle drawn next, centred there with radius
        // 10, reaches 100.
        RectF oval = new RectF(0, 0, m_ps - (screenHeight / 2), screenHeight);
        canvas.drawRect(oval, redIn);
        canvas.drawCircle(m_ps - (screenHeight / 2), screenHeight / 2, screenHeight / 2, redIn);


        //每次新建path容器
        Path path = new Path();
        //半圆弧半径
        int num =  (screenHeight + eraserPaintWidth)/ 2;
        //半圆弧所在矩形
        RectF companyNotice = new RectF(-eraserPaintWidth / 2, -eraserPaintWidth / 2,
                (-eraserPaintWidth / 2) + (num) * 2, screenHeight + (eraserPaintWidth / 2));
        //半圆弧起始点
        path.moveTo(-(eraserPaintWidth) + num, screenHeight + (eraserPaintWidth / 2));
        // The arc box has radius (height+stroke)/2 and is pushed out by half a stroke; height 20
        // and stroke 6 give radius 13 and box -3,-3 to 23,23, so the stroke spans radius 10 to 16
        // and its inner edge follows the background's rounded left end.
        path.arcTo(companyNotice, 90, 180, false);

        canvas.drawPath(path, eraserPaint);

    }

}
