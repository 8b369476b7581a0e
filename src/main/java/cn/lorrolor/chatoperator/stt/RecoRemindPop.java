/*
 * Shows a small reminder popup in the middle of the screen while speech recognition runs. The
 * constructor inflates the layout and builds the popup window once, and show and hide then reuse
 * that same window as many times as needed.
 */
package cn.lorrolor.chatoperator.stt;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorrolor.xnchatui.R;

/**
 * @Type RecoRemindPop.java
 * @Desc 弹出语音识别提示窗口
 */

public class RecoRemindPop {
    private PopupWindow menuWindow;
    private final View layout;

    public RecoRemindPop(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.nt_pop_reco_remind, null);
        initPop();
    }

    private void initPop() {
        menuWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's own content instead of being
        // consumed here.
        menuWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        menuWindow.update();
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void show(View anchorView) {
        if (menuWindow != null) {
            // Gravity.CENTER with zero offsets places the popup in the middle of the window that
            // holds the anchor, so the anchor's own position does not matter.
            menuWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    public void hide() {
        if (menuWindow != null)
            menuWindow.dismiss();
    }
}
