/*
 * Scales and crops the image to fill the requested output size, then paints it onto a second
 * pooled bitmap as a rectangle with rounded corners. The corner radius is given in dp and
 * converted to pixels once, and roundCrop is shared with SquareCornerTransform.
 */
package com.sysaro.xianmai.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 3 变换：居中裁剪后画成圆角矩形，radius 单位为 dp
 */
public class RoundSquaredTransform extends BitmapTransformation {
    private float radius;

    public RoundSquaredTransform(Context context, float radius) {
        super(context);
        // Uses the system display density, so a radius of 8 on a density-3 screen becomes 24 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // When the pool has a bitmap of this size, it is reused as the centerCrop target of
        // outWidth by outHeight.
        Bitmap cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888), toTransform, outWidth, outHeight);
        return roundCrop(pool, cropped, radius);
    }

    static Bitmap roundCrop(BitmapPool pool, Bitmap source, float radius) {
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appending the rounded pixel radius keeps cache entries for different radii apart, for
        // example 24 in the case above.
        return getClass().getName() + Math.round(radius);
    }
}
