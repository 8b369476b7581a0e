/*
 * Frame layout that holds a target's x, y, width and height; setTargetData overwrites all four
 * together.
 */
package cn.lorrolor.uiview.dragdismisslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 看大图的容器, 记下进入时缩略图的位置
 */
public class DragDismissLayout extends FrameLayout {

    /**
     * All four are 0 until setTargetData is called.
     */
    private int targetX, targetY, targetWidth, targetHeight;

    public DragDismissLayout(Context context) {
        super(context);
    }

    public DragDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetData(int x, int y, int width, int height) {
        this.targetX = x;
        this.targetY = y;
        this.targetWidth = width;
        this.targetHeight = height;
    }
}
