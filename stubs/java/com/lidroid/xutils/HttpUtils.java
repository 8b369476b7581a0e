/* Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils): downloads a url to a file on a background thread,
 * reporting to the RequestCallBack on the main thread. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Unlike xUtils, whose download returns an HttpHandler that can cancel the transfer, this
     * returns nothing, so a started download cannot be stopped.
     */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        callBack.onStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setInstanceFollowRedirects(true);
                    final int code = connection.getResponseCode();
                    if (code < 200 || code >= 300) {
                        fail(callBack, new HttpException(code, connection.getResponseMessage()));
                        return;
                    }
                    final long total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                        }
                        final long done = current;
                        // xUtils reports progress repeatedly while bytes arrive, but here
                        // onLoading is posted only once, after the whole body is written. A
                        // progress display therefore jumps straight to full. Without a
                        // Content-Length, total is reported as the bytes read, for example 40960
                        // of 40960.
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total < 0 ? done : total, done, false);
                            }
                        });
                    } finally {
                        out.close();
                        in.close();
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(file, code));
                        }
                    });
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        });
    }

    private static void fail(final RequestCallBack<File> callBack, final HttpException error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
