/*
 * Records microphone audio to a timestamped AMR-NB file in the cache directory and reports
 * progress through RecordListener. startRecord sets up and starts a MediaRecorder and begins a 100
 * ms volume poll on the main looper. stopRecord ends the poll, stops and releases the recorder,
 * then either deletes the file or, if it holds data, sends it through NSDKMsgUtils as a voice
 * message with its length in seconds. The recording flag gates both the poll and stopRecord.
 */
package cn.lorrolor.chatoperator.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import cn.lorrolor.chatuicore.NSDKMsgUtils;

import java.io.File;

/**
 * 录音: MediaRecorder 录成 amr 文件, 录音中按间隔回报音量
 */
public class VoiceModelImpl implements VoiceMsgContract.IVoiceModel {

    public interface RecordListener {
        void onRecordStart();

        void onRecordStop();

        void onRecordError();

        void onVolumeChange(int volume);
    }

    private final Context context;
    private final RecordListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private boolean recording;
    private long startTime;
    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            if (recording && recorder != null) {
                try {
                    // Maximum amplitude since the last call, scaled to 0..100; e.g. 16384 * 100 /
                    // 32767 = 50.
                    listener.onVolumeChange(Math.min(100, recorder.getMaxAmplitude() * 100 / 32767));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.postDelayed(this, 100);
            }
        }
    };

    public VoiceModelImpl(Context context, RecordListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public File getFile() {
        return file;
    }

    @Override
    public void startRecord() {
        try {
            File dir = new File(context.getCacheDir(), "lorrolor/voice");
            // The mkdirs result is ignored; a missing directory shows up as a prepare or start
            // failure, handled by the catch below.
            dir.mkdirs();
            // The millisecond timestamp in the name gives each recording its own file.
            file = new File(dir, System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            recording = true;
            listener.onRecordStart();
            handler.post(volumeTask);
        } catch (Exception e) {
            // Any setup failure releases the partly built recorder and reports onRecordError; the
            // flag stays false, so a later stopRecord does nothing.
            recording = false;
            release();
            listener.onRecordError();
        }
    }

    @Override
    public void stopRecord(boolean giveUp) {
        // Repeated stops, and stops after a failed start, do nothing.
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(volumeTask);
        try {
            // MediaRecorder.stop throws when no valid audio was captured, e.g. when stopped right
            // after start; the file is then treated as given up and deleted.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            giveUp = true;
        }
        release();
        if (giveUp && file != null) {
            file.delete();
        } else if (file != null && file.length() > 0) {
            // 录好的语音作为语音消息发出
            int seconds = (int) Math.max(1, (System.currentTimeMillis() - startTime) / 1000);
            NSDKMsgUtils.getInstance().sendVoiceMsg(file.getAbsolutePath(), seconds);
        }
        // Called for both discarded and sent recordings, but not when stopRecord returned early.
        listener.onRecordStop();
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void destory() {
        // Discards any recording in progress; release() checks for null, so the second call is
        // harmless.
        stopRecord(true);
        release();
    }

    private void release() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }
    }
}
