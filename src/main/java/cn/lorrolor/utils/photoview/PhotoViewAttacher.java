/*
 * Holds the tap callback that PhotoView calls with the tapped view and a relative x and y.
 */
package cn.lorrolor.utils.photoview;

import android.view.View;

/**
 * 图片点击的回调
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
