/*
 * Returns a view's position on screen; a null view yields (0, 0).
 */
package cn.lorrolor.uiview.dragdismisslayout;

import android.view.View;

public class LocationUtil {

    public static Location getRawLocation(View view) {
        int[] xy = new int[2];
        if (view != null) {
            view.getLocationOnScreen(xy);
        }
        return new Location(xy[0], xy[1]);
    }
}
