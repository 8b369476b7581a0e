/*
 * Callbacks a speech-recognition kernel sends to its view: init status, speech begin and end,
 * volume, results flagged as last or not, errors and teardown.
 */
package cn.lorrolor.stt;

/**
 * 语音识别回调
 */
public interface ISttView {
    void onInit(int status);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onVolumeChanged(int volume);

    void onResult(String result, boolean isLast);

    void onError(int errorCode);

    void onLost();

    void onIFlyDestroy();
}
