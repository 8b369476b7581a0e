/*
 * Turns touches on the hold-to-talk button into listener calls: a press, moves above or below an
 * upward-slide limit, and a release above or below it. The constructor installs itself as the
 * target's touch listener. The Y of the accepted press is kept, and later events are measured
 * against it. A press that comes within 500 ms of the last accepted press is reported as
 * onMaliciousContinualTouch instead.
 */
package cn.lorrolor.chatoperator.voice;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按住说话按钮的手势分发: 按下、上滑超过界限 (取消)、松开
 */
public class BtnVoiceTouchStatusDispatcher implements View.OnTouchListener {

    /**
     * 两次按下的最小间隔
     */
    private static final long MIN_PRESS_INTERVAL = 500;
    /**
     * Pixels the finger must move up from the press point to count as above the limit.
     */
    private static final int UPWARD_LIMIT = 150;

    public interface OnTouchStatusChangedListener {
        void onFirstPress(MotionEvent event);

        void onMaliciousContinualTouch();

        void onTouchAboveUpwardLimit(MotionEvent event);

        void onTouchBelowUpwardLimit(MotionEvent event);

        void onReleaseAboveUpwardLimit(MotionEvent event);

        void onReleaseBelowUpwardLimit(MotionEvent event);
    }

    private final OnTouchStatusChangedListener listener;
    private float downY;
    private long lastPress;

    public BtnVoiceTouchStatusDispatcher(View target, OnTouchStatusChangedListener listener) {
        this.listener = listener;
        if (target != null) {
            target.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long now = System.currentTimeMillis();
                // lastPress is not updated on a rejected press, so the interval keeps counting
                // from the accepted one; downY also keeps its old value for the moves and release
                // that follow.
                if (now - lastPress < MIN_PRESS_INTERVAL) {
                    listener.onMaliciousContinualTouch();
                    return true;
                }
                lastPress = now;
                downY = event.getY();
                listener.onFirstPress(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Upward distance is downY minus the current y; e.g. down at 400 and now at 230
                // gives 170 > 150, so above the limit.
                if (downY - event.getY() > UPWARD_LIMIT) {
                    listener.onTouchAboveUpwardLimit(event);
                } else {
                    listener.onTouchBelowUpwardLimit(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel from the system is treated like a release, so the listener still gets a
            // release call.
            case MotionEvent.ACTION_CANCEL:
                if (downY - event.getY() > UPWARD_LIMIT) {
                    listener.onReleaseAboveUpwardLimit(event);
                } else {
                    listener.onReleaseBelowUpwardLimit(event);
                }
                return true;
            default:
                // Other actions are not consumed.
                return false;
        }
    }
}
