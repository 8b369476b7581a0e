/*
 * Translates between NIMMessage objects and two wire forms: the protobuf NetworkMessage, in both
 * directions, and an outgoing JSON request. initCreater must be called first, because the outgoing
 * builders read the stored client config and the manager's sessionId and maximum message version.
 * Outgoing protobuf conversion fills a payload chosen by type, then copies the common header
 * fields. For control messages it also writes a fresh id and sender back into the caller's
 * NIMMessage. Incoming conversion reads the header and, for document, order and result types, the
 * matching payload.
 */
package cn.lorrolor.network.message;

import android.text.TextUtils;

import cn.lorrolor.network.NIMLogicManager;
import cn.lorrolor.network.imInf.config.NIMClientConfig;
import cn.lorrolor.network.message.protocal.NetWorkMessageProbuf.NetworkMessage;
import cn.lorrolor.network.utils.NLogger.NLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 消息制造者
 *
 */
public class MessageCreater {
    // 要使用的客户端配置
    private NIMClientConfig config;
    private NIMLogicManager manager;
    /**
     * Must run before messageToJson or messageToProbuf, whose typed cases dereference both fields;
     * probufToMessage uses neither.
     */
    public void initCreater(NIMLogicManager manager, NIMClientConfig config){
        this.config = config;
        this.manager = manager;
    }

    /*********************消息类型转换******************/
    /**
     * 将自定义的 网云播消息 转换成 probuf 消息格式
     */
    public NetworkMessage messageToProbuf(NIMMessage message){
        NetworkMessage.Builder nMsgPB = NetworkMessage.newBuilder();

        // Types 0, 1 and 2 stamp the message with the current millisecond count as its id,
        // replacing any id the caller set, and all five handled types set the sender to the
        // configured user; any other type value gets no payload, only the header fields below.
        switch (message.getType()){
            case 0:{ // 握手
                String token = config.get_token();
                // A null or empty token falls back to the user id, e.g. token "" with user "u1"
                // sends token "u1".
                String s = TextUtils.isEmpty(token) ? config.get_userId() : token;
                message.setMessageid(String.valueOf(System.currentTimeMillis()));
                message.setFromUser(config.get_userId());
                nMsgPB.setHandshakeMessage(NetworkMessage.HandshakeMessage.newBuilder()
                        .setAppkey(config.get_appkey())
                        .setDevice(config.get_device().toString())
                        .setIp(config.getIp())
                        .setSessionid(manager.sessionId)
                        .setToken(s)
                        .setUserid(config.get_userId())
                );
            } break;
            case 1:{ // 心跳
                message.setMessageid(String.valueOf(System.currentTimeMillis()));
                message.setFromUser(config.get_userId());
                nMsgPB.setKeepaliveMessage(NetworkMessage.KeepAliveMessage.newBuilder()
                        .setSessionid(manager.sessionId)
                        .setLastversion(manager.getMaxMsgVersion())
                );
            } break;
            case 2:{ // 断开
                message.setMessageid(String.valueOf(System.currentTimeMillis()));
                message.setFromUser(config.get_userId());
                // The content field carries the app key rather than message text, and versionid
                // comes from the manager, not from the message.
                nMsgPB.setDisconnectMessage(NetworkMessage.DisconnectMessage.newBuilder()
                        .setSessionid(manager.sessionId)
                        .setContent(config.get_appkey())
                        .setVersionid(manager.getMaxMsgVersion())
                );
            } break;
            // Order and document messages keep the caller's messageid, which is copied below
            // without a null check, so the caller must set it.
            case 5:{ // 订单
                message.setFromUser(config.get_userId());
                nMsgPB.setOrderMessage(NetworkMessage.OrderMessage.newBuilder()
                        .setType(message.getSubType())
                        .setTargetid(message.getTargetid())
                        .setExpire(message.getExpire())
                        .setVersionid(message.getVersionid())
                        .setValidtime(message.getValidtime())
                        .setContent(message.getContent())
                );
            } break;
            case 6:{ // 文档
                message.setFromUser(config.get_userId());
                nMsgPB.setDocumentMessage(NetworkMessage.DocumentMessage.newBuilder()
                        .setContentString(message.getContentString())
                        .setType(message.getSubType())
                        .setVersionid(message.getVersionid())
                );
            } break;
        }
        // Header fields are copied after the switch so that the id and sender written into message
        // by the cases above are the ones sent.
        nMsgPB.setMessageid(message.getMessageid());
        nMsgPB.setFromUser(message.getFromUser());
        nMsgPB.setType(message.getType());
        // Optional addressing fields are copied only when present, since generated protobuf string
        // setters throw NullPointerException on null.
        if(message.getToUser() != null)nMsgPB.setToUser(message.getToUser());
        if(message.getFromConversation() != null) nMsgPB.setFromConversation(message.getFromConversation());
        if(message.getToConversation() != null) nMsgPB.setToConversation(message.getToConversation());
        NLogger.t("IMCC-消息").i("创建发送消息pb : %s ", nMsgPB.toString());
        return nMsgPB.build();

    }

