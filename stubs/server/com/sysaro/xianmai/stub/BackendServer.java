/*
 * Stand-in for the app's backend (not the real service): a small HTTP server on 127.0.0.1 built on
 * the JDK's com.sun.net.httpserver. The app posts form params to
 * MyApplication.getURL() + an endpoint path (the R.string.Port_* values) and reads
 * {"code":"1000","message":...,"data":...}. Records live in memory (Store), seeded from
 * stubs/server/data/*.json; each part registers its routes (CoreRoutes, TaskRoutes, MallRoutes,
 * CentreRoutes). Files under stubs/server/data/static are served as they are at static/...; the
 * answers name them by their full address on this server.
 */
package com.sysaro.xianmai.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One endpoint: computes the "data" of the answer from the request, or throws Fail. */
    public interface Route {
        Object handle(Request request) throws Fail;
    }

    /** An answer with a code other than "1000" (the app's success code, see GsonStatic). */
    public static class Fail extends Exception {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The posted form params, the raw body and the store. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final Store store;

        Request(String path, Map<String, String> params, byte[] body, Store store) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.store = store;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String require(String name) throws Fail {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Fail("1001", "缺少参数 " + name);
            }
            return v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** The user whose token was posted; an unknown token is the expired-token answer 1112. */
        public Map<String, Object> user() throws Fail {
            Map<String, Object> u = store.userByToken(param("token"));
            if (u == null) {
                throw new Fail("1112", "登录已失效，请重新登录");
            }
            return u;
        }
    }

    /** Whole numbers (seed JSON reads every number as a double) are written without ".0". */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (src, type, context) ->
                    src == Math.rint(src) && !Double.isInfinite(src) ? new JsonPrimitive(src.longValue()) : new JsonPrimitive(src))
            .create();
    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    public final Store store;
    /** Paths in the order they were called, for tests that check what the app asked. */
    public final List<String> calls = new ArrayList<>();

    public BackendServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        CoreRoutes.register(this);
        HomeRoutes.register(this);
        TaskRoutes.register(this);
        MallRoutes.register(this);
        CentreRoutes.register(this);
    }

    /** Starts a server seeded from stubs/server/data on a free port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer(Store.seeded());
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base address that MyApplication.getURL() is pointed at, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers an endpoint; the path is the R.string.Port_* value without a leading '/'. */
    public void route(String path, Route route) {
        routes.put(strip(path), route);
    }

    private static String strip(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = strip(ex.getRequestURI().getPath());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, params);
        }
        synchronized (calls) {
            calls.add(path);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        Route route = path.startsWith("static/") ? r -> file(r.path) : routes.get(path);
        int status = 200;
        byte[] raw = null;
        Map<String, Object> notice;
        synchronized (store) {
            notice = notice(params);
        }
        if (notice != null) {
            answer.putAll(notice);
        } else if (route == null) {
            status = 404;
            answer.put("code", "404");
            answer.put("message", "no such endpoint: " + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = route.handle(new Request(path, params, body, store));
                }
                if (data instanceof byte[]) {
                    raw = (byte[]) data;
                }
                answer.put("code", "1000");
                answer.put("message", "成功");
                if (data != null) {
                    answer.put("data", data);
                }
            } catch (Fail f) {
                answer.put("code", f.code);
                answer.put("message", f.getMessage());
                status = "404".equals(f.code) ? 404 : status;
            }
        }
        byte[] out = raw != null ? raw : GSON.toJson(answer).replace("\"static/", "\"" + baseUrl() + "static/")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw != null ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Answers that stand before every route: while the maintenance of table "app_config" (key
     * "maintenance") has value 1, every request gets code "0000" with the maintenance texts; a
     * request with the token of a forbidden user (users.forbidden = 1) gets code "5001".
     */
    private Map<String, Object> notice(Map<String, String> params) {
        Map<String, Object> m = store.find("app_config", "key", "maintenance");
        if (m != null && Store.same(m.get("value"), 1)) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("enabled_im", "0");
            data.put("maintain_title", m.get("title"));
            data.put("maintain_info", m.get("info"));
            data.put("maintain_time", m.get("time"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", "0000");
            answer.put("message", "系统维护中");
            answer.put("data", data);
            return answer;
        }
        Map<String, Object> u = store.userByToken(params.get("token"));
        if (u != null && Store.same(u.get("forbidden"), 1)) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", "5001");
            answer.put("message", "该账号已被禁用，请联系客服");
            return answer;
        }
        return null;
    }

    /** The bytes of a file under stubs/server/data (a path such as static/goods/501.png). */
    static byte[] file(String path) throws Fail {
        try {
            return Files.readAllBytes(new File("stubs/server/data", path).toPath());
        } catch (IOException e) {
            throw new Fail("404", "no such file: " + path);
        }
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
