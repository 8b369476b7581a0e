/*
 * Measures how much of the window the soft keyboard covers and keeps the last height in private
 * SharedPreferences, with 260dp as the default when none has been saved.
 */
package cn.lorrolor.chatoperator.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.lorrolor.nttools.XNUIUtils;

/**
 * 软键盘高度的测量与保存
 */
public class IpUtil {

    private static final String SP = "lorrolor_input";

    public static int restoreInputMethodHeight(Context context) {
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE).getInt("height", XNUIUtils.dip2px(context, 260));
    }

    public static void saveInputMethodHeight(Context context, int height) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putInt("height", height).apply();
    }

    /**
     * 根视图底部被遮住的高度
     */
    public static int getInputMethodHeight(EditText editText) {
        View root = editText.getRootView();
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        // Root height minus the bottom of the visible frame is the covered part, e.g. 2000 - 1300
        // = 700px; clamped to 0 when the visible frame reaches past the root.
        int h = root.getHeight() - r.bottom;
        return Math.max(h, 0);
    }

    public static boolean isInputMeghodShowing(View view) {
        View root = view.getRootView();
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        // Counts as showing only when more than a quarter of the root is covered, e.g. over 500px
        // of a 2000px root, so small insets are not taken for the keyboard.
        return root.getHeight() - r.bottom > root.getHeight() / 4;
    }
}
