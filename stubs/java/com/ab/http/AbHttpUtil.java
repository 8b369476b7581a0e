/* Stand-in for AndBase (com.ab.http.AbHttpUtil): sends form params (multipart when files are put) by POST,
 * or as a query by GET, on a background thread through okhttp, and reports to the listener on the main
 * thread. Status 600 means no answer came (connection or read failure). */
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AbHttpUtil {

    public static final int CONNECT_FAILURE_CODE = 600;

    private static AbHttpUtil mAbHttpUtil;
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeout = 10000;
    private String userAgent;

    private AbHttpUtil(Context context) {
    }

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (mAbHttpUtil == null) {
            mAbHttpUtil = new AbHttpUtil(context);
        }
        return mAbHttpUtil;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void post(String url, AbRequestParams params, AbHttpResponseListener responseListener) {
        RequestBody body;
        if (params != null && !params.getFileParams().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (BasicNameValuePair pair : params.getParamsList()) {
                multipart.addFormDataPart(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
            for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
                File file = entry.getValue();
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (BasicNameValuePair pair : params.getParamsList()) {
                    form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
                }
            }
            body = form.build();
        }
        Request.Builder request;
        try {
            request = new Request.Builder().url(url).post(body);
        } catch (IllegalArgumentException e) {
            fail(responseListener, e);
            return;
        }
        send(request, responseListener);
    }

    public void get(String url, AbRequestParams params, AbHttpResponseListener responseListener) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(responseListener, new IllegalArgumentException("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (BasicNameValuePair pair : params.getParamsList()) {
                builder.addQueryParameter(pair.getName(), pair.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()).get(), responseListener);
    }

    private void fail(final AbHttpResponseListener listener, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onFailure(CONNECT_FAILURE_CODE, error.getMessage(), error);
                listener.onFinish();
            }
        });
    }

    private void send(Request.Builder request, final AbHttpResponseListener listener) {
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        final Request built = request.build();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                client.newCall(built).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailure(CONNECT_FAILURE_CODE, e.getMessage(), e);
                                listener.onFinish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        final int code = response.code();
                        String text;
                        Throwable readError = null;
                        try {
                            text = response.body() == null ? "" : response.body().string();
                        } catch (IOException e) {
                            text = e.getMessage();
                            readError = e;
                        } finally {
                            response.close();
                        }
                        final String content = text;
                        final Throwable error = readError;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (error != null) {
                                    listener.onFailure(CONNECT_FAILURE_CODE, content, error);
                                } else if (code >= 200 && code < 300) {
                                    // Only an AbStringHttpResponseListener gets onSuccess here;
                                    // any other listener on a 2xx answer sees just onStart and
                                    // onFinish, whereas AndBase also delivers the body to its file
                                    // and binary listeners.
                                    if (listener instanceof AbStringHttpResponseListener) {
                                        ((AbStringHttpResponseListener) listener).onSuccess(code, content);
                                    }
                                } else {
                                    listener.onFailure(code, content, new IOException("http " + code));
                                }
                                listener.onFinish();
                            }
                        });
                    }
                });
            }
        });
    }
}
