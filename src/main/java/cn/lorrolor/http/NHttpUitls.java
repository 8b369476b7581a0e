/*
 * Blocking HTTP helper shared through one instance and one OkHttpClient with a 30 s connect and 15
 * s read timeout. doPost sends either a JSON body or a form and reports the outcome in a string
 * map; doGet returns the body text or null. Both call execute() on the calling thread, so callers
 * run them off the Android main thread, as the thread pool users here do.
 */
package cn.lorrolor.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP POST 工具: 结果 map 中 "10" 为返回内容, "20" 为错误信息。
 * body 中 action 为 json 时, 以 param 的内容作为 json 请求体, 否则按表单提交。
 */
public class NHttpUitls {

    private static final NHttpUitls instance = new NHttpUitls();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static NHttpUitls getInstance() {
        return instance;
    }

    public Map<String, String> doPost(String url, Map<String, ?> body) {
        Map<String, String> result = new HashMap<>();
        try {
            RequestBody requestBody;
            // Example: {"action":"json","param":"{\"a\":1}"} posts the param text as JSON; a
            // missing param is sent as the text "null" through String.valueOf.
            if (body != null && "json".equals(body.get("action"))) {
                requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(body.get("param")));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                if (body != null) {
                    for (Map.Entry<String, ?> e : body.entrySet()) {
                        // Null values are skipped; every other value, action included, is sent as
                        // its string form.
                        if (e.getValue() != null) {
                            form.add(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                }
                requestBody = form.build();
            }
            Response response = client.newCall(new Request.Builder().url(url).post(requestBody).build()).execute();
            // Only status 200 counts as success; any other code, such as 404, yields "20" with the
            // code appended to the label.
            if (response.code() == 200 && response.body() != null) {
                result.put("10", response.body().string());
            } else {
                result.put("20", "状态码　：" + response.code());
            }
            response.close();
        } catch (Exception e) {
            result.put("20", String.valueOf(e.getLocalizedMessage()));
        }
        return result;
    }

    public String doGet(String url) {
        try {
            Response response = client.newCall(new Request.Builder().url(url).get().build()).execute();
            String s = response.body() != null ? response.body().string() : null;
            response.close();
            // code() is still readable after close(); any status but 200, or any exception, gives
            // null.
            return response.code() == 200 ? s : null;
        } catch (Exception e) {
            return null;
        }
    }
}
