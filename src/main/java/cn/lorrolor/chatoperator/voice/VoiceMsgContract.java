/*
 * Groups the view, presenter and model interfaces of voice recording: the presenter binds a view
 * and touch target and drives a model that starts, stops or discards recordings.
 */
package cn.lorrolor.chatoperator.voice;

import android.view.View;

/**
 * 语音消息 MVP 约定
 */
public interface VoiceMsgContract {

    interface IVoiceView {
        void onRecordStart();

        void onRecordStop();

        void onTimeUpdate(int second, String text);

        void onTouchBottom();

        void onTouchTop();

        void onVolumeChange(int volume);
    }

    interface IVoicePresenter {
        void bindView(IVoiceView view, View touchTarget);

        void releaseView();

        void startRecord();

        void stopRecord(boolean giveUp);
    }

    interface IVoiceModel {
        void startRecord();

        void stopRecord(boolean giveUp);

        boolean isRecording();

        void destory();
    }
}
