/*
 * Builds a full-screen guide dialog that shows an array of texts, one page per tap, and records
 * the guide's key in private SharedPreferences once the dialog is dismissed. show checks that
 * record through hasShown unless force is set. It returns null whenever no dialog is shown.
 */
package com.sysaro.xianmai.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;

/**
 * 新手引导弹窗：依次显示几段引导文字，点“下一步”翻页，最后一页点“知道了”关闭。
 * 每种引导看完后记在 SharedPreferences 里，下次不再自动弹出（强制显示除外）。
 */
class GuildeDialog {
    private static final String PREFS = "guide_dialog";

    private GuildeDialog() {
    }

    static boolean hasShown(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    static Dialog show(final BaseOfFragmentActivity activity, final String key, final String[] steps, boolean force) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // force skips only the seen check; a finishing activity still gets no dialog.
        if (!force && hasShown(activity, key)) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.GuideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_guide);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        final TextView content = (TextView) dialog.findViewById(R.id.tv_guide_content);
        final TextView next = (TextView) dialog.findViewById(R.id.tv_guide_next);
        // A one-element array lets the click listener change the page index. steps must hold at
        // least one text, since steps[0] is read here. With three texts the button reads next,
        // next, then done, and the third tap dismisses.
        final int[] page = {0};
        content.setText(steps[0]);
        next.setText(steps.length > 1 ? "下一步" : "知道了");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page[0]++;
                if (page[0] >= steps.length) {
                    dialog.dismiss();
                    return;
                }
                content.setText(steps[page[0]]);
                next.setText(page[0] == steps.length - 1 ? "知道了" : "下一步");
            }
        });
        // Runs on any dismissal, including a back-press cancel, so cancelling also marks the guide
        // as seen.
        dialog.setOnDismissListener(d -> {
            SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, true).apply();
        });
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