    /**
     * 将接收到的 probuf 消息 转换成自定义的 网云播消息
     */
    public NIMMessage probufToMessage(NetworkMessage message){
        NIMMessage msg = new NIMMessage();
        msg.setMessageid(message.getMessageid());
        msg.setFromUser(message.getFromUser());
        msg.setToUser(message.getToUser());
        msg.setFromConversation(message.getFromConversation());
        msg.setToConversation(message.getToConversation());
        // Protobuf getters return an empty string, not null, for unset string fields, so toUser
        // and the conversation fields of the result are empty rather than null when absent.
        msg.setType(message.getType());
        // Only document (6), order (5) and result (8) payloads are read; any other type yields a
        // message carrying header fields only.
        switch (message.getType()){
            case 6:{ // 文档
                NetworkMessage.DocumentMessage doc = message.getDocumentMessage();
                msg.setContentString(doc.getContentString());
                msg.setSubType(doc.getType());
                msg.setVersionid(doc.getVersionid());
            } break;
            case 5:{ // 订单
                NetworkMessage.OrderMessage order = message.getOrderMessage();
                msg.setVersionid(order.getVersionid());
                msg.setContent(order.getContent());
                msg.setExpire(order.getExpire());
                msg.setTargetid(order.getTargetid());
                msg.setSubType(order.getType());
                msg.setValidtime(order.getValidtime());
            } break;
            // Result messages have no outgoing counterpart in messageToProbuf; their type and
            // content reuse the subType and content fields.
            case 8:{ // 结果
                NetworkMessage.ResultMessage result = message.getResultMessage();
                msg.setSubType(result.getType());
                msg.setContent(result.getContent());
            }break;
        }
        return msg;
    }

    /***************消息模板******************/
    /**
     * 将消息转换成JSON 格式
     */
    public JSONObject messageToJson(int messageType, NIMMessage message){
        // The request carries userid, siteid (the app key) and sessionid; only types 0, 1 and 6
        // add a message entry, so other types return just these fields.
        JSONObject request = new JSONObject();
        JSONObject json = null;
        JSONArray jsonArray = null;
        try {
            request.put("userid",config.get_userId());
            request.put("siteid",config.get_appkey());
            request.put("sessionid",manager.sessionId);
            // Type 0 nests a single object under message, while types 1 and 6 wrap their object in
            // a one-element array.
            switch (messageType){
                case 0: {
                    //消息外层包装
                    json = new JSONObject();
                    json.put("fromUser", config.get_userId());
                    // JSON ids are the current millisecond count followed by android, e.g. 1234
                    // gives 1234android, unlike the purely numeric ids in messageToProbuf.
                    json.put("messageid", System.currentTimeMillis() + "android");
                    json.put("sendStatus", 1);
                    json.put("type", 0);
                    json.put("sendTime", 0);
                    //握手层
                    JSONObject handShakeMessage = new JSONObject();
                    // The ip is sent empty and the token as configured, without the user-id
                    // fallback used by the protobuf handshake.
                    handShakeMessage.put("ip", "");
                    handShakeMessage.put("appkey", config.get_appkey());
                    handShakeMessage.put("sessionid",manager.sessionId);
                    handShakeMessage.put("device",config.get_device().toString());
                    handShakeMessage.put("userid",config.get_userId());
                    handShakeMessage.put("token", config.get_token());
                    json.put("handshakeMessage",handShakeMessage);
                    request.put("message",json);
                } break;
                case 1: {
                    json = new JSONObject();
                    json.put("fromUser", config.get_userId());
                    json.put("type", 1);
                    json.put("messageid", System.currentTimeMillis() + "android");
                    JSONArray array = new JSONArray();
                    JSONObject keep = new JSONObject();
                    keep.put("sessionid", manager.sessionId);
                    keep.put("lastversion", manager.getMaxMsgVersion());
                    json.put("keepAliveMessage",keep);
                    array.put(json);
                    request.put("message",array);
                } break;
                case 6:{
                    jsonArray = new JSONArray();
                    json = new JSONObject();
                    JSONObject doc = new JSONObject();
                    try {
                        // The document keeps the caller's messageid and toUser, and its type field
                        // comes from message.getType(), not from messageType.
                        json.put("messageid", message.getMessageid());//消息ID
                        json.put("type", message.getType());
                        json.put("sendTime", System.currentTimeMillis());
                        json.put("sendStatus", 1);
                        json.put("fromUser", config.get_userId());
                        json.put("toUser", message.getToUser());
                        // 文档
                        {
                            doc.put("versionid", message.getVersionid());
                            doc.put("contentString", message.getContentString());
                            doc.put("type", message.getSubType());
                            json.put("documentMessage",doc);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(json);
                    request.put("message",jsonArray);

                } break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A handshake is logged as the word handshake instead of the request, so its token does
        // not appear in this log line.
        NLogger.t("IMCC-消息").i("创建发送消息json  : %s ", messageType == 0 ? "handshake" : request.toString());
        return request;
    }

}
