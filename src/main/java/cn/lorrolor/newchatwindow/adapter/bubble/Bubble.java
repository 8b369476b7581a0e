/*
 * Base class for a bubble animation that reports its end through OnNextListener. startAnimal here
 * calls onNext at once, so the listener must be set before starting; otherwise the end is never
 * reported.
 */
package cn.lorrolor.newchatwindow.adapter.bubble;

import android.content.Context;

/**
 * 新消息气泡动画: 动画结束后回调 OnNextListener
 */
public class Bubble {

    protected final Context context;
    protected OnNextListener onNextListener;

    public interface OnNextListener {
        void onNext();
    }

    public Bubble(Context context) {
        this.context = context;
    }

    public void setOnNextListener(OnNextListener listener) {
        this.onNextListener = listener;
    }

    /**
     * 动画直接结束
     */
    public void startAnimal() {
        if (onNextListener != null) {
            onNextListener.onNext();
        }
    }
}
