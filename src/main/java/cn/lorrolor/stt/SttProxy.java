package cn.lorrolor.stt;

/**
 * 语音识别内核的入口。宿主未集成语音识别服务时没有内核, 返回 null, 聊窗据此隐藏语音识别按钮。
 */
public class SttProxy {

    public static ISttPresenter kernal() {
        return null;
    }
}
