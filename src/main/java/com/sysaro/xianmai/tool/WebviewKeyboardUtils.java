/*
 * Keeps the first child of the activity's content frame sized to the visible window.
 * assistActivity creates an instance that registers a global layout listener, and on each layout
 * pass the child's height is set to the bottom of the visible frame whenever that value changes.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏页面里的WebView输入时，软键盘弹出后把内容区高度调到可见高度
 */
public class WebviewKeyboardUtils {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new WebviewKeyboardUtils(activity);
    }

    private WebviewKeyboardUtils(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = mChildOfContent == null ? null : (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        // With no child there is nothing to resize, so no listener is added.
        if (mChildOfContent == null) {
            return;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the frame's bottom, not its height, so the area above the frame's top stays
        // included; e.g. a bottom of 1200 with the keyboard up sets the height to 1200.
        int usableHeightNow = r.bottom;
        // Skipping unchanged or zero values avoids an endless loop, because requestLayout causes
        // another global layout pass.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
