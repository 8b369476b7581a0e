/*
 * Turns the screen between landscape and reverse landscape as the device rotates; listening starts
 * on construction and stays on until disable is called.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 横竖屏跟随传感器（H5全屏视频用），页面销毁时 disable
 */
public class MySensorHelper extends OrientationEventListener {
    private final Activity activity;

    public MySensorHelper(Activity activity) {
        super(activity);
        this.activity = activity;
        enable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Unknown angles, as when the device lies flat, and an activity locked to portrait are
        // left alone, so requesting portrait stops the following.
        if (orientation == ORIENTATION_UNKNOWN || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }
        // Bounds are exclusive: 100 gives reverse landscape, 270 landscape, and 45, 135, 0 or 180
        // change nothing.
        if (orientation > 45 && orientation < 135) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation > 225 && orientation < 315) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
