/*
 * Image loading front end over Glide: each DisplayImage overload that takes a url funnels into
 * show, which prefers an existing local file, then the url, then the placeholder resource. The
 * type, listener, cache and option arguments are accepted but not used. getInstance builds a new
 * instance on every call, each holding the application context.
 */
package cn.lorrolor.utils.imageutil;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片显示: 有本地文件显示本地文件, 否则按地址加载
 */
public class ImageShow {

    private final Context context;

    private ImageShow(Context context) {
        // The application context keeps Glide requests from being tied to a caller's activity.
        this.context = context.getApplicationContext();
    }

    public static ImageShow getInstance(Context context) {
        return new ImageShow(context);
    }

    public void DisplayImage(int type, String localPath, String url, ImageView imageView, Object listener,
                             int placeholder, int error, boolean cache, Object option) {
        show(localPath, url, imageView, placeholder, error);
    }

    public void DisplayImage(int type, String localPath, String url, ImageView imageView, Object listener,
                             int placeholder, int error, Object option) {
        show(localPath, url, imageView, placeholder, error);
    }

    /**
     * Resource overload: shows resId directly and ignores localPath.
     */
    public void DisplayImage(int type, String localPath, int resId, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void DisplayImageNoPlace(String localPath, String url, ImageView imageView, int placeholder, int error, int type) {
        show(localPath, url, imageView, placeholder, error);
    }

    /**
     * Order: a local file if the path is non-empty and exists, else the url if non-empty, else the
     * placeholder; a placeholder of 0 means none, leaving the view as it was.
     */
    private void show(String localPath, String url, ImageView imageView, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                Glide.with(context).load(new File(localPath)).placeholder(placeholder).error(error).into(imageView);
            } else if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
            } else if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
        } catch (Exception e) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
        }
    }
}
