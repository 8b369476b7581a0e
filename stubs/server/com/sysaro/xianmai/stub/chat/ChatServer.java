/*
 * Stand-in for the customer-service chat servers (not the real service): a moquette MQTT broker
 * started in-process on 127.0.0.1 plus the HTTP endpoints the chat SDK (cn.lorrolor) calls, on the
 * JDK's com.sun.net.httpserver. It stores each visitor's messages in memory with a per-visitor
 * version number, answers the IM handshake / keepalive / disconnect over MQTT, acknowledges sent
 * messages, delivers agent messages (agentSays) over MQTT and through the pull and history endpoints.
 *
 * MQTT topics (see NIMMqttConnection): the client publishes to s/im/{site}/route/{user}/{session}
 * (handshake) and s/im/{site}/message/{user}/{session} (keepalive, disconnect, messages) and listens
 * on c/im/{site}/message/{user}/{session}. Payloads are NetWorkMessageProbuf.NetworkMessage.
 *
 * HTTP (POST, under /app/{site}/): login (form userid, templateid), handshake / publish / pullmessage
 * (json body, header token), history (form userid, converid, token), leavemsg, inputguide.
 * Answers are {"code":200,"data":...}; a wrong token is code 2001.
 */
package com.sysaro.xianmai.stub.chat;

