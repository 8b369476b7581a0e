/*
 * Encodes and decodes the IM envelope message and its six nested payload kinds in protobuf wire
 * format by hand, on top of CodedOutputStream and CodedInputStream. Every message type extends
 * Part, which supplies byte serialization and a tag loop. That loop hands each field number to the
 * type's read method and skips numbers read does not accept. A field equal to its default (empty
 * string, zero, false or a null payload) is never written, and nested messages travel as
 * length-delimited byte arrays. Values are assembled through per-type Builders, and null strings
 * are normalized to "", so no getter returns null.
 */
package cn.lorrolor.network.message.protocal;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * IM 网络消息的 protobuf 编码 (proto3 线格式, 手写编解码)。
 * <pre>
 * message NetworkMessage {
 *   string messageid = 1; string fromUser = 2; string toUser = 3;
 *   string fromConversation = 4; string toConversation = 5; int32 type = 6;
 *   HandshakeMessage handshakeMessage = 10; KeepAliveMessage keepaliveMessage = 11;
 *   DisconnectMessage disconnectMessage = 12; OrderMessage orderMessage = 13;
 *   DocumentMessage documentMessage = 14; ResultMessage resultMessage = 15;
 * }
 * message HandshakeMessage { string appkey = 1; string device = 2; string ip = 3; string sessionid = 4; string token = 5; string userid = 6; }
 * message KeepAliveMessage { string sessionid = 1; int64 lastversion = 2; }
 * message DisconnectMessage { string sessionid = 1; string content = 2; int64 versionid = 3; }
 * message OrderMessage { int32 type = 1; string targetid = 2; int64 expire = 3; int64 versionid = 4; int64 validtime = 5; string content = 6; }
 * message DocumentMessage { string contentString = 1; int32 type = 2; int64 versionid = 3; }
 * message ResultMessage { int32 type = 1; bool result = 2; string content = 3; }
 * </pre>
 */
public final class NetWorkMessageProbuf {

    private NetWorkMessageProbuf() {
    }

    /**
     * Maps null to "" so string fields never hold null. getAllFields relies on that when it calls
     * isEmpty.
     */
    private static String s(String v) {
        return v == null ? "" : v;
    }

    /**
     * Null or empty strings are omitted, so the receiver keeps its "" default. Example: field 1
     * "m1" writes tag (1<<3)|2 = 0x0A, then length 0x02, then the two UTF-8 bytes.
     */
    private static void str(CodedOutputStream out, int field, String v) throws IOException {
        if (v != null && !v.isEmpty()) out.writeString(field, v);
    }

    /**
     * Zero is omitted. writeInt32 sign-extends a negative value into a 10-byte varint.
     */
    private static void i32(CodedOutputStream out, int field, int v) throws IOException {
        if (v != 0) out.writeInt32(field, v);
    }

    /**
     * Zero is omitted, and other values become a wire-type-0 varint. Example: field 2 with value
     * 300 gives tag 0x10, then 0xAC 0x02.
     */
    private static void i64(CodedOutputStream out, int field, long v) throws IOException {
        if (v != 0) out.writeInt64(field, v);
    }

    /**
     * An absent sub-message writes nothing. A present one is serialized first and written
     * length-delimited, so even an all-default payload goes out as a zero-length entry and parses
     * back as present.
     */
    private static void msg(CodedOutputStream out, int field, Part p) throws IOException {
        if (p != null) out.writeByteArray(field, p.toByteArray());
    }

    /**
     * 子消息的公共编码
     */
    abstract static class Part {
        /**
         * Writes each non-default field with its tag. The order of calls fixes the byte order of
         * the encoding.
         */
        abstract void writeTo(CodedOutputStream out) throws IOException;

        /**
         * Contract: for a known field number, consume exactly that field's value and return true.
         * Otherwise return false without reading, so mergeFrom can skip the field. Reading and
         * then returning false would desynchronize the stream.
         */
        abstract boolean read(int field, CodedInputStream in) throws IOException;

