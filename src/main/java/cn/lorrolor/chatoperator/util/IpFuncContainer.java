/*
 * FrameLayout whose height is set explicitly, used to size the bottom function panel.
 */
package cn.lorrolor.chatoperator.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 底部功能面板的容器, 高度与软键盘一致
 */
public class IpFuncContainer extends FrameLayout {

    private int targetHeight;

    public IpFuncContainer(Context context) {
        super(context);
    }

    public IpFuncContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height is always remembered, but it is applied only when layout params exist; with null
     * params getTargetHeight returns the new value while the view's height is unchanged.
     */
    public void setTargetHeight(int height) {
        this.targetHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    public int getTargetHeight() {
        return targetHeight;
    }
}