import cn.lorrolor.network.message.protocal.NetWorkMessageProbuf.NetworkMessage;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatServer {

    public static final String WAITER_ID = "kf_1";
    public static final String WAITER_NAME = "客服小美";
    public static final String COMPANY = "在线客服";

    private static final Gson GSON = new Gson();

    /** One visitor: token, open MQTT sessions, messages (content json) with their versions. */
    public static class Visitor {
        public final String userId;
        public final String token;
        public final String converId;
        public final List<String> sessions = new CopyOnWriteArrayList<>();
        public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
        public final List<Long> versions = new CopyOnWriteArrayList<>();
        public volatile String site;
        public volatile long lastKeepalive;

        Visitor(String userId) {
            this.userId = userId;
            this.token = UUID.randomUUID().toString().replace("-", "");
            this.converId = userId + "_" + System.currentTimeMillis();
        }

        synchronized long add(JsonObject content) {
            long version = versions.size() + 1;
            messages.add(content);
            versions.add(version);
            return version;
        }

        public long maxVersion() {
            return versions.size();
        }

        /** Texts the visitor sent, in order. */
        public List<String> sentTexts() {
            List<String> out = new ArrayList<>();
            for (JsonObject m : messages) {
                if (userId.equals(str(m, "fromuser"))) {
                    out.add(str(m, "content"));
                }
            }
            return out;
        }
    }

    private final Server broker = new Server();
    private final HttpServer http;
    private final int mqttPort;
    private final ExecutorService replies = Executors.newSingleThreadExecutor();
    public final Map<String, Visitor> visitors = new ConcurrentHashMap<>();
    public final List<Map<String, String>> leaveMessages = new CopyOnWriteArrayList<>();
    public final List<String> guideQuestions = new CopyOnWriteArrayList<>(
            java.util.Arrays.asList("如何提现", "如何领取任务", "任务审核要多久", "如何联系客服"));
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private ChatServer() throws IOException {
        mqttPort = freePort();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(mqttPort));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("allow_zero_byte_client_id", "true");
        List<InterceptHandler> handlers = Collections.singletonList((InterceptHandler) new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "chat-stand-in";
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                ByteBuf buf = msg.getPayload();
                byte[] bytes = new byte[buf.readableBytes()];
                buf.getBytes(buf.readerIndex(), bytes);
                final String topic = msg.getTopicName();
                replies.execute(() -> onMqtt(topic, bytes));
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
        broker.startServer(new MemoryConfig(p), handlers);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handleHttp);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static ChatServer start() throws IOException {
        return new ChatServer();
    }

    public void stop() {
        http.stop(0);
        broker.stopServer();
        replies.shutdownNow();
    }

    /** The address the SDK reads from the "chat_server_url" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String mqttUrl() {
        return "tcp://127.0.0.1:" + mqttPort;
    }

    public Visitor visitor(String userId) {
        return visitors.get(userId);
    }

    /** The only visitor that logged in, or null. */
    public Visitor onlyVisitor() {
        return visitors.size() == 1 ? visitors.values().iterator().next() : null;
    }

    /** The agent writes to the visitor: stored, then delivered to each open session. */
    public String agentSays(String userId, String text) {
        Visitor v = visitors.get(userId);
        if (v == null) {
            throw new IllegalStateException("unknown visitor " + userId);
        }
        JsonObject content = new JsonObject();
        String msgId = "kf" + UUID.randomUUID().toString().replace("-", "");
        content.addProperty("msgid", msgId);
        content.addProperty("type", 11);
        content.addProperty("content", text);
        content.addProperty("fromuser", WAITER_ID);
        content.addProperty("username", WAITER_NAME);
        content.addProperty("converid", v.converId);
        content.addProperty("time", System.currentTimeMillis());
        long version = v.add(content);
        NetworkMessage doc = NetworkMessage.newBuilder()
                .setMessageid(msgId).setFromUser(WAITER_ID).setToUser(v.userId).setType(6)
                .setDocumentMessage(NetworkMessage.DocumentMessage.newBuilder()
                        .setContentString(content.toString()).setType(11).setVersionid(version))
                .build();
        for (String session : v.sessions) {
            publish(clientTopic(v.site, v.userId, session), doc);
        }
        return msgId;
    }

    /*----------------------------- MQTT -----------------------------*/

    private static String clientTopic(String site, String user, String session) {
        return "c/im/" + site + "/message/" + user + "/" + session;
    }

    private void onMqtt(String topic, byte[] payload) {
        String[] parts = topic.split("/");
        // s/im/{site}/{route|message}/{user}/{session}
        if (parts.length != 6 || !"s".equals(parts[0]) || !"im".equals(parts[1])) {
            return;
        }
        String site = parts[2], kind = parts[3], user = parts[4], session = parts[5];
        NetworkMessage msg;
        try {
            msg = NetworkMessage.parseFrom(payload);
        } catch (Exception e) {
            return;
        }
        calls.add("mqtt " + kind + " type " + msg.getType());
        Visitor v = visitors.get(user);
        String reply = clientTopic(site, user, session);
        if ("route".equals(kind)) {
            boolean ok = v != null && v.token.equals(msg.getHandshakeMessage().getToken())
                    && session.equals(msg.getHandshakeMessage().getSessionid());
            JsonObject content = new JsonObject();
            if (ok) {
                v.site = site;
                if (!v.sessions.contains(session)) {
                    v.sessions.add(session);
                }
                content.addProperty("nextCheckInterval", 6000);
                content.addProperty("versionid", v.maxVersion());
            }
            publish(reply, result(61, ok, ok ? content.toString() : ""));
            return;
        }
        if (v == null || !v.sessions.contains(session)) {
            return;
        }
        switch (msg.getType()) {
            case 1:
                v.lastKeepalive = System.currentTimeMillis();
                publish(reply, result(63, true, ""));
                break;
            case 2:
                v.sessions.remove(session);
                publish(reply, result(62, true, ""));
                break;
            case 6:
                long version = store(v, msg.getMessageid(), msg.getDocumentMessage().getContentString());
                publish(reply, NetworkMessage.newBuilder().setMessageid(msg.getMessageid()).setType(5)
                        .setOrderMessage(NetworkMessage.OrderMessage.newBuilder().setType(41)
                                .setTargetid(msg.getMessageid()).setVersionid(version))
                        .build());
                break;
            default:
                break;
        }
    }

    private static NetworkMessage result(int type, boolean ok, String content) {
        return NetworkMessage.newBuilder().setMessageid(String.valueOf(System.currentTimeMillis())).setType(8)
                .setResultMessage(NetworkMessage.ResultMessage.newBuilder().setType(type).setResult(ok).setContent(content))
                .build();
    }

    /** Stores a visitor message once (a resend over HTTP keeps the first version). */
    private long store(Visitor v, String msgId, String contentString) {
        synchronized (v) {
            for (int i = 0; i < v.messages.size(); i++) {
                if (msgId != null && msgId.equals(str(v.messages.get(i), "msgid"))) {
                    return v.versions.get(i);
                }
            }
            JsonObject content;
            try {
                content = JsonParser.parseString(contentString).getAsJsonObject();
            } catch (Exception e) {
                content = new JsonObject();
                content.addProperty("content", contentString);
            }
            content.addProperty("msgid", msgId);
            content.addProperty("fromuser", v.userId);
            if (!content.has("time")) {
                content.addProperty("time", System.currentTimeMillis());
            }
            return v.add(content);
        }
    }

    private void publish(String topic, NetworkMessage msg) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(msg.toByteArray())).build(), "chat-stand-in");
    }

    /*----------------------------- HTTP -----------------------------*/

    private void handleHttp(HttpExchange ex) throws IOException {
        Object answer;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String[] parts = path.split("/");
            // /app/{site}/{endpoint}
            if (parts.length != 4 || !"app".equals(parts[1])) {
                answer = code(404, "unknown path");
            } else {
                calls.add("http " + parts[3]);
                answer = route(parts[2], parts[3], body, ex.getRequestHeaders().getFirst("token"),
                        ex.getRequestHeaders().getFirst("Content-Type"));
            }
        } catch (Exception e) {
            answer = code(500, String.valueOf(e.getMessage()));
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String site, String endpoint, byte[] body, String token, String contentType) {
        String text = new String(body, StandardCharsets.UTF_8);
        Map<String, String> form = contentType != null && contentType.contains("json") ? new LinkedHashMap<>() : parseForm(text);
        switch (endpoint) {
            case "login": {
                String userId = form.get("userid");
                if (userId == null || userId.isEmpty()) {
                    return code(400, "缺少 userid");
                }
                Visitor v = visitors.computeIfAbsent(userId, Visitor::new);
                v.site = site;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("token", v.token);
                data.put("mqttUrl", mqttUrl());
                data.put("converid", v.converId);
                data.put("waiterid", WAITER_ID);
                data.put("waitername", WAITER_NAME);
                data.put("companyname", COMPANY);
                return ok(data);
            }
            case "handshake": {
                JsonObject req = JsonParser.parseString(text).getAsJsonObject();
                Visitor v = visitors.get(str(req, "userid"));
                if (v == null || !v.token.equals(token)) {
                    return code(2001, "session error");
                }
                String session = str(req, "sessionid");
                if (!v.sessions.contains(session)) {
                    v.sessions.add(session);
                }
                JsonObject content = new JsonObject();
                content.addProperty("nextCheckInterval", 6000);
                content.addProperty("versionid", v.maxVersion());
                JsonObject resultMessage = new JsonObject();
                resultMessage.addProperty("content", content.toString());
                JsonObject data = new JsonObject();
                data.add("resultMessage", resultMessage);
                return ok(data.toString());
            }
            case "publish": {
                JsonObject req = JsonParser.parseString(text).getAsJsonObject();
                Visitor v = visitors.get(str(req, "userid"));
                if (v == null || !v.token.equals(token)) {
                    return code(2001, "session error");
                }
                JsonElement message = req.get("message");
                if (message != null && message.isJsonArray()) {
                    for (JsonElement e : message.getAsJsonArray()) {
                        JsonObject m = e.getAsJsonObject();
                        if (m.has("documentMessage")) {
                            store(v, str(m, "messageid"), str(m.getAsJsonObject("documentMessage"), "contentString"));
                        } else {
                            v.lastKeepalive = System.currentTimeMillis();
                        }
                    }
                }
                Map<String, Object> answer = ok(null);
                answer.put("nextCheckInterval", 6000);
                return answer;
            }
            case "pullmessage": {
                JsonObject req = JsonParser.parseString(text).getAsJsonObject();
                Visitor v = visitors.get(str(req, "userid"));
                if (v == null || !v.token.equals(token)) {
                    return code(2001, "session error");
                }
                long from = req.has("versionid") ? req.get("versionid").getAsLong() : 1;
                JsonArray list = new JsonArray();
                for (int i = 0; i < v.messages.size(); i++) {
                    long version = v.versions.get(i);
                    JsonObject m = v.messages.get(i);
                    if (version < from || v.userId.equals(str(m, "fromuser"))) {
                        continue;
                    }
                    JsonObject doc = new JsonObject();
                    doc.addProperty("contentString", m.toString());
                    doc.addProperty("type", 11);
                    doc.addProperty("versionid", version);
                    JsonObject item = new JsonObject();
                    item.addProperty("type", 6);
                    item.addProperty("messageid", str(m, "msgid"));
                    item.add("documentMessage", doc);
                    list.add(item);
                }
                JsonObject max = new JsonObject();
                max.addProperty("maxVersion", v.maxVersion());
                max.addProperty("nextCheckInterval", 6000);
                JsonObject result = new JsonObject();
                result.addProperty("type", 67);
                result.addProperty("content", max.toString());
                JsonObject item = new JsonObject();
                item.addProperty("type", 8);
                item.add("resultMessage", result);
                list.add(item);
                return ok(list);
            }
            case "history": {
                Visitor v = visitors.get(form.get("userid"));
                if (v == null || !v.token.equals(form.get("token"))) {
                    return code(2001, "session error");
                }
                JsonArray list = new JsonArray();
                for (JsonObject m : v.messages) {
                    list.add(m);
                }
                Map<String, Object> answer = ok(list);
                answer.put("hasMore", false);
                return answer;
            }
            case "leavemsg": {
                if (form.get("content") == null || form.get("content").isEmpty()) {
                    return code(400, "留言内容为空");
                }
                leaveMessages.add(form);
                return ok(null);
            }
            case "inputguide": {
                String keyword = form.get("keyword") == null ? "" : form.get("keyword");
                List<String> found = new ArrayList<>();
                for (String q : guideQuestions) {
                    if (!keyword.isEmpty() && q.contains(keyword)) {
                        found.add(q);
                    }
                }
                return ok(found);
            }
            default:
                return code(404, "unknown endpoint " + endpoint);
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        if (data != null) {
            m.put("data", data instanceof JsonElement ? GSON.fromJson((JsonElement) data, Object.class) : data);
        }
        return m;
    }

    private static Map<String, Object> code(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> m = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return m;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                m.put(k, v);
            } catch (Exception ignored) {
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
