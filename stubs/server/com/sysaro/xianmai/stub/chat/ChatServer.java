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
 * HTTP (POST, under /app/{site}/): login (form userid, templateid; answers the reception group's
 * settings from stubs/server/data/chat/settings.json), handshake / publish / pullmessage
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

/**
 * Keeps all chat state in memory on this one object. Each visitor's messages sit in two parallel
 * lists whose positions line up, and a message's version is its 1-based position, so maxVersion
 * equals the message count. MQTT publishes are copied out of the broker's buffer and handled one
 * at a time, in arrival order, on a single-thread executor. HTTP requests run on a cached thread
 * pool, so both paths can touch the same visitor. The constructor reads the seed file before
 * starting either server and throws IOException if the file cannot be read.
 */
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
        /** The reception group (template) of the last login. */
        public volatile String templateId;
        /** Answered by the robot (requestwaiter type 33) instead of an agent. */
        public volatile boolean robot;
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
                if (userId.equals(str(m, "fromuser")) && (!m.has("type") || m.get("type").getAsInt() == 11)) {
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
    /** Submitted evaluations: userid, converid and the items as posted (json). */
    public final List<Map<String, String>> evaluations = new CopyOnWriteArrayList<>();
    public final List<String> guideQuestions = new CopyOnWriteArrayList<>(
            java.util.Arrays.asList("如何提现", "如何领取任务", "任务审核要多久", "如何联系客服"));
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** Whether an agent is on duty; an offline agent makes the window offer a leave-message form. */
    public volatile boolean agentOnline = true;
    /** Push registrations: visitor id to device token (push stand-in, /imstatus/...). */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** Uploaded files by name, served back under /files/{name}. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private ChatServer() throws IOException {
        seed();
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
        return agentSays(userId, text, true);
    }

    /** The agent sends a page (hypermedia message: url and html). */
    public String agentSendsPage(String userId, String url, String html) {
        JsonObject hyper = new JsonObject();
        hyper.addProperty("url", url);
        hyper.addProperty("html", html);
        return deliver(visitors.get(userId), WAITER_ID, WAITER_NAME, 15, hyper.toString(), true);
    }

    /**
     * The agent sends a file as a picture (12), voice note (13) or video (14): stored under
     * /files like an upload, the message carries its address. Returns the address.
     */
    public String agentSendsFile(String userId, int type, String fileName, byte[] file) {
        String name = UUID.randomUUID().toString().replace("-", "") + "_" + fileName;
        files.put(name, file);
        deliver(visitors.get(userId), WAITER_ID, WAITER_NAME, type, baseUrl() + "files/" + name, true);
        return baseUrl() + "files/" + name;
    }

    /** The agent invites the visitor to a video chat on a channel named after the conversation. */
    public String agentInvitesVideo(String userId) {
        Visitor v = visitors.get(userId);
        JsonObject invite = new JsonObject();
        invite.addProperty("action", "invite");
        invite.addProperty("channel", v.converId + "_video");
        return deliver(v, WAITER_ID, WAITER_NAME, 16, invite.toString(), true);
    }

    /** The visitor's answers to video invitations (accept / refuse / call), in order. */
    public List<String> videoAnswers(String userId) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : visitors.get(userId).messages) {
            if (userId.equals(str(m, "fromuser")) && m.has("type") && m.get("type").getAsInt() == 16) {
                out.add(str(JsonParser.parseString(str(m, "content")).getAsJsonObject(), "action"));
            }
        }
        return out;
    }

    /** An earlier conversation of a visitor who has not logged in yet (stored, not pushed). */
    public String seedHistory(String userId, String text) {
        visitors.computeIfAbsent(userId, Visitor::new);
        return agentSays(userId, text, false);
    }

    /** Drops every MQTT connection at the broker, as a network break would. */
    public void dropConnections() {
        for (io.moquette.broker.ClientDescriptor c : broker.listConnectedClients()) {
            broker.disconnectClient(c.getClientID());
        }
    }

    /** The robot's help pages by question (seed "robot_pages"). */
    public final Map<String, String> robotPages = new LinkedHashMap<>();

    /**
     * The robot answers with the stored page closest to the question (the one sharing the most
     * characters with it) as hypermedia; a question sharing none with any page gets a text naming it.
     */
    private void robotAnswer(Visitor v, String question) {
        String q = question == null ? "" : question.trim();
        String best = null;
        long bestScore = 0;
        for (String known : robotPages.keySet()) {
            long score = q.chars().distinct().filter(c -> known.indexOf(c) >= 0).count();
            if (score > bestScore) {
                best = known;
                bestScore = score;
            }
        }
        if (best != null) {
            JsonObject hyper = new JsonObject();
            hyper.addProperty("url", baseUrl() + "help/" + best.hashCode());
            hyper.addProperty("html", robotPages.get(best));
            deliver(v, "robot", "小助手", 15, hyper.toString(), true);
        } else {
            deliver(v, "robot", "小助手", 11, "没有找到\u201c" + q + "\u201d的答案，请换个说法试试", true);
        }
    }

    /** The chat settings of each reception group (seed "templates"; templateid "" for any other). */
    public final Map<String, JsonObject> templates = new LinkedHashMap<>();

    /** Reads stubs/server/data/chat/settings.json: the reception groups' settings and the robot's pages. */
    private void seed() throws IOException {
        JsonObject seed = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/chat/settings.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("templates")) {
            templates.put(str(e.getAsJsonObject(), "templateid"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("robot_pages")) {
            robotPages.put(str(e.getAsJsonObject(), "question"), str(e.getAsJsonObject(), "html"));
        }
    }

    private static List<String> storedIds(Visitor v) {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : v.messages) {
            ids.add(str(m, "msgid"));
        }
        return ids;
    }

    /** push false: stored only, as a push the client missed; it must come by pulling. */
    public String agentSays(String userId, String text, boolean push) {
        Visitor v = visitors.get(userId);
        if (v == null) {
            throw new IllegalStateException("unknown visitor " + userId);
        }
        return deliver(v, WAITER_ID, WAITER_NAME, 11, text, push);
    }

    private String deliver(Visitor v, String from, String name, int type, String text, boolean push) {
        JsonObject content = new JsonObject();
        String msgId = "kf" + UUID.randomUUID().toString().replace("-", "");
        content.addProperty("msgid", msgId);
        content.addProperty("type", type);
        content.addProperty("content", text);
        content.addProperty("fromuser", from);
        content.addProperty("username", name);
        content.addProperty("converid", v.converId);
        content.addProperty("time", System.currentTimeMillis());
        long version = v.add(content);
        NetworkMessage doc = NetworkMessage.newBuilder()
                .setMessageid(msgId).setFromUser(from).setToUser(v.userId).setType(6)
                .setDocumentMessage(NetworkMessage.DocumentMessage.newBuilder()
                        .setContentString(content.toString()).setType(type).setVersionid(version))
                .build();
        for (String session : push ? v.sessions : Collections.<String>emptyList()) {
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
                boolean fresh = !storedIds(v).contains(msg.getMessageid());
                long version = store(v, msg.getMessageid(), msg.getDocumentMessage().getContentString());
                if (fresh && v.robot) {
                    robotAnswer(v, str(v.messages.get(v.messages.size() - 1), "content"));
                }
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
            if (parts.length == 3 && "files".equals(parts[1])) {
                byte[] file = files.get(parts[2]);
                ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    if (file != null) {
                        os.write(file);
                    }
                }
                return;
            }
            if (parts.length == 3 && "imstatus".equals(parts[1])) {
                calls.add("push " + parts[2]);
                answer = push(parts[2], JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            } else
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
        if (contentType != null && contentType.startsWith("multipart/")) {
            form = new LinkedHashMap<>();
            Map<String, byte[]> upload = parseMultipart(body, contentType, form);
            Visitor v = visitors.get(form.get("userid"));
            if (v == null || !v.token.equals(form.get("token"))) {
                return code(2001, "session error");
            }
            byte[] file = upload.get("file");
            if (!"upload".equals(endpoint) || file == null || file.length == 0) {
                return code(400, "没有文件");
            }
            String name = UUID.randomUUID().toString().replace("-", "") + "_" + form.get("file");
            files.put(name, file);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", baseUrl() + "files/" + name);
            data.put("size", file.length);
            return ok(data);
        }
        switch (endpoint) {
            case "login": {
                String userId = form.get("userid");
                if (userId == null || userId.isEmpty()) {
                    return code(400, "缺少 userid");
                }
                Visitor v = visitors.computeIfAbsent(userId, Visitor::new);
                v.site = site;
                v.templateId = form.get("templateid");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("token", v.token);
                data.put("mqttUrl", mqttUrl());
                data.put("converid", v.converId);
                data.put("waiterid", WAITER_ID);
                data.put("waitername", WAITER_NAME);
                data.put("companyname", COMPANY);
                data.put("leaveuseable", 1);
                data.put("waiterstatus", agentOnline ? 1 : 0);
                data.put("evaluation", evaluationConfig());
                data.put("initiativeEvaluate", true);
                data.put("evaluated", evaluated(v.converId) ? 1 : 0);
                // the reception group's chat settings: functype, voice, speech-to-text, robot window
                JsonObject settings = templates.getOrDefault(form.get("templateid"), templates.get(""));
                for (String key : new String[]{"functype", "enable_voiceInfo", "enable_voice_recognition", "voice_recognition_position", "robotwindow"}) {
                    data.put(key, settings.get(key).getAsInt());
                }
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
                    doc.addProperty("type", m.has("type") ? m.get("type").getAsInt() : 11);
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
            case "evaluate": {
                Visitor v = visitors.get(form.get("userid"));
                if (v == null || !v.token.equals(form.get("token"))) {
                    return code(2001, "session error");
                }
                JsonArray items = JsonParser.parseString(form.get("evaluation")).getAsJsonArray();
                if (items.size() == 0) {
                    return code(400, "评价为空");
                }
                evaluations.add(form);
                return ok(null);
            }
            case "requestwaiter": {
                Visitor v = visitors.get(form.get("userid"));
                if (v == null || !v.token.equals(form.get("token"))) {
                    return code(2001, "session error");
                }
                v.robot = "33".equals(form.get("type"));
                return ok(null);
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

    private boolean evaluated(String converId) {
        for (Map<String, String> e : evaluations) {
            if (converId.equals(e.get("converid"))) {
                return true;
            }
        }
        return false;
    }

    /** The push service's endpoints: app secrets for a site, device token registration and removal. */
    private Object push(String endpoint, JsonObject req) {
        switch (endpoint) {
            case "queryAppSecret": {
                Map<String, Object> secret = new LinkedHashMap<>();
                secret.put("appkey", "push-app-" + str(req, "siteid"));
                secret.put("mastersecret", "");
                secret.put("apppushtype", 1);
                secret.put("devicetype", 1);
                secret.put("usecret", "");
                secret.put("url", "");
                secret.put("xkey", "");
                secret.put("xsecret", "");
                secret.put("mkey", "");
                secret.put("msecret", "");
                return ok(Collections.singletonList(secret));
            }
            case "reportPushInfo": {
                String user = str(req, "userid");
                String token = str(req, "devicetoken");
                if (user == null || token == null || token.isEmpty()) {
                    return code(400, "缺少 devicetoken");
                }
                pushTokens.put(user, token);
                return ok(null);
            }
            case "removeDeviceStatus":
                if (str(req, "userid") != null) {
                    pushTokens.remove(str(req, "userid"));
                }
                return ok(null);
            default:
                return code(404, "unknown push endpoint " + endpoint);
        }
    }

    /** Three items: satisfaction (5 levels, best first), solved state (3), suggestion text. */
    private static List<Map<String, Object>> evaluationConfig() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(evaluationItem("score", "满意度", java.util.Arrays.asList("非常满意", "满意", "一般", "不满意", "非常不满意"), 0));
        list.add(evaluationItem("solve", "问题是否解决", java.util.Arrays.asList("已解决", "解决中", "未解决"), 0));
        list.add(evaluationItem("advice", "意见建议", java.util.Arrays.asList(""), -1));
        return list;
    }

    private static Map<String, Object> evaluationItem(String id, String title, List<String> options, int defaultIndex) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Integer> isDefault = new ArrayList<>();
        List<Integer> useable = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            isDefault.add(i == defaultIndex ? 1 : 0);
            useable.add(1);
            ids.add(id + "_" + i);
        }
        m.put("itemid", id);
        m.put("title", title);
        m.put("usable", 1);
        m.put("evaluateTitle", title);
        m.put("content", options);
        m.put("isDefault", isDefault);
        m.put("itemUseable", useable);
        m.put("optionItemid", ids);
        m.put("optionarr", options);
        return m;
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

    /** Text fields go to form (a file field as its file name); file contents are returned by field name. */
    private static Map<String, byte[]> parseMultipart(byte[] body, String contentType, Map<String, String> form) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return out;
        }
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(headers, "name");
                String file = attr(headers, "filename");
                if (name != null) {
                    if (file != null) {
                        form.put(name, file);
                        out.put(name, value);
                    } else {
                        form.put(name, new String(value, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
        return out;
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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
