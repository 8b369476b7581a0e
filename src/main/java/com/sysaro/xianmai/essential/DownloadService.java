/*
 * Started service that downloads a new apk and opens the installer. Callers set the static url and
 * versionCode before starting it. onStartCommand starts one worker thread that streams the
 * response into getApkFile with OkHttp. The result is posted back to the main thread, which sets
 * isFinish, installs or shows an error toast, clears the thread and stops the service. onBind
 * returns null, so it can only be started, not bound.
 */
package com.sysaro.xianmai.essential;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sysaro.xianmai.tool.Hint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's apk from url (set before the service starts) into getApkFile, then
 * opens the installer and stops itself.
 */
public class DownloadService extends Service {
    /** 下载地址 */
    public static String url;
    /** 要下载的版本号 */
    public static int versionCode;
    /** 下载是否完成 */
    public static boolean isFinish;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Thread thread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 下载文件保存位置
     */
    public static File getApkFile(Context context) {
        // getExternalFilesDir returns null when shared storage is not available; the app's
        // internal files directory is then used.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Named from the static versionCode, e.g. 25 gives update_25.apk, so callers can find the
        // file for the same version.
        return new File(dir, "update_" + versionCode + ".apk");
    }

    public static File getApkFile(Activity activity) {
        return getApkFile((Context) activity);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TextUtils.isEmpty(url)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A start while a download is running does nothing new, so one file is never written by
        // two threads.
        if (thread == null) {
            isFinish = false;
            // Copied to a local, so changing the static url later does not affect this download.
            final String downloadUrl = url;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    download(downloadUrl);
                }
            });
            thread.start();
            Hint.showToast(this, "正在下载新版本", Toast.LENGTH_SHORT);
        }
        return START_NOT_STICKY;
    }

    private void download(String downloadUrl) {
        final File file = getApkFile(this);
        boolean ok = false;
        try {
            // execute blocks, which is why this runs on the worker thread and never on the main
            // thread.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).execute();
            try {
                if (response.isSuccessful() && response.body() != null) {
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        // read returns -1 at end of stream, which ends the loop.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                    // Only reached when the whole body was written without an exception; a failed
                    // HTTP status leaves it false.
                    ok = true;
                }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Log.e("DownloadService", "download failed", e);
        }
        final boolean done = ok;
        // Toast, startActivity and the thread reset run on the main thread, the same thread as
        // onStartCommand, so its null check sees a consistent value.
        handler.post(new Runnable() {
            @Override
            public void run() {
                isFinish = done;
                if (done) {
                    install(file);
                } else {
                    Hint.showToast(DownloadService.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT);
                }
                // Cleared before stopSelf, so a later start can download again.
                thread = null;
                stopSelf();
            }
        });
    }

    /**
     * 打开安装界面
     */
    private void install(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider". If no FileProvider with that
            // authority covers the file, this throws; the error is only logged.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed to start an activity from a Service; the read grant lets the
            // installer open the content Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("DownloadService", "install failed", e);
        }
    }
}
