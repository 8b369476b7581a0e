/*
 * Singleton that sends POST requests through one lazily built, shared OkHttp client and reports
 * outcomes as a string map instead of throwing. xnPost sets a JSON content type, every caller
 * header, and a JSON body when action is json; HTTP 200 puts the body under "10", a 3xx re-posts
 * to the Location header, and any other code or exception puts a message under "20". The client
 * speaks HTTP/1.1 only, with 30 s connect and 10 s read timeouts.
 */
package cn.lorrolor.network.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class IMHttpUitls {
    private static OkHttpClient sClient;
    private X509TrustManager trustManager;
    private SSLSocketFactory sSLSocketFactory;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that single instance visible to all threads without locking.
     */
    private static class XNHttpUitlsFactory{
        private static IMHttpUitls instance = new IMHttpUitls();
    }

    //首次调用时才创建实例
    public static IMHttpUitls getInstance(){
        return XNHttpUitlsFactory.instance;
    }

    //IMHttpUitls 会有序列化的问题，此时需要重写这个方法，确保是同一个实例
    public Object readResolve(){
        return getInstance();
    }

    public  Map<String,String> doPost(String url,Map<String,String> body,Map<String,String> header){
        return xnPost(url, body, header);
    }

    private IMHttpUitls(){
    }

    /*
    *   body中action为json时，以param的内容作为json请求体
    *   header中的每一项都作为请求头
    *   成功时结果放在"10"下，失败时错误信息放在"20"下
    * */
    private  Map<String,String>xnPost (String url, Map<String,String>body, Map<String,String>header){

        Request.Builder builder = new Request.Builder();
        builder.addHeader("Content-Type", "application/json");
        RequestBody requestBody = null;
        Map<String,String> resultMap = new HashMap<>();
        try {
            //1.添加头信息
            if(header!=null&& header.size()!=0){
                for (Map.Entry<String,String> head : header.entrySet()){
                    builder.addHeader(head.getKey(),head.getValue());
                }
            }

            //2.添加form信息
            if(body!= null && "json".equals(body.get("action"))){
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                requestBody = RequestBody.create(JSON,body.get("param"));
            }else{
                requestBody = null;
            }
            builder.post(requestBody).url(url);

            //3.执行请求
            Request request = builder.build();
            // Blocks the calling thread until the response arrives or a timeout throws into the
            // catch below.
            Response response = client().newCall(request).execute();
            int code = response.code();
            if (code == 200) {
                // The body is read once here; a missing body makes requireNonNull throw, which
                // ends up as a "20" entry.
                resultMap.put("10",Objects.requireNonNull(response.body()).string());
            } else if (code / 100 == 3) {
                // Sends the same body and headers to the Location target and merges that call's
                // map, so its "10" or "20" entry becomes this result.
                resultMap.putAll(xnPost(response.headers().get("Location"), body, header));
            } else {
                resultMap.put("20", "状态码　："+code);
            }
            response.close();

        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("20", e.getLocalizedMessage());
        }
        return resultMap;
    }


    //返回一个http客户端
    private OkHttpClient client() {
        // Double-checked creation locked on OkHttpClient.class, so concurrent first calls still
        // build one client.
        if (sClient == null) {
            synchronized (OkHttpClient.class) {
                if (sClient == null) {
                    sClient = create();
                }
            }
        }
        return sClient;
    }

    private OkHttpClient create() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        List<Protocol> list = new ArrayList<>();
        list.add(Protocol.HTTP_1_1);
        builder.protocols(list);
        builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .followRedirects(true);

        // A custom SSL setup is used only when both the factory and the trust manager are set.
        if (sSLSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sSLSocketFactory, trustManager);
        }

        OkHttpClient client = builder.build();
        // Caps concurrent requests per host at 10.
        client.dispatcher().setMaxRequestsPerHost(10);
        return client;
    }

}
