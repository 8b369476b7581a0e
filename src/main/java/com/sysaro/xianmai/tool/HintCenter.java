package com.sysaro.xianmai.tool;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class HintCenter {
    private static Toast mToast;

    /**
     * Toast 提示信息
     * Toast.LENGTH_SHORT 两个参数控制 toast 显示时长
     * @param context
     */
    public static void showToast(Context context, String text, int duration) {
        // Empty text and the literal string "null" are skipped, so no empty toast appears.
        if (!TextUtils.isEmpty(text) && !text.equals("null")) {
            // One static Toast is reused, so new text replaces the one on screen instead of
            // queuing. Gravity and the context are fixed on the first call.
            if (mToast == null) {
                mToast = Toast.makeText(context, text, duration);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                mToast.setText(text);
                mToast.setDuration(duration);
            }
            mToast.show();

        }
    }
}
