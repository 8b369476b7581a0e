/*
 * Sizes and shows a caller-supplied FrameLayout that serves as the small local-video window.
 * initFloatWindow must run first, because showFloatWindow and destroy act only while the container
 * field is set. The stored context is never read in this class.
 */
package cn.lorrolor.chatvideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 视频通话中本地画面的小窗
 */
public class FloatingWindow {

    private final Context context;
    private FrameLayout container;

    public FloatingWindow(Context context) {
        this.context = context;
    }

    /**
     * Size is applied only when the container already has layout params; otherwise the container
     * is still kept but stays at its current size.
     */
    public void initFloatWindow(FrameLayout container, int width, int height) {
        this.container = container;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            container.setLayoutParams(params);
        }
    }

    public void showFloatWindow() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nulling the container makes later show or destroy calls do nothing until initFloatWindow is
     * called again.
     */
    public void destroy() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
