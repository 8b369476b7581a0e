/*
 * Supplies drawables for img tags while Html.fromHtml builds text for a TextView. getDrawable
 * returns an empty placeholder at once, and Glide fetches the bitmap in the background. The
 * callback then fills the placeholder and sizes it to a fixed height, keeping the width in
 * proportion. Finally it sets the TextView's text again so the span is laid out with the new
 * bounds.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Html.fromHtml 的图片加载：把 &lt;img src&gt; 的网络图片（商品类型标签）按 heightDp 的高度等比显示在文字里，
 * 图片到了以后重新设置一次 TextView 的文字使其显示
 */
public class DetailImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;
    private final int heightDp;

    public DetailImageGetter(Context context, TextView textView, int heightDp) {
        this.context = context;
        this.textView = textView;
        this.heightDp = heightDp;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A LevelListDrawable lets the object returned now receive its real image later; zero
        // bounds keep it invisible until then.
        final LevelListDrawable drawable = new LevelListDrawable();
        drawable.setBounds(0, 0, 0, 0);
        if (source == null || source.isEmpty()) {
            return drawable;
        }
        try {
            Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    int height = (int) (heightDp * context.getResources().getDisplayMetrics().density);
                    // Width follows the bitmap's aspect ratio in integer arithmetic: a 200x50
                    // bitmap with heightDp 16 at density 2 gives height 32 and width 200*32/50 =
                    // 128. A zero-height bitmap gets width 0 instead of dividing by zero.
                    int width = resource.getHeight() == 0 ? 0 : resource.getWidth() * height / resource.getHeight();
                    BitmapDrawable bd = new BitmapDrawable(context.getResources(), resource);
                    drawable.addLevel(1, 1, bd);
                    drawable.setBounds(0, 0, width, height);
                    drawable.setLevel(1);
                    // Setting the same text again makes the TextView measure its spans anew;
                    // otherwise the line would stay laid out with the placeholder's zero bounds.
                    textView.setText(textView.getText());
                }
            });
        } catch (IllegalArgumentException e) {
            // 页面已销毁时 Glide 拒绝加载
        }
        return drawable;
    }
}
