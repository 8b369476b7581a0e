/*
 * ShellWaveView that can scroll on its own. While shifting, a main-looper runnable adds 0.2 to the
 * phase and redraws every 50 ms, on top of the 0.3 step that each input() adds.
 */
package cn.lorrolor.chatoperator.wave;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * 语音识别时的多层波纹, 开始移相后持续滚动
 */
public class JDWaveView extends ShellWaveView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shifting;
    private final Runnable shift = new Runnable() {
        @Override
        public void run() {
            if (shifting) {
                phaseShift += 0.2f;
                invalidate();
                handler.postDelayed(this, 50);
            }
        }
    };

    public JDWaveView(Context context) {
        super(context);
    }

    public JDWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPhaseShifting() {
        // The guard keeps a single loop; a second one would double the scroll speed.
        if (!shifting) {
            shifting = true;
            handler.post(shift);
        }
    }

    public void stopPhaseShifting() {
        shifting = false;
        // Removing queued callbacks and clearing the flag together stop any frame already posted.
        handler.removeCallbacks(shift);
    }
}
