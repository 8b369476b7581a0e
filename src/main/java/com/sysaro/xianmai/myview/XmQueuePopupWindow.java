/*
 * PopupWindow that runs up to two callbacks when it is dismissed: showNextRunnable first, then
 * dismissRunnable. show places it at the top of the window that holds convertView.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class XmQueuePopupWindow extends PopupWindow {
    public Runnable dismissRunnable;
    public View convertView;
    public XmQueuePopupWindow(Context context,View convertView) {
        super(context);
        this.convertView = convertView;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // A null callback is skipped; otherwise both run on every dismiss, in this order.
                if(showNextRunnable!=null){
                    showNextRunnable.run();
                }
                if(dismissRunnable!=null){
                    dismissRunnable.run();
                }
            }
        });
    }

    public Runnable showNextRunnable;
    public void show(){
            // convertView serves as the parent whose window token is used, so it must be attached
            // to a window when show is called.
            showAtLocation(convertView, Gravity.TOP,0,0);
    }
    public void setShowNextRunnable(Runnable runnable){
            showNextRunnable = runnable;
    }
}
