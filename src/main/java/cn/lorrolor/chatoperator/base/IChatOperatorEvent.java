/*
 * Names the states the bottom input panel can be in.
 */
package cn.lorrolor.chatoperator.base;

/**
 * 输入面板的状态
 */
public interface IChatOperatorEvent {

    enum ExtensionStatus {
        HIDE, INPUT, EMOJI, PLUS, ALBUM, VOICE, STT_EDIT, STT_SEND
    }
}
