/*
 * Turns raw sensor angles from an OrientationEventListener into portrait or landscape callbacks
 * for one registered listener. startWatch creates the platform listener once and enables it.
 * stopWatch disables it, and a later startWatch enables the same instance again. lastOrientation
 * keeps its value across a stop and restart, so each callback's flag compares against the last
 * band actually reached.
 */
package com.sysaro.xianmai.video;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Watches the device's rotation and tells the listener when it turns from portrait to landscape
 * or back. fromPort / fromLand say whether the previous orientation was the other one.
 */
public class OrientationWatchDog {

    public interface OnOrientationListener {
        void changedToLandScape(boolean fromPort);

        void changedToPortrait(boolean fromLand);
    }

    private enum Orientation {
        Port, Land
    }

    private final Context context;
    private OrientationEventListener landOrientationListener;
    private OnOrientationListener orientationListener;
    /**
     * Starts as Port, so the first landscape reading reports fromPort as true.
     */
    private Orientation lastOrientation = Orientation.Port;

    public OrientationWatchDog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.orientationListener = listener;
    }

    public void startWatch() {
        if (landOrientationListener == null) {
            landOrientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Skips readings with no usable angle, such as when the device lies close to
                    // flat, and leaves lastOrientation unchanged.
                    if (orientation == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    // 竖屏：0 度左右 30 度以内，或 180 度左右
                    boolean isPort = (orientation < 30 || orientation > 330) || (orientation > 150 && orientation < 210);
                    // 横屏：90 度或 270 度左右
                    boolean isLand = (orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300);
                    // Angles between the bands, such as 45 or 135, match neither test and fire
                    // nothing, so the last state holds until a band is clearly reached. A callback
                    // fires on every reading inside a band, not only on change: after Port, a
                    // reading of 90 passes true and the next reading of 95 passes false.
                    if (isPort) {
                        if (orientationListener != null) {
                            orientationListener.changedToPortrait(lastOrientation == Orientation.Land);
                        }
                        lastOrientation = Orientation.Port;
                    } else if (isLand) {
                        if (orientationListener != null) {
                            orientationListener.changedToLandScape(lastOrientation == Orientation.Port);
                        }
                        lastOrientation = Orientation.Land;
                    }
                }
            };
        }
        landOrientationListener.enable();
    }

    public void stopWatch() {
        if (landOrientationListener != null) {
            landOrientationListener.disable();
        }
    }
}
