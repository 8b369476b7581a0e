/*
 * Image view for the full-size picture screen that turns a plain click into an
 * OnPhotoTapListener.onPhotoTap call. The one-argument constructor delegates to the two-argument
 * one, which installs the click listener.
 */
package cn.lorrolor.utils.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 看大图的图片控件, 点击回调 OnPhotoTapListener
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onPhotoTapListener != null) {
                    // The tap position is not tracked; it always reports the centre, 0.5 by 0.5 of
                    // the view.
                    onPhotoTapListener.onPhotoTap(v, 0.5f, 0.5f);
                }
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }
}
