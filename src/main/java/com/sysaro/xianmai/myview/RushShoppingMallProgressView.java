/*
 * Draws a capsule-shaped progress bar. It has three layers: an outlined pill the full size of the
 * view; a solid fill from the left edge that ends in a round cap at the progress point; and a
 * white arc over the left end that paints over the fill's square corners. Paints are rebuilt in
 * onMeasure from the current colour and dp widths, and onDraw derives every shape from the
 * measured width and height.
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

/***
 *
 * @function 秒杀进度条
 */

public class RushShoppingMallProgressView extends View {

    int screenWidth, screenHeight;

    /**
     * Percent of the width to fill; 50 fills half.
     */
    int progress = 50;
    Paint redStroke = new Paint();
    Paint redIn = new Paint();
    Paint eraserPaint = new Paint();
    int paintWidth, eraserPaintWidth;
    /**
     * Read into the paints only in onMeasure, so a value from setColor is used from the next
     * measure pass on.
     */
    int color = 0xFFF93334;

    public RushShoppingMallProgressView(Context context) {
        super(context);
    }

    public RushShoppingMallProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RushShoppingMallProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {

        this.progress = progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        screenWidth = getMeasuredWidth();
        screenHeight = getMeasuredHeight();
        redStroke = new Paint();
        redStroke.setColor(color);
        paintWidth = OtherStatic.dip2px(getContext(), 1);
        redStroke.setStrokeWidth(paintWidth);
        redStroke.setStyle(Paint.Style.STROKE);

        redIn = new Paint();
        redIn.setColor(color);

        eraserPaintWidth = OtherStatic.dip2px(getContext(), 3);

        eraserPaint = new Paint();
        eraserPaint.setColor(getResources().getColor(R.color.white));
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeWidth(eraserPaintWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();

        // Radius of the rounded ends, measured to the centre line of the outline; with height 40
        // and a 2 px stroke it is 19.
        int capRadius = (screenHeight - paintWidth) / 2;

        path.moveTo(paintWidth / 2 + capRadius, paintWidth / 2);

        path.lineTo(screenWidth - (paintWidth / 2 + capRadius), paintWidth / 2);

        // Right end: a half circle from the top (-90°) clockwise to the bottom, inside a box
        // 2×capRadius wide against the right edge.
        path.arcTo(new RectF(screenWidth - paintWidth / 2 - capRadius * 2, paintWidth / 2, screenWidth - paintWidth / 2, screenHeight - paintWidth / 2), -90, 180);

        path.lineTo(paintWidth / 2 + capRadius, screenHeight - paintWidth / 2);

        path.arcTo(new RectF(paintWidth / 2, paintWidth / 2, paintWidth / 2 + capRadius * 2, screenHeight - paintWidth / 2), 90, 180);

        path.close();

        canvas.drawPath(path, redStroke);

        // Fill extent in pixels. With width 200, height 40, a 2 px stroke and progress 50, this
        // gives 100. rWidth is then 81, the rectangle runs to x 83, and the cap circle centred at
        // x 83 with radius 19 ends the fill at x 102.
        int width = (int) (screenWidth * ((float) progress / (float) 100));


        int rWidth = width - capRadius;


        canvas.drawRect(new RectF(paintWidth / 2, paintWidth / 2, rWidth + paintWidth, screenHeight - paintWidth / 2), redIn);

        canvas.drawCircle(rWidth + paintWidth, screenHeight / 2, capRadius, redIn);


        Path path2 = new Path();

        // If eraserPaintWidth is 6 px and the height is 40, the radius is 23 and the box is (-3,
        // -3, 43, 43). Its centre (20, 20) matches the left cap's centre, so the 6 px stroke
        // covers a ring from radius 20 to 26 just outside the outline and paints white over the
        // fill's corners there.
        int radius = (screenHeight + eraserPaintWidth) / 2;

        RectF rectF = new RectF(-(eraserPaintWidth) / 2, -(eraserPaintWidth) / 2, -(eraserPaintWidth) / 2 + radius * 2, screenHeight + eraserPaintWidth / 2);

        // Starts just left of the arc's bottom point; arcTo joins the two with a short line before
        // sweeping 180° up the left side.
        path2.moveTo(-eraserPaintWidth + radius, screenHeight + eraserPaintWidth / 2);


        path2.arcTo(rectF, 90, 180);

        canvas.drawPath(path2, eraserPaint);
    }

    public void setColor(int color) {

        this.color = color;

    }
}
