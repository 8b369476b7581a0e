/*
 * Saves a chat image into the public Pictures directory on a pool thread, then asks the media
 * scanner to index it. saveImageToSD treats the source as a local path when that file exists and
 * otherwise as a URL to download; scanPhoto broadcasts the finished file. On any exception the
 * partly written file is deleted and a toast is shown on the UI thread.
 */
package cn.lorrolor.utils.imageutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.lorrolor.http.NtThreadPools;

import com.lorrolor.nttools.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.io.FileOutputStream;

/**
 * 图片保存到相册目录
 */
public class BitmapUtil {

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file uri so the gallery picks up the saved
     * picture.
     */
    public static void scanPhoto(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    public static void saveImageToSD(final Activity activity, final String sourceUrl) {
        // Runs on a pool thread because the copy or download blocks; the activity is used only for
        // the scan broadcast and the failure toast.
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                File dest = null;
                try {
                    File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
                    if (dir == null) {
                        // No storage directory: returns silently, without a toast.
                        return;
                    }
                    dir.mkdirs();
                    File src = new File(sourceUrl);
                    // Named by the current time in milliseconds with a .jpg suffix, whatever the
                    // source format is.
                    dest = new File(dir, System.currentTimeMillis() + ".jpg");
                    if (src.exists()) {
                        // copyFile 失败时只返回非 0, 不抛异常
                        if (FileUtil.copyFile(src, dest.getAbsolutePath()) != 0) {
                            throw new java.io.IOException("copy failed: " + sourceUrl);
                        }
                    } else {
                        // Not an existing local file: the string is opened as a URL and streamed
                        // into dest; a malformed URL or a network error ends in the catch below.
                        try (InputStream in = new URL(sourceUrl).openStream(); FileOutputStream out = new FileOutputStream(dest)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                            }
                        }
                    }
                    scanPhoto(activity, dest);
                } catch (Exception e) {
                    e.printStackTrace();
                    // dest may already be partly written, so it is deleted to leave no broken
                    // picture in the gallery directory.
                    if (dest != null) {
                        dest.delete();
                    }
                    // A toast has to be shown on the UI thread, hence runOnUiThread from the pool
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
