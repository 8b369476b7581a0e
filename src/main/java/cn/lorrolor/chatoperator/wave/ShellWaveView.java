/*
 * Draws one sine line across the view whose height follows the last input volume; each input()
 * moves the phase on, so the wave shifts as volume arrives.
 */
package cn.lorrolor.chatoperator.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 随音量起伏的波纹
 */
public class ShellWaveView extends View {

    protected int volume;
    protected float phaseShift;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ShellWaveView(Context context) {
        super(context);
    }

    public ShellWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 输入音量 0~100
     */
    public void input(int volume) {
        // Values outside 0..100 are clamped, e.g. 130 becomes 100 and -5 becomes 0.
        this.volume = Math.max(0, Math.min(100, volume));
        phaseShift += 0.3f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before layout gives the view a size, which also keeps w out of the sine
        // divisor.
        if (w == 0 || h == 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFF4C8BF5);
        path.reset();
        // Amplitude runs from 10% of half the height at volume 0 to the full half height at 100;
        // e.g. h = 200 and volume 50 give 100 * 0.55 = 55px.
        float amp = h / 2f * (0.1f + volume / 100f * 0.9f);
        for (int x = 0; x <= w; x += 4) {
            // Two full periods across the width, sampled every 4px; at x = w the angle is 4π plus
            // the phase.
            float y = (float) (h / 2f + amp * Math.sin(x * 2 * Math.PI / w * 2 + phaseShift));
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
