/* Stand-in for xUtils 2 (com.lidroid.xutils.BitmapUtils): loads an image (http(s) url through a disk cache,
 * file path, file:// or assets/ uri) on a background thread, keeps it in a memory cache and hands it to the
 * callback on the main thread. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The uri each container waits for; an older load finishing later is not shown. */
    private static final Map<View, String> PENDING = new WeakHashMap<>();

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        display(container, uri, null, callBack);
    }

    public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig displayConfig, final BitmapLoadCallBack<T> callBack) {
        if (container == null) return;
        final BitmapDisplayConfig config = displayConfig != null ? displayConfig : new BitmapDisplayConfig();
        synchronized (PENDING) {
            PENDING.put(container, uri);
        }
        if (TextUtils.isEmpty(uri)) {
            callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        Bitmap cached = MEMORY.get(uri);
        if (cached != null) {
            callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        if (config.getLoadingDrawable() != null) {
            callBack.setDrawable(container, config.getLoadingDrawable());
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BitmapLoadFrom from = BitmapLoadFrom.URI;
                Bitmap bitmap = null;
                try {
                    File cacheFile = diskCacheFile(uri);
                    byte[] data;
                    if (cacheFile != null && cacheFile.exists()) {
                        data = readAll(new FileInputStream(cacheFile));
                        from = BitmapLoadFrom.DISK_CACHE;
                    } else {
                        data = readAll(open(uri));
                        if (cacheFile != null) {
                            FileOutputStream out = new FileOutputStream(cacheFile);
                            try {
                                out.write(data);
                            } finally {
                                out.close();
                            }
                        }
                    }
                    bitmap = decode(data);
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                final BitmapLoadFrom loadFrom = from;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            // Unlike xUtils, which cancels a container's earlier load task when a
                            // new display starts, an earlier load here still runs to its end. Its
                            // result is then dropped at this check, and not put in the memory
                            // cache, if the container has since been given another uri. An empty
                            // uri also counts, because the put into PENDING comes before the empty
                            // check.
                            if (!TextUtils.equals(PENDING.get(container), uri)) return;
                            PENDING.remove(container);
                        }
                        if (result == null) {
                            callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                        } else {
                            MEMORY.put(uri, result);
                            callBack.onLoadCompleted(container, uri, result, config, loadFrom);
                        }
                    }
                });
            }
        });
    }

    public void clearMemoryCache() {
        MEMORY.evictAll();
    }

    public void clearDiskCache() {
        File[] files = cacheDir().listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }

    private File cacheDir() {
        File dir = new File(context.getCacheDir(), "xBitmapCache");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    private File diskCacheFile(String uri) throws Exception {
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) return null;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        StringBuilder name = new StringBuilder();
        for (byte b : md5.digest(uri.getBytes("UTF-8"))) {
            name.append(String.format("%02x", b));
        }
        return new File(cacheDir(), name.toString());
    }

    private InputStream open(String uri) throws IOException {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                connection.disconnect();
                throw new IOException("http " + code);
            }
            return connection.getInputStream();
        }
        if (uri.startsWith("assets/")) {
            return context.getAssets().open(uri.substring("assets/".length()));
        }
        if (uri.startsWith("file://")) {
            return new FileInputStream(uri.substring("file://".length()));
        }
        return new FileInputStream(uri);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Decodes with a sample size that keeps the bitmap near the screen's size. */
    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int max = Math.max(metrics.widthPixels, metrics.heightPixels);
        int sample = 1;
        while (max > 0 && (options.outWidth / (sample * 2) >= max || options.outHeight / (sample * 2) >= max)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
