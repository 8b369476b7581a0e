/*
 * Contract for a speech-recognition kernel: init with a context, app key and callback view, then
 * start or stop listening, query state, and destroy.
 */
package cn.lorrolor.stt;

import android.content.Context;

/**
 * 语音识别内核
 */
public interface ISttPresenter {
    void init(Context context, String appKey, ISttView listener);

    void setViewListener(ISttView listener);

    boolean isListening();

    void startListening();

    void stopListening();

    void destroy();
}
