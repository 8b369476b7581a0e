/*
 * Shows one toast at a time, built on the application context so the static field holds no
 * Activity; a new toast cancels the last instead of queuing.
 */
package com.sysaro.xianmai.tool;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示
 */
public class Hint {
    private static Toast toast;

    /**
     * 显示toast，duration 为 Toast.LENGTH_SHORT / Toast.LENGTH_LONG
     */
    public static void showToast(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }
}
