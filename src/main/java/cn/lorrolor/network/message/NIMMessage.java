/*
 * Mutable holder for one message with plain getters and setters; MessageCreater fills it from
 * incoming protobuf and reads it when building protobuf or JSON, and which fields matter depends
 * on type.
 */
package cn.lorrolor.network.message;

/**
 * Describe:消息实体
 * 
 */
public class NIMMessage {


    private String siteid;// 站点
    private long versionid;// 消息版本号
    private String messageid;// 消息ID
    /**
     * Values handled by MessageCreater: 0 handshake, 1 keepalive, 2 disconnect, 5 order, 6
     * document, and 8 result on receipt only.
     */
    private int type;// 消息类型
    /**
     * Inner type of an order, document or result payload, copied to and from that payload's own
     * type field.
     */
    private int subType;// 子消息类型

    private String fromUser; // 发送消息用户ID
    private String fromConversation;// 个人会话
    private String toUser;// 接收消息用户ID

    private String toConversation;// 会话ID

    private String contentString;// 消息内容

    /**
     * Order fields: targetid, validtime and expire are set by MessageCreater only for type 5 and
     * otherwise stay null or zero.
     */
    private String targetid;

    private long validtime;

    private long expire;

    /**
     * Holds the order body for type 5 and the result body for type 8.
     */
    private String content;

    /**
     * Package-private, so only code in this package, such as MessageCreater, can read the subtype.
     */
    int getSubType() {
        return subType;
    }
    public void setSubType(int subType) {
        this.subType = subType;
    }
    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public long getVersionid() {
        return versionid;
    }

    public void setVersionid(long versionid) {
        this.versionid = versionid;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromConversation() {
        return fromConversation;
    }

    public void setFromConversation(String fromConversation) {
        this.fromConversation = fromConversation;
    }

    public String getToConversation() {
        return toConversation;
    }

    public void setToConversation(String toConversation) {
        this.toConversation = toConversation;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getContentString() {
        return contentString;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    // 订单相关
    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public long getValidtime() {
        return validtime;
    }

    public void setValidtime(long validtime) {
        this.validtime = validtime;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Omits siteid, so two messages differing only in site print alike.
     */
    @Override public String toString() {
        return "NIMMessage{" +
                "versionid=" + versionid +
                ", messageid='" + messageid + '\'' +
                ", type=" + type +
                ", subType=" + subType +
                ", fromUser='" + fromUser + '\'' +
                ", fromConversation='" + fromConversation + '\'' +
                ", toUser='" + toUser + '\'' +
                ", toConversation='" + toConversation + '\'' +
                ", contentString='" + contentString + '\'' +
                ", targetid='" + targetid + '\'' +
                ", validtime=" + validtime +
                ", expire=" + expire +
                ", content='" + content + '\'' +
                '}';
    }
}
