/*
 * Fluent holder for chat-window launch parameters: each setter stores one value and returns this,
 * e.g. new ChatBuilder().setTemplateID(t).setGoodsID(g).
 */
package cn.lorrolor.newchatwindow.mvp;

/**
 * 打开聊窗的参数
 */
public class ChatBuilder {
    private String goodsID;
    private String templateID;

    public ChatBuilder setGoodsID(String goodsID) {
        this.goodsID = goodsID;
        return this;
    }

    public ChatBuilder setTemplateID(String templateID) {
        this.templateID = templateID;
        return this;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getTemplateID() {
        return templateID;
    }
}
