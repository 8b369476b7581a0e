/*
 * An image view that zooms between 1x and 4x with two fingers, through scaleX and scaleY, and pans
 * by moving translationX and translationY while zoomed. onTouchEvent hands every event to the
 * ScaleGestureDetector first. At scale 1 with one finger, it defers to normal View handling so
 * click and long-press listeners still fire; otherwise it handles pointer-down, drag and release
 * itself. resetToStart restores scale and translation and notifies ScaleToStartCallback, which
 * setScaleToStart also fires, posted, when the image is already at original size.
 */
package com.sysaro.xianmai.myview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 看大图用的 ImageView：双指缩放（1~4 倍），放大后可拖动；缩回原大小后回调 ScaleToStartCallback。
 * 没有缩放时单指触摸按普通 View 处理点击、长按（由设置的监听关闭、弹菜单），第二根手指按下时取消点击、长按，开始缩放。
 */
public class DragImageView extends AppCompatImageView {

    public interface ScaleToStartCallback {
        void onFinish();
    }

    private Activity mActivity;
    private ScaleToStartCallback scaleToStartCallback;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The running scale is multiplied by each frame's factor and clamped: scale 3.5
                // with factor 1.5 gives 5.25, which is held at 4, and pinching below 1 stops at 1.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setmActivity(Activity activity) {
        this.mActivity = activity;
    }

    /** 图片处于原始大小时（现在或下次缩回时）回调 */
    public void setScaleToStart(ScaleToStartCallback callback) {
        this.scaleToStartCallback = callback;
        if (scale == 1f && callback != null) {
            // Posted rather than called directly, so the callback runs from the view's message
            // queue after this setter has returned.
            post(callback::onFinish);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Unzoomed one-finger gestures use the normal View path; a leftover horizontal offset is
        // cleared when that finger lifts.
        if (scale <= 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && getTranslationX() != 0) {
                resetToStart();
            }
            // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view even
            // without a click listener, so a second finger can still start a zoom.
            return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns the gesture into a zoom, so a pending long press and the
                // pressed state must not fire afterwards.
                cancelLongPress();
                setPressed(false);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Resetting the anchor whenever a finger goes down or lifts keeps the remaining
                // finger's next move from jumping by the gap between the fingers.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger outside a pinch. Raw screen coordinates are used
                // because translation shifts the view's own coordinate system.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Releasing after pinching back to 1x snaps the view home and fires the callback.
                if (scale <= 1f) {
                    resetToStart();
                }
                break;
        }
        return true;
    }

    private void resetToStart() {
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0);
        setTranslationY(0);
        if (scaleToStartCallback != null) {
            scaleToStartCallback.onFinish();
        }
    }
}
