/*
 * View that draws progress as a white arc running clockwise from the top of the view.
 */
package cn.lorrolor.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 上传进度圆环, progress 为 0~100
 */
public class LoadingCircleView extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingCircleView(Context context) {
        super(context);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is no range check: values above 100 draw a full circle, and negative values sweep
     * counterclockwise.
     */
    public void refreshDrawable(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFFFFFFF);
        // Inset by 4 px so the 4 px stroke, which is centred on the path, stays inside the view
        // bounds.
        RectF r = new RectF(4, 4, getWidth() - 4, getHeight() - 4);
        // Starts at -90 degrees, the 12 o'clock position. The sweep is progress percent of 360, so
        // 25 gives 90 degrees.
        canvas.drawArc(r, -90, 360f * progress / 100f, false, paint);
    }
}
