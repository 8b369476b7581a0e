/*
 * Animated bar meter. start() posts a frame runnable on the main looper that bumps a tick and
 * redraws every 120 ms until stop(). onDraw draws four bars whose heights cycle with the tick;
 * when stopped, all four sit at 30% of the view height.
 */
package cn.lorrolor.chatoperator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音识别按钮上跳动的柱形
 */
public class ColumnView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int tick;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                tick++;
                invalidate();
                // Re-posts itself only while running, so after stop() no further frames are
                // queued.
                handler.postDelayed(this, 120);
            }
        }
    };

    public ColumnView(Context context) {
        super(context);
    }

    public ColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The guard prevents a second frame loop, which would double the animation speed.
        if (!running) {
            running = true;
            handler.post(frame);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        paint.setColor(0xFF4C8BF5);
        int n = 4;
        for (int i = 0; i < n; i++) {
            // While running, the height steps through 0.3 + 0.7*k/4 for k = 1..4, giving 47.5%,
            // 65%, 82.5% and 100% of h; e.g. tick 5, bar 2: (5+2)%4+1 = 4 gives full height.
            float ch = running ? h * (0.3f + 0.7f * (((tick + i) % n) + 1) / n) : h * 0.3f;
            // Each bar gets a quarter of the width, starts 2px in and is 4px narrower than its
            // slot, which leaves gaps between bars.
            float left = w * i / (float) n + 2;
            canvas.drawRect(left, h - ch, left + w / (float) n - 4, h, paint);
        }
    }
}
