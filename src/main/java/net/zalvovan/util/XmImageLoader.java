/*
 * Static helpers load network, file and resource images through Glide into ImageViews or
 * callbacks, and a separate xUtils HTTP path downloads an image to a temporary file and saves it
 * to the album after an AndPermission storage check. Every public method returns early on a null
 * Context or on an Activity that is finishing or, from API 17, destroyed.
 * synchronizedDownLoadImage and getCacheFile share one key, the URL plus an optional updateTime
 * signature, so a file written by the first can be found by the second. GIF loads set every
 * frame's delay by reflection before playing.
 */
package net.zalvovan.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.glide.GlideCircleTransform;
import com.sysaro.xianmai.glide.RoundSquaredTransform;
import com.sysaro.xianmai.glide.SquareCornerTransform;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.OtherStatic;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import net.zalvovan.util.glideKeyHelper.OriginalKey;
import net.zalvovan.util.glideKeyHelper.SafeKeyGenerator;

/**
 * 网络图片加载
 */
public class XmImageLoader {

    /**
     * 下载图片到缓存
     *
     * @param imgUrl 图片地址
     */
    public static void downloadImageToCache(final Activity context, final String imgUrl, final String updateTime) {
        // The activity checks stop a background download from starting for a screen that is
        // closing; isDestroyed only exists from API 17, so older devices rely on isFinishing
        // alone.
        if (context == null) return;
        if (context instanceof Activity) {
            if (context.isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && context.isDestroyed()) {
                return;
            }
        }
        // The cache lookup opens the disk cache on the calling thread; a download thread starts
        // only when no cached file exists for this URL and updateTime pair.
        File cacheFile = getCacheFile(context, imgUrl, updateTime);
        if (cacheFile == null) {
            // synchronizedDownLoadImage blocks until Glide has finished fetching, so it runs on a
            // new thread rather than on the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronizedDownLoadImage(context, imgUrl, updateTime);
                }
            }).start();
        }
    }


    /**
     * 下载图片
     *
     * @param context         上下文
     * @param imgUrl          图片地址
     * @param importantName   重要的图片名称
     * @param xmImageDownloader
     */
    public static void downloadImage(final Activity context, final String imgUrl, final String importantName,
                                     final XmImageDownloader xmImageDownloader) {
        // Unlike the Glide loaders, this entry point takes only an Activity, because the
        // permission flow and the dialogs it may show need one.
        if (context == null) return;
        if (context.isFinishing()) return;
        if (Build.VERSION.SDK_INT >= 17 && context.isDestroyed()) {
            return;
        }
        // From Android 10 (API 29) the download goes ahead without asking for
        // WRITE_EXTERNAL_STORAGE; older versions go through the explanation dialog and runtime
        // request first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            doDownload(context, imgUrl, importantName, xmImageDownloader);
        } else {
            openCarmraPermission(context, imgUrl, importantName, xmImageDownloader);
        }
    }

    /**
     * Shows an explanation dialog before the system permission prompt when storage permission is
     * not yet held, and goes straight to the request when it is.
     */
    protected static void openCarmraPermission(final Activity context, final String imgUrl, final String importantName,final XmImageDownloader xmImageDownloader) {
        // A one-element array lets the anonymous click listener reach the dialog reference, which
        // is assigned only after popupDialogNew returns.
        final PopupWindow[] dialogNew = {null};
        if (!AndPermission.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            dialogNew[0] = MyDialog.popupDialogNew(context, context, "保存图片到相册权限使用说明", NativeUtil.noticeSaveImage(), "暂不开启", "去开启", false, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The system request starts before the explanation dialog is dismissed; the
                    // null check covers the listener running before the array slot is set.
                    authCarmraPermission(context, imgUrl, importantName, xmImageDownloader);
                    if (null != dialogNew[0]) dialogNew[0].dismiss();
                }
            });
        } else {
            authCarmraPermission(context, imgUrl, importantName, xmImageDownloader);
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through AndPermission; a grant continues to doDownload, and
     * a denial only shows a dialog, so the downloader callback is never called on that path.
     */
    protected static void authCarmraPermission(final Activity context, final String imgUrl, final String importantName,final XmImageDownloader xmImageDownloader) {
        AndPermission.with(context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        doDownload(context, imgUrl, importantName,xmImageDownloader);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A permanent denial cannot be answered by asking again, so that dialog
                        // offers a button that opens the app's system settings; an ordinary denial
                        // gets a plain notice with a single confirm button.
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            MyDialog.popupDialog(context, context, "提示", "没有获取储存权限，无法保存到相册", "取消", "去设置", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //进入到手机设置页面，方便用户开启权限
                                    AndPermission.permissionSetting(context).execute();
                                }
                            });

                        } else {
                            MyDialog.popupDialog(context, context, "提示", "没有获取储存权限，无法保存到相册", "", "确定", true, false);
                        }

                    }
                })
                .start();
    }


    /**
     * 下载图片主要方法
     *
     * @param context         上下文
     * @param imgUrl          图片地址
     * @param importantName   重要的图片名称
     * @param xmImageDownloader
     */
    private static void doDownload(final Activity context, final String imgUrl, final String importantName,
                                   final XmImageDownloader xmImageDownloader) {
        // The external cache directory can be null, for example when shared storage is
        // unavailable, so the internal cache directory is the fallback.
        File dir = context.getExternalCacheDir();//放到内存卡中的/Android/data/包名/cache/目录中
        if (dir == null) dir = context.getCacheDir();
        // mkdirs makes sure the parent exists before the HTTP download writes into it; its return
        // value is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // importantName is used as the bare file name, so two downloads with the same name share,
        // and may overwrite, one temporary file.
        final File tempFile = new File(dir, importantName);

        if (xmImageDownloader != null) {
            // onStart fires before the request is queued, so a caller can show progress even if
            // the download fails at once.
            xmImageDownloader.onStart();
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.download(imgUrl, tempFile.getAbsolutePath(), new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // The downloaded file is handed to the album-saving helper, and the outcome it
                // returns decides which callback the caller receives.
                boolean flag = OtherStatic.saveFileToAlbum(context, tempFile, importantName);
                // The temporary file is deleted whether or not the save worked; it is only a
                // staging copy for the album save.
                tempFile.delete();
                if (xmImageDownloader == null) return;
                if (flag) {
                    xmImageDownloader.onSuccess();
                } else {
                    xmImageDownloader.onFailure();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed download may leave a partial file, so it is deleted here as well before
                // the failure is reported.
                tempFile.delete();
                if (xmImageDownloader != null) {
                    xmImageDownloader.onFailure();
                }
            }
        });
    }


    /**
     * 使用Glide异步加载图片Bitmap
     *
     * @param context
     * @param imgUrl  图片地址
     * @param imageLoadCallback
     */
    public static void loadImage(Context context, String imgUrl, final ImageLoadCallback imageLoadCallback) {
        // Decodes the image as a Bitmap for a callback instead of an ImageView, with disk caching
        // of both source and result.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }

        // SimpleTarget built with no size asks Glide for the original image size, so a large image
        // is delivered at full resolution.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                // The activity may have finished while the load was in flight, so the check is
                // repeated before the callback is invoked.
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) return;
                    if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                if (imageLoadCallback != null) {
                    imageLoadCallback.onSucceed(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The superclass call comes first so Glide's default failure handling still runs
                // even when the callback is then skipped.
                super.onLoadFailed(e, errorDrawable);
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) return;
                    if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                if (imageLoadCallback != null) {
                    // errorMsg stays null when Glide supplies no exception, so onFail can receive
                    // null as well as a message.
                    String errorMsg = null;
                    if (e != null) {
                        errorMsg = e.getMessage();
                    }
                    imageLoadCallback.onFail(errorMsg);
                }
            }
        };
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }


    /**
     * Callback for asynchronous loads; some callers in this class pass null to onSucceed or an
     * empty string to onFail, so implementations must not rely on getting a Bitmap or a message.
     */
    public interface ImageLoadCallback {
        //异步加载图片Bitmap成功
        void onSucceed(Bitmap resource);

        //异步加载图片Bitmap失败
        void onFail(String errorMsg);
    }



    /**
     * 使用Glide加载ImageView图片
     *
     * @param context   上下文
     * @param imageview 加载图片的控件
     * @param imgUrl    图片url
     */
    public static void loadImage(Context context, final ImageView imageview, String imgUrl) {
        // Plainest URL load: no placeholder, no listener, no animation, and source plus result
        // cached on disk.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageview);
    }

    /**
     * 使用Glide加载图片
     *
     * @param context   上下文
     * @param imageview 加载图片的控件
     * @param file      图片文件
     */
    public static void loadImageWidthFile(Context context, final ImageView imageview, File file) {
        // Same as the URL loader but the model is a local File; DiskCacheStrategy.ALL still caches
        // the decoded result for that file.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context)
                .load(file)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageview);
    }

    /**
     * 使用Glide加载图片
     *
     * @param context         上下文
     * @param imageview       加载图片的控件
     * @param imgUrl          图片的url
     * @param xmImageListener 图片加载回调
     */
    public static void loadImageListener(final Context context, final ImageView imageview, String imgUrl, final XmImageListener xmImageListener) {
        // Notifies the caller around a normal drawable load, including the decoded size, while
        // Glide still places the image into the view itself.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (xmImageListener != null) {
            // onStart is called before the activity state is known again in the callbacks, so a
            // caller may get onStart with no later onSuccess or onFailure if the screen closes
            // during loading.
            xmImageListener.onStart();
        }
        RequestListener listener = new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) return false;
                    if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                        return false;
                    }
                }
                if (xmImageListener != null) {
                    xmImageListener.onFailure();
                }
                // Returning false tells Glide the event was not consumed, so it still applies its
                // own error handling to the view.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
                                           boolean isFirstResource) {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) return false;
                    if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                        return false;
                    }
                }
                if (xmImageListener != null) {
                    if (resource != null) {
                        // The intrinsic size is reported before onSuccess, and only when a
                        // resource exists, so a caller can resize the view before the image is
                        // shown.
                        xmImageListener.onGetBitmapMeasurement(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                    }
                    xmImageListener.onSuccess();
                }
                // Returning false lets Glide set the drawable on the ImageView as usual after the
                // listener has run.
                return false;
            }
        };
        // The raw builder is configured in separate statements; the strategy call changes the same
        // builder that into later uses.
        DrawableRequestBuilder builder = Glide.with(context).load(imgUrl);
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.dontAnimate().listener(listener).into(imageview);
    }


    /**
     * @param isNoCache 不使用缓存
     */
    public static void loadImage(Context context, final ImageView imageview, String imgUrl, boolean isNoCache) {
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        // dontAnimate is applied up front so that both cache branches share it.
        DrawableRequestBuilder<String> builder = Glide.with(context).load(imgUrl).dontAnimate();
            // With isNoCache true, NONE plus skipMemoryCache fetches the URL again on every call
            // and stores nothing; otherwise source and result are cached on disk.
            if (isNoCache) {
                builder.diskCacheStrategy(DiskCacheStrategy.NONE); //缓存策略
                builder.skipMemoryCache(true);//跳过内存缓存
            } else {
                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            }

        builder.into(imageview);
    }

    /**
     * 使用Glide加载ImageView图片
     *
     * @param context       上下文
     * @param imageview     加载图片的空间
     * @param imgUrl        图片url
     * @param loadingResId  加载时显示的占位图资源ID，如不需要则传0
     * @param loadFailResId 加载错误时显示的占位图资源ID，如不需要则传0
     */
    public static void loadImage(Context context, final ImageView imageview, String imgUrl, int loadingResId, int loadFailResId) {
        // Loads a URL with optional placeholder and error images and a Referer header; a URL
        // ending in .gif is instead played as a GIF at a fixed frame delay.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        // The suffix test is case-sensitive and exact, so "a.gif" takes the GIF branch while
        // "a.GIF" or "a.gif?v=2" takes the drawable branch; the GIF branch ignores loadingResId
        // and loadFailResId.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.endsWith(".gif")) {
            GifTypeRequest builder0 = Glide.with(context).load(imgUrl).asGif();
            // SOURCE caches the original GIF bytes rather than a transformed result, which
            // animated GIFs need in order to be decoded again.
            builder0.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            builder0.into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(final GifDrawable resource, GlideAnimation glideAnimation) {
                    try {
                        // The decoder's header and frame list are not public, so reflection
                        // reaches the private "header" and "frames" fields to change per-frame
                        // timing.
                        Field header = GifDecoder.class.getDeclaredField("header");
                        header.setAccessible(true);
                        GifHeader gifHeader = (GifHeader) header.get(resource.getDecoder());
                        Field framesField = GifHeader.class.getDeclaredField("frames");
                        framesField.setAccessible(true);
                        List frames = (List) framesField.get(gifHeader);
                        // An empty frame list is skipped; otherwise the delay field is looked up
                        // once on the first frame's class and reused for every frame, since all
                        // frames share that class.
                        if (frames.size() > 0) {
                            Field delay = frames.get(0).getClass().getDeclaredField("delay");
                            delay.setAccessible(true);
                            for (Object frame : frames) {
                                // Every frame gets a 20 ms delay, replacing the timing stored in
                                // the GIF; for example a 10-frame GIF then cycles in 200 ms.
                                delay.set(frame, 20);
                            }
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // The drawable is set by hand because a SimpleTarget does not touch the view;
                    // the loop count and start call then begin playback.
                    imageview.setImageDrawable(resource);
                    resource.setLoopCount(Integer.MAX_VALUE);
                    resource.start();
                }
            });

        } else {
            DrawableRequestBuilder builder = null;
            // An empty URL is passed to Glide as-is so the request still runs its error path;
            // GlideUrl is built only for a non-empty URL.
            if (TextUtils.isEmpty(imgUrl)) {
                builder = Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL);
            } else {
                // Headers are produced through a callback when Glide builds the request, and a
                // Referer is added only when the Context is an Activity.
                GlideUrl glideUrl = new GlideUrl(imgUrl, new Headers() {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        if (context instanceof Activity) {
                            // The cast assumes the application object is a MyApplication; the
                            // Referer is its getIP value followed by a slash.
                            headers.put("Referer", ((MyApplication) ((Activity) context).getApplication()).getIP() + "/");
                        }
                        return headers;
                    }
                });
                builder = Glide.with(context).load(glideUrl).diskCacheStrategy(DiskCacheStrategy.ALL);
            }
            // Resource IDs are only applied when positive, so 0 means no placeholder or no error
            // image, as the parameter docs state.
            if (loadingResId > 0) {
                builder.placeholder(loadingResId);
            }
            if (loadFailResId > 0) {
                builder.error(loadFailResId);
            }
            builder.dontAnimate().into(imageview);
        }
    }

    /**
     * GIF播放间隔200ms
     */
    public static void loadImageWithGif200ms(Context context, final ImageView imageview, String imgUrl, int loadingResId, int loadFailResId) {

        // Same flow as the five-argument URL loader, including the case-sensitive .gif suffix test
        // and the Referer header, but GIF frames get a 200 ms delay instead of 20 ms.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.endsWith(".gif")) {
            GifTypeRequest builder0 = Glide.with(context).load(imgUrl).asGif();
            builder0.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            builder0.into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(final GifDrawable resource, GlideAnimation glideAnimation) {
                    try {
                        Field header = GifDecoder.class.getDeclaredField("header");
                        header.setAccessible(true);
                        GifHeader gifHeader = (GifHeader) header.get(resource.getDecoder());
                        Field framesField = GifHeader.class.getDeclaredField("frames");
                        framesField.setAccessible(true);
                        List frames = (List) framesField.get(gifHeader);
                        if (frames.size() > 0) {
                            Field delay = frames.get(0).getClass().getDeclaredField("delay");
                            delay.setAccessible(true);
                            for (Object frame : frames) {
                                // A 200 ms delay per frame means a 10-frame GIF cycles once every
                                // 2 seconds, whatever timing the file itself holds.
                                delay.set(frame, 200);
                            }
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    imageview.setImageDrawable(resource);
                    resource.setLoopCount(Integer.MAX_VALUE);
                    resource.start();
                }
            });

        } else {
            DrawableRequestBuilder builder = null;
            if (TextUtils.isEmpty(imgUrl)) {
                // An empty URL again skips GlideUrl, so no Referer header is sent for it.
                builder = Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL);
            } else {
                GlideUrl glideUrl = new GlideUrl(imgUrl, new Headers() {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        if (context instanceof Activity) {
                            headers.put("Referer", ((MyApplication) ((Activity) context).getApplication()).getIP() + "/");
                        }
                        return headers;
                    }
                });
                builder = Glide.with(context).load(glideUrl).diskCacheStrategy(DiskCacheStrategy.ALL);
            }
            if (loadingResId > 0) {
                builder.placeholder(loadingResId);
            }
            if (loadFailResId > 0) {
                builder.error(loadFailResId);
            }
            builder.dontAnimate().into(imageview);
        }
    }

    /**
     * GIF播放间隔200ms
     */
    public static void loadImageLocalGif(Context context, final ImageView imageview, int imgRes) {

        // Plays a GIF from a resource ID at 200 ms per frame; there is no suffix check because the
        // resource is always requested as a GIF.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }

            // asGif means a resource that is not a GIF fails the load, and no error image is set
            // here.
            GifTypeRequest builder0 = Glide.with(context).load(imgRes).asGif();
            builder0.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            builder0.into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(final GifDrawable resource, GlideAnimation glideAnimation) {
                    try {
                        Field header = GifDecoder.class.getDeclaredField("header");
                        header.setAccessible(true);
                        GifHeader gifHeader = (GifHeader) header.get(resource.getDecoder());
                        Field framesField = GifHeader.class.getDeclaredField("frames");
                        framesField.setAccessible(true);
                        List frames = (List) framesField.get(gifHeader);
                        if (frames.size() > 0) {
                            Field delay = frames.get(0).getClass().getDeclaredField("delay");
                            delay.setAccessible(true);
                            for (Object frame : frames) {
                                // Every frame is forced to 200 ms as in the URL variant; failures
                                // to reach the fields leave the original timing.
                                delay.set(frame, 200);
                            }
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    imageview.setImageDrawable(resource);
                    resource.setLoopCount(Integer.MAX_VALUE);
                    resource.start();
                }
            });
    }


    /**
     * 使用Glide加载ImageView图片
     *
     * @param context        上下文
     * @param imageview      加载图片的控件
     * @param imgUrl         图片url
     * @param loadingResId   加载时显示的占位图资源ID，如不需要则传0
     * @param loadFailResId  加载错误时显示的占位图资源ID，如不需要则传0
     * @param imageViewlistener 回调
     */
    public static void loadImage(Context context, final ImageView imageview, String imgUrl, int loadingResId, int loadFailResId, final ImageLoadCallback imageViewlistener) {
        // Loads a URL with optional placeholder and error images and reports the outcome through
        // ImageLoadCallback, while Glide still sets the image on the view.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        RequestListener listener = new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) return false;
                    if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                        return false;
                    }
                }
                if (imageViewlistener != null) {
                    // No message is passed on failure: onFail always receives an empty string from
                    // this listener.
                    imageViewlistener.onFail("");
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache,boolean isFirstResource) {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) return false;
                    if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                        return false;
                    }
                }
                if (imageViewlistener != null) {
                    // onSucceed receives null here because the drawable goes to the ImageView; the
                    // callback only signals that loading finished.
                    imageViewlistener.onSucceed(null);
                }
                // Returning false lets Glide place the drawable into the view after the callback.
                return false;
            }
        };
        // The listener is attached before the placeholder and error options; order does not matter
        // because all of them are set before into starts the request.
        DrawableRequestBuilder builder = Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener);
        if (loadingResId > 0) {
            builder.placeholder(loadingResId);
        }
        if (loadFailResId > 0) {
            builder.error(loadFailResId);
        }
        builder.dontAnimate().into(imageview);
    }


    /**
     * 使用Glide加载ImageView图片
     *
     * @param context        上下文
     * @param imageview      加载图片的控件
     * @param imgResId       图片资源ID
     * @param loadingResId   加载时显示的占位图资源ID，如不需要则传0
     * @param loadFailResId  加载错误时显示的占位图资源ID，如不需要则传0
     */
    public static void loadImage(Context context, final ImageView imageview, int imgResId, int loadingResId, int loadFailResId) {
        // Loads a drawable resource ID; DiskCacheStrategy.ALL here also stores the decoded result
        // of the resource.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        DrawableRequestBuilder<Integer> builder = Glide.with(context).load(imgResId).diskCacheStrategy(DiskCacheStrategy.ALL);
        if (loadingResId > 0) {
            builder.placeholder(loadingResId);
        }
        if (loadFailResId > 0) {
            builder.error(loadFailResId);
        }
        builder.dontAnimate().into(imageview);
    }

    /**
     * Loads a URL with updateTime as a cache signature, so a changed updateTime forces a fresh
     * fetch even though the URL is the same.
     */
    public static void loadImageWithUpdateTime(Context context, final ImageView imageview, String imgUrl,
                                               int loadingResId, int loadFailResId, String updateTime) {
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        // An empty updateTime ends the call without starting any request, so the ImageView keeps
        // what it showed before and no placeholder appears.
        if (TextUtils.isEmpty(updateTime)) return;
        DrawableRequestBuilder<String> builder = Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (loadingResId > 0) {
            builder.placeholder(loadingResId);
        }
        if (loadFailResId > 0) {
            builder.error(loadFailResId);
        }
        // The signature becomes part of the cache key; loading the same URL with "1" and then "2"
        // creates two cache entries, and the second call does not reuse the first image.
        builder.signature(new StringSignature(updateTime));
        builder.dontAnimate().into(imageview);
    }


    /**
     * 使用Glide加载ImageView圆形图片
     *
     * @param context       上下文
     * @param imageview     加载图片的空间
     * @param imgUrl        图片url
     * @param loadingResId  加载时显示的占位图资源ID，如不需要则传0
     * @param loadFailResId 加载错误时显示的占位图资源ID，如不需要则传0
     * @param noCache true时不使用缓存
     */
    public static void loadCircleImage(Context context, final ImageView imageview, String imgUrl, int loadingResId, int loadFailResId,boolean noCache) {
        // Crops the image to a circle with GlideCircleTransform, optionally bypassing both caches.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        DrawableRequestBuilder<String> builder = Glide.with(context).load(imgUrl).dontAnimate();
        builder.transform(new GlideCircleTransform(context));
        if (loadingResId > 0) {
            builder.placeholder(loadingResId);
        }
        if (loadFailResId > 0) {
            builder.error(loadFailResId);
        }
        // noCache true disables disk and memory caching, so the image is downloaded again on every
        // call; false caches source and transformed result.
        if (noCache) {
            builder.diskCacheStrategy(DiskCacheStrategy.NONE); //缓存策略
            builder.skipMemoryCache(true);//跳过内存缓存
        } else {
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        builder.into(imageview);
    }


    /**
     * 使用Glide加载ImageView圆角图片
     *
     * @param context       上下文
     * @param imageview     加载图片的空间
     * @param imgUrl        图片url
     * @param loadingResId  加载时显示的占位图资源ID，如不需要则传0
     * @param loadFailResId 加载错误时显示的占位图资源ID，如不需要则传0
     * @param radius        圆角半径
     */
    public static void loadRoundSquaredImage(Context context, final ImageView imageview, String imgUrl, int loadingResId, int loadFailResId, float radius) {
        // Applies RoundSquaredTransform with the given radius; no disk cache strategy is set, so
        // Glide's default strategy applies.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        DrawableRequestBuilder<String> builder = Glide.with(context).load(imgUrl).dontAnimate();
        builder.transform(new RoundSquaredTransform(context, radius));
        if (loadingResId > 0) {
            builder.placeholder(loadingResId);
        }
        if (loadFailResId > 0) {
            builder.error(loadFailResId);
        }
        builder.into(imageview);
    }


    /**
     * Variant with SquareCornerTransform that decodes as a Bitmap, skips the memory cache and
     * passes the placeholder and error IDs through without the positive-value check used
     * elsewhere.
     */
    public static void loadRoundSquaredImageTwo(Context context, final ImageView imageview, String imgUrl, int loadingResId, int loadFailResId, float radius) {
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .skipMemoryCache(true)
                .placeholder(loadingResId)
                .error(loadFailResId)
                .transform(new SquareCornerTransform(context,radius))
                .into(imageview);
    }


    /**
     * 使用Glide加载ImageView圆形图片
     *
     * @param context       上下文
     * @param imageview     加载图片的空间
     * @param imgUrl        图片url
     * @param loadingResId  加载时显示的占位图资源ID，如不需要则传0
     * @param loadFailResId 加载错误时显示的占位图资源ID，如不需要则传0
     */
    public static void loadCircleImage(Context context, final ImageView imageview, String imgUrl, int loadingResId, int loadFailResId) {
        // Circular load with caching always on; the six-argument overload adds the noCache switch.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        DrawableRequestBuilder<String> builder = Glide.with(context).load(imgUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.transform(new GlideCircleTransform(context));
        if (loadingResId > 0) {
            builder.placeholder(loadingResId);
        }
        if (loadFailResId > 0) {
            builder.error(loadFailResId);
        }
        builder.into(imageview);
    }

    /**
     * 同步下载图片到缓存中
     *
     * @param context      上下文
     * @param imgUrl       图片url
     * @param updateTime  更新时间，为了解决同一个图片地址而图片本身有替换时的问题
     */
    public static void synchronizedDownLoadImage(Activity context, String imgUrl, String updateTime) {
        // Fetches the image on the calling thread, blocking until Glide has stored it; Glide's get
        // refuses to run on the main thread, so callers must use a background thread.
        if (context == null) return;
        if (context.isFinishing()) return;
        if (Build.VERSION.SDK_INT >= 17 && context.isDestroyed()) {
            return;
        }
        try {
            // DiskCacheStrategy.ALL stores the original source bytes, which is the entry
            // getCacheFile later looks up.
            DrawableRequestBuilder<String> builder = Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL);
            // The signature is added only when updateTime is non-empty, matching getCacheFile,
            // which uses EmptySignature in that case so both sides build the same key.
            if (!TextUtils.isEmpty(updateTime)) {
                builder.signature(new StringSignature(updateTime));
            }
            // SIZE_ORIGINAL for both dimensions requests the full-size image; the result of get is
            // discarded because only the cache side effect is wanted.
            builder
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取图片缓存文件
     *
     * @param context       上下文
     * @param imgUrl        图片url
     * @param updateTime  更新时间，为了解决同一个图片地址而图片本身有替换时的问题
     * @return File         返回缓存文件
     */
    public static File getCacheFile(Context context, String imgUrl, String updateTime) {
        // Returns null for a null Context, an inactive Activity, a cache miss or an I/O error, so
        // callers cannot tell these cases apart.
        if (context == null) return null;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return null;
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return null;
            }
        }
        // The key mirrors the one used when the source was cached: the URL plus either the empty
        // signature or the updateTime string.
        Key signature = null;
        if (TextUtils.isEmpty(updateTime)) {
            signature = EmptySignature.obtain();
        } else {
            signature = new StringSignature(updateTime);
        }
        final OriginalKey key = new OriginalKey(imgUrl, signature);
        SafeKeyGenerator keyGenerator = new SafeKeyGenerator();
        // The key is turned into the string DiskLruCache uses as an entry name; the lookup only
        // hits if this matches the name used when the file was written.
        String cacheKey = keyGenerator.getSafeKey(key);
        try {
            // Opens the directory Glide uses for its disk cache by default, with app version 1,
            // one value per entry and a 250 MiB (262144000 byte) limit, the same layout Glide
            // writes.
            DiskLruCache diskLruCache = DiskLruCache.open(new File(context.getCacheDir(), "image_manager_disk_cache"), 1, 1, 250 * 1024 * 1024);
            try {
                DiskLruCache.Value value = diskLruCache.get(cacheKey);
                if (value != null) {
                    // Index 0 is the only value, since the cache was opened with one value per
                    // entry.
                    File imgFile = value.getFile(0);
                    return imgFile;
                }
            } finally {
                // The cache handle is closed even on a hit; the returned File stays on disk until
                // the cache evicts it.
                diskLruCache.close();
            }
        } catch (IOException e) {
            // An I/O failure while opening or reading the cache is printed and treated as a miss.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 异步获取图片缓存文件
     *
     * @param context       上下文
     * @param imgUrl        图片url
     * @param updateTime  更新时间，为了解决同一个图片地址而图片本身有替换时的问题
     * @param imageLoadCallback 回调
     */
    public static void getCacheFileAsynchronized(final Activity context, final String imgUrl, final String updateTime, final ImageLoadCallback imageLoadCallback) {
        // Runs getCacheFile off the calling thread and reports hit or miss on the UI thread.
        if (context == null) return;
        if (context instanceof Activity) {
            if (context.isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && context.isDestroyed()) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lookup opens the disk cache and reads from storage, which is why it runs on
                // the new thread.
                final File file = getCacheFile(context, imgUrl, updateTime);
                // The result is posted to the Activity's UI thread so the callback can touch views
                // directly.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A hit calls onSucceed with null and a miss calls onFail with an empty
                        // string; the File itself is never passed to the callback.
                        if (file != null) {
                            if (imageLoadCallback != null) {
                                imageLoadCallback.onSucceed(null);
                            }
                        } else if (imageLoadCallback != null) {
                            imageLoadCallback.onFail("");
                        }
                    }
                });
                
            }
        }).start();

    }


        /**
         * Download progress for the album-save flow: doDownload calls onStart before the HTTP
         * request, then onSuccess only if both download and album save worked, otherwise
         * onFailure.
         */
        public interface XmImageDownloader {
        //开始下载
        void onStart();

        //成功
        void onSuccess();

        //失败
        void onFailure();
    }

    /**
     * Events for loadImageListener: onStart before the request, then either onFailure, or
     * onGetBitmapMeasurement followed by onSuccess when a drawable arrives.
     */
    public interface XmImageListener {
        //开始加载
        void onStart();

        //成功
        void onSuccess();

        //失败
        void onFailure();

        //获取图像测量
        void onGetBitmapMeasurement(int width, int height);
    }
}
