/*
 * TextView that paints a rounded rectangle behind its text in onDraw and then lets the normal text
 * drawing run on top. The rectangle is either filled with the paint colour or, in stroke mode,
 * drawn as a thin outline in the background colour, optionally over a fill in the select colour.
 * The measured size cached in onMeasure sets its bounds.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sysaro.xianmai.tool.OtherStatic;

/**
 * @function 支持背景颜色的TextView
 */
public class RoundBgTextView extends TextView {

    private int width;
    private int height;
    private Paint bgPaint;
    private int bgColor = Color.WHITE;
    private int selectBgColor = Color.WHITE;
    private RectF rectF;
    /**
     * Corner radius in pixels, used for both x and y; 0 gives square corners.
     */
    private int round;
    private boolean isSelect;
    private boolean stroke;


    public RoundBgTextView(Context context) {
        super(context);
        init();
    }

    public RoundBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 测量改变宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cached so onDraw can size the rectangle from the last measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    private void init() {

        bgPaint = new Paint();
    }


    public void setRound(int round) {

        this.round = round;

    }

    /**
     * 操作canvas，画圆角矩形，注意空心矩形，线条的宽度在一半存在view内部，一半外部，
     * 所以需要将内部的宽度减掉
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //空心矩形
        if (stroke) {
            bgPaint.setAntiAlias(true);
            // The selected state paints a full-size fill first, so the border drawn next lies on
            // top of it.
            if (isSelect) {
                bgPaint.setStyle(Paint.Style.FILL);
                rectF = new RectF(0, 0, width, height);
                bgPaint.setColor(selectBgColor);
                canvas.drawRoundRect(rectF, round, round, bgPaint);
            }
            bgPaint.setStyle(Paint.Style.STROKE);
            bgPaint.setColor(bgColor);
            bgPaint.setStrokeWidth(OtherStatic.dip2px(getContext(), (float) 0.60));
            // Inset by half the stroke so the whole line stays inside the view: if the stroke
            // comes to 2 px, a 100×40 view gets the rectangle (1, 1, 99, 39).
            rectF = new RectF(0 + bgPaint.getStrokeWidth() / 2, 0 + bgPaint.getStrokeWidth() / 2, width - bgPaint.getStrokeWidth() / 2, height - bgPaint.getStrokeWidth() / 2);
            canvas.drawRoundRect(rectF, round, round, bgPaint);

        } else {
            //实心矩形
            rectF = new RectF(0, 0, width, height);
            // Uses whatever style and colour bgPaint holds at this point; setBackgroundColor is
            // what sets that colour.
            canvas.drawRoundRect(rectF, round, round, bgPaint);
        }

        // Set after the background shapes are drawn, so it applies to the text drawing that
        // follows.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        super.onDraw(canvas);

    }

    /**
     * 实现画笔功能后，该方法可以改变画笔的颜色
     */
    @Override
    public void setBackgroundColor(int bgColor) {
        // Does not call the superclass, so the view's own background is left unchanged; the colour
        // goes only to the painted rectangle and the stroke border.
        this.bgColor = bgColor;
        bgPaint.setColor(bgColor);
    }

    /**
     * 设置选中颜色
     */
    public void setSelectBgColor(int selectBgColor) {
        this.selectBgColor = selectBgColor;
    }

    /**
     * 改变选中状态
     */
    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    /**
     * 是否画空心边框
     */
    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }
}
