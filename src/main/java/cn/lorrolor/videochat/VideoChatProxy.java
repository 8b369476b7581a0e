/*
 * Singleton holding the state of at most one call: a non-null channel means a call is in progress,
 * and startTime marks when joinChannel ran. levelChannel clears both and fires onUserOffline on
 * the listener registered by init, but only when a channel was set, so a second leave stays
 * silent.
 */
package cn.lorrolor.videochat;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * 视频通话的入口。宿主没有接入视频通话服务: 这里是一个不连任何服务的替身, 加入频道只记下状态与开始时间,
 * 本地和远端画面各放一个空的 SurfaceView, 离开频道时通知结束。
 */
public class VideoChatProxy {

    private static final VideoChatProxy instance = new VideoChatProxy();
    private IChatVideoStatusChangeListener listener;
    private String channel;
    private long startTime;
    private boolean muteAudio;
    private boolean muteVideo;

    public static VideoChatProxy getInstance() {
        return instance;
    }

    public void init(Context context, IChatVideoStatusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces whatever the container holds with a new empty SurfaceView; the remote variant below
     * does the same.
     */
    public void setupLocalVideo(Context context, FrameLayout container) {
        if (container != null) {
            container.removeAllViews();
            container.addView(new SurfaceView(context));
        }
    }

    public void setupRemoteVideo(Context context, FrameLayout container) {
        if (container != null) {
            container.removeAllViews();
            container.addView(new SurfaceView(context));
        }
    }

    public void joinChannel(String channelId) {
        this.channel = channelId;
        this.startTime = System.currentTimeMillis();
    }

    public boolean isStarting() {
        return channel != null;
    }

    public String getChannel() {
        return channel;
    }

    public int getChatVideoTime() {
        // Whole seconds since joining, e.g. joined 95,400 ms ago gives 95,400 / 1000 = 95; 0 when
        // not in a call.
        return channel == null ? 0 : (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public void muteLocalAudioStream(boolean mute) {
        this.muteAudio = mute;
    }

    public void muteLocalVideoStream(boolean mute) {
        this.muteVideo = mute;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void switchCamera() {
    }

    public void levelChannel() {
        // The channel is cleared before notifying, so a listener that checks isStarting already
        // sees the call as ended.
        String left = channel;
        channel = null;
        startTime = 0;
        if (left != null && listener != null) {
            listener.onUserOffline(0, 0);
        }
    }

    /**
     * Drops the listener, so a later levelChannel notifies nobody.
     */
    public void destroyIChatVideoStatusChangeListener() {
        listener = null;
    }
}
