/*
 * Tells the hosting pager when recording starts and stops.
 */
package cn.lorrolor.chatoperator.wave;

/**
 * 录音开始、结束时通知所在翻页容器 (录音时禁止翻页)
 */
public interface VoicePageScrollListener {
    void startRecorder();

    void stopRecorder();
}