        /**
         * The checked IOException of the CodedOutputStream API is rethrown unchecked, so callers
         * of toByteArray need no try block.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bos);
                writeTo(out);
                // CodedOutputStream buffers internally. Without flush, the trailing bytes would be
                // missing from bos.
                out.flush();
                return bos.toByteArray();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Fields present in data overwrite current values, and absent ones keep them. parseFrom
         * and the builders therefore call this on a fresh instance to get a pure decode.
         */
        void mergeFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = in.readTag();
                    // readTag returns 0 at the end of the buffer, which ends the loop.
                    if (tag == 0) break;
                    // The low three bits of a tag are the wire type and the rest is the field
                    // number: tag 82 >>> 3 is field 10 with wire type 2. skipField needs the full
                    // tag to know how many bytes to pass over.
                    if (!read(tag >>> 3, in)) in.skipField(tag);
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }
    }

    /**
     * Envelope message: five header strings and a type code, plus up to six nested payloads whose
     * presence is tracked by null.
     */
    public static final class NetworkMessage extends Part {
        private String messageid = "";
        private String fromUser = "";
        private String toUser = "";
        private String fromConversation = "";
        private String toConversation = "";
        private int type;
        /**
         * Null means the payload was not in the decoded bytes or was never set on the builder.
         */
        private HandshakeMessage handshakeMessage;
        private KeepAliveMessage keepaliveMessage;
        private DisconnectMessage disconnectMessage;
        private OrderMessage orderMessage;
        private DocumentMessage documentMessage;
        private ResultMessage resultMessage;

        public String getMessageid() { return messageid; }
        public String getFromUser() { return fromUser; }
        public String getToUser() { return toUser; }
        public String getFromConversation() { return fromConversation; }
        public String getToConversation() { return toConversation; }
        public int getType() { return type; }
        /**
         * An absent payload comes back as a new empty instance, not null, so these getters cannot
         * tell absence from an empty payload. Presence is visible only through hasResultMessage or
         * getAllFields.
         */
        public HandshakeMessage getHandshakeMessage() { return handshakeMessage != null ? handshakeMessage : new HandshakeMessage(); }
        public KeepAliveMessage getKeepaliveMessage() { return keepaliveMessage != null ? keepaliveMessage : new KeepAliveMessage(); }
        public DisconnectMessage getDisconnectMessage() { return disconnectMessage != null ? disconnectMessage : new DisconnectMessage(); }
        public OrderMessage getOrderMessage() { return orderMessage != null ? orderMessage : new OrderMessage(); }
        public DocumentMessage getDocumentMessage() { return documentMessage != null ? documentMessage : new DocumentMessage(); }
        public ResultMessage getResultMessage() { return resultMessage != null ? resultMessage : new ResultMessage(); }
        public boolean hasResultMessage() { return resultMessage != null; }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Malformed bytes throw InvalidProtocolBufferException. Field numbers that read does not
         * handle are skipped, not rejected.
         */
        public static NetworkMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            NetworkMessage m = new NetworkMessage();
            m.mergeFrom(data);
            return m;
        }

        /**
         * Fields are written in ascending field-number order. Example: type 3 becomes tag 0x30
         * ((6<<3)|0) followed by 0x03.
         */
        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            str(out, 1, messageid);
            str(out, 2, fromUser);
            str(out, 3, toUser);
            str(out, 4, fromConversation);
            str(out, 5, toConversation);
            i32(out, 6, type);
            msg(out, 10, handshakeMessage);
            msg(out, 11, keepaliveMessage);
            msg(out, 12, disconnectMessage);
            msg(out, 13, orderMessage);
            msg(out, 14, documentMessage);
            msg(out, 15, resultMessage);
        }

        @Override
        boolean read(int field, CodedInputStream in) throws IOException {
            // Each payload case reads the length-delimited bytes and decodes them into a new
            // instance. A second occurrence of the same field therefore replaces the earlier
            // payload instead of merging into it.
            switch (field) {
                case 1: messageid = in.readString(); return true;
                case 2: fromUser = in.readString(); return true;
                case 3: toUser = in.readString(); return true;
                case 4: fromConversation = in.readString(); return true;
                case 5: toConversation = in.readString(); return true;
                case 6: type = in.readInt32(); return true;
                case 10: handshakeMessage = new HandshakeMessage(); handshakeMessage.mergeFrom(in.readByteArray()); return true;
                case 11: keepaliveMessage = new KeepAliveMessage(); keepaliveMessage.mergeFrom(in.readByteArray()); return true;
                case 12: disconnectMessage = new DisconnectMessage(); disconnectMessage.mergeFrom(in.readByteArray()); return true;
                case 13: orderMessage = new OrderMessage(); orderMessage.mergeFrom(in.readByteArray()); return true;
                case 14: documentMessage = new DocumentMessage(); documentMessage.mergeFrom(in.readByteArray()); return true;
                case 15: resultMessage = new ResultMessage(); resultMessage.mergeFrom(in.readByteArray()); return true;
                // Unhandled numbers, such as 7–9 or anything above 15, return false so that
                // mergeFrom skips them.
                default: return false;
            }
        }

        /**
         * 已设置的字段, 字段名到值
         */
        public Map<String, Object> getAllFields() {
            // LinkedHashMap keeps field-number order. The map includes only non-default values and
            // present payloads, so it mirrors what writeTo emits.
            Map<String, Object> m = new LinkedHashMap<>();
            if (!messageid.isEmpty()) m.put("messageid", messageid);
            if (!fromUser.isEmpty()) m.put("fromUser", fromUser);
            if (!toUser.isEmpty()) m.put("toUser", toUser);
            if (!fromConversation.isEmpty()) m.put("fromConversation", fromConversation);
            if (!toConversation.isEmpty()) m.put("toConversation", toConversation);
            if (type != 0) m.put("type", type);
            if (handshakeMessage != null) m.put("handshakeMessage", handshakeMessage);
            if (keepaliveMessage != null) m.put("keepaliveMessage", keepaliveMessage);
            if (disconnectMessage != null) m.put("disconnectMessage", disconnectMessage);
            if (orderMessage != null) m.put("orderMessage", orderMessage);
            if (documentMessage != null) m.put("documentMessage", documentMessage);
            if (resultMessage != null) m.put("resultMessage", resultMessage);
            return m;
        }

        @Override
        public String toString() {
            return "NetworkMessage" + getAllFields();
        }

        /**
         * Accumulates values in a private NetworkMessage. Each payload setter builds its
         * sub-builder at once, so later changes to that sub-builder are not seen, and a null
         * sub-builder throws NullPointerException.
         */
        public static final class Builder {
            private final NetworkMessage m = new NetworkMessage();

            public Builder setMessageid(String v) { m.messageid = s(v); return this; }
            public Builder setFromUser(String v) { m.fromUser = s(v); return this; }
            public Builder setToUser(String v) { m.toUser = s(v); return this; }
            public Builder setFromConversation(String v) { m.fromConversation = s(v); return this; }
            public Builder setToConversation(String v) { m.toConversation = s(v); return this; }
            public Builder setType(int v) { m.type = v; return this; }
            public Builder setHandshakeMessage(HandshakeMessage.Builder v) { m.handshakeMessage = v.build(); return this; }
            public Builder setKeepaliveMessage(KeepAliveMessage.Builder v) { m.keepaliveMessage = v.build(); return this; }
            public Builder setDisconnectMessage(DisconnectMessage.Builder v) { m.disconnectMessage = v.build(); return this; }
            public Builder setOrderMessage(OrderMessage.Builder v) { m.orderMessage = v.build(); return this; }
            public Builder setDocumentMessage(DocumentMessage.Builder v) { m.documentMessage = v.build(); return this; }
            public Builder setResultMessage(ResultMessage.Builder v) { m.resultMessage = v.build(); return this; }

            /**
             * Encodes the accumulated message and parses it back. The result is a new instance
             * sharing no state with the builder, so the builder can still be changed after build
             * without affecting messages already built.
             */
            public NetworkMessage build() {
                try {
                    return NetworkMessage.parseFrom(m.toByteArray());
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public String toString() {
                return m.toString();
            }
        }

        public static final class HandshakeMessage extends Part {
            /**
             * Six string fields; any that is "" is left out on the wire.
             */
            private String appkey = "", device = "", ip = "", sessionid = "", token = "", userid = "";

            public String getAppkey() { return appkey; }
            public String getDevice() { return device; }
            public String getIp() { return ip; }
            public String getSessionid() { return sessionid; }
            public String getToken() { return token; }
            public String getUserid() { return userid; }

            public static Builder newBuilder() { return new Builder(); }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                str(out, 1, appkey); str(out, 2, device); str(out, 3, ip);
                str(out, 4, sessionid); str(out, 5, token); str(out, 6, userid);
            }

            @Override
            boolean read(int field, CodedInputStream in) throws IOException {
                switch (field) {
                    case 1: appkey = in.readString(); return true;
                    case 2: device = in.readString(); return true;
                    case 3: ip = in.readString(); return true;
                    case 4: sessionid = in.readString(); return true;
                    case 5: token = in.readString(); return true;
                    case 6: userid = in.readString(); return true;
                    default: return false;
                }
            }

            @Override
            public String toString() {
                // token and ip are left out of this text.
                return "{appkey=" + appkey + ", sessionid=" + sessionid + ", userid=" + userid + ", device=" + device + "}";
            }

            public static final class Builder {
                private final HandshakeMessage m = new HandshakeMessage();
                public Builder setAppkey(String v) { m.appkey = s(v); return this; }
                public Builder setDevice(String v) { m.device = s(v); return this; }
                public Builder setIp(String v) { m.ip = s(v); return this; }
                public Builder setSessionid(String v) { m.sessionid = s(v); return this; }
                public Builder setToken(String v) { m.token = s(v); return this; }
                public Builder setUserid(String v) { m.userid = s(v); return this; }
                /**
                 * Like NetworkMessage.Builder, this builds by encoding and then decoding into a
                 * new instance. The other payload builders copy their fields directly, and both
                 * ways hand out an object independent of the builder.
                 */
                public HandshakeMessage build() { HandshakeMessage c = new HandshakeMessage(); try { c.mergeFrom(m.toByteArray()); } catch (InvalidProtocolBufferException e) { throw new RuntimeException(e); } return c; }
            }
        }

        public static final class KeepAliveMessage extends Part {
            private String sessionid = "";
            private long lastversion;

            public String getSessionid() { return sessionid; }
            public long getLastversion() { return lastversion; }

            public static Builder newBuilder() { return new Builder(); }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                str(out, 1, sessionid); i64(out, 2, lastversion);
            }

            @Override
            boolean read(int field, CodedInputStream in) throws IOException {
                switch (field) {
                    case 1: sessionid = in.readString(); return true;
                    case 2: lastversion = in.readInt64(); return true;
                    default: return false;
                }
            }

            @Override
            public String toString() {
                return "{sessionid=" + sessionid + ", lastversion=" + lastversion + "}";
            }

            public static final class Builder {
                private final KeepAliveMessage m = new KeepAliveMessage();
                public Builder setSessionid(String v) { m.sessionid = s(v); return this; }
                public Builder setLastversion(long v) { m.lastversion = v; return this; }
                /**
                 * The fields are copied into a new instance, so the builder's own object is never
                 * handed out, and later setter calls leave built messages unchanged.
                 */
                public KeepAliveMessage build() { KeepAliveMessage c = new KeepAliveMessage(); c.sessionid = m.sessionid; c.lastversion = m.lastversion; return c; }
            }
        }

        public static final class DisconnectMessage extends Part {
            private String sessionid = "", content = "";
            private long versionid;

            public String getSessionid() { return sessionid; }
            public String getContent() { return content; }
            public long getVersionid() { return versionid; }

            public static Builder newBuilder() { return new Builder(); }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                str(out, 1, sessionid); str(out, 2, content); i64(out, 3, versionid);
            }

            @Override
            boolean read(int field, CodedInputStream in) throws IOException {
                switch (field) {
                    case 1: sessionid = in.readString(); return true;
                    case 2: content = in.readString(); return true;
                    case 3: versionid = in.readInt64(); return true;
                    default: return false;
                }
            }

            @Override
            public String toString() {
                return "{sessionid=" + sessionid + ", content=" + content + ", versionid=" + versionid + "}";
            }

            public static final class Builder {
                private final DisconnectMessage m = new DisconnectMessage();
                public Builder setSessionid(String v) { m.sessionid = s(v); return this; }
                public Builder setContent(String v) { m.content = s(v); return this; }
                public Builder setVersionid(long v) { m.versionid = v; return this; }
                public DisconnectMessage build() { DisconnectMessage c = new DisconnectMessage(); c.sessionid = m.sessionid; c.content = m.content; c.versionid = m.versionid; return c; }
            }
        }

        public static final class OrderMessage extends Part {
            private int type;
            private String targetid = "", content = "";
            private long expire, versionid, validtime;

            public int getType() { return type; }
            public String getTargetid() { return targetid; }
            public long getExpire() { return expire; }
            public long getVersionid() { return versionid; }
            public long getValidtime() { return validtime; }
            public String getContent() { return content; }

            public static Builder newBuilder() { return new Builder(); }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                // Six fields in number order. The three longs use the same zero-skipping varint
                // encoding as the envelope.
                i32(out, 1, type); str(out, 2, targetid); i64(out, 3, expire);
                i64(out, 4, versionid); i64(out, 5, validtime); str(out, 6, content);
            }

            @Override
            boolean read(int field, CodedInputStream in) throws IOException {
                switch (field) {
                    case 1: type = in.readInt32(); return true;
                    case 2: targetid = in.readString(); return true;
                    case 3: expire = in.readInt64(); return true;
                    case 4: versionid = in.readInt64(); return true;
                    case 5: validtime = in.readInt64(); return true;
                    case 6: content = in.readString(); return true;
                    default: return false;
                }
            }

            @Override
            public String toString() {
                return "{type=" + type + ", targetid=" + targetid + ", versionid=" + versionid + ", content=" + content + "}";
            }

            public static final class Builder {
                private final OrderMessage m = new OrderMessage();
                public Builder setType(int v) { m.type = v; return this; }
                public Builder setTargetid(String v) { m.targetid = s(v); return this; }
                public Builder setExpire(long v) { m.expire = v; return this; }
                public Builder setVersionid(long v) { m.versionid = v; return this; }
                public Builder setValidtime(long v) { m.validtime = v; return this; }
                public Builder setContent(String v) { m.content = s(v); return this; }
                public OrderMessage build() { OrderMessage c = new OrderMessage(); c.type = m.type; c.targetid = m.targetid; c.expire = m.expire; c.versionid = m.versionid; c.validtime = m.validtime; c.content = m.content; return c; }
            }
        }

        public static final class DocumentMessage extends Part {
            private String contentString = "";
            private int type;
            private long versionid;

            public String getContentString() { return contentString; }
            public int getType() { return type; }
            public long getVersionid() { return versionid; }

            public static Builder newBuilder() { return new Builder(); }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                str(out, 1, contentString); i32(out, 2, type); i64(out, 3, versionid);
            }

            @Override
            boolean read(int field, CodedInputStream in) throws IOException {
                switch (field) {
                    case 1: contentString = in.readString(); return true;
                    case 2: type = in.readInt32(); return true;
                    case 3: versionid = in.readInt64(); return true;
                    default: return false;
                }
            }

            @Override
            public String toString() {
                return "{type=" + type + ", versionid=" + versionid + ", contentString=" + contentString + "}";
            }

            public static final class Builder {
                private final DocumentMessage m = new DocumentMessage();
                public Builder setContentString(String v) { m.contentString = s(v); return this; }
                public Builder setType(int v) { m.type = v; return this; }
                public Builder setVersionid(long v) { m.versionid = v; return this; }
                public DocumentMessage build() { DocumentMessage c = new DocumentMessage(); c.contentString = m.contentString; c.type = m.type; c.versionid = m.versionid; return c; }
            }
        }

        public static final class ResultMessage extends Part {
            private int type;
            private boolean result;
            private String content = "";

            public int getType() { return type; }
            public boolean getResult() { return result; }
            public String getContent() { return content; }

            public static Builder newBuilder() { return new Builder(); }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                i32(out, 1, type);
                // Only true is written, since false is the default. A decoded message without
                // field 2 reads as false.
                if (result) out.writeBool(2, true);
                str(out, 3, content);
            }

            @Override
            boolean read(int field, CodedInputStream in) throws IOException {
                switch (field) {
                    case 1: type = in.readInt32(); return true;
                    case 2: result = in.readBool(); return true;
                    case 3: content = in.readString(); return true;
                    default: return false;
                }
            }

            @Override
            public String toString() {
                return "{type=" + type + ", result=" + result + ", content=" + content + "}";
            }

            public static final class Builder {
                private final ResultMessage m = new ResultMessage();
                public Builder setType(int v) { m.type = v; return this; }
                public Builder setResult(boolean v) { m.result = v; return this; }
                public Builder setContent(String v) { m.content = s(v); return this; }
                public ResultMessage build() { ResultMessage c = new ResultMessage(); c.type = m.type; c.result = m.result; c.content = m.content; return c; }
            }
        }
    }
}
