/*
 * Image view for chat message pictures that reports its new size to an OnLimitListener each time
 * the size changes, handing over the current layout params so the listener can adjust them. The
 * listener is set through setOnLimitListener and called from onSizeChanged; nothing is reported
 * until both a listener and layout params exist.
 */
package cn.lorrolor.utils.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 消息图片控件, 测量后把宽高交给 OnLimitListener 限制
 */
public class RoundedImageView extends AppCompatImageView {

    private OnLimitListener onLimitListener;

    public interface OnLimitListener {
        void onLimit(int w, int h, ViewGroup.LayoutParams params);
    }

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLimitListener(OnLimitListener listener) {
        this.onLimitListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without layout params there is nothing for the listener to adjust, so the callback is
        // skipped.
        if (onLimitListener != null && getLayoutParams() != null) {
            onLimitListener.onLimit(w, h, getLayoutParams());
        }
    }
}
