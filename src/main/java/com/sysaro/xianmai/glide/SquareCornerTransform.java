/*
 * Rounds the corners of the image at its own size and aspect, with no crop. It hands the image to
 * RoundSquaredTransform.roundCrop with a radius converted from dp to pixels using the system
 * density.
 */
package com.sysaro.xianmai.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 3 变换：保持原图比例，只把四个角画成圆角，radius 单位为 dp
 */
public class SquareCornerTransform extends BitmapTransformation {
    private float radius;

    public SquareCornerTransform(Context context, float radius) {
        super(context);
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are unused, so Glide's requested size does not change the result.
        return RoundSquaredTransform.roundCrop(pool, toTransform, radius);
    }

    @Override
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}
