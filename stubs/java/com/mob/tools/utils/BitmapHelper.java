// Stand-in for MobTools' bitmap helper (com.mob.tools.utils.BitmapHelper): plain, draws the view
// into a new bitmap.
package com.mob.tools.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapHelper {
    public static Bitmap captureView(View view, int width, int height) throws Throwable {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
